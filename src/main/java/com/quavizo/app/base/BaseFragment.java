package com.quavizo.app.base;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.Button;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.branelix.games.R;
import com.mvvm.base.BaseViewModel;
import com.mvvm.stateview.ErrorStateView;
import com.donkingliang.imageselector.PreviewActivity;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.core.AppJumpHelper;
import com.quavizo.app.core.data.repository.user.BaseRepository;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.view.browser.BrowserActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import config.ApiConfig;
import config.AppUrls;
import event.EventMessage;
import files.FileUtils;
import me.yokeyword.fragmentation.SupportFragment;
import provider.FileProviderUtils;
import utils.ToastUtils;

/**
 * Page base: inflates getLayoutResId() under an optional status bar spacer and a title bar, lays a
 * state view (loading / error with retry / empty) over the view getContentResId() names (the whole
 * page when 0), creates mViewModel from the generic argument, and calls initView then, on first
 * visibility, lazyLoad. A page starts in the loading state until it calls showSuccess().
 */
public abstract class BaseFragment<T extends BaseViewModel> extends SupportFragment {
    protected T mViewModel;
    protected FragmentActivity activity;
    protected View rootView;
    protected float density;
    private File fileAvatar;
    /** Uri of the avatar file that album() fills. */
    protected Uri fileUri;
    private ErrorStateView stateView;
    private View statusBarView;
    private View titleBar;
    private ProgressDialog loadingDialog;
    private boolean lazyLoaded;

    public abstract int getLayoutResId();

    public int getContentResId() {
        return 0;
    }

    /** Key of the page-state events this page follows; null for none. */
    public Object getStateEventKey() {
        return null;
    }

    protected String getStateEventTag() {
        return "";
    }

    protected String getUmengPageName() {
        return getClass().getSimpleName();
    }

    protected boolean isAddStatusBarLayout() {
        return false;
    }

