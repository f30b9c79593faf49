package com.quavizo.app.core.data.repository.user;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.rx.RxResponseObserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import config.ApiConfig;
import http.RetrofitClient;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import listener.OnNetWorkListener;
import org.greenrobot.eventbus.EventBus;
import schedulers.RxSchedulers;

/**
 * Base of the repositories: encodes request bodies (with the logged-in user's uid and token),
 * keeps the subscriptions and posts page states to the screens.
 */
public class BaseRepository {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** A page state for the screen whose getStateEventKey() is key: "1" no network, "2" failed, "4" loaded. */
    public static class PageState {
        public final Object key;
        public final String state;

        PageState(Object key, String state) {
            this.key = key;
            this.state = state;
        }
    }

    /** Posts the page state on the EventBus. */
    protected void showPageState(Object key, String state) {
        EventBus.getDefault().post(new PageState(key, state));
    }

    /** Base64 of the JSON object of the map. */
    public String createPostData(Map<String, String> params) {
        return base64(new Gson().toJson(withUser(params)));
    }

    /** Base64 of the url-encoded form k=v&k2=v2 of the map. */
    public String createAuditPostData(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : withUser(params).entrySet()) {
                if (e.getValue() == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return base64(sb.toString());
    }

    /** The game list (api gamelist) with the given filters. */
    public void getGameList(Map<String, String> params, OnNetWorkListener listener) {
        Map<String, String> map = ApiConfig.getParams(params);
        map.put("api", "gamelist");
        addDisposable(RetrofitClient.getInstance().create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(map), createPostData(map))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        BaseVo vo = gson.fromJson(gson.toJson(data), new TypeToken<BaseResponseVo>() {
                        }.getType());
                        if (listener != null) {
                            listener.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                }.addListener(listener)));
    }

    /** A sorted copy of the map with uid and token added while a user is logged in. */
    protected Map<String, String> withUser(Map<String, String> params) {
        Map<String, String> map = ApiConfig.getParams(params);
        LhhUserInfoVo.DataBean user = UserSession.getInstance().getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            map.putIfAbsent("uid", String.valueOf(user.getUid()));
            map.putIfAbsent("token", user.getToken());
        }
        return map;
    }

    private static String base64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
