/*
 * Request wraps the blocking post in fromCallable, turns any thrown error into a failure message
 * and switches threads with RxSchedulers.io_main. requestObservable and postRequest return request
 * unchanged. Post sends the map's non-null entries as form fields on RetrofitClient.CLIENT and
 * parses the reply with Gson into the caller's TypeToken type.
 */
package com.quavizo.app.network.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.network.NetRequest;

import java.io.IOException;
import java.util.Map;

import http.RetrofitClient;
import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import schedulers.RxSchedulers;

/**
 * Posts a parameter map as form fields and parses the reply. A failed request yields a
 * BaseMessage without success whose message is the NetRequest.ErrorType text.
 */
public class OkHttpUtils {

    private final Gson gson = new Gson();

    public <T> Observable<BaseMessage<T>> request(TypeToken<BaseMessage<T>> type, String url, Map<String, String> map) {
        // An IOException maps to BAD_NETWORK and any other error, such as a Gson parse failure, to
        // BAD_SERVER, so errors thrown by post reach subscribers as ordinary messages.
        return Observable.fromCallable(() -> this.<T>post(type, url, map))
                .onErrorReturn(e -> failure(e instanceof IOException ? NetRequest.ErrorType.BAD_NETWORK : NetRequest.ErrorType.BAD_SERVER))
                .compose(RxSchedulers.io_main());
    }

    public <T> Observable<BaseMessage<T>> requestObservable(TypeToken<BaseMessage<T>> type, String url, Map<String, String> map) {
        return request(type, url, map);
    }

    public <T> Observable<BaseMessage<T>> postRequest(TypeToken<BaseMessage<T>> type, String url, Map<String, String> map) {
        return request(type, url, map);
    }

    private <T> BaseMessage<T> post(TypeToken<BaseMessage<T>> type, String url, Map<String, String> map) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // Entries with a null value are skipped rather than sent.
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        // try-with-resources closes the response after string() has read the whole body.
        try (Response response = RetrofitClient.CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            // The HTTP status is not checked, so an error page's body is parsed like any other;
            // Gson returns null for an empty body, which becomes BAD_SERVER below.
            BaseMessage<T> message = response.body() == null ? null : gson.fromJson(response.body().string(), type.getType());
            return message == null ? failure(NetRequest.ErrorType.BAD_SERVER) : message;
        }
    }

    private static <T> BaseMessage<T> failure(NetRequest.ErrorType errorType) {
        BaseMessage<T> message = new BaseMessage<>();
        // Status "error" makes isSuccess return false.
        message.status = "error";
        message.message = errorType.getErrorMessage();
        return message;
    }
}
