/*
 * Reply record that names both its author and the user it answers: community_info and
 * to_community_info are both AuditCommunityInfoVo, and tonickname is a separate string. Only cid
 * has a setter, so it is the one field a caller can change after the object is filled.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;

public class AuditReplyInfoVo {
    private String cid;
    private AuditCommunityInfoVo community_info;
    private String content;
    /**
     * reply_time is an int here, while AuditComment keeps release_time as a String.
     */
    private int reply_time;
    private String rid;
    private AuditCommunityInfoVo to_community_info;
    private String tonickname;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public AuditCommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public String getContent() {
        return content;
    }

    public int getReply_time() {
        return reply_time;
    }

    public String getRid() {
        return rid;
    }

    public AuditCommunityInfoVo getTo_community_info() {
        return to_community_info;
    }

    public String getTonickname() {
        return tonickname;
    }
}
