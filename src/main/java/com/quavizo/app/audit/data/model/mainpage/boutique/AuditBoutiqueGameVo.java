/*
 * Light game entry with name, icon, genre and label strings and two discount floats; showDiscount
 * ranks the discounts the same way AuditGameInfoVo does.
 */
package com.quavizo.app.audit.data.model.mainpage.boutique;

public class AuditBoutiqueGameVo {
    private float discount;
    private float flash_discount;
    private String game_label;
    private int game_type;
    private String gameicon;
    private int gameid;
    private String gamename;
    private String genre_str;
    private String label_name;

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

    public String getLabel_name() {
        return label_name;
    }

    /** 2 when a flash discount applies, 1 for a plain discount, 0 for none. */
    public int showDiscount() {
        // The flash discount wins when it is in range: a flash of 5 with a discount of 7 gives 2,
        // while a flash of 0 falls through to the next check.
        if (flash_discount > 0 && flash_discount < 10) {
            return 2;
        }
        // Both bounds are exclusive: a discount of 9.9 gives 1, while a discount of 10 or 0 gives
        // 0.
        return discount > 0 && discount < 10 ? 1 : 0;
    }
}
