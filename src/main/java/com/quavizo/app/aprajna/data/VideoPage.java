/*
 * Video page payload: a carousel, modules reused from MainPage, and four recommendation lists of
 * VideoItem. Each item carries a game, pictures, a play count and a video link.
 */
package com.quavizo.app.aprajna.data;

import java.util.List;

public class VideoPage {
    public List<VideoItem> lunbo;
    public List<MainPage.Module> module;
    public List<VideoItem> tuijian1;
    public List<VideoItem> tuijian2;
    public List<VideoItem> tuijian3;
    public List<VideoItem> tuijian4;

    public static class VideoItem {
        /**
         * The only private field; read it through getGamename.
         */
        private String gamename;
        public String game_summary;
        public int game_type;
        public int gameid;
        public String pic;
        public int play_count;
        public String video_pic;
        public String video_url;

        public String getGamename() {
            return gamename;
        }
    }
}
