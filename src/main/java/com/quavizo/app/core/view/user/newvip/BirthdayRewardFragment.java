/*
 * Shows a paged vertical list of games under a fixed header, fetching each page through
 * GameWelfareViewModel.getGameList. initView sets up the title bar, header and side margins, then
 * initData resets pageIndex to 1 and requests the first page; onRefresh and onStateRefresh repeat
 * that reset, while onLoadMore moves to the next page unless loading has been stopped. The
 * callback replaces the list on page 1, appends on later pages and decides from the page length
 * whether more pages exist. pageIndex is the shared state tying request, result handling and
 * load-more gating together.
 */
package com.quavizo.app.core.view.user.newvip;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import constants.StateEventKeys;

import viewmodel.GameWelfareViewModel;

import http.HttpCallback;

import holder.EmptyDataHolder;

import utils.ScreenUtils;

import utils.ToastUtils;

import xc.GameInfoViewHolder;

public class BirthdayRewardFragment extends BaseListFragment<GameWelfareViewModel> {

    public static BirthdayRewardFragment newInstance() {
        Bundle args = new Bundle();
        BirthdayRewardFragment fragment = new BirthdayRewardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.BIRTHDAY_REWARD;
    }

    @Override
    protected String getStateEventTag() {
        return null;
    }

    @Override
    public int getPageCount() {
        // Reports the same pageSize that onSuccess compares each page's length against.
        return pageSize;
    }

    private View headerView;

    // -1 marks that no further pages are available
    private int pageIndex = 1;
    /**
     * A page shorter than this ends paging, e.g. a page of 7 items sets pageIndex to -1.
     */
    private int pageSize = 12;


    @Override
    public void initView(Bundle state) {
        super.initView(state);

        initActionBackBarAndTitle("游戏专属福利");
        setTitleLayout(2);
        setListViewBackgroundColor(Color.parseColor("#FFFFFF"));

        initHeaderView();

        // The cast only works while mRecyclerView sits inside a LinearLayout; it gives the list
        // 20dp margins on the left and right.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(ScreenUtils.dp2px(_mActivity, 20F), 0,
                ScreenUtils.dp2px(_mActivity, 20F), 0);
        mRecyclerView.setLayoutParams(layoutParams);

        // Fetching runs last, after the header and margins are in place.
        initData();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    private void initHeaderView() {
        // Inflated without a parent, so the header gets no layout params of its own; the next
        // lines give it full width and wrapped height.
        headerView = LayoutInflater.from(_mActivity).inflate(R.layout.item_birthday_reward_game_header_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        addHeaderView(headerView);
    }

    private void getNetWorkData() {
        // With no view model, no request is sent and the refresh indicators are left running.
        if (null != mViewModel) {
            mViewModel.getGameList(pageIndex, new HttpCallback<GameListVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Shows the content state and stops both the refresh and load-more indicators
                    // once the request finishes.
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(GameListVo data) {
                    if (null != data) {
                        if (data.isStateOK()) {
                            if (null != data.getData() && data.getData().size() > 0) {

                                // Page 1 wipes earlier rows before setting the new ones, so a
                                // refresh never keeps stale items.
                                if (pageIndex == 1) {
                                    clearData();
                                }

                                if (pageIndex == 1) {
                                    setData(data.getData());
                                } else {
                                    addAllData(data.getData());
                                }

                                // E.g. page 3 returns 5 of 12 items, so pageIndex becomes -1 and
                                // onLoadMore ignores calls until a refresh resets it.
                                if (data.getData().size() < pageSize) {
                                    pageIndex = -1;
                                    setListNoMore(true);
                                } else {
                                    setListNoMore(false);
                                }

                                notifyData();

                            } else {
                                // An empty first page shows the placeholder row; an empty later
                                // page keeps the loaded rows and only stops paging.
                                if (pageIndex == 1) {
                                    clearData();
                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                }
                                pageIndex = -1;
                                setListNoMore(true);
                                notifyData();
                            }
                        } else {
                            // Undoes the increment made by onLoadMore, so a failed page 3 leaves
                            // pageIndex at 2 and the next load-more asks for page 3 again.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void initData() {
        pageIndex = 1;
        getNetWorkData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // -1 means the last page was already reached.
        if (pageIndex < 0) {
            return;
        }
        pageIndex++;
        getNetWorkData();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // Binds game rows and the empty-data placeholder to their holders, and tags the adapter
        // with this fragment.
        return new MultiTypeAdapter.Builder<>()
                .bind(GameInfoVo.class, new GameInfoViewHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Restarts from page 1.
        initData();
    }
}
