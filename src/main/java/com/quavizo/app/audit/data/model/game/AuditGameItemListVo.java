/*
 * Reply wrapper for a list of DataBean game items. DataBean describes one game with its id, type,
 * name, icon, intro and a single genre string. Of its fields only gameid and game_type have
 * setters, so a caller can change an item's id or type after it is filled but not its text.
 * PicBean sits beside it as a separate read-only pair of picture paths.
 */
package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditGameItemListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String game_intro;
        private int game_type;
        private String gameicon;
        private int gameid;
        private String gamename;
        private String genre_name_str;

        public String getGame_intro() {
            return game_intro;
        }

        public int getGame_type() {
            return game_type;
        }

        /**
         * Lets a caller set the type on an existing item in place; the list holds the same object,
         * so the change is seen through data as well.
         */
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

    /**
     * Two picture path strings, high_pic_path and pic_path, both read-only.
     */
    public static class PicBean {
        private String high_pic_path;
        private String pic_path;

        public String getHigh_pic_path() {
            return high_pic_path;
        }

        public String getPic_path() {
            return pic_path;
        }
    }
}
