/*
 * Named Gson TypeToken whose getType yields the AuditCommentListVo model.
 */
package com.quavizo.app.audit.data.repository.game;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;

class AuditCommentListTypeToken extends TypeToken<AuditCommentListVo> {
}
