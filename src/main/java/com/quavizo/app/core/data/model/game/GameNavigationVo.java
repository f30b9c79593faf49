/*
 * Pairs a genre id with its name. Both fields are read-only through getters and have no setters.
 */
package com.quavizo.app.core.data.model.game;

public class GameNavigationVo {
    private int genre_id;
    private String genre_name;

    public int getGenre_id() {
        return genre_id;
    }

    public String getGenre_name() {
        return genre_name;
    }
}
