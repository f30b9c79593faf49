/*
 * Builds the recommend page into a scrolling container through GameCreator. initView wires the
 * views and calls load. load requests the data and, on success, clears the container and lets the
 * creator rebuild it. The same load runs on pull to refresh and on the state page's retry, and
 * each run first scrolls back to the top. A failed request switches to the error state.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.branelix.games.R;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.aprajna.view.game.creator.GameCreator;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

/**
 * Second recommend page (module 39): the recommend page's layout and GameCreator, filled from
 * getRecommendList2; pull to refresh and retry reload it.
 */
public class AopGameMainFragment2 extends BaseFragment {

    /**
     * One request object is reused by every load.
     */
    private final AopMainRequest request = new AopMainRequest();
    private GameCreator creator;
    private LinearLayout mainContent;
    private RecyclerScrollView scrollView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aop_main;
    }

    @Override
    public int getContentResId() {
        return R.id.frame_layout_content;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // The host activity is cast to BaseActivity, so this fragment needs one as its host.
        creator = new GameCreator(this, (BaseActivity) activity);
        mainContent = findViewById(R.id.main_content);
        scrollView = findViewById(R.id.scroll_view);
        VerticalSwipeRefreshLayout refresh = findViewById(R.id.pulltorefresh);
        refresh.setScrollUpChild(scrollView);
        refresh.setOnRefreshListener(() -> {
            // The spinner stops at once; the request shows no progress of its own here.
            refresh.setRefreshing(false);
            load();
        });
        load();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        load();
    }

    private void load() {
        // Scrolls to the top before the content is replaced, so the new page is seen from its
        // start.
        scrollView.smoothScrollTo(0, 0);
        request.getRecommendList2(new AopMainRequest.OnMainPageDataGet() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String msg) {
                // Only the error state is shown; the previous content stays in mainContent
                // underneath.
                showErrorTag1();
            }

            @Override
            public void onSuccess(MainPage data) {
                showSuccess();
                // Old views are removed first, or each reload would add a second copy of the page.
                mainContent.removeAllViews();
                creator.initRecommendPage(mainContent, data);
            }
        });
    }
}
