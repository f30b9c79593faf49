/*
 * Shows a paged list of tradable goods under a top section, with two scene tabs, a game filter and
 * a three-state price sort, and routes the header buttons to other fragments. At startup initList
 * sets up the list and asks AopMainRequest for the top-section data. On success or error it builds
 * the top and then calls doDefault, which selects the first tab and sends the first list request.
 * Every filter change resets page to 1 and calls getTradeGoodList, which builds its parameters
 * from the shared scene, orderby, gameid, page and listTag fields and passes the reply to
 * setTradeGoodList. Load-more raises page, a failed later page lowers it back, and a later page
 * with no data sets it to -1 so load-more stops.
 */
package com.quavizo.app.aprajna.view.trade;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import color.ColorUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.aprajna.view.trade.holder.AopTradeItemHolder1;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.branelix.games.R;

import app.audit.detail.AuditRecordFragment;
import app.audit.detail.GameSelectFragment;
import app.audit.detail.AuditGoodDetailFragment;
import app.audit.detail.TradeRulesFragment;
import app.audit.viewmodel3.AuditViewModel;
import app.trade2.SellAccountFragment;

import verify.AuditVerifyFragment;
import holder.EmptyDataHolder;
import utils.ToastUtils;
import http.HttpCallback;
import nomore.NoMoreDataHolder;

