/*
 * Shows one game's detail screen: it loads the game, its coupons, its comments and its trade
 * listings through GameViewModel and turns the results into a tabbed ViewPager and a bottom
 * download button. initView reads the arguments and bindViews builds the pages, whose set depends
 * on the AuditConfig flags, before any request is sent, because the responses fill adapters that
 * initViewPager creates. Comment and trade lists page independently, each with its own counter
 * that turns to -1 once a short or empty page ends the list. The download button mirrors the
 * stored OkDownload Progress for the game's download tag, redrawn by refresh on resume, on unhide,
 * on event 20030 and on each callback of the shared downloadListener. Gift (card) and coupon
 * dialogs reuse adapters built once and read the cached mCardData and mCouponData lists.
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
import app.audit.adapter.AuditGamePriceAdapter;
import app.audit.adapter.CardListAdapter;
import app.audit.adapter.CommentAdapter;
import app.audit.adapter.CouponListAdapter;
import app.audit.detail.AuditGoodDetailFragment;
import trade.TradeGoodAdapter;

import color.ColorUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import http.HttpCallback;

import pager.TabPagerAdapter;

import tools.ApkInstaller;
import utils.ToastUtils;

import config.AuditConfig;

import dialog.CenterDialog;

import event.EventMessage;

import nomore.NoMoreDataHolder;

import download.DownloadCacheManager;

import holder.EmptyDataHolder;

import log.Logger;

import constants.StateEventKeys;

import storage.StorageManager;

import config.FeatureFlags;

import androidx.core.content.ContextCompat;

import app.audit.viewmodel.GameViewModel;

/**
 * Also the click listener handed to every MultiTypeAdapter built here for tv_icon and tv_btn, yet
 * onClick acts only on the two download view ids, so taps on those item ids fall through to its
 * default branch.
 */
public class AopGameDetailInfoFragment1 extends BaseFragment<GameViewModel> implements View.OnClickListener {

    /**
     * Copied from AuditConfig when the fragment is constructed. They decide which pager pages
     * exist, whether the comment and trade requests are sent at all, whether the account button
     * shows, and whether the bottom download bar and the account dialog's download button show.
     */
    private final boolean AUDIT_IS_ALLOW_COMMENT = AuditConfig.ALLOW_COMMENT;
    private final boolean AUDIT_IS_ALLOW_DOWNLOAD = AuditConfig.ALLOW_DOWNLOAD;
    private final boolean AUDIT_IS_ALLOW_TRADING = AuditConfig.ALLOW_TRADING;
    private final boolean AUDIT_IS_ALLOW_ACCOUNT = AuditConfig.ALLOW_ACCOUNT;
    private String mGameTitle;

    /**
     * Read from the arguments in initView. game_type is later replaced by the type in the loaded
     * game data; type 3 games open in a browser instead of being downloaded.
     */
    protected int gameid;
    protected int game_type;
    /**
     * Makes a dialog open by itself: 1 opens the coupon dialog when a non-empty coupon list
     * arrives, 2 opens the gift dialog (or a no-gift toast) each time game data loads. It reads 0,
     * opening neither, when the fragment was built by an overload that stores no getType.
     */
    protected int getType;
    protected boolean isFromSDK;
    protected String SDKPackageName;

    /**
     * Sort key sent with each comment page request: empty for the hot order, "newest" for the
     * newest tab; the header tabs set it and restart at page 1.
     */
    protected String mSort = "";

    /**
     * Next comment page, counted from 1; -1 marks the end so onLoadMore does nothing more.
     * pageCount is both the requested page size and the end test: for example pages of 12 and then
     * 5 rows, 5 being below 12, set page to -1 and show the no-more footer.
     */
    private int page;
    private int pageCount = 12;
    /**
     * Same scheme as page and pageCount, but for the trade list, so each list can end on its own.
     */
    private int transactionPage;
    private int transactionPageCount = 12;


    /**
     * Latest game loaded with an OK state; stays null until the first such response, and the
     * favorite toggle, clickDownload, clickSubmitComment and setGameDownloadStatus return early
     * while it is null.
     */
    private AuditGameInfoVo gameInfoVo;

    private LinearLayout mLlGameTitle;
    private ImageView mIvGameFavorite;

    private LinearLayout mFlTabLayout;
    private SlidingTabCompat mSlidingTabLayout;
    private ViewPager mViewpager;
    /**
     * Kept so setCommentCount, which runs on every game reload, can remove the previous badge
     * listener before adding a new one; otherwise each reload would leave another listener
     * recolouring an older badge view.
     */
    private ViewPager.OnPageChangeListener mCommentBadgeListener;
    /**
     * Comment page: a vertical layout holding the hot/newest header above mRecyclerView2. It,
     * mRecyclerView2 and mAdapter2 stay null when comments are off, and the trade list and
     * mAdapter3 likewise when trading is off.
     */
    private LinearLayout linearLayout2;

    private RecyclerView mRecyclerView1;
    private XRecyclerView mRecyclerView2;
    private XRecyclerView mRecyclerView3;

    private TabPagerAdapter mViewAdapter;

    private MultiTypeAdapter mAdapter1;
    private MultiTypeAdapter mAdapter2;
    private MultiTypeAdapter mAdapter3;

    private LinearLayout mLlBottomButton1;
    private TextView mTvDownload;
    private FrameLayout mFlDownload;
    private ProgressBar mDownloadProgress;

    private View get_acc;

    /**
     * Built once in initList1 and reused by every dialog that showLiBao and showDaiJinQuan create,
     * so their data and item click handler outlive a single dialog.
     */
    private MultiTypeAdapter cardAdapter;
    private MultiTypeAdapter couponAdapter;
    /**
     * Start as empty lists so the size checks in the price adapter's listener work before any
     * response. mCardData is replaced by each loaded game's card list; mCouponData only by a
     * coupon response with at least one entry.
     */
    List<AuditGameInfoVo.CardlistBean> mCardData = new ArrayList<>();
    List<GameCouponListVo.DataBean> mCouponData = new ArrayList<>();

