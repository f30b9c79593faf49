/*
 * Trade page payload: hot goods, new goods and banners, all public lists that are null when the
 * reply omits them.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.List;

public class TransPage {
    public List<AuditTradeGoodInfoVo> hotlist;
    public List<AuditTradeGoodInfoVo> newList;
    public List<MainPageData.BannerData> tutui;
}
