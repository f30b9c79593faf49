package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

public class TaskSignInfoV2Vo extends BaseVo {
    public static class DataBean {
        public static class SignListBean {
            private int reward_integral;
            private String week_num;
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
