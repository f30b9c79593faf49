/*
 * Mutable entry of a genre strip: an id, a display name, a search word and a click flag marking
 * the chosen entry.
 */
package com.quavizo.app.aprajna.data;

public class AopSelectVo {
    /**
     * Defaults to 0; the game hall's "全部" entry never sets it, so 0 means every genre.
     */
    private int genre_id;
    private String genre_name;
    private String search_word;
    /**
     * AopNewMainGameFragment.selectGenre sets this true on exactly one entry and false on the
     * rest.
     */
    private boolean click;

    public int getGenre_id() {
        return genre_id;
    }

    public void setGenre_id(int genre_id) {
        this.genre_id = genre_id;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public void setGenre_name(String genre_name) {
        this.genre_name = genre_name;
    }

    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
