/*
 * Hosts a collapsing app bar with a header, a custom toolbar, and content that can be a child
 * fragment or a plain view, all inside a pull-to-refresh layout. initView calls bindViews once the
 * base layout is set up. bindViews finds the views, sets up refresh, and attaches the offset
 * listener. It then asks subclasses for the toolbar, header and content to fill in. As the bar
 * scrolls, pull-to-refresh is switched on only when the bar is fully expanded. Subclasses also get
 * a white toolbar color whose alpha rises as the bar collapses.
 */
package com.quavizo.app.base.collapsing;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mvvm.base.BaseViewModel;
import com.quavizo.app.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseListFragment;
import appbar.AppBarOffsetListener;

public abstract class CollapsingToolbarFragment<T extends BaseViewModel> extends BaseFragment<T> {
    protected FrameLayout topContainer;
    protected FrameLayout bottomContainer;

    protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbar;
    protected FrameLayout headerContainer;
    //标题栏
    protected Toolbar toolbar;
    //状态栏
    protected FrameLayout statusBarContainer;


    protected FrameLayout fragmentContainer;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Subclasses override this to allow pull-to-refresh; it is checked again every time the app
     * bar offset changes.
     */
    protected boolean isRefreshEnabled() {
        return false;
    }

    /**
     * When the content is a fragment, it replaces whatever is in fragment_container; when it is a
     * view, it is appended. Returning null from the matching method leaves the container empty.
     */
    private void setupContent() {
        if (useFragmentContent()) {
            if (getContentFragment() != null) {
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, getContentFragment())
                        .commit();
            }
        } else {
            View view = getContentView();
            if (view != null) {
                fragmentContainer.addView(view);
            }
        }
    }

    protected boolean useFragmentContent() {
        return true;
    }

    protected abstract View getHeaderView();

    protected abstract View getToolbarView();

    protected abstract BaseListFragment getContentFragment();

    protected abstract View getContentView();

    private void bindViews() {
        // The refresh layout must be found first, because setSwipeRefresh below dereferences it.
        swipeRefreshLayout =  findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(R.color.bg_color, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        setSwipeRefresh(null);

        topContainer = findViewById(R.id.top_container);

        bottomContainer = findViewById(R.id.bottom_container);

        appBarLayout = findViewById(R.id.collapsing_app_bar);

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        headerContainer = findViewById(R.id.collapsing_header_view);

        toolbar = findViewById(R.id.collapsing_toolbar_layout);

        statusBarContainer = findViewById(R.id.collapsing_status_bar);

        fragmentContainer = findViewById(R.id.fragment_container);

        // An offset of 0 means fully expanded and negative values mean collapsing. With i = -100
        // and a total range of 200, value = round(0.5 * 255) = 128, which gives "#80FFFFFF". A
        // single hex digit is padded, so 0 becomes "00". A parse failure is caught so that
        // scrolling continues. The offset is then handed on to the base listener.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i >= 0) {
                    swipeRefreshLayout.setEnabled(isRefreshEnabled());
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
                final float totalRange = appBarLayout.getTotalScrollRange();
                int value = Math.round((Math.abs(i) / totalRange) * 255);
                String hex = Integer.toHexString(value).toUpperCase();
                hex = (hex.length() == 1 ? "0" + hex : hex);
                final String color = "#" + hex + "FFFFFF";
                try {
                    onToolbarColorChanged(i, Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onOffsetChanged(appBarLayout, i);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OffsetState offsetState) {
                onOffsetStateChanged(offsetState);
            }
        });

        View toolbarView = getToolbarView();
        if (toolbarView != null) {
            toolbar.addView(toolbarView);
        }
        View headerView = getHeaderView();
        if (headerView != null) {
            headerContainer.addView(headerView);
        }

        setupContent();

    }

    protected void onToolbarColorChanged(int i, int colorValue) {
    }

    protected void onOffsetStateChanged(AppBarOffsetListener.OffsetState offsetState) {
    }

    /**
     * Only valid after initView has run bindViews; before that the refresh layout is null.
     */
    protected void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }


    @Override
    public int getContentResId() {
        return R.id.collapsing_content_view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_coll;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        bindViews();
    }

    /**
     * Re-reads isRefreshEnabled and replaces the refresh listener; passing null removes it.
     */
    protected void setSwipeRefresh(SwipeRefreshLayout.OnRefreshListener onRefresh) {
        swipeRefreshLayout.setEnabled(isRefreshEnabled());
        swipeRefreshLayout.setOnRefreshListener(onRefresh);
    }
}
