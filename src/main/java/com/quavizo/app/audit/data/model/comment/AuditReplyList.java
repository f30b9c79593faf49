/*
 * Reply wrapper listing AuditReplyInfo, the subclass of AuditReplyInfoVo; AuditReplyListVo lists
 * the base type instead.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditReplyList extends BaseVo {
    private List<AuditReplyInfo> data;

    public List<AuditReplyInfo> getData() {
        return data;
    }
}
