/*
 * Shows one game's detail page: arguments are read into fields, then the view model is asked for
 * the game detail, its coupon list and a paged list of trade records. The detail response fills
 * gameInfoVo, which the favorite, comment, download and gift actions all check before doing
 * anything. The download button follows OkDownload's saved Progress record through one shared
 * DownloadListener, which is registered when a task is restored or started and unregistered in
 * onDestroyView. The comment and trade lists each keep a page counter that becomes -1 once a short
 * or empty page arrives, and load-more then does nothing. The pager holds a single trade tab; the
 * game info and gift and coupon adapters are built beside it and are shown through the info row
 * and pop-up dialogs.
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

import color.ColorUtils;

import androidx.core.content.ContextCompat;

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
import com.quavizo.app.aprajna.data.AopGetAccountVo;
import com.quavizo.app.aprajna.data.NewTradeGoodInfoListVo1;
import com.quavizo.app.aprajna.data.NewTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.comment.AopSubmitCommentFragment;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameDataVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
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

import app.audit.adapter.AuditGameInfoAdapter;
import app.audit.adapter.CardListAdapter;
import app.audit.adapter.CommentAdapter;
import app.audit.adapter.CouponListAdapter;

import config.AuditConfig;

import constants.StateEventKeys;

import dialog.CenterDialog;

import download.DownloadCacheManager;

import holder.EmptyDataHolder;

import event.EventMessage;

import nomore.NoMoreDataHolder;

import app.audit.detail.AuditGoodDetailFragment;

import http.HttpCallback;

import log.Logger;

import pager.TabPagerAdapter;

import storage.StorageManager;

import tools.ApkInstaller;
import utils.ToastUtils;

import app.trade.TradeGoodAdapter;

import app.audit.viewmodel.GameViewModel;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:游戏详情页面
 */
public class AopGameDetailInfoFragment_ljq_trade extends BaseFragment<GameViewModel> implements View.OnClickListener {
    /**
     * Game id read from the arguments; it keys every request here and, as a string, is the
     * state-event tag.
     */
    protected int gameid;
    /**
     * Starts as the argument value and is overwritten by the detail response. A value of 3 makes
     * the download button open the game in the in-app browser instead of downloading, and hides
     * the bottom download bar.
     */
    protected int game_type;
    protected String mGameName;
    /**
     * When this is 1, the coupon dialog opens as soon as a non-empty coupon list arrives. When it
     * is 2, the gift dialog, or a no-gifts toast, appears after each detail load. Only one factory
     * stores it; with the others getInt returns 0 and neither dialog opens by itself.
     */
    protected int getType;
    protected boolean isFromSDK;
    protected String SDKPackageName;
    /**
     * Request code used when the user is sent to real-name verification before claiming an
     * account.
     */
    private static final int REQUEST_CODE_CERTIFICATION = 2002;

    /**
     * Null until the first successful detail response, so actions that need game data return early
     * until then.
     */
    private AuditGameInfoVo gameInfoVo;

    private LinearLayout mLlGameTitle;

    private SlidingTabCompat mSlidingTabLayout;
    private ViewPager mViewpager;
    private LinearLayout mFlTabLayout;
    private TabPagerAdapter mViewAdapter;
    /**
     * Kept so that setCommentCount can remove the previous page listener before adding a new one;
     * otherwise each detail reload would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener mCommentTabListener;
    /**
     * mAdapter1 holds the single game info row, mAdapter2 the comments and mAdapter3 the trade
     * records.
     */
    private MultiTypeAdapter mAdapter1, mAdapter2, mAdapter3;

    private RecyclerView mRecyclerView1;
    private XRecyclerView mRecyclerView2;
    private XRecyclerView mRecyclerView3;
    private LinearLayout linearLayout2;
    private ImageView mIvGameFavorite;

    private FrameLayout mFlDownload;
    private View get_acc;
    private TextView mTvDownload;
    private ProgressBar mDownloadProgress;
    private LinearLayout mLlBottomButton1;

    /**
     * The AuditConfig switches are copied once per fragment instance and decide whether comment
     * counts, download buttons and the account button are shown.
     */
    private final boolean AUDIT_IS_ALLOW_COMMENT = AuditConfig.ALLOW_COMMENT;
    private final boolean AUDIT_IS_ALLOW_DOWNLOAD = AuditConfig.ALLOW_DOWNLOAD;
    private final boolean AUDIT_IS_ALLOW_TRADING = AuditConfig.ALLOW_TRADING;
    private final boolean AUDIT_IS_ALLOW_ACCOUNT = AuditConfig.ALLOW_ACCOUNT;

    private String mGameTitle;
    private MultiTypeAdapter cardAdapter, couponAdapter;
    /**
     * tipsDialog is the gift dialog and tipsDialogdjq the coupon dialog; each show call builds a
     * new dialog and replaces the field, so the close handlers act on the latest one.
     */
    CenterDialog tipsDialog, tipsDialogdjq;
    /**
     * An empty value asks for the default comment order and "newest" for the newest first; the
     * sort buttons in the comment header set it.
     */
    protected String mSort = "";

    /**
     * Comment page number. It starts at 0, so the first load-more asks for page 1; the sort
     * buttons reset it to 1, and -1 marks that the last page has been seen.
     */
    private int page;
    private int pageCount = 12;
    /**
     * Trade page number: getNewWorkData resets it to 1, load-more adds one, and -1 marks the end.
     * The page size of 12 is also the threshold that decides whether a page was the last one.
     */
    private int transactionPage;//交易
    private int transactionPageCount = 12;//交易

    /**
     * Keeps getType and delegates with isFromSDK false and an empty SDK package name.
     */
    public static BaseFragment newInstance(int gameid, int game_type, int getType) {
        return newInstance(gameid, game_type, getType, false, "");
    }

