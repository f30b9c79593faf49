/*
 * Lists tradeable goods in a paged XRecyclerView under a collapsing app bar, with a sort popup, a
 * game filter and a three-way price order that all feed the query built in getTradeGoodList. Every
 * filter change sets page to 1 and fetches again. setTradeGoodList then clears or extends the
 * adapter, and page-1 responses also store their msg as refTime, which later pages send back as
 * r_time. page doubles as a flag: -1 marks the end of the list and stops onLoadMore. Game
 * selection, verification and detail pages are opened for a result, and onFragmentResult fetches
 * again when they return RESULT_OK.
 */
package app.audit.ui;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.branelix.games.R;

import app.audit.detail.AuditRecordFragment;
import app.audit.detail.GameSelectFragment;
import app.audit.detail.AuditGoodDetailFragment;
import app.audit.detail.TradeRulesFragment;
import app.audit.viewmodel3.AuditViewModel;
import app.trade.TradeGoodViewBinder;
import app.trade2.SellAccountFragment;
import selection.list.SelectableAdapter;

import color.ColorUtils;
import utils.ScreenUtils;
import holder.EmptyDataHolder;
import http.HttpCallback;
import nomore.NoMoreDataHolder;
import utils.ToastUtils;
import verify.AuditVerifyFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TradeListFragment extends BaseFragment<AuditViewModel> implements View.OnClickListener {
    /**
     * 价格未排序
     */
    private final int PRICE_SORT_NONE = 0;
    /**
     * 价格正向排序
     */
    private final int PRICE_SORT_UP = 1;
    /**
     * 价格反向排序
     */
    private final int PRICE_SORT_DOWN = 2;

    /**
     * Request codes for the game selector, the verify page and the goods detail page;
     * onFragmentResult tells the returning pages apart by these values.
     */
    private final int REQUEST_GAME_TAB = 1350;
    private final int REQUEST_LOGIN = 1366;
    private final int REQUEST_TRADE_DETAIL = 1382;

    /**
     * Next page to request; it is set to -1 once a later page comes back without data, which makes
     * onLoadMore do nothing until a refresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 12;
    /**
     * Sent as the scene key. The values "normal" and "trends" also decide the isSelled flag
     * stamped on each returned item.
     */
    private String scene = "normal";
    /**
     * Taken from the msg of the latest page-1 response, and sent as r_time with later pages only.
     */
    private String refTime = "";

    private String gameName;
    private String gameId;
    private String orderBy;
    /**
     * Takes the values 0, 1 and 2 as the price label is tapped, and is parked at -1 after 2 so the
     * next increment returns to PRICE_SORT_NONE.
     */
    private int priceSortState = 0;
    /**
     * 排序按钮
     */
    private TextView sortLabel;
    /**
     * 筛选按钮
     */
    private TextView filterLabel;
    /**
     * 价格按钮
     */
    private TextView priceLabel;

    private AppBarLayout appBar;
    private LinearLayout recordButton;
    private LinearLayout verifyButton;
    private LinearLayout rulesButton;
    private LinearLayout filterAnchor;

    private XRecyclerView tradeList;
    MultiTypeAdapter tradeAdapter;
    private PopupWindow filterPopup;
    private SelectableAdapter sortAdapter;
    private RecyclerView sortList = null;

    /**
     * Drops the game filter and the price order but keeps the chosen scene, restores the default
     * label colors and text, and fetches page 1. An empty scene falls back to "normal".
     */
    private void resetFilters() {
        sortLabel.setTextColor(ColorUtils.getColor(_mActivity, R.color.red_fe2d2e));
        filterLabel.setTextColor(ColorUtils.getColor(_mActivity, R.color.black_333333));
        filterLabel.setText("游戏筛选");
        filterLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_arrow_right), null);
        page = 1;
        if (TextUtils.isEmpty(scene)) {
            scene = "normal";
        }
        gameId = "";
        setPriceType(0);
        getTradeGoodList();
    }

    /**
     * Sort entries have the form label@scene; e.g. "Hot@trends" shows "Hot" and sets scene to
     * "trends", while an entry without "@" changes only the label and keeps the current scene.
     */
    private void onSortSelected(View view, int position) {
        String name = sortAdapter.getItem(position);
        String[] nameList = name.split("@");
        sortLabel.setText(nameList[0]);
        if (nameList.length > 1) {
            scene = nameList[1];
        }
        resetFilters();
        filterPopup.dismiss();
    }

    private void onSortDismiss(View view) {
        filterPopup.dismiss();
    }

    /**
     * The popup, its list and its adapter are built once, on the first tap, and then reused; the
     * first entry starts selected.
     */
    private void showSortPopup() {
        if (filterPopup == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.audit_popup_trade_select, null);

            if (sortList == null) {
                sortList = view.findViewById(R.id.sort_list);
                LinearLayoutManager params = new LinearLayoutManager(getActivity());
                sortList.setLayoutManager(params);
                String[] listData = getActivity().getResources().getStringArray(R.array.sort_list_transaction);
                sortAdapter = new SelectableAdapter(getActivity(), Arrays.asList(listData));
                sortList.setAdapter(sortAdapter);
                sortAdapter.setListener((view1, position) -> onSortSelected(view1, position));
                sortAdapter.setSelectedPosition(0);
            }
            // Outside touches are disabled below, so the popup closes only through this view or by
            // picking a sort entry.
            view.findViewById(R.id.onClickView).setOnClickListener(view1 -> onSortDismiss(view1));
            filterPopup = new PopupWindow(view, ScreenUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.MATCH_PARENT, true) {
                public void showAsDropDown(View anchor) {
                    // limit the popup to the space below the anchor
                    if (Build.VERSION.SDK_INT >= 24) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        // E.g. a display 1920 pixels tall with the anchor's visible bottom at 400
                        // gives a 1520-pixel popup; below API 24 the MATCH_PARENT height is kept.
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor);
                }
            };
            filterPopup.setOutsideTouchable(false);
            ColorDrawable drawable = new ColorDrawable(0x76000000);
            filterPopup.setBackgroundDrawable(drawable);
        }
        filterPopup.showAsDropDown(filterAnchor);
    }

    private void bindView() {
        appBar = findViewById(R.id.abl_app_bar_layout);
        recordButton = findViewById(R.id.ll_record_button);
        verifyButton = findViewById(R.id.ll_verify_button);
        rulesButton = findViewById(R.id.ll_rules_button);
        tradeList = findViewById(R.id.rcl_trade_list);
        recordButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        rulesButton.setOnClickListener(this);
        sortLabel = findViewById(R.id.tv_label_sort);
        filterLabel = findViewById(R.id.tv_label_game_filter);
        priceLabel = findViewById(R.id.tv_label_price);
        filterAnchor = findViewById(R.id.ll_filter_anchor);
        sortLabel.setOnClickListener(this);
        filterLabel.setOnClickListener(this);
        priceLabel.setOnClickListener(this);

        // When the app bar becomes fully expanded, showToolbar from the base class is called;
        // other states are ignored.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    showToolbar();
                }
            }
        });
    }

    /**
     * Asks the server whether selling is allowed, calling loading and loadingComplete around the
     * request. An OK state checks the login again before opening SellAccountFragment, any other
     * state toasts the server message, and a null view model or null response does nothing.
     */
    private void checkTransaction() {
        if (mViewModel != null) {
            mViewModel.checkTransaction(new HttpCallback() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            if (checkAuditLogin()) {
                                startFragment(new SellAccountFragment());
                            }
                        } else {
                            ToastUtils.show(vo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * A game passed in the arguments is applied only if both its name and its id are non-empty;
     * otherwise the unfiltered default list loads.
     */
    private void doDefault() {
        if (!TextUtils.isEmpty(gameName) && !TextUtils.isEmpty(gameId)) {
            itemTabClick(gameName, gameId);
        } else {
            resetFilters();
        }
    }

    /**
     * Optional keys are added only when non-empty, so a cleared gameId or orderBy drops that
     * filter from the query; page and pagecount are always sent.
     */
    private void getTradeGoodList() {
        Map<String, String> mData = new TreeMap<>();
        mData.clear();

        if (!TextUtils.isEmpty(scene)) {
            mData.put("scene", scene);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            mData.put("orderby", orderBy);
        }
        if (!TextUtils.isEmpty(gameId)) {
            mData.put("gameid", gameId);
        }
        mData.put("page", String.valueOf(page));
        mData.put("pagecount", String.valueOf(pageSize));

        // A first-page request turns load-more back on after an earlier end of list turned it off;
        // only later pages carry r_time, tying them to the first page's reference time.
        if (page == 1) {
            tradeList.setNoMore(false);
        } else {
            if (!TextUtils.isEmpty(refTime)) {
                mData.put("r_time", refTime);
            }
        }
        Log.e("mViewModel", "" + mViewModel);
        // With no view model no request is made, so neither the refresh indicator nor the
        // load-more indicator is completed.
        if (mViewModel != null) {
            mViewModel.submitTransactionForm(mData, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    tradeList.loadMoreComplete();
                    tradeList.refreshComplete();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showErrorTag1();
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo vo) {
                    showSuccess();
                    setTradeGoodList(vo);
                }
            });
        }
    }

    private void initData() {
        page = 1;
        getTradeGoodList();
    }

    private void initList() {
        LinearLayoutManager params = new LinearLayoutManager(_mActivity);

        tradeList.setLayoutManager(params);
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder<>();
        // Three row types share the adapter: goods, the empty-data placeholder and the
        // no-more-data footer.
        tradeAdapter = builder.bind(AuditTradeGoodInfoVo.class, new TradeGoodViewBinder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .bind(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .build();
        tradeList.setAdapter(tradeAdapter);
        tradeList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // page is -1 after the last page, so further load-more gestures are ignored; a
                // pull-to-refresh calls initData, which sets page back to 1.
                if (page < 0) {
                    return;
                }
                page++;
                getTradeGoodList();
            }

            @Override
            public void onRefresh() {
                initData();
            }
        });
        tradeAdapter.setOnItemClickListener(
                (view, position, data) -> {
                    // Only goods rows open the detail page; taps on the placeholder or footer rows
                    // are ignored.
                    if (data == null) {
                        return;
                    }
                    if (data instanceof AuditTradeGoodInfoVo) {
                        AuditTradeGoodInfoVo vo = (AuditTradeGoodInfoVo) data;
                        startFragmentForResult(AuditGoodDetailFragment.newInstance(vo.getGid(), vo.getGameid(), vo.getGoods_pic()), REQUEST_TRADE_DETAIL);
                    }
                });
    }

    /**
     * Applies a game filter: the sort label turns blue, the filter label shows the game name, the
     * price order resets and page 1 is fetched with the new gameId.
     */
    private void itemTabClick(String tab, String gameid) {
        sortLabel.setTextColor(ColorUtils.getColor(_mActivity, R.color.main_blue_5CAEF3));

        filterLabel.setText(tab);
        filterLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_arrow_right), null);
        page = 1;
        gameId = gameid;
        setPriceType(0);
        getTradeGoodList();

    }

    /**
     * Updates the price icon and orderBy, and always resets page to 1. Only PRICE_SORT_NONE writes
     * priceSortState; the up and down states are stored by the caller's increment, and a value
     * outside 0 to 2 changes nothing but page.
     */
    private void setPriceType(int state) {
        switch (state) {
            case PRICE_SORT_NONE:
                priceLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_2), null);
                orderBy = "";
                priceSortState = PRICE_SORT_NONE;
                break;
            case PRICE_SORT_UP:
                priceLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_up_2), null);
                orderBy = "price_up";
                break;
            case PRICE_SORT_DOWN:
                priceLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_down_2), null);
                orderBy = "price_down";
                break;
        }
        page = 1;
    }

    /**
     * A non-null data list clears the adapter on page 1 and appends on later pages, stamping each
     * item with isSelled 1 for scene "normal" or 2 for "trends" and leaving other scenes
     * untouched. A null list shows the empty placeholder on page 1, or on a later page adds the
     * footer and sets page to -1; in both cases load-more is then turned off.
     */
    private void setTradeGoodList(AuditTradeGoodInfoListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                List<AuditTradeGoodInfoVo> mData = vo.getData();
                if (mData != null) {
                    if (page == 1) {
                        tradeAdapter.clear();
                    }
                    for (AuditTradeGoodInfoVo obj : mData) {
                        if (scene.equals("normal")) {
                            obj.setIsSelled(1);
                        } else if (scene.equals("trends")) {
                            obj.setIsSelled(2);
                        }
                    }
                    tradeAdapter.addAllData(vo.getData());
                    tradeAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        tradeAdapter.clear();
                        tradeAdapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    } else {
                        page = -1;
                        tradeAdapter.addData(new NoMoreDataVo());
                    }
                    tradeAdapter.notifyDataSetChanged();
                    tradeList.setNoMore(true);
                }

                // Runs only while page is still 1, so refTime, the scroll to the top and the app
                // bar expansion happen only for first-page responses; a later page that ended the
                // list has already set page to -1.
                if (page == 1) {
                    refTime = vo.getMsg();
                    tradeList.smoothScrollToPosition(0);
                    appBar.setExpanded(true, true);
                }
            } else {
                ToastUtils.show(vo.getMsg());
            }
        }
    }

    @Override
    protected boolean isHiddenStatusBar() {
        return true;
    }

    @Override
    public int getContentResId() {
        return R.id.page_content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_trade_list_fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // Arguments are read before doDefault so an incoming game filter applies on the first
        // load. bindView and initList must run first, because doDefault updates labels and fetches
        // into the adapter.
        if (getArguments() != null) {
            gameName = getArguments().getString("gamename");
            gameId = getArguments().getString("gameid");
        }
        bindView();
        initList();
        doDefault();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A game picked in GameSelectFragment comes back under the keys gamename and gameid, while
        // a verify or detail page that returns RESULT_OK reloads page 1. Other codes and results
        // are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_GAME_TAB) {
                itemTabClick(data.getString("gamename"), data.getString("gameid"));
            } else if (requestCode == REQUEST_LOGIN || requestCode == REQUEST_TRADE_DETAIL) {
                initData();
            }
        }
        Log.e("dasd", "dasd" + requestCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_verify_button:
            case R.id.verify_button_alt:
                // Verification requires the login check, and its RESULT_OK return uses
                // REQUEST_LOGIN, which reloads the list.
                if (checkAuditLogin()) {
                    startFragmentForResult(new AuditVerifyFragment(), REQUEST_LOGIN);
                }
                break;
            case R.id.ll_record_button:
            case R.id.record_button_alt:
                startFragment(new AuditRecordFragment());
                break;
            case R.id.ll_rules_button:
            case R.id.rules_button_alt:
                startFragment(new TradeRulesFragment());
                break;
            case R.id.transaction_button:
            case R.id.transaction_button_alt:
                // The login is checked here and again in checkTransaction's success callback.
                if (checkAuditLogin()) {
                    checkTransaction();
                }
                break;
            case R.id.tv_label_sort:
                showSortPopup();
                break;
            case R.id.tv_label_game_filter:
                startFragmentForResult(new GameSelectFragment(), REQUEST_GAME_TAB);
                break;
            case R.id.tv_label_price:
                // cycles through none, up and down
                setPriceType(++priceSortState);
                // State 0 becomes 1 (price_up); 1 becomes 2 (price_down) and is then parked at -1;
                // the next tap makes it 0, and setPriceType(0) clears orderBy. setPriceType has
                // already reset page to 1 for the fetch below.
                if (priceSortState >= PRICE_SORT_DOWN) {
                    priceSortState = -1;
                }
                getTradeGoodList();
                break;
            default:

        }

    }
}
