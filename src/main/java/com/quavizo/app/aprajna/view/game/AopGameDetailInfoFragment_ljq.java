/*
 * Shows one game's detail screen and the actions on it. initView reads the game id, type, getType
 * and SDK flags from the fragment arguments, binds the views and builds a ViewPager whose pages
 * depend on AuditConfig flags: details always, comments and trades only when allowed. It then asks
 * the GameViewModel for the coupon list, the game info and the first page of comments and trades.
 * The game info is kept in gameInfoVo, which drives the favorite icon, the comment badge, the
 * bottom download button and the gift and coupon dialogs. Downloads run through OkDownload, keyed
 * by the game's download tag, and the shared downloadListener passes progress back into refresh.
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
import com.quavizo.app.AppConfig;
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

import config.AuditConfig;

import dialog.CenterDialog;

import download.DownloadCacheManager;

import holder.EmptyDataHolder;

import event.EventMessage;

import app.audit.adapter.AuditGameInfoAdapter;
import app.audit.adapter.CardListAdapter;
import app.audit.adapter.CommentAdapter;
import app.audit.adapter.CouponListAdapter;

import http.HttpCallback;

import log.Logger;

import nomore.NoMoreDataHolder;

import pager.TabPagerAdapter;

import constants.StateEventKeys;

import storage.StorageManager;

import tools.ApkInstaller;
import utils.ToastUtils;

import app.audit.detail.AuditGoodDetailFragment;

import app.trade.TradeGoodAdapter;

import app.audit.viewmodel.GameViewModel;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseFragment with GameViewModel, so every network call goes through mViewModel. It
 * implements View.OnClickListener so the download frame, the progress bar and the add-comment
 * button all arrive at one onClick.
 */
public class AopGameDetailInfoFragment_ljq extends BaseFragment<GameViewModel> implements View.OnClickListener {

    /**
     * Request code passed to startForResult when showAcc sends an unverified user to
     * RealNameAuthFragment.
     */
    private static final int REQUEST_CODE_CERTIFICATION = 0x7D2;

    private LinearLayout linearLayout2;
    private View get_acc;

    /**
     * These four flags are copied from AuditConfig when the fragment is constructed. They decide
     * whether the comment and trade tabs exist, whether the download bar and the account dialog's
     * download button show, and whether the account button is visible.
     */
    private final boolean AUDIT_IS_ALLOW_COMMENT = AuditConfig.ALLOW_COMMENT;
    private final boolean AUDIT_IS_ALLOW_DOWNLOAD = AuditConfig.ALLOW_DOWNLOAD;
    private final boolean AUDIT_IS_ALLOW_TRADING = AuditConfig.ALLOW_TRADING;
    private final boolean AUDIT_IS_ALLOW_ACCOUNT = AuditConfig.ALLOW_ACCOUNT;

    /**
     * Filled from the arguments in initView. setGameInfoList later replaces game_type with the
     * server's value, and game_type 3 takes the BrowserGameActivity path instead of a file
     * download.
     */
    protected int gameid;
    protected int game_type;
    protected boolean isFromSDK;
    protected String SDKPackageName;
    /**
     * Sort key sent with each comment request. The empty string is used by the hot-sort header
     * button and as the default, and "newest" is set by the time-sort button.
     */
    protected String mSort = "";
    /**
     * Read from the arguments and 0 when absent. A value of 1 opens the coupon dialog as soon as
     * coupons arrive, and 2 opens the gift dialog as soon as game info arrives.
     */
    protected int getType;
    /**
     * One-based page of comments. It is set to -1 once a short or empty page arrives, and
     * onLoadMore checks that value to stop further requests.
     */
    private int page;
    /**
     * Serves as both the request size and the end-of-list threshold: a reply with 7 items, fewer
     * than 12, marks the last page.
     */
    private int pageCount = 12;
    /**
     * Same paging rule as page, applied to the trade list.
     */
    private int transactionPage;
    private int transactionPageCount = 12;

    private LinearLayout mLlGameTitle;

    //global
    private AuditGameInfoVo gameInfoVo;
    private String mGameTitle;

    private ImageView mIvGameFavorite;
    /**
     * Replaced by the server's card list in setGameInfoList. The gift dialog's click callback
     * updates entries by adapter position, so this list must be the same one handed to
     * cardAdapter.
     */
    List<AuditGameInfoVo.CardlistBean> mCardData = new ArrayList<>();
    /**
     * Replaced only when the coupon reply holds at least one entry; otherwise it stays an empty
     * list and the coupon action shows a warning.
     */
    List<GameCouponListVo.DataBean> mCouponData = new ArrayList<>();
    //bottom bar download
    private LinearLayout mLlBottomButton1;
    private TextView mTvDownload;
    private FrameLayout mFlDownload;
    private ProgressBar mDownloadProgress;

    //bottom fragment
    private LinearLayout mFlTabLayout;
    private SlidingTabCompat mSlidingTabLayout;
    private ViewPager mViewpager;
    private TabPagerAdapter mViewAdapter;

    private MultiTypeAdapter mAdapter1;
    private XRecyclerView mRecyclerView2;
    private MultiTypeAdapter mAdapter2;
    private XRecyclerView mRecyclerView3;
    private MultiTypeAdapter mAdapter3;

    private RecyclerView mRecyclerView1;

    private MultiTypeAdapter cardAdapter, couponAdapter;

    /**
     * Kept as fields so the cancel lambdas and the card click handler can dismiss the dialog that
     * was created most recently.
     */
    CenterDialog tipsDialog, tipsDialogdjq;

