/*
 * Read-only holders for a super-user card offer: a card type with a name, price, sub_price and a
 * selected flag, and a coupon with amount, id, expiry label, has_get and range. Neither class
 * assigns its own fields, so each field keeps its Java default (null, 0 or false) unless something
 * outside fills it.
 */
package com.quavizo.app.core.data.model.user.newvip;

public class SuperUserInfoVo {
    public static class CardTypeVo {
        private String name;
        private int price;
        private int sub_price;
        private boolean selected;

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getSub_price() {
            return sub_price;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    public static class CouponVo {
        private String amount;
        private int coupon_id;
        private String expiry_label;
        private String has_get;
        private String range;

        public String getAmount() {
            return amount;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public String getExpiry_label() {
            return expiry_label;
        }

        /**
         * has_get is a String rather than a boolean, so callers have to compare its text instead
         * of testing it as a flag.
         */
        public String getHas_get() {
            return has_get;
        }

        public String getRange() {
            return range;
        }
    }
}
