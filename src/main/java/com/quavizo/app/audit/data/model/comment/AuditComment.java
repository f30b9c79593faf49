/*
 * Read-only comment record: every field has a getter and none has a setter, so its values are
 * fixed once filled. The author is nested as an AuditCommunityInfoVo and the replies as
 * AuditReplyInfo items.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;

import java.util.List;

public class AuditComment {
    private String cid;
    private int uid;
    private AuditCommunityInfoVo community_info;
    private String content;
    private String release_time;
    private int me_like;
    private int reply_count;
    /**
     * reply_count is a separate int, and nothing here ties it to the size of this list.
     */
    private List<AuditReplyInfo> reply_list;

    public String getCid() {
        return cid;
    }

    public int getUid() {
        return uid;
    }

    public AuditCommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public String getContent() {
        return content;
    }

    public String getRelease_time() {
        return release_time;
    }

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
