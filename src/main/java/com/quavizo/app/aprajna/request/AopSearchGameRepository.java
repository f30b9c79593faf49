/*
 * Fetches game-filter data and game-ranking data from the audit base URL. Each method turns a
 * parameter map into a post body with createAuditPostData, sends it through the Retrofit
 * ApiService, applies RxSchedulers.applySchedulers, and registers the subscription with
 * addDisposable. Each generic BaseResponseVo reply is converted into its concrete view object by
 * serializing it to JSON with Gson and parsing it back, and the result is then passed to the
 * OnNetWorkListener.
 */
package com.quavizo.app.aprajna.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.game.new0809.MainGameRankDataVo;
import com.quavizo.app.core.data.model.game.search.GameSearchDataVo;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.rx.RxResponseObserver;

import config.ApiConfig;

import http.RetrofitClient;

import schedulers.RxSchedulers;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

public class AopSearchGameRepository extends AopClassificationRepository {



    /**
     * 游戏 筛选 data
     */
    public void getGameSearchData(final OnNetWorkListener onNetWorkListener) {
        // The map starts empty, so the post body holds only what createAuditPostData puts into it.
        Map<String, String> map = new TreeMap<>();

        String json = createAuditPostData(map);  // 请求
        addDisposable(RetrofitClient.getInstance()
                .createService(ApiConfig.getAuditBaseUrl(), ApiService.class)
                .postAuditData(json)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String errorInfo) {
                    }

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        // vo is typed only as BaseResponseVo, so it is written out as JSON and
                        // read back as GameSearchDataVo. Fields whose names do not match keep
                        // their defaults, and Gson ignores extra JSON keys.
                        String json = gson.toJson(vo);

                        GameSearchDataVo dataVo = gson.fromJson(json, new TypeToken<GameSearchDataVo>() {
                        }.getType());
                        // When the listener is null, the parsed result is dropped.
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(dataVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }


    /**
     * 游戏 排行榜
     */
    public void getMainRankingData(Map<String, String> map,final OnNetWorkListener onNetWorkListener) {

        // The caller's map is used twice: it is serialized into the post body and also given to
        // RxResponseObserver.
        String json = createAuditPostData(map);  // 请求
        addDisposable(RetrofitClient.getInstance()
                .createService(ApiConfig.getAuditBaseUrl(), ApiService.class)
                .postAuditData(json)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(map) {
                    @Override
                    public void onFailure(String errorInfo) {}

                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        Gson gson = new Gson();
                        String json = gson.toJson(vo);
                        // The same JSON round-trip as in getGameSearchData, here producing
                        // MainGameRankDataVo.
                        MainGameRankDataVo dataVo = gson.fromJson(json, new TypeToken<MainGameRankDataVo>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(dataVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }




}
