/*
 * Read-only community user entry: its icon, nickname and friend flag, with no setters for any
 * field.
 */
package com.quavizo.app.audit.sub.modle;

public class SubCommunityInfoVo {
    private String user_icon;
    private String user_nickname;
    private boolean friend;

    public String getUser_icon() {
        return user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public boolean isFriend() {
        return friend;
    }
}
