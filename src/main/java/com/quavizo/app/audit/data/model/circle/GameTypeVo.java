/*
 * Wraps a list of ReGameCircleVo.GameTypeDataBean; the no-argument constructor leaves it null, and
 * the other keeps the given list reference without copying it.
 */
package com.quavizo.app.audit.data.model.circle;

import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;

import java.util.List;

public class GameTypeVo {
    private List<ReGameCircleVo.GameTypeDataBean> data;

    public List<ReGameCircleVo.GameTypeDataBean> getData() {
        return data;
    }

    public GameTypeVo() {
    }

    public GameTypeVo(List<ReGameCircleVo.GameTypeDataBean> data) {
        this.data = data;
    }
}