    /**
     * Mirrors the favorite icon; set only through setGameViewFavorite, and read to choose between
     * the favorite and unfavorite requests.
     */
    boolean isGameFavorite = false;

    //申请实名认证请求码
    private static final int REQUEST_CODE_CERTIFICATION = 2002;

    @Override
    public int getContentResId() {
        return R.id.htab_maincontent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_game_detail_new;
    }

    /**
     * Reload requested through the base fragment's state handling: game details again, plus first
     * pages of comments and trades when enabled; coupons are not fetched again.
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNewWorkData();
    }

    /**
     * Arguments are read before super.initView so that gameid, which getStateEventTag returns,
     * already holds the real id during base setup. A missing key gives 0 for the ints, false for
     * isFromSDK and null for the package name.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            gameid = getArguments().getInt("gameid");
            game_type = getArguments().getInt("game_type");
            getType = getArguments().getInt("getType");
            isFromSDK = getArguments().getBoolean("isFromSDK", false);
            SDKPackageName = getArguments().getString("SDKPackageName");
        }
        super.initView(savedInstanceState);
        bindViews();
        // Coupons and game details are requested in parallel; with getType 1 the coupon dialog
        // opens whenever the coupon reply comes, independent of the game reply.
        getGameCouponListData();
        getNewWorkData();
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.AUDIT_GAME_DETAIL;
    }

    /**
     * Tag is the game id as a string, e.g. game 57 gives "57", paired with the shared
     * AUDIT_GAME_DETAIL key.
     */
    @Override
    protected String getStateEventTag() {
        return String.valueOf(gameid);
    }

