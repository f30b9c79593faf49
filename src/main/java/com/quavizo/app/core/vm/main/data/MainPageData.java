/*
 * Plain public-field holders for a banner entry, with its picture, names, page type and a Param of
 * ids and a target address.
 */
package com.quavizo.app.core.vm.main.data;

public class MainPageData {
    public static class BannerData {
        public String gamename;
        public int page_type;
        public Param param;
        public String pic;
        public String servername;
    }

    public static class Param {
        public int game_list_id;
        public int game_type;
        public int gameid;
        public int newsid;
        public String target_url;
    }
}
