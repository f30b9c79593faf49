/*
 * Game home page for one game type. A banner, a featured block, a hot/newest tab block and a paged
 * "selected" feed all share one multi-type RecyclerView. Refresh calls getIndexData, which
 * rebuilds the whole list from the index response, and load-more calls loadSelectedList, which
 * appends further pages of the selected feed. The page field links the two: it holds the last page
 * shown, refresh resets it to 1, and it becomes -1 once a reply has no selected items, after which
 * load-more does nothing until the next refresh.
 */
package com.quavizo.app.audit.view.game;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerListVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameListVo;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.audit.data.model.mainpage.tabgame.AuditTabGameInfoVo;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.branelix.games.R;

import constants.StateEventKeys;
import app.audit.adapter2.AuditBannerBinder;
import app.audit.adapter2.AuditBoutiqueBinder;
import app.audit.adapter2.AuditGameAlbumBinder;
import app.audit.adapter2.AuditTabGameAdapter;
import app.audit.adapter2.FigurePushAdapter;
import app.audit.adapter2.GameAlbumAdapter;
import app.audit.adapter2.GameInfoAdapter;
import http.HttpCallback;
import nomore.NoMoreDataHolder;
import utils.ToastUtils;
import app.audit.viewmodel.GameViewModel;

public class AuditGameHomeFragment extends BaseListFragment<GameViewModel> {
    /**
     * Last selected-feed page added to the list. It is 1 after the index load and -1 once the feed
     * is exhausted.
     */
    protected int page = 1;
    /**
     * Page size sent only with the load-more request; the index request sends no size.
     */
    protected int pageCount = 10;
    protected int gameType;
    protected boolean hasActionBar;

    public static AuditGameHomeFragment newInstance(int gameType) {
        // Same as newInstanceWithActionBar with the action bar shown.
        return AuditGameHomeFragment.newInstanceWithActionBar(gameType, true);
    }