    /**
     * Order matters: initViewPager, reached from here, creates mAdapter1 and the list views that
     * setGameInfoList, setCommentList and setTransactionList later fill, which is why initView
     * binds views before sending requests.
     */
    private void bindViews() {
        mLlGameTitle = findViewById(R.id.ll_game_title);

        get_acc = findViewById(R.id.get_acc);
        TextView back = findViewById(R.id.back);
        back.setVisibility(View.GONE);

        mFlTabLayout = findViewById(R.id.fl_tab_layout);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewpager = findViewById(R.id.viewpager);

        initActionBackBarAndTitle("");

        bindGameInfoViews();
        bindGameDownloadViews();
        initViewPager();
        // Three labels: in rent mode the half-price-lease flag picks between two rent texts,
        // otherwise a free-claim text is shown. The click listener is set even when the button is
        // hidden.
        if (AUDIT_IS_ALLOW_ACCOUNT) {
            get_acc.setVisibility(View.VISIBLE);
            if (AppConfig.isRentMode) {
                if (FeatureFlags.HALF_PRICE_LEASE) {
                    TextView get_account = findViewById(R.id.get_account);
                    get_account.setText("0.01折租号");
                } else {
                    TextView get_account = findViewById(R.id.get_account);
                    get_account.setText("立即租号");
                }
            } else {
                TextView get_account = findViewById(R.id.get_account);
                get_account.setText("免费领号");
            }
        } else {
            get_acc.setVisibility(View.GONE);
        }
        get_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAcc();
            }
        });
    }

    private void bindGameInfoViews() {
        mIvGameFavorite = findViewById(R.id.iv_game_favorite);
        setAppBarLayout();
        // Needs a login and loaded details; sends unfavorite when the icon shows a favorite and
        // favorite otherwise. The icon only changes when the server replies with an OK state.
        mIvGameFavorite.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                if (gameInfoVo != null) {
                    if (isGameFavorite) {
                        setGameUnFavorite(gameInfoVo.getGameid());
                    } else {
                        setGameFavorite(gameInfoVo.getGameid());
                    }
                }
            }
        });
    }

    /**
     * Download clicks are wired only when both the frame and the progress bar exist. The bar's
     * visibility uses the game_type known at bind time, the argument value; setGameInfoList
     * changes game_type later without recomputing it.
     */
    private void bindGameDownloadViews() {
        mLlBottomButton1 = findViewById(R.id.ll_bottom_button1);
        mTvDownload = findViewById(R.id.tv_download1);
        mFlDownload = findViewById(R.id.fl_download1);
        mDownloadProgress = findViewById(R.id.download_progress1);
        if (mFlDownload != null && mDownloadProgress != null) {
            mFlDownload.setOnClickListener(this);
            mDownloadProgress.setOnClickListener(this);
        }
        mLlBottomButton1.setVisibility((AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3 ? View.VISIBLE : View.GONE));
    }

    /**
     * Does nothing without a view model. The page state is set to success in onAfter rather than
     * in onSuccess. The counters are reset to 1 before each list request so the first reply
     * replaces, rather than appends to, what the list holds.
     */
    private void getNewWorkData() {
        if (mViewModel != null) {
            mViewModel.fetchGameById(gameid, new HttpCallback<AuditGameDataVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                }

                @Override
                public void onSuccess(AuditGameDataVo data) {
                    setGameInfoList(data);
                }
            });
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

    /**
     * 获取游戏的代金券列表
     */
    private void getGameCouponListData() {
        // An empty or missing list leaves the previous mCouponData in place, initially empty, so
        // the price adapter's coupon action then shows the no-coupon toast.
        if (mViewModel != null) {
            mViewModel.getGameCouponListData(gameid, new HttpCallback<GameCouponListVo>() {
                @Override
                public void onSuccess(GameCouponListVo data) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        mCouponData = data.getData();
                        if (getType == 1) {
                            showDaiJinQuan(mCouponData);
                        }
                    }
                }
            });
        }
    }

    /**
     * The download may have progressed or finished while the fragment was away, so the button is
     * redrawn from the stored Progress each time it comes back into view; onHiddenChanged does the
     * same when shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        setGameDownloadStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setGameDownloadStatus();
        }
    }

    /**
     * Unregisters the shared listener from this game's task before the views go, so later progress
     * callbacks do not reach refresh with destroyed views. Uses the same download tag that
     * setGameDownloadStatus, download and fileDownload register under.
     */
    @Override
    public void onDestroyView() {
        if (gameInfoVo != null) {
            DownloadTask task = OkDownload.getInstance().getTask(gameInfoVo.getGameDownloadTag());
            if (task != null) {
                task.unRegister(downloadListener);
            }
        }
        super.onDestroyView();
    }

    private void setAppBarLayout() {
        setExpandedTitleView();
    }

    /**
     * Title bar used when the page is bound, with a transparent background. setCollapsedTitleView
     * is its white counterpart that also shows mGameTitle.
     */
    private void setExpandedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.transparent_00));
        setActionBackBar(R.mipmap.ic_actionbar_back);
        setStatusBar(0xCCCCCC);
    }

    private void setCollapsedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
        setActionBackBar(R.mipmap.ic_actionbar_back);
        setStatusBar(Color.LTGRAY);
        setTitle(mGameTitle);
    }

    /**
     * Needs both loaded details and a logged-in user; otherwise the button keeps whatever it
     * showed. With no stored Progress the bar hides and the label offers to start; otherwise
     * refresh draws the stored state and the restored task gets the listener so further updates
     * arrive.
     */
    private void setGameDownloadStatus() {
        if (gameInfoVo == null) {
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
        if (progress == null) {
            mDownloadProgress.setVisibility(View.GONE);
            if (game_type == 3) {
                mTvDownload.setText("开始玩");
            } else {
                mTvDownload.setText("立即" + App.getAppName());
            }

        } else {
            refresh(progress);
            DownloadTask task = OkDownload.restore(progress);
            if (task != null) {
                task.register(downloadListener);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_progress1:
            case R.id.fl_download1:
                clickDownload();
                break;
            default:
                break;
        }
    }

    /**
     * Needs a login and loaded details. Type 3 games open in BrowserGameActivity with the download
     * URL; all other types go through download(). In both cases a game not shown as favorited is
     * also sent a favorite request.
     */
    private void clickDownload() {
        if (checkAuditLogin()) {
            if (gameInfoVo == null) {
                return;
            }
            Logger.d("游戏xaizai地址为：" + gameInfoVo.getGame_download_url());
            if (game_type == 3) {
                BrowserGameActivity.launch(_mActivity, gameInfoVo.getGame_download_url(), true, gameInfoVo.getGamename(), String.valueOf(gameid));
            } else {
                download();
            }

            if (!isGameFavorite) {
                setGameFavorite(gameInfoVo.getGameid());
            }
        }
    }

    /**
     * Opens the comment-writing page with the game id as a string and the game name; nothing
     * happens before details load or without a login.
     */
    private void clickSubmitComment() {
        if (gameInfoVo != null && checkAuditLogin()) {
            start(AopSubmitCommentFragment.newInstance(String.valueOf(gameInfoVo.getGameid()), gameInfoVo.getGamename()));
        }
    }


    private void forceAppBarExpanded() {
    }

    /**
     * Keeps the title for the collapsed title bar, syncs the heart with is_favorite (only 1 counts
     * as favorited) and redraws the comment badge.
     */
    private void setGameMainInfo() {
        if (gameInfoVo != null) {
            mGameTitle = gameInfoVo.getGamename();
            setGameViewFavorite(gameInfoVo.getIs_favorite() == 1);
            setCommentCount();
        }
    }

    /**
     * The badge goes on tab index 1, which is the comment tab whenever comments are allowed since
     * it is added right after the detail tab. A count over 99 is shown as "99+", e.g. 150 gives
     * "99+" while 42 keeps "42"; zero hides the badge. The bold applies to the first tv_tab_title
     * found in the tab strip.
     */
    private void setCommentCount() {
        if (gameInfoVo != null && AUDIT_IS_ALLOW_COMMENT) {
            int comment_count = gameInfoVo.getComment_count();
            ((TextView) mSlidingTabLayout.findViewById(R.id.tv_tab_title)).getPaint().setFakeBoldText(true);
            if (comment_count > 0) {
                mSlidingTabLayout.showMsg(1, comment_count);
                final MsgView rtv = mSlidingTabLayout.getMsgView(1);
                if (comment_count > 99) {
                    rtv.setText("99+");
                }
                if (rtv != null) {

                    // Badge width wraps its text and, when its parent is a RelativeLayout, its
                    // bottom aligns with the bottom of the tab title in that parent.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rtv.getLayoutParams();//小红点与文字间距
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ViewParent vp = rtv.getParent();
                    if (vp instanceof RelativeLayout) {
                        RelativeLayout rtl = (RelativeLayout) vp;
                        lp.addRule(RelativeLayout.ALIGN_BOTTOM, rtl.findViewById(R.id.tv_tab_title).getId());
                    }
                    rtv.setTextColor(ColorUtils.getColor(R.color.white_text));
                    rtv.setStrokeWidth(0);
                    rtv.setBackgroundColor(0);
                    // Padding is given in dp and scaled by density: with density 3.0 it is 27 px
                    // left and right and 6 px top.
                    rtv.setPadding((int) (9 * density), (int) (2 * density), (int) (9 * density), 0);
                    rtv.setTextSize(12);
                    rtv.setLayoutParams(lp);
                    if (mCommentBadgeListener != null) {
                        mViewpager.removeOnPageChangeListener(mCommentBadgeListener);
                    }
                    // The badge text follows tab selection: bold dark on the comment tab (index
                    // 1), normal white text elsewhere. The listener holds this badge view, which
                    // is why the old listener is removed first.
                    mViewpager.addOnPageChangeListener(mCommentBadgeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            if (i == 1) {
                                rtv.getPaint().setFakeBoldText(true);
                                rtv.setTextColor(Color.parseColor("#222222"));
                            } else {
                                rtv.getPaint().setFakeBoldText(false);
                                rtv.setTextColor(ColorUtils.getColor(R.color.white_text));
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                }
            } else {
                mSlidingTabLayout.hideMsg(1);
            }
        }
    }

    /**
     * A non-OK reply shows the server message; an OK reply with null data changes nothing. The
     * field is set before setGameMainInfo and setGameDownloadStatus because both read it. The
     * detail page holds exactly one item, cleared and re-added so a reload replaces it.
     */
    private void setGameInfoList(AuditGameDataVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                AuditGameInfoVo gameInfoVo = vo.getData();
                if (gameInfoVo != null) {
                    this.gameInfoVo = gameInfoVo;
                    mCardData = gameInfoVo.getCardlist();
                    game_type = gameInfoVo.getGame_type();
                    setGameMainInfo();
                    mAdapter1.clear();
                    mAdapter1.addData(gameInfoVo);
                    mAdapter1.notifyDataSetChanged();

                    setGameDownloadStatus();
                    forceAppBarExpanded();

                    // Runs on every successful load, including reloads from onStateRefresh or
                    // event 30000, so with getType 2 the gift dialog or its toast can appear
                    // again.
                    if (getType == 2) {
                        if (mCardData.size() > 0) {
                            showLiBao(mCardData);
                        } else {
                            ToastUtils.show(_mActivity, "抱歉,这个游戏没有礼包");
                        }
                    }
                }
            } else {
                ToastUtils.showError(vo.getMsg());
            }
        }
    }

    /**
     * Flag and icon change together, and only once the icon is bound.
     */
    private void setGameViewFavorite(boolean isFavorite) {
        if (mIvGameFavorite != null) {
            isGameFavorite = isFavorite;
            mIvGameFavorite.setImageResource(isFavorite ? R.mipmap.aop_love_true : R.mipmap.aop_love);
        }
    }

    /**
     * Success flips the heart; a reply without an OK state is ignored without a message. Both
     * favorite methods do nothing without a view model.
     */
    private void setGameFavorite(int gameId) {
        if (mViewModel != null) {
            mViewModel.setGameFavorite(gameId, 2, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null && data.isStateOK()) {
                        ToastUtils.showSuccess("收藏成功");
                        setGameViewFavorite(true);
                    }
                }
            });
        }
    }

    private void setGameUnFavorite(int gameId) {
        if (mViewModel != null) {
            mViewModel.setGameUnFavorite(gameId, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null && data.isStateOK()) {
                        ToastUtils.showSuccess("已取消收藏");
                        setGameViewFavorite(false);
                    }
                }
            });
        }
    }

    /**
     * Views and titles are built as parallel lists so index i of one matches index i of the other.
     * With both flags on the pages are details, comments, trades; with only trading on, trades sit
     * at index 1. The titles are then copied into the array TabPagerAdapter takes.
     */
    private void initViewPager() {
        initList1();

        List<View> list = new ArrayList<>();
        list.add(mRecyclerView1);

        //tablayout
        List<String> strings = new ArrayList<>();
        strings.add("详情");

        if (AUDIT_IS_ALLOW_COMMENT) {
            initList2();
            list.add(linearLayout2);
            strings.add("点评");
        }
        if (AUDIT_IS_ALLOW_TRADING) {
            initList3();
            list.add(mRecyclerView3);
            strings.add("交易");
        }
        String[] titles = new String[strings.size()];
        for (int i = 0, j = strings.size(); i < j; i++) {
            titles[i] = strings.get(i);
        }
        mViewAdapter = new TabPagerAdapter(list, titles);

        mFlTabLayout.setVisibility(View.VISIBLE);
        mViewpager.setAdapter(mViewAdapter);
        mViewpager.setBackgroundColor(ColorUtils.getColor(R.color.white));
        mSlidingTabLayout.setViewPager(mViewpager);
        // Starts on the detail page.
        mViewpager.setCurrentItem(0);
    }

    /**
     * The detail page is a plain RecyclerView showing one AuditGameInfoVo through
     * AuditGamePriceAdapter. The card and coupon adapters made here are not attached to any list
     * yet; the dialogs attach them.
     */
    private void initList1() {
        mRecyclerView1 = new RecyclerView(_mActivity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView1.setLayoutParams(lp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView1.setLayoutManager(layoutManager);

        AuditGamePriceAdapter gamePriceAdapter = new AuditGamePriceAdapter(_mActivity);
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .register(AuditGameInfoVo.class, gamePriceAdapter)
                .build()
                .setClickListener(R.id.tv_icon, this);

        mRecyclerView1.setAdapter(mAdapter1);


        cardAdapter = new MultiTypeAdapter.Builder<>()
                .register(AuditGameInfoVo.CardlistBean.class, new CardListAdapter(_mActivity))
                .build()
                .setClickListener(R.id.tv_icon, this)
                .setClickListener(R.id.tv_btn, this)
        ;

        couponAdapter = new MultiTypeAdapter.Builder<>()
                .register(GameCouponListVo.DataBean.class, new CouponListAdapter(_mActivity))
                .build()
                .setClickListener(R.id.tv_icon, this)
                .setClickListener(R.id.tv_btn, this)
        ;
        // Price adapter actions open the coupon or gift dialog from the cached lists, or toast
        // that the game has none when the list is empty.
        gamePriceAdapter.setListener(new AuditGamePriceAdapter.GamePriceActionListener() {
            @Override
            public void onDaiJinQuan() {
                if (mCouponData.size() > 0) {
                    showDaiJinQuan(mCouponData);
                } else {
                    ToastUtils.show(_mActivity, "抱歉,这个游戏没有代金券");
                }
            }

            @Override
            public void onLiBao() {
                if (mCardData.size() > 0) {
                    showLiBao(mCardData);
                } else {
                    ToastUtils.show(_mActivity, "抱歉,这个游戏没有礼包");
                }

            }
        });
    }

    /**
     * The header is inflated with mRecyclerView2 as parent for its layout params but not attached
     * (false), then added to linearLayout2 above the list.
     */
    private void initList2() {
        linearLayout2 = new LinearLayout(_mActivity);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(lp);

        //mRecyclerView2
        mRecyclerView2 = new XRecyclerView(_mActivity);
        lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mRecyclerView2.setLayoutParams(lp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView2.setLayoutManager(layoutManager);


        View view1 = LayoutInflater.from(_mActivity).inflate(R.layout.layout_recyclerview_header1, mRecyclerView2, false);
        linearLayout2.addView(view1);
        linearLayout2.addView(mRecyclerView2);

        TextView tvHot = view1.findViewById(R.id.tv_hot);
        TextView tvNew = view1.findViewById(R.id.tv_new);
        // Both sort tabs recolour to mark the active one, set mSort and restart at page 1, so the
        // reply clears the list before adding rows.
        tvHot.setOnClickListener(view -> {
            tvHot.setTextColor(Color.parseColor("#4E76FF"));
            tvNew.setTextColor(Color.parseColor("#9b9b9b"));
            page = 1;
            mSort = "";
            getCommentList();
        });
        tvNew.setOnClickListener(view -> {
            tvHot.setTextColor(Color.parseColor("#9b9b9b"));
            tvNew.setTextColor(Color.parseColor("#4E76FF"));
            page = 1;
            mSort = "newest";
            getCommentList();
        });
        mAdapter2 = new MultiTypeAdapter.Builder<>()
                .register(AuditCommentVo.class, new CommentAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setClickListener(R.id.tv_icon, this)
        ;

        mRecyclerView2.setAdapter(mAdapter2);

        // Pull-to-refresh is off and onRefresh only resets the counter. Load more stops once page
        // is -1, and otherwise requests the next page.
        mRecyclerView2.setPullRefreshEnabled(false);
        mRecyclerView2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
            }

            @Override
            public void onLoadMore() {
                if (page < 0) {
                    return;
                }
                page++;
                getCommentList();
            }
        });
    }

    private void getCommentList() {
        if (mViewModel != null) {
            // Clearing the no-more state on page 1 lets load-more work again after a sort change,
            // when the previous list had already ended.
            if (page == 1 && mRecyclerView2 != null) {
                mRecyclerView2.setNoMore(false);
            }
            mViewModel.submitGameComment(gameid, page, pageCount, mSort, new HttpCallback<AuditCommentListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Ends the load-more spinner once the request is over.
                    if (mRecyclerView2 != null) {
                        mRecyclerView2.loadMoreComplete();
                    }
                }

                @Override
                public void onSuccess(AuditCommentListVo data) {
                    setCommentList(data);
                }
            });
        }
    }

    /**
     * Four outcomes. Rows on page 1 replace the list, rows on later pages append; fewer than 12
     * rows add the footer and set page to -1. No rows on page 1 show the empty placeholder, no
     * rows later add the footer, both ending paging. Example: page 2 with 0 rows appends
     * NoMoreDataVo and page becomes -1. A non-OK reply keeps the list and shows the message.
     */
    private void setCommentList(AuditCommentListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() != null && !vo.getData().isEmpty()) {
                    if (page == 1) {
                        mAdapter2.clear();
                    }
                    mAdapter2.addAllData(vo.getData());
                    if (vo.getData().size() < pageCount) {
                        page = -1;
                        mRecyclerView2.setNoMore(true);
                        mAdapter2.addData(new NoMoreDataVo());
                    }
                } else {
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
                ToastUtils.showError(vo.getMsg());
            }
        }
    }

    /**
     * Trade page: same paging as comments, without a header. Tapping a listing opens its detail
     * with gid, game id and goods picture.
     */
    private void initList3() {
        mRecyclerView3 = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView3.setLayoutParams(lp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView3.setLayoutManager(layoutManager);

        mAdapter3 = new MultiTypeAdapter.Builder<>()
                .register(AuditTradeGoodInfoVo.class, new TradeGoodAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setClickListener(R.id.tv_icon, this)
        ;

        mRecyclerView3.setAdapter(mAdapter3);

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

        mAdapter3.setOnItemClickListener((view, position, data) -> {
            if (data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo info = (AuditTradeGoodInfoVo) data;
                start(AuditGoodDetailFragment.newInstance(info.getGid(), info.getGameid(), info.getGoods_pic()));
            }
        });

    }

    private void getTransactionList() {
        if (mViewModel != null) {
            if (transactionPage == 1) {
                if (mRecyclerView3 != null) {
                    mRecyclerView3.setNoMore(false);
                }
            }
            mViewModel.getTransactionListData(gameid, transactionPage, transactionPageCount, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();

                    if (mRecyclerView3 != null) {
                        mRecyclerView3.loadMoreComplete();
                    }
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    setTransactionList(data);
                }
            });
        }
    }

    private void setTransactionList(AuditTradeGoodInfoListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() != null && !vo.getData().isEmpty()) {
                    if (transactionPage == 1) {
                        mAdapter3.clear();
                    }
                    mAdapter3.addAllData(vo.getData());
                    // Unlike comments, a short first page gets no footer: page 1 with 4 rows shows
                    // just those 4, while page 2 with 4 rows appends the footer. Either way paging
                    // stops.
                    if (vo.getData().size() < transactionPageCount) {
                        if (transactionPage > 1) {
                            mAdapter3.addData(new NoMoreDataVo());
                        }
                        transactionPage = -1;
                        mRecyclerView3.setNoMore(true);
                    }
                } else {
                    if (transactionPage == 1) {
                        mAdapter3.clear();
                        // The empty trade placeholder uses layout 2 and 24 dp of top padding, e.g.
                        // 72 px at density 3.0.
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
                ToastUtils.showError(vo.getMsg());
            }
        }
    }


    //NOTE 租号
    private void showAcc() {
        // Needs a login. Without real-name verification it shows an error and opens
        // RealNameAuthFragment prefilled with the stored name and id card, under
        // REQUEST_CODE_CERTIFICATION; otherwise BuyOrderFragment gets gameInfoVo as held, which is
        // null before the game loads.
        if (!checkAuditLogin()) {
            return;
        }

        //实名认证判断
        if (checkAuditLogin()) {
            LhhUserInfoVo.DataBean userCenterVo = UserSession.getInstance().getUserInfo();
            String realName = userCenterVo.getReal_name();
            String idcard = userCenterVo.getIdcard();
            if (!UserSession.getInstance().isRealNameVerified()) {
                ToastUtils.showError("实名后才能租号!");
                startForResult(RealNameAuthFragment.newInstance(realName, idcard), REQUEST_CODE_CERTIFICATION);
                return;
            }
        }

        startFragment(BuyOrderFragment.newInstance(gameInfoVo));
    }

    /**
     * Field so the close button and the item handler can dismiss the current gift dialog; each
     * showLiBao call makes a new dialog and overwrites it. tipsDialogdjq does the same for
     * coupons.
     */
    CenterDialog tipsDialog;

    CenterDialog tipsDialogdjq;

    /**
     * Each call inflates a new dialog but binds the shared couponAdapter, loading the given list
     * into it.
     */
    private void showDaiJinQuan(List<GameCouponListVo.DataBean> data) {
        tipsDialogdjq = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.dialog_daijinquan, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        tipsDialogdjq.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> {
            if (tipsDialogdjq != null && tipsDialogdjq.isShowing()) {
                tipsDialogdjq.dismiss();
            }
        });

