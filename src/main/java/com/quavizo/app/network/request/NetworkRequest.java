/*
 * Request classes extend this to get okHttpUtils, the same instance as BaseRequest's httpClient.
 * setUserMap adds login fields to a caller's map. getNewsList builds a sorted parameter map, calls
 * onStart at once and posts through OkHttpUtils.request. The parsed BaseMessage is then routed to
 * onSuccess or onError.
 */
package com.quavizo.app.network.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.network.NetRequest;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import config.ApiConfig;
import io.reactivex.disposables.Disposable;

/** Request class base: the HTTP helper, the user's uid/token, and the news feed. */
public class NetworkRequest extends BaseRequest {

    /**
     * Alias of the inherited httpClient, not a second client.
     */
    protected final OkHttpUtils okHttpUtils = httpClient;

    public interface NewsCallback {
        void onStart();

        void onError(String msg);

        void onSuccess(List<InfoNew> data);
    }

    /** Adds uid and token of the logged-in user. */
    public void setUserMap(Map<String, String> map) {
        LhhUserInfoVo.DataBean user = UserSession.getInstance().getUserInfo();
        // With no user or an empty token the map is left unchanged, so the request goes out
        // without uid and token.
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            map.put("uid", String.valueOf(user.getUid()));
            map.put("token", user.getToken());
        }
    }

    /** One page (10 items) of the news feed; type 0 is the whole feed, another value one category. */
    public Disposable getNewsList(int page, int type, NewsCallback callback) {
        // TreeMap iterates in key order, so the form fields are sent sorted by name.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market_game_news_qq");
        map.put("tf_type", "android");
        if (type != 0) {
            map.put("typeid", String.valueOf(type));
        }
        map.put("page", String.valueOf(page));
        map.put("pagecount", "10");
        // onStart runs on the calling thread before the request is subscribed.
        callback.onStart();
        return okHttpUtils.request(new TypeToken<BaseMessage<List<InfoNew>>>() {
        }, ApiConfig.getRequestUrl(), map).subscribe(message -> {
            if (message.isSuccess()) {
                callback.onSuccess(message.data);
            } else {
                // Network failures land here too, because OkHttpUtils turns them into a non-ok
                // message carrying the ErrorType text; an empty server msg falls back to the
                // BAD_SERVER text.
                callback.onError(TextUtils.isEmpty(message.message) ? NetRequest.ErrorType.BAD_SERVER.getErrorMessage() : message.message);
            }
        });
    }
}
