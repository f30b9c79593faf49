/*
 * Reply wrapper whose data is one DataBean of contact strings: kefu_phone, qq_num, qq_qun and
 * ts_email. DataBean has getters only, and each returns the stored string unchanged.
 */
package com.quavizo.app.audit.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

public class AuditMarketKefuInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String kefu_phone;
        private String qq_num;
        private String qq_qun;
        private String ts_email;

        public String getKefu_phone() {
            return kefu_phone;
        }

        public String getQq_num() {
            return qq_num;
        }

        public String getQq_qun() {
            return qq_qun;
        }

        public String getTs_email() {
            return ts_email;
        }
    }
}
