/*
 * Row holder for one reply. It fills the replier's avatar and nickname when community info is
 * present and puts a "回复@name:" prefix before the text when the reply targets someone. It takes
 * reply_time as seconds and multiplies by 1000L, so the product is computed as a long.
 */
package holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelix.games.R;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;

import imageloader.ImageLoader2;

/** A reply row: the replier, "回复@target:" when it answers someone, the text and its time. */
public class AuditReplyHolder extends BaseItemHolder<AuditReplyInfoVo, SparseViewHolder> {

    public AuditReplyHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        // Uses the same layout as AuditCommentHolder, so both holders rely on the same view ids.
        return R.layout.item_audit_comment_row;
    }

    @Override
    public SparseViewHolder createViewHolder(View itemView) {
        return new SparseViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(SparseViewHolder holder, AuditReplyInfoVo data) {
        // Without community info, the avatar and nickname views are left as they were.
        if (data.getCommunity_info() != null) {
            ImageLoader2.loadAvatar(mContext, data.getCommunity_info().getUser_icon(), holder.findViewById(R.id.iv_avatar), R.mipmap.ic_user_login);
            ((TextView) holder.findViewById(R.id.tv_nickname)).setText(data.getCommunity_info().getUser_nickname());
        }
        // For example, tonickname "Ann" and content "ok" show "回复@Ann:ok"; a null or empty
        // tonickname shows "ok" alone.
        String target = TextUtils.isEmpty(data.getTonickname()) ? "" : "回复@" + data.getTonickname() + ":";
        ((TextView) holder.findViewById(R.id.tv_content)).setText(target + data.getContent());
        ((TextView) holder.findViewById(R.id.tv_date)).setText(ClipboardUtils.formatTime(data.getReply_time() * 1000L, "yyyy/MM/dd HH:mm"));
    }
}