    /**
     * Held so setCommentCount can remove the previous listener before adding a new one each time
     * game info reloads.
     */
    private ViewPager.OnPageChangeListener mCommentPageListener;

    /**
     * Paired with getStateEventTag to address state events to this screen.
     */
    @Override
    public Object getStateEventKey() {
        return StateEventKeys.AUDIT_GAME_DETAIL;
    }

    /**
     * The tag is the game id in decimal; for example, gameid 1234 gives "1234".
     */
    @Override
    protected String getStateEventTag() {
        return String.valueOf(gameid);
    }

    /**
     * Called from bindGameInfoViews, and it only applies the expanded, transparent title style.
     */
    private void setAppBarLayout() {
        setExpandedTitleView();
    }

    /**
     * Mirrors the favorite icon. It is written only by setGameViewFavorite and read by
     * clickDownload and the icon click to choose between favoriting and unfavoriting.
     */
    boolean isGameFavorite = false;

    private void forceAppBarExpanded() {
    }

    /**
     * Requires login and loaded game info. It launches the browser game or starts download(), then
     * auto-favorites the game if it is not already a favorite. The auto-favorite also runs when
     * download() stops early with a toast.
     */
    private void clickDownload() {
        if (checkAuditLogin()) {
            if (gameInfoVo == null) {
                return;
            }

            Logger.debug("游戏xaizai地址为：" + gameInfoVo.getGame_download_url());
            // Browser games open their download URL in BrowserGameActivity with the game name and
            // id instead of downloading a file.
            if (game_type == 3) {
                BrowserGameActivity.openGame(_mActivity, gameInfoVo.getGame_download_url(), true, gameInfoVo.getGamename(), String.valueOf(gameid));
            } else {
                download();
            }
            //自动收藏
            if (!isGameFavorite) {
                setGameFavorite(gameInfoVo.getGameid());
            }
        }
    }


    /**
     * Opens the comment form only after game info has loaded and the user is logged in, passing
     * the game id as a string together with the name.
     */
    private void clickSubmitComment() {
        if (gameInfoVo != null) {
            if (checkAuditLogin()) {
                start(AopSubmitCommentFragment.newInstance(String.valueOf(gameInfoVo.getGameid()), gameInfoVo.getGamename()));
            }
        }
    }

