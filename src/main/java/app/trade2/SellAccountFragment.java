/*
 * Collects a game account listing (account, password, game name, server, recharge amount and
 * expected price) together with at least three newly picked screenshots, compresses the
 * screenshots and uploads everything through the view model. The submit handler validates the text
 * fields and gathers local image files from the thumbnail adapter. It hands them to
 * compressAndUpload, which calls uploadGoods once compression finishes. uploadGoods chooses the
 * add or edit API depending on whether a goods id arrived in the arguments. The grid keeps picked
 * images first and a single add entry last; picked paths arrive as sticky ImageEvents through
 * EventBus, which is registered only while the view exists, and deleted server pictures are
 * remembered in picIds and sent as one underscore-joined field.
 */
package app.trade2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.utils.PermissionUtils;
import com.branelix.games.R;

import app.audit.viewmodel3.AuditViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import event.ImageEvent;
import http.HttpCallback;
import com.donkingliang.imageselector.utils.ImageSelector;
import log.Logger;
import utils.ToastUtils;
import files.FileUtils;
import files.SizeUnit;
import dialog.CenterDialog;
import imageloader.ImageLoader2;
import compress.CompressListener2;
import compress.ImageCompressor;
import color.ColorUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Each submit rebuilds the request from the current field text and adapter contents; only picIds
 * and goodsId carry over between attempts.
 */
public class SellAccountFragment extends BaseFragment<AuditViewModel> {

