/*
 * Describes one game as parsed from JSON: names, icons, pictures, discounts, labels and counters,
 * almost all read-only. showDiscount turns flash_discount and discount into one of three display
 * cases. built_in_discount is the only field with a setter.
 */
package com.quavizo.app.core.data.model.game;

import java.util.List;

public class GameInfoVo {
    private String bg_pic;
    private float discount;
    private List<Integer> eventList;
    private int eventPosition;
    private float flash_discount;
    /**
     * game_icon and gameicon are separate fields filled from separate JSON keys, so a reply may
     * set either one.
     */
    private String game_icon;
    private List<GameInfoVo.GameLabelsBean> game_labels;
    private String game_summary;
    private int game_type;
    private String gameicon;
    private int gameid;
    private String gamename;
    private String genre_str;
    private int is_first;
    private String need_rmb;
    private String new_pic;
    private String otherGameName;
    private int play_count;
    private int selected_game;
    /**
     * Filled from the key is_reserve_status by field name. The getter is isIs_reserve_status
     * because the name already starts with "is".
     */
    private boolean is_reserve_status;
    /**
     * Set only through setBuilt_in_discount; showDiscount does not read it.
     */
    private float built_in_discount;

    public String getBg_pic() {
        return bg_pic;
    }

    public float getDiscount() {
        return discount;
    }

    public List<Integer> getEventList() {
        return eventList;
    }

    public int getEventPosition() {
        return eventPosition;
    }

    public float getFlash_discount() {
        return flash_discount;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public List<GameInfoVo.GameLabelsBean> getGame_labels() {
        return game_labels;
    }

    public String getGame_summary() {
        return game_summary;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getGameicon() {
        return gameicon;
    }

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public int getIs_first() {
        return is_first;
    }

    public String getNeed_rmb() {
        return need_rmb;
    }

    public String getNew_pic() {
        return new_pic;
    }

    public String getOtherGameName() {
        return otherGameName;
    }

    public int getPlay_count() {
        return play_count;
    }

    public int getSelected_game() {
        return selected_game;
    }

    public boolean isIs_reserve_status() {
        return is_reserve_status;
    }

    public void setBuilt_in_discount(float built_in_discount) {
        this.built_in_discount = built_in_discount;
    }

    /** 2 when a flash discount applies, 1 for a plain discount, 0 for none. */
    public int showDiscount() {
        // A flash discount takes priority over the plain one, and only values strictly between 0
        // and 10 count, so 0, 10 and anything outside fall through. For example, flash_discount
        // 7.5 with discount 8 returns 2. flash_discount 0 with discount 8 returns 1. Both at 0 or
        // both at 10 return 0.
        if (flash_discount > 0 && flash_discount < 10) {
            return 2;
        }
        return discount > 0 && discount < 10 ? 1 : 0;
    }

    /**
     * One card's name and content text, read-only after parsing.
     */
    public static class CardlistBean {
        private String cardcontent;
        private String cardname;

        public String getCardcontent() {
            return cardcontent;
        }

        public String getCardname() {
            return cardname;
        }
    }

    /**
     * A coupon reduced to its float amount.
     */
    public static class CouponListBean {
        private float amount;

        public float getAmount() {
            return amount;
        }
    }

    /**
     * The type of each game_labels entry: label text plus its colour as a string the caller must
     * parse before use.
     */
    public static class GameLabelsBean {
        private String label_name;
        private String text_color;

        public String getLabel_name() {
            return label_name;
        }

        public String getText_color() {
            return text_color;
        }
    }
}
