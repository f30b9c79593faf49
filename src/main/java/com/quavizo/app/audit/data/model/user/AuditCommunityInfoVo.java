/*
 * A community user's icon and nickname, both read-only strings.
 */
package com.quavizo.app.audit.data.model.user;

public class AuditCommunityInfoVo {
    private String user_icon;
    private String user_nickname;

    public String getUser_icon() {
        return user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }
}
