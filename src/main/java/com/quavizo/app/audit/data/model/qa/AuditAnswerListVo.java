package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditAnswerListVo extends BaseVo {
    private List<AuditAnswerInfoVo> data;

    /** The answers of a question's detail reply, with that reply's status and message. */
    public AuditAnswerListVo(AuditQADetailInfoVo detail) {
        super(detail.getStatus(), detail.getMsg());
        data = detail.getData() == null ? null : detail.getData().getAnswerlist();
    }

    public List<AuditAnswerInfoVo> getData() {
        return data;
    }
}
