package com.quavizo.app.core.data.model.community;

public class CommunityInfoVo {
    private String user_nickname;

    public String getUser_nickname() {
        return user_nickname;
    }
}
