/*
 * Builds the signed-in user's settings screen. It shows the avatar, names, bound phone, masked
 * real-name identity and a received-like count, and sends taps to account, comment, message and
 * agreement screens. initView runs bindViews, which calls init, and then setData, which fills the
 * views from UserSession. setData runs again after event codes 30000 or 30001, after re-login,
 * after logout, and after a successful bind-phone or certification result. An avatar change goes
 * from userPortraitPick through the permission dialogs to the album or camera, then through
 * onActivityResult, compressAction and userPortraitUpload, which finally draws a circular bitmap.
 */
package com.quavizo.app.aprajna.view.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.account.BindMobileFragment;
import app.account.EditFieldFragment;
import app.account.RealNameAuthFragment;

import com.bumptech.glide.Glide;
import com.mobile.auth.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment;
import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment2;
import message.MessageCenterFragment;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.user.AccountCancelFragment;
import com.quavizo.app.utils.ClipboardUtils;
import com.quavizo.app.utils.PermissionUtils;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;

import java.io.File;
import java.util.List;

import http.HttpCallback;

import files.FileUtils;

import log.Logger;

import utils.ScreenUtils;
import utils.ToastUtils;

import config.AuditConfig;

import dialog.CenterDialog;

import event.EventMessage;

import transform.CircleCropTransform;

import compress.CompressListener;
import compress.ImageCompressor;

import storage.StorageManager;

import color.ColorUtils;

/**
 * The typed BaseFragment supplies mViewModel, which makes both network calls. The fragment is
 * itself the click listener for the fixed rows, which onClick dispatches by view id.
 */
public class AopUserMainFragment2 extends BaseFragment<AopCommunityViewModel> implements View.OnClickListener {

    /**
     * Both request codes go to startForResult, and onFragmentResult treats them alike: a RESULT_OK
     * result for either one reruns setData.
     */
    private static final int REQUEST_CODE_BIND_PHONE = 2001;
    private static final int REQUEST_CODE_CERTIFICATION = 2002;

    /**
     * setData changes the text, arrow visibility and click listener of the real-name row,
     * depending on whether both a real name and an ID number are present.
     */
    private LinearLayout mLlRealNameSystem;
    private TextView mTvRealNameSystem;
    private ImageView mIvArrowRealNameSystem;
    private LinearLayout mLlAccountCancel;
    private View mViewAccountCancel;
    /**
     * Glide fills this view in setData, and after a successful upload it is replaced by a locally
     * rounded bitmap.
     */
    private AppCompatImageView mProfileImage;
    private TextView mTvUserNickname;
    private TextView mTvUsername;
    private TextView mTvUserBindPhone;

    private LinearLayout mLlRecord;
    private TextView mTvRecord;

    /**
     * setData shows the logout button, card and account-cancel views only when a user is logged in
     * and has user info, and hides them in every other case.
     */
    private Button mBtnLogout;
    private CardView mCardView;

    /**
     * These give a second, labelled display of the username and phone, with their own fallback
     * texts.
     */
    private TextView addName;
    private TextView addPhone;
    //用户头像
    private File targetFileAvatar = null;


    /**
     * This view is hidden when AppConfig.commentMode is 0 and shown for any other value.
     */
    private View commentLayout;

    /**
     * init wires these four rows, and each one checks login before it navigates.
     */
    private TextView myCommnet;
    private TextView myQA;
    private TextView myLike;
    private TextView myMessage;
    private VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    private ScrollView scrollView;

    /**
     * Holds the received-like count from the last successful stats response. It starts at 0 and
     * keeps its old value when a response has no stats block. Only the "my likes" toast reads it.
     */
    private int count;

