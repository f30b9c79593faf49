/*
 * Lists game categories in a four-column staggered grid that lives inside a parent tab fragment.
 * Pull-to-refresh and the state-refresh retry both call getNetWorkData, which asks MainViewModel
 * for the group page. That call clears the list, adds one GameTypeVo wrapping every game-type
 * entry followed by one row per genre, and redraws; onAfter then ends the refresh state. Tapping a
 * genre row opens AuditGameListFragment filtered by that genre, started through the parent
 * fragment when there is one.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quavizo.app.audit.data.model.circle.GameTypeVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleDataVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameListFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.branelix.games.R;

import constants.StateEventKeys;

import http.HttpCallback;

import app.audit.recommended.GameTypeAdapter;
import app.audit.recommended.GenreAdapter;

import utils.ToastUtils;

import app.viewmodel.MainViewModel;

import java.util.List;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 游戏圈
 */
public class GameCircleFragment extends BaseListFragment<MainViewModel> {

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.AUDIT_GAME_CIRCLE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        setPullRefreshEnabled(true);
        // There is no paging: each successful response replaces the whole list.
        setLoadingMoreEnabled(false);
        setRefresh();
        setOnItemClickListener((view, position, data) -> {
            if (data != null) {
                // Only genre rows react; a tap on the GameTypeVo row or on any other type does
                // nothing here.
                if (data instanceof ReGameCircleVo.GenreDataBean) {
                    ReGameCircleVo.GenreDataBean vo = (ReGameCircleVo.GenreDataBean) data;
                    // Request parameters for the game list: api "gamelist" plus the tapped genre's
                    // id. The TreeMap keeps its keys sorted.
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("api", "gamelist");
                    treeMap.put("genre_id", vo.getGanere_id());
                    AuditGameListFragment fragment = AuditGameListFragment.newInstanceWithParams(vo.getGenre_name(), treeMap);
                    start(fragment);
                }
            }
        });
    }




    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four spans laid out vertically, so genre rows fill the grid four across.
        return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // The parent is cast to BaseFragment without a type check and stored on the adapter as the
        // base_list_mult_view tag. A null parent passes through the cast as null.
        BaseFragment baseFragment = ((BaseFragment) getParentFragment());
        return new MultiTypeAdapter.Builder<>()
                .register(GameTypeVo.class, new GameTypeAdapter(_mActivity))
                .register(ReGameCircleVo.GenreDataBean.class, new GenreAdapter(_mActivity))
                .build()
                .setTag(R.id.base_list_mult_view, baseFragment);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            mViewModel.getMarketGroupPageData(new HttpCallback<ReGameCircleDataVo>() {
                @Override
                public void onSuccess(ReGameCircleDataVo data) {
                    if (data != null) {
                        // A response whose state is not OK keeps the old rows and only toasts the
                        // server message.
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                List<ReGameCircleVo.GameTypeDataBean> gameTypeData = data.getData().getGame_type_data();
                                List<ReGameCircleVo.GenreDataBean> genreData = data.getData().getGenre_data();
                                // Clearing happens only once a data body is present, so a null
                                // data body leaves the previous rows untouched.
                                clearData();
                                // Example: 3 game types and 5 genres give 6 rows, one GameTypeVo
                                // holding all 3 types, then the 5 genre rows. An empty game-type
                                // list adds no GameTypeVo row.
                                if (gameTypeData != null && !gameTypeData.isEmpty()) {
                                    addData(new GameTypeVo(gameTypeData));
                                }
                                if (genreData != null) {
                                    addAllData(genreData);
                                }
                                notifyData();
                            }
                        } else {
                            ToastUtils.showToast(_mActivity, data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }

    @Override
    public void start(ISupportFragment toFragment) {
        BaseFragment parentFragment = (BaseFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.start(toFragment);
        } else {
            super.start(toFragment);
        }
    }
}
