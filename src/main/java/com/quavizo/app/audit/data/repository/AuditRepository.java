/*
 * Builds and sends requests from a parameter map. submitParams and submitWithPic turn the map into
 * a form or multipart body. post then sends that body with RetrofitClient's shared client inside
 * an Observable composed with RxSchedulers.io_main, and hands the body text to the callback. The
 * request URL is built from the caller's map while the body uses the map withUser returns, so both
 * must stay in step on keys such as api. getUserInfo shows the whole path: it posts user_info,
 * patches the token into the reply and stores the parsed user in UserSession.
 */
package com.quavizo.app.audit.data.repository;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.data.repository.user.BaseRepository;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.rx.RxResponseObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import config.ApiConfig;
import http.RetrofitClient;
import io.reactivex.Observable;
import listener.OnNetWorkListener;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import schedulers.RxSchedulers;

/**
 * Repository of the audit-side calls: the map is posted as form fields (uid and token added while
 * logged in) to the base URL with its api as query parameter; the callback gets the raw JSON reply.
 */
public class AuditRepository extends BaseRepository {

    /**
     * An ApiService bound to the base URL, created once for each repository instance as the object
     * is constructed.
     */
    protected final ApiService iApiService = RetrofitClient.getInstance().create(ApiConfig.getBaseUrl(), ApiService.class);

    public void submitParams(Map<String, String> params, OnNetWorkListener listener, AuditResponseCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : withUser(params).entrySet()) {
            // A key whose value is null is left out of the body entirely rather than sent as an
            // empty field.
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        // The URL is built from the caller's own map, not from the map withUser returned, so only
        // the body carries withUser's entries.
        post(params, form.build(), listener, callback);
    }

    /** As submitParams, as multipart with each file a part under its key. */
    public void submitWithPic(Map<String, String> params, Map<String, File> fileParams, OnNetWorkListener listener, AuditResponseCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : withUser(params).entrySet()) {
            if (e.getValue() != null) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        // A null fileParams gives a body of text fields only; each file becomes one part named by
        // its map key.
        if (fileParams != null) {
            for (Map.Entry<String, File> e : fileParams.entrySet()) {
                body.addPart(filePart(e.getKey(), e.getValue()));
            }
        }
        post(params, body.build(), listener, callback);
    }

    /** The encoded post data as the "data" part of a multipart request. */
    public RequestBody createPostPicData(String postData) {
        // postData is sent as the text it is, with no further encoding here.
        return RequestBody.create(MediaType.parse("text/plain"), postData);
    }

    /** One multipart part per file in the map. */
    public List<MultipartBody.Part> createPostPicPartData(Map<String, Object> fileMap) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Entries whose value is not a File, null included, are skipped, so the list can be
        // shorter than the map; an empty map gives an empty list.
        for (Map.Entry<String, Object> e : fileMap.entrySet()) {
            if (e.getValue() instanceof File) {
                parts.add(filePart(e.getKey(), (File) e.getValue()));
            }
        }
        return parts;
    }

    /** Fetches the user's info (api user_info) and keeps it, with this token, as the session's user. */
    public void getUserInfo(int uid, String token, String username, OnNetWorkListener listener) {
        // The TreeMap keeps keys sorted, so the map iterates as api, token, uid, username.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_info");
        params.put("uid", String.valueOf(uid));
        params.put("token", token);
        params.put("username", username);
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                // The reply must be a JSON object, or getAsJsonObject throws before the session or
                // the listener is touched.
                JsonObject reply = JsonParser.parseString(jsonData).getAsJsonObject();
                JsonElement data = reply.get("data");
                // When data is an object without a token, the token this call was made with is
                // added to it, so the stored user keeps a token; a token already in the reply is
                // left as is. For example, data {"uid":5} becomes {"uid":5,"token":<token
                // argument>}.
                if (data != null && data.isJsonObject() && !data.getAsJsonObject().has("token")) {
                    data.getAsJsonObject().addProperty("token", token);
                }
                LhhUserInfoVo vo = new Gson().fromJson(reply, LhhUserInfoVo.class);
                // The session is updated only for an OK state with non-null data, but the listener
                // gets the parsed reply either way and must check the state itself.
                if (vo.isStateOK() && vo.getData() != null) {
                    UserSession.getInstance().setUserInfo(vo.getData());
                }
                // A null listener is allowed; the session is still updated.
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }

    private static MultipartBody.Part filePart(String name, File file) {
        // Every file is sent as application/octet-stream whatever its real type, with the file's
        // own name as the part's filename.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    private void post(Map<String, String> params, RequestBody body, OnNetWorkListener listener, AuditResponseCallback callback) {
        // The request is built once, outside the callable, so the same Request is used if the
        // Observable is subscribed again.
        Request request = new Request.Builder().url(ApiConfig.getRequestUrl(params)).post(body).build();
        addDisposable(Observable.fromCallable(() -> {
            // The call runs synchronously inside the callable; try-with-resources closes the
            // response after the body is read, and a missing body becomes an empty string.
            try (Response response = RetrofitClient.CLIENT.newCall(request).execute()) {
                return response.body() == null ? "" : response.body().string();
            }
        }).compose(RxSchedulers.io_main()).subscribeWith(new RxResponseObserver<String>(params) {
            @Override
            public void onSuccess(String json) {
                callback.onResponse(json);
            }

            // The callback hears nothing on failure; only onSuccess reaches it.
            @Override
            public void onFailure(String msg) {
            }
        }.addListener(listener)));
    }
}
