/*
 * Read-only holder for one coupon row: the game id, name, icon and summary, plus discount, cdt and
 * pft, all kept as strings and set without any setter.
 */
package com.quavizo.app.aprajna.data;

public class AopCouponInfoVo {
    private String cdt;
    private String discount;
    private String game_summary;
    private String gameicon;
    private String gameid;
    private String gamename;
    private String pft;

    public String getCdt() {
        return cdt;
    }

    public String getDiscount() {
        return discount;
    }

    public String getGame_summary() {
        return game_summary;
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

    public String getPft() {
        return pft;
    }
}
