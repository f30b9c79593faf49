/*
 * Serializable pair of a description and a screenshot list, built by AuditGameInfoVo.getGameDesVo;
 * it has no setters, but it keeps the list by reference, so changes to that list show through.
 */
package com.quavizo.app.audit.data.model.game;

import java.io.Serializable;
import java.util.List;

public class AuditGameDesVo implements Serializable {
    private String game_description;
    private List<String> screenshot;

    public AuditGameDesVo(String game_description, List<String> screenshot) {
        this.game_description = game_description;
        this.screenshot = screenshot;
    }

    public String getGame_description() {
        return game_description;
    }

    public List<String> getScreenshot() {
        return screenshot;
    }
}
