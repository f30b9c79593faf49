/*
 * Binds a header item by putting its title into the single text view of item_audit_text.
 */
package com.quavizo.app.audit.view.transaction.holder2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.base.holder.ViewHolderAdapter;
import com.branelix.games.R;

import app.audit.detail.TransactionFragment;

public class AuditTextHolder extends ViewHolderAdapter<TransactionFragment.HeaderItem, AuditTextHolder.AuditTextViewHolder> {

    public AuditTextHolder(Context context) {
        super(context);
    }

    @Override
    public AuditTextViewHolder createViewHolder(View view) {
        return new AuditTextViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(AuditTextViewHolder holder, TransactionFragment.HeaderItem data) {
        holder.textView.setText(data.title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_text;
    }

    /**
     * Finds tv_text once per item view, so binding only has to set the text.
     */
    public class AuditTextViewHolder extends AuditViewHolder {

        private TextView textView;

        public AuditTextViewHolder(View itemView) {
            super(itemView);
            textView = findViewById(R.id.tv_text);
        }

    }
}
