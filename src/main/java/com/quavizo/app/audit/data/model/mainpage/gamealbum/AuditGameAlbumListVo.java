/*
 * Serializable album held by AuditGameInfoVo: a title with its color string, a background string
 * and a list of GameItem entries. GameItem repeats the discount ranking of AuditBoutiqueGameVo,
 * and unlike that type it lets gameid and game_type be set after the entry is filled.
 */
package com.quavizo.app.audit.data.model.mainpage.gamealbum;

import java.io.Serializable;
import java.util.List;

public class AuditGameAlbumListVo implements Serializable {
    private String background;
    private List<GameItem> game_items;
    private String title;
    private String title_color;

    public String getBackground() {
        return background;
    }

    public List<GameItem> getGame_items() {
        return game_items;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_color() {
        return title_color;
    }

    /**
     * Implements Serializable because game_items is written along with its owning album, and Java
     * serialization needs every element it reaches to be serializable.
     */
    public static class GameItem implements Serializable {
        private float discount;
        private float flash_discount;
        private String game_label;
        private int game_type;
        private String gameicon;
        private int gameid;
        private String gamename;
        private String genre_str;

        public float getDiscount() {
            return discount;
        }

        public float getFlash_discount() {
            return flash_discount;
        }

        public String getGame_label() {
            return game_label;
        }

        public int getGame_type() {
            return game_type;
        }

        /**
         * The setters for game_type and gameid let a caller change an entry in place; the other
         * fields have no setters.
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

        public String getGenre_str() {
            return genre_str;
        }

        /** 2 when a flash discount applies, 1 for a plain discount, 0 for none. */
        public int showDiscount() {
            // The flash discount is checked first: a flash of 2 with a discount of 5 gives 2.
            if (flash_discount > 0 && flash_discount < 10) {
                return 2;
            }
            // Otherwise the discount alone decides, with exclusive bounds: 5 gives 1, while 10 or
            // 0 gives 0.
            return discount > 0 && discount < 10 ? 1 : 0;
        }
    }
}
