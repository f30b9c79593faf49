/*
 * Carries a status string and a list of InfoBean title and day pairs inside DataBean. status is
 * the only field with a setter, so code can update it in place while info stays as received.
 */
package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class SuperBirthdayRewardVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InfoBean> info;
        private String status;

        public List<InfoBean> getInfo() {
            return info;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public static class InfoBean {
            private String title;
            /**
             * day is kept as a string, not a number.
             */
            private String day;

            public String getTitle() {
                return title;
            }

            public String getDay() {
                return day;
            }
        }
    }
}
