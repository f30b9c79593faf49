/*
 * Shows one game collection chosen by a container id. The id arrives through the fragment
 * arguments, and getNetWorkData asks GameViewModel for that container. The reply replaces the list
 * with a description header followed by the games, or with a single empty-data placeholder. Paging
 * is switched off, so pull-to-refresh and the state-refresh hook are the only triggers, and both
 * reload the whole collection.
 */
package com.quavizo.app.audit.view.game;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import constants.StateEventKeys;
import app.audit.adapter.CollectionHeaderAdapter;
import app.audit.adapter2.GameInfoAdapter;
import http.HttpCallback;
import holder.EmptyDataHolder;
import app.audit.viewmodel.GameViewModel;

/**
 * @description: 系列游戏列表界面
 */
public class AuditGameCollectionFragment extends BaseListFragment<GameViewModel> {

    /**
     * Stays 0 until initView reads the container_id argument. It also serves as the state event
     * tag, so each container id gives a distinct tag.
     */
    int containerId;

    public static AuditGameCollectionFragment newInstance(int containerId) {
        AuditGameCollectionFragment fragment = new AuditGameCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("container_id", containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder()
                .register(AuditGameInfoVo.class, new GameInfoAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .register(AuditGameCollectionHeaderVo.class, new CollectionHeaderAdapter(_mActivity))
                .build()
                .into(R.id.recyclerView, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.AUDIT_GAME_COLLECTION;
    }

    @Override
    protected String getStateEventTag() {
        return String.valueOf(containerId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The id is read before super.initView, so getStateEventTag already returns the real id
        // during base setup rather than 0.
        if(getArguments()!=null){
            containerId = getArguments().getInt("container_id");
        }
        
        super.initView(savedInstanceState);

        // The title starts empty and is replaced by the server's title once a reply with a
        // non-null list arrives.
        initActionBackBarAndTitle("");

        // The whole collection comes in one response, so load-more is turned off.
        setLoadingMoreEnabled(false);

        setRefresh();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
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

    private void getNetWorkData(){
        if(mViewModel!=null){
            mViewModel.getGameContainer(containerId, new HttpCallback<AuditGameCollectionVo>() {
                // Marks the view as loaded and stops the refresh indicator whether or not the
                // reply carried data.
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditGameCollectionVo data) {
                    // A null reply leaves the current items in place. Any non-null reply clears
                    // them first, so a non-OK state or a missing list shows only the empty
                    // placeholder.
                    if (data != null) {
                        clearData();
                        if (data.isStateOK() && data.getData()!=null) {
                            if(data.getData().getList()!=null){
                                setTitle(data.getData().getTitle());

                                // The header holds only the description and is added ahead of the
                                // games, so it is the first row.
                                AuditGameCollectionHeaderVo headerVo = new AuditGameCollectionHeaderVo();
                                headerVo.setDescription(data.getData().getDescription());
                                addData(headerVo);
                                addAllData(data.getData().getList());
                            }else{
                                addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            }
                        } else {
                            addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                        }
                    }
                }
            });
        }
    }

}
