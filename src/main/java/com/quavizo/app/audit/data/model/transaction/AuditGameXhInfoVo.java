/*
 * Adds nothing to BaseVo: a reply type that carries only BaseVo's own fields.
 */
package com.quavizo.app.audit.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

public class AuditGameXhInfoVo extends BaseVo {
}
