/*
 * A RecyclerView holder that caches child view lookups by id, so repeated binds avoid walking the
 * item's view tree.
 */
package com.quavizo.app.base.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SparseViewHolder extends RecyclerView.ViewHolder {
    public View convertView;
    private final SparseArray<View> views;

    public SparseViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
        this.convertView = itemView;
    }

    /**
     * On a cache miss it searches the item view and stores the result. A null result is stored
     * too, so it is looked up again next time. The cast is unchecked, so asking for the wrong type
     * throws at the caller.
     */
    public <T extends View> T findViewById(int viewId) {
        View resultView = views.get(viewId);
        if (resultView == null) {
            resultView = itemView.findViewById(viewId);
            views.put(viewId, resultView);
        }
        return (T) resultView;
    }
}
