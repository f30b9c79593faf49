/*
 * Row holder for the comment at the head of a reply detail. onBindViewHolder pulls author, text
 * and time out of an AuditCommentVo and hands them to the static bindComment, which any caller
 * holding loose fields can use to fill the same row layout.
 */
package holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branelix.games.R;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;

import imageloader.ImageLoader2;

/** The comment at the head of a reply detail: author, text and release time. */
public class AuditCommentHolder extends BaseItemHolder<AuditCommentVo, SparseViewHolder> {

    public AuditCommentHolder(Context context) {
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
        // The fields are passed one by one, so the drawing logic stays in bindComment alone.
        bindComment(mContext, holder, data.getCommunity_info(), data.getContent(), data.getRelease_time());
    }

    /** releaseTime is seconds as text; text that is no number leaves the date empty. */
    public static void bindComment(Context context, SparseViewHolder holder, AuditCommunityInfoVo author, String content, String releaseTime) {
        // Without community info, the avatar and nickname views are not touched and keep whatever
        // they showed before.
        if (author != null) {
            ImageLoader2.loadAvatar(context, author.getUser_icon(), holder.findViewById(R.id.iv_avatar), R.mipmap.ic_user_login);
            ((TextView) holder.findViewById(R.id.tv_nickname)).setText(author.getUser_nickname());
        }
        ((TextView) holder.findViewById(R.id.tv_content)).setText(content);
        // Starts empty, so a null or non-numeric releaseTime, both of which make parseLong throw,
        // leaves a blank date.
        String date = "";
        try {
            // Seconds are turned into milliseconds; for example "1500000000" becomes 1500000000000
            // before formatting.
            date = ClipboardUtils.formatTime(Long.parseLong(releaseTime) * 1000, "yyyy/MM/dd HH:mm");
        } catch (NumberFormatException e) {
            // no usable time
        }
        ((TextView) holder.findViewById(R.id.tv_date)).setText(date);
    }
}
