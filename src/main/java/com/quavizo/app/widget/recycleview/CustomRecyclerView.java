/*
 * Hosts a RecyclerView in a SwipeRefreshLayout and drives paging: a pull calls the listener's
 * reload, and coming to rest at the end of the list calls loadMore. The loading flag blocks
 * further loadMore calls until setLoadState reports a state other than loading, or a pull clears
 * it. setLoadState also stops the refresh spinner and passes the state to a BaseAdapter2, whose
 * footer row shows a spinner or a tappable error text. setAdapter and setListener both hand the
 * current listener to a BaseAdapter2, so they may be called in either order.
 */
package com.quavizo.app.widget.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelix.games.R;

import utils.ScreenUtils;

/**
 * A RecyclerView inside a pull-to-refresh layout. Pulling calls reload(); scrolling to the end
 * calls loadMore() once until the caller reports the result through setLoadState. The adapter's
 * footer row shows the load state: a spinner while loading, an error text to tap for a retry.
 */
public class CustomRecyclerView extends SwipeRefreshLayout {

    /** Mode flags: pull to refresh, and load the next page at the end of the list. */
    public static final int MODE_REFRESH = 1;
    public static final int MODE_LOAD_MORE = 4;

    /** Load states: 0 loading, 1 loaded, 2 failed. */
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_ERROR = 2;

    private final RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;
    private RecyclerListener listener;
    /**
     * Both features are on by default (1 | 4 = 5); the flags are tested with &.
     */
    private int mode = MODE_REFRESH | MODE_LOAD_MORE;
    private boolean horizontal;
    /**
     * True from a loadMore call until setLoadState reports loaded or error, or until a pull
     * refreshes.
     */
    private boolean loading;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(() -> {
            // A pull clears the loading flag, so a page request that never reported back does not
            // block load-more after the refresh.
            loading = false;
            if (listener != null) {
                listener.reload();
            } else {
                // With no listener nobody will call setLoadState, so the spinner is stopped here.
                setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Direction 1 means down or right; false means the list cannot scroll further that
                // way, so its end is showing.
                boolean atEnd = horizontal ? !rv.canScrollHorizontally(1) : !rv.canScrollVertically(1);
                // Only on coming to rest, so a fling to the end asks once rather than on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && atEnd) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * mode is a set of MODE_ flags; horizontal says the list ends at the right rather than at the
     * bottom.
     */
    public void setMode(int mode, boolean horizontal) {
        this.mode = mode;
        this.horizontal = horizontal;
        // Without MODE_REFRESH the pull gesture is disabled; load-more is checked separately in
        // loadMore.
        setEnabled((mode & MODE_REFRESH) != 0);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter's private fields are reachable from the enclosing class; the footer needs
        // host to show the spinner on a retry and listener to ask for the page.
        if (adapter instanceof BaseAdapter2) {
            ((BaseAdapter2) adapter).host = this;
            ((BaseAdapter2) adapter).listener = listener;
        }
    }

    public void setupAdapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        setAdapter(adapter, layoutManager);
    }

    public void setup(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        setAdapter(adapter, layoutManager);
    }

    public void setupRecycler(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        setAdapter(adapter, layoutManager);
    }

    public void setListener(RecyclerListener listener) {
        attachListener(listener, true);
    }

    /**
     * The listener gets reload and loadMore; with toAdapter it also gets the adapter's item clicks.
     */
    public void attachListener(RecyclerListener listener, boolean toAdapter) {
        this.listener = listener;
        // With toAdapter false the adapter keeps whatever listener it had, so its item clicks and
        // footer retries go there.
        if (toAdapter && adapter instanceof BaseAdapter2) {
            ((BaseAdapter2) adapter).listener = listener;
        }
    }

    /**
     * Ends the pull-to-refresh spinner once a load is over and shows the state in the footer.
     */
    public void setLoadState(int state) {
        // Any state but STATE_LOADING ends the loading phase and the refresh spinner.
        loading = state == STATE_LOADING;
        if (!loading) {
            setRefreshing(false);
        }
        if (adapter instanceof BaseAdapter2) {
            ((BaseAdapter2) adapter).loadState = state;
        }
        if (adapter != null) {
            // A full refresh rebinds the footer with the new state; it runs for any adapter.
            adapter.notifyDataSetChanged();
        }
    }

    private void loadMore() {
        // Skipped when load-more is off, a page is already being asked for, a pull refresh is
        // running, or nobody listens.
        if ((mode & MODE_LOAD_MORE) == 0 || loading || isRefreshing() || listener == null) {
            return;
        }
        // Set before calling out, so a setLoadState made from inside the listener's loadMore still
        // has the last word.
        loading = true;
        listener.loadMore();
    }

    public interface RecyclerListener {
        void reload();

        void loadMore();

        void onItemClick(int position);
    }

    /**
     * Adapter with a load-state footer in the last row while isFootViewShow; subclasses count that
     * row in getItemCount and bind only the rows before it.
     */
    public abstract static class BaseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Integer.MAX_VALUE marks the footer, so the view types of subclasses must differ from it.
         */
        public static final int TYPE_FOOT = Integer.MAX_VALUE;

        protected boolean isFootViewShow = true;
        protected RecyclerListener listener;
        private int loadState = STATE_LOADED;
        private CustomRecyclerView host;

        public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

        public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public int getItemViewType(int position) {
            // The footer is the last position: with 10 items plus the footer getItemCount is 11
            // and position 10 is TYPE_FOOT; the other rows are type 0 unless a subclass overrides
            // this.
            return isFootViewShow && position == getItemCount() - 1 ? TYPE_FOOT : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == TYPE_FOOT ? new FootHolder(parent.getContext()) : onCreateItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FootHolder) {
                ((FootHolder) holder).bind(loadState);
            } else {
                bindItemViewHolder(holder, position);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the footer spans every column, so it sits below them all.
            if (holder instanceof FootHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }

        /**
         * An inner, non-static class, so a tap reads the adapter's current loadState and listener.
         */
        class FootHolder extends RecyclerView.ViewHolder {
            private final ProgressBar progress;
            private final TextView text;

            FootHolder(Context context) {
                super(new FrameLayout(context));
                FrameLayout root = (FrameLayout) itemView;
                int pad = ScreenUtils.dp2px(context, 10);
                root.setPadding(pad, pad, pad, pad);
                root.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                progress = new ProgressBar(context);
                text = new TextView(context);
                text.setText(R.string.base_state_error);
                root.addView(progress, new FrameLayout.LayoutParams(pad * 3, pad * 3, Gravity.CENTER));
                root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // A failed page is asked for again on a tap.
                root.setOnClickListener(v -> {
                    // Only a failed footer reacts; it first sets the host to loading, which shows
                    // the spinner and blocks scroll-triggered loads, then calls listener.loadMore
                    // directly, past the host's loadMore checks.
                    if (loadState == STATE_ERROR && listener != null) {
                        if (host != null) {
                            host.setLoadState(STATE_LOADING);
                        }
                        listener.loadMore();
                    }
                });
            }

            void bind(int state) {
                // STATE_LOADED hides both, leaving an empty padded row.
                progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
                text.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Equal space, in dp, around every item.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceItemDecoration(Context context, int spaceDp) {
            space = ScreenUtils.dp2px(context, spaceDp);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every side gets the space, so neighbouring items end up two spaces apart and outer
            // items one space from the edge.
            outRect.set(space, space, space, space);
        }
    }
}