    protected boolean isHiddenStatusBar() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = _mActivity;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = createViewModel();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unchecked")
    private T createViewModel() {
        Type type = getClass().getGenericSuperclass();
        while (type instanceof Class && type != BaseFragment.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(arg instanceof Class) || arg == BaseViewModel.class) {
            return null;
        }
        Application app = requireActivity().getApplication();
        try {
            return (T) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                    .get((Class<BaseViewModel>) arg);
        } catch (RuntimeException e) {
            // Pages check mViewModel for null before every request.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        statusBarView = new View(getContext());
        statusBarView.setVisibility(isAddStatusBarLayout() && !isHiddenStatusBar() ? View.VISIBLE : View.GONE);
        root.addView(statusBarView, ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight());
        titleBar = inflater.inflate(R.layout.base_title_bar, root, false);
        titleBar.setVisibility(View.GONE);
        titleBar.findViewById(R.id.base_title_back).setOnClickListener(v -> pop());
        root.addView(titleBar);
        View page = inflater.inflate(getLayoutResId(), root, false);
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        stateView = new ErrorStateView(getContext());
        stateView.setOnRetryListener(v -> onStateRefresh());
        View content = getContentResId() == 0 ? null : page.findViewById(getContentResId());
        stateView.cover(content != null ? content : page);
        stateView.showLoading();
        rootView = root;
        return root;
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    public void initView(Bundle state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded && !isHidden() && getUserVisibleHint()) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && !lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    /** Scroll hook of the main tab pages. */
    protected void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    /** Runs once, the first time the page is shown. */
    protected void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        loadingComplete();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // ---- page states ----

    public void showLoading() {
        if (stateView != null) stateView.showLoading();
    }

    public void showSuccess() {
        if (stateView != null) stateView.hide();
    }

    /** Load failed: error text with a retry button that calls onStateRefresh. */
    public void showErrorTag1() {
        if (stateView != null) stateView.showError("1");
    }

    /** The request failed with the server's message: the page shows that message, with the retry. */
    public void showErrorMessage(String message) {
        if (stateView != null) stateView.showError("2", message);
    }

    public void showEmptyData() {
        showEmptyData("");
    }

    public void showEmptyData(String tag) {
        if (stateView != null) stateView.showEmpty(tag);
    }

    /** Retry from the error state: shows loading; pages reload after calling super. */
    protected void onStateRefresh() {
        showLoading();
    }

    /** Blocking progress dialog over the page, closed by loadingComplete. */
    public void loading() {
        loading("");
    }

    public void loading(String msg) {
        if (_mActivity == null || _mActivity.isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(_mActivity);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void loadingComplete() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // ---- title and status bar ----

    public void initActionBackBarAndTitle(String title) {
        initActionBackBarAndTitle(title, true);
    }

    public void initActionBackBarAndTitle(String title, boolean showBack) {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.findViewById(R.id.base_title_back).setVisibility(showBack ? View.VISIBLE : View.GONE);
        setTitle(title);
    }

    public void showToolbar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    /** Title bar style: 1 dark (dark bar, white text), 2 light (white bar, dark text). */
    public void setTitleLayout(int style) {
        boolean dark = style == 1;
        titleBar.setBackgroundColor(dark ? 0xFF333333 : Color.WHITE);
        setTitleColor(dark ? Color.WHITE : 0xFF333333);
    }

    public void hideActionBackBarAndTitle() {
        titleBar.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        ((TextView) titleBar.findViewById(R.id.base_title_text)).setText(title);
    }

    public void setTitleColor(int color) {
        ((TextView) titleBar.findViewById(R.id.base_title_text)).setTextColor(color);
    }

    public void setActionBackBar(int iconRes) {
        ((ImageView) titleBar.findViewById(R.id.base_title_back)).setImageResource(iconRes);
    }

    public void setTitleBottomLine(int visibility) {
        titleBar.findViewById(R.id.v_title_root_bottom_line).setVisibility(visibility);
    }

    /** Pads the view's top by the status bar height, for views drawn under the status bar. */
    public void addStatusBarLayout(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Shows the status bar spacer in that colour (alpha added when the colour has none). */
    public void setStatusBar(int color) {
        statusBarView.setVisibility(View.VISIBLE);
        statusBarView.setBackgroundColor((color & 0xFF000000) == 0 ? color | 0xFF000000 : color);
    }

    /** Page drawn under the status bar (spacer hidden) or below it. */
    public void setImmersiveStatusBar(boolean immersive) {
        statusBarView.setVisibility(immersive ? View.GONE : View.VISIBLE);
    }

    // ---- navigation ----

    public void startFragment(BaseFragment fragment) {
        start(fragment);
    }

    public void startFragmentForResult(BaseFragment fragment, int requestCode) {
        startForResult(fragment, requestCode);
    }

    public void goGameDetail(int gameId, int gameType) {
        AppBaseJumpInfoBean.ParamBean param = new AppBaseJumpInfoBean.ParamBean();
        param.setGameid(gameId);
        param.setGame_type(gameType);
        new AppJumpHelper(_mActivity).jump(new AppBaseJumpInfoBean(AppJumpHelper.PAGE_GAME_DETAIL, param));
    }

    public void goAuditGameDetail(int gameId, int gameType) {
        goGameDetail(gameId, gameType);
    }

    /** Shows the pictures full screen, starting at position. */
    public void showPicListDetail(ArrayList list, int position) {
        PreviewActivity.openActivity(_mActivity, list, true, position, true);
    }

    public void setDefaultSystemDialogTextSize(AlertDialog dialog) {
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
    }

    // ---- avatar picking ----

    /** The file a picture picked through album() is saved to. */
    public void setFileAvatar(File file) {
        fileAvatar = file;
        fileUri = Uri.fromFile(file);
    }

    /** Opens the camera to take a picture into the avatar file (request 2000, like album()). */
    public void camera() {
        FileUtils.uri = FileProviderUtils.getUriForFile(_mActivity, null, fileAvatar);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 2000);
    }

    /** Opens the gallery; the picked picture is copied to the avatar file (request 2000). */
    public void album() {
        FileUtils.uri = null;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera picture is already in the avatar file: copying its own uri onto it would empty it.
        if (requestCode == 2000 && data != null && data.getData() != null && fileAvatar != null
                && !data.getData().equals(FileUtils.uri)) {
            try (InputStream in = _mActivity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(fileAvatar)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // A failed copy must not leave an empty or partial picture behind as the avatar.
                fileAvatar.delete();
            }
        }
    }

    public void appJumpAction(AppJumpInfoBean jumpInfo) {
        new AppJumpHelper(_mActivity).jump(jumpInfo);
    }

    public void goUserAgreement() {
        BrowserActivity.launch(_mActivity, AppUrls.USER_AGREEMENT_URL);
    }

    public void goPrivacyAgreement() {
        BrowserActivity.launch(_mActivity, AppUrls.PRIVACY_POLICY_URL);
    }

    /** List of the personal information the app collects. */
    public void goAuditUserInfoDetailedAccount() {
        BrowserActivity.launch(_mActivity, ApiConfig.getBaseUrl() + "agreement/personal_info.html");
    }

    /** List of the information shared with third parties. */
    public void goAuditThirdShare() {
        BrowserActivity.launch(_mActivity, ApiConfig.getBaseUrl() + "agreement/third_share.html");
    }

    // ---- user ----

    /** True when a user is signed in; otherwise opens the login screen. */
    public boolean checkAuditLogin() {
        if (UserSession.getInstance().isLoggedIn()) {
            return true;
        }
        startActivity(new Intent(_mActivity, AuditLoginActivity.class));
        return false;
    }

    public boolean checkLogin() {
        return checkAuditLogin();
    }

    /** True when the signed-in user has a bound mobile number; otherwise asks to bind one. */
    public boolean checkUserBindPhoneTips1() {
        if (UserSession.getInstance().hasMobile()) {
            return true;
        }
        ToastUtils.show(_mActivity, "请先绑定手机号");
        return false;
    }

    /** Runs the action at once on Wi-Fi; on a mobile network after the user agrees. */
    public void checkWiFiType(Runnable action) {
        ConnectivityManager cm = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
            action.run();
            return;
        }
        new AlertDialog.Builder(_mActivity)
                .setMessage("当前不是WiFi网络，是否继续？")
                .setNegativeButton("取消", null)
                .setPositiveButton("继续", (d, w) -> action.run())
                .show();
    }

    /** Login state changes (event 30000, also sent on logout) reach onAuditUserReLogin. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (event.getCode() == 30000) {
            onAuditUserReLogin();
        }
    }

    protected void onAuditUserReLogin() {
    }

    /** Page states that repositories post under this page's state event key: "4" loaded, "1" no network, others failed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageState(BaseRepository.PageState pageState) {
        if (pageState.key == null || !pageState.key.equals(getStateEventKey())) {
            return;
        }
        if ("4".equals(pageState.state)) {
            showSuccess();
        } else if (stateView != null) {
            stateView.showError(pageState.state);
        }
    }
}
