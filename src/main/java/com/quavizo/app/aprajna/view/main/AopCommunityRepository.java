/*
 * Wraps three server calls, each sent as an audit-style POST. Each method puts its parameters in a
 * TreeMap, which always includes an "api" entry. It turns that map into post data with the
 * inherited createAuditPostData and builds the request URL from the same map. It then subscribes
 * an RxResponseObserver and registers the subscription with addDisposable. On success the generic
 * BaseResponseVo goes through Gson into a concrete type and is passed to the listener, which is
 * also attached to the observer with addListener. The onFailure overrides here are all empty.
 */
package com.quavizo.app.aprajna.view.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.core.data.model.community.integral.IntegralDetailListVo;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.rx.RxResponseObserver;

import config.ApiConfig;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import http.RetrofitClient;
import schedulers.RxSchedulers;
import listener.OnNetWorkListener;

public class AopCommunityRepository extends AuditRepository {

    public void getCommunityUserData(int userId, OnNetWorkListener listener) {
        // A TreeMap keeps the parameters in sorted key order ("api" before "user_id") for both the
        // post data and the URL.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_user_center");
        map.put("user_id", String.valueOf(userId));
        String postData = createAuditPostData(map);
        RxResponseObserver<BaseResponseVo> observer = new RxResponseObserver<BaseResponseVo>(map) {
            @Override
            public void onSuccess(BaseResponseVo responseVo) {
                Gson gson = new Gson();
                // Round-trips through JSON: the response is serialized and parsed again as
                // CommunityUserVo, so the typed object gets whichever fields the generic response
                // held under matching names.
                CommunityUserVo data = gson.fromJson(gson.toJson(responseVo), new TypeToken<CommunityUserVo>() {
                }.getType());
                // With a null listener the request still runs and the parsed result is dropped.
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String str) {
            }
        }.addListener(listener);
        // The same map feeds getRequestUrl and the post data, so URL and body carry one parameter
        // set; compose applies the shared scheduler transformer before subscribeWith starts the
        // call.
        addDisposable(RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postAuditData(ApiConfig.getRequestUrl(map), postData)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(observer));
    }

    public void getIntegralListData(int type,int page, int pagecount, OnNetWorkListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "community_integral_balance");
        // The three ints are sent as decimal strings with no range check, so page 2 with pagecount
        // 20 becomes "2" and "20".
        map.put("type",String.valueOf(type));
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pagecount));
        String postData = createAuditPostData(map);
        RxResponseObserver<BaseResponseVo> observer = new RxResponseObserver<BaseResponseVo>(map) {
            @Override
            public void onSuccess(BaseResponseVo responseVo) {
                Gson gson = new Gson();
                // The same JSON round-trip, here into IntegralDetailListVo.
                IntegralDetailListVo data = gson.fromJson(gson.toJson(responseVo), new TypeToken<IntegralDetailListVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String str) {
            }
        }.addListener(listener);
        addDisposable(RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postAuditData(ApiConfig.getRequestUrl(map), postData)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(observer));
    }

    public void uploadUserIcon(File file, OnNetWorkListener listener) {
        Map<String, String> dataMap = new TreeMap<>();
        dataMap.put("api", "user_icon_apply");
        String postData = createAuditPostData(dataMap);

        // The file goes into a separate map with Object values, so it is sent as a part through
        // createPostPicPartData and not inside the audit text data.
        Map<String, Object> fileMap = new TreeMap<>();
        fileMap.put("upload_user_icon", file);

        RxResponseObserver<BaseResponseVo> observer = new RxResponseObserver<BaseResponseVo>(dataMap) {
            @Override
            public void onSuccess(BaseResponseVo responseVo) {
                Gson gson = new Gson();
                BaseVo data = gson.fromJson(gson.toJson(responseVo), new TypeToken<BaseVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String str) {
            }
        }.addListener(listener);
        // The text post data and the file part are built separately and both passed to
        // postAuditPicData, with the URL still built from dataMap alone.
        addDisposable((Disposable) RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postAuditPicData(ApiConfig.getRequestUrl(dataMap), createPostPicData(postData), createPostPicPartData(fileMap))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(observer));
    }

}
