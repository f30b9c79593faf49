/*
 * BaseVo reply whose data lists trade goods; it is null when the reply has no list.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AopTradeGoodInfoListVo1 extends BaseVo {
    private List<AopTradeGoodInfoVo1> data;

    public List<AopTradeGoodInfoVo1> getData() {
        return data;
    }
}
