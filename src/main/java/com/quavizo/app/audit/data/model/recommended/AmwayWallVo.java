/*
 * Holds an ordered list of DataBean game entries, each with content text, a game type, icon, id,
 * name and a genre_name_str string. The list starts empty, so getData never returns null on a new
 * object, and addData appends at the end. getData returns the list object itself rather than a
 * copy, so changes made through it also change this holder.
 */
package com.quavizo.app.audit.data.model.recommended;

import java.util.ArrayList;
import java.util.List;

public class AmwayWallVo {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean item) {
        data.add(item);
    }

    /**
     * Only game_type and gameid have setters, so these two ints are the only entry values that can
     * be changed in place.
     */
    public static class DataBean {
        private String content;
        private int game_type;
        private String gameicon;
        private int gameid;
        private String gamename;
        private String genre_name_str;

        public String getContent() {
            return content;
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

        public String getGenre_name_str() {
            return genre_name_str;
        }
    }
}
