/*
 * Forwards one comment's detail, its reply pages, likes and new replies to the comment repository
 * from the base class, and skips every call while that repository is null. Results come back only
 * through the listener passed in.
 */
package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.comment.AuditCommentRepository;

import listener.OnNetWorkListener;

/** A comment and its replies (AuditCommentRepository). */
public class AuditReplyViewModel extends BaseViewModel<AuditCommentRepository> {

    public AuditReplyViewModel(Application application) {
        super(application);
    }

    public void loadCommentInfo(String commentId, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getCommentInfo(commentId, listener);
    }

    public void loadReplyPage(String commentId, int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getCommentReplyList(commentId, page, pageCount, listener);
    }

    /**
     * Reads replies through getMarketContentReplyList, not the getCommentReplyList that
     * loadReplyPage uses, with the same comment id and paging.
     */
    public void _loadMoreReplyList(String commentId, int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getMarketContentReplyList(commentId, page, pageCount, listener);
    }

    public void setCommentLike(String commentId, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.setCommentLike(commentId, listener);
    }

    /**
     * Sends the same request as replyComment; rid and content pass through to addCommentReply
     * unchanged.
     */
    public void postReply(String commentId, String rid, String content, OnNetWorkListener listener) {
        replyComment(commentId, rid, content, listener);
    }

    public void replyComment(String commentId, String rid, String content, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.addCommentReply(commentId, rid, content, listener);
    }
}
