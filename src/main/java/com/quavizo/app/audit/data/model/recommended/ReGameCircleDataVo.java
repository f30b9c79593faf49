/*
 * Reply wrapper whose data is one ReGameCircleVo, on top of BaseVo's own fields.
 */
package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.BaseVo;

public class ReGameCircleDataVo extends BaseVo {
    private ReGameCircleVo data;

    public ReGameCircleVo getData() {
        return data;
    }
}
