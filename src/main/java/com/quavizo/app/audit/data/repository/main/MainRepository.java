/*
 * Fetches data for the market group page, the market recommend page and a paged QQ news list.
 * Extending LoginRepository makes its login calls and the inherited submitParams available here as
 * well. Each method builds a TreeMap of parameters keyed by api, submits it, and in the callback
 * parses the JSON into a page-specific model before calling onSuccess. The recommend page also
 * attaches the raw JSON text to its parsed object.
 */
package com.quavizo.app.audit.data.repository.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.AuditBaseVo;
import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleDataVo;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.audit.data.repository.login.LoginRepository;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

/**
 * @Description : 市场推广版 后台 Repository
 */
public class MainRepository extends LoginRepository {


    public void getMarketGroupPageData(final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_group_page");
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    // The group page reply is parsed as ReGameCircleDataVo, and the listener
                    // receives it typed as BaseVo.
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<ReGameCircleDataVo>() {}.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }





    /**
     * 接口 : 市场版 recommend 数据
     *
     * @param listener 网络请求监听
     */
    public void getMarketRecommendPageData(final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_recommend_page");
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    // The reply is parsed as AuditBaseVo and then given the full JSON text through
                    // setJsonResult, so the raw text travels with the object to the listener.
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<AuditBaseVo>() {
                    }.getType());
                    ((AuditBaseVo) baseVo).setJsonResult(jsonData);
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * QQ新闻列表
     */
    public void getQqNewsList(int typeid, int page, int pagecount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_game_news_qq");
        // tf_type is always the fixed value android for this endpoint.
        params.put("tf_type", "android");
        // A typeid of 0 leaves the key out entirely: typeid 0, page 1, pagecount 20 sends only
        // api, tf_type, page and pagecount.
        if (typeid != 0) {
            params.put("typeid", String.valueOf(typeid));
        }
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<InformationListVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }
}
