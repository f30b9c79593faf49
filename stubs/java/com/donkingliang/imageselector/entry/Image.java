// Stand-in for the ImageSelector library: one picture, a local file (type 0) or a web address (type 1).
package com.donkingliang.imageselector.entry;

import java.io.Serializable;

public class Image implements Serializable {

    private String path;
    private String name;
    private int type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
