/*
 * Download builds a GET URL from the string and the optional params, enqueues it on the shared
 * RetrofitClient.CLIENT and maps each outcome to an ErrorType. An unusable URL or an unsuccessful
 * or bodiless response gives BAD_SERVER; an I/O failure gives BAD_NETWORK. ErrorType also supplies
 * the user-facing texts that OkHttpUtils and RxObserver reuse.
 */
package com.quavizo.app.network;

import java.io.IOException;
import java.util.Map;

import http.RetrofitClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Plain HTTP GET of a file, handed over as a stream. */
public class NetRequest {

    /**
     * Each constant carries the Chinese message shown to the user.
     */
    public enum ErrorType {
        BAD_NETWORK("网络连接失败，请检查网络"),
        BAD_SERVER("服务异常！");

        private final String errorMessage;

        ErrorType(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public interface NetCallback {
        /** Called on the request thread; the body is read there. */
        void onSuccess(ResponseBody responseBody);

        void onError(ErrorType errorType);
    }

    /** Downloads url (params as query parameters, may be null). */
    public void download(String url, Map<String, String> params, NetCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse gives null for a malformed or non-http(s) address; that error is reported
        // synchronously on the caller's thread, before any request exists.
        if (httpUrl == null) {
            callback.onError(ErrorType.BAD_SERVER);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // addQueryParameter encodes keys and values, so callers pass them raw.
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        RetrofitClient.CLIENT.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(ErrorType.BAD_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The body is handed over unread and still open; the callback then owns it and
                    // must consume or close it.
                    callback.onSuccess(response.body());
                } else {
                    // Closed here because no one else receives this response.
                    response.close();
                    callback.onError(ErrorType.BAD_SERVER);
                }
            }
        });
    }
}