    /**
     * Goes through the boolean overload to the four-argument builder, so neither getType nor a
     * game name is stored.
     */
    public static BaseFragment newInstance(int gameid, int game_type) {
        return newInstance(gameid, game_type, false);
    }
    /**
     * The only route that stores a game name; getType stays absent.
     */
    public static BaseFragment newInstance(int gameid, String mGameName, int game_type) {
        return newInstance(gameid, mGameName, game_type, false, "");
    }

    public static BaseFragment newInstance(int gameid, int game_type, boolean isFromSDK) {
        return newInstance(gameid, game_type, isFromSDK, "");
    }
    /**
     * Builds the bundle with the game name. getType is not stored, so initView reads it as 0.
     */
    public static BaseFragment newInstance(int gameid, String mGameName, int game_type, boolean isFromSDK, String SDKPackageName) {
        AopGameDetailInfoFragment_ljq_trade fragment = new AopGameDetailInfoFragment_ljq_trade();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        bundle.putInt("game_type", game_type);
        bundle.putBoolean("isFromSDK", isFromSDK);
        bundle.putString("SDKPackageName", SDKPackageName);
        bundle.putString("gameName", mGameName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseFragment newInstance(int gameid, int game_type, boolean isFromSDK, String SDKPackageName) {
        AopGameDetailInfoFragment_ljq_trade fragment = new AopGameDetailInfoFragment_ljq_trade();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        bundle.putInt("game_type", game_type);
        bundle.putBoolean("isFromSDK", isFromSDK);
        bundle.putString("SDKPackageName", SDKPackageName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The only builder that stores getType, so only callers that pass getType get the automatic
     * coupon or gift dialog.
     */
    public static BaseFragment newInstance(int gameid, int game_type, int getType, boolean isFromSDK, String SDKPackageName) {
        AopGameDetailInfoFragment_ljq_trade fragment = new AopGameDetailInfoFragment_ljq_trade();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        bundle.putInt("game_type", game_type);
        bundle.putInt("getType", getType);
        bundle.putBoolean("isFromSDK", isFromSDK);
        bundle.putString("SDKPackageName", SDKPackageName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        // Every detail page shares this key, and getStateEventTag tells the pages apart by game
        // id.
        return StateEventKeys.GAME_DETAIL;
    }

    @Override
    protected String getStateEventTag() {
        // The game id as text, so pages for different games get different tags.
        return String.valueOf(gameid);
    }


    @Override
    public int getContentResId() {
        return R.id.layout_content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_state_game_detail_info_layout;
    }

    @Override
    public void initView(Bundle state) {
        // Arguments are copied into fields before super.initView and bindViews, because
        // bindGameDownloadViews reads game_type and the requests read gameid. Without arguments
        // every field keeps its default, and gameid is then 0.
        if (getArguments() != null) {
            gameid = getArguments().getInt("gameid");
            game_type = getArguments().getInt("game_type");
            // getInt returns 0 when the key is absent, which is the case for every factory except
            // the five-argument one with getType.
            getType = getArguments().getInt("getType");
            isFromSDK = getArguments().getBoolean("isFromSDK", false);
            SDKPackageName = getArguments().getString("SDKPackageName");
            mGameName = getArguments().getString("gameName");
        }
        super.initView(state);
        bindViews();
        // The coupon request and the detail-plus-trade requests are sent one after another without
        // waiting, so the coupon list may arrive before gameInfoVo is set; neither result depends
        // on the other.
        getGameCouponListData();//代金券
        getNewWorkData();//交易
    }

    @Override
    public void onResume() {
        super.onResume();
        // The download may have progressed or finished while this page was in the background, so
        // the button is synced from the saved progress record again.
        setGameDownloadStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Same sync when the fragment becomes visible again after being hidden behind another
            // one.
            setGameDownloadStatus();
        }
    }

    @Override
    public void onDestroyView() {
        // The download tag comes from gameInfoVo, so the listener can only have been registered,
        // and is only unregistered, once detail data has loaded. This stops the task from calling
        // refresh on views that are being torn down.
        if (gameInfoVo != null) {
            DownloadTask task = OkDownload.getInstance().getTask(gameInfoVo.getGameDownloadTag());
            if (task != null) {
                task.unRegister(downloadListener);
            }
        }
        super.onDestroyView();
    }

    /**
     * Returns early before the detail loads and while logged out, leaving the button label
     * unchanged. With no saved record it hides the bar and shows the start label: one label for
     * browser games of type 3 and another for downloads. With a record it draws that state through
     * refresh and registers the shared listener on the restored task, so later progress reaches
     * this page.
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
                mTvDownload.setText("立即" + App.getDownloadLabel());
            }
        } else {
            refresh(progress);
            // The task is checked for null before registering, so a record that cannot be restored
            // only gets its static state drawn.
            DownloadTask task = OkDownload.restore(progress);
            if (task != null) {
                task.register(downloadListener);
            }
        }
    }

    /**
     * Mirrors the heart icon; only setGameViewFavorite changes it, so the flag and the icon stay
     * together.
     */
    boolean isGameFavorite = false;
    /**
     * Replaced by the card list from each detail response. The coupon list is replaced only by a
     * non-empty coupon response. Both start empty, so the info-row buttons show their
     * nothing-available toast until data arrives.
     */
    List<AuditGameInfoVo.CardlistBean> mCardData = new ArrayList<>();
    List<GameCouponListVo.DataBean> mCouponData = new ArrayList<>();

    /**
     * Views are looked up before bindGameInfoViews, bindGameDownloadViews and initViewPager run,
     * because those methods use the title, tab and pager views found here.
     */
    private void bindViews() {

        mLlGameTitle = findViewById(R.id.ll_game_title);
        get_acc = findViewById(R.id.get_acc);
        TextView view = findViewById(R.id.tv_header_phone);
        view.setVisibility(View.GONE);
        mFlTabLayout = findViewById(R.id.fl_tab_layout);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewpager = findViewById(R.id.viewpage);

        initActionBackBarAndTitle("");
        bindGameInfoViews();
        bindGameDownloadViews();
        initViewPager();
        // The claim-account button is shown only when AuditConfig allows accounts. The click
        // listener is attached either way, but a GONE view receives no clicks.
        if (AUDIT_IS_ALLOW_ACCOUNT) {
            get_acc.setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.tv_get_acc);
            tv.setText("免费领号");
        } else {
            get_acc.setVisibility(View.GONE);
        }

        //领取账号
        get_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAcc();

            }
        });
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        super.onEvent(eventMessage);
        // Event code 20030 only re-syncs the download button. Every event then goes on to the
        // code-30000 check.
        if (eventMessage.getCode() == 20030) {
            setGameDownloadStatus();
        }
        onAuditUserLoginOrLogoutListener(eventMessage);
    }

