/*
 * Carries one long expiry time inside DataBean. A missing value reads as 0, and the long type
 * holds values beyond the int range.
 */
package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

public class MoneyCardInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long user_card_expiry_time;

        public long getUser_card_expiry_time() {
            return user_card_expiry_time;
        }
    }
}
