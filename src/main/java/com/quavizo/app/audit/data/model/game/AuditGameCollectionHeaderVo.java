/*
 * Mutable holder of one description string, with a plain getter and setter and no other state.
 */
package com.quavizo.app.audit.data.model.game;

public class AuditGameCollectionHeaderVo {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
