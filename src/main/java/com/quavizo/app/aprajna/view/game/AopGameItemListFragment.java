/*
 * Shows a paged list of games fetched with caller-supplied filter params, with an optional
 * description header, and opens a game's detail page on tap. newInstance packs the title,
 * description and params into the arguments, and initView unpacks them and sets the title (a
 * fallback when empty) and the click handler. Refresh paths reset page to 1 and replace the list,
 * while onLoadMore advances page and appends. page also marks the end: it becomes -1 when a later
 * page returns no data, and load-more then stops requesting.
 */
package com.quavizo.app.aprajna.view.game;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audit.adapter.CollectionHeaderAdapter;
import app.audit.adapter.GameListAdapter;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import app.audit.viewmodel.GameViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import constants.StateEventKeys;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import http.HttpCallback;

import holder.EmptyDataHolder;

import utils.ToastUtils;

public class AopGameItemListFragment extends BaseListFragment<GameViewModel> {

    private String title_name;
    private String description;
    /**
     * The caller's filter map. Each request copies it into a new map and adds the paging keys to
     * the copy.
     */
    private HashMap<String, String> params;

    /**
     * 1-based page index. -1 means no more pages are available.
     */
    private int page = 1;
    /**
     * Page size, sent as "pagecount" and returned by getPageCount.
     */
    private int pageCount = 12;

    /**
     * Adds the header only for a non-empty description. It is called right after clearData on page
     * 1, so the header stays first.
     */
    private void addHeadView() {
        if (!TextUtils.isEmpty(description)) {
            AuditGameCollectionHeaderVo headerVo = new AuditGameCollectionHeaderVo();
            headerVo.setDescription(description);
            addData(headerVo);
        }
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            // Keys are sorted, and the stored params never receive the paging keys. For example,
            // {type=2} on page 3 sends {page=3, pagecount=12, type=2}.
            Map<String, String> params0 = new TreeMap<>();
            if (params != null) {
                Set<String> set = params.keySet();
                for (String key : set) {
                    params0.put(key, params.get(key));
                }
            }
            params0.put("page", String.valueOf(page));
            params0.put("pagecount", String.valueOf(pageCount));
            mViewModel.submitGameParams(params0, new HttpCallback<AuditGameItemListVo>() {
                @Override
                public void onSuccess(AuditGameItemListVo auditGameSearchVo) {
                    if (auditGameSearchVo != null) {
                        if (auditGameSearchVo.isStateOK()) {
                            if (auditGameSearchVo.getData() != null) {
                                // Page 1 replaces the list with the header and the data, and later
                                // pages append.
                                if (page == 1) {
                                    clearData();
                                    addHeadView();
                                }
                                addAllData(auditGameSearchVo.getData());
                            } else {
                                // Null data on page 1 shows the header plus an empty placeholder.
                                // On a later page it sets the end marker and tells the base class
                                // there is no more.
                                if (page == 1) {
                                    clearData();
                                    addHeadView();
                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    page = -1;
                                    setListNoMore(true);
                                }
                            }
                        } else {
                            // An error state only shows the server message, and the list and page
                            // are left as they are.
                            ToastUtils.show(auditGameSearchVo.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Ends the refresh and load-more indicators. The content state was already
                    // shown in initView.
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }

    /**
     * Passes no description, so the list has no header.
     */
    public static AopGameItemListFragment newInstance(String title_name, HashMap<String, String> params) {
        return newInstance(title_name, null, params);
    }

    public static AopGameItemListFragment newInstance(String title_name, String description, HashMap<String, String> params) {
        AopGameItemListFragment fragment = new AopGameItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title_name);
        // Description and params are stored only when present, so initView reads null for them
        // otherwise.
        if (!TextUtils.isEmpty(description)) {
            bundle.putString("description", description);
        }
        if (params != null) {
            bundle.putSerializable("params", params);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.GAME_ITEM_LIST;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .register(AuditGameCollectionHeaderVo.class, new CollectionHeaderAdapter(_mActivity))
                .register(AuditGameItemListVo.DataBean.class, new GameListAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build();
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            title_name = getArguments().getString("title_name");
            description = getArguments().getString("description");
            // The stored params are cast back to HashMap, and the value is null when none were
            // passed.
            params = (HashMap) getArguments().getSerializable("params");
        }
        super.initView(state);
        // Shows the content state right away instead of waiting for the first response.
        showSuccess();

        if (TextUtils.isEmpty(title_name)) {
            title_name = "默认标题";
        }
        initActionBackBarAndTitle(title_name);

        setRefresh();

        // Only game rows open a detail page, and taps on the header or the empty item are ignored.
        setOnItemClickListener((view, position, data) -> {
            if (data != null && data instanceof AuditGameItemListVo.DataBean) {
                AuditGameItemListVo.DataBean dataBean = (AuditGameItemListVo.DataBean) data;
                start(AopGameDetailInfoFragment.newInstance(dataBean.getGameid(), dataBean.getGame_type()));
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 1 also clears the -1 end marker, so load-more works again after a refresh.
        page = 1;
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Once the end marker is set, further load-more calls send no request.
        if (page < 0) {
            return;
        }
        page = (page + 1);
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        page = 1;
        getNetWorkData();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }
}
