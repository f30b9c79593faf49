package com.quavizo.app.audit2.data.circle;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditCircleVo extends BaseVo {
    private List<AuditCircleGameVo> data;

    public List<AuditCircleGameVo> getData() {
        return data;
    }
}
