/*
 * Fetches two kinds of kefu information, each with its own endpoint and response model. Both
 * methods build a one-entry parameter map naming the endpoint and hand it to submitParams with the
 * listener. In each callback Gson parses the JSON into AuditKefuInfoVo or AuditMarketKefuInfoVo
 * before it is passed to onSuccess.
 */
package com.quavizo.app.audit.data.repository.kefu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.kefu.AuditKefuInfoVo;
import com.quavizo.app.audit.data.model.kefu.AuditMarketKefuInfoVo;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

/**
 * @Description : 客服模块
 */
public class KefuRepository extends AuditRepository {

    /**
     * 获取 客服 信息
     */
    public void getKefuInfoData(OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "kefu_info");
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    // The anonymous TypeToken subclass carries AuditKefuInfoVo as the target type,
                    // so Gson builds that class even though the variable is declared as BaseVo.
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<AuditKefuInfoVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * 获取 市场版 客服 信息
     */
    public void getMarketKefuInfoData(OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // Same flow as getKefuInfoData, differing only in the endpoint name and the
        // AuditMarketKefuInfoVo response type.
        params.put("api", "market_kefu");
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<AuditMarketKefuInfoVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }
}
