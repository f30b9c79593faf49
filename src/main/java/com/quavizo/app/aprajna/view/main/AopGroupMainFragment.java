/*
 * Same structure as AopGameMainFragment and the same layout, but it loads data with getGroupList
 * and builds it with GameCreator.initGroupPage. Setup wires refresh and scrolling, then requests
 * data right away. The result switches the state view to success or error.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.aprajna.view.game.creator.GameCreator;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

public class AopGroupMainFragment extends BaseFragment{

    private GameCreator newTypeCreator;

    private AopMainRequest mainPresenter;
    private LinearLayout mainContent;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;

    private RecyclerScrollView scrollView;

    @Override
    public int getContentResId() {
        return R.id.frame_layout_content;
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
        initView();
        // The loading state is set after the request has already started in initView().
        showLoading();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initGetData();
    }

    private void initView(){
        newTypeCreator = new GameCreator(this, (BaseActivity) activity);
        mainPresenter = new AopMainRequest();

        mainContent = findViewById(R.id.main_content);
        swipeRefreshLayout = findViewById(R.id.pulltorefresh);
        scrollView = findViewById(R.id.scroll_view);

        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is dismissed at once and the reload runs without it.
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });

        initGetData();

        scrollView.setOnScrollListener((dx, dy) -> {
            // Passes only dx on, in the third argument, alongside a null view and 0; vertical
            // movement is not forwarded.
            onRecyclerViewScrolled(null,0,dx);
        });
    }

    private void initGetData(){
        // Returns to the top before each group-list request.
        scrollView.smoothScrollTo(0, 0);

        mainPresenter.getGroupList(new AopMainRequest.OnMainPageDataGet() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                // The error message is discarded and only the error state is shown.
                showErrorTag1();
            }

            @Override
            public void onSuccess(MainPage data) {
                showSuccess();
                genView(data);
            }

        });
    }

    private void initList(){

    }

    private void genView(MainPage data){
        newTypeCreator.initGroupPage(mainContent,data);
        initList();
    }
}