    public static AuditGameHomeFragment newInstanceWithActionBar(int gameType, boolean hasActionBar) {
        AuditGameHomeFragment fragment = new AuditGameHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", gameType);
        bundle.putBoolean("hasActionBar", hasActionBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the fl_content container if the layout has one; a layout without it is left as it is.
     */
    private void hideFrameLayout() {
        FrameLayout fl_content = findViewById(R.id.fl_content);
        if (fl_content != null)
            fl_content.setVisibility(View.GONE);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // Maps each item class built in bindIndexData and loadSelectedList to its binder: the
        // banner, boutique and tab wrappers, the three tp_type variants, plain game rows and the
        // no-more footer.
        return new MultiTypeAdapter.Builder()
                .register(AuditBannerListVo.class, new AuditBannerBinder(_mActivity))
                .register(AuditBoutiqueGameListVo.class, new AuditBoutiqueBinder(_mActivity))
                .register(AuditTabGameInfoVo.class, new AuditTabGameAdapter(_mActivity))
                .register(AuditGameInfoVo.class, new GameInfoAdapter(_mActivity))
                .register(AuditGameAlbumVo.class, new AuditGameAlbumBinder(_mActivity))
                .register(AuditGameFigurePushVo.class, new FigurePushAdapter(_mActivity))
                .register(AuditGameAlbumListVo.class, new GameAlbumAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .build()
                .into(R.id.recyclerView, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.AUDIT_GAME_HOME;
    }

    @Override
    protected String getStateEventTag() {
        // Separates instances by game type; for example, the type-2 page uses the tag "2".
        return String.valueOf(gameType);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Arguments are read after super.initView, so gameType and hasActionBar keep their
        // defaults of 0 and false during base setup.
        if (getArguments() != null) {
            gameType = getArguments().getInt("game_type");
            hasActionBar = getArguments().getBoolean("hasActionBar");
        }

        setTitleByGameType();

        setRefresh();

        hideFrameLayout();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return hasActionBar;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // page is -1 after a reply with no selected items, and load-more requests are then dropped
        // until a refresh sets it back to 1.
        if (page < 0) {
            return;
        }
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reloadData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        reloadData();
    }

    /**
     * Types 1 to 4 have fixed titles. Any other type, including the default 0, gets an empty
     * title.
     */
    private void setTitleByGameType() {
        String titleName = "";
        switch (gameType) {
            case 1:
                titleName = "BT游戏";
                break;
            case 2:
                titleName = "折扣手游";
                break;
            case 3:
                titleName = "H5游戏";
                break;
            case 4:
                titleName = "单机游戏";
                break;
        }
        initActionBackBarAndTitle(titleName);
    }


    private void reloadData() {
        // Without a view model nothing is reset or requested, so page keeps its current value.
        if (mViewModel != null) {
            page = 1;
            getIndexData();
        }
    }

    private void loadNextPage() {
        if (mViewModel != null) {
            loadSelectedList();
        }
    }

    private void getIndexData() {

        // The index request carries page, which reloadData has just set to 1.
        mViewModel.fetchGameTradeList(gameType, page, new HttpCallback<AuditHomeGameIndexVo>() {
            @Override
            public void onAfter() {
                // Unlike the load-more callback, this one also switches the view to the loaded
                // state.
                showSuccess();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AuditHomeGameIndexVo data) {
                bindIndexData(data);
            }
        });
    }

    /**
     * On an OK reply with data, rebuilds the whole list in this order: banner, featured block, tab
     * block, then the selected feed. A non-OK reply only shows the server message and keeps the
     * current items. A null reply or null data changes nothing.
     */
    private void bindIndexData(AuditHomeGameIndexVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                AuditHomeGameIndexVo.DataBean dataBean = data.getData();
                if (dataBean != null) {
                    clearData();
                    addData(new AuditBannerListVo(dataBean.getSlider_list()));
                    //精品游戏
                    if (this.gameType == 2) {
                        // Type 2 fills the featured block from fuli_list and every other type from
                        // recommend_list. The block also carries the game type.
                        AuditBoutiqueGameListVo vo = new AuditBoutiqueGameListVo(dataBean.getFuli_list());
                        vo.setGame_type(this.gameType);
                        addData(vo);
                    } else {
                        AuditBoutiqueGameListVo vo = new AuditBoutiqueGameListVo(dataBean.getRecommend_list());
                        vo.setGame_type(this.gameType);
                        addData(vo);
                    }
                    //首页分类选项卡
                    AuditTabGameInfoVo tabGameInfoVo = new AuditTabGameInfoVo(dataBean.getHot_list(), dataBean.getNewest_list(), dataBean.getMax_gameid());
                    // The tab block bundles the hot and newest lists with max_gameid and is tagged
                    // with the game type as well.
                    tabGameInfoVo.setGame_type(this.gameType);
                    addData(tabGameInfoVo);

                    // An empty or missing selected feed in the index reply ends paging at once:
                    // page becomes -1 and the no-more footer is the last item.
                    if (dataBean.getSelected_list() == null || dataBean.getSelected_list().isEmpty()) {
                        page = -1;
                        addData(new NoMoreDataVo());
                        setListNoMore(true);
                    } else {
                        //精选游戏
                        for (AuditGameInfoVo vo : dataBean.getSelected_list()) {
                            // tp_type picks the item added: 1 adds a figure-push card, 2 one
                            // album, 3 an album list, and anything else the game row itself. For
                            // example, a vo with tp_type 2 adds vo.getGameAlbumVo(), not vo.
                            if (vo.getTp_type() == 1) {
                                addData(vo.getGameFigurePushVo());
                            } else if (vo.getTp_type() == 2) {
                                addData(vo.getGameAlbumVo());
                            } else if (vo.getTp_type() == 3) {
                                addData(vo.getGameAlbumListVo());
                            } else {
                                addData(vo);
                            }
                        }
                    }
                    // Items are added one at a time and the adapter is notified once at the end.
                    notifyData();
                }
            } else {
                ToastUtils.show(_mActivity, data.getMsg());
            }
        }
    }

    private void loadSelectedList() {
        // page is the last page loaded, so the first call here requests page 2; page advances
        // only once the requested page has been added.
        mViewModel.fetchGamePageList(gameType, page + 1, pageCount, new HttpCallback<AuditHomeGameIndexVo>() {
            @Override
            public void onAfter() {
                // Only completes the refresh and load-more indicators; it does not call
                // showSuccess.
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AuditHomeGameIndexVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        // A reply with no selected items marks the feed as exhausted. page becomes
                        // -1, the list enters the no-more state, and the footer is appended after
                        // the existing items.
                        if (data.getData() == null || data.getData().getSelected_list() == null || data.getData().getSelected_list().isEmpty()) {
                            page = -1;
                            setListNoMore(true);
                            addData(new NoMoreDataVo());
                        } else {
                            // Because page changes only here, a failed or non-OK request leaves it
                            // as it was and the same page is asked for again. For example, with
                            // page 2 shown, a failed request for 3 leaves page at 2, and the retry
                            // asks for 3 again.
                            page++;
                            // Uses the same tp_type mapping as bindIndexData.
                            for (AuditGameInfoVo vo : data.getData().getSelected_list()) {
                                if (vo.getTp_type() == 1) {
                                    addData(vo.getGameFigurePushVo());
                                } else if (vo.getTp_type() == 2) {
                                    addData(vo.getGameAlbumVo());
                                } else if (vo.getTp_type() == 3) {
                                    addData(vo.getGameAlbumListVo());
                                } else {
                                    addData(vo);
                                }
                            }
                        }
                        notifyData();
                    } else {
                        ToastUtils.show(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

}
