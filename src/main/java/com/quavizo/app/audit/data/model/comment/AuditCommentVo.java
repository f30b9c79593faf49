/*
 * Holds one comment record (ids, text, counters, levels, user and game fields, plus its pictures
 * and replies) as plain fields behind getters and setters. Most accessors pass values straight
 * through. There are two exceptions: the game name may be transformed on read depending on two
 * AppConfig flags, and the picture list is stored in pics but exposed under the name pic_list.
 * Nothing here assigns defaults, so unset numbers read as 0 and unset strings and lists as null.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.AppConfig;
import com.quavizo.app.utils.ClipboardUtils;

import java.util.List;

public class AuditCommentVo {
    /**
     * Read and written only through its accessors; this class gives its values no meaning of its
     * own.
     */
    private int comment_layout_type;

    private String gameid;
    private String gamename;
    private String gameicon;
    private String game_type;
    private int verify_status;
    private String user_icon;
    private String uid;
    private String cid;
    private String content;
    private int like_count;
    private int reply_count;
    private String release_time;
    private String fail_reason;
    private String nickname;
    /**
     * Stored under the name pics, while its getter and setter use the name pic_list.
     */
    private List<AuditGameItemListVo.PicBean> pics;
    /**
     * Independent of reply_count: neither setter updates the other, so the count and the list's
     * size can differ.
     */
    private List<AuditReplyInfoVo> reply_list;
    private String genre_str;
    private int hq_status;
    private int me_like;
    private int modify_count;//修改次数
    private int floor;//楼层数
    private AuditCommunityInfoVo community_info;
    /**
     * This and play_count are the only public fields; neither has accessors, so callers read and
     * write them directly.
     */
    public int is_gf;
    public int play_count;
    private int answer_level;
    private String genre_name;
    private int comment_level;
    private int pay_level;
    private int sign_level;
    private int reward_integral;
    private int reward_intergral_amount;
    private int reward_gold_amount;
    /**
     * Likewise separate from like_count; setting one leaves the other as it was.
     */
    private List<String> like_user_icon_list;
    private int user_level;
    private String user_nickname;
    private int view_count;

    public int getAnswer_level() {
        return answer_level;
    }

    public String getCid() {
        return cid;
    }

    public int getComment_layout_type() {
        return comment_layout_type;
    }

    public int getComment_level() {
        return comment_level;
    }

    public AuditCommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public String getContent() {
        return content;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public int getFloor() {
        return floor;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGameid() {
        return gameid;
    }

    /**
     * The stored name is left as it is, and conversion is applied on every read instead. If either
     * flag is set the result is ClipboardUtils.convert(gamename), otherwise the raw value, so the
     * order of the two checks makes no difference to what is returned. Passing this getter's
     * result back into setGamename while a flag is on stores an already converted name, which the
     * next read converts again.
     */
    public String getGamename() {
        if (AppConfig.isNameMasked) {
            return ClipboardUtils.convert(gamename);
        }
        if (AppConfig.isNameHidden) {
            return ClipboardUtils.convert(gamename);
        }
        return gamename;
    }


    public String getGenre_name() {
        return genre_name;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public int getHq_status() {
        return hq_status;
    }

    public int getLike_count() {
        return like_count;
    }

    public List<String> getLike_user_icon_list() {
        return like_user_icon_list;
    }

    public int getMe_like() {
        return me_like;
    }

    public int getModify_count() {
        return modify_count;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPay_level() {
        return pay_level;
    }

    /**
     * Returns the very list object the field holds, so changes a caller makes to it are seen by
     * this record.
     */
    public List<AuditGameItemListVo.PicBean> getPic_list() {
        return pics;
    }

    public String getRelease_time() {
        return release_time;
    }

    public int getReply_count() {
        return reply_count;
    }

    /**
     * Hands out the stored list itself, so adding or removing replies through it leaves
     * reply_count unchanged.
     */
    public List<AuditReplyInfoVo> getReply_list() {
        return reply_list;
    }

    public int getReward_gold_amount() {
        return reward_gold_amount;
    }

    public int getReward_integral() {
        return reward_integral;
    }

    public int getReward_intergral_amount() {
        return reward_intergral_amount;
    }

    public int getSign_level() {
        return sign_level;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public int getUser_level() {
        return user_level;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public int getView_count() {
        return view_count;
    }

    public void setAnswer_level(int answer_level) {
        this.answer_level = answer_level;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setComment_layout_type(int comment_layout_type) {
        this.comment_layout_type = comment_layout_type;
    }

    public void setComment_level(int comment_level) {
        this.comment_level = comment_level;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }


    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    /**
     * Stores the name exactly as given; any conversion happens only in getGamename.
     */
    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setGenre_name(String genre_name) {
        this.genre_name = genre_name;
    }

    public void setGenre_str(String genre_str) {
        this.genre_str = genre_str;
    }

    public void setHq_status(int hq_status) {
        this.hq_status = hq_status;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setLike_user_icon_list(List<String> like_user_icon_list) {
        this.like_user_icon_list = like_user_icon_list;
    }

    public void setMe_like(int me_like) {
        this.me_like = me_like;
    }

    public void setModify_count(int modify_count) {
        this.modify_count = modify_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPay_level(int pay_level) {
        this.pay_level = pay_level;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getPic_list.
     */
    public void setPic_list(List<AuditGameItemListVo.PicBean> pics) {
        this.pics = pics;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    /**
     * Does not touch reply_count; set that separately whenever the list changes.
     */
    public void setReply_list(List<AuditReplyInfoVo> reply_list) {
        this.reply_list = reply_list;
    }

    public void setReward_gold_amount(int reward_gold_amount) {
        this.reward_gold_amount = reward_gold_amount;
    }


    public void setReward_intergral_amount(int reward_intergral_amount) {
        this.reward_intergral_amount = reward_intergral_amount;
    }

    public void setSign_level(int sign_level) {
        this.sign_level = sign_level;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }
}
