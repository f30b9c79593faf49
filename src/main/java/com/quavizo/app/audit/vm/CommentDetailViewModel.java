package com.quavizo.app.audit.vm;

import com.google.gson.Gson;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.data.repository.comment.AuditCommentRepository;

import java.util.Map;
import java.util.TreeMap;

/** One comment with its first replies, for screens that create it themselves. */
public class CommentDetailViewModel {

    private final AuditCommentRepository repository = new AuditCommentRepository();

    public interface OnCommentLoadListener {
        void onStart();

        void onError(String errorMsg);

        void onSuccess(AuditComment detail);
    }

    /** Loads the comment (api comment_info) with its reply list. */
    public void _loadAuditComment(String commentId, OnCommentLoadListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_info");
        params.put("cid", commentId);
        params.put("reply_list", "1");
        AuditCommentViewModel.request(repository, params, listener::onStart, listener::onError,
                data -> listener.onSuccess(new Gson().fromJson(data, AuditComment.class)));
    }
}
