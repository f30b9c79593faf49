/*
 * Carries an amount and a title inside DataBean. amount is a string, so any arithmetic on it needs
 * a parse first.
 */
package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

public class BirthdayRewardVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String amount;
        private String title;

        public String getAmount() {
            return amount;
        }

        public String getTitle() {
            return title;
        }
    }
}
