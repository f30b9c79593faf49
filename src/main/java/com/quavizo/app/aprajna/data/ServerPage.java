/*
 * Server openings grouped into newList, today and tomorrow. Each is a list of ServerItem with a
 * game, a server name, a begin time, a type and a genre.
 */
package com.quavizo.app.aprajna.data;

import java.util.List;

public class ServerPage {
    public List<ServerItem> newList;
    public List<ServerItem> today;
    public List<ServerItem> tomorrow;

    public static class ServerItem {
        /**
         * The only private field, read through getGamename; the others are public.
         */
        private String gamename;
        public int begintime;
        public int game_type;
        public String gameicon;
        public int gameid;
        public String genre_str;
        public String servername;

        public String getGamename() {
            return gamename;
        }
    }
}
