/*
 * Two lists describing a game circle: game types, each an int code with a name and an icon, and
 * genres, each an id, a name and an icon. Neither list has an initialiser or a setter, so both are
 * null until filled from outside this class. Only GameTypeDataBean's game_type can be changed in
 * place through its setter; every other value is read-only.
 */
package com.quavizo.app.audit.data.model.recommended;

import java.util.List;

public class ReGameCircleVo {
    private List<ReGameCircleVo.GameTypeDataBean> game_type_data;
    private List<ReGameCircleVo.GenreDataBean> genre_data;

    public List<ReGameCircleVo.GameTypeDataBean> getGame_type_data() {
        return game_type_data;
    }

    public List<ReGameCircleVo.GenreDataBean> getGenre_data() {
        return genre_data;
    }

    /**
     * A game type entry: the int code is the one value with a setter, while name and icon come
     * only with the object.
     */
    public static class GameTypeDataBean {
        private int game_type;
        private String game_type_name;
        private String icon;

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public String getGame_type_name() {
            return game_type_name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * A genre entry whose id is held as a String rather than an int, unlike GameTypeDataBean's
     * game_type.
     */
    public static class GenreDataBean {
        private String ganere_id;
        private String genre_name;
        private String icon;

        public String getGanere_id() {
            return ganere_id;
        }

        public String getGenre_name() {
            return genre_name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
