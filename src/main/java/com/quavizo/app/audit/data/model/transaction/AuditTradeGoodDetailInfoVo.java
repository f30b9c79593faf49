/*
 * Reply for one trade good's detail: BaseVo's fields plus a DataBean holding the good's game,
 * price, title, status, seller flag, times, pictures and the xh_ account fields. Every DataBean
 * field has only a getter, so values come only from whatever fills the object. The status-like
 * values (client_type, game_is_close, goods_status, has_xh_passwd, is_seller) are raw ints with no
 * mapping in this class, while prices and pay totals are Strings that callers must parse
 * themselves.
 */
package com.quavizo.app.audit.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditTradeGoodDetailInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int client_type;
        private String fail_reason;
        private int game_is_close;
        private String game_suffix;
        private String game_type;
        private String gameicon;
        private String gameid;
        private String gamename;
        private String gamename1;
        /**
         * genre_list is one String here, unlike EveryBodyWatchingVo's List<String> of genres.
         */
        private String genre_list;
        private String gid;
        private String goods_description;
        /**
         * Price is kept as text, so no rounding or number format is applied here.
         */
        private String goods_price;
        private int goods_status;
        private String goods_title;
        private int has_xh_passwd;
        private int is_seller;
        private int package_size;
        /**
         * Each picture is a PicListBean holding one pic_path; the list is null when nothing fills
         * it.
         */
        private List<AuditTradeGoodDetailInfoVo.PicListBean> pic_list;
        private String server_info;
        /**
         * trade_time and verify_time are plain ints; no unit or date conversion happens in this
         * class.
         */
        private int trade_time;
        private int verify_time;
        private String xh_passwd;
        /**
         * xh_pay_total is a String here, while AuditTradeGoodInfoVo keeps a field of the same name
         * as an int.
         */
        private String xh_pay_total;
        private String xh_showname;

        public int getClient_type() {
            return client_type;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public int getGame_is_close() {
            return game_is_close;
        }

        public String getGame_suffix() {
            return game_suffix;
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

        public String getGamename() {
            return gamename;
        }

        public String getGamename1() {
            return gamename1;
        }

        public String getGenre_list() {
            return genre_list;
        }

        public String getGid() {
            return gid;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getGoods_status() {
            return goods_status;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public int getHas_xh_passwd() {
            return has_xh_passwd;
        }

        public int getIs_seller() {
            return is_seller;
        }

        public int getPackage_size() {
            return package_size;
        }

        public List<AuditTradeGoodDetailInfoVo.PicListBean> getPic_list() {
            return pic_list;
        }

        public String getServer_info() {
            return server_info;
        }

        public int getTrade_time() {
            return trade_time;
        }

        public int getVerify_time() {
            return verify_time;
        }

        public String getXh_passwd() {
            return xh_passwd;
        }

        public String getXh_pay_total() {
            return xh_pay_total;
        }

        public String getXh_showname() {
            return xh_showname;
        }
    }

    /**
     * One picture of the good, reduced to its path string.
     */
    public static class PicListBean {
        private String pic_path;

        public String getPic_path() {
            return pic_path;
        }
    }
}
