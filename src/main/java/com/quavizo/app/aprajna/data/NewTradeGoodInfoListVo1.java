/*
 * BaseVo reply whose data lists new trade goods; it is null when the reply has no list.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class NewTradeGoodInfoListVo1 extends BaseVo {
    private List<NewTradeGoodInfoVo1> data;

    public List<NewTradeGoodInfoVo1> getData() {
        return data;
    }
}
