/*
 * Loads three kinds of message lists from the audit backend and passes each parsed result to the
 * caller's OnNetWorkListener. Each method follows the same path. It puts the request parameters in
 * a sorted map and builds the POST body and the URL from that map. It then sends the request
 * through ApiService.postAuditData on the configured schedulers and registers the subscription
 * with addDisposable. On success the generic BaseResponseVo is converted into a typed list model.
 * Only the comment-message call also reports a page state under StateEventKeys.COMMENT_MESSAGES.
 */
package com.quavizo.app.aprajna.view.other.message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.message.InteractiveMessageListVo;
import com.quavizo.app.core.data.model.message.MessageListVo;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.rx.RxResponseObserver;

import config.ApiConfig;
import constants.StateEventKeys;

import http.RetrofitClient;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

import schedulers.RxSchedulers;

public class AopMessageRepository extends AuditRepository {

    /**
     * 功能：获取评论信息
     *
     * @param page              page number
     * @param pageCount         items per page
     * @param onNetWorkListener receives the parsed result
     */
    public void getCommentMessages(int page, int pageCount,
                                   OnNetWorkListener onNetWorkListener) {
        // A TreeMap keeps its keys sorted, so the body and the URL builder both get the parameters
        // in the same order, here api, page, pagecount.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_user_interaction");
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageCount));
        // The same map feeds the body (createAuditPostData), the URL (ApiConfig.buildUrl) and the
        // observer's constructor.
        String data = createAuditPostData(map);
        // The observer also gets the caller's listener through addListener, and addDisposable
        // takes the subscription that subscribeWith returns.
        addDisposable(RetrofitClient.getInstance().createService(
                        ApiConfig.getBaseUrl(),
                        ApiService.class).postAuditData(ApiConfig.buildUrl(map), data)
                .compose(RxSchedulers.applySchedulers()).subscribeWith(
                        new RxResponseObserver<BaseResponseVo>(map) {
                            @Override
                            public void onSuccess(BaseResponseVo baseVo) {
                                // The response is written back to JSON and read again as
                                // InteractiveMessageListVo, so the typed model is filled from
                                // fields of the same JSON names.
                                Gson gson = new Gson();
                                InteractiveMessageListVo listVo = gson.fromJson(
                                        gson.toJson(baseVo),
                                        new TypeToken<InteractiveMessageListVo>() {
                                        }.getType());
                                // A null listener is allowed, and the page state below is still
                                // reported.
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(listVo);
                                }
                                // Success, no network and failure each send their own code under
                                // the same state key; on no network the base handling runs first.
                                showPageState(StateEventKeys.COMMENT_MESSAGES, "4");
                            }
                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                                showPageState(StateEventKeys.COMMENT_MESSAGES, "1");
                            }
                            @Override
                            public void onFailure(String msg) {
                                showPageState(StateEventKeys.COMMENT_MESSAGES, "2");
                            }
                        }.addListener(onNetWorkListener)));
    }

    /**
     * 功能：账号动态-游戏变动
     *
     * @param logTime           only sent when greater than 0
     * @param onNetWorkListener receives the parsed result
     */
    public void getDynamicGameMessageData(long logTime,
                                          OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "msg_gamechange");
        // A logTime of 0 or less leaves the key out entirely, e.g. logTime 0 sends only api.
        if (logTime > 0) {
            map.put("logtime", String.valueOf(logTime));
        }
        String data = createAuditPostData(map);
        addDisposable(RetrofitClient.getInstance().createService(
                        ApiConfig.getBaseUrl(),
                        ApiService.class).postAuditData(ApiConfig.buildUrl(map), data)
                .compose(RxSchedulers.applySchedulers()).subscribeWith(
                        new RxResponseObserver<BaseResponseVo>(map) {
                            @Override
                            public void onSuccess(BaseResponseVo baseVo) {
                                Gson gson = new Gson();
                                // Same JSON round trip as above, here into MessageListVo.
                                MessageListVo listVo = gson.fromJson(
                                        gson.toJson(baseVo),
                                        new TypeToken<MessageListVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(listVo);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                            }
                        }.addListener(onNetWorkListener)));
    }

    /**
     * 功能：获取客服信息
     *
     * @param page              page number of the messages of every type
     * @param onNetWorkListener receives the parsed result
     */
    public void getKefuMessageData(int page,
                                   OnNetWorkListener onNetWorkListener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "msg_kefumsg");
        // Only page is sent, with no pagecount, so the map holds just api and page.
        map.put("page", String.valueOf(page));
        String data = createAuditPostData(map);
        addDisposable(RetrofitClient.getInstance().createService(
                        ApiConfig.getBaseUrl(),
                        ApiService.class)
                .postAuditData(ApiConfig.buildUrl(map), data)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(
                        new RxResponseObserver<BaseResponseVo>(map) {
                            @Override
                            public void onSuccess(BaseResponseVo baseVo) {
                                Gson gson = new Gson();
                                MessageListVo listVo = gson.fromJson(
                                        gson.toJson(baseVo),
                                        new TypeToken<MessageListVo>() {
                                        }.getType());
                                if (onNetWorkListener != null) {
                                    onNetWorkListener.onSuccess(listVo);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                            }
                        }.addListener(onNetWorkListener)));
    }
}
