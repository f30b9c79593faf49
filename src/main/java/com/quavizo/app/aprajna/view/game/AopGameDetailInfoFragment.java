/*
 * Builds a game detail screen with a tab pager holding a detail list, an optional paged comment
 * list and an optional paged trade list, plus a bottom download bar and a favourite toggle.
 * initView reads the Bundle arguments, binds the views, then asks the GameViewModel for coupons
 * and the game detail; the detail request also starts page 1 of comments and trades. Server
 * results land in the fields gameInfoVo, mCardData and mCouponData, which later click handlers and
 * dialogs read. Downloads go through OkDownload tasks keyed by the game's download tag, and one
 * shared DownloadListener keeps the bar's text and progress in step with each task's status.
 */
package com.quavizo.app.aprajna.view.game;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.widget.MsgView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.quavizo.app.App;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.data.AopGetAccountVo;
import com.quavizo.app.aprajna.view.comment.AopGameQAListFragment;
import com.quavizo.app.aprajna.view.comment.AopSubmitCommentFragment;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameDataVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameCouponListVo;
import com.quavizo.app.core.data.model.game.GameExtraVo;
import com.quavizo.app.core.data.model.game.GetCardInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.browser.BrowserGameActivity;
import com.quavizo.app.utils.ClipboardUtils;
import com.quavizo.app.widget.tablayout.SlidingTabCompat;
import com.branelix.games.R;

import app.account.EditFieldFragment;
import app.account.RealNameAuthFragment;
import color.ColorUtils;
import config.AuditConfig;
import dialog.CenterDialog;
import download.DownloadCacheManager;
import holder.EmptyDataHolder;
import event.EventMessage;
import app.audit.adapter.CardListAdapter;
import app.audit.adapter.CommentAdapter;
import app.audit.adapter.CouponListAdapter;
import app.audit.adapter.GameInfoAdapter;
import constants.StateEventKeys;
import log.Logger;
import http.HttpCallback;
import nomore.NoMoreDataHolder;
import pager.TabPagerAdapter;
import storage.StorageManager;
import androidx.core.content.ContextCompat;
import tools.ApkInstaller;
import utils.ToastUtils;
import app.audit.detail.AuditGoodDetailFragment;
import tradeholder.TradeGoodInfoHolder;
import app.audit.viewmodel.GameViewModel;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each tab, dialog and download action here depends on gameInfoVo, which stays null until the
 * detail request succeeds, so most handlers return early before that first response.
 */
