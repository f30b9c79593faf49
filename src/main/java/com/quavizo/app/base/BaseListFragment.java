package com.quavizo.app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelix.games.R;
import com.mvvm.base.BaseViewModel;

import java.util.List;

/**
 * Page with one list (R.layout.base_list_fragment, or any layout with base_list_refresh and
 * base_list_view): pull to refresh calls onRefresh, scrolling to the end calls onLoadMore until
 * setListNoMore(true); the data goes through the MultiTypeAdapter from createAdapter.
 */
public abstract class BaseListFragment<T extends BaseViewModel> extends BaseFragment<T>
        implements SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mRefreshLayout;
    protected MultiTypeAdapter mAdapter;
    /** Fixed areas above and below the list, hidden until a page adds views to them. */
    protected FrameLayout mFlListFixTop;
    protected FrameLayout mFlListBottom;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private boolean noMore;

    @Override
    public int getLayoutResId() {
        return R.layout.base_list_fragment;
    }

    protected abstract MultiTypeAdapter createAdapter();

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /** Page size of the list's requests. */
    public int getPageCount() {
        return 12;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        findViews();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnChildScrollUpCallback((parent, child) -> mRecyclerView.canScrollVertically(-1));
        mRecyclerView.setLayoutManager(createLayoutManager());
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && loadingMoreEnabled && !loadingMore && !noMore && !mRefreshLayout.isRefreshing()
                        && !recyclerView.canScrollVertically(1)) {
                    loadingMore = true;
                    onLoadMore();
                }
            }
        });
    }

    protected void findViews() {
        mRefreshLayout = findViewById(R.id.base_list_refresh);
        mRecyclerView = findViewById(R.id.base_list_view);
        mFlListFixTop = findViewById(R.id.srl_content);
        mFlListBottom = findViewById(R.id.base_list_bottom);
    }

    @Override
    public void onRefresh() {
        noMore = false;
    }

    public void onLoadMore() {
    }

    /** Shows the refresh spinner and reloads from the first page. */
    public void setRefresh() {
        mRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    public void refreshAndLoadMoreComplete() {
        mRefreshLayout.setRefreshing(false);
        loadingMore = false;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mRefreshLayout.setEnabled(enabled);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** True stops onLoadMore until the next refresh. */
    public void setListNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setListViewBackgroundColor(int color) {
        mRecyclerView.setBackgroundColor(color);
    }

    public void setOnItemClickListener(MultiTypeAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public void addHeaderView(View view) {
        mAdapter.addHeaderView(view);
    }

    public void clearData() {
        mAdapter.clear();
    }

    /** Adds without redrawing; call notifyData after the last add. */
    public void addData(Object item) {
        mAdapter.addData(item);
    }

    public void addDataWithNotifyData(Object item) {
        mAdapter.addData(item);
        mAdapter.notifyDataSetChanged();
    }

    public void addAllData(List<?> list) {
        mAdapter.addAllData(list);
    }

    /** Replaces the items with list and redraws. */
    public void setData(List<?> list) {
        mAdapter.setDatas(list);
    }

    public void notifyData() {
        mAdapter.notifyDataSetChanged();
    }
}
