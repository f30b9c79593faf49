/*
 * Adds nothing to BaseVo: a reply type that carries only BaseVo's own fields.
 */
package com.quavizo.app.audit2.data.community;

import com.quavizo.app.core.data.model.BaseVo;

public class AuditUserCommentInfoVo extends BaseVo {
}
