/*
 * Describes one image that can be given three ways: as a web address, as a local path or as a
 * drawable resource id, with imageType and type as int markers. Callers can set everything except
 * httpUrl and pic_id. Those two have no setter, so only parsing fills them.
 */
package com.quavizo.app.core.data.model;

public class ThumbnailBean {
    private String httpUrl;
    private int imageType;
    private String localUrl;
    private String pic_id;
    private int type;
    /**
     * Stays 0 until setImageResId is called.
     */
    private int imageResId;

    public String getHttpUrl() {
        return httpUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getPic_id() {
        return pic_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
