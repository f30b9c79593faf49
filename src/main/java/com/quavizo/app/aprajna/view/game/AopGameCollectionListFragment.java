/*
 * Loads one game collection by container_id and shows it as a list: a description header followed
 * by the collection's games, or an empty-data placeholder instead. newInstance stores the id in
 * the arguments, and initView reads it before calling super.initView. Pull-to-refresh and the
 * state-refresh path both call getNetWorkData. Load-more is disabled, so each response replaces
 * the whole list. The adapter picks a holder for each item by its class.
 */
package com.quavizo.app.aprajna.view.game;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audit.adapter.CollectionHeaderAdapter;
import app.audit.adapter2.GameInfoAdapter;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import app.audit.viewmodel.GameViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import constants.StateEventKeys;

import http.HttpCallback;

import holder.EmptyDataHolder;

public class AopGameCollectionListFragment extends BaseListFragment<GameViewModel> {

    /**
     * The collection id comes from the "container_id" argument and stays 0 when there are no
     * arguments. It is also used as the state-event tag.
     */
    int container_id;

    /**
     * Requests the collection and rebuilds the list. Nothing happens while mViewModel is null.
     */
    private void getNetWorkData() {
        if (mViewModel != null) {
            mViewModel.getGameContainer(container_id,new HttpCallback<AuditGameCollectionVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // The content state and the end of the refresh indicators are set here,
                    // whatever onSuccess added to the list.
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditGameCollectionVo auditGameCollectionVo) {
                    if (auditGameCollectionVo != null) {
                        // The list is cleared only when a response object arrives, so a null
                        // response leaves the previous items in place.
                        clearData();
                        // A bad state and missing data both produce a single empty-data item with
                        // no header.
                        if (auditGameCollectionVo.isStateOK() && auditGameCollectionVo.getData() != null) {
                            if (auditGameCollectionVo.getData().getList() != null) {
                                setTitle(auditGameCollectionVo.getData().getTitle());
                                // The header is added before the games so that
                                // CollectionHeaderAdapter renders the description at the top.
                                AuditGameCollectionHeaderVo headerVo=new AuditGameCollectionHeaderVo();
                                headerVo.setDescription(auditGameCollectionVo.getData().getDescription());
                                addData(headerVo);
                                addAllData(auditGameCollectionVo.getData().getList());
                            } else {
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

    /**
     * The id travels in the Bundle so it is still available when the fragment is recreated from
     * its arguments.
     */
    public static AopGameCollectionListFragment newInstance(int container_id) {
        AopGameCollectionListFragment fragment = new AopGameCollectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("container_id", container_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.GAME_COLLECTION_LIST;
    }

    @Override
    protected String getStateEventTag() {
        // The container id as text gives each collection its own tag under GAME_COLLECTION_LIST.
        return String.valueOf(container_id);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // The adapter is tagged with this fragment under R.id.tag_fragment, so holders can look
        // the fragment up through the adapter.
        return new MultiTypeAdapter.Builder<>()
                .register(AuditGameInfoVo.class, new GameInfoAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .register(AuditGameCollectionHeaderVo.class,new CollectionHeaderAdapter(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            container_id = getArguments().getInt("container_id");
        }
        super.initView(state);
        // The title starts empty, and onSuccess later replaces it with the collection title.
        initActionBackBarAndTitle("");

        // A single request returns the whole collection, so there is no further page to load.
        setLoadingMoreEnabled(false);
        setRefresh();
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

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }
}
