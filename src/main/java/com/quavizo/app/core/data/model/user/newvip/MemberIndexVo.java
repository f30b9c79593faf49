/*
 * Describes a member page under data: ad and activity lists of AdInfo, a GameInfoVo benefit list,
 * a CouponListItem list, more-links, status values, an expiry time and two urls. Code can change a
 * coupon's game_type, gameid and status and the page's day_status through setters, and every other
 * field is read-only.
 */
package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.List;

public class MemberIndexVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Has the same fields as AdSwiperListVo.AdSwiperBean plus pic_new. The two are separate
     * classes, so a change to one is not reflected in the other.
     */
    public static class AdInfo {
        private int page_type;
        private AppBaseJumpInfoBean.ParamBean param;
        private String pic;
        /**
         * pic and pic_new are independent strings; nothing here falls back from one to the other.
         */
        private String pic_new;
        /**
         * The show window bounds are raw strings and are not parsed or compared here.
         */
        private String show_end_time;
        private String show_start_time;
        private String sub_title;
        private String title;

        public int getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }

        public String getPic() {
            return pic;
        }

        public String getPic_new() {
            return pic_new;
        }

        public String getShow_end_time() {
            return show_end_time;
        }

        public String getShow_start_time() {
            return show_start_time;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds a coupon's game and timing fields; cdt and pft are strings kept as given.
     */
    public static class CouponListItem {
        private String cdt;
        /**
         * game_type and gameid have setters, so code can change them after the item is read.
         */
        private int game_type;
        private String gameicon;
        private int gameid;
        private String gamename;
        private int id;
        /**
         * otherGameName is a separate field from gamename; nothing here chooses between them.
         */
        private String otherGameName;
        private String pft;
        /**
         * status can be changed through setStatus and is 0 when not set.
         */
        private int status;

        public String getCdt() {
            return cdt;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public String getGameicon() {
            return gameicon;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public int getId() {
            return id;
        }

        public String getOtherGameName() {
            return otherGameName;
        }

        public String getPft() {
            return pft;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class DataBean {
        /**
         * ad_info, hd_info and hd_more share the AdInfo type, so the same getters apply to all
         * three lists.
         */
        private List<AdInfo> ad_info;
        private List<GameInfoVo> benefit_list;
        private String benefit_more;
        private List<MemberIndexVo.CouponListItem> coupon_list;
        private String coupon_more;
        /**
         * day_status is the only field in this bean with a setter.
         */
        private int day_status;
        private String demo_url;
        /**
         * expiry_time is a long and defaults to 0 when unset.
         */
        private long expiry_time;
        private List<AdInfo> hd_info;
        private List<AdInfo> hd_more;
        private int status;
        private String user_help_url;

        public List<AdInfo> getAd_info() {
            return ad_info;
        }

        public List<GameInfoVo> getBenefit_list() {
            return benefit_list;
        }

        public String getBenefit_more() {
            return benefit_more;
        }

        public List<MemberIndexVo.CouponListItem> getCoupon_list() {
            return coupon_list;
        }

        public String getCoupon_more() {
            return coupon_more;
        }

        public int getDay_status() {
            return day_status;
        }

        public void setDay_status(int day_status) {
            this.day_status = day_status;
        }

        public String getDemo_url() {
            return demo_url;
        }

        public long getExpiry_time() {
            return expiry_time;
        }

        public List<AdInfo> getHd_info() {
            return hd_info;
        }

        public List<AdInfo> getHd_more() {
            return hd_more;
        }

        public int getStatus() {
            return status;
        }

        public String getUser_help_url() {
            return user_help_url;
        }
    }
}