//        获取RecylerView
        RecyclerView recyclerView = tipsDialogdjq.findViewById(R.id.rv_libao);

        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(couponAdapter);

        couponAdapter.setDatas(data);
        couponAdapter.notifyDataSetChanged();
        tipsDialogdjq.show();

    }

    /**
     * Both callers pass mCardData, so the adapter's positions index mCardData, which the claim
     * handler below relies on.
     */
    private void showLiBao(List<AuditGameInfoVo.CardlistBean> data) {
        tipsDialog = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.dialog_libao, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        tipsDialog.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> {
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
        });

//        获取RecylerView
        RecyclerView recyclerView = tipsDialog.findViewById(R.id.rv_libao);

        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(cardAdapter);

        cardAdapter.setDatas(data);
        cardAdapter.notifyDataSetChanged();

        // Without a login the dialog is dismissed. An unclaimed card (is_get_card 0) is requested
        // from the server; a claimed one copies its code or reports that the code is missing.
        cardAdapter.setOnItemClickListener((view, position, data1) -> {
            if (checkAuditLogin()) {
                if (data1 instanceof AuditGameInfoVo.CardlistBean) {
                    AuditGameInfoVo.CardlistBean cardlistBean = (AuditGameInfoVo.CardlistBean) data1;
                    if (cardlistBean.getIs_get_card() == 0) {
                        //没有领取过
                        HttpCallback<GetCardInfoVo> listener = new HttpCallback<GetCardInfoVo>() {
                            @Override
                            public void onSuccess(GetCardInfoVo data) {
                                if (data != null) {
                                    if (data.isStateOK()) {
                                        if (data.getData() != null) {
                                            String card = data.getData().getCard();
                                            // Writes the code into the cached card at the tapped
                                            // position and marks it claimed, so the next tap on it
                                            // copies the code instead of requesting again.
                                            mCardData.get(position).setCard(card);
                                            mCardData.get(position).setIs_get_card(1);
                                            cardAdapter.notifyDataSetChanged();
                                            ToastUtils.showSuccess(_mActivity, "领取成功");
                                        }
                                    } else {
                                        // A failure message mentioning a phone number closes the
                                        // dialog and opens EditFieldFragment for result 6000;
                                        // every non-OK reply then shows its message as an error.
                                        if (data.getMsg() != null) {
                                            if (data.getMsg().contains("手机号")) {
                                                if (checkAuditLogin()) {
                                                    LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
                                                    if (userInfo != null) {

                                                        if (tipsDialog != null && tipsDialog.isShowing()) {
                                                            tipsDialog.dismiss();
                                                        }
                                                        startForResult(EditFieldFragment.newInstance(false, ""), 6000);
                                                    }
                                                }
                                            }
                                        }
                                        ToastUtils.showError(_mActivity, data.getMsg());
                                    }
                                }
                            }
                        };
                        // The card id becomes the request id string by concatenation, e.g. 305
                        // gives "305".
                        String uid = cardlistBean.getCardid() + "";
                        getAuditCardInfo(uid, listener);
                    } else {
                        // 复制到剪切板
                        if (cardlistBean.getCard() != null) {
                            if (ClipboardUtils.copyText(_mActivity, cardlistBean.getCard())) {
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
     * Forwards the card id string and callback to the view model's fetchGameByName; nothing is
     * sent without a view model.
     */
    private void getAuditCardInfo(String id, HttpCallback<GetCardInfoVo> listener) {
        if (mViewModel != null) {
            mViewModel.fetchGameByName(id, listener);
        }
    }

    /**
     * Loading is shown first and cleared in both outcomes. Success needs state "ok" and data; any
     * other reply shows its message.
     */
    private void marketGetAccount() {
        showLoading();
        if (mViewModel != null) {
            mViewModel.fetchGameOptions(gameid, new HttpCallback<AopGetAccountVo>() {
                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    showSuccess();
                    ToastUtils.showError(message);
                }

                @Override
                public void onSuccess(AopGetAccountVo vo) {
                    showSuccess();
                    if ("ok".equals(vo.getState()) && vo.getData() != null) {
                        AopGetAccountVo vo1 = vo.getData();
                        // Local dialog, separate from the tipsDialog field, so it does not replace
                        // the gift dialog reference. The heading depends on rent mode, and account
                        // and password each get a copy button.
                        CenterDialog tipsDialog = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.dialog_getaccoun, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        TextView tv_tips0 = tipsDialog.findViewById(R.id.tv_tips0);
                        TextView game_name = tipsDialog.findViewById(R.id.game_name);
                        TextView account1 = tipsDialog.findViewById(R.id.account1);
                        TextView tv_account = tipsDialog.findViewById(R.id.tv_account);
                        TextView password1 = tipsDialog.findViewById(R.id.password1);
                        TextView tv_password = tipsDialog.findViewById(R.id.tv_password);
                        TextView server1 = tipsDialog.findViewById(R.id.server1);
                        TextView go_to_save = tipsDialog.findViewById(R.id.tv_download1);


                        if (AppConfig.isRentMode) {
                            tv_tips0.setText("账号租用成功");
                        } else {
                            tv_tips0.setText("账号领取成功");
                        }
                        game_name.setText("游戏:" + gameInfoVo.getGamename());
                        account1.setText("账号:" + vo1.getUsername());

                        tv_account.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClipboardUtils.copyText(_mActivity, vo1.getUsername())) {
                                    ToastUtils.showSuccess(_mActivity, "账号已复制");
                                }
                            }
                        });
                        password1.setText("密码:" + vo1.getPassword());
                        tv_password.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClipboardUtils.copyText(_mActivity, vo1.getPassword())) {
                                    ToastUtils.showSuccess(_mActivity, "密码已复制");
                                }
                            }
                        });
                        server1.setText("区服:" + vo1.getServer());

                        go_to_save.setText(App.getAppName());

                        // Same visibility rule as the bottom download bar; tapping it runs the
                        // normal download flow and closes the dialog.
                        go_to_save.setVisibility((AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3 ? View.VISIBLE : View.GONE));

                        go_to_save.setOnClickListener(v -> {
                            clickDownload();
                            if (tipsDialog != null && tipsDialog.isShowing()) {
                                tipsDialog.dismiss();
                            }
                        });

                        tipsDialog.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> {
                            if (tipsDialog != null && tipsDialog.isShowing()) {
                                tipsDialog.dismiss();
                            }
                        });

                        tipsDialog.show();
                    } else {
                        ToastUtils.showError(vo.getMsg());
                    }
                }
            });
        }
    }


    /**
     * Shared by every task this fragment registers. Progress updates redraw the button and update
     * DownloadCacheManager; error and removal drop the game's cache entry, found through the
     * GameExtraVo set as extra1 in fileDownload; a finished file on disk is handed to
     * ApkInstaller.
     */
    DownloadListener downloadListener = new DownloadListener("audit_download") {
        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            refresh(progress);
            DownloadCacheManager.getInstance().update(progress);
        }

        // Prints the stored exception and shows a failure toast; the button is not redrawn here.
        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            throwable.printStackTrace();
            GameExtraVo extra1 = (GameExtraVo) progress.extra1;
            DownloadCacheManager.getInstance().remove(extra1.getGameid());
            Toast.makeText(_mActivity, R.string.download_failed_tip, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRemove(Progress progress) {
            GameExtraVo extra1 = (GameExtraVo) progress.extra1;
            DownloadCacheManager.getInstance().remove(extra1.getGameid());
        }

        // Installs only when the file at progress.filePath exists; this callback does not redraw
        // the button.
        @Override
        public void onFinish(File file, Progress progress) {
            File apk = new File(progress.filePath);
            if (apk.exists()) {
                ApkInstaller.install(_mActivity, apk);
            }
        }
    };

    /**
     * 刷新驴此游戏的状态
     */
    private void refresh(Progress progress) {
        // Maps the stored status to the button. Fractions run from 0 to 1 and are scaled to the
        // bar's max of 100, truncated by the int cast. Example: fraction 0.4567 while LOADING sets
        // the bar to 45 and the label to the app name plus "45.67%".
        if (progress == null) {
            return;
        }
        switch (progress.status) {
            case Progress.NONE:
                float resumeFraction = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (resumeFraction * 100));
                mTvDownload.setText("继续" + App.getAppName());
                break;
            case Progress.WAITING:
            case Progress.LOADING:
                float fraction = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction * 100));
                NumberFormat df = new DecimalFormat("#0.00");
                mTvDownload.setText("已" + App.getAppName() + df.format(fraction * 100) + "%");
                break;
            case Progress.PAUSE:
                float fraction1 = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction1 * 100));
                mTvDownload.setText("暂停中...");
                break;
            // ERROR keeps the bar at its last value and offers to continue.
            case Progress.ERROR:
                mDownloadProgress.setVisibility(View.VISIBLE);
                mTvDownload.setText(App.getAppName() + "暂停，点击继续");
                break;
            // Finished: opens when the client package is installed, installs when the file is
            // still on disk, otherwise falls back to the initial label. An empty or missing
            // package name counts as not installed.
            case Progress.FINISH:
                GameExtraVo extra1 = (GameExtraVo) progress.extra1;
                String packageName = "";
                if (extra1 != null) {
                    packageName = extra1.getClient_package_name();
                }
                mDownloadProgress.setVisibility(View.GONE);
                boolean isInstalled = !TextUtils.isEmpty(packageName) && ApkInstaller.isInstalled(_mActivity, packageName);
                if (isInstalled) {
                    mTvDownload.setText("打开");
                } else {
                    File apk = new File(progress.filePath);
                    if (apk.exists()) {
                        mTvDownload.setText("安装");
                    } else {
                        mTvDownload.setText("立即" + App.getAppName());
                    }
                }
                break;
        }
    }

    /**
     * Checks run in order: denied games (is_deny 1) get a refusal toast, a server download error
     * text is shown as is, an invalid URL gets an error toast. Only then does stored Progress
     * decide: none starts a new download after the Wi-Fi check, else the restored task acts on its
     * status. gameInfoVo must be loaded; clickDownload ensures this.
     */
    private void download() {
        if (gameInfoVo.getIs_deny() == 1) {
            ToastUtils.show("(T ^ T) 亲亲，此游戏暂不提供" + App.getAppName() + "服务呢！");
        } else {
            String gameDownloadError = gameInfoVo.getGame_download_error();
            if (!TextUtils.isEmpty(gameDownloadError)) {
                ToastUtils.show(gameDownloadError);
            } else {
                if (ClipboardUtils.isValidUrl(gameInfoVo.getGame_download_url())) {
                    Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
                    if (progress == null) {
                        checkWiFiType(() -> {
                            fileDownload(gameInfoVo);
                        });
                    } else {
                        // The listener is registered before acting so the action's callbacks reach
                        // refresh. LOADING pauses, so a tap on a running download toggles it off;
                        // the other startable states resume after the Wi-Fi check.
                        DownloadTask task = OkDownload.restore(progress);
                        task.register(downloadListener);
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
                            // Finished download: launch the installed client, install the file,
                            // or, when the file is gone, download it again.
                            case Progress.FINISH:
                                GameExtraVo extra1 = (GameExtraVo) progress.extra1;
                                String clientPackage = "";
                                if (extra1 != null) {
                                    clientPackage = extra1.getClient_package_name();
                                }
                                if (!TextUtils.isEmpty(clientPackage) && ApkInstaller.isInstalled(_mActivity, clientPackage)) {
                                    ApkInstaller.launch(_mActivity, clientPackage);
                                } else {
                                    File apk = new File(progress.filePath);
                                    if (apk.exists()) {
                                        ApkInstaller.install(_mActivity, apk);
                                    } else {
                                        checkWiFiType(task::start);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        refresh(progress);
                    }
                } else {
                    ToastUtils.show("_(:з」∠)_ " + App.getAppName()  + "异常，请重登或联系客服看看哟~");
                }
            }
        }
    }

    /**
     * The task is keyed by the game's download tag, the same key the DownloadManager lookups use,
     * so later visits find it. The file goes to the download folder named after the game, with
     * GameExtraVo as extra1 for the listener and refresh; save() records the task before start().
     */
    private void fileDownload(AuditGameInfoVo data) {
        final GetRequest<File> request = OkGo.get(data.getGame_download_url());
        DownloadTask task = OkDownload.request(data.getGameDownloadTag(), request)
                .folder(StorageManager.getInstance().getDownloadFolder().getPath())
                .fileName(data.getGamename())
                .extra1(data.getGameExtraVo());
        task.register(downloadListener).save().start();
    }


    /**
     * Code 20030 redraws the download button; every event also goes to the login/logout handler,
     * where code 30000 reloads game, comments and trades.
     */
    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        if (event.getCode() == 20030) {
            setGameDownloadStatus();
        }
        onAuditUserLoginOrLogoutListener(event);
    }

    private void onAuditUserLoginOrLogoutListener(EventMessage event) {
        if (event.getCode() == 30000) {
            getNewWorkData();
        }
    }

    /**
     * Overloads without getType store none, so it reads 0 and no dialog opens automatically;
     * SDKPackageName defaults to "". Only the five-argument form stores getType.
     */
    public static AopGameDetailInfoFragment1 newInstance(int gameId, int gameType) {
        return newInstance(gameId, gameType, false);
    }

    public static AopGameDetailInfoFragment1 newInstance(int gameid, int gameType, int getType) {
        return newInstance(gameid, gameType, getType, false, "");
    }

    public static AopGameDetailInfoFragment1 newInstance(int gameid, int gameType, boolean isFromSDK) {
        return newInstance(gameid, gameType, isFromSDK, "");
    }

    public static AopGameDetailInfoFragment1 newInstance(int gameid, int gameType, boolean isFromSDK, String SDKPackageName) {
        AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        bundle.putInt("game_type", gameType);
        bundle.putBoolean("isFromSDK", isFromSDK);
        bundle.putString("SDKPackageName", SDKPackageName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AopGameDetailInfoFragment1 newInstance(int gameid, int gameType, int getType, boolean isFromSDK, String SDKPackageName) {
        AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        bundle.putInt("game_type", gameType);
        bundle.putInt("getType", getType);
        bundle.putBoolean("isFromSDK", isFromSDK);
        bundle.putString("SDKPackageName", SDKPackageName);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 评论点赞
     *
     * @param commentId
     */
    public void setCommentLike(int commentId) {
        // Only failures are reported; a successful like shows nothing and the comment list is not
        // reloaded.
        if (mViewModel != null) {
            mViewModel.setCommentLike(commentId, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null && !data.isStateOK()) {
                        ToastUtils.showError(_mActivity, data.getMsg());
                    }
                }
            });
        }

    }
}
