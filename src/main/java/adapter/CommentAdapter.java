/*
 * Binds each AuditComment of the shared list to an item_audit_comment_list row and sends taps to
 * ItemListener with the comment's cid. Author, text and time go through
 * AuditCommentHolder.bindComment. The row itself sets only the reply label and the delete button.
 * The item count includes one extra slot for the footer while the base class's isFootViewShow is
 * set.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

import holder.AuditCommentHolder;

/**
 * The community circle's comments: author, text, time and reply count. A tap on the comment or its
 * reply count goes to the listener with the comment id; the user's own comments offer deletion.
 */
public class CommentAdapter extends CustomRecyclerView.BaseAdapter2 {

    public interface ItemListener {
        void onCommentClick(String commentId);

        void onReplyClick(String commentId);

        void onDeleteClick(String commentId);
    }

    private final Activity activity;
    /**
     * Held by reference, not copied, so changes the owner makes to this list show here once the
     * adapter is notified.
     */
    private final List<AuditComment> comments;
    private final ItemListener itemListener;

    public CommentAdapter(Activity activity, List<AuditComment> comments, ItemListener itemListener) {
        this.activity = activity;
        this.comments = comments;
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        // With the footer on, 10 comments give 11 items, and position 10 is the footer slot.
        return isFootViewShow ? comments.size() + 1 : comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SparseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_audit_comment_list, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SparseViewHolder holder = (SparseViewHolder) viewHolder;
        AuditComment comment = comments.get(position);
        AuditCommentHolder.bindComment(activity, holder, comment.getCommunity_info(), comment.getContent(), comment.getRelease_time());
        TextView reply = holder.findViewById(R.id.tv_reply);
        reply.setText("回复 " + comment.getReply_count());
        View delete = holder.findViewById(R.id.tv_delete);
        // Delete is shown only when the session's logged-in user owns the comment's uid. GONE also
        // removes its space from the row.
        delete.setVisibility(UserSession.getInstance().isLoggedInUser(comment.getUid()) ? View.VISIBLE : View.GONE);
        // All three listeners are set again on every bind, so a recycled holder acts on the
        // comment it now shows and not on an earlier one.
        holder.itemView.setOnClickListener(v -> itemListener.onCommentClick(comment.getCid()));
        reply.setOnClickListener(v -> itemListener.onReplyClick(comment.getCid()));
        delete.setOnClickListener(v -> itemListener.onDeleteClick(comment.getCid()));
    }
}
