/*
 * Serializable album link held by AuditGameInfoVo, made of a picture, a title, and the gameid and
 * game_type it carries, all of them read-only.
 */
package com.quavizo.app.audit.data.model.mainpage.gamealbum;

import java.io.Serializable;

public class AuditGameAlbumVo implements Serializable {
    private String pic;
    private String title;
    private int gameid;
    private int game_type;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public int getGameid() {
        return gameid;
    }

    public int getGame_type() {
        return game_type;
    }
}