    /**
     * Must run after the layout is inflated. It looks up the views and registers this fragment as
     * their click listener. It then calls init so the refresh layout and comment rows exist before
     * setData and initData use them. Layout rows that only need a listener stay local instead of
     * becoming fields.
     */
    private void bindViews() {
        mProfileImage = findViewById(R.id.user_profile_image);
        mTvUserNickname = findViewById(R.id.tv_user_nickname);
        mTvUsername = findViewById(R.id.tv_username);
        LinearLayout mLlBindPhone = findViewById(R.id.ll_user_bind_phone);
        mTvUserBindPhone = findViewById(R.id.tv_user_bind_phone);

        mLlRealNameSystem = findViewById(R.id.ll_version_info);
        mTvRealNameSystem = findViewById(R.id.tv_version_name);
        mIvArrowRealNameSystem = findViewById(R.id.iv_version_arrow);
        mLlAccountCancel = findViewById(R.id.ll_account_cancel);
        LinearLayout mLlUserAgreement = findViewById(R.id.ll_user_agreement);
        LinearLayout mLlPrivacy = findViewById(R.id.ll_privacy);
        mLlRecord = findViewById(R.id.ll_record);
        mTvRecord = findViewById(R.id.tv_record);

        addName = findViewById(R.id.add_username);
        addPhone = findViewById(R.id.add_user_phone);

        LinearLayout addPhoneLayout = findViewById(R.id.ll_add_phone);

        mBtnLogout = findViewById(R.id.logout_btn);
        mCardView = findViewById(R.id.cardView);
        mViewAccountCancel = findViewById(R.id.view_account_cancel);
        // onClick handles this button by running only checkAuditLogin.
        findViewById(R.id.btn_document).setOnClickListener(this);
        mLlBindPhone.setOnClickListener(this);
        addPhoneLayout.setOnClickListener(this);
        mLlUserAgreement.setOnClickListener(this);
        mLlPrivacy.setOnClickListener(this);
        mLlAccountCancel.setOnClickListener(this);
        mLlRecord.setOnClickListener(this);
        // The avatar picker opens only when checkAuditLogin returns true.
        mProfileImage.setOnClickListener(v -> {//用户头像上传
            if (checkAuditLogin()) {
                userPortraitPick();
            }
        });

        // The corner radius is 20 scaled by density to get pixels; for example, a density of 3.0
        // gives a 60 px radius on a white pill background.
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setCornerRadius(density * 20);
        buttonBackground.setColor(Color.parseColor("#FFFFFF"));

        mBtnLogout.setBackground(buttonBackground);
        mBtnLogout.setOnClickListener(this);

        init();

        // A realNameMode of 0 hides the real-name row, and any other value leaves the row as the
        // layout defines it.
        if (AppConfig.realNameMode == 0) {//实名是否展示
            mLlRealNameSystem.setVisibility(View.GONE);
        }

        // A non-empty record string shows the row and its divider, and the text gets a trailing "
        // >". An empty string would hide both.
        if (TextUtils.isEmpty("鄂ICP备2025115933号-3A")) {//备案是否展示
            mLlRecord.setVisibility(View.GONE);
            findViewById(R.id.beian_line).setVisibility(View.GONE);
        } else {
            mLlRecord.setVisibility(View.VISIBLE);
            findViewById(R.id.beian_line).setVisibility(View.VISIBLE);
            mTvRecord.setText("鄂ICP备2025115933号-3A >");
        }
        // The third-party login and shared-experience rows go to navigation helpers inherited from
        // the base class.
        findViewById(R.id.ll_there_party_login).setOnClickListener(v ->
                goAuditUserInfoDetailedAccount());
        findViewById(R.id.ll_shared_experiences).setOnClickListener(v ->
                goAuditThirdShare());
    }

