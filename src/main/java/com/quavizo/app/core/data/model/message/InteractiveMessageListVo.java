/*
 * Holds a list of DataBean rows. Each row has ids, a type, text content, two long timestamps and
 * an embedded CommunityInfoVo, and every field is read-only through getters.
 */
package com.quavizo.app.core.data.model.message;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;

import java.util.List;

public class InteractiveMessageListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * add_time and create_time are long here, unlike the int add_time in NewMessageListVo, so
         * values beyond the int range are kept intact.
         */
        private long add_time;
        private int cid;
        /**
         * A nested object that is null when not set.
         */
        private CommunityInfoVo community_info;
        private String content;
        private long create_time;
        private int id;
        private int qid;
        private int type;

        public long getAdd_time() {
            return add_time;
        }

        public int getCid() {
            return cid;
        }

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public String getContent() {
            return content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getId() {
            return id;
        }

        public int getQid() {
            return qid;
        }

        public int getType() {
            return type;
        }
    }
}
