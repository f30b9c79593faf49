/*
 * Holds a user's community summary: a nickname plus the ints comment_count and
 * question_verify_count. It is read-only and set by parsing.
 */
package com.quavizo.app.core.data.model.community;

public class CommunityInfoVo {
    private String user_nickname;
    private int comment_count;
    private int question_verify_count;

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getQuestion_verify_count() {
        return question_verify_count;
    }
}
