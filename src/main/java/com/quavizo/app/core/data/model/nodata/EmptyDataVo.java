package com.quavizo.app.core.data.model.nodata;

/** The "no data" row of a list; imgRes is its picture (0 for the default). */
public class EmptyDataVo {
    private int imgRes;

    public EmptyDataVo() {
    }

    public EmptyDataVo(int imgRes) {
        this.imgRes = imgRes;
    }

    public int getImgRes() {
        return imgRes;
    }
}
