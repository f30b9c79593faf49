/*
 * Read-only summary of one trade good. It holds the game's id, name, icon, summary and background
 * picture, a discount, need_rmb and another game name, all as strings.
 */
package com.quavizo.app.aprajna.data;

public class AopTradeGoodInfoVo1 {
    private String bg_pic;
    private String discount;
    private String game_summary;
    private String gameicon;
    private String gameid;
    private String gamename;
    /**
     * A string like the rest, so it has to be parsed before any arithmetic.
     */
    private String need_rmb;
    private String otherGameName;

    public String getBg_pic() {
        return bg_pic;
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

    public String getNeed_rmb() {
        return need_rmb;
    }

    public String getOtherGameName() {
        return otherGameName;
    }
}
