/*
 * Holds a reply whose data bean carries a real name and an ID card number, both read-only text set
 * by parsing.
 */
package com.quavizo.app.core.data.model;

public class RealNameCheckVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String real_name;
        private String id_card;

        public String getReal_name() {
            return real_name;
        }

        public String getId_card() {
            return id_card;
        }
    }
}
