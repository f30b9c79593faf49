/*
 * One wallpaper: picture, url and two public int fields.
 */
package com.quavizo.app.aprajna.data.wall;

public class PicData {
    public int guanzhu;
    public String pic;
    public String url;
    public int xiazai;
}
