/*
 * Summary of one trade good for lists: game, good id, picture, price, title, a sold flag, a show
 * time and a pay total. isSelled is the only field with a setter, so a list can mark a good sold
 * in place. gameicon, goods_pic1 and goods_pic2 are public fields read and written directly, with
 * no getters.
 */
package com.quavizo.app.audit.data.model.transaction;

public class AuditTradeGoodInfoVo {
    private String gameid;
    private String gamename;
    private String gid;
    private String goods_pic;
    private String goods_price;
    private String goods_title;
    private int isSelled;
    private int show_time;
    /**
     * An int here, unlike the String field of the same name in
     * AuditTradeGoodDetailInfoVo.DataBean.
     */
    private int xh_pay_total;
    public String gameicon;
    public String goods_pic1;
    public String goods_pic2;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGid() {
        return gid;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public int getIsSelled() {
        return isSelled;
    }

    public void setIsSelled(int isSelled) {
        this.isSelled = isSelled;
    }

    public int getShow_time() {
        return show_time;
    }

    public int getXh_pay_total() {
        return xh_pay_total;
    }
}
