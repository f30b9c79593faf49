/*
 * Lets the user write a post with text and images, then publish it. Text changes are saved as they
 * happen and restored into the field when the view is built. Images arrive as sticky EventBus
 * ImageEvents and fill ThumbnailAdapter. Publishing requires at least 15 characters and collects
 * local image files, rejecting any over 3 MB. The files are compressed, the post is uploaded, and
 * on success the fragment sets result -1 and pops.
 */
package audit.comment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import color.ColorUtils;

import com.quavizo.app.audit.vm.AuditCommentViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.branelix.games.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cache.CacheStore;
import storage.StorageManager;
import event.ImageEvent;
import http.HttpCallback;
import log.Logger;
import utils.ToastUtils;
import files.FileUtils;
import files.SizeUnit;
import compress.CompressListener2;
import compress.ImageCompressor;
import adapter.ThumbnailAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Form for posting text with images. The unsent text is kept as a draft in CacheStore and is deleted
 * only after a successful publish.
 */
public class CommentEditFragment extends BaseFragment<AuditCommentViewModel> implements View.OnClickListener {
    private ImageView closeButton;
    private TextView titleView;
    private TextView publishView;
    private EditText contentEdit;
    private RecyclerView imageList;
    /**
     * The draft key is keyPrefix plus draftKey, "COMMENT_EDIT_KEYtemp", so all instances share a
     * single draft slot.
     */
    private String keyPrefix = "COMMENT_EDIT_KEY";
    private String draftKey = "temp";

    /**
     * Created in initList with one entry of type 1 as its only initial item.
     */
    ThumbnailAdapter imageAdapter;

    public static CommentEditFragment newInstance() {
        CommentEditFragment fragment = new CommentEditFragment();
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.layout_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_edit;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        bindView();
    }

