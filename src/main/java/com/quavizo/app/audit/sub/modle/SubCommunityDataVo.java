/*
 * Gson target for the paged community feed response: SubAuditRepository.getSubCommunityPageData
 * parses the reply JSON into it and passes it to the caller's listener. Each list entry groups a
 * poster, a game and a comment. Gson fills every field by reflection from the JSON key with the
 * same name as the field, so renaming a field changes which key it reads. Only the game name
 * getter transforms its value; every other getter returns what was parsed.
 */
package com.quavizo.app.audit.sub.modle;

import com.quavizo.app.AppConfig;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.ClipboardUtils;

import java.util.List;

public class SubCommunityDataVo extends BaseVo {

    /**
     * Stays null when the response has no data key, so callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One feed entry; it has no setters, so its three parts are set only by Gson's reflective
     * parsing.
     */
    public static class DataBean {

        private SubUserInfoVo user_info;
        /**
         * Filled from the JSON key gameinfo, because Gson matches the field name, while its getter
         * is named getGame_info; renaming this field to match the getter would change the key it
         * is read from.
         */
        private SubGameInfoVo gameinfo;
        private SubCommentInfoVo comment_info;

        public SubCommentInfoVo getComment_info() {
            return comment_info;
        }

        public SubGameInfoVo getGame_info() {
            return gameinfo;
        }

        public SubUserInfoVo getUser_info() {
            return user_info;
        }
    }

    /**
     * Poster of a feed entry; uid reads as 0 and the strings as null when their keys are absent.
     */
    public static class SubUserInfoVo {

        private int uid;
        private String username;
        private String user_icon;
        private String user_nickname;

        public int getUid() {
            return uid;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUsername() {
            return username;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public static class SubGameInfoVo {

        private int game_type;
        private int gameid;
        private String gamename;
        private String gameicon;
        private int user_followed;
        private String genre_str;
        private int play_count;

        public String getGameicon() {
            return gameicon;
        }

        public int getGameid() {
            return gameid;
        }

        /**
         * Returns the name passed through ClipboardUtils.convertGameName when either AppConfig
         * flag is on, checked at each call, and the raw parsed name otherwise; both flag branches
         * give the same result, so turning on either flag alone is enough.
         */
        public String getGamename() {
            if (AppConfig.isGameNameConverted) {
                return ClipboardUtils.convertGameName(gamename);
            } else if (AppConfig.isGameNameConvertedAlt){
                return ClipboardUtils.convertGameName(gamename);
            } else {
                return gamename;
            }
        }

        public String getGenre_str() {
            return genre_str;
        }

        public int getPlay_count() {
            return play_count;
        }

        public int getUser_followed() {
            return user_followed;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public void setGameicon(String gameicon) {
            this.gameicon = gameicon;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public void setGenre_str(String genre_str) {
            this.genre_str = genre_str;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public void setUser_followed(int user_followed) {
            this.user_followed = user_followed;
        }
    }

    /**
     * Comment part of a feed entry with its counters; comment_time is held as a long so values
     * beyond int range parse without overflow, pic_list reuses the picture bean type of
     * AuditGameItemListVo, and missing numeric keys read as 0.
     */
    public static class SubCommentInfoVo {

        private int cid;
        private String content;
        private long comment_time;
        private List<AuditGameItemListVo.PicBean> pic_list;
        private int like_count;
        private int me_like;
        private int reply_count;

        public int getCid() {
            return cid;
        }

        public long getComment_time() {
            return comment_time;
        }

        public String getContent() {
            return content;
        }

        public int getLike_count() {
            return like_count;
        }

        public int getMe_like() {
            return me_like;
        }

        /**
         * Null when the JSON has no pic_list key, not an empty list.
         */
        public List<AuditGameItemListVo.PicBean> getPic_list() {
            return pic_list;
        }

        public int getReply_count() {
            return reply_count;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public void setMe_like(int me_like) {
            this.me_like = me_like;
        }

        public void setPic_list(List<AuditGameItemListVo.PicBean> pic_list) {
            this.pic_list = pic_list;
        }

        public void setReply_count(int reply_count) {
            this.reply_count = reply_count;
        }
    }
}
