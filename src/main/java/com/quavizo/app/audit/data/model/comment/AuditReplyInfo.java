package com.quavizo.app.audit.data.model.comment;

public class AuditReplyInfo {
}
