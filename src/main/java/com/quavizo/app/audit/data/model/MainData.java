/*
 * Holds three lists of BuyData, list_rm, list_ys and list_zs, as public fields with no accessors;
 * each stays null until assigned.
 */
package com.quavizo.app.audit.data.model;

import java.util.List;

public class MainData {
    public List<BuyData> list_rm;
    public List<BuyData> list_ys;
    public List<BuyData> list_zs;

    public static class BuyData {
        public String gameicon;
        public int gameid;
        public String gamename;
        public int gid;
        public String goods_price;
    }
}
