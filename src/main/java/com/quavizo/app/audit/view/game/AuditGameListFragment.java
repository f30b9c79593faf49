/*
 * Generic paged game list driven by a caller-supplied parameter map. The factories pack the title,
 * optional description, params and pop-action flag into arguments, initView unpacks them, and
 * getNetWorkData posts params plus page and pagecount through GameViewModel. Here page is the page
 * being requested: load-more increments it before the request and failures step it back, while
 * refresh resets it to 1. A page-1 reply replaces the list with an optional description header and
 * the results, and tapping a game row opens its detail page.
 */
package com.quavizo.app.audit.view.game;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import java.util.Map;
import java.util.TreeMap;

import constants.StateEventKeys;
import app.audit.adapter.CollectionHeaderAdapter;
import app.audit.adapter.GameListAdapter;
import http.HttpCallback;
import holder.EmptyDataHolder;
import utils.ToastUtils;
import app.audit.viewmodel.GameViewModel;

public class AuditGameListFragment extends BaseListFragment<GameViewModel> {

    /**
     * Page currently requested. It becomes -1 once a later page comes back with no data, which
     * stops load-more.
     */
    private int page = 1;
    /**
     * Sent as pagecount and also reported through getPageCount.
     */
    private int pageCount = 12;
    //标题
    private String title;
    //描述
    private String description;
    //参数
    private TreeMap<String, String> params;
    //弹窗
    private boolean showPopAction;

    public static AuditGameListFragment newInstance(String title, String description, TreeMap<String, String> params) {
        // Plain lists are created with the pop action off.
        return AuditGameListFragment.newInstanceWithPopAction(title, description, params, false);
    }

    public static AuditGameListFragment newInstanceWithPopAction(String title, String description, TreeMap<String, String> params, boolean showPopAction) {
        AuditGameListFragment fragment = new AuditGameListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title);
        // An empty description is not stored, so the list then gets no header row.
        if (!TextUtils.isEmpty(description)) {
            bundle.putString("description", description);
        }
        if (params != null) {
            bundle.putSerializable("params", params);
        }
        bundle.putSerializable("isShowPopAction", showPopAction);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AuditGameListFragment newInstanceWithParams(String title, TreeMap<String, String> params) {
        return newInstance(title, null, params);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder()
                .register(AuditGameCollectionHeaderVo.class, new CollectionHeaderAdapter(_mActivity))
                .register(AuditGameItemListVo.DataBean.class, new GameListAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.AUDIT_GAME_LIST;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        if (getArguments() != null) {
            title = getArguments().getString("title_name");
            description = getArguments().getString("description");
            params = (TreeMap<String, String>) getArguments().getSerializable("params");
            // The default of true applies only when the key is absent, and both factory paths
            // always store it.
            showPopAction = getArguments().getBoolean("isShowPopAction", true);
        }

        super.initView(savedInstanceState);

        showSuccess();

        // A missing or empty title falls back to a fixed default.
        if (TextUtils.isEmpty(title)) {
            title = "默认标题";
        }

        initActionBackBarAndTitle(title, showPopAction);

        setRefresh();

        // Only game rows react to taps; the header and the empty placeholder are ignored. The
        // row's game id and game type are passed to goAuditGameDetail.
        setOnItemClickListener((view, position, data) -> {
            if (data != null && data instanceof AuditGameItemListVo.DataBean) {
                AuditGameItemListVo.DataBean dataBean = (AuditGameItemListVo.DataBean) data;
                goAuditGameDetail(dataBean.getGameid(), dataBean.getGame_type());
            }
        });
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Once page is -1, load-more does nothing until a refresh resets page to 1.
        if (page < 0) {
            return;
        }
        page++;
        getNetWorkData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        page = 1;
        getNetWorkData();
    }

    /**
     * Called only right after clearData on page 1, so the header is always the first row.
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
            // A fresh TreeMap is filled each time, so adding page and pagecount never changes the
            // stored params. A caller key named page or pagecount is overwritten here.
            Map<String, String> map = new TreeMap<>();
            if (params != null) {
                for (String key : params.keySet()) {
                    map.put(key, params.get(key));
                }
            }
            map.put("page", String.valueOf(page));
            map.put("pagecount", String.valueOf(pageCount));

            mViewModel.submitGameParams(map, new HttpCallback<AuditGameItemListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again; page 1 is never decremented. For example, a failed request for
                    // page 3 leaves page at 2.
                    if (page > 1) {
                        page--;
                    }
                }

                @Override
                public void onSuccess(AuditGameItemListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                // Page 1 replaces the list; later pages append after the existing
                                // rows.
                                if (page == 1) {
                                    clearData();
                                    addHeadView();
                                }
                                addAllData(data.getData());
                            } else {
                                // No data on page 1 shows the header and an empty placeholder. No
                                // data on a later page means the end, so page becomes -1 and the
                                // list is marked as having no more.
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
                            // On a non-OK state the server message is shown, the list is left
                            // unchanged and a later page is asked for again on the next load-more.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

}
