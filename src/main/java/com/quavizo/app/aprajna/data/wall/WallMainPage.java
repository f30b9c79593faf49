/*
 * Wallpaper home payload: three PicData lists, tags pairing a name with a colour, and blocks
 * pairing a name with their own PicData list.
 */
package com.quavizo.app.aprajna.data.wall;

import java.util.List;

public class WallMainPage {
    public List<PicData> anlilist;
    public List<PicData> douzaiyonglist;
    public List<PicData> lunbolist;
    public List<Tag> lx_list;
    public List<Block> zt_list;

    public static class Block {
        public List<PicData> tulist;
        public String zt_name;
    }

    public static class Tag {
        public String color;
        public String lx_name;
    }
}