import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class AopTransactionMain1Fragment extends BaseFragment<AuditViewModel>
        implements View.OnClickListener {

    /**
     * The three price-sort states 0, 1 and 2, used by setPriceType and by the price tab's click
     * cycle.
     */
    private final int Transaction_Price_Normal = 0;
    private final int Transaction_Price_Up = Transaction_Price_Normal + 1;
    private final int Transaction_Price_Down = Transaction_Price_Normal + 2;
    /**
     * The current price-sort state; onClick can leave it at -1 for a moment so that the next
     * increment wraps it to 0.
     */
    private int currentPrice = 0;

    private TextView mTabTransactionNew;
    private TextView mTabTransactionScreening;
    private TextView mTabTransactionScreeningPrice;
    private TextView mTabTransactiondeal;
    private XRecyclerView mXrecyclerView;

    MultiTypeAdapter mTransactionListAdapter;

    // bundle param
    private String gamename;
    /**
     * Starts as the argument value, but newTabClick clears it and itemTabClick sets it from the
     * game picker; an empty value means no gameid filter.
     */
    private String gameid;

    // other param
    private int page = 1;
    /**
     * Fixed page size, sent as pagecount with every list request.
     */
    private int pageCount = 12;
    /**
     * Sent as the scene parameter; only "trends" and "normal" are ever set here, and
     * setTradeGoodList marks items by this value.
     */
    private String scene = "trends";
    /**
     * Set by setPriceType; an empty value means no orderby is sent.
     */
    private String orderby;
    /**
     * Holds the msg of the last successful first page, which later pages send back as r_time.
     */
    private String listTag = "";

    // request codes
    private final int action_transaction_goods = 1350;
    /**
     * Starting from 1350 these give 1366 and 1382; onFragmentResult tells the three request codes
     * apart.
     */
    private final int action_transaction_record = action_transaction_goods + 16;
    private final int action_transaction_good_detail = action_transaction_record + 16;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Stores gamename and gameid as arguments, which initView reads back.
     */
    public static AopTransactionMain1Fragment newInstance(String gamename, String game_id) {

        AopTransactionMain1Fragment fragment = new AopTransactionMain1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("gamename", gamename);
        bundle.putString("gameid", game_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aop_transaction_main1;
    }

    @Override
    public int getContentResId() {
        return R.id.recyclerView;
    }

    @Override
    protected boolean isHiddenStatusBar() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The arguments are read before the base setup, bindView and initList run; if there are no
        // arguments both fields stay null.
        if (getArguments() != null) {
            gamename = getArguments().getString("gamename");
            gameid = getArguments().getString("gameid");
        }

        super.initView(savedInstanceState);

        bindView();

        initList();
    }

    private void bindView() {

        View backArrow = findViewById(R.id.img_left_back);
        View btnRecord = findViewById(R.id.btn_right_record);
        View btnTransaction = findViewById(R.id.btn_right_transaction);
        View rightRules = findViewById(R.id.img_right_rules);

        mXrecyclerView = findViewById(R.id.recyclerView);

        backArrow.setOnClickListener(this);
        btnRecord.setOnClickListener(this);
        btnTransaction.setOnClickListener(this);
        rightRules.setOnClickListener(this);

        mTabTransactionNew = findViewById(R.id.tab_transaction_new);
        mTabTransactiondeal = findViewById(R.id.tab_transaction_deal);
        mTabTransactionScreening = findViewById(R.id.tab_transaction_screening);
        mTabTransactionScreeningPrice = findViewById(R.id.tab_transaction_screening_price);

        mTabTransactiondeal.setOnClickListener(this);
        mTabTransactionNew.setOnClickListener(this);
        mTabTransactionScreening.setOnClickListener(this);
        mTabTransactionScreeningPrice.setOnClickListener(this);

        // With this flag set the game filter tab is hidden, so the game picker can't be opened
        // from this page.
        if (AppConfig.hideTransactionScreening) {

            mTabTransactionScreening.setVisibility(View.GONE);
        }
    }

    private void initList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mXrecyclerView.setLayoutManager(layoutManager);

        // The adapter picks a holder by item class: goods rows, an empty-data placeholder for an
        // empty first page, and a no-more footer after the last page.
        mTransactionListAdapter = new MultiTypeAdapter.Builder<>().
                bind(AuditTradeGoodInfoVo.class, new AopTradeItemHolder1(_mActivity)).
                bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity)).
                bind(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity)).
                build();

        mXrecyclerView.setAdapter(mTransactionListAdapter);

        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // A negative page is the end marker set by setTradeGoodList; load-more does
                // nothing until a tab, filter or refresh sets page back to 1.
                if (page < 0) {
                    return;
                }
                page++;
                getTradeGoodList();
            }
        });

        // Placeholder items are not AuditTradeGoodInfoVo and are ignored. A goods item opens the
        // detail page for a result, and a RESULT_OK reply reloads from page 1.
        mTransactionListAdapter.setOnItemClickListener((view, position, data) -> {
            if (data == null) return;

            if (data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo auditTradeGoodInfoListVo = (AuditTradeGoodInfoVo) data;

                startForResult(AuditGoodDetailFragment.newInstance(auditTradeGoodInfoListVo.getGid(),
                        auditTradeGoodInfoListVo.getGameid(), auditTradeGoodInfoListVo.getGoods_pic()), action_transaction_good_detail);
            }

        });

        //region 1 get data
        AopMainRequest mAopMainRequest = new AopMainRequest();
        // Both callbacks build the top section, with null data on error, and then call doDefault,
        // so the first list request goes out only after this reply arrives, whatever its outcome.
        mAopMainRequest.getTradePage(new AopMainRequest.OnTradePageDataGet() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(TransPage transPage) {
                BaseActivity activity = (BaseActivity) AopTransactionMain1Fragment.this.activity;

                LinearLayout topView = findViewById(R.id.RootView1);
                {
                    Creator creator = new Creator(activity, AopTransactionMain1Fragment.this);
                    creator.initTop1(topView, transPage);
                }

                doDefault();

            }

            @Override
            public void onError(String msg) {
                BaseActivity activity = (BaseActivity) AopTransactionMain1Fragment.this.activity;

                LinearLayout topView = findViewById(R.id.RootView1);
                {
                    Creator creator = new Creator(activity, AopTransactionMain1Fragment.this);
                    creator.initTop1(topView, null);
                }

                doDefault();
            }
        });

        //endregion

    }

    private void doDefault() {

        newTabClick(0);
    }

    /**
     * Index 0 styles the new tab as selected and any other index styles the deal tab; callers set
     * scene before calling.
     */
    private void newTabClick(int index) {
        if (index == 0) {
            mTabTransactionNew.setTypeface(null, Typeface.BOLD);
            mTabTransactiondeal.setTypeface(null, Typeface.NORMAL);

            mTabTransactionNew.setTextColor(ColorUtils.getColor(R.color.trade_tab_selected));
            mTabTransactiondeal.setTextColor(ColorUtils.getColor(R.color.trade_tab_normal));
        }else{
            mTabTransactionNew.setTypeface(null, Typeface.NORMAL);
            mTabTransactiondeal.setTypeface(null, Typeface.BOLD);

            mTabTransactionNew.setTextColor(ColorUtils.getColor(R.color.trade_tab_normal));
            mTabTransactiondeal.setTextColor(ColorUtils.getColor(R.color.trade_tab_selected));
        }

        // Resets to page 1 of the current scene with no game filter and normal price order;
        // setPriceType resets page and currentPrice as well.
        page = 1;
        if (TextUtils.isEmpty(scene)) {
            scene = "trends";
        }
        gameid = "";
        setPriceType(Transaction_Price_Normal);
        getTradeGoodList();
    }

    /**
     * The gamename parameter is not used; only gameid becomes the filter, and the current scene
     * stays.
     */
    private void itemTabClick(String gamename, String gameid) {
        page = 1;
        this.gameid = gameid;
        setPriceType(Transaction_Price_Normal);
        getTradeGoodList();
    }

    private void getTradeGoodList() {

        // An empty scene, orderby or gameid leaves its key out, while page and pagecount are
        // always sent.
        Map<String, String> map = new TreeMap<>();
        map.clear();
        if (!TextUtils.isEmpty(scene)) {
            map.put("scene", scene);
        }
        if (!TextUtils.isEmpty(orderby)) {
            map.put("orderby", orderby);
        }
        if (!TextUtils.isEmpty(gameid)) {
            map.put("gameid", gameid);
        }
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageCount));
        // Page 1 clears the list's no-more flag so load-more works again after an earlier end;
        // later pages add listTag as r_time.
        if (page == 1) {
            mXrecyclerView.setNoMore(false);
        } else {
            if (!TextUtils.isEmpty(listTag)) {
                map.put("r_time", listTag);
            }
        }
        // With no view model, no request is sent.
        if (mViewModel != null) {
            mViewModel.submitTransactionForm(map, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onSuccess(AuditTradeGoodInfoListVo vo) {
                    setTradeGoodList(vo);
                    showSuccess();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // A failed load-more steps page back, e.g. page 3 fails and becomes 2, so the
                    // next load-more asks for 3 again; a failed page 1 stays 1.
                    if (page > 1) {
                        page--;
                    }
                    showErrorTag1();
                }

                @Override
                public void onAfter() {
                    // Runs after both success and failure and calls the list's two completion
                    // methods.
                    super.onAfter();
                    mXrecyclerView.loadMoreComplete();
                    mXrecyclerView.refreshComplete();
                }
            });
        }
    }

    private void setTradeGoodList(AuditTradeGoodInfoListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() != null) {
                    // The first page replaces the list content, and later pages are appended.
                    if (page == 1) {
                        mTransactionListAdapter.clear();
                    }
                    for (AuditTradeGoodInfoVo auditTradeGoodInfoVo : vo.getData()) {
                        // Each item is marked 1 under the normal scene and 2 under trends before
                        // it is added.
                        if (scene.equals("normal")) {
                            auditTradeGoodInfoVo.setIsSelled(1);
                        } else if (scene.equals("trends")) {
                            auditTradeGoodInfoVo.setIsSelled(2);
                        }
                    }
                    mTransactionListAdapter.addAllData(vo.getData());
                    mTransactionListAdapter.notifyDataSetChanged();
                } else {

                    // A null data field ends the list. On the first page it shows the empty
                    // placeholder and empty state; on a later page it sets page to -1, which
                    // blocks onLoadMore, and adds the footer. A non-null but empty list takes the
                    // branch above and adds nothing.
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
                // After a first-page reply its msg is kept as listTag and the list scrolls to the
                // top; this is skipped when page has just become -1.
                if (page == 1) {
                    listTag = vo.getMsg();
                    //层先移动到顶部
                    mXrecyclerView.smoothScrollToPosition(0);
                }
            } else {
                // A reply that is not in the OK state only shows its msg as a toast; the list and
                // page stay as they were.
                ToastUtils.show(vo.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_right_rules) {
            start(new TradeRulesFragment());
        } else if (i == R.id.btn_right_record) {
            // Both header buttons open their page only after checkAuditLogin passes; this one
            // opens SellAccountFragment through checkTransaction.
            if (checkAuditLogin()) {
                checkTransaction();
            }
        } else if (i == R.id.btn_right_transaction) {
            if (checkAuditLogin()) {
                startForResult(new AuditVerifyFragment(), action_transaction_record);
            }
        } else if (i == R.id.tab_transaction_screening) {

            startForResult(new GameSelectFragment(), action_transaction_goods);

        } else if (i == R.id.tab_transaction_screening_price) {

            // Cycle trace: from 0 the increment gives 1 (price_up), then 2 (price_down), which
            // resets the state to -1. The next click increments to 0, and setPriceType(0) clears
            // orderby, so clicks go normal, up, down, normal. Each click also resets page to 1
            // through setPriceType.
            setPriceType(++currentPrice);
            if (currentPrice >= Transaction_Price_Down) {

                currentPrice = Transaction_Price_Normal - 1;
            }

            getTradeGoodList();

        } else if (i == R.id.tab_transaction_new) {

            scene = "trends";
            newTabClick(0);

        } else if (i == R.id.tab_transaction_deal) {

            scene = "normal";
            newTabClick(1);
        } else if (i == R.id.img_left_back) {
            // The back arrow opens AuditRecordFragment instead of closing the page.
            start(new AuditRecordFragment());
        }
    }

    private void checkTransaction() {
        start(new SellAccountFragment());
    }

    private void setPriceType(int index) {
        switch (index) {
            // Only this case writes currentPrice; the other two rely on the caller having already
            // set it.
            case Transaction_Price_Normal:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds
                        (null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order), null);
                orderby = "";
                currentPrice = Transaction_Price_Normal;
                break;
            case Transaction_Price_Up:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds
                        (null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_up), null);
                orderby = "price_up";
                break;
            case Transaction_Price_Down:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds
                        (null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_down), null);
                orderby = "price_down";
                break;
        }
        page = 1;
    }

    @Override
    protected void onStateRefresh() {
        initData();
    }

    /**
     * Shared by pull-to-refresh, the state refresh and the reload after a result: reloads page 1
     * and keeps the current scene, sort and game filter.
     */
    private void initData() {
        page = 1;
        getTradeGoodList();
    }

    // results from fragments started for a result
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored; the picker's result bundle supplies gamename
        // and gameid.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case action_transaction_goods:
                    itemTabClick(data.getString("gamename"), data.getString("gameid"));
                    break;
                case action_transaction_record:
                case action_transaction_good_detail:
                    initData();
                    break;
            }
        }
    }


    //region Fragmentation: open new fragments on the parent's stack when nested
    @Override
    public void start(ISupportFragment toFragment) {

        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {

            ((SupportFragment) getParentFragment()).start(toFragment);
        } else {

            super.start(toFragment);
        }
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {

        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {

            ((SupportFragment) getParentFragment()).startForResult(toFragment, requestCode);
        } else {

            super.startForResult(toFragment, requestCode);
        }
    }
    //endregion
}
