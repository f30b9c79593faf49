/*
 * Pairs a list of trade goods with a list of title games; only titlist can be replaced, through
 * its setter.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.ArrayList;
import java.util.List;

public class AopGetAcc2ListVo {
    /**
     * Starts as an empty list, so getDatalist returns an empty list rather than null when nothing
     * fills it.
     */
    private List<AopTradeGoodInfoVo1> datalist = new ArrayList<>();
    private List<GameInfoVo> titlist;

    public List<AopTradeGoodInfoVo1> getDatalist() {
        return datalist;
    }

    public List<GameInfoVo> getTitlist() {
        return titlist;
    }

    public void setTitlist(List<GameInfoVo> titlist) {
        this.titlist = titlist;
    }
}
