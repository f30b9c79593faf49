/*
 * Home banner items as SubHomeData.DataBean entries; the list stays null until setData assigns it.
 */
package com.quavizo.app.audit.sub.modle;

import java.util.List;

public class SubHomeBannerVo {
    private List<SubHomeData.DataBean> data;

    public List<SubHomeData.DataBean> getData() {
        return data;
    }

    public void setData(List<SubHomeData.DataBean> data) {
        this.data = data;
    }
}
