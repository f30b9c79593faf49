/*
 * Reply wrapper whose data is a single AuditCommentVo, returned as stored by getData.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

public class AuditCommentInfoVo extends BaseVo {
    private AuditCommentVo data;

    public AuditCommentVo getData() {
        return data;
    }
}
