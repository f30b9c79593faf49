/*
 * One information item with picture, title and url strings, all read-only here.
 */
package com.quavizo.app.audit.data.model.recommended;

public class InformationVo {
    private String pic;
    private String title;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
