/*
 * Shows and edits the signed-in user's profile: username, nickname, avatar and logout. initView
 * binds the views and fills them from UserSession; row clicks reach onClick, which opens the
 * nickname dialog, the avatar picker or the logout prompt. A new nickname is sent through the
 * UserViewModel and, on success, shown on screen and followed by a user info refresh. For the
 * avatar, a result with request code 2000 takes the file at avatarFile, compresses it, uploads it
 * and on success draws it as a circle. Both dialogs are built on first use and kept in fields for
 * reuse.
 */
package app.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.PermissionUtils;
import com.quavizo.app.widget.imageview.ClipRoundImageView;
import com.branelix.games.R;

import storage.StorageManager;
import http.HttpCallback;
import log.Logger;
import utils.ToastUtils;
import dialog.CenterDialog;
import imageloader.ImageLoader2;
import compress.CompressListener;
import compress.ImageCompressor;
import ra.UserViewModel;

import java.io.File;
import java.util.List;

public class UserInfoFragment extends BaseFragment<UserViewModel> implements View.OnClickListener {

    private LinearLayout headerLayout;
    private TextView usernameText;
    private LinearLayout nicknameRow;
    private TextView nicknameText;
    private LinearLayout avatarRow;
    private Button logoutButton;

    private ClipRoundImageView avatarImage;

    /**
     * Cache file named after the username, set by setUserInfo; onActivityResult compresses
     * whatever sits at this path.
     */
    private File avatarFile = null;

    /**
     * Belongs to the nickname dialog's layout, so it stays null until showNicknameDialog first
     * runs.
     */
    private AppCompatEditText nicknameInput;
    private TextView albumText;
    private TextView cameraText;
    private TextView cancelText;

    /**
     * Both dialogs are created once, on first use, and reused on each later click.
     */
    AlertDialog nicknameDialog;
    CenterDialog portraitDialog;