    private void bindView() {
        closeButton = findViewById(R.id.btn_close);
        titleView = findViewById(R.id.tv_title);
        publishView = findViewById(R.id.btn_publish);
        contentEdit = findViewById(R.id.edit);
        imageList = findViewById(R.id.list);

        // Closing pops without deleting the draft, so the text returns the next time the screen
        // opens.
        closeButton.setOnClickListener(v -> pop());
        titleView.setText("发布动态");
        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setColor(ColorUtils.getColor(R.color.color_e48));
        buttonDrawable.setCornerRadius(density * 24);
        publishView.setBackground(buttonDrawable);
        publishView.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = contentEdit.getText().toString().trim();

                // Saving happens before the length check, so 510 characters are stored first.
                // setText then fires the watcher again, and the 499-character text overwrites
                // them.
                saveEditComment(draftKey, content);

                if (content.length() > 499) {
                    contentEdit.setText(content.substring(0, 499));
                    contentEdit.setSelection(contentEdit.getText().toString().length());
                    ToastUtils.warning("亲，字数超过啦~");
                }
            }
        });
        // Restoring after the watcher is attached fires it again, which re-saves the same text.
        String saved = getSavedEditComment(draftKey);
        if (!TextUtils.isEmpty(saved)) {
            contentEdit.setText(saved);
            contentEdit.setSelection(saved.length());
        }

        initList();
    }

    private void commentUpload(String content, List<File> files) {
        if (null != mViewModel) {
            // onAfter ends the loading state, including the one started for compression.
            mViewModel.publishComment(content, files, new HttpCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (null != data) {
                        if (data.isStateOK()) {
                            ToastUtils.success("提交成功！");
                            deleteSaveEditComment(draftKey);
                            // -1 is the value of Activity.RESULT_OK, reported to the fragment that
                            // opened this one.
                            setFragmentResult(-1, null);
                            pop();
                        } else {
                            ToastUtils.error(data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }
            });
        }
    }

    private void compressAction(String content, List<File> files) {
        // A null list sends nothing. An empty list uploads the text directly without compressing
        // or showing the compression loading text.
        if (files == null) {
            return;
        }

        if (files.isEmpty()) {
            commentUpload(content, files);
        } else {
            loading("图片压缩中...");
            // On success the compressed files replace the originals in the upload. On error,
            // loading ends and nothing is sent.
            ImageCompressor.with(_mActivity, files).setMaxCount(3).setMaxSize(200).launch(new CompressListener2() {
                @Override
                public void onSuccess(List<File> result) {
                    commentUpload(content, result);
                }

                @Override
                public void onStart() {
                    Logger.debug("compress start");
                }

                @Override
                public void onError(Throwable e) {
                    Logger.debug("compress error");
                    e.printStackTrace();
                    loadingComplete();
                    ToastUtils.error("图片压缩失败");
                }
            });
        }
    }

    private void sentCommentAction() {
        String content = contentEdit.getText().toString().trim();
        // Counted after trimming, so leading and trailing spaces do not count toward the 15
        // characters.
        if (content.length() < 15) {
            ToastUtils.warning("亲，点评内容不要少于15字哦~");
            return;
        }

        // The adapter is set in initList during bindView; while it is null, nothing is sent.
        if (imageAdapter != null) {
            List<ThumbnailBean> images = imageAdapter.getImages();
            List<File> files = new ArrayList<>();
            for (int index = 0; index < images.size(); index++) {
                ThumbnailBean image = images.get(index);
                // Entries with type 1 or imageType 1 are skipped, so only entries with a local
                // file are checked and uploaded.
                if (image.getType() == 1 || image.getImageType() == 1) {
                    continue;
                }

                File file = new File(image.getLocalUrl());
                // Files larger than 3 MB abort the whole send, and the message gives their 1-based
                // position.
                double size = FileUtils.getSize(file, SizeUnit.MB);
                if (size > 3) {
                    ToastUtils.warning("第" + (index + 1) + "张图片大小超过了3MB，请选择小于3MB的图片");
                    return;
                }
                // Only files that pass the 3 MB check are collected, in adapter order.
                files.add(file);
            }
            compressAction(content, files);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                // Publishing goes ahead only if checkAuditLogin passes.
                if (checkAuditLogin()) {
                    sentCommentAction();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering as the view is created means a sticky ImageEvent posted earlier is still
        // delivered to OnEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onCreateView, so no events reach a destroyed view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void deleteSaveEditComment(String did) {
        // Each helper opens the store itself, so the draft survives this fragment.
        CacheStore kvStore = CacheStore.open(StorageManager.getInstance().getStorage(_mActivity));
        kvStore.remove(keyPrefix + did);
    }

    private void saveEditComment(String did, String content) {
        CacheStore kvStore = CacheStore.open(StorageManager.getInstance().getStorage(_mActivity));
        kvStore.put(keyPrefix + did, content);
    }

    private String getSavedEditComment(String did) {
        String savedContent = null;
        try {
            // Any exception leaves the result null, and bindView treats that the same as having no
            // draft.
            CacheStore kvStore = CacheStore.open(StorageManager.getInstance().getStorage(_mActivity));
            savedContent = kvStore.getString(keyPrefix + did);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedContent;
    }

    private void initList() {
        // Thumbnails are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(_mActivity, 4);
        imageList.setLayoutManager(manager);
        List<ThumbnailBean> datas = new ArrayList<>();
        ThumbnailBean addBean = new ThumbnailBean();
        addBean.setType(1);
        datas.add(addBean);
        imageAdapter = new ThumbnailAdapter(_mActivity, datas);
        imageList.setAdapter(imageAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnEvent(ImageEvent event) {
        // Each event replaces the whole image list instead of appending. Its paths get type 0 and
        // imageType 0, so sentCommentAction uploads them all.
        List<String> paths = event.getPaths();
        List<ThumbnailBean> datas = new ArrayList<>();
        for (String path : paths) {
            ThumbnailBean bean = new ThumbnailBean();
            bean.setType(0);
            bean.setImageType(0);
            bean.setLocalUrl(path);
            datas.add(bean);
        }

        if (imageAdapter != null) {
            imageAdapter.setImages(datas);
            imageAdapter.notifyDataSetChanged();
            // Called after the list is replaced so the add entry matches the new image count.
            imageAdapter.updateAddButton();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
