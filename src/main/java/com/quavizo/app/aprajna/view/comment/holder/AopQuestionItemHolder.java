/*
 * Binds one row of a question list: the question text and its answer count followed by a counter
 * suffix. The nested holder looks up both text views once, and onBindViewHolder sets them on every
 * bind.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

/**
 * @Description: 问题列表
 */
public class AopQuestionItemHolder extends AuditGameBaseHolder<AuditQuestionInfoVo, AopQuestionItemHolder.ViewHolder> {

    public AopQuestionItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_question;
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, AuditQuestionInfoVo data) {
        holder.content.setText(data.getContent());
        // Concatenation yields text, e.g. a count of 3 shows "3条", and also keeps setText from
        // reading a bare int as a string resource id.
        holder.num.setText(data.getA_count() + "条");
    }

    public class ViewHolder extends SparseViewHolder {
        private TextView content, num;

        public ViewHolder(View itemView) {
            super(itemView);
            // The content id comes from a different R class than the num id, so the row layout
            // must define that id.
            content = findViewById(com.mobile.auth.R.id.content);
            num = findViewById(R.id.num);
        }
    }


}
