/*
 * Read-only answer made of its author as an AuditCommunityInfoVo, a content string and an add_time
 * int; AuditQADetailInfoVo.DataBean lists these in answerlist.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;

public class AuditAnswerInfoVo {
    private int add_time;
    private AuditCommunityInfoVo community_info;
    private String content;

    public int getAdd_time() {
        return add_time;
    }

    public AuditCommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public String getContent() {
        return content;
    }
}
