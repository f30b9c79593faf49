/*
 * Shows a list of mixed items, each drawn by the BaseItemHolder registered for its class; an
 * item's view type is the index of that registration, and header views, placed before the items,
 * get types from HEADER_TYPE up. One holder object serves every row of its type: rows get the tag
 * map through initViewHolder, then bindViewHolder with the item and its index among the items,
 * headers not counted. Plain addData calls do not redraw, while addAllData, setDatas, clear and
 * addHeaderView do.
 */
package com.quavizo.app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.quavizo.app.base.holder.BaseItemHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView adapter over a list of mixed items: each item class is registered with the
 * BaseItemHolder that shows it. Tags set on the adapter are handed to every holder; header views
 * come before the items.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Header n gets type HEADER_TYPE + n (two headers: 100000 and 100001), kept apart from the
    // registration indices below it.
    private static final int HEADER_TYPE = 100000;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);
    }

    // Parallel with holders: index i in both lists is one registration and also the view type of
    // its items.
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<BaseItemHolder> holders = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private final HashMap<Integer, Object> tags = new HashMap<>();
    private OnItemClickListener onItemClickListener;

    // All three register forms append a registration; registration order decides which holder a
    // subclass item falls to.
    public static class Builder<T> {
        private final MultiTypeAdapter adapter = new MultiTypeAdapter();

        public Builder<T> register(Class<?> itemClass, BaseItemHolder holder) {
            adapter.classes.add(itemClass);
            adapter.holders.add(holder);
            return this;
        }

        public Builder<T> bind(Class<?> itemClass, BaseItemHolder holder) {
            return register(itemClass, holder);
        }

        public Builder<T> addType(Class<?> itemClass, BaseItemHolder holder) {
            return register(itemClass, holder);
        }

        public MultiTypeAdapter build() {
            return adapter;
        }
    }

    /**
     * Stores a value that every holder finds as a tag on its item view; a page is also stored
     * under R.id.tag_fragment, where holders look for it.
     */
    public MultiTypeAdapter setTag(int key, Object value) {
        tags.put(key, value);
        // Holders look for the page under R.id.tag_fragment, whatever key it was set with.
        if (value instanceof BaseFragment) {
            tags.put(R.id.tag_fragment, value);
        }
        return this;
    }

    // This form and those below only store the value as a tag, exactly as setTag does.
    public MultiTypeAdapter addClickListener(int key, Object value) {
        return setTag(key, value);
    }

    public MultiTypeAdapter setClickListener(int key, Object value) {
        return setTag(key, value);
    }

    public MultiTypeAdapter addOnClickListener(int key, Object value) {
        return setTag(key, value);
    }

    public MultiTypeAdapter addChildClickListener(int key, Object value) {
        return setTag(key, value);
    }

    public MultiTypeAdapter bindClick(int key, Object value) {
        return setTag(key, value);
    }

    public MultiTypeAdapter bindItemClick(int key, Object value) {
        return setTag(key, value);
    }

    public MultiTypeAdapter setEmptyView(int key, Object value) {
        return setTag(key, value);
    }

    public MultiTypeAdapter into(int key, Object value) {
        return setTag(key, value);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    // Returns the live list; changes made through it show only after notifyDataSetChanged.
    public List<Object> getData() {
        return items;
    }

    public List<Object> getDatas() {
        return items;
    }

    /** Replaces the items and redraws. */
    public void setDatas(List<?> list) {
        items.clear();
        addAllData(list);
    }

    // No redraw here; the caller notifies after the last add.
    public void addData(Object item) {
        items.add(item);
    }

    // The index counts items only, not headers.
    public void addData(int index, Object item) {
        items.add(index, item);
    }

    public void addAllData(List<?> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE + position;
        }
        Object item = items.get(position - headers.size());
        // An exact class match wins; otherwise the first registered class the item is an instance
        // of, so with A then B registered, an item whose class extends only B gets type 1.
        int index = classes.indexOf(item.getClass());
        for (int i = 0; index < 0 && i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                index = i;
            }
        }
        // An item with no registered class fails here, while the list is laid out.
        if (index < 0) {
            throw new IllegalStateException("No holder registered for " + item.getClass());
        }
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE) {
            View header = headers.get(viewType - HEADER_TYPE);
            // A header view can have only one parent, so it is taken out of any frame made for it
            // earlier.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(header);
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        BaseItemHolder itemHolder = holders.get(viewType);
        RecyclerView.ViewHolder holder = itemHolder.onCreateViewHolder(parent);
        itemHolder.initViewHolder(holder, tags);
        itemHolder.initView(holder.itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType >= HEADER_TYPE) {
            return;
        }
        BaseItemHolder itemHolder = holders.get(viewType);
        Object item = items.get(position - headers.size());
        // Handing over the tags again on bind lets tags set after the row was created reach it.
        itemHolder.initViewHolder(holder, tags);
        itemHolder.bindViewHolder(holder, item, position - headers.size());
        // Set after the holder's bind: where the page listens for item clicks, a row tap is the page's.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // Uses the position captured at bind: with one header, a row bound at 3 reports
                // item 2; the range check stops a tap after the items have shrunk from throwing.
                int pos = position - headers.size();
                if (pos >= 0 && pos < items.size()) {
                    onItemClickListener.onItemClick(v, pos, items.get(pos));
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        // Header rows have no holder, so only item rows are passed on.
        if (viewType >= 0 && viewType < HEADER_TYPE) {
            holders.get(viewType).onViewAttachedToWindow(holder);
        }
    }
}
