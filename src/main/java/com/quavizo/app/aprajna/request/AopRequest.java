/*
 * Fetches a user's comment list, their question list and their comment and question counts from
 * the base URL, using the inherited okHttpUtils. Each method builds a sorted parameter map, adds
 * the session's user_id only for a logged-in user, passes the map to setUserMap, calls the
 * listener's onStart, then subscribes. A successful BaseMessage's data goes to onSuccess, and a
 * failed reply or a thrown error goes to onError. getCount sends two requests and waits for both
 * before making one callback. The returned Disposable lets the caller cancel the pending request.
 */
package com.quavizo.app.aprajna.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.network.NetRequest;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.NetworkRequest;

import config.ApiConfig;

import errors.ErrorConsumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AopRequest extends NetworkRequest {

    /**
     * Requests page number `page` of the comment list, with the page size fixed at 12, and hands
     * the parsed DataBean to the getter.
     */
    public Disposable getCommentList(int page, OnCommentListGet getter) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_user_list");
        LhhUserInfoVo.DataBean dataBean = UserSession.getInstance().getUserInfo();

        // user_id is added only when the session has user info with a non-empty token and a uid
        // other than 0; otherwise the request goes out without it.
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getToken()) && dataBean.getUid() != 0) {
            map.put("user_id", String.valueOf(dataBean.getUid()));
        }
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(12));
        setUserMap(map);
        // onStart runs before the request is subscribed, so the caller is notified before any
        // success or error callback.
        getter.onStart();
        // Errors thrown while requesting or parsing reach the second consumer, which discards the
        // throwable and reports the generic BAD_SERVER message.
        return okHttpUtils.requestObservable(new TypeToken<BaseMessage<UserCommentInfoVo.DataBean>>() {
        }, ApiConfig.getBaseUrl(), map)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        getter.onSuccess(message.data);
                    } else {
                        // A failed reply with an empty message is given the BAD_SERVER text before
                        // it reaches onError.
                        if (TextUtils.isEmpty(message.message)) {
                            message.message = NetRequest.ErrorType.BAD_SERVER.getErrorMessage();
                        }
                        getter.onError(message.message);
                    }
                }, throwable -> getter.onError(NetRequest.ErrorType.BAD_SERVER.getErrorMessage()));
    }

    /**
     * Has the same shape as getCommentList but calls a different api, and the data is parsed as a
     * list of question items.
     */
    public Disposable getQaList(int page, OnQaListGet getter) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_my_question_list");
        LhhUserInfoVo.DataBean dataBean = UserSession.getInstance().getUserInfo();

        if (dataBean != null && !TextUtils.isEmpty(dataBean.getToken()) && dataBean.getUid() != 0) {
            map.put("user_id", String.valueOf(dataBean.getUid()));
        }
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(12));
        setUserMap(map);
        getter.onStart();
        return okHttpUtils.requestObservable(new TypeToken<BaseMessage<List<UserQaCenterInfoVo.QaCenterQuestionVo>>>() {
        }, ApiConfig.getBaseUrl(), map)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        getter.onSuccess(message.data);
                    } else {
                        if (TextUtils.isEmpty(message.message)) {
                            message.message = NetRequest.ErrorType.BAD_SERVER.getErrorMessage();
                        }
                        getter.onError(message.message);
                    }
                }, throwable -> getter.onError(NetRequest.ErrorType.BAD_SERVER.getErrorMessage()));
    }


    /**
     * 获取数量
     */

    public Disposable getCount(OnUserListGet getter) {
        // The first page of the comment list is requested here only so that its community info can
        // supply the comment count.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_user_list");
        LhhUserInfoVo.DataBean dataBean = UserSession.getInstance().getUserInfo();
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getToken()) && dataBean.getUid() != 0) {
            map.put("user_id", String.valueOf(dataBean.getUid()));
        }
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(12));
        setUserMap(map);

        // The second request goes to the question-answer centre and carries no paging parameters.
        Map<String, String> map0 = new TreeMap<>();
        map0.put("api", "comment_question_answer_center");
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getToken()) && dataBean.getUid() != 0) {
            map0.put("user_id", String.valueOf(dataBean.getUid()));
        }
        setUserMap(map0);
        getter.onStart();
        // zip pairs one reply from each request and waits for both. If either request throws, the
        // zipped stream fails and goes to ErrorConsumer.handleError, not to getter.onError.
        return Observable.zip(okHttpUtils.requestObservable(new TypeToken<BaseMessage<UserCommentInfoVo.DataBean>>() {
                }, ApiConfig.getBaseUrl(), map),
                okHttpUtils.requestObservable(new TypeToken<BaseMessage<UserQaCenterInfoVo.DataBean>>() {
                }, ApiConfig.getBaseUrl(), map0),
                (message, message2) -> {
                    MainData mainData = new MainData();
                    // Each count stays at 0 when its response has no data or no community info,
                    // even if that response succeeded.
                    if (message.data != null){
                        if ( message.data.getCommunity_info() != null) {
                            mainData.commentCount = message.data.getCommunity_info().getComment_count();
                        }
                    }

                    if (message2.data != null){
                        if (message2.data.getCommunity_info() != null) {
                            mainData.qaCount = message2.data.getCommunity_info().getQuestion_verify_count();
                        }
                    }
                    // The result counts as success only if both replies succeeded. The
                    // comment-list error takes priority: if only the second reply fails with
                    // message "x", the error is "x".
                    mainData.isSuccess = message.isSuccess() && message2.isSuccess();
                    if (!message.isSuccess()) {
                        mainData.error = message.message;
                    } else if (!message2.isSuccess()) {
                        mainData.error = message2.message;
                    }
                    return mainData;
                })
                .subscribe(mainData -> {
                            if (mainData.isSuccess) {
                                getter.onSuccess(mainData.qaCount, mainData.commentCount);
                            } else {
                                if (TextUtils.isEmpty(mainData.error)) {
                                    mainData.error = NetRequest.ErrorType.BAD_SERVER.getErrorMessage();
                                }
                                getter.onError(mainData.error);
                            }
                        },
                        ErrorConsumer::handleError);
    }

    /**
     * Holds the zipped result. The class is inner and non-static, so the lambda creates each
     * instance against the enclosing AopRequest.
     */
    public class MainData {

        public int qaCount;
        public int commentCount;
        public boolean isSuccess;
        public String error;
    }

    public interface OnCommentListGet {
        void onSuccess(UserCommentInfoVo.DataBean dataBean);

        void onError(String msg);

        void onStart();
    }

    public interface OnQaListGet {
        void onSuccess(List<UserQaCenterInfoVo.QaCenterQuestionVo> dataBean);

        void onError(String msg);

        void onStart();
    }


    /**
     * onSuccess receives the question count first and the comment count second, which is the
     * reverse of the order in which they are fetched.
     */
    public interface OnUserListGet {
        void onSuccess(int qaCount,int commentCount);

        void onError(String msg);

        void onStart();
    }


}
