/*
 * Shows a video page built from a single list request. On init it creates a VideoCreator and an
 * AopMainRequest, starts the request, and shows the loading state. On success it switches to the
 * content state and VideoCreator builds the page into the content frame; on error it shows the
 * error state. A pull-to-refresh or a state refresh scrolls back to the top and runs the same
 * request again.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.aprajna.view.game.creator.VideoCreator;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;
import com.branelix.games.R;

public class AopVideoMainFragment extends BaseFragment {


    private VideoCreator newTypeCreator;
    private AopMainRequest mainPresenter;

    private LinearLayout mainContent;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerScrollView scrollView;

    @Override
    public int getContentResId() {
        return R.id.fragment_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_video_main;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The private overload creates the request object and views and starts the first request;
        // showLoading then stays up until a callback calls showSuccess or showErrorTag1.
        initView();
        showLoading();
    }


    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();

        initGetData();
    }

    private void initView() {
        newTypeCreator = new VideoCreator(this, (BaseActivity) activity);

        mainPresenter = new AopMainRequest();

        mainContent = findViewById(R.id.content_frame);
        swipeRefreshLayout = ((VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout));
        scrollView = findViewById(R.id.video_scroll_view);
        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner stops as soon as the pull starts, not when the response arrives.
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });

        initGetData();

        // Passes only the first scroll coordinate to onRecyclerViewScrolled, with null and 0 as
        // its other arguments.
        scrollView.setOnScrollListener((l, t) -> onRecyclerViewScrolled(null, 0, l));
    }

    private void initGetData() {
        // Scrolls back to the top before each request.
        scrollView.smoothScrollTo(0, 0);
        mainPresenter.getVideoList(new AopMainRequest.OnVideoPageDataGet() {
            @Override
            public void onSuccess(VideoPage data) {
                showSuccess();
                genView(data);
            }

            @Override
            public void onError(String msg) {
                showErrorTag1();
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void genView(VideoPage data) {
        newTypeCreator.initVideoPage(mainContent, data);
        initList();
    }

    private void initList() {
    }



}
