package com.quavizo.app.base.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.quavizo.app.base.BaseFragment;

import java.util.HashMap;

/**
 * Binds one item class of a MultiTypeAdapter: inflates getLayoutResId(), wraps it with
 * createViewHolder and fills it in onBindViewHolder. _mFragment is the page set on the adapter
 * under R.id.tag_fragment.
 */
public abstract class BaseItemHolder<T, VH extends RecyclerView.ViewHolder> {
    protected Context mContext;
    protected BaseFragment _mFragment;
    /** Index in the adapter's items of the item being bound. */
    protected int position;

    public BaseItemHolder(Context context) {
        this.mContext = context;
    }

    public abstract int getLayoutResId();

    public abstract VH createViewHolder(View itemView);

    protected abstract void onBindViewHolder(VH holder, T data);

    public VH onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false));
    }

    /** Copies the adapter's tags onto the item view and reads the page from them. */
    public void initViewHolder(VH holder, HashMap<Integer, Object> tags) {
        if (tags != null) {
            for (Integer key : tags.keySet()) {
                holder.itemView.setTag(key, tags.get(key));
            }
        }
        Object fragment = holder.itemView.getTag(R.id.tag_fragment);
        _mFragment = fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /** Called once for each item view the adapter creates, after its tags are set. */
    public void initView(View itemView) {
    }

    public void bindViewHolder(VH holder, T data, int position) {
        this.position = position;
        onBindViewHolder(holder, data);
    }

    public void onViewAttachedToWindow(VH holder) {
    }
}