    /**
     * A null file is ignored. Compression targets at most 200 KB, and a successful result goes
     * straight to upload, whose onAfter clears the loading indicator. A failed compression clears
     * it and tells the user.
     */
    private void compressAction(File file) {
        if (file == null) {
            return;
        }
        // Logs the size, path and readability of the source file before compression starts.
        Log.e("targetFile", file.length() + "");
        Log.e("targetFile", file.getPath() + "");
        Log.e("targetFile", "---" + file.canRead());

        // The loading indicator stays up through compression and upload, and the upload's onAfter
        // clears it.
        loading("正在压缩图片...");
        ImageCompressor.with(_mActivity, file)
                .setQuality(3)
                .setMaxSizeKb(200)
                .launch(new CompressListener() {
                    @Override
                    public void onStart() {
                        Logger.d("compress start");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file, not the original one, is uploaded and later decoded
                        // for display.
                        userPortraitUpload(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("compress error");
                        e.printStackTrace();
                        loadingComplete();
                        ToastUtils.showError(_mActivity, "图片压缩失败");
                    }
                });
    }

    /**
     * Builds the avatar path from the username plus "_image_headPortrait.jpg"; for example, user
     * "alice" gives "alice_image_headPortrait.jpg". On API 30+ the file sits in the app's external
     * Pictures directory, and below that in StorageManager's image directory. It needs non-null
     * user info, and setData calls it only in that case.
     */
    private File createFileAvatar() {
        LhhUserInfoVo.DataBean dataBean = UserSession.getInstance().getUserInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() +
                    File.separator + dataBean.getUsername() + "_image_headPortrait.jpg");
        } else {
            return new File(StorageManager.getInstance().getImageDir(), dataBean.getUsername() + "_image_headPortrait.jpg");
        }
    }

    /**
     * The pull-to-refresh spinner stops when the request ends, answered or failed. The like count
     * is updated only when the state is OK; otherwise the server message is toasted. A null
     * response changes nothing but the spinner.
     */
    private void getCommunityUserData() {
        if (mViewModel != null) {
            // initData already checked that the user info is non-null before calling this method,
            // so the getUid call here has a value to read.
            mViewModel.getCommunityUserData(UserSession.getInstance().getUserInfo().getUid(),
                    new HttpCallback<CommunityUserVo>() {
                        @Override
                        public void onSuccess(CommunityUserVo data) {
                            // onSuccess and onAfter both stop the spinner. The isRefreshing check
                            // turns the second call into a no-op.
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            if (data != null) {
                                if (data.isStateOK()) {
                                    setCount(data.getData());
                                } else {
                                    ToastUtils.showMessage(data.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        }
    }

    /**
     * Sets up pull-to-refresh and the comment-area rows. AppConfig and AuditConfig are read only
     * here, so a config change made later does not relabel or rewire these rows.
     */
    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull re-runs initData, which either fetches the stats or stops the spinner at once.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            initData();
        });

        scrollView = findViewById(R.id.scroll_view);
        mSwipeRefreshLayout.setScrollUpChild(scrollView);

        commentLayout = findViewById(R.id.ll_my_comment);
        if (AppConfig.commentMode == 0) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
        }

        myCommnet = findViewById(R.id.tv_mine);
        myQA = findViewById(R.id.tv_my_questions);
        myLike = findViewById(R.id.tv_my_like);
        myMessage = findViewById(R.id.tv_my_message);

        myMessage.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                _mActivity.start(new MessageCenterFragment());
            }
        });

        // When claiming is enabled, the like row opens the account list, labelled for rent mode or
        // claim mode. Otherwise it toasts the stored count; for example, a count of 5 gives
        // "被赞5次，真棒！", and a count of 0 or less shows the no-likes tip.
        if (AuditConfig.claimEnabled) {
            if (AppConfig.isRentMode) {
                myLike.setText("我的租号");
            } else {
                myLike.setText("我的领号");
            }
            myLike.setOnClickListener(v -> {
                if (checkAuditLogin()) {
                    _mActivity.start(new AopMyAccountFragment());
                }
            });
        } else {
            myLike.setText("我的赞");
            myLike.setOnClickListener(v -> {
                if (checkAuditLogin()) {
                    if (count > 0) {
                        ToastUtils.showTip("被赞" + count + "次，真棒！");
                    } else {
                        ToastUtils.showTip("暂未收到赞哦~");
                    }
                }
            });
        }

        // The comment row and the Q&A row open the same comment center and differ only in the
        // first argument, 0 or 1. A commentType of 1 picks AopMyCommentCenterFragment, and any
        // other value picks AopMyCommentCenterFragment2.
        myCommnet.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                int type = AppConfig.commentType;
                if (type == 1) {
                    _mActivity.start(AopMyCommentCenterFragment.newInstance(0, type));
                } else {
                    _mActivity.start(AopMyCommentCenterFragment2.newInstance(0, type));
                }
            }
        });
        myQA.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                int type = AppConfig.commentType;
                if (type == 1) {
                    _mActivity.start(AopMyCommentCenterFragment.newInstance(1, type));
                } else {
                    _mActivity.start(AopMyCommentCenterFragment2.newInstance(1, type));
                }
            }
        });

    }

    /**
     * Fetches only when the user is logged in and the user info is non-null. In the other case it
     * stops any running spinner so a pull does not spin forever.
     */
    private void initData() {
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserInfo() != null) {
            getCommunityUserData();
        } else {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * The argument Bundle is empty, and nothing in this class reads it.
     */
    public static AopUserMainFragment2 newInstance() {
        AopUserMainFragment2 fragment = new AopUserMainFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Event codes 30000 and 30001 rebuild the screen through setData, and every other code is
     * ignored here.
     */
    private void onAuditUserLoginOrLogoutListener(EventMessage message) {
        if (message.getCode() == 30000 || message.getCode() == 30001) {
            setData();
        }
    }

    /**
     * Null data or a null stats block leaves count unchanged.
     */
    private void setCount(CommunityUserVo.DataBean data) {
        if (data != null) {
            CommunityUserVo.CommunityStatBean info = data.getCommunity_stat();
            if (info != null) {
                count = info.getBe_praised_count();
            }
        }
    }

    /**
     * Covers three states: logged in with user info, logged in without user info, and logged out.
     * The last two draw the same logged-out view, but the logged-in-without-info case still calls
     * initData, which then only stops the spinner.
     */
    private void setData() {
        if (UserSession.getInstance().isLoggedIn()) {
            LhhUserInfoVo.DataBean dataBean = UserSession.getInstance().getUserInfo();
            if (dataBean != null) {
                mCardView.setVisibility(View.VISIBLE);
                mLlAccountCancel.setVisibility(View.VISIBLE);
                mViewAccountCancel.setVisibility(View.VISIBLE);
                mBtnLogout.setVisibility(View.VISIBLE);
                // The placeholder shows until Glide finishes loading the user icon.
                Glide.with(_mActivity)
                        .asBitmap()
                        .load(dataBean.getUser_icon())
                        .transform(new CircleCropTransform(_mActivity, (int) (ScreenUtils.getScreenWidth(_mActivity) * 3)))
                        .placeholder(com.branelix.games.R.mipmap.ic_user_login)
                        .into(mProfileImage);

                // The two phone displays use different fallbacks: "未绑定" on the labelled line and
                // "未设置" on the bind-phone row. onClick later reads the bind-phone row text back to
                // pre-fill EditFieldFragment.
                addName.setText("用户名：" + dataBean.getUsername());
                String phone = dataBean.getMobile();
                if (TextUtils.isEmpty(phone)) phone = "未绑定";
                addPhone.setText("绑定手机：" + phone);

                // Recomputed on every setData so the path follows the current username. On API
                // 30+, onActivityResult falls back to this file when FileUtils.uri is null.
                targetFileAvatar = createFileAvatar();
                setFileAvatar(targetFileAvatar);
                mTvUserNickname.setText(dataBean.getUser_nickname());
                mTvUsername.setText(dataBean.getUsername());
                String phoneNum = dataBean.getMobile();
                if (!TextUtils.isEmpty(phoneNum)) {
                    mTvUserBindPhone.setText(phoneNum);
                } else {
                    mTvUserBindPhone.setText("未设置");
                }

                String realName = dataBean.getReal_name();
                String idcard = dataBean.getIdcard();

                // When both values are present, the masked name and ID are shown and the listener
                // is removed, so the row is no longer tappable. Otherwise the row opens
                // RealNameAuthFragment with whatever partial values exist, under
                // REQUEST_CODE_CERTIFICATION.
                if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idcard)) {
                    String name = ClipboardUtils.maskName(realName);
                    String id = ClipboardUtils.maskIdcard(idcard);
                    mTvRealNameSystem.setText(name + "," + id);
                    mIvArrowRealNameSystem.setVisibility(View.GONE);
                    mLlRealNameSystem.setOnClickListener(null);
                } else {
                    mTvRealNameSystem.setText("未设置");
                    mIvArrowRealNameSystem.setVisibility(View.VISIBLE);
                    mLlRealNameSystem.setOnClickListener(_v -> {
                        startForResult(RealNameAuthFragment.newInstance(realName, idcard), REQUEST_CODE_CERTIFICATION);
                    });
                }
            } else {
                mProfileImage.setImageResource(com.branelix.games.R.mipmap.ic_user_un_login);
                addName.setText("请先登录");
                mTvUserNickname.setText("未登录");
                mTvUsername.setText("");
                addPhone.setText("");
                mCardView.setVisibility(View.GONE);
                mLlAccountCancel.setVisibility(View.GONE);
                mViewAccountCancel.setVisibility(View.GONE);
                mBtnLogout.setVisibility(View.GONE);
            }
            // Runs for both logged-in branches so the like count is refreshed together with the
            // profile.
            initData();
        } else {
            mProfileImage.setImageResource(com.branelix.games.R.mipmap.ic_user_un_login);
            addName.setText("请先登录");
            mTvUserNickname.setText("未登录");
            mTvUsername.setText("");
            addPhone.setText("");

            mCardView.setVisibility(View.GONE);
            mLlAccountCancel.setVisibility(View.GONE);
            mViewAccountCancel.setVisibility(View.GONE);
            mBtnLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_person_setting;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        findViewById(R.id.iv_left_fbtn).setVisibility(View.GONE);
        bindViews();
        setData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_btn:
                userLogout();
                break;

            case R.id.btn_document:
                // Nothing follows the login check, so this tap at most prompts a login.
                checkAuditLogin();
                break;

            // Both branches open EditFieldFragment with the text shown on the row, under
            // REQUEST_CODE_BIND_PHONE. The flag is true only when a mobile number is already
            // bound. In the unbound case the text passed is the "未设置" placeholder.
            case R.id.ll_user_bind_phone:
                if (checkAuditLogin()) {
                    LhhUserInfoVo.DataBean dataBean = UserSession.getInstance().getUserInfo();
                    if (dataBean != null) {
                        if (!TextUtils.isEmpty(dataBean.getMobile())) {
                            String phone = mTvUserBindPhone.getText().toString();
                            startForResult(EditFieldFragment.newInstance(true, phone), REQUEST_CODE_BIND_PHONE);
                        } else {
                            startForResult(EditFieldFragment.newInstance(false, mTvUserBindPhone.getText().toString()), REQUEST_CODE_BIND_PHONE);
                        }
                    }
                }
                break;

            // BindMobileFragment opens only when a mobile number already exists; otherwise the
            // user is warned that none is bound.
            case R.id.ll_add_phone:
                if (checkAuditLogin()) {
                    LhhUserInfoVo.DataBean dataBean = UserSession.getInstance().getUserInfo();
                    if (dataBean != null) {
                        if (!TextUtils.isEmpty(dataBean.getMobile())) {
                            _mActivity.start(BindMobileFragment.newInstance());
                        } else {
                            ToastUtils.showWarning("您还未绑定手机号");
                        }
                    }
                }
                break;

            case R.id.ll_user_agreement:
                goUserAgreement();
                break;

            case R.id.ll_privacy:
                goPrivacyAgreement();
                break;

            case R.id.ll_account_cancel:
                if (checkAuditLogin()) {
                    _mActivity.start(AccountCancelFragment.newAopInstance());
                }
                break;

            case R.id.ll_record:
                // Opens a fixed external page in the in-app browser, with no login check.
                BrowserActivity.start(_mActivity, "https://beian.miit.gov.cn/");
                break;

            default:
                break;
        }
    }


    /***
     * 退出登录
     */
    private void userLogout() {
        // Confirming logs the session out and calls setData directly, so the logged-out view
        // appears at once. Either button closes the dialog.
        new AlertDialog.Builder(_mActivity).setTitle("提示").setMessage("是否退出登录")
                .setPositiveButton("是", (dialog, which) -> {
                    dialog.dismiss();
                    UserSession.getInstance().logout();
                    setData();
                }).setNegativeButton("否", (dialog, which) -> dialog.dismiss()).create().show();
    }


    /**
     * Kept as fields so userPortraitPick inflates the picker dialog only once.
     */
    CenterDialog userPortraitPickDialog;
    private TextView mTvAlbum;
    private TextView mTvCamera;
    private TextView mTvCancel;

    /**
     * The dialog and its listeners are built once and reused on later taps. The album path
     * dismisses the dialog first, then either asks for storage permission or opens the album
     * directly. The camera path dismisses it and explains the camera permission before asking.
     */
    @SuppressLint("WrongConstant")
    private void userPortraitPick() {
        if (userPortraitPickDialog == null) {
            userPortraitPickDialog = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.aop_native_pick_dialog2, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            mTvAlbum = userPortraitPickDialog.findViewById(R.id.tv_album_pick);
            mTvCamera = userPortraitPickDialog.findViewById(R.id.tv_camera_pick);
            mTvCancel = userPortraitPickDialog.findViewById(R.id.tv_cancel_pick);
            //取消
            mTvCancel.setOnClickListener(view -> {
                if (userPortraitPickDialog != null && userPortraitPickDialog.isShowing()) {
                    userPortraitPickDialog.dismiss();
                }
            });

            //从相册中挑选
            mTvAlbum.setOnClickListener(view -> {
                if (userPortraitPickDialog != null && userPortraitPickDialog.isShowing()) {
                    userPortraitPickDialog.dismiss();
                }
                // The album opens at once only when both the write and read states equal 0. Any
                // other value starts the explained permission request instead.
                int write = ColorUtils.getPermissionState(_mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int read = ColorUtils.getPermissionState(_mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (write != 0 || read != 0) {
                    //权限申请
                    showReadPermissionsTipDialog();
                } else {
                    //打开相册
                    album();
                }
            });

            //拍照
            mTvCamera.setOnClickListener(view -> {
                if (userPortraitPickDialog != null && userPortraitPickDialog.isShowing()) {
                    userPortraitPickDialog.dismiss();
                }
                showCameraPermissionsTipDialog();
            });
        }
        userPortraitPickDialog.show();
    }

    @SuppressLint("WrongConstant")
    public void showCameraPermissionsTipDialog() {
        if (_mActivity != null) {
            CenterDialog cdBaseDialog = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.aop_take_photo_permission_explain_view, null),
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            cdBaseDialog.setCancelable(false);
            cdBaseDialog.setCanceledOnTouchOutside(false);

            TextView mTvCancel = cdBaseDialog.findViewById(R.id.tv_cancel_pick);
            TextView mTvConfirm = cdBaseDialog.findViewById(R.id.tv_common_dialog_confirm);
            mTvCancel.setOnClickListener(v -> {
                if (cdBaseDialog != null && cdBaseDialog.isShowing()) {
                    cdBaseDialog.dismiss();
                }
            });

            mTvConfirm.setOnClickListener(v -> {
                if (cdBaseDialog != null && cdBaseDialog.isShowing()) {
                    cdBaseDialog.dismiss();
                }
                // The same array drives the request and the isGranted recheck, so the camera opens
                // only when every listed permission holds.
                String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                //权限申请
                PermissionUtils.request(new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        boolean granted = PermissionUtils.isGranted(permissionArray);
                        if (granted) {
                            //打开相机
                            camera();
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        ToastUtils.showInfo(_mActivity, "请授权后再尝试操作哦~");
                        // A new Handler posts on the calling thread's looper, which opens the
                        // settings screen 800 ms after the toast.
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", _mActivity.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }, 800);
                    }
                }, permissionArray);
            });
            cdBaseDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass first copies an album pick into the avatar file. Only a successful result
        // with request code 2000 and non-null data is then handled. On API 30+ the picked file is
        // the avatar file (a camera picture is resolved from FileUtils.uri), and below that from
        // fileUri. Any exception is only logged, so a failed pick leaves the avatar unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2000 && data != null) {//相册选择
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    File file = FileUtils.uri == null ? targetFileAvatar : FileUtils.getFileFromUri(activity, FileUtils.uri);
                    compressAction(file);
                } else {
                    targetFileAvatar.getPath();
                    Logger.d("uri:" + fileUri);
                    compressAction(new File(fileUri.getPath()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onBefore shows an upload indicator and onAfter clears it, so the indicator closes whether
     * the upload succeeds or fails. An OK state shows the new avatar, a non-OK state toasts the
     * server message, and a null response changes nothing else.
     */
    private void userPortraitUpload(final File localPathFile) {
        if (mViewModel != null) {
            mViewModel.uploadUserIcon(localPathFile, new HttpCallback<BaseVo>() {

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.showResId(_mActivity, R.string.upload_success);

                            // The local compressed file is decoded directly, so the new avatar
                            // appears without another request. If decoding returns null, the
                            // current image stays.
                            Bitmap bitmap = BitmapFactory.decodeFile(localPathFile.getPath());
                            if (bitmap != null) {
                                mProfileImage.setImageBitmap(toRoundBitmap(bitmap));
                            }
                        } else {
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    loading("正在上传图片...");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }
            });
        }
    }

    /**
     * The base class handles the event first, and then this fragment filters it for the codes that
     * refresh the screen.
     */
    @Override
    public void onEvent(EventMessage message) {
        super.onEvent(message);
        onAuditUserLoginOrLogoutListener(message);
    }

    @Override
    public int getContentResId() {
        return R.id.ll_account_layout;
    }

    @Override
    protected void onAuditUserReLogin() {
        // Redraws the profile after the base class finishes its re-login handling.
        super.onAuditUserReLogin();
        setData();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, and results for other request codes, leave the screen as
        // it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_BIND_PHONE || requestCode == REQUEST_CODE_CERTIFICATION) {
                setData();
            }
        }
    }

    /**
     * Crops to the shorter side and draws a circle filled from the source without scaling. For a
     * 300×200 input, size is 200, so the output is 200×200 with radius 100, and the left 200
     * columns show. The integer division in size / 2 rounds down odd sizes; for example, 201 gives
     * radius 100.
     */
    private Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }

    /**
     * Holds the most recent explanation dialog so the permission callbacks can dismiss it.
     */
    private CenterDialog authorityDialogExplain;

    /**
     * Inflates a new dialog on every call, anchored at the top and closable by back or an outside
     * touch, and overwrites the field.
     */
    public void showReadPermissionsExplain() {
        authorityDialogExplain = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.app_album_permission_explain_view, null),
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        authorityDialogExplain.setCancelable(true);
        authorityDialogExplain.setCanceledOnTouchOutside(true);
        authorityDialogExplain.show();
    }

    @SuppressLint("WrongConstant")
    public void showReadPermissionsTipDialog() {
        showReadPermissionsExplain();
        String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        //权限申请
        PermissionUtils.request(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                if (authorityDialogExplain != null) {
                    authorityDialogExplain.dismiss();
                }
                boolean granted = PermissionUtils.isGranted(permissionArray);
                if (granted) {
                    //打开相册
                    album();
                }
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                if (authorityDialogExplain != null) {
                    authorityDialogExplain.dismiss();
                }
                ToastUtils.showInfo(_mActivity, "请授权后再尝试操作哦~");
                new Handler().postDelayed(() -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", _mActivity.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }, 800);
            }
        }, permissionArray);
    }
}
