/*
 * Renders the bar above a question list: an ask button that opens the comment dialog and the total
 * answer count. The constructor needs an Activity to build one CommentDialogUtil for the holder
 * and keeps the publish callback that the dialog receives on every tap.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.aprajna.view.comment.CommentDialogUtil;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

/**
 * @Description: 提问
 */
public class AopQAInfoItemHolder extends AuditGameBaseHolder<AuditQAInfoVo.DataBean, AopQAInfoItemHolder.ViewHolder> {

    private CommentDialogUtil dialogUtil;

    private CommentDialogUtil.OnDoPublish doPublish;

    public AopQAInfoItemHolder(Activity context, CommentDialogUtil.OnDoPublish doPublish) {
        super(context);
        // One dialog helper is created per holder and reused across binds and taps.
        dialogUtil = new CommentDialogUtil(context);
        this.doPublish = doPublish;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_answer_info;
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, AuditQAInfoVo.DataBean data) {
        holder.check.setText("我要问");
        // Setting the listener on each bind replaces the previous one, so a recycled view never
        // fires twice.
        holder.check.setOnClickListener(v -> {
            // The stored callback is handed over so a publish from the dialog reaches whoever
            // created this holder.
            dialogUtil.showCommentDialog(2, this.doPublish);
        });
        // String.valueOf keeps setText from reading the count as a string resource id.
        holder.num.setText(String.valueOf(data.getAnswer_count()));
    }

    public class ViewHolder extends SparseViewHolder {
        private TextView check, num;

        public ViewHolder(View itemView) {
            super(itemView);
            check = findViewById(R.id.check);
            num = findViewById(R.id.num);
        }
    }


}
