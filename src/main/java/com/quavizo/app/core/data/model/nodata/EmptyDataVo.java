package com.quavizo.app.core.data.model.nodata;

/**
 * The "no data" row of a list; imgRes is its picture (0 for the default), emptyWord and
 * emptyWordColor (a colour resource) its text when set, paddingTop its top padding in px when set,
 * layout the row style the page asked for.
 */
public class EmptyDataVo {
    private int imgRes;
    private int layout;
    private int paddingTop = -1;
    private String emptyWord;
    private int emptyWordColor;

    public EmptyDataVo() {
    }

    public EmptyDataVo(int imgRes) {
        this.imgRes = imgRes;
    }

    public int getImgRes() {
        return imgRes;
    }

    public EmptyDataVo setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public int getLayout() {
        return layout;
    }

    public EmptyDataVo setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public EmptyDataVo setEmptyWord(String emptyWord) {
        this.emptyWord = emptyWord;
        return this;
    }

    public String getEmptyWord() {
        return emptyWord;
    }

    public EmptyDataVo setEmptyWordColor(int emptyWordColor) {
        this.emptyWordColor = emptyWordColor;
        return this;
    }

    public int getEmptyWordColor() {
        return emptyWordColor;
    }
}
