/*
 * Common base for this package's holders, adding nothing beyond SparseViewHolder.
 */
package com.quavizo.app.audit.view.transaction.holder2;

import android.view.View;

import com.quavizo.app.base.holder.SparseViewHolder;

public class AuditViewHolder extends SparseViewHolder {

    public AuditViewHolder(View itemView) {
        super(itemView);
    }

}
