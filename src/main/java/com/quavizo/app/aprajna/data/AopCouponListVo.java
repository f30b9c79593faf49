/*
 * BaseVo reply whose data field holds the coupon rows; it is null when the reply has none.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AopCouponListVo extends BaseVo {
    private List<AopCouponInfoVo> data;

    public List<AopCouponInfoVo> getData() {
        return data;
    }
}
