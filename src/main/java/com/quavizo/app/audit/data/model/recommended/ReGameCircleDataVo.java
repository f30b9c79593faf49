package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class ReGameCircleDataVo extends BaseVo {
    private List<ReGameCircleVo.GameTypeDataBean> data;

    public List<ReGameCircleVo.GameTypeDataBean> getData() {
        return data;
    }
}
