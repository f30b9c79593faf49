/*
 * BaseVo reply whose data is a list of account entries, null when the reply has none.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AopGetAccountListVo extends BaseVo {
    private List<AopGetAccountVo> data;

    public List<AopGetAccountVo> getData() {
        return data;
    }
}
