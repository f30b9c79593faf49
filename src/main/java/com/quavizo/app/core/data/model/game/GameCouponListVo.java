/*
 * Holds a reply whose data is a list of coupons. Each coupon has a float amount and three
 * read-only texts: expiry, range and use_cdt.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class GameCouponListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A float, so an amount such as 5.5 keeps its fraction.
         */
        private float amount;
        private String expiry;
        private String range;
        private String use_cdt;

        public float getAmount() {
            return amount;
        }

        public String getExpiry() {
            return expiry;
        }

        public String getRange() {
            return range;
        }

        public String getUse_cdt() {
            return use_cdt;
        }
    }
}
