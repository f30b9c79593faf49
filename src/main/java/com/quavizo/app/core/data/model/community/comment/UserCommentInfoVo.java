package com.quavizo.app.core.data.model.community.comment;

import java.util.List;

public class UserCommentInfoVo {
    public static class DataBean {
        private List<CommentInfoVo.DataBean> list;

        public List<CommentInfoVo.DataBean> getList() {
            return list;
        }
    }
}
