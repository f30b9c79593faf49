/*
 * Game entry that adds a full name, a card list, an int coupon amount, pft and a select flag to
 * GameInfoVo.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

public class AopGameInfoVo extends GameInfoVo {
    private String allGamename;
    private List<CardlistBean> cardlist;
    private int coupon_amount;
    private String pft;
    /**
     * The one field with a setter; false until setSelect changes it.
     */
    private boolean select;

    public String getAllGamename() {
        return allGamename;
    }

    public List<CardlistBean> getCardlist() {
        return cardlist;
    }

    public int getCoupon_amount() {
        return coupon_amount;
    }

    public String getPft() {
        return pft;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
