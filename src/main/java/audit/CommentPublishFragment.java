/*
 * Screen for writing a comment with optional images. Edits to the text restyle and enable or
 * disable the submit button, and picked images arrive as sticky ImageEvent posts on the main
 * thread and are appended to the thumbnail adapter. Submitting passes a login check and a
 * bound-mobile check; sentCommentAction then validates the length and each file size.
 * compressAction compresses any images, or skips compression when there are none, and
 * commentUpload sends the text and files through the view model, returning a result and popping on
 * success. The fragment registers with the default EventBus in onCreateView and unregisters in
 * onDestroyView.
 */
package audit;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.audit.vm.AuditCommentViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.branelix.games.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import http.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.ImageEvent;

import log.Logger;

import utils.ToastUtils;

import files.FileUtils;
import files.SizeUnit;

import compress.CompressListener2;
import compress.ImageCompressor;

import adapter.ThumbnailAdapter;

import color.ColorUtils;

public class CommentPublishFragment extends BaseFragment<AuditCommentViewModel> {

    private TextView backButton;
    private TextView submitButton;
    private AppCompatEditText contentEdit;
    private RecyclerView imageList;

    /**
     * Four thumbnails per row, seeded with a single add tile that uses the add-picture icon. The
     * adapter field is first assigned here, and OnEvent ignores events while it is still null.
     */
    private void setupImageList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
        imageList.setLayoutManager(gridLayoutManager);
        List<ThumbnailBean> thumbnailBeanList = new ArrayList<>();
        ThumbnailBean thumbnailBean = new ThumbnailBean();
        thumbnailBean.setType(1);//0-图片，1-添加
        // The add tile is type 1, which sentCommentAction skips whatever its image type.
        thumbnailBean.setImageType(2);
        thumbnailBean.setImageResId(R.mipmap.ic_comment_add_pic);
        thumbnailBeanList.add(thumbnailBean);
        adapter = new ThumbnailAdapter(_mActivity, thumbnailBeanList);
        imageList.setAdapter(adapter);
    }

    /**
     * Builds a new rounded background on each call, with the radius scaled by density; for
     * example, density 3 gives 90 px. Enabled uses a left-to-right two-colour gradient and
     * disabled a flat grey.
     */
    private void setSubmitEnabled(boolean enabled) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(density * 30);
        if (enabled) {
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradientDrawable.setColors(new int[]{ColorUtils.getColor(_mActivity, R.color.audit_green), ColorUtils.getColor(_mActivity, R.color.color_00ce75)});
        } else {
            gradientDrawable.setColor(ColorUtils.getColor(_mActivity, R.color.color_999999));
        }
        submitButton.setBackground(gradientDrawable);
        submitButton.setEnabled(enabled);
    }

    private void bindViews() {
        backButton = findViewById(R.id.tv_back);
        submitButton = findViewById(R.id.tv_reply_submit);
        contentEdit = findViewById(R.id.et_reply_edit);
        imageList = findViewById(R.id.rv_img_list);
        backButton.setOnClickListener(view -> pop());
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The text is trimmed, so whitespace-only input keeps submit disabled. One visible
            // character enables the button, but sentCommentAction still demands 15.
            @Override
            public void afterTextChanged(Editable s) {
                String content = contentEdit.getText().toString().trim();
                setSubmitEnabled(content.length() > 0);
            }
        });
        // Nothing is sent unless checkAuditLogin passes and the session user has a non-empty
        // mobile number.
        submitButton.setOnClickListener(view -> {
            if (checkAuditLogin()) {
                if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getMobile())) {
                    ToastUtils.warning(_mActivity, "请先绑定手机号码哦！");
                    return;
                }
                sentCommentAction();
            }
        });
        // Starts disabled because the field is empty when first bound.
        setSubmitEnabled(false);
        setupImageList();
    }

    private void commentUpload(String content, List<File> fileList) {
        if (mViewModel != null) {
            String gameId = String.valueOf(100000);
            mViewModel.addComment(gameId, content, fileList, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo cardTypeListVo) {
                    if (cardTypeListVo != null){
                        // On success the caller receives result -1 (the value of
                        // Activity.RESULT_OK) with no data, and then the fragment pops.
                        if (cardTypeListVo.isStateOK()){
                            ToastUtils.success(_mActivity,"提交成功！");
                            setFragmentResult(-1,null);
                            pop();
                        }else {
                            ToastUtils.error(_mActivity, cardTypeListVo.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Ends the loading shown during compression; when there were no images no
                    // loading was shown, and the call still runs.
                    loadingComplete();
                }
            });
        }
    }

    private void compressAction(String content, List<File> fileList) {
        // A null list ends silently, though sentCommentAction always passes a non-null list.
        if (fileList == null) {
            return;
        }
        // With no images the upload starts at once, without compression or the loading message.
        if (fileList.isEmpty()) {
            commentUpload(content, fileList);
        } else {
            loading("图片压缩中...");
            ImageCompressor.with(_mActivity, fileList)
                    .setLevel(3)
                    .setIgnoreSize(200)
                    .launch(new CompressListener2() {
                        // A failure ends the loading and tells the user, and nothing is uploaded.
                        @Override
                        public void onError(Throwable e) {
                            Logger.d("compress error");
                            e.printStackTrace();
                            loadingComplete();
                            ToastUtils.error(_mActivity, "图片压缩失败，请重试");
                        }

                        @Override
                        public void onStart() {
                            Logger.d("compress start");
                        }

                        @Override
                        public void onSuccess(List<File> files) {
                            // The compressed files, not the originals, are uploaded, and
                            // commentUpload's onAfter closes the loading message.
                            commentUpload(content, files);
                        }
                    });
        }
    }

    private void sentCommentAction() {
        String content = contentEdit.getText().toString().trim();
        // The trimmed text needs at least 15 Java chars. For example, 14 characters shows the
        // warning and stops here.
        if (content.length() < 15) {
            ToastUtils.warning(_mActivity, "亲，点评内容不要少于15字哦~");
            return;
        }
        // With no adapter the submission does nothing at all.
        if (adapter != null) {
            List<ThumbnailBean> thumbnailBeanList = adapter.getThumbnailList();
            List<File> tempList = new ArrayList<>();
            for (int i = 0; i < thumbnailBeanList.size(); i++) {
                ThumbnailBean bean = thumbnailBeanList.get(i);
                // Skips the add tile and any entry with image type 1; only the remaining entries
                // are read from their local path.
                if (bean.getType() == 1 || bean.getImageType() == 1) {
                    continue;
                }
                File file = new File(bean.getLocalUrl());
                // Files larger than 3 MB are rejected. The number in the message is the position
                // in the adapter list, which includes skipped tiles.
                if (FileUtils.getFileSize(file, SizeUnit.MB) > 3) {
                    ToastUtils.warning(_mActivity, "第" + (i + 1) + "张图片大小超过了3MB，请选择小于3MB的图片");
                    return;
                }
                // Files are kept in adapter order, and one oversized file stops the whole
                // submission before any compression.
                tempList.add(file);
            }
            compressAction(content, tempList);
        }
    }

    @Override
    public int getContentResId() {
        return R.id.title_bar;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_publish_layout;
    }


    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();

        bindViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    ThumbnailAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard stops a second registration when the view is created again, which EventBus
        // would otherwise reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Because the subscription is sticky, an ImageEvent posted before registration is still
     * delivered when register runs in onCreateView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnEvent(ImageEvent event) {
        List<ThumbnailBean> tempList = new ArrayList<>();
        for (String url : event.getPaths()) {
            ThumbnailBean bean = new ThumbnailBean();
            bean.setType(0);
            bean.setImageType(0);
            bean.setLocalUrl(url);
            tempList.add(bean);
        }
        if (adapter != null) {
            // New images are appended after the existing tiles. A full refresh follows, then the
            // adapter's own change hook.
            adapter.addThumbnails(tempList);
            adapter.notifyDataSetChanged();
            adapter.onThumbnailsChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView so no events reach a destroyed view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
