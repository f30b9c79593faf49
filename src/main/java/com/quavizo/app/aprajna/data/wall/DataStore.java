package com.quavizo.app.aprajna.data.wall;

import java.util.HashMap;
import java.util.Map;

/** Holds pictures handed between wallpaper pages; a page passes only the key in its arguments. */
public class DataStore {
    private static final Map<String, PicData> PICS = new HashMap<>();
    private static int nextKey;

    /** Keeps the picture and returns the key it is found under. */
    public static synchronized String storePic(PicData pic) {
        String key = "pic" + (++nextKey);
        PICS.put(key, pic);
        return key;
    }

    public static synchronized PicData getPic(String key) {
        return PICS.get(key);
    }
}
