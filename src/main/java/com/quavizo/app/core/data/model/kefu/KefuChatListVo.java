package com.quavizo.app.core.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** The user's conversation with customer service, oldest message first. */
public class KefuChatListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        /** 1: written by customer service, 0: by the user. */
        private int is_kefu;

        public String getContent() {
            return content;
        }

        public int getIs_kefu() {
            return is_kefu;
        }
    }
}
