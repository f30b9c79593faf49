/*
 * Reply wrapper whose data is one DataBean grouping several game lists. fuli_list and
 * recommend_list hold the lighter AuditBoutiqueGameVo, while hot_list, newest_list and
 * selected_list hold full AuditGameInfoVo records, and slider_list holds AuditBannerVo entries.
 * DataBean exposes getters only, so the lists are returned as stored.
 */
package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditHomeGameIndexVo extends BaseVo {
    private AuditHomeGameIndexVo.DataBean data;

    public AuditHomeGameIndexVo.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AuditBoutiqueGameVo> fuli_list;
        private List<AuditGameInfoVo> hot_list;
        /**
         * A single int kept beside the lists; AuditTabGameInfoVo carries a field of the same name
         * and type.
         */
        private int max_gameid;
        private List<AuditGameInfoVo> newest_list;
        private List<AuditBoutiqueGameVo> recommend_list;
        private List<AuditGameInfoVo> selected_list;
        private List<AuditBannerVo> slider_list;

        public List<AuditBoutiqueGameVo> getFuli_list() {
            return fuli_list;
        }

        public List<AuditGameInfoVo> getHot_list() {
            return hot_list;
        }

        public int getMax_gameid() {
            return max_gameid;
        }

        public List<AuditGameInfoVo> getNewest_list() {
            return newest_list;
        }

        public List<AuditBoutiqueGameVo> getRecommend_list() {
            return recommend_list;
        }

        public List<AuditGameInfoVo> getSelected_list() {
            return selected_list;
        }

        public List<AuditBannerVo> getSlider_list() {
            return slider_list;
        }
    }
}
