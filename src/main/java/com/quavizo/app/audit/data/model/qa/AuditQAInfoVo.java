/*
 * Reply wrapper whose DataBean holds a question list of AuditQuestionInfoVo along with two ints,
 * answer_count and can_question, all read-only; nothing here checks answer_count against the list.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditQAInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int answer_count;
        private int can_question;
        private List<AuditQuestionInfoVo> question_list;

        public int getAnswer_count() {
            return answer_count;
        }

        public int getCan_question() {
            return can_question;
        }

        public List<AuditQuestionInfoVo> getQuestion_list() {
            return question_list;
        }
    }
}
