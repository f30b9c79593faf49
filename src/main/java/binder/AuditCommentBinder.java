/*
 * Binds the comment shown at the head of a comment detail. It passes the comment's community info,
 * content and release time to AuditCommentHolder.bindComment, which fills the row inside the
 * shared sparse holder.
 */
package binder;

import android.content.Context;
import android.view.View;

import com.branelix.games.R;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;

import holder.AuditCommentHolder;

/** The comment at the head of the comment detail: author, text and release time. */
public class AuditCommentBinder extends BaseItemHolder<AuditComment, SparseViewHolder> {

    public AuditCommentBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_comment_row;
    }

    @Override
    public SparseViewHolder createViewHolder(View itemView) {
        return new SparseViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(SparseViewHolder holder, AuditComment data) {
        // The AuditComment's fields are unpacked here, so bindComment takes plain values rather
        // than the comment object.
        AuditCommentHolder.bindComment(mContext, holder, data.getCommunity_info(), data.getContent(), data.getRelease_time());
    }
}
