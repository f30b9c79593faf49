/*
 * Holds a user's comments page: DataBean pairs a CommunityInfoVo summary with a list of
 * CommentInfoVo.DataBean entries, both read from data.
 */
package com.quavizo.app.core.data.model.community.comment;

import com.quavizo.app.core.data.model.community.CommunityInfoVo;

import java.util.List;

public class UserCommentInfoVo {
    public static class DataBean {
        private CommunityInfoVo community_info;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }
        private List<CommentInfoVo.DataBean> list;

        public List<CommentInfoVo.DataBean> getList() {
            return list;
        }
    }
}
