/*
 * Shows a paged list of trade goods under a header that Creator builds from a separate trade-page
 * request. Once that header request finishes, whether it succeeds or fails, doDefault loads page 1
 * through the view model. Load-more then raises page before each request. setTradeGoodList either
 * appends the rows or marks the end, and onFailure steps page back. The page and listTag fields
 * carry the paging state between requests. Navigation to the goods detail goes through the parent
 * fragment when there is one.
 */
package com.quavizo.app.aprajna.view.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.aprajna.view.trade.holder.AopTradeItemHolder3;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.branelix.games.R;

import app.audit.detail.AuditGoodDetailFragment;
import app.audit.viewmodel3.AuditViewModel;
import holder.EmptyDataHolder;
import http.HttpCallback;
import utils.ToastUtils;
import nomore.NoMoreDataHolder;

import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class AopTransactionMain3Fragment extends BaseFragment<AuditViewModel> {

    private XRecyclerView mXrecyclerView;

    private NestedScrollView scrollView;

    /**
     * Request code for the goods detail screen. It equals the literal 1382 that Creator.jump
     * passes, and onFragmentResult compares against it.
     */
    private final int action_transaction_good_detail = 1382;

    MultiTypeAdapter mTransactionListAdapter;

    /**
     * One-based page number. It is set to -1 once a later page returns no data, which blocks
     * onLoadMore, and it is stepped back by one when a request past page 1 fails.
     */
    private int page = 1;
    /**
     * Sent as "pagecount", the number of goods asked for per page.
     */
    private int pageCount = 12;

    /**
     * Sent as "scene". It also picks the setIsSelled value given to each row: "normal" gives 1,
     * "trends" gives 2, and any other value leaves it unset.
     */
    private String scene = "trends";
    private String orderby = "price_down";

    /**
     * Holds the msg of the page-1 response. Later pages send it as "r_time", so every follow-up
     * page is tied to the same first load.
     */
    private String listTag = "";

    @Override
    public int getContentResId() {
        return R.id.frameLayout_content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aop_transaction_main3;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindView();
        initList();
    }

    private void bindView() {
        mXrecyclerView = findViewById(R.id.recyclerView);
    }


    private void initList() {
        scrollView = findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mXrecyclerView.setLayoutManager(linearLayoutManager);
        mTransactionListAdapter = new MultiTypeAdapter.Builder()
                .addType(AuditTradeGoodInfoVo.class, new AopTradeItemHolder3(_mActivity))
                .addType(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .addType(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .build();

        mXrecyclerView.setAdapter(mTransactionListAdapter);
        // Pull-to-refresh is off, so onRefresh is never needed and stays empty; only load-more
        // drives paging.
        mXrecyclerView.setPullRefreshEnabled(false);
        mXrecyclerView.setNestedScrollingEnabled(false);
        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // page is set to -1 once the last page has been loaded
                if (page < 0) {
                    return;
                }
                // The page is raised before the request, and onFailure lowers it again, so the
                // next load-more asks for the same page.
                page++;
                getTradeGoodList();
            }
        });
        // Only goods rows open the detail; taps on the empty or no-more rows fall through.
        mTransactionListAdapter.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo itemData = (AuditTradeGoodInfoVo) data;
                startForResult(AuditGoodDetailFragment.newInstance(itemData.getGid(), itemData.getGameid(), itemData.getGoods_pic()), action_transaction_good_detail);
            }
        });

        // Both callbacks end in doDefault, so the list loads whether or not the header arrives. On
        // error, initTop2 receives null and returns without touching the container.
        AopMainRequest aopMainRequest = new AopMainRequest();
        aopMainRequest.getTradePage(new AopMainRequest.OnTradePageDataGet() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TransPage transPage) {
                BaseActivity activity = (BaseActivity) AopTransactionMain3Fragment.this.activity;
                LinearLayout linearLayout = findViewById(R.id.ll_fragment_container);
                new Creator(activity, AopTransactionMain3Fragment.this).initTop2(linearLayout, transPage);
                doDefault();
            }

            @Override
            public void onError(String info) {

                BaseActivity activity = (BaseActivity) AopTransactionMain3Fragment.this.activity;
                LinearLayout linearLayout = findViewById(R.id.ll_fragment_container);
                new Creator(activity, AopTransactionMain3Fragment.this).initTop2(linearLayout, null);
                doDefault();
            }
        });
    }

    /**
     * A null response does nothing. A non-OK state only shows its msg and leaves the list as it
     * is. For example, if page 3 returns null data, page becomes -1, a no-more row is appended and
     * setNoMore(true) stops loading; if page 1 returns null data, the list is replaced by a single
     * empty placeholder.
     */
    private void setTradeGoodList(AuditTradeGoodInfoListVo listVo) {
        if (listVo != null) {
            if (listVo.isStateOK()) {
                if (listVo.getData() != null) {
                    // The list is cleared only for page 1, so later pages append below the earlier
                    // ones.
                    if (page == 1) mTransactionListAdapter.clear();
                    for (AuditTradeGoodInfoVo infoVo : listVo.getData()) {
                        if (scene.equals("normal")) {
                            infoVo.setIsSelled(1);
                        } else if (scene.equals("trends")) {
                            infoVo.setIsSelled(2);
                        }
                    }
                    mTransactionListAdapter.addAllData(listVo.getData());
                    mTransactionListAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        mTransactionListAdapter.clear();
                        mTransactionListAdapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                        showEmptyData("1");
                    } else {
                        page = -1;
                        mTransactionListAdapter.addData(new NoMoreDataVo());
                    }
                    mTransactionListAdapter.notifyDataSetChanged();
                    mXrecyclerView.setNoMore(true);
                }
                // When page 1 comes back empty, page is still 1, so listTag is still taken from
                // that response. When a later page is empty, page has become -1, so this block is
                // skipped.
                if (page == 1) {
                    listTag = listVo.getMsg();
                    mXrecyclerView.smoothScrollToPosition(0);
                }
            } else {
                ToastUtils.showMessage(listVo.getMsg());
            }
        }
    }

    private void getTradeGoodList() {
        // TreeMap keeps the keys sorted. For page 2 the map reads {orderby=price_down, page=2,
        // pagecount=12, r_time=listTag, scene=trends}.
        Map<String, String> map = new TreeMap<>();
        map.clear();
        if (!TextUtils.isEmpty(scene)) {
            map.put("scene", scene);
        }
        if (!TextUtils.isEmpty(orderby)) {
            map.put("orderby", orderby);
        }
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageCount));
        if (page == 1) {
            // Clears an earlier end-of-list flag so load-more works again after a reload.
            mXrecyclerView.setNoMore(false);
        } else {
            if (!TextUtils.isEmpty(listTag)) {
                map.put("r_time", listTag);
            }
        }
        // With no view model, no request is sent and none of the callbacks run, so the loading
        // indicators are not completed either.
        if (mViewModel != null) {
            mViewModel.submitTransactionForm(map, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    setTradeGoodList(data);
                    showSuccess();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Page 1 is never decremented, and -1 is not affected, because both fail the
                    // greater-than-one check.
                    if (page > 1) {
                        page--;
                    }
                    showErrorTag1();
                }

                @Override
                public void onAfter() {
                    // Runs after success or failure alike. It ends both loading indicators and
                    // scrolls the outer view back to the top.
                    super.onAfter();
                    mXrecyclerView.loadMoreComplete();
                    mXrecyclerView.refreshComplete();
                    scrollView.scrollTo(0, 0);
                }
            });
        }
    }


    /**
     * Restarts paging from page 1. A page of -1 left by an earlier end of list is overwritten
     * here.
     */
    private void doDefault() {
        page = 1;
        getTradeGoodList();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();

        initData();
    }

    private void initData() {
        page = 1;
        getTradeGoodList();
    }

    @Override
    protected boolean isHiddenStatusBar() {
        return true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Reloads from page 1 only when the detail returns RESULT_OK for this request code; other
        // results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == action_transaction_good_detail) {
                initData();
            }
        }
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // When the parent is a SupportFragment, it starts the new fragment instead, so the new
        // fragment goes onto the parent's stack.
        if (getParentFragment() != null&& getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).start(toFragment);
        }else {
            super.start(toFragment);
        }

    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // Results are routed the same way, so the parent, not this fragment, is the one that
        // starts the detail for a result.
        if (getParentFragment() != null&& getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).startForResult(toFragment,requestCode);
        }else {
            super.startForResult(toFragment,requestCode);
        }

    }
}
