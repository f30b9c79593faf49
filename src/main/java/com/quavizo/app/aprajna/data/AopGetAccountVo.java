/*
 * One rented game account as a BaseVo reply. It holds the login username and password, server and
 * server name, and game name, icon and download link. It also holds the hire hour, price and time
 * and a log time, all as strings.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

public class AopGetAccountVo extends BaseVo {
    /**
     * A nested instance of this same class, null when the reply carries no data object.
     */
    private AopGetAccountVo data;
    private String game_download_url;
    private String gameicon;
    private String gamename;
    private String hire_hour;
    private String hire_price;
    private String hire_time;
    private String logtime;
    private String password;
    private String server;
    private String servername;
    private String username;

    public AopGetAccountVo getData() {
        return data;
    }

    public String getGame_download_url() {
        return game_download_url;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public String getHire_hour() {
        return hire_hour;
    }

    public String getHire_price() {
        return hire_price;
    }

    public String getHire_time() {
        return hire_time;
    }

    public String getLogtime() {
        return logtime;
    }

    public String getPassword() {
        return password;
    }

    public String getServer() {
        return server;
    }

    public String getServername() {
        return servername;
    }

    public String getUsername() {
        return username;
    }

    /** The reply status under its other name. */
    public String getState() {
        // status is inherited from BaseVo and returned unchanged.
        return status;
    }
}
