/*
 * Reply wrapper for a titled and described list of games: data is one DataBean that holds the
 * AuditGameInfoVo list along with its title and description, all behind getters only.
 */
package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditGameCollectionVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each element is a full AuditGameInfoVo, so showDiscount and getGameDesVo are available
         * for every game in the list.
         */
        private List<AuditGameInfoVo> list;
        private String title;
        private String description;

        public List<AuditGameInfoVo> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
