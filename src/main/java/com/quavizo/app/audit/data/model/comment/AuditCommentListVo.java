/*
 * Reply wrapper whose data is a list of AuditCommentVo; getData returns that list itself, not a
 * copy.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditCommentListVo extends BaseVo {
    private List<AuditCommentVo> data;

    public List<AuditCommentVo> getData() {
        return data;
    }
}
