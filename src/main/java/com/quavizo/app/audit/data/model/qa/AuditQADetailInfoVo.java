/*
 * Reply wrapper for one question with its answers: DataBean holds the asker, content, add_time,
 * game name, the a_count int and answerlist. a_count is stored on its own, and nothing here keeps
 * it equal to the size of answerlist. AuditAnswerListVo builds on this type and takes
 * data.answerlist only when data is non-null.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditQADetailInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gamename;
        private AuditCommunityInfoVo community_info;
        private int add_time;
        private int a_count;
        private String content;
        private List<AuditAnswerInfoVo> answerlist;

        public String getGamename() {
            return gamename;
        }

        public AuditCommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public int getAdd_time() {
            return add_time;
        }

        public int getA_count() {
            return a_count;
        }

        public String getContent() {
            return content;
        }

        public List<AuditAnswerInfoVo> getAnswerlist() {
            return answerlist;
        }
    }
}
