/*
 * One game of a circle: summary, icon, int game id and name, each read-only; nothing in this class
 * assigns them.
 */
package com.quavizo.app.audit2.data.circle;

public class AuditCircleGameVo {
    private String game_summary;
    private String gameicon;
    private int gameid;
    private String gamename;

    public String getGame_summary() {
        return game_summary;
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
}