    @Override
    protected void onStateRefresh() {
        // A state refresh reloads the detail and the first trade page, but not the coupon list.
        super.onStateRefresh();
        getNewWorkData();
    }

    private void onAuditUserLoginOrLogoutListener(EventMessage eventMessage) {
        // Event code 30000 reloads the detail and the trade list, which brings the favorite state
        // and gift flags up to date.
        if (eventMessage.getCode() == 30000) {
            getNewWorkData();
        }
    }

    private void bindGameInfoViews() {
        mIvGameFavorite = findViewById(R.id.iv_game_favorite);

        setAppBarLayout();
        // The toggle needs a login through checkAuditLogin and ignores clicks before the detail
        // loads. It sends an add or a remove request depending on isGameFavorite, and the icon
        // changes only when that request succeeds.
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

    private void setGameFavorite(int gameId) {
        if (mViewModel != null) {
            // A failed or non-OK response leaves the icon and flag unchanged, so the user can
            // simply tap again.
            mViewModel.setGameFavorite(gameId, 2, new HttpCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.showSuccessText("收藏成功");
                            setGameViewFavorite(true);
                        }
                    }
                }
            });
        }
    }

    private void setGameUnFavorite(int gameId) {
        if (mViewModel != null) {
            mViewModel.setGameUnFavorite(gameId, new HttpCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.showSuccessText("已取消收藏");
                            setGameViewFavorite(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * If the icon view is missing, the flag is left unchanged as well, which keeps it matching
     * what the screen shows.
     */
    private void setGameViewFavorite(boolean isFavorite) {
        if (mIvGameFavorite != null) {
            isGameFavorite = isFavorite;
            mIvGameFavorite.setImageResource(isGameFavorite ? R.mipmap.aop_love_true_ljq : R.mipmap.aop_love_ljq);
        }
    }

    private void bindGameDownloadViews() {

        mLlBottomButton1 = findViewById(R.id.ll_bottom_button1);
        mTvDownload = findViewById(R.id.tv_download);
        mFlDownload = findViewById(R.id.fl_download);

        mDownloadProgress = findViewById(R.id.download_progress);

        // Both the frame and the progress bar send clicks to onClick, so tapping the bar during a
        // download pauses or resumes it the same way.
        if (mFlDownload != null && mDownloadProgress != null) {
            mFlDownload.setOnClickListener(this);
            mDownloadProgress.setOnClickListener(this);
        }
        findViewById(R.id.tv_add_comment).setOnClickListener(this);

        // Decided from the argument game_type, because the detail has not arrived yet; the value
        // written later by setGameInfoList does not change this visibility.
        mLlBottomButton1.setVisibility(AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3 ? View.VISIBLE : View.GONE);
    }


    /**
     * Sends the current page, the page size and mSort. loadMoreComplete is placed in onAfter
     * rather than onSuccess, so the XRecyclerView footer is released after this request whatever
     * its result.
     */
    private void getCommentList() {
        if (mViewModel != null) {
            mViewModel.submitGameComment(gameid, page, pageCount, mSort, new HttpCallback<AuditCommentListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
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

    private void getGameCouponListData() {
        if (mViewModel != null) {
            mViewModel.getGameCouponListData(gameid, new HttpCallback<GameCouponListVo>() {
                @Override
                public void onSuccess(GameCouponListVo data) {
                    // A null or empty coupon list leaves the earlier mCouponData in place. A
                    // non-empty one replaces it, and with getType 1 it opens the coupon dialog
                    // straight away.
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
     * Requests the detail, then restarts trade paging at page 1 without waiting for the detail.
     * Nothing is requested while mViewModel is null.
     */
    private void getNewWorkData() {
        if (mViewModel != null) {
            mViewModel.getGameDetailInfo(gameid, new HttpCallback<AuditGameDataVo>() {
                @Override
                public void onSuccess(AuditGameDataVo data) {
                    setGameInfoList(data);
                }
            });
            transactionPage = 1;
            getTransactionList();
        }
    }

    //交易
    private void getTransactionList() {
        if (mViewModel != null) {
            // On the first page the XRecyclerView no-more flag is cleared, so load-more works
            // again after an earlier reload reached the end.
            if (transactionPage == 1) {
                if (mRecyclerView3 != null) {
                    mRecyclerView3.setNoMore(false);
                }
            }
            mViewModel.fetchGameRecordList(gameid, transactionPage, transactionPageCount, new HttpCallback<NewTradeGoodInfoListVo1>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (mRecyclerView3 != null) {
                        mRecyclerView3.loadMoreComplete();
                    }
                }

                @Override
                public void onSuccess(NewTradeGoodInfoListVo1 newTradeInfoListVo) {
                    // A trade response, not the detail response, switches the page out of its
                    // loading state.
                    showSuccess();
                    setTransactionList(newTradeInfoListVo);
                }
            });
        }
    }


    /**
     * The card id, as a string, is passed to fetchGameByName, and the given callback receives the
     * gift code.
     */
    private void getAuditCardInfo(String gid, HttpCallback<GetCardInfoVo> callback) {
        if (mViewModel != null) {
            mViewModel.fetchGameByName(gid, callback);
        }
    }

    /**
     * On an OK response with data it stores the game, takes its card list and game_type, updates
     * the title, favorite and comment badge, replaces the single row in mAdapter1 and re-syncs the
     * download button. A non-OK response shows its message; a null response, or OK with null data,
     * changes nothing.
     */
    private void setGameInfoList(AuditGameDataVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                AuditGameInfoVo gameInfo = data.getData();
                if (gameInfo != null) {
                    gameInfoVo = gameInfo;
                    mCardData = gameInfoVo.getCardlist();
                    game_type = gameInfoVo.getGame_type();
                    setGameMainInfo();
                    mAdapter1.clear();
                    mAdapter1.addData(gameInfoVo);
                    mAdapter1.notifyDataSetChanged();
                    setGameDownloadStatus();
                    forceAppBarExpanded();
                    // This runs on every successful detail load, including reloads caused by
                    // events and state refreshes, so with getType 2 the gift dialog or toast can
                    // appear again.
                    if (getType == 2) {
                        if (mCardData.size() > 0) {
                            showLiBao(mCardData);
                        } else {
                            ToastUtils.showInfo(_mActivity, "抱歉,这个游戏没有礼包");
                        }
                    }
                }
            } else {
                ToastUtils.showErrorText(data.getMsg());
            }
        }
    }

    /**
     * Paging example with pageCount 12: page 1 returns 12 items, which are shown, and more loading
     * is allowed. Page 2 returns 5 items, which are appended; then page becomes -1, no-more is set
     * and a footer row is added. An empty page 1 shows the empty placeholder, while an empty later
     * page adds the footer.
     */
    private void setCommentList(AuditCommentListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() != null && !data.getData().isEmpty()) {
                    if (page == 1) {
                        // Only the first page clears the adapter, so later pages append to what is
                        // already shown.
                        mAdapter2.clear();
                    }
                    mAdapter2.addAllData(data.getData());
                    if (data.getData().size() < pageCount) {
                        page = -1;
                        mRecyclerView2.setNoMore(true);
                        mAdapter2.addData(new NoMoreDataVo());
                    }
                } else {
                    if (page == 1) {
                        mAdapter2.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                    } else {
                        mAdapter2.addData(new NoMoreDataVo());
                    }
                    page = -1;
                    mRecyclerView2.setNoMore(true);
                }
                mAdapter2.notifyDataSetChanged();
            } else {
                // A non-OK response shows its message and leaves page and the list unchanged, so
                // load-more may try the same page number again.
                ToastUtils.showErrorText(data.getMsg());
            }
        }
    }

    /**
     * Works like the comment list with two differences. A short first page adds no footer: 7 items
     * on page 1 show the 7 items with no footer, and transactionPage becomes -1. An empty first
     * page also clears the adapter before adding the empty placeholder, so stale records from a
     * reload are removed.
     */
    private void setTransactionList(NewTradeGoodInfoListVo1 data) {
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() != null && !data.getData().isEmpty()) {
                    if (transactionPage == 1) {
                        mAdapter3.clear();
                    }
                    mAdapter3.addAllData(data.getData());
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
                        // The placeholder uses layout 2 and a top padding of 24 dp, converted to
                        // pixels through density.
                        EmptyDataVo emptyData = new EmptyDataVo(R.mipmap.img_empty_data_2)
                                .setLayout(2)
                                .setPaddingTop((int) (24 * density));
                        mAdapter3.addData(emptyData);
                    } else {
                        mAdapter3.addData(new NoMoreDataVo());
                    }
                    transactionPage = -1;
                    mRecyclerView3.setNoMore(true);
                }
                mAdapter3.notifyDataSetChanged();
            } else {
                ToastUtils.showErrorText(data.getMsg());
            }
        }
    }


    /**
     * Builds the info list and the gift and coupon adapters. The pager does not show this list,
     * but setGameInfoList and both dialogs use these adapters, so this must run before any
     * response arrives.
     */
    private void initList1() {
        mRecyclerView1 = new RecyclerView(_mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView1.setLayoutParams(layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView1.setLayoutManager(layoutManager);
        AuditGameInfoAdapter infoAdapter = new AuditGameInfoAdapter(_mActivity);
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .register(AuditGameInfoVo.class, infoAdapter)
                .build()
                .setTag(R.id.tag_fragment, this);
        mRecyclerView1.setAdapter(mAdapter1);

        cardAdapter = new MultiTypeAdapter.Builder<>()
                .register(AuditGameInfoVo.CardlistBean.class, new CardListAdapter(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tv_card_get, this);

        couponAdapter = new MultiTypeAdapter.Builder<>()
                .register(GameCouponListVo.DataBean.class, new CouponListAdapter(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tv_card_get, this);

        // The info row's coupon and gift buttons open their dialogs from the cached lists, or show
        // a toast when the list is still empty.
        infoAdapter.setListener(new AuditGameInfoAdapter.GameInfoActionListener() {
            @Override
            public void onDaiJinQuan() {//点击代金券事件

                if (mCouponData.size() > 0) {
                    showDaiJinQuan(mCouponData);
                } else {
                    ToastUtils.showInfo(_mActivity, "抱歉,这个游戏没有代金券");
                }
            }

            @Override
            public void onLiBao() {//点击礼包事件

                if (mCardData.size() > 0) {
                    showLiBao(mCardData);
                } else {
                    ToastUtils.showInfo(_mActivity, "抱歉,这个游戏没有礼包");
                }
            }
        });
    }

    /**
     * Each call inflates a fresh dialog, but the dialog reuses the single couponAdapter, which
     * receives the given list.
     */
    private void showDaiJinQuan(List<GameCouponListVo.DataBean> list) {//代金券弹窗
        View v = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_layout_get_card1, null);
        tipsDialogdjq = new CenterDialog(_mActivity, v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        View close = tipsDialogdjq.findViewById(R.id.iv_dialog_close);
        close.setOnClickListener(v1 -> {
            if (tipsDialogdjq != null && tipsDialogdjq.isShowing()) {
                tipsDialogdjq.dismiss();
            }
        });
        RecyclerView recyclerView = tipsDialogdjq.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.setDatas(list);
        couponAdapter.notifyDataSetChanged();
        tipsDialogdjq.show();
    }

    /**
     * The gift dialog reuses cardAdapter, and each call replaces its item-click listener. Without
     * a login, a tap closes the dialog. An unclaimed card, with is_get_card 0, requests its code;
     * a claimed card copies its stored code to the clipboard.
     */
    private void showLiBao(List<AuditGameInfoVo.CardlistBean> list) {//礼包弹窗
        View v = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_layout_get_card2, null);
        tipsDialog = new CenterDialog(_mActivity, v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        View close = tipsDialog.findViewById(R.id.iv_dialog_close);
        close.setOnClickListener(v1 -> {//关闭弹窗
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
        });
        //绑定数据
        RecyclerView recyclerView = tipsDialog.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(cardAdapter);
        cardAdapter.setDatas(list);
        cardAdapter.notifyDataSetChanged();

        cardAdapter.setOnItemClickListener((view, position, item) -> {
            if (checkAuditLogin()) {
                if (item instanceof AuditGameInfoVo.CardlistBean) {
                    AuditGameInfoVo.CardlistBean cardBean = (AuditGameInfoVo.CardlistBean) item;
                    if (cardBean.getIs_get_card() == 0) {

                        HttpCallback<GetCardInfoVo> callback = new HttpCallback<GetCardInfoVo>() {
                            @Override
                            public void onSuccess(GetCardInfoVo data) {//获取礼包
                                if (data != null) {
                                    if (data.isStateOK()) {
                                        if (data.getData() != null) {
                                            // The code is written back into mCardData at the
                                            // tapped position. This index matches because both
                                            // callers of showLiBao pass mCardData itself as the
                                            // adapter's data, and marking the card claimed makes
                                            // later taps copy the code instead of requesting it
                                            // again.
                                            String card = data.getData().getCard();
                                            ((AuditGameInfoVo.CardlistBean) mCardData.get(position)).setCard(card);
                                            ((AuditGameInfoVo.CardlistBean) mCardData.get(position)).setIs_get_card(1);
                                            cardAdapter.notifyDataSetChanged();
                                            ToastUtils.showSuccess(_mActivity, "领取成功");
                                        }
                                    } else {
                                        // A failure message that mentions a phone number closes
                                        // the dialog and opens EditFieldFragment with request code
                                        // 6000, but only for a logged-in user with loaded user
                                        // info. The error toast is shown in every failure case.
                                        if (data.getMsg() != null && data.getMsg().contains("手机号")) {
                                            if (checkAuditLogin() && UserSession.getInstance().getUserInfo() != null) {
                                                if (tipsDialog != null && tipsDialog.isShowing()) {
                                                    tipsDialog.dismiss();
                                                }
                                                startForResult(EditFieldFragment.newInstance(false, ""), 6000);
                                            }
                                        }
                                        ToastUtils.showError(_mActivity, data.getMsg());
                                    }
                                }
                            }
                        };
                        getAuditCardInfo(cardBean.getCardid() + "", callback);
                    } else {
                        // A claimed card with no code shows an error toast instead of copying.
                        if (cardBean.getCard() != null) {
                            if (ClipboardUtils.copy(_mActivity, cardBean.getCard())) {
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
     * Builds a vertical container with the sort header above the comment list. Each sort button
     * highlights itself, greys out the other, resets page to 1, sets mSort and reloads.
     * Pull-to-refresh is disabled, so onRefresh only resets the counter.
     */
    private void initList2() {

        linearLayout2 = new LinearLayout(_mActivity);
        ViewGroup.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(layoutParams2);
        mRecyclerView2 = new XRecyclerView(_mActivity);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView2.setLayoutParams(layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView2.setLayoutManager(layoutManager);

        View view = LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_comment_header_view, mRecyclerView2, false);

        linearLayout2.addView(view);
        linearLayout2.addView(mRecyclerView2);

        TextView tvSortDefault = view.findViewById(R.id.tv_sort_default);
        TextView tvSortNewest = view.findViewById(R.id.tv_sort_newest);

        tvSortDefault.setOnClickListener(v -> {
            tvSortDefault.setTextColor(Color.parseColor("#4E76FF"));
            tvSortNewest.setTextColor(Color.parseColor("#9b9b9b"));
            page = 1;
            mSort = "";
            getCommentList();
        });

        tvSortNewest.setOnClickListener(v -> {
            tvSortDefault.setTextColor(Color.parseColor("#9b9b9b"));
            tvSortNewest.setTextColor(Color.parseColor("#4E76FF"));
            page = 1;
            mSort = "newest";
            getCommentList();
        });

        mAdapter2 = new MultiTypeAdapter.Builder()
                .register(AuditCommentVo.class, new CommentAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        mRecyclerView2.setAdapter(mAdapter2);
        mRecyclerView2.setPullRefreshEnabled(false);
        mRecyclerView2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
            }

            @Override
            public void onLoadMore() {
                // A negative page means the last page was already received, so load-more requests
                // nothing.
                if (page < 0) {
                    return;
                }
                page++;
                getCommentList();
            }
        });
    }

    /**
     * The trade list pages the same way as the comments. Tapping a record opens its goods detail
     * with the record's gid, its game id and the path of its first picture.
     */
    private void initList3() {//交易
        mRecyclerView3 = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView3.setLayoutParams(layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView3.setLayoutManager(layoutManager);
        mAdapter3 = new MultiTypeAdapter.Builder()
                .register(NewTradeGoodInfoVo1.class, new TradeGoodAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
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

        mAdapter3.setOnItemClickListener((view, position, item) -> {
            if (item instanceof NewTradeGoodInfoVo1) {
                NewTradeGoodInfoVo1 vo = (NewTradeGoodInfoVo1) item;
                start(AuditGoodDetailFragment.newInstance("" + vo.getGid(), "" + vo.getGameid(), vo.getPic().get(0).getPicPath()));
            }
        });
    }

    private void initViewPager() {
        List<View> viewList = new ArrayList<>();
        List<String> tabList = new ArrayList<>();

        //显示交易
        initList1(); // the detail's adapters (info, gifts, coupons); the detail itself has no tab here
        // initList3 creates mRecyclerView3, so it must run before that view is added as the
        // pager's only page.
        initList3();
        viewList.add(mRecyclerView3);
        tabList.add("交易");

        // TabPagerAdapter takes the titles as an array, so the list is copied into one of the same
        // length.
        String[] tabNames = new String[tabList.size()];
        for (int i = 0; i < tabNames.length; i++) {
            tabNames[i] = tabList.get(i);
        }

        mViewAdapter = new TabPagerAdapter(viewList, tabNames);

        mFlTabLayout.setVisibility(View.VISIBLE);
        mViewpager.setAdapter(mViewAdapter);
        // The pager background uses the collapsed title-bar color.
        mViewpager.setBackgroundColor(ColorUtils.getColor(R.color.title_bar_collapsed));
        mSlidingTabLayout.setViewPager(mViewpager);

        mViewpager.setCurrentItem(0);

    }


    /**
     * Only the expanded title style is applied; the transparent status bar it sets lets the header
     * show behind it.
     */
    private void setAppBarLayout() {
        setExpandedTitleView();
    }

    /**
     * Caches the game name for the collapsed title, sets the heart from is_favorite equal to 1,
     * and updates the comment badge.
     */
    private void setGameMainInfo() {
        if (gameInfoVo != null) {
            mGameTitle = gameInfoVo.getGamename();
            setGameViewFavorite(gameInfoVo.getIs_favorite() == 1);
            setCommentCount();
        }
    }

    private void forceAppBarExpanded() {

    }

    /**
     * Returns when there is no detail or comments are disabled. For a positive count it shows a
     * badge on tab index 1, restyles it as plain grey text aligned to the bottom of the tab title,
     * and bolds it while page 1 is selected. A count of 0 or less hides the badge.
     */
    private void setCommentCount() {
        if (gameInfoVo == null) {
            return;
        }
        if (!AUDIT_IS_ALLOW_COMMENT) {
            return;
        }
        int count = gameInfoVo.getComment_count();
        TextView tvTabTitle = mSlidingTabLayout.findViewById(R.id.tv_tab_title);
        tvTabTitle.getPaint().setFakeBoldText(true);
        if (count > 0) {
            mSlidingTabLayout.showMsg(1, count);
            MsgView rtv = mSlidingTabLayout.getMsgView(1);
            // Example: a count of 42 is passed to showMsg and shown as it is, while a count of 150
            // is passed and then replaced by the text 99+.
            if (count > 99) {
                rtv.setText("99+");
            }
            if (rtv != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewParent tabParent = rtv.getParent();
                if (tabParent instanceof RelativeLayout) {
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ((RelativeLayout) tabParent).findViewById(R.id.tv_tab_title).getId());
                }
                rtv.setTextColor(ColorUtils.getColor(R.color.tab_text_gray));
                rtv.setStrokeWidth(0);
                rtv.setBackgroundColor(0x0);
                // The horizontal padding is 9 dp and the top padding 2 dp, converted to pixels
                // through density.
                rtv.setPadding((int) (9 * density), (int) (2 * density), (int) (9 * density), 0);
                rtv.setTextSize(12);
                rtv.setLayoutParams(layoutParams);
                // The old listener is removed first, so each detail reload leaves exactly one
                // badge listener on the pager.
                if (mCommentTabListener != null) {
                    mViewpager.removeOnPageChangeListener(mCommentTabListener);
                }
                mCommentTabListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The selected badge turns bold and dark, and any other page returns it to
                        // normal weight and tab grey.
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
                mViewpager.addOnPageChangeListener(mCommentTabListener);
            }
        } else {
            mSlidingTabLayout.hideMsg(1);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The download frame and its progress bar share one action; the add-comment button opens
        // the comment editor.
        if (id == R.id.fl_download || id == R.id.download_progress) {
            clickDownload();
        } else if (id == R.id.tv_add_comment) {
            clickSubmitComment();
        }
    }

    private void clickSubmitComment() {
        // Needs loaded detail data and a login; the editor gets the game id as a string and the
        // game name.
        if (gameInfoVo == null) {
            return;
        }
        if (checkAuditLogin()) {
            start(AopSubmitCommentFragment.newInstance(String.valueOf(gameInfoVo.getGameid()), gameInfoVo.getGamename()));
        }
    }

    private void clickDownload() {
        // The login check runs before the detail check. Browser games of type 3 open the download
        // URL in BrowserGameActivity, and other games go to download(). In both cases a game that
        // is not yet a favorite is added to favorites.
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
     * Gives the title bar an opaque collapsed color and the game title. The status bar color
     * 0xffcccccc has full alpha, whereas the expanded style uses 0x00cccccc, whose zero alpha byte
     * makes it fully transparent.
     */
    private void setCollapsedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.title_bar_collapsed));
        setActionBackBar(R.mipmap.ic_actionbar_back);
        setStatusBar(0xffcccccc);
        setTitle(mGameTitle);
    }

    private void setExpandedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.title_bar_expanded));
        setActionBackBar(R.mipmap.ic_actionbar_back);
        setStatusBar(0x00cccccc);
    }

    private void download() {
        // Three checks run in order, each with a warning toast and an early return: the game is
        // denied, the server sent a download error text, or the URL is invalid.
        if (gameInfoVo.getIs_deny() == 1) {
            ToastUtils.showWarning("(T ^ T) 亲亲，此游戏暂不提供" + App.getDownloadLabel() + "服务呢！");
            return;
        }
        String game_download_error = gameInfoVo.getGame_download_error();
        if (!TextUtils.isEmpty(game_download_error)) {
            ToastUtils.showWarning(game_download_error);
            return;
        }
        boolean validUrl = ClipboardUtils.isValidUrl(gameInfoVo.getGame_download_url());
        if (!validUrl) {
            ToastUtils.showWarning("_(:з」∠)_ " + App.getDownloadLabel() + "异常，请重登或联系客服看看哟~");
            return;
        }

        String tag = gameInfoVo.getGameDownloadTag();
        Progress progress = DownloadManager.getInstance().get(tag);
        // With no saved record, a new download starts only through checkWiFiType's callback.
        if (progress == null) {
            checkWiFiType(() -> fileDownload(gameInfoVo));
        } else {
            // With a record, the status decides the action. NONE, PAUSE, ERROR and WAITING start
            // the task after the Wi-Fi check, and LOADING pauses it. FINISH opens the app when its
            // package is installed, installs the file when it exists, and otherwise downloads
            // again.
            DownloadTask task = OkDownload.restore(progress);
            task.register(downloadListener);
            int status = progress.status;

            if (status == Progress.NONE || status == Progress.PAUSE || status == Progress.ERROR || status == Progress.WAITING) {
                checkWiFiType(() -> task.start());
            } else if (status == Progress.LOADING) {
                task.pause();
            } else if (status == Progress.FINISH) {
                GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
                String packageName = gameExtraVo == null ? "" : gameExtraVo.getClient_package_name();
                if (!TextUtils.isEmpty(packageName) && ApkInstaller.isInstalled(_mActivity, packageName)) {
                    ApkInstaller.launch(_mActivity, packageName);
                } else {
                    File file = new File(progress.filePath);
                    if (file.exists()) {
                        ApkInstaller.install(_mActivity, file);
                    } else {
                        checkWiFiType(() -> task.start());
                    }
                }
            }
            // The button is redrawn from this progress snapshot at once; later changes reach it
            // through downloadListener.
            refresh(progress);
        }
    }

    /**
     * A single listener instance, tagged audit_download, is shared by every task this page
     * registers. Progress updates redraw the button and update DownloadCacheManager. An error or a
     * removal drops the cache entry by the game id taken from extra1, a finished download is
     * handed to the installer when its file exists, and onStart does nothing.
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

        @Override
        public void onError(Progress progress) {
            progress.exception.printStackTrace();
            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            DownloadCacheManager.getInstance().remove(gameExtraVo.getGameid());
            Toast.makeText(_mActivity, R.string.error_download, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            File downloadFile = new File(progress.filePath);
            if (downloadFile.exists()) {
                ApkInstaller.install(_mActivity, downloadFile);
            }
        }

        @Override
        public void onRemove(Progress progress) {
            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            DownloadCacheManager.getInstance().remove(gameExtraVo.getGameid());
        }
    };

    /**
     * Creates a task keyed by the game's download tag, saved under the game name in the shared
     * download directory. The game extra is stored as extra1, and the listener and refresh code
     * later read it back as GameExtraVo for the package name and game id. save() comes before
     * start() so that the record exists for later DownloadManager.get(tag) lookups in
     * setGameDownloadStatus and download().
     */
    private void fileDownload(final AuditGameInfoVo gameInfoVo) {
        GetRequest<File> request = OkGo.get(gameInfoVo.getGame_download_url());
        OkDownload.request(gameInfoVo.getGameDownloadTag(), request)
                .folder(StorageManager.getInstance().getDownloadDir().getPath())
                .fileName(gameInfoVo.getGamename())
                .extra1(gameInfoVo.getGameExtraVo())
                .register(downloadListener)
                .save()
                .start();
    }

    /**
     * Maps the task status to the bar and the label. Example: for LOADING with fraction 0.4567,
     * the bar is set to 45 out of 100 by truncation and the label shows 45.67 percent through the
     * #0.00 pattern.
     */
    private void refresh(Progress progress) {
        if (progress == null) {
            return;
        }
        int status = progress.status;
        if (status == Progress.LOADING || status == Progress.WAITING) {
            float fraction = progress.fraction;
            mDownloadProgress.setVisibility(View.VISIBLE);
            mDownloadProgress.setMax(100);
            mDownloadProgress.setProgress((int) (fraction * 100));

            NumberFormat numberFormat = new DecimalFormat("#0.00");
            mTvDownload.setText("已" + App.getDownloadLabel() + numberFormat.format(fraction * 100) + "%");

        } else if (status == Progress.PAUSE) {
            float fraction = progress.fraction;
            mDownloadProgress.setVisibility(View.VISIBLE);
            mDownloadProgress.setMax(100);
            mDownloadProgress.setProgress((int) (fraction * 100));

            mTvDownload.setText("暂停中...");
        } else if (status == Progress.FINISH) {
            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            String packageName = gameExtraVo == null ? "" : gameExtraVo.getClient_package_name();
            mDownloadProgress.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(packageName) && ApkInstaller.isInstalled(_mActivity, packageName)) {
                mTvDownload.setText("打开");
            } else {
                File file = new File(progress.filePath);
                if (file.exists()) {
                    mTvDownload.setText("安装");
                } else {
                    mTvDownload.setText("立即" + App.getDownloadLabel());
                }
            }
        } else if (status == Progress.NONE) {
            // NONE keeps the partial fraction on the bar and offers to continue. ERROR shows the
            // bar without changing its value and labels the button as paused, tap to continue.
            float fraction = progress.fraction;
            mDownloadProgress.setVisibility(View.VISIBLE);
            mDownloadProgress.setMax(100);
            mDownloadProgress.setProgress((int) (fraction * 100));

            mTvDownload.setText("继续" + App.getDownloadLabel());
        } else if (status == Progress.ERROR) {
            mDownloadProgress.setVisibility(View.VISIBLE);
            mTvDownload.setText(App.getDownloadLabel() + "暂停，点击继续");
        }
    }


    /***
     * 点赞
     * @param commentId
     */
    public void setCommentLike(int commentId) {
        // Only a non-OK response produces a toast; a successful like changes nothing on this page.
        if (mViewModel != null) {
            mViewModel.setCommentLike(commentId, new HttpCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (!data.isStateOK()) {
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    //=======领取账号========

    private void showAcc() {
        // Without a login nothing happens. A logged-in user who is not real-name verified gets an
        // error toast and is sent to RealNameAuthFragment, prefilled with the stored name and ID
        // card, under request code 2002; the claim only proceeds for verified users.
        if (!checkAuditLogin()) {
            return;
        }
        if (checkAuditLogin()) {
            LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
            String realName = userInfo.getReal_name();
            String idCard = userInfo.getIdcard();
            boolean isVerified = UserSession.getInstance().isRealNameVerified();
            if (!isVerified) {//未实名后,不能领号
                ToastUtils.showErrorText("实名后才能领号!");
                RealNameAuthFragment fragment = RealNameAuthFragment.newInstance(realName, idCard);
                startForResult(fragment, REQUEST_CODE_CERTIFICATION);
                return;
            }
        }
        marketGetAccount();
    }

    private void marketGetAccount() {
        // The loading state starts before the request, and both onFailure and onSuccess call
        // showSuccess to end it.
        showLoading();
        if (mViewModel != null) {
            mViewModel.fetchGameOptions(gameid, new HttpCallback<AopGetAccountVo>() {
                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showSuccess();
                    ToastUtils.showErrorText(msg);
                }

                @Override
                public void onSuccess(AopGetAccountVo data) {
                    showSuccess();
                    // Only the state "ok" with data present opens the result dialog; any other
                    // response shows its message.
                    if ("ok".equals(data.getState()) && data.getData() != null) {
                        AopGetAccountVo accountVo = data.getData();
                        View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_audit_login_success_tips, null);
                        CenterDialog dialog = new CenterDialog(_mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                        TextView tvStateTips = dialog.findViewById(R.id.audit_tv_state_tips);
                        TextView tvGameName = dialog.findViewById(R.id.tv_game_name);
                        TextView tvAcc = dialog.findViewById(R.id.tv_acc);
                        TextView tvCopyAcc = dialog.findViewById(R.id.tv_copy_acc);
                        TextView tvPsw = dialog.findViewById(R.id.tv_psw);
                        TextView tvCopyPsw = dialog.findViewById(R.id.tv_copy_psw);
                        TextView tvServer = dialog.findViewById(R.id.tv_server);
                        TextView tvDownload = dialog.findViewById(R.id.tv_download);
                        TextView tvClose = dialog.findViewById(R.id.iv_dialog_close);

                        tvStateTips.setText("账号领取成功");
                        // The game name comes from gameInfoVo, while the account, password and
                        // server come from the response.
                        tvGameName.setText("游戏:" + gameInfoVo.getGamename());
                        tvAcc.setText("账号:" + accountVo.getUsername());
                        tvCopyAcc.setOnClickListener(v -> {
                            if (ClipboardUtils.copy(_mActivity, accountVo.getUsername())) {
                                ToastUtils.showSuccess(_mActivity, "账号已复制");
                            }
                        });
                        tvPsw.setText("密码:" + accountVo.getPassword());
                        tvCopyPsw.setOnClickListener(v -> {
                            if (ClipboardUtils.copy(_mActivity, accountVo.getPassword())) {
                                ToastUtils.showSuccess(_mActivity, "密码已复制");
                            }
                        });
                        tvServer.setText("区服:" + accountVo.getServer());
                        tvDownload.setText(App.getDownloadLabel());
                        // The dialog's download button follows the same rule as the bottom
                        // download bar. Tapping it runs the normal click-download path, with its
                        // login and favorite side effects, and then closes the dialog.
                        tvDownload.setVisibility(AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3 ? View.VISIBLE : View.GONE);
                        tvDownload.setOnClickListener(v -> {
                            clickDownload();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                        tvClose.setOnClickListener(v -> {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    } else {
                        ToastUtils.showErrorText(data.getMsg());
                    }

                }
            });
        }

    }
}
