/*
 * Builds the home page from one AopMainRequest.getMainData call and renders the reply into the
 * content layout through ViewCreator. onCreate creates the helpers, and initView binds the views
 * and starts the first load. A swipe on the refresh layout repeats the same load. Each load
 * disposes the previous request, and onDestroyView disposes the last one. A successful load also
 * publishes the reply's tag list in the static TAG_LIST.
 */
package com.quavizo.app.aprajna.view.wall;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.mobile.auth.R;
import com.quavizo.app.aprajna.data.wall.WallMainPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeFirstFragment extends BaseFragment {
    private VerticalSwipeRefreshLayout refreshLayout;
    private RecyclerScrollView scrollView;
    /**
     * Static and public so other code can read the tags; each successful load replaces it with the
     * reply's lx_list.
     */
    public static List<WallMainPage.Tag> TAG_LIST = new ArrayList<>();
    private ViewCreator viewCreator;
    private AopMainRequest mainRequest;
    private LinearLayout content;
    private Disposable disposable;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_first;
    }

    @Override
    public int getContentResId() {
        return com.branelix.games.R.id.refresh;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        bindView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void bindView() {
        content = findViewById(R.id.content);
        refreshLayout = findViewById(com.branelix.games.R.id.refresh);
        scrollView = findViewById(com.branelix.games.R.id.scroll);
        refreshLayout.setScrollUpChild(scrollView);
        refreshLayout.setOnRefreshListener(() -> initData());
    }

    /**
     * Called from onCreate, so viewCreator and mainRequest must exist before initData first uses
     * them.
     */
    private void init() {
        viewCreator = new ViewCreator(activity);
        mainRequest = new AopMainRequest();
    }

    private void initData() {
        // Each refresh disposes the earlier request before storing the new handle, which is
        // disposed in onDestroyView.
        if (disposable != null) disposable.dispose();
        disposable = mainRequest.getMainData(new AopMainRequest.OnMainPageDataCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String s) {
                // Both outcomes stop the refresh spinner that a swipe may have started.
                showErrorTag1();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(WallMainPage wallMainPage) {
                showSuccess();
                refreshLayout.setRefreshing(false);
                setData(wallMainPage);
            }
        });
    }

    private void setData(WallMainPage wallMainPage) {
        TAG_LIST = wallMainPage.lx_list;
        viewCreator.initFirstPage(content, wallMainPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the last request keeps its callbacks from reaching views that have already
        // been destroyed.
        if (disposable != null) disposable.dispose();
    }
}
