package com.quavizo.app.audit.data.model.comment;

/** A reply as the comment detail lists it. */
public class AuditReplyInfo extends AuditReplyInfoVo {
}
