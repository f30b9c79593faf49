package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

public class AopGameListVo extends BaseVo {
    private List<AopGameInfoVo> data;

    public List<AopGameInfoVo> getData() {
        return data;
    }

    /** Callers pass the games of this reply back in a list typed by the base class. */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends GameInfoVo> data) {
        this.data = (List<AopGameInfoVo>) data;
    }
}
