/*
 * View model for comment screens: list, delete, detail, reply and add calls all go through the
 * AuditCommentRepository held in mRepository. The static request helper posts a parameter map and
 * turns the raw reply into start, error and data callbacks. It keeps the data as a JsonElement, so
 * each caller parses its own type; CommentDetailViewModel reuses it with its own repository.
 * Adding a comment goes through submitWithPic instead, numbering the files as picture parts. Every
 * entry point does nothing when mRepository is null, and then no callback or listener is called.
 */
package com.quavizo.app.audit.vm;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.audit.data.repository.comment.AuditCommentRepository;
import com.quavizo.app.core.BaseApplication;
import com.quavizo.app.core.data.model.BaseVo;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import listener.OnNetWorkListener;

/** Comments: details, replies, the circle's list, deletion and new comments with pictures. */
public class AuditCommentViewModel extends BaseViewModel<AuditCommentRepository> {

    /** Game id of the community circle's own comments. */
    private static final String CIRCLE_GAME_ID = "100000";

    /**
     * Sent as pagecount, so each page of comments asks for 10 items.
     */
    private static final int PAGE_COUNT = 10;

    /**
     * Callbacks for calls whose reply data is not needed: onSuccess only for an OK state, onError
     * with the reply's message or the request's failure text.
     */
    public interface ActionCallback {
        void onStart();

        void onSuccess();

        void onError(String msg);
    }

    /**
     * As ActionCallback, but onSuccess receives the parsed comment list.
     */
    public interface ListCallback {
        void onStart();

        void onSuccess(List<AuditComment> data);

        void onError(String msg);
    }

    public AuditCommentViewModel(Application application) {
        super(application);
    }

    /** For screens that hold the view model themselves. */
    public AuditCommentViewModel() {
        // The cast needs BaseApplication.getAppContext() to return the Application object itself;
        // any other Context would throw ClassCastException.
        this((Application) BaseApplication.getAppContext());
    }

    /** A page of the community circle's comments (api comment_game_list). */
    public void loadComments(int page, ListCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_game_list");
        params.put("gameid", CIRCLE_GAME_ID);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(PAGE_COUNT));
        // Page 2, for example, sends api comment_game_list, gameid 100000, page "2" and pagecount
        // "10". Data is parsed with a TypeToken for List<AuditComment>; Gson returns null for a
        // null or JSON-null data, so onSuccess can receive null.
        request(mRepository, params, callback::onStart, callback::onError,
                data -> callback.onSuccess(new Gson().fromJson(data, new TypeToken<List<AuditComment>>() {
                }.getType())));
    }

    /** Deletes the user's own comment (api comment_del). */
    public void deleteComment(String cid, ActionCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_del");
        params.put("cid", cid);
        // The reply's data is ignored; only its state decides between onSuccess and onError.
        request(mRepository, params, callback::onStart, callback::onError, data -> callback.onSuccess());
    }

    /**
     * Forwards to the repository; without one nothing happens and the listener is never called.
     */
    public void getCommentInfo(String cid, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getCommentInfo(cid, listener);
    }

    /**
     * Paging values are passed through unchanged; this method applies no PAGE_COUNT default.
     */
    public void getReplyList(String cid, int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getCommentReplyList(cid, page, pageCount, listener);
    }

    public void postReply(String cid, String rid, String content, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.addCommentReply(cid, rid, content, listener);
    }

    /** Adds a comment (api comment_add) on the game, pictures as parts pic1, pic2, ... */
    public void addComment(String gameid, String content, List<File> files, OnNetWorkListener listener) {
        // Returns before building anything, so the listener gets no call when there is no
        // repository.
        if (mRepository == null) return;
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_add");
        params.put("gameid", gameid);
        params.put("content", content);
        Map<String, File> pics = new TreeMap<>();
        if (files != null) {
            // Files are keyed pic1, pic2 and so on in list order, so three files give pic1, pic2
            // and pic3. The TreeMap sorts the keys as strings, so with ten or more files pic10
            // sorts before pic2; this changes the part order but not the part names.
            for (int i = 0; i < files.size(); i++) pics.put("pic" + (i + 1), files.get(i));
        }
        // The reply is parsed as a plain BaseVo, so the listener gets only BaseVo's fields and no
        // comment data.
        mRepository.submitWithPic(params, pics, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) listener.onSuccess(new Gson().fromJson(jsonData, BaseVo.class));
            }
        });
    }

    /**
     * Same as addComment, with no checks of its own.
     */
    public void submitComment(String gameid, String content, List<File> files, OnNetWorkListener listener) {
        addComment(gameid, content, files, listener);
    }

    /** A comment in the community circle. */
    public void publishComment(String content, List<File> files, OnNetWorkListener listener) {
        // Posts under CIRCLE_GAME_ID, the same id loadComments reads, so a published comment
        // belongs to the list that method loads.
        addComment(CIRCLE_GAME_ID, content, files, listener);
    }

    /** Posts the map; an OK reply hands its data on, an error reply or a failed request its text. */
    static void request(AuditRepository repository, Map<String, String> params, Runnable onStart, Consumer<String> onError, Consumer<JsonElement> onData) {
        // A null repository returns before onStart, so none of the three consumers is called.
        if (repository == null) return;
        // The listener translates the repository's network events into the three plain consumers.
        OnNetWorkListener<Reply> listener = new OnNetWorkListener<Reply>() {
            @Override
            public void onBefore() {
                onStart.run();
            }

            @Override
            public void onFailure(String message) {
                onError.accept(message);
            }

            @Override
            public void onSuccess(Reply reply) {
                // The state decides: an OK reply hands reply.data, which may be null, to onData;
                // any other state sends getMsg to onError.
                if (reply.isStateOK()) {
                    onData.accept(reply.data);
                } else {
                    onError.accept(reply.getMsg());
                }
            }
        };
        // The same listener goes to the repository for its network events and is also called here
        // with the parsed reply, so every path ends in the same three consumers.
        repository.submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                listener.onSuccess(new Gson().fromJson(jsonData, Reply.class));
            }
        });
    }

    /** A reply with its data left as JSON. */
    private static class Reply extends BaseVo {
        /**
         * Left as a JsonElement so Gson accepts an object, array or primitive here, and each
         * caller chooses the type when it parses.
         */
        JsonElement data;
    }
}
