/*
 * Renders one AuditCommentVo per row using the same AuditCommentHolder.bindComment as
 * CommentAdapter, so author, text and time look alike in both lists.
 */
package app.audit.circle;

import android.content.Context;
import android.view.View;

import com.branelix.games.R;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;

import audit.comment.CommentDetailFragment;
import holder.AuditCommentHolder;

/** A comment of the community circle: author, text and time; a tap opens the comment detail. */
public class AuditCommentAdapter extends BaseItemHolder<AuditCommentVo, SparseViewHolder> {

    public AuditCommentAdapter(Context context) {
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
    protected void onBindViewHolder(SparseViewHolder holder, AuditCommentVo data) {
        AuditCommentHolder.bindComment(mContext, holder, data.getCommunity_info(), data.getContent(), data.getRelease_time());
        holder.itemView.setOnClickListener(v -> {
            // With no hosting fragment set, a tap does nothing. Otherwise the detail page is
            // started from that fragment with the comment's cid.
            if (_mFragment != null) {
                _mFragment.start(CommentDetailFragment.newInstance(data.getCid()));
            }
        });
    }
}
