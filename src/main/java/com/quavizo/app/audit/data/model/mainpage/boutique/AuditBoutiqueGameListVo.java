/*
 * List of AuditBoutiqueGameVo together with a game_type int. Only game_type has a setter, and
 * neither constructor sets it, so it stays 0 until setGame_type is called; the no-argument
 * constructor also leaves data null.
 */
package com.quavizo.app.audit.data.model.mainpage.boutique;

import java.util.List;

public class AuditBoutiqueGameListVo {
    private List<AuditBoutiqueGameVo> data;
    private int game_type;

    public List<AuditBoutiqueGameVo> getData() {
        return data;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public AuditBoutiqueGameListVo() {
    }

    public AuditBoutiqueGameListVo(List<AuditBoutiqueGameVo> data) {
        this.data = data;
    }
}
