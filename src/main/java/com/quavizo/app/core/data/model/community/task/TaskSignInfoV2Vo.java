/*
 * Holds the sign-in reply. data has the list of sign entries, today_sign, the number of sign_days
 * and an integral figure. Each SignListBean gives its reward_integral, a week_num label and
 * whether it is signed.
 */
package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class TaskSignInfoV2Vo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SignListBean> sign_list;
        /** 1 when the user has signed in today. */
        private int today_sign;
        private int sign_days;
        private int integral;

        public List<SignListBean> getSign_list() {
            return sign_list;
        }

        public int getToday_sign() {
            return today_sign;
        }

        public int getSign_days() {
            return sign_days;
        }

        public int getIntegral() {
            return integral;
        }

        public static class SignListBean {
            private int reward_integral;
            private String week_num;
            /**
             * Gson matches the key is_signed to this field by its name. The getter is isIs_signed
             * because the field name already starts with "is".
             */
            private boolean is_signed;

            public int getReward_integral() {
                return reward_integral;
            }

            public String getWeek_num() {
                return week_num;
            }

            public boolean isIs_signed() {
                return is_signed;
            }
        }
    }
}
