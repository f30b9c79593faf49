/*
 * BaseVo reply whose data is a list of GameInfoVo coupon entries, null when the reply has none.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

public class AopNewGameCouponItemVo extends BaseVo {
    private List<GameInfoVo.CouponListBean> data;

    public List<GameInfoVo.CouponListBean> getData() {
        return data;
    }
}
