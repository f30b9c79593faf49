/*
 * Binds interactive-message items into the shared system-message row layout and reacts to taps on
 * them. Each bind fills the header, title and content, and appends an optional tappable action
 * line to the content. It shows tips only when present, picks at most one action button, formats
 * the time, and marks the item read through MessageManager. Navigation goes through the hosting
 * fragment: the action line uses AppJumpHelper, and the button either copies the content or opens
 * a comment or Q&A detail screen. The toast after copying uses the activity captured in initView.
 */
package message.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import audit.comment.CommentDetailFragment;

import com.quavizo.app.aprajna.view.comment.AopGameQADetailFragment;

import utils.ScreenUtils;
import utils.ToastUtils;

import messagedata.MessageItem;
import messagedata.MessageManager;

public class InteractiveMessageAdapter extends BaseItemHolder<MessageItem,
        InteractiveMessageAdapter.InteractiveViewHolder> {

    public InteractiveMessageAdapter (Context context){
        super(context);
        // Density converts dp to pixels for the action icon padding set during binding.
        density = ScreenUtils.getDensity(context);
    }


    @Override
    public InteractiveViewHolder createViewHolder(View itemView) {
        return new InteractiveViewHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_system_message;
    }

    @Override
    protected void onBindViewHolder(InteractiveViewHolder holder, MessageItem item) {
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_message_tab_comment_new), null, null, null);
        holder.titleView.setText("互动消息");
        holder.messageTitleView.setText(item.getMessage_title());
        String content = item.getMessage_content();
        String contentActionText = item.getMessage_content_action_text();
        // With action text, the content becomes content, a newline, then the action text, and only
        // that last segment is clickable. For content "abc" and action "Go" the string is
        // "abc\nGo" of length 6, giving start 4 and end 6.
        if (!TextUtils.isEmpty(contentActionText)) {
            StringBuilder builder = new StringBuilder(content);
            builder.append("\n");
            builder.append(contentActionText);

            int start = builder.length() - contentActionText.length();
            int end = builder.length();
            SpannableString spannableString = new SpannableString(builder.toString());
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    AppJumpHelper jumpHelper = new AppJumpHelper(_mFragment.getActivity());
                    // The jump uses the item's action value, not the visible action text.
                    jumpHelper.jumpByAction(item.getMessage_content_action());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Adds underline to whatever flags the paint already has, before the base span
                    // styling runs.
                    ds.setFlags(ds.getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                    super.updateDrawState(ds);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // A second span paints the same range in a fixed color.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#377AFF")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the TextView forward taps to the ClickableSpan;
            // without it the link would not respond.
            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentView.setText(spannableString);
        } else {
            holder.contentView.setText(content);
        }

        // Tips are hidden first, so a view rebound from an item with tips does not keep them when
        // this item has none.
        holder.tipsView.setVisibility(View.GONE);
        String tips = item.getMessage_tips();
        if (!TextUtils.isEmpty(tips)) {
            holder.tipsView.setVisibility(View.VISIBLE);
            holder.tipsView.setText(tips);
        }

        // Copy wins over the go-to-original button when both flags are 1; with neither flag set,
        // the button stays hidden.
        holder.actionView.setVisibility(View.GONE);
        if (item.getIs_copy_message_content() == 1) {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setText("复制内容");
            // Copies the plain content, without the appended action text.
            holder.actionView.setOnClickListener(view -> copyContent(content, view));
            holder.actionView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_message_action_content_copy),
                    null, null, null);
            // Six dp of padding, for example 18 pixels at density 3.
            holder.actionView.setCompoundDrawablePadding((int) (6 * density));
        } else if (item.getIs_go_the_original() == 1) {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setText("查看原文 >>>");
            holder.actionView.setOnClickListener(view -> jumpToOriginal(item, view));
        }
        // create_time is in seconds, and the long cast happens before multiplying, so
        // 1,700,000,000 becomes 1,700,000,000,000 ms instead of overflowing int.
        holder.timeView.setText(ClipboardUtils.formatTime((long) item.getCreate_time() * 1000));
        // Every bind marks the item read, so displaying a message counts as reading it.
        MessageManager.getInstance().markRead(item);
    }

    private void copyContent(String content, View view) {
        // The success toast appears only when ClipboardUtils reports that the copy succeeded.
        if (ClipboardUtils.copyText(mContext, content)) {
            ToastUtils.showToast(activity, "复制成功");
        }
    }

    private void jumpToOriginal(MessageItem item, View view) {
        // Types 1 to 3 open the comment detail by comment id, and type 4 opens the Q&A detail by
        // question id. Any other type, or a missing fragment, does nothing.
        if (_mFragment != null) {
            switch (item.getAction_type()) {
                case 1:
                case 2:
                case 3:
                    _mFragment.start(CommentDetailFragment.newInstance(String.valueOf(item.getComment_id())));
                    break;
                case 4:
                    _mFragment.start(AopGameQADetailFragment.newInstance(String.valueOf(item.getQuestion_id())));
                    break;
            }
        }
    }

    private float density;
    private Activity activity;

    @Override
    public void initView(View itemView) {
        super.initView(itemView);
        // Captured from the hosting fragment after base initialization; copyContent relies on it
        // for its toast.
        activity = _mFragment.getActivity();
    }

    public class InteractiveViewHolder extends SparseViewHolder {

        private TextView titleView;
        private TextView messageTitleView;
        private TextView contentView;
        private TextView tipsView;
        private TextView actionView;
        private TextView timeView;

        public InteractiveViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            messageTitleView = itemView.findViewById(R.id.message_title_view);
            contentView = itemView.findViewById(R.id.content_view);
            tipsView = itemView.findViewById(R.id.tips_view);
            actionView = itemView.findViewById(R.id.action_view);
            timeView = itemView.findViewById(R.id.time_view);
        }
    }
}
