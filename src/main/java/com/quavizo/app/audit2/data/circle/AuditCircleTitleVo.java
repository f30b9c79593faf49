/*
 * Holds one title string that only the one-argument constructor sets; the no-argument constructor
 * leaves it null.
 */
package com.quavizo.app.audit2.data.circle;

public class AuditCircleTitleVo {
    private String title;

    public String getTitle() {
        return title;
    }

    public AuditCircleTitleVo() {
    }

    public AuditCircleTitleVo(String title) {
        this.title = title;
    }
}