    /**
     * Runs in place of the positive button's default handler, so an empty or all-space name shows
     * the input's hint as a toast and the dialog stays open.
     */
    private void onNicknameSubmit(View view) {
        String nickname = nicknameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort(nicknameInput.getHint());
            return;
        }
        submitNickname(nickname);
    }

    private void bindNicknameDialogConfirm(DialogInterface dialog) {
        // getButton returns a button only once the dialog is shown, hence this runs from the show
        // listener; replacing its listener stops the button from dismissing the dialog by itself.
        View button = nicknameDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button == null) {
            return;
        }
        button.setOnClickListener(this::onNicknameSubmit);
    }

    /**
     * Dismisses the dialog, clears the session through UserSession, then pops this fragment.
     */
    private void onLogoutConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserSession.getInstance().logout();
        pop();
    }

    private static void onLogoutCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Guards against a picker not yet built or already closed.
     */
    private void onPortraitCancel(View view) {
        if (portraitDialog != null && portraitDialog.isShowing()) {
            portraitDialog.dismiss();
        }
    }

    /**
     * Only the nickname row, the avatar row and the logout button get click handlers; the username
     * is display only.
     */
    private void bindView() {
        headerLayout = findViewById(R.id.ll_user_header);
        usernameText = findViewById(R.id.tv_username);
        nicknameRow = findViewById(R.id.ll_nickname);
        nicknameText = findViewById(R.id.tv_nickname);
        avatarRow = findViewById(R.id.ll_avatar);
        avatarImage = findViewById(R.id.iv_user_portrait);
        logoutButton = findViewById(R.id.btn_logout);
        nicknameRow.setOnClickListener(this);
        avatarRow.setOnClickListener(this);

        // 退出按钮圆角白色背景
        GradientDrawable logoutDrawable = new GradientDrawable();
        // Corner radius scales with density, e.g. a density of 2.0 gives a 40 px corner.
        logoutDrawable.setCornerRadius(density * 20.0F);
        logoutDrawable.setColor(Color.parseColor("#FFFFFF"));
        logoutButton.setBackground(logoutDrawable);
        logoutButton.setOnClickListener(this);
    }

    /**
     * Closes the picker first, then asks for the write storage permission; album runs only once it
     * is granted, and a denial just shows a toast.
     */
    private void openAlbum(View view) {
        if (portraitDialog != null && portraitDialog.isShowing()) {
            portraitDialog.dismiss();
        }
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtils.requestPermissions(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                album();
            }

            @Override
            public void onDenied(List<String> grantedPermissions, List<String> deniedPermissions) {
                ToastUtils.showLong(_mActivity, "请授权后再尝试操作哦~");
            }
        }, perms);
    }

    /**
     * A null file is ignored. The loading shown here is closed by the upload callback's
     * onAfter, or on a compression error, which is logged and shown, and nothing is uploaded.
     */
    private void compressAction(File file) {
        if (file == null) {
            return;
        }

        // The compressor is given the quality and size limits as written, and the compressed file,
        // not the original, is what gets uploaded.
        loading("正在压缩图片...");
        ImageCompressor.with(_mActivity, file)
                .setQuality(3)
                .setMaxSize(200)
                .launch(new CompressListener() {
                    @Override
                    public void onStart() {
                        Logger.d("compress start");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The upload callback shows its own loading text and closes the loading in
                        // onAfter.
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
     * Does nothing without a view model; loading opens in onBefore and closes in onAfter whatever
     * the outcome.
     */
    private void submitNickname(String nickname) {
        if (mViewModel != null) {
            mViewModel.updateNickname(nickname, new HttpCallback() {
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
                public void onSuccess(BaseVo baseVo) {
                    // A null response is ignored; a non-OK state shows the server message and
                    // leaves the dialog open for another try.
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            if (nicknameDialog != null && nicknameDialog.isShowing()) {
                                nicknameDialog.dismiss();
                            }

                            // Clearing the input makes the reused dialog open empty next time; the
                            // label takes the submitted text without waiting for the refresh.
                            nicknameInput.getText().clear();
                            nicknameText.setText(nickname);

                            ToastUtils.showSuccess(_mActivity, R.string.info_baseinfo_update_success);
                            // 刷新本地用户信息
                            mViewModel.refreshUserInfo();
                        } else {
                            ToastUtils.showError(_mActivity, baseVo.getMsg());
                        }

                    }
                }
            });
        }
    }

    private void showNicknameDialog() {
        // The positive button gets a null listener here; its real handler is bound each time the
        // dialog is shown.
        if (nicknameDialog == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_input_create_nickname, null);
            nicknameInput = view.findViewById(R.id.input_view);

            nicknameDialog = new AlertDialog.Builder(_mActivity)
                    .setTitle("请输入昵称")
                    .setView(view)
                    .setPositiveButton("确定", null)
                    .create();
            // Taps outside do not close it, so it closes through a successful submit or the back
            // key.
            nicknameDialog.setCanceledOnTouchOutside(false);
            nicknameDialog.setOnShowListener(this::bindNicknameDialogConfirm);
        }
        // Requests the keyboard for the input before the dialog itself is shown.
        showSoftInput(nicknameInput);
        nicknameDialog.show();
    }

    private void setUserInfo() {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        // With no user info every field, including avatarFile, keeps its earlier value, which is
        // null on first load.
        if (userInfo != null) {
            usernameText.setText(userInfo.getUsername());
            nicknameText.setText(userInfo.getUser_nickname());

            // Loads the server icon first; the local cache file, e.g. "u1_image_headPortrait.jpg"
            // for user u1, is then passed to setFileAvatar.
            ImageLoader2.load(_mActivity, userInfo.getUser_icon(), avatarImage, R.mipmap.ic_user_login);

            avatarFile = new File(StorageManager.getInstance().getCacheDir(), userInfo.getUsername() + "_image_headPortrait.jpg");

            setFileAvatar(avatarFile);
        }
    }

    /**
     * Crops a square of the shorter side from the top-left corner and paints a filled circle in
     * it; e.g. a 300x400 bitmap gives r = 300 and a circle of radius 150 centred at (150, 150),
     * with the corners left transparent. r / 2 is integer division, so an odd side of 301 gives
     * centre and radius 150.
     */
    private Bitmap toRoundBitmap(Bitmap bitmap) {//圆形图片

        int width = bitmap.getWidth();

        int height = bitmap.getHeight();

        int r = 0;

        //取最短边做边长

        if (width < height) {

            r = width;

        } else {

            r = height;

        }

        //构建一个bitmap

        Bitmap backgroundBmp = Bitmap.createBitmap(r, r , Bitmap.Config.ARGB_8888);

        //new一个Canvas，在backgroundBmp上画图

        Canvas canvas = new Canvas(backgroundBmp);

        Paint paint = new Paint();

        paint.setAntiAlias(true);//设置边缘光滑，去掉锯齿

        //设置bitmap的填充为BitmapShader

        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        //画圆形，指定圆心xy坐标、半径和画笔

        canvas.drawCircle(r / 2, r / 2, r / 2, paint);

        return backgroundBmp;

    }

    /**
     * Logout only proceeds through the positive button, which routes to onLogoutConfirm.
     */
    private void userLogout() {
        new AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("是", this::onLogoutConfirm)
                .setNegativeButton("否", UserInfoFragment::onLogoutCancel)
                .create().show();
    }

    /**
     * Builds the picker once and shows it anchored to the bottom; the album entry leads to
     * openAlbum and the cancel entry closes the dialog.
     */
    @SuppressLint("WrongConstant")
    private void userPortraitPick() {
        if (portraitDialog == null) {
            portraitDialog = new CenterDialog(_mActivity,
                    LayoutInflater.from(_mActivity).inflate(R.layout.dialog_wechet_pay, null), -1, -2, Gravity.BOTTOM);
            albumText = portraitDialog.findViewById(R.id.tv_from_album);
            cameraText = portraitDialog.findViewById(R.id.tv_from_camera);
            cancelText = portraitDialog.findViewById(R.id.tv_cancel);
            cancelText.setOnClickListener(this::onPortraitCancel);
            albumText.setOnClickListener(this::openAlbum);
        }
        portraitDialog.show();
    }

    /**
     * Receives the compressed file; on success it shows a toast, decodes that same local file into
     * a round bitmap and then refreshes user info. decodeFile returns null for a file it cannot
     * read, which leaves the current image in place.
     */
    private void userPortraitUpload(File file) {
        if (mViewModel != null) {
            mViewModel.uploadUserIcon(file, new HttpCallback() {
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

                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            ToastUtils.showSuccess(_mActivity, R.string.info_baseinfo_update_success);
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            if (bitmap != null){
                                avatarImage.setImageBitmap(toRoundBitmap(bitmap));
                            }
                            // 刷新本地用户信息
                            mViewModel.refreshUserInfo();
                        } else {
                            ToastUtils.showError(_mActivity, baseVo.getMsg());
                        }

                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.llContentView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        initActionBackBarAndTitle("个人资料");
        // bindView must run before setUserInfo, which writes to the bound views.
        bindView();
        setUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs a non-null intent, but the image is read from avatarFile's path rather than from
        // the intent.
        if (requestCode == 2000 && data != null) {
            // Any exception, including a null avatarFile when no user info was loaded, is printed,
            // and nothing is compressed.
            try {
                String path = avatarFile.getPath();
                Logger.d("path:" + path);

                compressAction(new File(path));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        setUserInfo();
    }

    @Override
    public void onClick(View view) {
        // Ids other than these three are ignored.
        int id = view.getId();
        if (id == R.id.ll_nickname) {
            showNicknameDialog();

        } else if (id == R.id.ll_avatar) {
            userPortraitPick();

        } else if (id == R.id.btn_logout) {
            userLogout();

        }
    }
}
