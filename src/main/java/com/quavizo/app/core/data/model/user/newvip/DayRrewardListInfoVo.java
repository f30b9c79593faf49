/*
 * Groups per-day reward labels into RewardVo entries, each holding a list of DayRewardVo plus a
 * week label and two flags. The outer class has no fields, so the nested classes are used
 * directly.
 */
package com.quavizo.app.core.data.model.user.newvip;

import java.util.List;

public class DayRrewardListInfoVo {
    public static class DayRewardVo {
        private String day_label;
        private String reward_name;

        public String getDay_label() {
            return day_label;
        }

        public String getReward_name() {
            return reward_name;
        }
    }

    public static class RewardVo {
        private List<DayRewardVo> reward_list;
        private String week_label;
        /**
         * notTo and today have getters only and default to false when not set.
         */
        private boolean notTo;
        private boolean today;

        public List<DayRewardVo> getReward_list() {
            return reward_list;
        }

        public String getWeek_label() {
            return week_label;
        }

        public boolean isNotTo() {
            return notTo;
        }

        public boolean isToday() {
            return today;
        }
    }
}
