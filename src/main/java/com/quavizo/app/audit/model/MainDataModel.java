/*
 * Fetches the market index page data. requestMarketIndex posts a form map naming the api to the
 * configured API URL. Each parsed BaseMessage is passed to dispatchResult, which routes it to the
 * caller's ResultCallback as success data or as an error message. The returned Disposable lets the
 * caller cancel the request.
 */
package com.quavizo.app.audit.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.network.NetRequest;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.BaseRequest;

import config.ApiConfig;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.Map;

public class MainDataModel extends BaseRequest {

    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onError(String msg);
    }

    /**
     * Declared to throw Exception so it can run inside the subscribe lambda. An empty server
     * message is replaced by the generic bad-server text before onError is called.
     */
    private static void dispatchResult(ResultCallback callback, BaseMessage response) throws Exception {
        if (response.isSuccess()) {
            callback.onSuccess(response.data);
        } else {
            if (TextUtils.isEmpty(response.message)) {
                response.message = NetRequest.ErrorType.BAD_SERVER.getErrorMessage();
            }
            callback.onError(response.message);
        }
    }

    public Disposable requestMarketIndex(ResultCallback<MainData> callback) {
        Map<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("api", "market_index_page");

        // The anonymous TypeToken subclass keeps the full generic type BaseMessage<MainData> at
        // runtime, so the data field is parsed as MainData.
        return httpClient.postRequest(new TypeToken<BaseMessage<MainData>>() {
                }, ApiConfig.getApiUrl(), dataMap)
                .subscribe(response -> dispatchResult(callback, response)
                );
    }
}
