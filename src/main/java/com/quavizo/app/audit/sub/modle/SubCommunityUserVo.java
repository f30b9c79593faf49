/*
 * Gson target for one user's community center, parsed by SubAuditRepository.getCommunityUserData
 * from a request keyed by user_id. Unlike the feed response, data is a single object holding the
 * user's community info, a stats block and a list of tracked games. All fields are filled
 * reflectively from JSON keys with the same names as the fields, and only the game name getter
 * alters what was parsed.
 */
package com.quavizo.app.audit.sub.modle;

import com.quavizo.app.AppConfig;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.ClipboardUtils;

import java.util.List;

public class SubCommunityUserVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean {

        private SubCommunityInfoVo community_info;
        private CommunityStatBean community_stat;
        /**
         * Read as sent by the server, not derived from game_track_list, so it is available even
         * when the list is absent and defaults to 0 when its own key is missing.
         */
        private int game_track_count;
        /**
         * Null, not empty, when the key is absent.
         */
        private List<GameTrackListBean> game_track_list;

        public SubCommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public CommunityStatBean getCommunity_stat() {
            return community_stat;
        }

        public int getGame_track_count() {
            return game_track_count;
        }

        public List<GameTrackListBean> getGame_track_list() {
            return game_track_list;
        }

        public void setCommunity_info(SubCommunityInfoVo community_info) {
            this.community_info = community_info;
        }

        public void setCommunity_stat(CommunityStatBean community_stat) {
            this.community_stat = community_stat;
        }

        public void setGame_track_count(int game_track_count) {
            this.game_track_count = game_track_count;
        }

        public void setGame_track_list(List<GameTrackListBean> game_track_list) {
            this.game_track_list = game_track_list;
        }
    }

    /**
     * Counters for the user; each int falls back to 0 when its key is missing, so a zero here
     * cannot be told apart from an absent value.
     */
    public static class CommunityStatBean {

        private int be_praised_count;
        private int faxian_count;
        private int answer_verify_count;
        private int comment_verify_count;

        public int getAnswer_verify_count() {
            return answer_verify_count;
        }

        public int getBe_praised_count() {
            return be_praised_count;
        }

        public int getComment_verify_count() {
            return comment_verify_count;
        }

        public int getFaxian_count() {
            return faxian_count;
        }

        public void setAnswer_verify_count(int answer_verify_count) {
            this.answer_verify_count = answer_verify_count;
        }

        public void setBe_praised_count(int be_praised_count) {
            this.be_praised_count = be_praised_count;
        }

        public void setComment_verify_count(int comment_verify_count) {
            this.comment_verify_count = comment_verify_count;
        }

        public void setFaxian_count(int faxian_count) {
            this.faxian_count = faxian_count;
        }
    }

    /**
     * One tracked game; game_client is kept as a raw string and returned untouched.
     */
    public static class GameTrackListBean {

        private int gameid;
        private int game_type;
        private String gamename;
        private String gameicon;
        private String game_client;

        public String getGame_client() {
            return game_client;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGameicon() {
            return gameicon;
        }

        public int getGameid() {
            return gameid;
        }

        /**
         * Converted through ClipboardUtils.convertGameName whenever either AppConfig flag is set
         * at call time; otherwise the parsed name is returned as is, which may be null.
         */
        public String getGamename() {
            if (AppConfig.isGameNameConverted) {
                return ClipboardUtils.convertGameName(gamename);
            } else if (AppConfig.isGameNameConvertedAlt) {
                return ClipboardUtils.convertGameName(gamename);
            } else {
                return gamename;
            }
        }

        public void setGame_client(String game_client) {
            this.game_client = game_client;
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
    }
}
