/*
 * Requests one page of news items and hands the parsed result to a listener. The parameter map
 * names the endpoint and the paging values and is passed to the inherited submitParams together
 * with the listener. The callback's onResponse turns the returned JSON into an InformationListVo
 * through InformationListType before calling onSuccess.
 */
package com.quavizo.app.audit.data.repository.information;

import com.google.gson.Gson;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

/**
 * @Description : 新闻模块接口
 */
public class InformationRepository extends AuditRepository {

    /**
     * 新闻列表
     */
    public void getNewsList(int page, int pagecount, OnNetWorkListener listener) {
        // TreeMap keeps keys sorted, so anything iterating the parameters sees api, page,
        // pagecount in that order.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_game_news");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                // With no listener the reply is dropped without being parsed.
                if (listener != null) {
                    BaseVo baseVo = new Gson().fromJson(jsonData, new InformationListType().getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }
}
