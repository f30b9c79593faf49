/*
 * Reply wrapper listing AuditReplyInfoVo items; getData returns the stored list without copying
 * it.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditReplyListVo extends BaseVo {
    private List<AuditReplyInfoVo> data;

    public List<AuditReplyInfoVo> getData() {
        return data;
    }
}
