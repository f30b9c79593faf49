/*
 * Main page payload: navigation menus, reviews, game type and genre data, group text, modules,
 * banners, info entries and a show_price flag. Each Module holds BlockItemVo items, and each item
 * holds a list of PicListBean paths. Menu, Info and the main lists are public fields. BlockItemVo,
 * PicListBean, show_price and a module's items are private and read only through getters.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.List;

public class MainPage {
    /**
     * Private with a getter only; false when the reply omits it.
     */
    private boolean show_price;
    /**
     * The public lists are null when the reply omits them, so callers check before iterating.
     */
    public List<Menu> daohang;
    public List<AuditCommentVo> dianping;
    public List<ReGameCircleVo.GameTypeDataBean> game_type_data;
    public List<ReGameCircleVo.GenreDataBean> genre_data;
    public String group_text;
    public List<Module> module;
    public List<MainPageData.BannerData> tutui;
    public List<Info> zixun;

    public boolean isShow_price() {
        return show_price;
    }

    /**
     * One item inside a module: game id, name, icon and suffix, genre and server text, goods price
     * and description, play count, gid and a picture list.
     */
    public static class BlockItemVo {
        private String game_suffix;
        private String gameicon;
        private String gameid;
        private String gamename;
        private String genre_str;
        /**
         * An int, unlike gameid, which stays a string.
         */
        private int gid;
        private String goods_description;
        private String goods_price;
        private List<PicListBean> pic;
        private String play_count;
        private String server_info;
        private String server_str;

        public String getGame_suffix() {
            return game_suffix;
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

        public String getGenre_str() {
            return genre_str;
        }

        public int getGid() {
            return gid;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public List<PicListBean> getPic() {
            return pic;
        }

        public String getPlay_count() {
            return play_count;
        }

        public String getServer_info() {
            return server_info;
        }

        public String getServer_str() {
            return server_str;
        }
    }

    /**
     * One info entry with public num, pic, title and url.
     */
    public static class Info {
        public int num;
        public String pic;
        public String title;
        public String url;
    }

    /**
     * One navigation menu entry: a name, an id, an api string and an int api_flag, all public.
     */
    public static class Menu {
        public String api;
        public int api_flag;
        public int id;
        public String name;
    }

    /**
     * A titled block of items; id, name and title are public, while items is reachable only
     * through getItems.
     */
    public static class Module {
        private List<BlockItemVo> items;
        public int id;
        public String name;
        public String title;

        public List<BlockItemVo> getItems() {
            return items;
        }
    }

    /**
     * Wraps one picture path inside an item's pic list.
     */
    public static class PicListBean {
        private String pic_path;

        public String getPic_path() {
            return pic_path;
        }
    }
}
