/*
 * Lets a signed-in user write a review of one game, attach images and submit it through the view
 * model. The game id and name come from the fragment arguments. The id also keys a draft that is
 * cached on each edit and restored when the view is built. Picked images arrive as ImageEvent
 * posts on the event bus and are appended to a four-column thumbnail grid. Posting runs
 * validation, then optional compression, then the upload; on success it clears the draft, returns
 * RESULT_OK and closes the screen.
 */
package com.quavizo.app.aprajna.view.comment;

import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.R;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.audit.vm.AuditCommentViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.ThumbnailBean;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AopSubmitCommentFragment extends BaseFragment<AuditCommentViewModel> implements View.OnClickListener {

    /**
     * Filled from the arguments in initView: gameid builds the draft key and is sent with the
     * comment, and gamename becomes the action bar title.
     */
    String gameid;
    String gamename;

    private ImageView mIcActionbarBack;
    private TextView mIcActionbarTitle;
    private EditText mEtComment;
    private TextView mTvPostComment;

    /**
     * Prefix of the draft cache key with the game id appended, so game 42 uses COMMENT_EDIT_KEY42
     * and each game keeps its own draft.
     */
    private String commentEditKey = "COMMENT_EDIT_KEY";

    private RecyclerView mRecyclerViewThumbnail;
    ThumbnailAdapter mThumbnailAdapter;

    @Override
    public int getContentResId() {
        return R.id.fragment_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_fragment_aop_submit_comment;
    }

    /**
     * Use this factory rather than the constructor, because initView reads the game id and name
     * only from the arguments bundle set here.
     */
    public static AopSubmitCommentFragment newInstance(String gameId, String gameName) {
        AopSubmitCommentFragment fragment = new AopSubmitCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameId);
        bundle.putString("gamename", gameName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check covers a view
        // recreated while this instance lives; onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are read before bindView, whose initView step needs gamename for the title and
        // gameid for the draft.
        if (getArguments() != null) {
            gameid=getArguments().getString("gameid");
            gamename=getArguments().getString("gamename");
        }
        super.initView(savedInstanceState);
        showSuccess();

        bindView();
    }

    private void bindView() {
        mIcActionbarBack = findViewById(R.id.btn_actionbar_back);
        mIcActionbarTitle = findViewById(R.id.tv_actionbar_title);
        mEtComment = findViewById(R.id.et_comment);


        mTvPostComment = findViewById(R.id.tv_post_comment);

        mRecyclerViewThumbnail = findViewById(R.id.recyclerView_thumbnail);

        initView();
    }

    private void initView() {

        mIcActionbarBack.setOnClickListener((View v) -> pop());
        mIcActionbarTitle.setText(gamename);
        mTvPostComment.setOnClickListener(this);

        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Each edit saves the trimmed text as the draft. Above 499 characters, setText fires
            // this watcher again, so a 520-character paste first saves all 520, then the rerun
            // saves the 499-character cut; at 499 the length check fails and the cycle stops.
            @Override
            public void afterTextChanged(Editable editable) {
                String editContent = mEtComment.getText().toString().trim();
                saveEditComment(gameid, editContent);

                if (editContent.length() > 499) {
                    mEtComment.setText(editContent.substring(0, 499));
                    // setText resets the cursor, so it is moved back to the end.
                    mEtComment.setSelection(mEtComment.getText().toString().length());
                    ToastUtils.showWarning("亲，字数超过啦~");
                }
            }
        });

        // The watcher is already attached, so restoring the draft also writes it back to the
        // cache; a null result from a read error counts as no draft.
        String editCommentStr = getSavedEditComment(gameid);
        if (!TextUtils.isEmpty(editCommentStr)) {
            mEtComment.setText(editCommentStr);
            mEtComment.setSelection(editCommentStr.length());
        }

        initList();

    }

    private void initList(){
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(_mActivity, 4);
        mRecyclerViewThumbnail.setLayoutManager(mGridLayoutManager);

        // The grid starts with one type 1 entry, which sentCommentAction never treats as an image
        // file.
        List<ThumbnailBean> mList = new ArrayList<>();
        ThumbnailBean addImageBean = new ThumbnailBean();
        addImageBean.setType(1);
        mList.add(addImageBean);

        mThumbnailAdapter = new ThumbnailAdapter(_mActivity, mList);
        mRecyclerViewThumbnail.setAdapter(mThumbnailAdapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called only after a successful submit, so the draft survives failed or abandoned attempts.
     */
    private void deleteSaveEditComment(String gameId) {
        CacheStore.open(StorageManager.getInstance().getCacheDir(_mActivity))
                .remove(commentEditKey + gameId);
    }

    private void saveEditComment(String gameId, String content) {
        CacheStore.open(StorageManager.getInstance().getCacheDir(_mActivity))
                .put(commentEditKey + gameId, content);
    }

    /**
     * Any exception from opening or reading the cache is printed and turned into null.
     */
    private String getSavedEditComment(String gameId) {
        try {
            return CacheStore.open(StorageManager.getInstance().getCacheDir(_mActivity))
                    .getString(commentEditKey + gameId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_post_comment) {
            // Sending needs checkAuditLogin to return true and a bound mobile number; otherwise
            // nothing is sent.
            if (checkAuditLogin()) {
                if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getMobile())) {
                    ToastUtils.showWarning("请先绑定手机号码哦！");
                    return;
                }
                sentCommentAction();
            }
        }
    }

    private void sentCommentAction() {
        String comment = mEtComment.getText().toString().trim();

        // The minimum counts trimmed text, so 14 letters padded with spaces is still rejected.
        if (comment.length() < 15) {
            ToastUtils.showWarning("亲，点评内容不要少于15字哦~");
            return;
        }

        // Builds the upload list in adapter order, skipping type 1 entries and entries whose image
        // type is 1; a single oversized file aborts the whole submit before any compression.
        if(mThumbnailAdapter!=null){
            List<ThumbnailBean> mList=mThumbnailAdapter.getData();
            List<File> files=new ArrayList<>();
            for (int i=0;i<mList.size();i++){
                ThumbnailBean bean = mList.get(i);
                if(bean.getType()==1){
                    continue;
                }
                if(bean.getImageType()==1){
                    continue;
                }
                File imageFile=new File(bean.getLocalUrl());
                double fileSize = FileUtils.getFileSize(imageFile, SizeUnit.MB);
                // Any size above 3 MB is rejected.
                // The shown number is the 1-based position in the adapter list, skipped entries
                // included.
                if(fileSize>3){
                    ToastUtils.showWarning("第"+(i+1)+"张图片大小超过了3MB，请选择小于3MB的图片");
                    return;
                }
                files.add(imageFile);
            }
            compressAction(comment,files);
        }

    }

    private void compressAction(final String content,List<File> files){
        // An empty list skips compression and uploads text only, with no compression loading
        // indicator; otherwise the indicator stays up until compression fails or the upload ends.
        if(files==null){
            return;
        }
        if(files.isEmpty()){
            commentUpload(content,files);
        }else{
            loading("图片压缩中...");
            // Level 3 and threshold 200 go unchanged to the compressor, and its onSuccess hands
            // the compressed files, not the originals, to commentUpload.
            ImageCompressor.load(_mActivity, files)
                    .setLevel(3)
                    .setThreshold(200)
                    .launch(new CompressListener2() {
                        @Override
                        public void onStart() {
                            Logger.d("compress start");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d("compress error");
                            e.printStackTrace();
                            // Compression failure ends the flow: the indicator is cleared, nothing
                            // is uploaded and the draft stays for a retry.
                            loadingComplete();
                            ToastUtils.showError("图片压缩失败，请重试");
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            commentUpload(content,fileList);
                        }
                    });
        }
    }

    private void commentUpload(String comment,List<File> files){
        if (mViewModel != null) {
            mViewModel.submitComment(gameid, comment,files, new HttpCallback() {
                // The loading indicator is cleared here rather than in onSuccess, so result
                // handling below does not have to do it.
                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo baseVo) {
                    // Only an OK state clears the draft, passes RESULT_OK to the calling fragment
                    // and closes this screen; any other state shows the server message and keeps
                    // the text, and a null response does nothing.
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            ToastUtils.showSuccess("提交成功！");
                            deleteSaveEditComment(gameid);
                            setFragmentResult(RESULT_OK, null);
                            pop();
                        } else {
                            ToastUtils.showError(baseVo.getMsg());
                        }
                    }
                }

            });
        }
    }


    /**
     * Sticky, so an ImageEvent posted before registration is still delivered when onCreateView
     * registers. Each path becomes a type 0, image type 0 thumbnail that sentCommentAction
     * size-checks and uploads, and the adapter check drops events that arrive before initList has
     * built the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnEvent(ImageEvent event) {
        List<ThumbnailBean> nList = new ArrayList<>();
        List<String> array=event.getPaths();
        for (int i=0;i<array.size();i++){
            ThumbnailBean bean = new ThumbnailBean();
            bean.setType(0);
            bean.setImageType(0);
            bean.setLocalUrl(array.get(i));
            nList.add(bean);
        }
        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.addData(nList);
            mThumbnailAdapter.notifyDataSetChanged();
            mThumbnailAdapter.onDataChanged();
        }
    }

}
