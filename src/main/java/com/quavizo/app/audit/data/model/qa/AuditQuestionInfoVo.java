/*
 * Read-only holder of a question's content, its qid and an a_count string; nothing in this class
 * assigns the three fields.
 */
package com.quavizo.app.audit.data.model.qa;

public class AuditQuestionInfoVo {
    private String a_count;
    private String content;
    private String qid;

    public String getA_count() {
        return a_count;
    }

    public String getContent() {
        return content;
    }

    public String getQid() {
        return qid;
    }
}
