/*
 * Entry made of public picture, title and url strings; only date is private and is read through
 * getDate.
 */
package com.quavizo.app.audit.data.model.main;

public class InfoNew {
    private String date;
    public String pic;
    public String pic2;
    public String pic3;
    public String title;
    public String title2;
    public String url;

    public String getDate() {
        return date;
    }
}
