package com.quavizo.app.audit.data.model.comment;

import java.util.List;

public class AuditComment {
    private int me_like;
    private int reply_count;
    private List<AuditReplyInfo> reply_list;

    public int getMe_like() {
        return me_like;
    }

    public int getReply_count() {
        return reply_count;
    }

    public List<AuditReplyInfo> getReply_list() {
        return reply_list;
    }
}
