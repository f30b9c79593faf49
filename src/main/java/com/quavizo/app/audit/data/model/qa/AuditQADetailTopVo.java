/*
 * Mutable record in which every field has a plain getter and setter and there is no constructor
 * taking values, so callers fill it one setter at a time. Nothing here links it to
 * AuditQADetailInfoVo; any copying of the asker, time, content or answer count from that reply
 * happens outside this class.
 */
package com.quavizo.app.audit.data.model.qa;

public class AuditQADetailTopVo {
    private int answerCount;
    private int qa_time;
    private String quesion_content;
    private String user_icon;
    private String user_nickname;

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getQa_time() {
        return qa_time;
    }

    public void setQa_time(int qa_time) {
        this.qa_time = qa_time;
    }

    public String getQuesion_content() {
        return quesion_content;
    }

    public void setQuesion_content(String quesion_content) {
        this.quesion_content = quesion_content;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }
}
