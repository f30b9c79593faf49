/*
 * Reply wrapper made of BaseVo's fields plus a list of AuditTradeGoodInfoVo summaries in data,
 * null until assigned.
 */
package com.quavizo.app.audit.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditTradeGoodInfoListVo extends BaseVo {
    private List<AuditTradeGoodInfoVo> data;

    public List<AuditTradeGoodInfoVo> getData() {
        return data;
    }
}
