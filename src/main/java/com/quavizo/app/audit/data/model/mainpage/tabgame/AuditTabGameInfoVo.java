/*
 * Two AuditGameInfoVo lists, remen_list and zuixin_list, kept with max_gameid and game_type. The
 * three-argument constructor sets the lists and max_gameid but not game_type, which stays 0 until
 * setGame_type is called; the no-argument constructor leaves every field unset.
 */
package com.quavizo.app.audit.data.model.mainpage.tabgame;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;

import java.util.List;

public class AuditTabGameInfoVo {
    private int game_type;
    private int max_gameid;
    private List<AuditGameInfoVo> remen_list;
    private List<AuditGameInfoVo> zuixin_list;

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public int getMax_gameid() {
        return max_gameid;
    }

    public List<AuditGameInfoVo> getRemen_list() {
        return remen_list;
    }

    public List<AuditGameInfoVo> getZuixin_list() {
        return zuixin_list;
    }

    public AuditTabGameInfoVo() {
    }

    /**
     * Keeps the given list references as they are, without copying them.
     */
    public AuditTabGameInfoVo(List<AuditGameInfoVo> remen_list, List<AuditGameInfoVo> zuixin_list, int max_gameid) {
        this.remen_list = remen_list;
        this.zuixin_list = zuixin_list;
        this.max_gameid = max_gameid;
    }
}
