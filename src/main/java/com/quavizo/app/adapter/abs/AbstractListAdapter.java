/*
 * Turns a list into RecyclerView rows. onCreateViewHolder inflates the subclass's layout and
 * passes it to createViewHolder. The framework's two-argument onBindViewHolder looks up the item
 * at the position and hands it to the subclass's three-argument bind.
 */
package com.quavizo.app.adapter.abs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** RecyclerView adapter over one list of items, all shown with one row layout. */
public abstract class AbstractListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> mData;

    public AbstractListAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    public abstract int getLayoutResId();

    public abstract AbstractViewHolder createViewHolder(View itemView);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T data, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches each row itself; the
        // inflater comes from mContext, not from the parent's context.
        return createViewHolder(LayoutInflater.from(mContext).inflate(getLayoutResId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so mData is non-null whenever
        // this runs.
        onBindViewHolder(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of a NullPointerException.
        return mData == null ? 0 : mData.size();
    }

    public static class AbstractViewHolder extends RecyclerView.ViewHolder {
        public AbstractViewHolder(View itemView) {
            super(itemView);
        }
    }
}
