/*
 * Reply for a circle: BaseVo's fields plus a DataBean holding two lists of AuditCircleGameVo, user
 * and recommended. Both lists, like data itself, have no setter and stay null until assigned from
 * outside the class.
 */
package com.quavizo.app.audit2.data.circle;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditCircleVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The circle's games: the user's own and the recommended ones. */
    public static class DataBean {
        private List<AuditCircleGameVo> user;
        private List<AuditCircleGameVo> recommended;

        public List<AuditCircleGameVo> getUser() {
            return user;
        }

        public List<AuditCircleGameVo> getRecommended() {
            return recommended;
        }
    }
}
