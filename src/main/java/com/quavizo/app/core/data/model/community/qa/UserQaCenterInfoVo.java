/*
 * Holds two nested types: DataBean carries a user's CommunityInfoVo summary. QaCenterQuestionVo
 * describes one question with its qid, text, game icon and name, and a_count.
 */
package com.quavizo.app.core.data.model.community.qa;

import com.quavizo.app.core.data.model.community.CommunityInfoVo;

public class UserQaCenterInfoVo {
    public static class DataBean {
        private CommunityInfoVo community_info;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }
    }

    public static class QaCenterQuestionVo {
        private int a_count;
        /**
         * An int, unlike the text times of the comment and integral beans, so the reply must give
         * a whole number here and any date formatting is up to the caller.
         */
        private int add_time;
        private String content;
        private String gameicon;
        private String gamename;
        private int qid;

        public int getA_count() {
            return a_count;
        }

        public int getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public int getQid() {
            return qid;
        }
    }
}
