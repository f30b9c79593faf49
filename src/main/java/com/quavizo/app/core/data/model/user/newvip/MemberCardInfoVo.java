/*
 * Describes card options under data. DataBean holds the current card id, status values, expiry
 * text, a url and a list of CardInfoVo options. Each CardInfoVo carries price and name strings
 * plus two CouponInfo objects, month and rebate, each with an amount, a count and an expiry. open
 * and select are the only fields with setters, so they are the only values code can change after
 * reading.
 */
package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class MemberCardInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class CardInfoVo {
        private String day;
        private int id;
        private CouponInfo month;
        private String name;
        private String price;
        private CouponInfo rebate;
        private int total;
        /**
         * open and select default to false. Nothing here keeps only one option selected across the
         * list.
         */
        private boolean open;
        private boolean select;

        public String getDay() {
            return day;
        }

        public int getId() {
            return id;
        }

        public CouponInfo getMonth() {
            return month;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public CouponInfo getRebate() {
            return rebate;
        }

        public int getTotal() {
            return total;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class CouponInfo {
        /**
         * amount and num are ints that default to 0, while expiry is kept as text.
         */
        private int amount;
        private int num;
        private String expiry;

        public int getAmount() {
            return amount;
        }

        public int getNum() {
            return num;
        }

        public String getExpiry() {
            return expiry;
        }
    }

    /**
     * card_id is a plain int; nothing here links it to an id inside card_info.
     */
    public static class DataBean {
        private int card_id;
        private List<CardInfoVo> card_info;
        private String expiry;
        private int month_status;
        private int status;
        private String url;

        public int getCard_id() {
            return card_id;
        }

        public List<CardInfoVo> getCard_info() {
            return card_info;
        }

        public String getExpiry() {
            return expiry;
        }

        public int getMonth_status() {
            return month_status;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
