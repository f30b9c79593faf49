/*
 * Shows a two-column grid of tradeable goods loaded page by page from the server, with a banner
 * header, two scene tabs, a game filter and a price sort button. initView binds the views and
 * builds the list. It then loads the first page through doDefault and fetches the banner data.
 * Every later filter, sort or refresh change sets page back to 1 and calls getTradeGoodList, whose
 * callback passes the response to setTradeGoodList. The fields scene, orderby, gameid, page and
 * listTag are read each time a request is built, so callers set them before calling
 * getTradeGoodList. Navigation goes through the parent fragment when that parent is a
 * SupportFragment.
 */
package com.quavizo.app.aprajna.view.trade;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import color.ColorUtils;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.aprajna.view.trade.holder.AopTradeItemHolder2;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerListVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.AppConfig;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.widget.banner.BannerView;
import com.branelix.games.R;

import app.audit.detail.AuditRecordFragment;
import app.audit.detail.GameSelectFragment;
import app.audit.detail.AuditGoodDetailFragment;
import app.audit.detail.TradeRulesFragment;
import app.audit.viewmodel3.AuditViewModel;
import app.trade2.SellAccountFragment;
import verify.AuditVerifyFragment;
import holder.EmptyDataHolder;
import nomore.NoMoreDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import http.HttpCallback;
import utils.ScreenUtils;
import utils.ToastUtils;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class AopTransactionMain2Fragment extends BaseFragment<AuditViewModel> implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in initView.
     */
    private static final String BUNDLE_KEY_GAME_NAME = "gamename";
    private static final String BUNDLE_KEY_GAME_ID = "gameid";

    private String gamename;
    private String gameid;

    /**
     * Price sort states passed to setPriceType: 0 clears the sort, 1 maps to price_up and 2 to
     * price_down.
     */
    private final int Transaction_Price_Normal = 0;
    private final int Transaction_Price_Up = 1;
    private final int Transaction_Price_Down = 2;

    /**
     * Request codes for startForResult, matched in onFragmentResult to decide between applying a
     * game filter and reloading the first page.
     */
    private final int action_transaction_goods = 1350;
    private final int action_transaction_record = 1366;
    private final int action_transaction_good_detail = 1382;

    private XRecyclerView mXrecyclerView;
    MultiTypeAdapter mTransactionListAdapter;

    /**
     * Page number of the next request, starting at 1. It is set to -1 when a later page comes back
     * with no list, which stops onLoadMore from sending more requests.
     */
    private int page = 1;
    /**
     * Sent as pagecount with every list request.
     */
    private int pageCount = 12;
    /**
     * Set to trends or normal. It is sent as the scene parameter and also decides the flag
     * setTradeGoodList puts on each item.
     */
    private String scene = "trends";
    /**
     * Empty, price_up or price_down, set by setPriceType. When it is empty, orderby is left out of
     * the request.
     */
    private String orderby;
    /**
     * Message of the last first-page response, sent back as r_time on later page requests.
     */
    private String listTag = "";
    /**
     * Position in the price sort cycle. After price down it is stored as -1 so that the next
     * increment lands on 0.
     */
    private int currentPrice = 0;
    private LinearLayout banner_layout;

    private TextView mTabTransactionNew, mTabTransactiondeal, mTabTransactionScreening,
            mTabTransactionScreeningPrice;

    public static AopTransactionMain2Fragment newInstance(String gameName, String gameid) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_GAME_NAME, gameName);
        args.putString(BUNDLE_KEY_GAME_ID, gameid);

        AopTransactionMain2Fragment fragment = new AopTransactionMain2Fragment();
        fragment.setArguments(args);
        return fragment;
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
    protected void onStateRefresh() {

    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_transaction_main_2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments are read first, but doDefault then runs newTabClick, which clears gameid,
        // so the first list request goes out without a game filter.
        if (getArguments() != null) {
            gamename = getArguments().getString(BUNDLE_KEY_GAME_NAME);
            gameid = getArguments().getString(BUNDLE_KEY_GAME_ID);
        }
        super.initView(savedInstanceState);
        bindView();
        initList();
        // doDefault must run after initList because it reaches getTradeGoodList, which uses
        // mXrecyclerView and the adapter.
        doDefault();
        getIndexData();
    }

    private void bindView() {
        TextView mTabTransactionSellRecord = findViewById(R.id.tab_transaction_sellrecord);
        TextView mTabTransactionPublish = findViewById(R.id.tab_transaction_publish);
        TextView mTabTransactionRegistorder = findViewById(R.id.tab_transaction_registorder);
        TextView mTabTransactionRules = findViewById(R.id.tab_transaction_rules);
        mXrecyclerView = findViewById(R.id.recyclerView);
        banner_layout = findViewById(R.id.ll_banner_panel);
        mTabTransactionSellRecord.setOnClickListener(this);
        mTabTransactionPublish.setOnClickListener(this);
        mTabTransactionRegistorder.setOnClickListener(this);
        mTabTransactionRules.setOnClickListener(this);
        mTabTransactionNew = findViewById(R.id.tab_transaction_new);
        mTabTransactiondeal = findViewById(R.id.tab_transaction_deal);
        mTabTransactionScreening = findViewById(R.id.tab_transaction_screening);
        mTabTransactionScreeningPrice = findViewById(R.id.tab_transaction_screening_price);
        mTabTransactiondeal.setOnClickListener(this);
        mTabTransactionNew.setOnClickListener(this);
        mTabTransactionScreening.setOnClickListener(this);
        mTabTransactionScreeningPrice.setOnClickListener(this);
        // Only the visibility depends on the config flag; the click listener stays attached.
        if (AppConfig.hideTransactionScreening) {
            mTabTransactionScreening.setVisibility(View.GONE);
        }
    }

    private void initList() {
        // Two-column grid. Each holder is bound to the item class it renders, so adding an
        // EmptyDataVo or NoMoreDataVo to the adapter shows a placeholder or footer row.
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2);
        mXrecyclerView.setLayoutManager(layoutManager);
        mTransactionListAdapter = new MultiTypeAdapter.Builder()
                .bind(AuditTradeGoodInfoVo.class, new AopTradeItemHolder2(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .bind(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .build();
        mXrecyclerView.setAdapter(mTransactionListAdapter);
        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // page is -1 once a later page returned no list, so pulling up sends nothing until
                // a refresh, tab change or sort change sets page back to 1.
                if (page < 0) {
                    return;
                }
                // Incremented before the request; onFailure in getTradeGoodList steps it back so a
                // retry asks for the same page.
                page++;
                getTradeGoodList();
            }

            @Override
            public void onRefresh() {
                // Pull to refresh reloads page 1 with the current scene, sort and game filter.
                initData();
            }
        });
        mTransactionListAdapter.setOnItemClickListener((view, position, item) -> {
            // Only goods rows open the detail page, and placeholder rows are ignored. The request
            // code lets onFragmentResult reload the list when the detail page returns RESULT_OK.
            if (item != null && item instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo infoVo = (AuditTradeGoodInfoVo) item;
                startForResult(AuditGoodDetailFragment.newInstance(infoVo.getGid(), infoVo.getGameid(), infoVo.getGoods_pic()), action_transaction_good_detail);
            }
        });
    }

    private void getIndexData() {
        mViewModel.loadTransactionPage(2, 1, new HttpCallback<AuditHomeGameIndexVo>() {

            @Override
            public void onSuccess(AuditHomeGameIndexVo data) {
                // The header is built only for an OK response that carries a non-empty slider
                // list; a non-OK state shows the server message instead.
                if (data != null) {
                    if (data.isStateOK()) {
                        AuditHomeGameIndexVo.DataBean dataBean = data.getData();
                        if (dataBean != null) {
                            List<AuditBannerVo> sliderList = dataBean.getSlider_list();

                            if (!sliderList.isEmpty()) {
                                View mHeader = View.inflate(_mActivity, R.layout.circle_header_main_v2_layout_aop, null);
                                BannerView bannerView = mHeader.findViewById(R.id.banner_view);
                                // Banner height follows screen width at a 2.3 ratio. For example,
                                // a 1080 px wide screen gives 1080 / 2.3 = 469.56, which the cast
                                // cuts down to 469 px.
                                int mHeight = (int) (ScreenUtils.getScreenWidth(_mActivity) / 2.3f);
                                bannerView.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, mHeight));

                                AuditBannerListVo auditBannerListVo = new AuditBannerListVo(sliderList);
                                if (auditBannerListVo.getData() != null && !auditBannerListVo.getData().isEmpty()) {
                                    // Each audit banner item is copied field by field into a
                                    // BannerVo, the type setBannerData takes. The images
                                    // themselves come from the view provider below.
                                    List<BannerVo> sliderList1 = new ArrayList<>();
                                    for (AuditBannerVo _data : auditBannerListVo.getData()) {
                                        BannerVo _bannerVo = new BannerVo();
                                        _bannerVo.setGame_type(_data.getGame_type());
                                        _bannerVo.setJump_target(_data.getJump_target());
                                        _bannerVo.setType(_data.getType());
                                        _bannerVo.setPic(_data.getPic());
                                        _bannerVo.setPage_type(_data.getPage_type());
                                        _bannerVo.setParam(_data.getParam());
                                        sliderList1.add(_bannerVo);
                                    }

                                    bannerView.setDelayTime(5)
                                            .setViewProvider(() -> {
                                                // One ImageView is built per slider item, in the
                                                // same order as sliderList1, so a clicked index maps
                                                // back to the same AuditBannerVo.
                                                List<View> imageList = new ArrayList<>();
                                                if (auditBannerListVo.getData() != null) {
                                                    for (int i = 0; i < auditBannerListVo.getData().size(); i++) {
                                                        AuditBannerVo bannerVo = auditBannerListVo.getData().get(i);
                                                        ImageView imageView = new ImageView(_mActivity);
                                                        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                                        imageList.add(imageView);
                                                        Glide.with(_mActivity)
                                                                .asBitmap()
                                                                .load(bannerVo.getPic())
                                                                .placeholder(R.mipmap.img_placeholder_v_2)
                                                                .centerCrop()
                                                                .into(imageView);
                                                    }
                                                }
                                                return imageList;
                                            })
                                            .setBannerData(sliderList1);
                                    bannerView.setOnBannerItemClickListener(index -> {
                                        try {
                                            // The index is looked up in the audit list because
                                            // that type carries the jump info. An out-of-range
                                            // index or any other exception is caught and only
                                            // printed.
                                            AuditBannerVo bannerVo = auditBannerListVo.getData().get(index);
                                            if (bannerVo != null) {
                                                new AppJumpHelper(_mActivity).jump(bannerVo.getJumpInfo());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                }
                                // The header goes into the panel above the list. Each getIndexData
                                // call adds one more, and initView calls it once.
                                banner_layout.addView(mHeader);
                            }
                        }
                    } else {
                        ToastUtils.show(_mActivity, data.getMsg());
                    }
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

    private void doDefault() {
        // Starts on the normal scene with the deal tab highlighted.
        scene = "normal";
        newTabClick(1);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A game selection applies the returned gameid
        // as a filter, while returning from the verify page or a goods detail page reloads page 1.
        if (resultCode == RESULT_OK) {
            if (requestCode == action_transaction_goods) {
                itemTabClick(data.getString("gamename"), data.getString("gameid"));
            } else if (requestCode == action_transaction_record) {
                initData();
            } else if (requestCode == action_transaction_good_detail) {
                initData();
            }
        }
    }

    /**
     * Index 0 highlights the new tab and any other index highlights the deal tab. Both paths reset
     * paging, clear the game filter and the price sort, then request the first page, so callers
     * set scene first.
     */
    private void newTabClick(int tabIndex) {
        if (tabIndex == 0) {
            mTabTransactionNew.setTypeface(null, Typeface.BOLD);
            mTabTransactiondeal.setTypeface(null, Typeface.NORMAL);
            mTabTransactionNew.setTextColor(ColorUtils.getColor(R.color.color_2F9AED));
            mTabTransactiondeal.setTextColor(ColorUtils.getColor(R.color.color_666666));
        } else {
            mTabTransactionNew.setTypeface(null, Typeface.NORMAL);
            mTabTransactiondeal.setTypeface(null, Typeface.BOLD);
            mTabTransactionNew.setTextColor(ColorUtils.getColor(R.color.color_666666));
            mTabTransactiondeal.setTextColor(ColorUtils.getColor(R.color.color_2F9AED));
        }
        page = 1;
        // Keeps a scene parameter in the request if scene was left empty.
        if (TextUtils.isEmpty(scene)) {
            scene = "trends";
        }
        gameid = "";
        currentPrice = Transaction_Price_Normal;
        setPriceType(Transaction_Price_Normal);
        getTradeGoodList();
    }

    /**
     * Applies the gameid chosen in GameSelectFragment as a filter, keeps the current scene and
     * resets the price sort to none.
     */
    private void itemTabClick(String data1, String data2) {
        page = 1;
        this.gameid = data2;
        currentPrice = Transaction_Price_Normal;
        setPriceType(Transaction_Price_Normal);
        getTradeGoodList();
    }

    private void initData() {
        page = 1;
        getTradeGoodList();
    }

    private void getTradeGoodList() {
        // TreeMap keeps the parameters ordered by key. Empty scene, orderby or gameid values are
        // left out rather than sent blank.
        Map<String, String> params = new TreeMap<>();

        params.clear();
        if (!TextUtils.isEmpty(scene)) {
            params.put("scene", scene);
        }
        if (!TextUtils.isEmpty(orderby)) {
            params.put("orderby", orderby);
        }
        if (!TextUtils.isEmpty(gameid)) {
            params.put("gameid", gameid);
        }

        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        // A first-page request turns load-more back on in the view. Later pages send listTag as
        // r_time when it is set.
        if (page == 1) {
            mXrecyclerView.setNoMore(false);
        } else {
            if (!TextUtils.isEmpty(listTag)) {
                params.put("r_time", listTag);
            }
        }
        // With a null view model no request is made and the refresh and load-more indicators are
        // not completed.
        if (mViewModel != null) {
            mViewModel.submitTransactionForm(params, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    showSuccess();
                    setTradeGoodList(data);
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Undoes the increment from onLoadMore so that a retry requests the same page.
                    // Page 1 is left as it is.
                    if (page > 1) {
                        page--;
                    }
                    showErrorTag1();
                }

                @Override
                public void onAfter() {
                    // Runs after both success and failure, ending whichever of pull-to-refresh or
                    // load-more started the request.
                    super.onAfter();
                    mXrecyclerView.loadMoreComplete();
                    mXrecyclerView.refreshComplete();
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_transaction_sellrecord:
                start(new AuditRecordFragment());
                break;
            case R.id.tab_transaction_publish:
                // Publishing needs a login here, and checkTransaction checks the login again after
                // the server check.
                if (checkAuditLogin()) {
                    checkTransaction();
                }
                break;
            case R.id.tab_transaction_registorder:
                if (checkAuditLogin()) {
                    startForResult(new AuditVerifyFragment(), action_transaction_record);
                }
                break;
            case R.id.tab_transaction_rules:
                start(new TradeRulesFragment());
                break;
            case R.id.tab_transaction_new:
                // scene is set before newTabClick because that method builds the request from it.
                scene = "trends";
                newTabClick(0);
                break;
            case R.id.tab_transaction_deal:
                scene = "normal";
                newTabClick(1);
                break;
            case R.id.tab_transaction_screening:
                startForResult(new GameSelectFragment(), action_transaction_goods);
                break;
            case R.id.tab_transaction_screening_price:
                // cycles through price up, price down and no price order
                currentPrice += 1;
                setPriceType(currentPrice);
                // Trace from 0: successive clicks give 1 (up), then 2 (down, stored afterwards as
                // -1), then 0 (no order), and the cycle repeats. setPriceType also resets page to
                // 1, so the request reloads the first page.
                if (currentPrice >= 2) {
                    currentPrice = -1;
                }
                getTradeGoodList();
                break;
        }
    }


    /**
     * A non-null list replaces the items on page 1 and is appended on later pages. A null list
     * shows the empty placeholder on page 1; on later pages it appends the no-more footer and sets
     * page to -1. In both null cases load-more is switched off.
     */
    private void setTradeGoodList(AuditTradeGoodInfoListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                List<AuditTradeGoodInfoVo> gameIntroduceVoList1 = data.getData();
                if (gameIntroduceVoList1 != null) {
                    if (page == 1) {
                        mTransactionListAdapter.clear();
                    }
                    for (AuditTradeGoodInfoVo item : gameIntroduceVoList1) {
                        // Items are flagged by the scene current when the response arrives: 1 for
                        // normal and 2 for trends. Any other scene leaves the flag unset.
                        if (scene.equals("normal")) {
                            item.setIsSelled(1);
                        } else if (scene.equals("trends")) {
                            item.setIsSelled(2);
                        }
                    }
                    mTransactionListAdapter.addAllData(data.getData());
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
                // Only on page 1 is the response message stored as listTag and the list scrolled
                // to the top. After the no-more branch page is -1, so this is skipped.
                if (page == 1) {
                    this.listTag = data.getMsg();
                    mXrecyclerView.smoothScrollToPosition(0);
                }
            } else {
                ToastUtils.show(data.getMsg());
            }
        }
    }

    private void checkTransaction() {
        if (mViewModel != null) {
            // Shows a loading indicator for the length of the server check. On an OK state it
            // checks the login again before opening SellAccountFragment; otherwise it shows the
            // server message.
            mViewModel.checkTransaction(new HttpCallback() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (checkAuditLogin()) {
                                start(new SellAccountFragment());
                            }
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }
            });

        }
    }

    /**
     * Sets the price button icon and orderby for the given state, and a value with no case leaves
     * both unchanged. page is reset to 1 in every case, so the next list request starts over.
     */
    private void setPriceType(int type) {
        switch (type) {
            case Transaction_Price_Down:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_down), null);
                orderby = "price_down";
                break;
            case Transaction_Price_Up:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_up), null);
                orderby = "price_up";
                break;
            case Transaction_Price_Normal:
                mTabTransactionScreeningPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order), null);
                orderby = "";
                break;
        }
        page = 1;
    }

    @Override
    public void start(ISupportFragment toFragment) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).start(toFragment);
        } else {
            super.start(toFragment);
        }
    }

    @Override
    public void startForResult(ISupportFragment targetFragment, int requestCode) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).startForResult(targetFragment, requestCode);
        } else {
            super.startForResult(targetFragment, requestCode);
        }
    }

}
