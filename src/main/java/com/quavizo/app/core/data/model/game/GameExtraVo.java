/*
 * Holds a game's id and client package name. It implements Serializable so it can travel as an
 * Intent or Bundle extra.
 */
package com.quavizo.app.core.data.model.game;

import java.io.Serializable;

public class GameExtraVo implements Serializable {
    private String client_package_name;
    private int gameid;

    public String getClient_package_name() {
        return client_package_name;
    }

    public int getGameid() {
        return gameid;
    }
}
