/*
 * Loads a server page through AopMainRequest and renders it into the main LinearLayout with
 * GameCreator.initServerPage1. Setup in initView wires the views and listeners and issues the
 * first request. Pull-to-refresh and a state refresh each call initGetData again, and initGetData
 * always scrolls back to the top before requesting. A successful reply switches the fragment to
 * its success state and then builds the views. A failure switches it to the error state.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.aprajna.view.game.creator.GameCreator;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

public class AopServerMainFragment extends BaseFragment {
    private GameCreator newTypeCreator;

    private AopMainRequest mainPresenter;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerScrollView scrollView;
    private LinearLayout mainContent;

    @Override
    public int getContentResId() {
        return R.id.mContentFrameLayout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aop_main;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // The first request has already been issued by the time the loading state is shown.
        initView();
        showLoading();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initGetData();
    }

    /**
     * This must run before initGetData, because initGetData uses scrollView and mainPresenter,
     * which are assigned here.
     */
    private void initView() {
        BaseActivity baseActivity = (BaseActivity) activity;

        newTypeCreator = new GameCreator(this, baseActivity);
        mainPresenter = new AopMainRequest();

        mainContent = findViewById(R.id.ll_main_content);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        scrollView = findViewById(R.id.rsv_main_content);

        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe indicator is cleared at once rather than when the request finishes.
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });

        initGetData();

        // Only the horizontal offset is passed on, as the third argument with null and 0 before
        // it, so vertical movement dy is ignored.
        scrollView.setOnScrollListener((dx, dy) -> onRecyclerViewScrolled(null, 0, dx));
    }

    private void initGetData() {
        scrollView.smoothScrollTo(0,0);
        mainPresenter.getServerList(new AopMainRequest.OnServerPageDataGet() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                // The message is dropped, so every failure ends in the same error state.
                showErrorTag1();
            }

            @Override
            public void onSuccess(ServerPage data) {
                // The fragment switches to its success state before the page views are generated
                // into mainContent.
                showSuccess();
                genView(data);
            }
        });
    }

    private void genView(ServerPage data){
        newTypeCreator.initServerPage1(mainContent,data);
    }
}