    /**
     * All six inputs must be non-empty, checked in this order, and their text is sent unchanged
     * under matching snake_case keys.
     */
    private EditText gameAccountInput,gamePasswordInput,gameNameInput,gameServerInput,payAmountInput,priceInput;
    private RecyclerView picRecyclerView;
    private SellAccountFragment.ThumbnailAdapter adapter;
    private TextView submitButton;
    /**
     * Ids of server-stored pictures (imageType 1) the user deleted; null until the first such
     * deletion and only ever appended to afterwards.
     */
    private List<String> picIds;
    /**
     * Upper bound on images in the grid; the add entry is shown only while fewer images than this
     * are present.
     */
    private int maxPicCount = 9;
    /**
     * Taken from the "gid" argument; when non-empty, the upload edits this listing instead of
     * creating a new one.
     */
    private String goodsId;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sell_account;
    }

    @Override
    public int getContentResId() {
        return R.id.page_content;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            goodsId = getArguments().getString("gid");
        }
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("我要卖号");
        showSuccess();
        bindViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because the view can be created again after onDestroyView, and EventBus throws
        // on a second registration; registering also delivers the latest sticky ImageEvent to
        // OnEvent at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistering together with the view stops events from reaching a fragment whose adapter
        // and views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void bindViews() {
        gameAccountInput = findViewById(R.id.et_game_account_input);
        gamePasswordInput = findViewById(R.id.et_game_password_input);
        gameNameInput = findViewById(R.id.et_game_name_input);
        gameServerInput = findViewById(R.id.et_game_server_input);
        payAmountInput = findViewById(R.id.et_pay_amount_input);
        priceInput = findViewById(R.id.et_price_input);
        submitButton = findViewById(R.id.tv_submit);
        picRecyclerView = findViewById(R.id.rv_pic_rv);
        initList();
        submitButton.setOnClickListener(view -> {
            // Checks stop at the first empty field, so one warning is shown per tap;
            // whitespace-only text passes because only isEmpty is tested.
            if (gameAccountInput.getText().toString().isEmpty()){
                ToastUtils.showWarning("游戏账号不能为空");
                return;
            }
            if (gamePasswordInput.getText().toString().isEmpty()){
                ToastUtils.showWarning("游戏密码不能为空");
                return;
            }
            if (gameNameInput.getText().toString().isEmpty()){
                ToastUtils.showWarning("游戏名称不能为空");
                return;
            }
            if (gameServerInput.getText().toString().isEmpty()){
                ToastUtils.showWarning("游戏区服不能为空");
                return;
            }
            if (payAmountInput.getText().toString().isEmpty()){
                ToastUtils.showWarning("充值金额不能为空");
                return;
            }
            if (priceInput.getText().toString().isEmpty()){
                ToastUtils.showWarning("预期售价不能为空");
                return;
            }
            HashMap<String, String> map = new HashMap();
            map.put("game_account",gameAccountInput.getText().toString());
            map.put("game_password",gamePasswordInput.getText().toString());
            map.put("game_name",gameNameInput.getText().toString());
            map.put("game_server",gameServerInput.getText().toString());
            map.put("pay_amount",payAmountInput.getText().toString());
            map.put("price",priceInput.getText().toString());
            // With a null adapter, nothing is submitted and no message appears.
            if (adapter != null) {
                List<ThumbnailBean> list = adapter.getThumbnails();
                List<File> files = new ArrayList<>();
                // Index i runs over the whole adapter list, so the number in the size warning is
                // the grid position counted from 1; the add entry and server pictures are skipped,
                // never size-checked and never re-uploaded.
                for (int i = 0; i < list.size(); i++){
                    ThumbnailBean item = list.get(i);
                    if (item.getType() != 1) {
                        if (item.getImageType() != 1) {
                            File pic = new File(item.getLocalUrl());
                            double s3 = FileUtils.getSize(pic, SizeUnit.MB);
                            // Example: a 3.4 MB file at grid position 2 aborts the submit with a
                            // message naming picture 2; a file of exactly 3 MB passes because the
                            // test is strictly greater.
                            if(s3 > 3) {
                                ToastUtils.showMessage(_mActivity, "第" + (i + 1) + "张图片大小超过了3MB，请选择小于3MB的图片");
                                return;
                            }
                            files.add(pic);
                        }
                    }
                }
                // Only newly picked local files count toward the minimum of three; the grid itself
                // limits the total to maxPicCount.
                if (files.size()<3){
                    ToastUtils.showWarning("请设置3-9张游戏内截图");
                    return;
                }
                // 压缩图片并上传
                compressAndUpload(map, files);
            }
        });
    }

    /**
     * 压缩图片并上传
     */
    private void compressAndUpload(final Map<String, String> map, final List<File> compressFiles) {
        // A null list aborts silently; an empty list skips compression and goes straight to upload
        // without a loading dialog being opened here.
        if (compressFiles == null){
            return;
        }
        if (compressFiles.isEmpty()){
            uploadGoods(map, compressFiles);
        }else {
            // This dialog is closed by onError, by the failure paths in uploadGoods, or by
            // onSubmitSuccess.
            loading("图片压缩中...");
            ImageCompressor.with(_mActivity, compressFiles)
                    .setMaxCount(3).setMaxSize(200)
                    .launch(new CompressListener2() {
                        @Override
                        public void onStart() {
                            Logger.debug("compress start");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.debug("compress error");
                            e.printStackTrace();
                            // On failure the loading dialog is closed here. On success it stays
                            // open until the upload is answered.
                            ToastUtils.showMessage(_mActivity, "图片压缩失败,请联系客服");
                            loadingComplete();
                        }

                        @Override
                        public void onSuccess(List<File> filles) {
                            // The compressed files, not the originals, are uploaded, and their
                            // order here sets the upload_pic numbering.
                            uploadGoods(map, filles);
                        }
                    });
        }
    }

    /**
     * 组装上传参数并提交，成功后结束当前页面，失败时提示服务器返回的信息
     */
    private void uploadGoods(Map<String, String> map, List<File> compressFiles) {
        // A null map falls back to an empty TreeMap so the api and id keys can still be added.
        if (map == null) {
            map = new TreeMap<>();
        }
        // The api key selects the server action: trade_goods_add by default, overwritten with
        // trade_goods_edit when a goods id exists.
        map.put("api", "trade_goods_add");
        if (!TextUtils.isEmpty(goodsId)) {
            map.put("gid", goodsId);
            map.put("api", "trade_goods_edit");
        }
        // Worked example: picIds ["12", "34"] builds "12_34_", and the substring drops the final
        // underscore to send d_pids "12_34"; the size check keeps substring away from an empty
        // builder.
        if (picIds!=null && picIds.size() > 0){
            StringBuilder pids = new StringBuilder();
            for (int j = 0; j < picIds.size(); j++) {
                pids.append(picIds.get(j)).append("_");
            }
            map.put("d_pids", pids.substring(0, pids.length() - 1));
        }
        // Files are numbered from 1 in list order, so three files become upload_pic1, upload_pic2
        // and upload_pic3; with at most nine images, the TreeMap's text ordering matches that
        // numbering.
        Map<String, File> files = new TreeMap<>();
        for (int i = 0; i < compressFiles.size(); i++) {
            files.put("upload_pic"+(i+1), compressFiles.get(i));
        }
        // Without a view model the request cannot be sent, so only the loading dialog is closed.
        if (mViewModel == null) {
            loadingComplete();
            return;
        }
        mViewModel.uploadTransactionFiles(map, files, new HttpCallback<BaseVo>() {
            @Override
            public void onFailure(String message) {
                loadingComplete();
                ToastUtils.showError(_mActivity, message);
            }

            @Override
            public void onSuccess(BaseVo data) {
                // Only a non-null response whose state is OK counts as success; a null response
                // just closes the dialog with no message.
                if (data != null && data.isStateOK()) {
                    onSubmitSuccessOnUi();
                } else {
                    loadingComplete();
                    if (data != null) {
                        ToastUtils.showError(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 提交成功结束当前页面
     */
    private void onSubmitSuccess() {
        loadingComplete();
        ToastUtils.showSuccess("提交成功,请等待审核");
        pop();
    }

    /**
     * Finishing is posted to the main thread because the toast, the dialog and pop all touch UI,
     * and this callback does not fix which thread it runs on.
     */
    private void onSubmitSuccessOnUi() {
        _mActivity.runOnUiThread(() -> {
            onSubmitSuccess();
        });
    }

    // ---------- [图集添加/展示 等功能支持代码] ----------
    /**
     * 初始化图片显示列表
     */
    private void initList() {
        // 2.初始化列表
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Three columns; nested scrolling is off so the grid moves with its scrolling parent
        // rather than scrolling on its own.
        picRecyclerView.setLayoutManager(layoutManager);
        picRecyclerView.setNestedScrollingEnabled(false);
        // 3.初始化列表数据
        List<ThumbnailBean> thumbnailBeans = new ArrayList<>();
        // The grid starts with just the add entry (type 1), which stays last so that picked images
        // can be inserted ahead of it.
        ThumbnailBean addNewBean = new ThumbnailBean();
        addNewBean.setType(1);
        thumbnailBeans.add(addNewBean);

        adapter = new ThumbnailAdapter(_mActivity, thumbnailBeans, maxPicCount);
        picRecyclerView.setAdapter(adapter);
    }

    /**
     * 接收图片选择返回的事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnEvent(ImageEvent event) {
        // Each picked path becomes a local entry (type 0, imageType 0).
        List<ThumbnailBean> thumbnailBeans = new ArrayList<>();
        for (String url : event.getImagePaths()) {
            ThumbnailBean thumbnailBean = new ThumbnailBean();
            thumbnailBean.setType(0);
            thumbnailBean.setImageType(0);
            thumbnailBean.setLocalUrl(url);
            thumbnailBeans.add(thumbnailBean);
        }
        // Events that arrive before initList has built the adapter are dropped.
        if (adapter != null) {
            // New images go to the front, and refreshAddButton then drops the add entry once the
            // grid is full. Example: 6 images plus the add entry, with 3 more picked, gives 10
            // items, so the trailing add entry is removed and 9 images remain.
            adapter.addItems(thumbnailBeans);
            adapter.notifyDataSetChanged();
            adapter.refreshAddButton();
        }
    }

    /**
     * 缩略图列表适配器
     */
    class ThumbnailAdapter extends RecyclerView.Adapter<SellAccountFragment.ThumbnailViewHolder> {

        /**
         * This list backs the grid and is read by the submit handler; it is changed in place, and
         * getThumbnails returns this same list.
         */
        private List<ThumbnailBean> thumbnails;
        private Activity activity;
        /**
         * onThumbnailClick compares the image count against maxCount, while refreshAddButton uses
         * the fragment's maxPicCount; the fragment passes the same value for both.
         */
        private int maxCount = 0;

        public ThumbnailAdapter(Activity context, List<ThumbnailBean> thumbnails, int maxCount) {
            this.thumbnails = thumbnails;
            this.activity = context;
            this.maxCount = maxCount;
        }

        @NonNull
        @Override
        public SellAccountFragment.ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item is inflated without a parent, so its root layout params come from
            // RecyclerView defaults rather than the XML.
            View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_thumbnail_layout, null);
            SellAccountFragment.ThumbnailViewHolder viewHolder = new SellAccountFragment.ThumbnailViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull SellAccountFragment.ThumbnailViewHolder holder, int position) {
            bindItem(holder, thumbnails.get(position), position);
        }

        /**
         * 绑定Item
         */
        public void bindItem(SellAccountFragment.ThumbnailViewHolder holder, ThumbnailBean thumbnailBean, int position) {
            // The add entry shows the add icon and no delete button; other entries load from the
            // local path when imageType is 0 and from the server URL otherwise.
            if (thumbnailBean.getType() == 1) {
                holder.deleteButton.setVisibility(View.GONE);
                holder.thumbnail.setImageResource(R.mipmap.ic_comment_add_pic);
            } else {
                if (thumbnailBean.getImageType() == 0) {
                    ImageLoader2.load(_mActivity, thumbnailBean.getLocalUrl(), holder.thumbnail);
                } else {
                    ImageLoader2.loadUrl(_mActivity, thumbnailBean.getHttpUrl(), holder.thumbnail);
                }
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            // The listeners capture the bean and position from this bind; every list change made
            // here is followed by notifyDataSetChanged, which rebinds them so positions stay
            // current.
            holder.thumbnail.setOnClickListener(v -> onThumbnailClick(thumbnailBean, position, v));
            holder.deleteButton.setOnClickListener(v -> onDeleteClick(thumbnailBean, position, v));
        }

        /**
         * 缩略图Click事件处理
         */
        private void onThumbnailClick(ThumbnailBean thumbnailBean, int position, View v) {
            if (thumbnailBean.getType() == 1) {
                // getItemCount() - 1 is the image count, because the add entry is present whenever
                // it can be tapped.
                if (this.getItemCount() - 1 < maxCount) {
                    //最大可选择图片数量
                    int maxSelectCount = maxCount - (this.getItemCount() - 1);
                    int checkWRITE = ColorUtils.checkPermission(_mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int checkREAD = ColorUtils.checkPermission(_mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
                    // The picker opens directly only when both storage permissions are granted;
                    // otherwise the explanation dialog is shown with the same limit.
                    if (checkWRITE == PERMISSION_GRANTED && checkREAD == PERMISSION_GRANTED) {//已有权限
                        ImageSelector.open(activity, 17, false, maxSelectCount);
                    } else {//没有权限
                        showPermissionDialog(maxSelectCount);
                    }
                } else {
                    //已达到最大张数
                    ToastUtils.showMessage(_mActivity, "亲，最多只能选取" + maxCount + "张图片哦~");
                }

            } else {
                // The preview gets every image except the add entry; since that entry is always
                // last, the tapped adapter position is also the correct index in this list.
                ArrayList<Image> selectImgUrlList = new ArrayList<>();
                for (ThumbnailBean bean : this.getThumbnails()) {
                    if (bean.getType() == 1) continue;
                    Image image = new Image();
                    if (bean.getImageType() == 0) {
                        image.setType(0);
                        image.setPath(bean.getLocalUrl());
                    } else if (bean.getImageType() == 1) {
                        image.setType(1);
                        image.setPath(bean.getHttpUrl());
                    }
                    selectImgUrlList.add(image);
                }
                PreviewActivity.openActivity(activity, selectImgUrlList, true, position, true);
            }
        }

        /**
         * 缩略图中删除按钮 Click事件处理
         */
        private void onDeleteClick(ThumbnailBean thumbnailBean, int position, View v) {
            // The item is removed at the position captured at bind time; refreshAddButton then
            // restores the add entry if it had been dropped while the grid was full.
            if (thumbnailBean == null) return;
            removeItem(position);
            notifyDataSetChanged();
            refreshAddButton();
            // Only server pictures are recorded for deletion on submit; local ones are simply
            // discarded.
            if (thumbnailBean.getImageType() == 1) {
                if (picIds == null) {
                    picIds = new ArrayList<>();
                }
                picIds.add(thumbnailBean.getPic_id());
            }
        }

        public void addItem(ThumbnailBean thumbnailBean) {
            thumbnails.add(thumbnailBean);
        }

        public void addItems(List<ThumbnailBean> thumbnailBeans) {
            // Inserting at index 0 keeps the add entry at the end.
            thumbnails.addAll(0, thumbnailBeans);
        }

        public void removeItem(int position) {
            thumbnails.remove(position);
        }

        /**
         * 刷新添加新图按钮
         */
        public void refreshAddButton() {
            // At maxPicCount + 1 items, the last item (the add entry) is removed; below that, the
            // add entry is appended if it is absent. The picker limit from onThumbnailClick keeps
            // the list at most one item over.
            if (this.getItemCount() >= maxPicCount + 1) {
                removeItem(this.getItemCount() - 1);
                notifyDataSetChanged();
            } else {
                if (!this.hasAddButton()) {
                    ThumbnailBean addNewBean = new ThumbnailBean();
                    addNewBean.setType(1);
                    this.addItem(addNewBean);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public int getItemCount() {
            return null == thumbnails ? 0 : thumbnails.size();
        }

        public List<ThumbnailBean> getThumbnails() {
            return thumbnails;
        }

        /**
         * Linear scan for the type 1 entry, over a list of at most ten items.
         */
        public boolean hasAddButton() {
            boolean result = false;
            for (ThumbnailBean bean : thumbnails) {
                if (bean.getType() == 1) {
                    return true;
                }
            }
            return result;
        }
    }

    /**
     * 图集缩略图Holder
     */
    class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView deleteButton;

        public ThumbnailViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            // The thumbnail is fixed at 96 by 96 with a margin of 10 on each side, all multiplied
            // by density; at density 3 that is 288 pixels square with 30-pixel margins.
            FrameLayout.LayoutParams thumLayoutParams = new FrameLayout.LayoutParams((int) (96 * density), (int) (96 * density));
            thumLayoutParams.setMargins((int) (10 * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));
            thumbnail.setLayoutParams(thumLayoutParams);
        }
    }

    @SuppressLint("WrongConstant")
    public void showPermissionDialog(int maxSize) {
        if (_mActivity == null) {
            return;
        }
        CenterDialog cd = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.dialog_long_contact, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The dialog can only be left through its two buttons.
        cd.setCancelable(false);
        cd.setCanceledOnTouchOutside(false);

        TextView tvC = cd.findViewById(R.id.tv_cancel);
        TextView tvS = cd.findViewById(R.id.tv_add);
        tvC.setOnClickListener(view -> {
            dismissDialog(cd, view);
        });
        tvS.setOnClickListener(view -> {
            // maxSize is passed through so the picker opened after a grant keeps the
            // remaining-slot limit.
            requestStoragePermission(cd, maxSize, view);
        });
        cd.show();
    }

    private static void dismissDialog(CenterDialog cd, View view) {
        if (cd != null && cd.isShowing()) {
            cd.dismiss();
        }
    }

    private void requestStoragePermission(CenterDialog cd, int maxSize, View view) {
        // The dialog is closed before the system permission prompt appears.
        if (cd != null && cd.isShowing()) {
            cd.dismiss();
        }
        String[] PERMISSIONS = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        PermissionUtils.requestPermissions(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // Permissions are checked again before the picker opens, this time against the
                // fragment's activity.
                if (PermissionUtils.hasPermissions(PERMISSIONS)) {
                    ImageSelector.open(_mActivity, 17, false, maxSize);
                }
            }

            @Override
            public void onDenied(List<String> deniedList, List<String> rationalList) {
                ToastUtils.showMessage(_mActivity, "请授权后再尝试操作哦~");
                // After 800 ms this app's details screen in system settings opens, which leaves
                // time for the toast to be read.
                new Handler().postDelayed(() -> {
                    openAppSettings();
                }, 800);
            }

            private void openAppSettings() {
                Intent localIntent = new Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI points the settings screen at this app's own entry.
                Uri uri = Uri.fromParts("package", _mActivity.getPackageName(), null);
                localIntent.setData(uri);
                startActivity(localIntent);
            }
        }, PERMISSIONS);
    }
}