    /**
     * Called from onResume, onHiddenChanged, event 20030 and after game info loads. It does
     * nothing until game info exists and a user is logged in. With no stored Progress for this
     * game's tag, it hides the bar and shows the start label, or the play label for game_type 3.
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
            // Shows the stored state first, then re-attaches the listener to the restored task so
            // later progress updates reach this fragment again.
            refresh(progress);
            DownloadTask task = OkDownload.restore(progress);
            if (task != null) {
                task.register(downloadListener);
            }
        }
    }

    /**
     * Checks run in order, each showing a toast and returning: the deny flag equal to 1, a
     * non-empty server download error, then a URL that fails ClipboardUtils.isValidUrl.
     */
    private void download() {
        if (gameInfoVo.getIs_deny() == 1) {
            ToastUtils.showToast("(T ^ T) 亲亲，此游戏暂不提供" + App.getAppName() + "服务呢！");
            return;
        }
        String game_download_error = gameInfoVo.getGame_download_error();
        if (!TextUtils.isEmpty(game_download_error)) {
            ToastUtils.showToast(game_download_error);
            return;
        }

        String game_download_url = gameInfoVo.getGame_download_url();
        if (!ClipboardUtils.isValidUrl(game_download_url)) {
            ToastUtils.showToast("_(:з」∠)_ " + App.getAppName() + "异常，请重登或联系客服看看哟~");
            return;
        }

        // The lookup uses the same tag that fileDownload saves under, so a second tap finds the
        // existing task instead of starting a new one.
        Progress progress = DownloadManager.getInstance().get(gameInfoVo.getGameDownloadTag());
        if (progress == null) {
            // Starts a fresh download only after checkWiFiType runs its callback.
            checkWiFiType(() -> fileDownload(gameInfoVo));
        } else {
            DownloadTask task = OkDownload.restore(progress);
            task.register(downloadListener);

            // The button toggles by status: paused, none, error and waiting restart through
            // checkWiFiType, while loading pauses. Finished opens the installed package, installs
            // the file if it exists, or downloads again if the file is gone.
            switch (progress.status) {
                case Progress.PAUSE:
                case Progress.NONE:
                case Progress.ERROR:
                case Progress.WAITING:
                    checkWiFiType(task::start);
                    break;
                case Progress.LOADING:
                    task.pause();
                    break;
                case Progress.FINISH:
                    GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
                    // A null extra1 yields an empty package name, which skips the open path and
                    // goes straight to the file check.
                    String packageName = gameExtraVo == null ? "" : gameExtraVo.getClient_package_name();
                    if (!TextUtils.isEmpty(packageName) && ApkInstaller.isInstalled(_mActivity, packageName)) {
                        ApkInstaller.open(_mActivity, packageName);
                    } else {
                        File file = new File(progress.filePath);
                        if (file.exists()) {
                            ApkInstaller.install(_mActivity, file);
                        } else {
                            checkWiFiType(task::start);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Updates the label at once so it matches the new state before any listener callback
            // arrives.
            refresh(progress);
        }
    }

    /**
     * Builds a GET on the download URL and stores the task under the game's download tag, in the
     * storage download folder, named after the game. GameExtraVo goes in extra1 so refresh and the
     * listener can read the package name and game id later. save() persists the task before
     * start(), so DownloadManager.get can find it on the next visit.
     */
    private void fileDownload(AuditGameInfoVo gameInfoVo) {
        GetRequest<File> request = OkGo.get(gameInfoVo.getGame_download_url());
        OkDownload.request(gameInfoVo.getGameDownloadTag(), request)
                .folder(StorageManager.getInstance().getDownloadFolder().getPath())
                .fileName(gameInfoVo.getGamename())
                .extra1(gameInfoVo.getGameExtraVo())
                .register(downloadListener)
                .save()
                .start();
    }

    /**
     * One listener instance, tagged "audit_download", is registered on every task this fragment
     * restores or creates, and onDestroyView unregisters it.
     */
    DownloadListener downloadListener = new DownloadListener("audit_download") {
        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Each progress tick redraws the button and updates DownloadCacheManager with the same
            // Progress.
            refresh(progress);
            DownloadCacheManager.getInstance().update(progress);
        }

        @Override
        public void onError(Progress progress) {
            progress.exception.printStackTrace();
            // The game id for the cache removal comes from the GameExtraVo that fileDownload
            // stored in extra1.
            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            DownloadCacheManager.getInstance().remove(gameExtraVo.getGameid());
            Toast.makeText(_mActivity, R.string.download_error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Installs from progress.filePath only when that file exists.
            File file1 = new File(progress.filePath);
            if (file1.exists()) {
                ApkInstaller.install(_mActivity, file1);
            }
        }

        @Override
        public void onRemove(Progress progress) {
            // Drops the cache entry for the game whose task was removed, again identified through
            // extra1.
            GameExtraVo gameExtraVo = (GameExtraVo) progress.extra1;
            DownloadCacheManager.getInstance().remove(gameExtraVo.getGameid());
        }
    };


    /**
     * Maps a task's status onto the progress bar and the button label. For example, a fraction of
     * 0.4567 sets the bar to 45 after int truncation of 45.67, and the label shows 45.67 because
     * of the "#0.00" format.
     */
    private void refresh(Progress progress) {
        if (progress == null) {
            return;
        }
        switch (progress.status) {
            case Progress.WAITING:
            case Progress.LOADING: {
                float fraction = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction * 100));
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                mTvDownload.setText("已" + App.getAppName() + decimalFormat.format(fraction * 100) + "%");

            }
            break;
            case Progress.PAUSE:
                float fraction = progress.fraction;
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (fraction * 100));
                mTvDownload.setText("暂停中...");
                break;
            // The error case only makes the bar visible and keeps whatever progress value it last
            // had.
            case Progress.ERROR:
                mDownloadProgress.setVisibility(View.VISIBLE);
                mTvDownload.setText(App.getAppName() + "暂停，点击继续");
                break;
            // Picks the same action order as the finished branch of download(), so the label names
            // what the next tap will do: open, install, or download again when the file is
            // missing.
            case Progress.FINISH: {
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
                        mTvDownload.setText("立即" + App.getAppName());
                    }
                }
            }
            break;
            // A task that exists with status NONE shows its saved fraction and a continue label.
            case Progress.NONE:
                mDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadProgress.setMax(100);
                mDownloadProgress.setProgress((int) (progress.fraction * 100));
                mTvDownload.setText("继续" + App.getAppName());
                break;
            default:
                break;
        }
    }

    /**
     * 游戏收藏
     *
     * @param gameID 游戏ID
     */
    private void setGameFavorite(int gameID) {
        if (mViewModel != null) {
            mViewModel.setGameFavorite(gameID, 2, new HttpCallback<BaseVo>() {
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

    /**
     * 取消游戏收藏
     *
     * @param gameID 游戏ID
     */
    private void setGameUnFavorite(int gameID) {
        if (mViewModel != null) {
            mViewModel.setGameUnFavorite(gameID, new HttpCallback<BaseVo>() {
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
     * Re-syncs the button on return, since a download may have advanced or the app may have been
     * installed in the meantime.
     */
    @Override
    public void onResume() {
        super.onResume();
        setGameDownloadStatus();
    }

    /**
     * Redraws the download state when a hidden fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setGameDownloadStatus();
        }
    }

    /**
     * Unregisters the shared listener before the views go away, so the task stops calling refresh
     * on views that are being destroyed. The task is found through gameInfoVo's tag, so nothing is
     * unregistered if game info never loaded.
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

    /**
     * The overloads chain together. Those without getType never put it in the bundle, so initView
     * reads 0 for it.
     */
    public static BaseFragment newInstance(int gameid, int game_type, int getType) {
        return newInstance(gameid, game_type, getType, false, "");
    }

    public static BaseFragment newInstance(int gameid, int game_type) {
        return newInstance(gameid, game_type, false);
    }

    public static BaseFragment newInstance(int gameid, int game_type, boolean isFromSDK) {
        return newInstance(gameid, game_type, isFromSDK, "");
    }

    /**
     * Under AppConfig.isSdkMode it returns AopGameDetailInfoFragment1 with the same arguments;
     * otherwise it returns this class.
     */
    public static BaseFragment newInstance(int gameid, int game_type, boolean isFromSDK, String SDKPackageName) {
        if (AppConfig.isSdkMode) {
            AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putBoolean("isFromSDK", isFromSDK);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            AopGameDetailInfoFragment_ljq fragment = new AopGameDetailInfoFragment_ljq();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putBoolean("isFromSDK", isFromSDK);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;

        }
    }

    /**
     * Same as the overload above, but it also stores getType, which controls whether a gift or
     * coupon dialog opens automatically.
     */
    public static BaseFragment newInstance(int gameid, int game_type, int getType, boolean isFromSDK, String SDKPackageName) {
        if (AppConfig.isSdkMode) {
            AopGameDetailInfoFragment1 fragment = new AopGameDetailInfoFragment1();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putInt("getType", getType);
            bundle.putBoolean("isFromSDK", isFromSDK);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            AopGameDetailInfoFragment_ljq fragment = new AopGameDetailInfoFragment_ljq();
            Bundle bundle = new Bundle();
            bundle.putInt("gameid", gameid);
            bundle.putInt("game_type", game_type);
            bundle.putInt("getType", getType);
            bundle.putBoolean("isFromSDK", isFromSDK);
            bundle.putString("SDKPackageName", SDKPackageName);
            fragment.setArguments(bundle);
            return fragment;

        }
    }

    /**
     * Event code 20030 redraws the download button, and every event is also passed to the
     * login/logout check.
     */
    @Override
    public void onEvent(EventMessage eventMessage) {
        super.onEvent(eventMessage);
        if (eventMessage.getCode() == 20030) {
            setGameDownloadStatus();
        }
        onAuditUserLoginOrLogoutListener(eventMessage);
    }

    /**
     * Event code 30000 reloads the game info together with the first page of comments and trades.
     */
    private void onAuditUserLoginOrLogoutListener(EventMessage eventMessage) {
        if (eventMessage.getCode() == 30000) {
            getNewWorkData();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_audit_game_details_info_ljq;
    }

    @Override
    public int getContentResId() {
        return R.id.v_base_contentView;
    }

    /**
     * The arguments are read before super.initView, so gameid is already set if the base class
     * asks for getStateEventTag during it. The coupon list is requested before the game info.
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
        getGameCouponListData();
        getNewWorkData();
    }

    /**
     * Page order is details at index 0, then comments, then trades. The comment badge and its page
     * listener both assume comments sit at index 1, which holds whenever AUDIT_IS_ALLOW_COMMENT is
     * true, the only case in which setCommentCount touches them.
     */
    private void initViewPager() {
        initList1();

        List<View> viewList = new ArrayList<>();
        viewList.add(mRecyclerView1);

        List<String> titleList = new ArrayList<>();
        titleList.add("详情");

        if (AUDIT_IS_ALLOW_COMMENT) {
            initList2();
            viewList.add(linearLayout2);
            titleList.add("点评");
        }

        if (AUDIT_IS_ALLOW_TRADING) {
            initList3();
            viewList.add(mRecyclerView3);
            titleList.add("交易");
        }

        // Titles are passed in the same order as the views, so each tab labels the matching page.
        mViewAdapter = new TabPagerAdapter(viewList, titleList.toArray(new String[0]));

        mFlTabLayout.setVisibility(View.VISIBLE);
        mViewpager.setAdapter(mViewAdapter);
        mViewpager.setBackgroundColor(ColorUtils.getColor(R.color.white));
        mSlidingTabLayout.setViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }

    /**
     * Order matters here. mLlGameTitle must be bound before bindGameInfoViews because
     * setExpandedTitleView uses it, and the tab layout and pager must be bound before
     * initViewPager.
     */
    private void bindViews() {
        mLlGameTitle = findViewById(R.id.ll_game_title);

        View get_acc = findViewById(R.id.get_acc);

        TextView textView = findViewById(R.id.filter_tv);
        textView.setVisibility(View.GONE);

        mFlTabLayout = findViewById(R.id.fl_tab_layout);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewpager = findViewById(R.id.viewpager);
        initActionBackBarAndTitle("");
        bindGameInfoViews();
        bindGameDownloadViews();
        initViewPager();

        // The local view is stored in the field so it is reachable outside this method.
        this.get_acc = get_acc;
        if (AUDIT_IS_ALLOW_ACCOUNT) {
            get_acc.setVisibility(View.VISIBLE);
            TextView acc_name = findViewById(R.id.acc_name);
            acc_name.setText("免费领号");
        } else {
            get_acc.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden; a GONE view receives no taps.
        get_acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              showAcc();
            }
        });
    }

    /**
     * Requires login. Users who are not real-name verified get an error toast and are sent to
     * RealNameAuthFragment, prefilled with the stored name and ID card. Verified users go on to
     * request an account.
     */
    private void showAcc() {
        if (!checkAuditLogin()) {
            return;
        }

        if (checkAuditLogin()) {
            LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
            String real_name = userInfo.getReal_name();
            String idcard = userInfo.getIdcard();
            if (!UserSession.getInstance().isRealNameVerified()) {
                ToastUtils.showError("实名后才能领号!");
                startForResult(RealNameAuthFragment.newInstance(real_name, idcard), REQUEST_CODE_CERTIFICATION);
                return;
            }
        }
        marketGetAccount();
    }

    /**
     * Shows the loading state and asks fetchGameOptions for an account on this game. Both the
     * success and failure callbacks call showSuccess to clear that state.
     */
    private void marketGetAccount() {
        showLoading();

        if (mViewModel != null) {
            mViewModel.fetchGameOptions(gameid, new HttpCallback<AopGetAccountVo>() {
                @Override
                public void onSuccess(AopGetAccountVo data) {
                    showSuccess();
                    // The reply wraps another AopGetAccountVo in getData. The dialog is built only
                    // when the state is "ok" and that inner object exists; otherwise the server
                    // message is shown.
                    if ("ok".equals(data.getState()) && data.getData() != null) {
                        AopGetAccountVo openWXCodeVo = data.getData();
                        // A new dialog is inflated for each successful reply, showing account,
                        // password and server, with copy buttons that confirm only when the
                        // clipboard copy returns true.
                        CenterDialog dialog = new CenterDialog(_mActivity,
                                LayoutInflater.from(_mActivity).inflate(R.layout.aop_dialog_acc_ljq, null),
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        TextView title = dialog.findViewById(R.id.title);
                        TextView game_info = dialog.findViewById(R.id.game_info);
                        TextView username = dialog.findViewById(R.id.txt_username);
                        TextView username_copy = dialog.findViewById(R.id.copy_username);
                        TextView password = dialog.findViewById(R.id.txt_password);
                        TextView password_copy = dialog.findViewById(R.id.copy_password);
                        TextView server = dialog.findViewById(R.id.txt_server);
                        TextView btn_download = dialog.findViewById(R.id.tv_download);
                        TextView cancel = dialog.findViewById(R.id.cancel);
                        title.setText("账号领取成功");
                        // The game name comes from gameInfoVo, the field filled once game info has
                        // loaded.
                        game_info.setText("游戏:" + gameInfoVo.getGamename());
                        username.setText("账号:" + openWXCodeVo.getUsername());
                        username_copy.setOnClickListener(view -> {
                            if (ClipboardUtils.copy(_mActivity, openWXCodeVo.getUsername())) {
                                ToastUtils.showSuccess(_mActivity, "账号已复制");
                            }
                        });
                        password.setText("密码:" + openWXCodeVo.getPassword());
                        password_copy.setOnClickListener(view -> {
                            if (ClipboardUtils.copy(_mActivity, openWXCodeVo.getPassword())) {
                                ToastUtils.showSuccess(_mActivity, "密码已复制");
                            }
                        });

                        server.setText("区服:" + openWXCodeVo.getServer());
                        btn_download.setText(App.getAppName());
                        // Uses the same visibility rule as the bottom download bar: downloads
                        // allowed and game_type other than 3.
                        btn_download.setVisibility(AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3 ? View.VISIBLE : View.GONE);
                        // Runs the normal download flow, including its login check and
                        // auto-favorite, then closes the dialog.
                        btn_download.setOnClickListener(view -> {
                            clickDownload();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                        cancel.setOnClickListener(view -> {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        ToastUtils.showError(data.getMsg());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showSuccess();
                    ToastUtils.showError(msg);
                }
            });
        }
    }

    /**
     * The favorite icon toggles based on isGameFavorite after a login check. gameInfoVo is copied
     * into a local so the null check and the id read see the same object.
     */
    private void bindGameInfoViews() {
        mIvGameFavorite = findViewById(R.id.iv_game_favorite);
        setAppBarLayout();
        mIvGameFavorite.setOnClickListener((v) -> {
            if (checkAuditLogin()) {
                AuditGameInfoVo gameInfoVo = this.gameInfoVo;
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
     * The frame and the progress bar are both wired to onClick only when both views exist. Bar
     * visibility is decided here from the argument value of game_type, and setGameInfoList later
     * overwrites game_type without changing this bar.
     */
    private void bindGameDownloadViews() {
        mLlBottomButton1 = findViewById(R.id.ll_bottom_button1);
        mTvDownload = findViewById(R.id.tv_download);
        mFlDownload = findViewById(R.id.fl_download);
        mDownloadProgress = findViewById(R.id.download_progress);

        if (mFlDownload != null && mDownloadProgress != null) {
            mFlDownload.setOnClickListener(this);
            mDownloadProgress.setOnClickListener(this);
        }
        findViewById(R.id.add_comment_btn).setOnClickListener(this);
        mLlBottomButton1.setVisibility(AUDIT_IS_ALLOW_DOWNLOAD && game_type != 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Transparent title background with the back icon, and setStatusBar receives 0xcccccc.
     */
    private void setExpandedTitleView() {//无标题无标题栏
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.aop_transparent));
        setActionBackBar(R.mipmap.ic_actionbar_back);
        setStatusBar(0xcccccc);
    }

    /**
     * White title background showing the game name, and setStatusBar receives 0xFFCCCCCC.
     */
    private void setCollapsedTitleView() {
        mLlGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
        setActionBackBar(R.mipmap.ic_actionbar_back);
        setStatusBar(0xFFCCCCCC);
        setTitle(mGameTitle);
    }

    /**
     * Builds the comment page as a vertical LinearLayout holding the sort header above an
     * XRecyclerView; that LinearLayout, not the list, becomes the pager page.
     */
    private void initList2() {
        linearLayout2 = new LinearLayout(_mActivity);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(linearLayoutParams);

        mRecyclerView2 = new XRecyclerView(_mActivity);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView2.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView2.setLayoutManager(layoutManager);

        View viewHeader = LayoutInflater.from(_mActivity).inflate(R.layout.aop_header_game_details_info_sort_by_layout_ljq, mRecyclerView2, false);
        linearLayout2.addView(viewHeader);
        linearLayout2.addView(mRecyclerView2);

        TextView sort_by_hot = viewHeader.findViewById(R.id.sort_by_hot);
        TextView sort_by_time = viewHeader.findViewById(R.id.sort_by_time);
        // Each sort button highlights itself in #4E76FF, greys the other, restarts at page 1 and
        // reloads; the hot button sends an empty sort key.
        sort_by_hot.setOnClickListener(view -> {
            sort_by_hot.setTextColor(Color.parseColor("#4E76FF"));
            sort_by_time.setTextColor(Color.parseColor("#9b9b9b"));

            page = 1;
            mSort = "";
            getCommentList();
        });
        sort_by_time.setOnClickListener(view -> {
            sort_by_hot.setTextColor(Color.parseColor("#9b9b9b"));
            sort_by_time.setTextColor(Color.parseColor("#4E76FF"));

            page = 1;
            mSort = "newest";
            getCommentList();
        });

        // Registers the comment rows plus the end-of-list and empty-state rows that setCommentList
        // appends.
        mAdapter2 = new MultiTypeAdapter.Builder<>()
                .register(AuditCommentVo.class, new CommentAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .bindClick(R.id.tv_upvote, this);
        mRecyclerView2.setAdapter(mAdapter2);
        // Pull-to-refresh is turned off, so only load-more fires. onRefresh just resets the page
        // and does not fetch.
        mRecyclerView2.setPullRefreshEnabled(false);
        mRecyclerView2.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
            }

            @Override
            public void onLoadMore() {
                // A page of -1 means setCommentList has already seen the last page.
                if (page < 0) {
                    return;
                }
                page++;
                getCommentList();
            }
        });
    }

    /**
     * Builds the trade page on the same pattern as the comment page, but without a sort header.
     */
    private void initList3() {
        mRecyclerView3 = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView3.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView3.setLayoutManager(layoutManager);

        mAdapter3 = new MultiTypeAdapter.Builder<>()
                .register(NewTradeGoodInfoVo1.class, new TradeGoodAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .bindClick(R.id.tv_upvote, this);
        mRecyclerView3.setAdapter(mAdapter3);
        mRecyclerView3.setPullRefreshEnabled(false);
        mRecyclerView3.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                transactionPage = 1;

            }

            @Override
            public void onLoadMore() {
                // A value of -1 means the last trade page has already arrived.
                if (transactionPage < 0) {
                    return;
                }
                transactionPage++;
                getTransactionList();
            }
        });
        // A tapped trade opens AuditGoodDetailFragment with its gid, game id and the path of its
        // first picture.
        mAdapter3.setOnItemClickListener((view, position, model) -> {
            if (model instanceof NewTradeGoodInfoVo1) {
                NewTradeGoodInfoVo1 trade = (NewTradeGoodInfoVo1) model;
                // 跳 tradeFragment
                start(AuditGoodDetailFragment.newInstance("" + trade.getGid(), "" + trade.getGameid(), trade.getPic().get(0).getPicPath()));
            }
        });
    }

    /**
     * The details page is a plain RecyclerView holding one AuditGameInfoVo row. The card and
     * coupon adapters are built here but are shown only inside the gift and coupon dialogs.
     */
    private void initList1() {
        mRecyclerView1 = new RecyclerView(_mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView1.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView1.setLayoutManager(layoutManager);

        AuditGameInfoAdapter gameInfoAdapter = new AuditGameInfoAdapter(_mActivity);
        mAdapter1 = new MultiTypeAdapter.Builder<>()
                .register(AuditGameInfoVo.class, gameInfoAdapter)
                .build()
                .bindClick(R.id.tv_upvote, this);
        mRecyclerView1.setAdapter(mAdapter1);

        cardAdapter = new MultiTypeAdapter.Builder<>()
                .register(AuditGameInfoVo.CardlistBean.class, new CardListAdapter(_mActivity))
                .build()
                .bindClick(R.id.tv_upvote, this)
                .bindClick(R.id.text, this);

        couponAdapter = new MultiTypeAdapter.Builder<>()
                .register(GameCouponListVo.DataBean.class, new CouponListAdapter(_mActivity))
                .build()
                .bindClick(R.id.tv_upvote, this)
                .bindClick(R.id.text, this);

        // The info row's coupon and gift actions open their dialogs, or show a warning when the
        // matching list is empty.
        gameInfoAdapter.setListener(new AuditGameInfoAdapter.GameInfoActionListener() {
            @Override
            public void onDaiJinQuan() {
                if (mCouponData.size() > 0) {
                    showDaiJinQuan(mCouponData);
                } else {
                    ToastUtils.showWarning(_mActivity, "抱歉,这个游戏没有代金券");
                }
            }

            @Override
            public void onLiBao() {
                if (mCardData.size() > 0) {
                    showLiBao(mCardData);
                } else {
                    ToastUtils.showWarning(_mActivity, "抱歉,这个游戏没有礼包");
                }
            }
        });
    }

    /**
     * Clears the no-more flag on page 1, so load-more works again after a sort change or reload.
     * The footer is stopped in onAfter, and each result goes to setCommentList.
     */
    private void getCommentList() {
        if (mViewModel != null) {
            if (page == 1 && mRecyclerView2 != null) {
                mRecyclerView2.setNoMore(false);
            }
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

    /**
     * Same flow as getCommentList for trades, using transactionPage and fetchGameRecordList.
     */
    private void getTransactionList() {
        if (mViewModel != null) {
            if (transactionPage == 1 && mRecyclerView3 != null) {
                mRecyclerView3.setNoMore(false);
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
                public void onSuccess(NewTradeGoodInfoListVo1 data) {
                    setTransactionList(data);
                }
            });

        }
    }

    /**
     * Example trace: page 1 returns 12 items, so the list is cleared and filled and page stays 1,
     * and the next load-more asks for page 2. If page 2 returns 5 items, they are appended, page
     * becomes -1, no-more is set and an end row is added. An empty page 1 shows the empty-state
     * row, and a non-OK state only shows a toast.
     */
    private void setCommentList(AuditCommentListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() != null && !data.getData().isEmpty()) {
                    if (page == 1) {
                        mAdapter2.clear();
                    }
                    mAdapter2.addAllData(data.getData());
                    if (data.getData().size() < pageCount) {
                        page = -1;
                        mRecyclerView2.setNoMore(true);
                        mAdapter2.addData(new NoMoreDataVo());
                    }
                } else {//加载数据为空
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
                ToastUtils.showError(data.getMsg());
            }
        }
    }

    /**
     * On an OK reply with data, it stores the game, its card list and the server's game_type,
     * refreshes the header and the single details row, and redraws the download state. When
     * getType is 2, it then opens the gift dialog or warns that there are none.
     */
    private void setGameInfoList(AuditGameDataVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                AuditGameInfoVo dataBean = data.getData();
                if (dataBean != null) {
                    gameInfoVo = dataBean;
                    mCardData = dataBean.getCardlist();
                    game_type = gameInfoVo.getGame_type();
                    setGameMainInfo();

                    mAdapter1.clear();
                    mAdapter1.addData(gameInfoVo);
                    mAdapter1.notifyDataSetChanged();
                    //檢查下載狀態
                    setGameDownloadStatus();
                    forceAppBarExpanded();

                    if (getType == 2) {
                        if (mCardData.size() > 0) {
                            showLiBao(mCardData);
                        } else {
                            ToastUtils.showWarning(_mActivity, "抱歉,这个游戏没有礼包");
                        }
                    }
                }

            } else {
                ToastUtils.showError(data.getMsg());
            }
        }
    }

    /**
     * Follows setCommentList's rules, except that a short first page gets no end row; the end row
     * is added only when transactionPage is above 1.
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
                        mRecyclerView3.setNoMore(true);
                        if (transactionPage > 1) {
                            mAdapter3.addData(new NoMoreDataVo());
                        }
                        transactionPage = -1;
                    }
                } else {//加载数据为空
                    if (transactionPage == 1) {
                        mAdapter3.clear();
                        // The empty-state row uses layout 2 with a top padding of 24dp converted
                        // to pixels through density.
                        EmptyDataVo emptyDataVo = new EmptyDataVo(R.mipmap.img_empty_data_2)
                                .setLayout(2).setPaddingTop((int) (24 * density));
                        mAdapter3.addData(emptyDataVo);
                    } else {
                        mAdapter3.addData(new NoMoreDataVo());
                    }
                    transactionPage = -1;
                    mRecyclerView3.setNoMore(true);
                }
                mAdapter3.notifyDataSetChanged();
            } else {
                ToastUtils.showError(data.getMsg());
            }
        }
    }


    /**
     * 设置游戏头部信息
     */
    private void setGameMainInfo() {
        // Takes the title from the game name; an is_favorite value of 1 turns the icon on, and the
        // comment badge is redrawn.
        if (gameInfoVo != null) {
            mGameTitle = gameInfoVo.getGamename();

            setGameViewFavorite(gameInfoVo.getIs_favorite() == 1);
            setCommentCount();
        }

    }

    /**
     * A new dialog is created on every call, while cardAdapter is reused and its click listener
     * replaced each time. A tap without login closes the dialog. Unclaimed cards (is_get_card 0)
     * are claimed through getAuditCardInfo, and claimed cards copy their code.
     */
    private void showLiBao(List<AuditGameInfoVo.CardlistBean> cardlist) {
        tipsDialog = new CenterDialog(_mActivity,
                LayoutInflater.from(_mActivity).inflate(R.layout.aop_dialog_game_libao_layout_ljq, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        View cancel = tipsDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener((view2) -> {
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
        });
        RecyclerView recyclerView = tipsDialog.findViewById(R.id.rv_custom_game);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(cardAdapter);
        cardAdapter.setDatas(cardlist);
        cardAdapter.notifyDataSetChanged();
        cardAdapter.setOnItemClickListener((view2, position, model) -> {
            if (!checkAuditLogin()) {
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
                return;
            }
            if (model instanceof AuditGameInfoVo.CardlistBean) {
                AuditGameInfoVo.CardlistBean cardBean = (AuditGameInfoVo.CardlistBean) model;
                if (cardBean.getIs_get_card() == 0) {
                    HttpCallback<GetCardInfoVo> callback = new HttpCallback<GetCardInfoVo>() {
                        @Override
                        public void onSuccess(GetCardInfoVo data) {
                            if (data != null) {
                                if (data.isStateOK()) {
                                    if (data.getData() != null) {
                                        String card = data.getData().getCard();
                                        // Stores the returned code and marks the card claimed, so
                                        // the next tap on the same row copies the code instead of
                                        // asking the server again. position indexes mCardData,
                                        // which both callers pass in as cardlist.
                                        mCardData.get(position).setCard(card);
                                        mCardData.get(position).setIs_get_card(1);
                                        cardAdapter.notifyDataSetChanged();
                                        ToastUtils.showSuccess(_mActivity, "领取成功");
                                    }
                                } else {
                                    // When the error message mentions the phone number, the dialog
                                    // closes and EditFieldFragment opens with request code 6000;
                                    // the message is shown in every non-OK case.
                                    if (data.getMsg() != null && data.getMsg().contains("手机号")) {
                                        if (checkAuditLogin()) {
                                            if (UserSession.getInstance().getUserInfo() != null) {
                                                if (tipsDialog != null && tipsDialog.isShowing()) {
                                                    tipsDialog.dismiss();
                                                }
                                                startForResult(EditFieldFragment.newInstance(false, ""), 6000);
                                            }
                                        }
                                    }
                                    ToastUtils.showError(_mActivity, data.getMsg());
                                }
                            }
                        }
                    };
                    getAuditCardInfo("" + cardBean.getCardid(), callback);
                } else {
                    if (cardBean.getCard() != null) {
                        if (ClipboardUtils.copy(_mActivity, cardBean.getCard())) {
                            ToastUtils.showSuccess(_mActivity, "已复制");
                        }
                    } else {
                        ToastUtils.showError(_mActivity, "礼包码不存在!请联系客服");
                    }
                }
            }
        });
        tipsDialog.show();
    }

    /**
     * Shows the coupon list in a new dialog with the shared couponAdapter; no item click handler
     * is set here.
     */
    private void showDaiJinQuan(List<GameCouponListVo.DataBean> couponlist) {
        tipsDialogdjq = new CenterDialog(_mActivity,
                LayoutInflater.from(_mActivity).inflate(R.layout.aop_dialog_game_daijinquan_layout_ljq, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        View cancel = tipsDialogdjq.findViewById(R.id.cancel);
        cancel.setOnClickListener((view2) -> {
            if (tipsDialogdjq != null && tipsDialogdjq.isShowing()) {
                tipsDialogdjq.dismiss();
            }
        });
        RecyclerView recyclerView = tipsDialogdjq.findViewById(R.id.rv_custom_game);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.setDatas(couponlist);
        couponAdapter.notifyDataSetChanged();

        tipsDialogdjq.show();
    }

    /**
     * Passes the card id as a string to fetchGameByName and does nothing when the view model is
     * absent.
     */
    private void getAuditCardInfo(String cardId, HttpCallback<GetCardInfoVo> callback) {
        if (mViewModel != null) {
            mViewModel.fetchGameByName(cardId, callback);
        }

    }

    /**
     * Only runs with comments enabled and game info loaded. A count above zero shows a badge on
     * tab 1, and a count above 99 is shown as "99+". The badge is restyled as plain grey text,
     * 12sp, aligned with the bottom of its tab title, with 9dp side padding and 2dp top padding. A
     * count of zero hides it.
     */
    private void setCommentCount() {
        if (gameInfoVo != null && AUDIT_IS_ALLOW_COMMENT) {
            int commentCount = gameInfoVo.getComment_count();
            // Bolds the first tv_tab_title that the tab layout's findViewById returns.
            TextView viewTitle = mSlidingTabLayout.findViewById(R.id.tv_tab_title);
            viewTitle.getPaint().setFakeBoldText(true);

            if (commentCount > 0) {
                mSlidingTabLayout.showMsg(1, commentCount);
                MsgView msgView = mSlidingTabLayout.getMsgView(1);
                if (commentCount > 99) {
                    msgView.setText("99+");
                }
                if (msgView != null) {
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
                    rlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    ViewParent parent = msgView.getParent();
                    if (parent instanceof RelativeLayout) {
                        RelativeLayout parent_rl = (RelativeLayout) parent;
                        TextView msgTitle = parent_rl.findViewById(R.id.tv_tab_title);
                        rlp.addRule(RelativeLayout.ALIGN_BOTTOM, msgTitle.getId());
                    }
                    msgView.setTextColor(ColorUtils.getColor(R.color.text_color_999));
                    msgView.setStrokeWidth(0);
                    msgView.setBackgroundColor(Color.TRANSPARENT);
                    msgView.setPadding((int) (9 * density), (int) (2 * density), (int) (9 * density), 0);
                    msgView.setTextSize(12);
                    msgView.setLayoutParams(rlp);
                    // Removes the listener from the previous load so reloads do not stack
                    // listeners on the pager.
                    if (mCommentPageListener != null) {
                        mViewpager.removeOnPageChangeListener(mCommentPageListener);
                    }
                    mCommentPageListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The badge turns bold and dark while the comment tab is selected, and
                            // returns to grey on other tabs.
                            if (position == 1) {
                                msgView.getPaint().setFakeBoldText(true);
                                msgView.setTextColor(Color.parseColor("#222222"));
                            } else {
                                msgView.getPaint().setFakeBoldText(false);
                                msgView.setTextColor(ColorUtils.getColor(R.color.text_color_999));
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
     * Keeps the reply only when it holds at least one coupon; with getType 1, the coupon dialog
     * opens as soon as they arrive.
     */
    private void getGameCouponListData() {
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
     * Called at init, on event 30000 and on state refresh. It requests game info, clearing the
     * loading state in onAfter, and resets each enabled list to page 1 before fetching it, so
     * earlier end-of-list markers are discarded.
     */
    private void getNewWorkData() {
        if (mViewModel != null) {
            mViewModel.getGameDetailInfo(gameid, new HttpCallback<AuditGameDataVo>() {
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
     * 设置游戏收藏图标
     */
    private void setGameViewFavorite(boolean isFavorite) {
        if (mIvGameFavorite != null) {
            isGameFavorite = isFavorite;
            mIvGameFavorite.setImageResource(isFavorite ? R.mipmap.aop_love_true_ljq : R.mipmap.aop_love_ljq);
        }
    }

    /**
     * 设置评论点赞
     */
    public void setCommentLike(int cmid) {
        if (mViewModel != null) {
            mViewModel.setCommentLike(cmid, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null && !data.isStateOK()) {
                        ToastUtils.showError(_mActivity, data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Reloads the same data as the initial load after the base refresh.
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNewWorkData();
    }

    /**
     * The download frame and the progress bar both start the download flow, the comment button
     * opens the comment form, and any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_download:
            case R.id.download_progress:
                clickDownload();
                break;
            case R.id.add_comment_btn:
                clickSubmitComment();
                break;
            default:
                break;
        }
    }
}
