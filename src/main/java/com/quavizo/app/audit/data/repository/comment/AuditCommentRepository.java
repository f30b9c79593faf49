/*
 * Sends comment requests to the audit backend: fetching a comment with its replies, liking a
 * comment, paging reply lists for comments and market content, and posting replies. Most methods
 * put their parameters in a map and pass it to the inherited submitParams with an
 * AuditResponseCallback, whose onResponse parses the response text with Gson into the expected
 * model and passes it to the listener. addCommentReply instead posts directly through Retrofit and
 * RxJava and turns the BaseResponseVo it receives into a BaseVo. A null listener is accepted, and
 * the parsed result is then dropped.
 */
package com.quavizo.app.audit.data.repository.comment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.comment.AuditCommentInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyList;
import com.quavizo.app.audit.data.model.comment.AuditReplyListVo;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.rx.RxResponseObserver;

import config.ApiConfig;

import http.RetrofitClient;
import schedulers.RxSchedulers;
import encoding.Base64Util;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

public class AuditCommentRepository extends AuditRepository {

    //获取评论详情
    public void getCommentInfo(String commentId, final OnNetWorkListener listener){
        // A TreeMap keeps its keys sorted, so the order of the put calls in each method of this
        // class does not change the map's iteration order.
        Map<String,String> params = new TreeMap<>();
        params.put("api","comment_info");
        params.put("cid",commentId);

        // 添加统计信息标记
        params.put("statitics","1");

        // 添加是否获取回复列表标记
        params.put("reply_list","1");
        // The response text reaches onResponse as a string and is parsed into AuditCommentInfoVo;
        // when no listener was passed, the parsing is skipped.
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                if(null != listener){
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditCommentInfoVo>() {}.getType();
                    listener.onSuccess(gson.fromJson(content,type));
                }
            }
        });
    }

    //点赞评论
    public void setCommentLike(String commentId, final OnNetWorkListener listener) {
        Map<String,String> params = new TreeMap<>();
        params.put("api","comment_like");
        params.put("cid",commentId);
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                if(null != listener){
                    listener.onSuccess(new Gson().fromJson(content, BaseVo.class));
                }
            }
        });
    }

    //获取评论回复列表
    public void getCommentReplyList(String commentId,int page,int pagecount,final OnNetWorkListener listener){
        Map<String,String> params = new TreeMap<>();
        params.put("api","comment_reply_list");
        params.put("cid",commentId);
        params.put("page",String.valueOf(page));
        params.put("pagecount",String.valueOf(pagecount));

        // Replies are read as AuditReplyListVo here, while getMarketContentReplyList below reads
        // its reply list into a different model, AuditReplyList.
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                if(null != listener){
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditReplyListVo>() {}.getType();
                    listener.onSuccess(gson.fromJson(content,type));
                }
            }
        });
    }


    // 获取市场内容评论回复列表
    public void getMarketContentReplyList(String cid, int page, int pagecount, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_content_reply_list");
        params.put("cid", cid);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditReplyList>() {
                    }.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }


    //评论回复
    public void addCommentReply(String commentId,String rid,String content,final OnNetWorkListener listener){
        Map<String,String> params = new TreeMap<>();
        params.put("api","comment_reply_add");
        params.put("cid",commentId);
        // The reply text is Base64-encoded from content.getBytes(), which uses the platform
        // default charset (UTF-8 on Android); a null content throws NullPointerException here,
        // before any request is sent.
        params.put("content", Base64Util.encode(content.getBytes()));

        // to_rid is sent only for a non-empty, non-zero target: "" and "0" leave it out, while
        // "15" adds to_rid=15. rid must not be null, and a non-numeric rid such as "abc" makes
        // Integer.parseInt throw NumberFormatException before the request is built.
        if (!rid.isEmpty()&&Integer.parseInt(rid) != 0){
            params.put("to_rid",rid);
        }

        // Skips submitParams: the request path comes from ApiConfig.getRequestPath and the body
        // from createAuditPostData, both built from the same map, and the subscription is
        // registered with addDisposable.
        addDisposable( RetrofitClient.getInstance().getService(ApiConfig.getBaseUrl(), ApiService.class).postRequest(
                ApiConfig.getRequestPath(params),
                createAuditPostData(params))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {
                    // The override has an empty body, so this observer adds no failure handling of
                    // its own.
                    @Override
                    public void onFailure(String msg) {
                    }
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<BaseVo>() {}.getType();
                        // The already parsed BaseResponseVo is written back to JSON and read as
                        // BaseVo, so Gson carries over only the fields whose names match BaseVo.
                        // This conversion runs even when listener is null.
                        BaseVo baseVo = gson.fromJson(gson.toJson(response),type);
                        if(null != listener){
                            listener.onSuccess(baseVo);
                        }
                    }
                }.addListener(listener)));

    }


    // 市场内容评论回复
    public void addMarketContentReply(String cid, String rid, String content, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_content_reply_add");
        params.put("cid", cid);
        params.put("content", Base64Util.encode(content.getBytes()));

        // 如果回复了某条评论，则携带要回复的评论ID
        if (!TextUtils.isEmpty(rid)) {
            params.put("rid", rid);
        }
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }

}