public class AopGameDetailInfoFragment extends BaseFragment<GameViewModel> implements View.OnClickListener {
    /**
     * These four flags are copied from AuditConfig when the instance is created; they decide which
     * tabs are built, whether the download bar and account button show, and whether comment counts
     * are drawn.
     */
    private final boolean       AUDIT_IS_ALLOW_COMMENT      = AuditConfig.ALLOW_COMMENT;      // 是否允许点评
    private final boolean       AUDIT_IS_ALLOW_DOWNLOAD     = AuditConfig.ALLOW_DOWNLOAD;     // 是否允许下载
    private final boolean       AUDIT_IS_ALLOW_TRADING      = AuditConfig.ALLOW_TRADING;      // 是否允许交易
    private final boolean       AUDIT_IS_ALLOW_ACCOUNT = AuditConfig.ALLOW_ACCOUNT;          //是否允许领号
    @Override public Object getStateEventKey() {
        return StateEventKeys.AUDIT_GAME_DETAIL;
    }
    /**
     * The tag is the numeric game id as text, so two instances opened for different games return
     * different tags.
     */
    @Override protected String getStateEventTag() {
        return String.valueOf(gameid);
    }
    /**
     * Only a failed response is reported, as an error toast; a successful like shows nothing, and
     * nothing is sent when the view model is null.
     */
    public void setCommentLike(int msgid) {
        if (mViewModel != null) {
            mViewModel.setCommentLike(msgid, new HttpCallback() {
                @Override public void onSuccess(BaseVo data) {
                    if (data != null && !data.isStateOK()) {
                        ToastUtils.showError(_mActivity, data.getMsg());
                    }
                }
            });
        }
    }
    //标题栏
    private LinearLayout mLlGameTitle;
    /**
     * Set only from server data in setGameMainInfo; setCollapsedTitleView uses it as the bar
     * title.
     */
    private String mGameTitle;
    private View get_acc;
    //收藏
    private ImageView mIvGameFavorite;
    /**
     * Mirrors the heart icon; it changes only through setGameViewFavorite, so it stays false until
     * the detail response or a favourite call succeeds.
     */
    boolean isGameFavorite = false;
    //下载
    private LinearLayout mLlBottomButton1;
    private TextView mTvDownload;
    /**
     * gameid, game_type and getType come from the arguments in initView; game_type is later
     * replaced by the server value in setGameInfoList.
     */
    protected int gameid;
    protected int game_type;
    /**
     * 1 opens the coupon dialog once coupons load, 2 opens the gift dialog once the detail loads;
     * when absent from the Bundle it reads 0 and neither dialog opens automatically.
     */
    protected int getType;
    protected String SDKPackageName;
    private AuditGameInfoVo gameInfoVo;
    /**
     * An empty string requests the default comment order, and "newest" requests the newest order;
     * the two header labels switch between them.
     */
    protected String mSort = "";//评论排序
    private MultiTypeAdapter mAdapter1;//游戏详情
    private MultiTypeAdapter mAdapter2;//游戏评论
    private MultiTypeAdapter mAdapter3;//游戏交易
    /**
     * page and transactionPage are 1-based; -1 marks a list whose last page has arrived, and the
     * load-more listeners then do nothing.
     */
    private int page;
    private int pageCount = 12; //评论分页信息
    private int transactionPage;
    private int transactionPageCount = 12;//交易分页信息
    /**
     * A single listener instance is registered on any task this screen starts or restores, and is
     * unregistered in onDestroyView; all its callbacks write to this fragment's views or to
     * DownloadCacheManager.
     */
    DownloadListener downloadListener = new DownloadListener("audit_download") {
        @Override
        public void onStart(Progress progress) {
        }
        @Override
        public void onProgress(Progress progress) {
            // The UI is refreshed first and the shared cache updated second, so the bar reflects
            // the latest fraction even if the cache update is slow.
            refresh(progress);
            DownloadCacheManager.getInstance().update(progress);
        }
        @Override
        public void onError(Progress progress) {
            progress.exception.printStackTrace();
            // extra1 is the GameExtraVo that fileDownload attaches, and its game id is the key
            // used to drop the cached download entry.
            GameExtraVo extra1 = (GameExtraVo) progress.extra1;
            DownloadCacheManager.getInstance().remove(extra1.getGameid());
            Toast.makeText(_mActivity, R.string.record_download_error, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onFinish(File file, Progress progress) {
            // The install is launched only when the file named in the progress record really
            // exists on disk.
            File apkFile = new File(progress.filePath);
            if (apkFile.exists()) {
                ApkInstaller.install(_mActivity, apkFile);
            }
        }
        @Override
        public void onRemove(Progress progress) {
            GameExtraVo extra1 = (GameExtraVo) progress.extra1;
            DownloadCacheManager.getInstance().remove(extra1.getGameid());
        }
    };
    protected boolean isFromSDK;
    /**
     * Passed to startForResult when the real-name screen is opened from showAcc.
     */
    private static final int REQUEST_CODE_CERTIFICATION = 2002;//实名认证
    /**
     * Must run after the arguments are read, because bindGameDownloadViews uses game_type, and
     * before any network callback, since those write into the views found here.
     */
    private void bindViews() {
        mLlGameTitle = findViewById(R.id.ll_game_title);
        get_acc = findViewById(R.id.get_acc);
        TextView card = findViewById(R.id.card);
        // The card label in the layout is always hidden on this screen.
        card.setVisibility(View.GONE);
        mFlTabLayout = findViewById(R.id.fl_tab_layout);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewpager =findViewById(R.id.viewpager);
        initActionBackBarAndTitle("");

        // The view pager is set up last among the three, because initViewPager needs mFlTabLayout,
        // mSlidingTabLayout and mViewpager, which are found just above.
        bindGameInfoViews();
        bindGameDownloadViews();
        initViewPager();
        // The account button is shown and relabelled only when accounts are allowed, but its click
        // listener is attached in both cases.
        if(AUDIT_IS_ALLOW_ACCOUNT){
            get_acc.setVisibility(View.VISIBLE);
            TextView con = findViewById(R.id.con);
            con.setText("免费领号");
        }else {
            get_acc.setVisibility(View.GONE);
        }
        get_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAcc();
            }
        });
    }
    private LinearLayout linearLayout2;
    /**
     * Builds the comment tab as a vertical LinearLayout: a header row with the sort labels and a
     * Q&A entry, then an XRecyclerView below it that owns the comment paging.
     */
    private void initList2() {
        linearLayout2 = new LinearLayout(_mActivity);
        LinearLayout.LayoutParams linearLayout2params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(linearLayout2params);
        mRecyclerView2 = new XRecyclerView(_mActivity);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView2.setLayoutParams(params);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(_mActivity);
        mRecyclerView2.setLayoutManager(linearLayoutManager2);
        // The header is inflated against the list only for its layout params; it is added to
        // linearLayout2, not to the list, so it stays fixed while comments scroll.
        View debug = LayoutInflater.from(_mActivity).inflate(R.layout.item_comment_group, mRecyclerView2, false);
        linearLayout2.addView(debug);
        linearLayout2.addView(mRecyclerView2);
        TextView good = debug.findViewById(R.id.good);
        TextView best = debug.findViewById(R.id.best);
        // The game's questions and answers open from the comment tab's header.
        TextView qa = new TextView(_mActivity);
        // Added to the header after inflation; the click opens the Q&A list for the current
        // gameid.
        qa.setText("游戏问答");
        qa.setOnClickListener(v -> start(AopGameQAListFragment.newInstance(gameid)));
        ((ViewGroup) debug).addView(qa);
        // Both sort labels reset page to 1 before fetching, so setCommentList clears the old rows
        // instead of appending the new order to them.
        good.setOnClickListener(v -> {
            good.setTextColor(Color.parseColor("#4E76FF"));
            best.setTextColor(Color.parseColor("#9b9b9b"));
            page = 1;
            mSort = "";
            getCommentList();
        });
        // The highlight colours swap between the two labels, so the active sort is the one drawn
        // in blue.
        best.setOnClickListener(v -> {
            good.setTextColor(Color.parseColor("#9b9b9b"));
            best.setTextColor(Color.parseColor("#4E76FF"));
            page = 1;
            mSort = "newest";
            getCommentList();
        });
        // Comments, the end-of-list footer and the empty placeholder share one adapter; clicks on
        // rightTextView inside a row are routed to this fragment's onClick.
        mAdapter2 = new MultiTypeAdapter.Builder<>()
                .register(AuditCommentVo.class, new CommentAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .addClickListener(R.id.rightTextView, this);
        mRecyclerView2.setAdapter(mAdapter2);
        // With pull-to-refresh off, onRefresh only resets page and fetches nothing; new data comes
        // from load-more or from getNewWorkData.
        mRecyclerView2.setPullRefreshEnabled(false);
        // 评论列表关闭下拉刷新，只保留加载更多
        mRecyclerView2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
            }
            @Override
            public void onLoadMore() {
                // page is -1 after the last page, for example after a reply of 7 rows when 12 were
                // asked for, so further scroll-to-bottom events are ignored.
                if (page < 0) {
                    return;
                }
                page++;
                getCommentList();
            }
        });
    }
    private XRecyclerView mRecyclerView2;
    /**
     * The detail tab is a plain RecyclerView that holds one AuditGameInfoVo row, which
     * setGameInfoList replaces on each successful load.
     */
    private void initList1() {
        mRecyclerView1 = new RecyclerView(_mActivity);
        ViewGroup.LayoutParams params101 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView1.setLayoutParams(params101);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(_mActivity);
        mRecyclerView1.setLayoutManager(linearLayoutManager1);
        GameInfoAdapter gameInfoAdapter = new GameInfoAdapter(_mActivity);
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .register(AuditGameInfoVo.class, gameInfoAdapter)
                .build()
                .addClickListener(R.id.tag_fragment, this);
        mRecyclerView1.setAdapter(mAdapter1);
        // The gift and coupon adapters are built here once and reused by every dialog that
        // showLiBao and showDaiJinQuan create later.
        cardAdapter = new MultiTypeAdapter.Builder<>().register(AuditGameInfoVo.CardlistBean.class, new CardListAdapter(_mActivity)).build()
                        .addClickListener(R.id.tag_fragment, this)
                        .addClickListener(R.id.tag_sub_fragment, this);
        couponAdapter = new MultiTypeAdapter.Builder<>().register(GameCouponListVo.DataBean.class, new CouponListAdapter(_mActivity)).build()
                        .addClickListener(R.id.tag_fragment, this)
                        .addClickListener(R.id.tag_sub_fragment, this);
        // The coupon and gift buttons inside the detail row read mCouponData and mCardData, which
        // start as empty lists and are replaced only by server responses.
        gameInfoAdapter.setListener(new GameInfoAdapter.GameInfoListener() {
            @Override
            public void onDaiJinQuan() {
                if(mCouponData.size()>0){
                    showDaiJinQuan(mCouponData);
                }else {
                    ToastUtils.showWarning(_mActivity,"抱歉,这个游戏没有代金券");
                }
            }
            @Override
            public void onLiBao() {
                if(mCardData.size()>0){
                    showLiBao(mCardData);
                }else {
                    ToastUtils.showWarning(_mActivity,"抱歉,这个游戏没有礼包");
                }
            }
        });
    }
    private RecyclerView mRecyclerView1;
    /**
     * Same paging scheme as the comment tab, but keyed on transactionPage and
     * transactionPageCount, with no header above the list.
     */
    private void initList3() {
        mRecyclerView3 = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView3.setLayoutParams(params3);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(_mActivity);
        mRecyclerView3.setLayoutManager(linearLayoutManager3);
        mAdapter3 = new MultiTypeAdapter.Builder<>()
                .register(AuditTradeGoodInfoVo.class, new TradeGoodInfoHolder(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .addClickListener(R.id.tag_fragment, this);
        mRecyclerView3.setAdapter(mAdapter3);
        // Pull-to-refresh is off here too, so onRefresh resets the page without fetching.
        mRecyclerView3.setPullRefreshEnabled(false);
        mRecyclerView3.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                transactionPage = 1;
            }
            @Override
            public void onLoadMore() {
                if (transactionPage < 0) {
                    return;
                }
                transactionPage++;
                getTransactionList();
            }
        });
        // Only trade rows open the goods detail screen; taps on the footer or empty placeholder
        // fall through the instanceof test.
        mAdapter3.setOnItemClickListener((v, position, data) -> {
            if (data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo tradeGoodInfoVo = (AuditTradeGoodInfoVo) data;
                start(AuditGoodDetailFragment.newInstance(tradeGoodInfoVo.getGid(), tradeGoodInfoVo.getGameid(), tradeGoodInfoVo.getGoods_pic()));
            }
        });
    }
    private XRecyclerView mRecyclerView3;
    /**
     * Tabs are added in the fixed order detail, comment, trade, and each optional tab is skipped
     * when its flag is off; for example, with comments off and trading on, trading becomes index
     * 1.
     */
    private void initViewPager() {
        initList1();
        List<View> recycleViewList = new ArrayList<>();
        recycleViewList.add(mRecyclerView1);
        List<String> title = new ArrayList<>();
        title.add("详情");
        if (AUDIT_IS_ALLOW_COMMENT) {
            initList2(); //初始化评论列表
            recycleViewList.add(linearLayout2);
            title.add("点评");
        }
        if (AUDIT_IS_ALLOW_TRADING) {
            initList3(); //初始化交易列表
            recycleViewList.add(mRecyclerView3);
            title.add("交易");
        }
        // The titles array is built from the same conditions as the view list, so titles and pages
        // always pair up one to one.
        mViewAdapter = new TabPagerAdapter(recycleViewList, title.toArray(new String[title.size()]));
        mFlTabLayout.setVisibility(View.VISIBLE);
        mViewpager.setAdapter(mViewAdapter);
        mViewpager.setBackgroundColor(ColorUtils.getColor(R.color.title_bar_collapsed));
        mSlidingTabLayout.setViewPager(mViewpager);
        // Always opens on the detail tab, whichever optional tabs exist.
        mViewpager.setCurrentItem(0);
    }
    private TabPagerAdapter mViewAdapter;
    private LinearLayout mFlTabLayout;
    private SlidingTabCompat mSlidingTabLayout;
    private ViewPager mViewpager;
    private ViewPager.OnPageChangeListener mCommentPageListener;
    /**
     * The favourite toggle needs a login and loaded game data; it picks add or remove from
     * isGameFavorite, and the icon changes only after the server reply comes back.
     */
    private void bindGameInfoViews() {
        mIvGameFavorite = findViewById(R.id.iv_game_favorite);
        setAppBarLayout();
        mIvGameFavorite.setOnClickListener(view -> {
            if(checkAuditLogin()) {
                if(gameInfoVo != null){
                    if(isGameFavorite){
                        setGameUnFavorite(gameInfoVo.getGameid());
                    } else {
                        setGameFavorite(gameInfoVo.getGameid());
                    }
                }
            }
        });
    }
    /**
     * Download clicks on either the frame or the progress bar reach clickDownload through onClick,
     * and the open-group button reaches clickSubmitComment.
     */
    private void bindGameDownloadViews() {
        mLlBottomButton1 = findViewById(R.id.ll_bottom_button1);
        mTvDownload = findViewById(R.id.tv_download);
        mFlDownload = findViewById(R.id.fl_download);
        mDownloadProgress = findViewById(R.id.download_progress);
        // Click listeners are attached only when both views exist in the inflated layout.
        if (mFlDownload != null && mDownloadProgress != null) {
            mFlDownload.setOnClickListener(this);
            mDownloadProgress.setOnClickListener(this);
        }
        findViewById(R.id.tv_open_group).setOnClickListener(this);
        // Decided once, while views are bound, from the game_type argument: the bar is hidden when
        // downloads are off or when game_type is 3.
        mLlBottomButton1.setVisibility(AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3 ? View.VISIBLE : View.GONE);
    }
    private void forceAppBarExpanded() {
    }
    private void setAppBarLayout() {
        setExpandedTitleView();
    }
    private void setExpandedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.title_bar_expanded));
        setActionBackBar(R.mipmap.ic_actionbar_back);
        setStatusBar(0xcccccc);
    }
    private void setCollapsedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.title_bar_collapsed));
        setActionBackBar(R.mipmap.ic_actionbar_back);
        setStatusBar(0xFFCCCCCC);
        setTitle(mGameTitle);
    }
    /**
     * Draws the comment count badge on tab index 1; it checks the comment flag because only then
     * is the comment tab sure to sit at index 1.
     */
    private void setCommentCount() {
        if(gameInfoVo != null && AUDIT_IS_ALLOW_COMMENT) {
            int comment_count = gameInfoVo.getComment_count();
            TextView commentLabel = mSlidingTabLayout.findViewById(R.id.tv_tab_title); //点评这个字
            commentLabel.getPaint().setFakeBoldText(true);
            // For 150 comments showMsg is given 150 and the badge text is then overwritten with
            // "99+"; for 40 it shows 40; for 0 the badge is hidden.
            if (comment_count > 0) {
                mSlidingTabLayout.showMsg(1, comment_count);
                MsgView rtv = mSlidingTabLayout.getMsgView(1); //点评数量
                if (comment_count > 99) {
                    rtv.setText("99+");
                }
                if (rtv != null) {
                    RelativeLayout.LayoutParams rtvLayoutParams = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
                    rtvLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT; //宽度自适应
                    ViewParent parent = rtv.getParent();
                    if(parent instanceof RelativeLayout){
                        rtvLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ((TextView)((RelativeLayout)parent).findViewById(R.id.tv_tab_title)).getId());
                    }
                    rtv.setTextColor(ColorUtils.getColor(R.color.tab_text_gray));
                    rtv.setStrokeWidth(0); //不要边框
                    rtv.setBackgroundColor(Color.TRANSPARENT);
                    // Padding is given in dp and scaled by the screen density, so 9 becomes 27 px
                    // at density 3.
                    rtv.setPadding((int) (9 * density), (int) (2 * density), (int) (9 * density), 0);
                    rtv.setTextSize(12); //字体小一点
                    rtv.setLayoutParams(rtvLayoutParams);
                    // Each new detail load (first load, state refresh, event 30000) calls this
                    // again, so the old page listener is removed first to stop them from piling up
                    // on the pager.
                    if (mCommentPageListener != null) {
                        mViewpager.removeOnPageChangeListener(mCommentPageListener);
                    }
                    mCommentPageListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }
                        @Override
                        public void onPageSelected(int position) {
                            // Index 1 is the comment tab here, so the badge is drawn bold and dark
                            // only while that tab is selected.
                            if (position == 1) {
                                rtv.getPaint().setFakeBoldText(true);
                                rtv.setTextColor(Color.parseColor("#222222"));
                            } else {
                                rtv.getPaint().setFakeBoldText(false);
                                rtv.setTextColor(ColorUtils.getColor(R.color.tab_text_gray));
                            }
                        }
                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    };
                    mViewpager.addOnPageChangeListener(mCommentPageListener);
                }
            } else {
                mSlidingTabLayout.hideMsg(1);
            }
        }
    }
    /**
     * Needs a login and loaded game data. game_type 3 opens the URL in the in-app browser; every
     * other type goes through the local download flow.
     */
    private void clickDownload() {
        if (!checkAuditLogin()) {
            return;
        }
        if(gameInfoVo == null){
            return;
        }
        Logger.debug("游戏xaizai地址为："+gameInfoVo.getGame_download_url());
        if(game_type == 3) {
            //3 html5混服
            BrowserGameActivity.launchGame(_mActivity, gameInfoVo.getGame_download_url(), true, gameInfoVo.getGamename(), String.valueOf(gameid));
        } else {
            download();
        }
        //自动化下载游戏，收藏游戏
        if(!isGameFavorite){
            // Runs after either branch, so starting a download or a browser game also favourites
            // the game if it is not already one.
            setGameFavorite(gameInfoVo.getGameid());
        }
    }
    /**
     * Three checks run in order before any download: a deny flag, a server-supplied error text,
     * then a valid URL; the first one that fails shows its toast and stops.
     */
    private void download() {
        if (gameInfoVo.getIs_deny() == 1) {
            ToastUtils.showToast("(T ^ T) 亲亲，此游戏暂不提供"+ App.getAppName()+"服务呢！");
            return;
        }
        String gameDownloadError = gameInfoVo.getGame_download_error();
        if (!TextUtils.isEmpty(gameDownloadError)) {
            ToastUtils.showToast(gameDownloadError);
            return;
        }
        if (!ClipboardUtils.isValidUrl(gameInfoVo.getGame_download_url())) {
            ToastUtils.showToast("_(:з」∠)_ "+ App.getAppName()+"异常，请重登或联系客服看看哟~");
            return;
        }
        // The saved progress record for this game's download tag decides between starting a new
        // task and restoring the existing one.
        Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
        DownloadTask task;
        // A new task is created only through checkWiFiType, which is given the fileDownload call
        // as the action to run.
        if (progress == null) {
            checkWiFiType(() -> {
                fileDownload(gameInfoVo);
            });
        } else {
            task = OkDownload.restore(progress);
            task.register(downloadListener);
            // The same button toggles: a stopped, failed, paused or waiting task is resumed, and a
            // running one is paused.
            switch (progress.status) {
                case Progress.NONE:
                case Progress.ERROR:
                case Progress.PAUSE:
                case Progress.WAITING:
                    checkWiFiType(() -> {
                        task.start();
                    });
                    break;
                case Progress.LOADING:
                    task.pause();
                    break;
                // A finished task installs the APK when the package is missing, launches the app
                // when the package named in extra1 is installed, and downloads again when the file
                // has been deleted.
                case Progress.FINISH:
                    GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
                    String packageName = gameExtraVo == null ? "" : gameExtraVo.getClient_package_name();
                    if (TextUtils.isEmpty(packageName) || !ApkInstaller.isInstalled(_mActivity, packageName)) {
                        File apkFile = new File(progress.filePath);
                        if (apkFile.exists()) {
                            ApkInstaller.install(_mActivity, apkFile);
                        } else {
                            checkWiFiType(task::start);
                        }
                    } else {
                        ApkInstaller.launch(_mActivity, packageName);
                    }
                    break;
            }
            // The bar is redrawn from the record's status read before the switch; later changes
            // arrive through downloadListener.
            refresh(progress);
        }
    }
    /**
     * The task is saved under the game's download tag, which is the key that download and
     * setGameDownloadStatus use to find its record again; extra1 carries the GameExtraVo that the
     * listener and the FINISH checks read back.
     */
    private void fileDownload(AuditGameInfoVo gameInfo) {
        GetRequest<File> request = OkGo.get(gameInfo.getGame_download_url());
        OkDownload.request(gameInfo.getGameDownloadTag(), request)
                .folder(StorageManager.getInstance().getDownloadDir().getPath())
                .fileName(gameInfo.getGamename())
                .extra1(gameInfo.getGameExtraVo())
                .register(downloadListener)
                .save()
                .start();
    }
    /**
     * Silent when the detail has not loaded; otherwise it needs a login before opening the comment
     * form with the game id and name.
     */
    private void clickSubmitComment() {
        if(gameInfoVo == null){
            return;
        }
        if (checkAuditLogin()) {
            start(AopSubmitCommentFragment.newInstance(String.valueOf(gameInfoVo.getGameid()), gameInfoVo.getGamename()));
        }
    }
    private MultiTypeAdapter cardAdapter,couponAdapter;
    private ProgressBar mDownloadProgress;
    private FrameLayout mFlDownload;
    /**
     * Start empty so the gift and coupon buttons warn instead of failing before the server data
     * arrive; both are replaced wholesale by later responses.
     */
    List<AuditGameInfoVo.CardlistBean> mCardData = new ArrayList<>();
    List<GameCouponListVo.DataBean> mCouponData = new ArrayList<>();
    /**
     * Maps a download status to the bar text and progress, and is called from the listener,
     * download and setGameDownloadStatus.
     */
    private void refresh(Progress progress) {
        if (progress == null) {
            return;
        }
        switch (progress.status) {
            case Progress.LOADING:
            case Progress.WAITING:
                // fraction is 0 to 1; for 0.4567 the bar is set to 45 out of 100 and the text
                // shows 45.67 with two decimals.
                float fraction = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction * 100));
                NumberFormat numberFormat = new DecimalFormat("#0.00");
                mTvDownload.setText("已"+ App.getAppName() + numberFormat.format(fraction * 100) + "%");
                break;
            case Progress.PAUSE:
                float fraction1 = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction1 * 100));
                mTvDownload.setText("暂停中...");
                break;
            // An error keeps the bar visible but leaves its last progress value as it was.
            case Progress.ERROR:
                mDownloadProgress.setVisibility(View.VISIBLE);
                mTvDownload.setText(App.getAppName() + "暂停，点击继续");
                break;
            case Progress.NONE:
                float fraction2 = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction2 * 100));
                mTvDownload.setText("继续"+ App.getAppName());
                break;
            // Mirrors the FINISH case in download: the label reads open when the package is
            // installed, install when the file exists, and otherwise offers to download again.
            case Progress.FINISH:
                GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
                String pkgName = gameExtraVo == null ? "" : gameExtraVo.getClient_package_name();
                mDownloadProgress.setVisibility(View.GONE);
                if (TextUtils.isEmpty(pkgName) || !ApkInstaller.isInstalled(_mActivity, pkgName)) {
                    File apkFile = new File(progress.filePath);
                    if (apkFile.exists()) {
                        mTvDownload.setText("安装");
                    } else {
                        mTvDownload.setText("立即"+ App.getAppName());
                    }
                } else {
                    mTvDownload.setText("打开");
                }
                break;
        }
    }
    CenterDialog tipsDialog;
    CenterDialog tipsDialogdjq;
    /**
     * Each call builds a new dialog and stores it in tipsDialog, so the dismiss calls in the
     * callbacks below act on the dialog most recently shown.
     */
    private void showLiBao(List<AuditGameInfoVo.CardlistBean> data) {
        tipsDialog = new CenterDialog(_mActivity,
                LayoutInflater.from(_mActivity).inflate(R.layout.dialog_aop_gift, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        View couponCloseView = tipsDialog.findViewById(R.id.coupon_close_view);
        couponCloseView.setOnClickListener(view1 -> {
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
        });
        RecyclerView cardListRV = tipsDialog.findViewById(R.id.card_list_rv);
        cardListRV.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        // The shared cardAdapter is bound to this dialog's list and given the list passed in,
        // which every caller here passes as mCardData.
        cardListRV.setAdapter(cardAdapter);
        cardAdapter.setDatas(data);
        cardAdapter.notifyDataSetChanged();
        // A tap while logged out only closes the dialog. Logged in, an unclaimed card is claimed
        // and a claimed one has its code copied.
        cardAdapter.setOnItemClickListener((view1, position, o) -> {
            if (checkAuditLogin()) {
                if (o instanceof AuditGameInfoVo.CardlistBean) {
                    AuditGameInfoVo.CardlistBean bean = (AuditGameInfoVo.CardlistBean) o;
                    // The existing note holds: 0 means not yet claimed, and any other value is
                    // treated as claimed.
                    if (bean.getIs_get_card() == 0) {   // 如果为0 则为没有领取状态，进行领取
                        HttpCallback<GetCardInfoVo> callback = new HttpCallback<GetCardInfoVo>() {
                            @Override
                            public void onSuccess(GetCardInfoVo data) {
                                if (data == null) {
                                    return;
                                }
                                if (data.isStateOK()) {//领取成功
                                    if (data.getData() != null) {
                                        String card = data.getData().getCard();
                                        // The tapped position is used as an index into mCardData,
                                        // which matches the rows because the dialog was filled
                                        // from that list.
                                        mCardData.get(position).setCard(card);
                                        mCardData.get(position).setIs_get_card(1);
                                        cardAdapter.notifyDataSetChanged();
                                        ToastUtils.showSuccess(_mActivity, "领取成功");
                                    }
                                } else {
                                    // When the failure text mentions a phone number and a user
                                    // session exists, the gift dialog is closed and the phone
                                    // entry screen opens with request code 6000; the error toast
                                    // is shown in every failure case.
                                    if (data.getMsg() != null && data.getMsg().contains("手机号") && checkAuditLogin() && UserSession.getInstance().getUserInfo() != null) {  // 如果显示手机号未验证
                                        if (tipsDialog != null && tipsDialog.isShowing()) { //先关闭礼包弹窗
                                            tipsDialog.dismiss();
                                        }
                                        startForResult(EditFieldFragment.newInstance(false, ""), 6000);// 打开输入手机号窗口
                                    }
                                    ToastUtils.showError(_mActivity, data.getMsg());
                                }
                            }
                        };
                        getAuditCardInfo(bean.getCardid() + "", callback);
                    } else {   // 不为0 则为已领取状态，进行复制
                        // A claimed card whose code is null cannot be copied, so an error toast is
                        // shown instead.
                        if (bean.getCard() != null) {
                            if (ClipboardUtils.copyText(_mActivity, bean.getCard())) {
                                ToastUtils.showSuccess(_mActivity, "已复制");
                            }
                        } else {
                            ToastUtils.showError(_mActivity, "礼包码不存在!请联系客服");
                        }
                    }
                }
            } else {
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
            }

        });
        tipsDialog.show();
    }
    /**
     * Sends the card id as a string through the view model's fetchGameByName; nothing is sent when
     * the view model is null.
     */
    private void getAuditCardInfo(String cardID, HttpCallback<GetCardInfoVo> callback) {
        if (mViewModel != null) {
            mViewModel.fetchGameByName(cardID, callback);
        }
    }
    /**
     * Like showLiBao it builds a new dialog each time and reuses the shared couponAdapter, but
     * rows have no click handler here.
     */
    private void showDaiJinQuan(List<GameCouponListVo.DataBean> data) {
        tipsDialogdjq = new CenterDialog(_mActivity,
                LayoutInflater.from(_mActivity).inflate(R.layout.dialog_aop_coupon, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        View couponCloseView = tipsDialogdjq.findViewById(R.id.coupon_close_view);
        couponCloseView.setOnClickListener(view1 -> {
            if (tipsDialogdjq != null && tipsDialogdjq.isShowing()) {
                tipsDialogdjq.dismiss();
            }
        });
        RecyclerView cardListRV = tipsDialogdjq.findViewById(R.id.card_list_rv);
        cardListRV.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        cardListRV.setAdapter(couponAdapter);
        couponAdapter.setDatas(data);
        couponAdapter.notifyDataSetChanged();
        tipsDialogdjq.show();
    }
    private void getGameCouponListData() {
        if (mViewModel != null) {
            mViewModel.getGameCouponListData(gameid, new HttpCallback<GameCouponListVo>() {
                @Override
                public void onSuccess(GameCouponListVo data) {
                    // mCouponData is replaced only by a non-empty list, so an empty reply keeps
                    // the previous list; getType 1 pops the dialog straight away.
                    if (data.getData() != null && data.getData().size() > 0) {//代表优惠券存在
                        mCouponData = data.getData();
                        if(getType == 1) {
                            showDaiJinQuan(mCouponData);
                        }
                    }
                }
            });
        }
    }
    /**
     * Sends the detail request and, when allowed, page 1 of comments and trades, all at once; each
     * reply updates its own tab when it arrives.
     */
    private void getNewWorkData() {
        if (mViewModel != null) {
            mViewModel.getGameDetailInfo(gameid, new HttpCallback<AuditGameDataVo>() {
                @Override
                public void onSuccess(AuditGameDataVo data) {
                    setGameInfoList(data);
                }
                @Override
                public void onAfter() {
                    // showSuccess runs in onAfter, so the page leaves its loading state after the
                    // detail request whether it succeeded or failed.
                    super.onAfter();
                    showSuccess();
                }
            });
            // Resetting to page 1 makes setCommentList clear the old rows, which matters when this
            // is called again on refresh or login.
            if (AUDIT_IS_ALLOW_COMMENT) {
                page = 1;
                getCommentList();
            }
            if (AUDIT_IS_ALLOW_TRADING) {
                transactionPage = 1;
                getTransactionList();
            }
        }
    }
    private void getCommentList() {
        if (mViewModel != null) {
            // Page 1 clears the no-more flag so that load-more works again after a sort change or
            // reload that follows a last page.
            if (page == 1 && mRecyclerView2 != null) {
                mRecyclerView2.setNoMore(false);
            }
            mViewModel.submitGameComment(gameid, page, pageCount, mSort, new HttpCallback<AuditCommentListVo>() {
                @Override
                public void onSuccess(AuditCommentListVo data) {
                    setCommentList(data);
                }
                @Override
                public void onAfter() {
                    // refreshComplete stops the load-more spinner after success or failure alike.
                    super.onAfter();
                    if (mRecyclerView2 != null) {
                        mRecyclerView2.refreshComplete();
                    }
                }
            });
        }
    }
    /**
     * Same flow as getCommentList, with no sort parameter and the trade paging fields.
     */
    private void getTransactionList() {
        if (mViewModel != null) {
            if (transactionPage == 1) {
                if(mRecyclerView3!=null) {
                    mRecyclerView3.setNoMore(false);
                }
            }
            mViewModel.getTransactionListData(gameid, transactionPage, transactionPageCount, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    setTransactionList(data);
                }
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (mRecyclerView3 != null) {
                        mRecyclerView3.refreshComplete();
                    }
                }
            });
        }
    }
    /**
     * Only a non-null payload in an OK reply updates state; an error state shows the server
     * message and leaves earlier data untouched.
     */
    private void setGameInfoList(AuditGameDataVo data) {
        if (data == null) {
            return;
        }
        if (data.isStateOK()) {
            AuditGameInfoVo tmpGameInfoBean = data.getData();
            if (tmpGameInfoBean != null) {
                gameInfoVo = tmpGameInfoBean;
                // The gift list and game_type are replaced by server values before the detail row
                // and the download bar are rebuilt, because both read them.
                mCardData = gameInfoVo.getCardlist();
                game_type = gameInfoVo.getGame_type(); //给后面判断是否是可运行
                setGameMainInfo();
                mAdapter1.clear();
                mAdapter1.addData(gameInfoVo);
                mAdapter1.notifyDataSetChanged();
                setGameDownloadStatus();
                forceAppBarExpanded();
                // getType 2 opens the gift dialog, or warns when the game has none, only after the
                // card list has arrived.
                if(getType == 2) {
                    if (mCardData.size() > 0) {
                        showLiBao(mCardData);
                    } else {
                        ToastUtils.showWarning(_mActivity, "抱歉,这个游戏没有礼包");
                    }
                }
            }
        } else {
            ToastUtils.showFailure(data.getMsg()); //提示错误原因
        }
    }
    /**
     * Fills the comment tab page by page; a page shorter than pageCount, or an empty one, sets
     * page to -1 and marks the list as complete.
     */
    private void setCommentList(AuditCommentListVo data) {
        if (data == null) {
            return;
        }
        if (data.isStateOK()) {
            List<AuditCommentVo> commentList = data.getData();
            if (commentList != null && !commentList.isEmpty()) {
                // Page 1 replaces the rows; later pages append to them.
                if (page == 1) {
                    mAdapter2.clear();
                }
                mAdapter2.addAllData(commentList);
                // With pageCount 12, a reply of 12 keeps paging, while a reply of 5 adds the rows,
                // a footer and sets page to -1.
                if (commentList.size() < pageCount) {
                    page = -1;
                    mRecyclerView2.setNoMore(true);
                    mAdapter2.addData(new NoMoreDataVo());
                }
            } else {
                // An empty first page shows the placeholder image; an empty later page just adds
                // the footer.
                if (page == 1) {
                    mAdapter2.clear();
                    mAdapter2.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                } else {
                    mAdapter2.addData(new NoMoreDataVo());
                }
                page = -1;
                mRecyclerView2.setNoMore(true);
            }
            mAdapter2.notifyDataSetChanged();
        } else {
            ToastUtils.showFailure(data.getMsg());
        }
    }
    /**
     * Mirrors setCommentList for trades, except that a short first page gets no footer and the
     * empty placeholder uses layout 2 with a 24 dp top padding.
     */
    private void setTransactionList(AuditTradeGoodInfoListVo data) {
        if (data == null) {
            return;
        }
        if (data.isStateOK()) {
            List<AuditTradeGoodInfoVo> goodInfoList = data.getData();
            if (goodInfoList != null && !goodInfoList.isEmpty()) {
                if (transactionPage == 1) {
                    mAdapter3.clear();
                }
                mAdapter3.addAllData(goodInfoList);
                // The footer is added only when transactionPage is above 1, so a single short
                // first page, for example 3 of 12 items, shows just the items.
                if (data.getData().size() < transactionPageCount) {
                    if (transactionPage > 1) {
                        mAdapter3.addData(new NoMoreDataVo());
                    }
                    transactionPage = -1;
                    mRecyclerView3.setNoMore(true);
                }
            } else {
                if (transactionPage == 1) {
                    mAdapter3.clear();
                    EmptyDataVo emptyDataVo = new EmptyDataVo(R.mipmap.img_empty_data_2)
                            .setLayout(2)
                            .setPaddingTop((int) (24 * density));
                    mAdapter3.addData(emptyDataVo);
                } else {
                    mAdapter3.addData(new NoMoreDataVo());
                }
                transactionPage = -1;
                mRecyclerView3.setNoMore(true);
            }
            mAdapter3.notifyDataSetChanged();
        } else {
            ToastUtils.showFailure(data.getMsg());
        }
    }
    /**
     * Copies the name, the favourite state and the comment badge from gameInfoVo onto the header
     * and tabs.
     */
    private void setGameMainInfo() {
        if (gameInfoVo != null) {
            mGameTitle = gameInfoVo.getGamename();
            setGameViewFavorite(gameInfoVo.getIs_favorite() == 1);
            setCommentCount();
        }
    }
    /**
     * Brings the bar in line with any saved download for this game, and attaches the listener to
     * its restored task so that later progress reaches this screen.
     */
    private void setGameDownloadStatus() {
        if(gameInfoVo == null){
            return;
        }
        // Logged-out users and screens without game data keep whatever text the bar already has.
        if(!UserSession.getInstance().isLoggedIn()){
            return;
        }
        Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
        if (progress == null) {
            mDownloadProgress.setVisibility(View.GONE);
            if(game_type == 3){
                mTvDownload.setText("开始玩");
            }else {
                mTvDownload.setText("立即"+ App.getAppName());
            }
        } else {
            // The bar is drawn from the saved record first; the restored task then reports further
            // changes through downloadListener.
            refresh(progress);
            DownloadTask task = OkDownload.restore(progress);
            if (task != null) {
                task.register(downloadListener);
            }
        }
    }
    /**
     * The icon flips only when the server answers with an OK state; other replies change nothing.
     */
    private void setGameFavorite(int gameId) {
        if (mViewModel != null) {
            mViewModel.setGameFavorite(gameId, 2, new HttpCallback() {
                @Override public void onSuccess(BaseVo data) {
                    if (data != null && data.isStateOK()) {
                        ToastUtils.showSuccessToast("收藏成功");
                        setGameViewFavorite(true);
                    }
                }
            });
        }
    }
    private void setGameUnFavorite(int gameId) {
        if (mViewModel != null) {
            mViewModel.setGameUnFavorite(gameId, new HttpCallback() {
                @Override public void onSuccess(BaseVo data) {
                    if (data != null && data.isStateOK()) {
                        ToastUtils.showSuccessToast("已取消收藏");
                        setGameViewFavorite(false);
                    }
                }
            });
        }
    }
    /**
     * Without the icon view neither the flag nor the image changes, which keeps the two in step.
     */
    private void setGameViewFavorite(boolean isFavorite) {
        if (mIvGameFavorite != null) {
            isGameFavorite = isFavorite;
            mIvGameFavorite.setImageResource(isFavorite ? R.mipmap.aop_love_true : R.mipmap.aop_love);
        }
    }
    /**
     * Arguments are read before super.initView and bindViews, since bindGameDownloadViews and the
     * network calls below use gameid and game_type.
     */
    @Override public void initView(Bundle state) {
        if (getArguments() != null) {
            gameid = getArguments().getInt("gameid");
            game_type = getArguments().getInt("game_type");
            getType = getArguments().getInt("getType");
            isFromSDK = getArguments().getBoolean("isFromSDK", false);
            SDKPackageName = getArguments().getString("SDKPackageName");
        }
        super.initView(state);
        bindViews();
        getGameCouponListData();
        getNewWorkData();
    }
    @Override public int getContentResId() {
        return R.id.page_content;
    }
    @Override public int getLayoutResId() {
        return R.layout.fragment_aop_game_detail_info;
    }
    /**
     * Only the open-group button and the two download views are handled; other ids routed here
     * from the adapters fall through the switch.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open_group:
                clickSubmitComment();
                break;
            case R.id.fl_download:
            case R.id.download_progress:
                clickDownload();
                break;
        }
    }

    /**
     * Reloads detail, comments and trades from page 1.
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNewWorkData();
    }
    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        switch (event.getCode()) {
            // Event code 20030 redraws the download bar from the saved progress record.
            case 20030:
                setGameDownloadStatus();
                break;
        }
        onAuditUserLoginOrLogoutListener(event);
    }
    private void onAuditUserLoginOrLogoutListener(EventMessage event) {
        switch (event.getCode()) {
            // Event code 30000 reloads all data, so login-dependent fields like the favourite flag
            // and gift claims are fetched again.
            case 30000:
                getNewWorkData();
                break;
        }
    }

    /**
     * Becoming visible again redraws the bar, as a download may have changed while hidden.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setGameDownloadStatus();
        }
    }
    /**
     * Redraws the bar each time the screen resumes.
     */
    @Override public void onResume() {
        super.onResume();
        setGameDownloadStatus();
    }
    /**
     * The task can outlive this view, so the listener is detached here to stop later callbacks
     * from writing to views that no longer exist.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (gameInfoVo != null) {
            DownloadTask task = OkDownload.getInstance().getTask(gameInfoVo.getGameDownloadTag());
            if (task != null) {
                task.unRegister(downloadListener);
            }
        }
    }
    /**
     * Shorthand that fills isFromSDK with false and SDKPackageName with an empty string.
     */
    public static BaseFragment newInstance(int gameid, int game_type) {
        return newInstance(gameid, game_type, false);
    }
    public static BaseFragment newInstance(int gameid, int game_type, boolean isFromSDK) {
        return newInstance(gameid, game_type, isFromSDK, "");
    }
    /**
     * AppConfig.isSdkMode selects AopGameDetailInfoFragment1 instead of this class; both get the
     * same argument keys, and getType is not set, so it reads 0.
     */
    public static BaseFragment newInstance(int gameid, int game_type, boolean isFromSDK, String SDKPackageName) {
        if (AppConfig.isSdkMode) {
            AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
            Bundle args = new Bundle();
            args.putInt("gameid", gameid);
            args.putInt("game_type", game_type);
            args.putBoolean("isFromSDK", isFromSDK);
            args.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(args);
            return fragment;
        } else {
            AopGameDetailInfoFragment fragment = new AopGameDetailInfoFragment();
            Bundle args = new Bundle();
            args.putInt("gameid", gameid);
            args.putInt("game_type", game_type);
            args.putBoolean("isFromSDK", isFromSDK);
            args.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(args);
            return fragment;
        }
    }
    /**
     * Same choice of class as the four-argument form, and it also stores getType, so the coupon or
     * gift dialog can open on load.
     */
    public static BaseFragment newInstance(int gameid, int game_type, int getType, boolean isFromSDK, String SDKPackageName) {
        if (AppConfig.isSdkMode) {
            AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
            Bundle args = new Bundle();
            args.putInt("gameid", gameid);
            args.putInt("game_type", game_type);
            args.putInt("getType", getType);
            args.putBoolean("isFromSDK", isFromSDK);
            args.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(args);
            return fragment;
        } else {
            AopGameDetailInfoFragment fragment = new AopGameDetailInfoFragment();
            Bundle args = new Bundle();
            args.putInt("gameid", gameid);
            args.putInt("game_type", game_type);
            args.putInt("getType", getType);
            args.putBoolean("isFromSDK", isFromSDK);
            args.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(args);
            return fragment;
        }
    }
    /**
     * Passes getType through and fills isFromSDK with false and SDKPackageName with an empty
     * string.
     */
    public static BaseFragment newInstance(int gameid, int game_type, int getType) {
        return newInstance(gameid, game_type, getType, false, "");
    }
    /**
     * Needs a login and a real-name check; unverified users are sent to the real-name form,
     * prefilled with the stored name and id number, and no account is fetched.
     */
    private void showAcc(){
        if(!checkAuditLogin()){
            return;
        }
        if(checkAuditLogin()){
            LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
            String realName = userInfo.getReal_name();
            String idCard = userInfo.getIdcard();
            if (!UserSession.getInstance().isRealNameVerified()) {
                ToastUtils.showFailure("实名后才能领号!");
                startForResult(RealNameAuthFragment.newInstance(realName, idCard), REQUEST_CODE_CERTIFICATION);
                return;
            }
        }
        marketGetAccount();
    }
    /**
     * Requests an account for this game and shows it in a dialog with copy buttons for the
     * username and password, plus an optional download shortcut.
     */
    private void marketGetAccount(){
        // The loading state is cleared by showSuccess in both onSuccess and onFailure.
        showLoading();
        if(mViewModel != null){
            mViewModel.fetchGameOptions(gameid, new HttpCallback<AopGetAccountVo>() {
                @Override
                public void onSuccess(AopGetAccountVo data) {
                    showSuccess();
                    // Only the literal state "ok" with a non-null payload opens the dialog; any
                    // other reply shows the server message.
                    if("ok".equals(data.getState()) && data.getData() != null){
                        AopGetAccountVo gift = data.getData();
                        CenterDialog centerDialog = new CenterDialog(_mActivity,
                                LayoutInflater.from(_mActivity).inflate(R.layout.dialog_aop_get_account, null),
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        TextView title = centerDialog.findViewById(R.id.title_2);
                        TextView gameName = centerDialog.findViewById(R.id.game_name);
                        TextView accName = centerDialog.findViewById(R.id.acc_name);
                        TextView accBtn1 = centerDialog.findViewById(R.id.acc_btn1);
                        TextView accPass = centerDialog.findViewById(R.id.acc_pass);
                        TextView accBtn2 = centerDialog.findViewById(R.id.acc_btn2);
                        TextView quFu = centerDialog.findViewById(R.id.qu_fu);
                        TextView accBtn3 = centerDialog.findViewById(R.id.tv_download);
                        TextView accBtn4 = centerDialog.findViewById(R.id.coupon_close_view);

                        title.setText("账号领取成功");
                        gameName.setText("游戏:" + (gameInfoVo == null ? "" : gameInfoVo.getGamename()));
                        accName.setText("账号:" + gift.getUsername());
                        accBtn1.setOnClickListener(v -> {
                            if (ClipboardUtils.copyText(_mActivity, gift.getUsername())) {
                                ToastUtils.showSuccess(_mActivity,"账号已复制");
                            }
                        });
                        accPass.setText("密码:" + gift.getPassword());
                        accBtn2.setOnClickListener(v -> {
                            if (ClipboardUtils.copyText(_mActivity, gift.getPassword())) {
                                ToastUtils.showSuccess(_mActivity,"密码已复制");
                            }
                        });
                        quFu.setText("区服:" + gift.getServer());
                        accBtn3.setText(App.getAppName());
                        // Uses the same visibility rule as the bottom bar, and a tap runs the
                        // normal download flow and then closes the dialog.
                        accBtn3.setVisibility(AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3 ? View.VISIBLE : View.GONE);
                        accBtn3.setOnClickListener( v -> {
                            clickDownload();
                            if (centerDialog != null && centerDialog.isShowing()) {
                                centerDialog.dismiss();
                            }
                        });
                        accBtn4.setOnClickListener(v -> {
                            if (centerDialog != null && centerDialog.isShowing()){
                                centerDialog.dismiss();
                            }
                        });
                        centerDialog.show();
                    }else {
                        ToastUtils.showFailure(data.getMsg());
                    }
                }
                // Transport failures clear the loading state and show the failure text as a toast.
                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showSuccess();
                    ToastUtils.showFailure(msg);
                }
            });
        }
    }
}
