/*
 * Holds a reply whose only statistic is be_praised_count, read through data.community_stat. Gson
 * leaves either nested bean null when the reply lacks its key, so callers must check both levels.
 */
package com.quavizo.app.core.data.model.community;

import com.quavizo.app.core.data.model.BaseVo;

public class CommunityUserVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class CommunityStatBean {
        private int be_praised_count;

        public int getBe_praised_count() {
            return be_praised_count;
        }
    }

    public static class DataBean {
        private CommunityUserVo.CommunityStatBean community_stat;

        public CommunityUserVo.CommunityStatBean getCommunity_stat() {
            return community_stat;
        }
    }
}
