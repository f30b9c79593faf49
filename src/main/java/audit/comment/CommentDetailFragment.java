/*
 * Shows one comment followed by a paged list of its replies, with a bar pinned to the bottom for
 * replying and liking. getNetWorkData loads the comment, rebuilds the list with the comment first,
 * and adds the replies that came with it or else fetches page 1 through getMoreReplyList. Later
 * pages come from onLoadMore. Paging is tracked by pageIndex, where -1 means no more pages. The
 * reply dialog is built on first use and then reused. Its send button, the reply entry and the
 * like icon all go through onClick, and a successful reply calls setRefresh.
 */
package audit.comment;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import color.ColorUtils;

import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfo;
import com.quavizo.app.audit.data.model.comment.AuditReplyList;
import com.quavizo.app.audit.vm.CommentDetailViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import androidx.core.content.ContextCompat;
import http.HttpCallback;
import utils.ToastUtils;
import viewmodel.AuditReplyViewModel;
import dialog.CenterDialog;
import binder.AuditCommentBinder;
import binder.AuditReplyBinder;
import holder.EmptyDataHolder;

public class CommentDetailFragment extends BaseListFragment<AuditReplyViewModel> implements View.OnClickListener {

    private FrameLayout container;
    private FrameLayout replyEntry;
    private ImageView praiseView;
    private FrameLayout moreView;
    private TextView replyCountView;
    private String commentId;
    /**
     * Sent with each reply request; the reply entry sets it to an empty string before opening the
     * input, and no other value is assigned here.
     */
    private String replyTarget;
    private LinearLayout contentLayout;

    /**
     * The dialog, its EditText and its send button are created together on the first
     * showReplyInput call and stay null until then.
     */
    private CenterDialog inputPopup;
    private EditText inputEdit;
    private TextView sendView;

    @Override
    public int getPageCount() {
        // Used in getMoreReplyList to spot a short, final page.
        return pageSize;
    }

    public static CommentDetailFragment newInstance(String cid) {
        Bundle args = new Bundle();
        CommentDetailFragment fragment = new CommentDetailFragment();
        // Read back under the same "cid" key in initView.
        args.putString("cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void initView(Bundle state) {
        // commentId is read before the first load because every request uses it; without arguments
        // it stays null.
        if (getArguments() != null) {
            commentId = getArguments().getString("cid");
        }
        super.initView(state);
        // bindView has to run before any load result arrives, because the comment callback writes
        // to replyCountView and praiseView.
        bindView();
        initActionBackBarAndTitle("动态详情");
        setRefresh();
    }

    private void showReplyInput(String target) {
        // Built once; later calls only change the hint and show it again, and the dismiss listener
        // empties the field between uses.
        if (inputPopup == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.view_reply_edit, null);
            inputPopup = new CenterDialog(_mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            inputEdit = view.findViewById(R.id.edit);
            sendView = view.findViewById(R.id.btn_send);
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = inputEdit.getText().toString().trim();
                    // Trimmed text over 149 characters is cut to its first 149 and the cursor is
                    // moved to the end. The setText call fires this watcher again with the shorter
                    // text, which passes. For example, 160 characters become 149.
                    if (content.length() > 149) {
                        inputEdit.setText(content.substring(0, 149));
                        inputEdit.setSelection(inputEdit.getText().toString().length());
                        ToastUtils.warning("亲，字数超过啦~");
                    }

                    // Send is enabled only for non-blank text, so whitespace-only input keeps it
                    // disabled.
                    if (content.length() == 0) {
                        sendView.setEnabled(false);
                        sendView.setTextColor(ColorUtils.getColor(R.color.color_EFEFEF));
                    } else {
                        sendView.setEnabled(true);
                        sendView.setTextColor(ColorUtils.getColor(R.color.color_FFB24A));
                    }
                }
            });
            sendView.setOnClickListener(this);
            inputPopup.setOnDismissListener(v -> onInputDismissed(v));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ColorUtils.getColor(R.color.color_FFFFFE));
            // Sizes are in dp scaled by density; for example, at density 3 the radius is 54 px and
            // the stroke is 3 px.
            drawable.setCornerRadius(18 * density);
            drawable.setStroke((int) (1 * density), ColorUtils.getColor(R.color.color_DFDFDF));
            inputEdit.setBackground(drawable);
        }
        inputEdit.setHint(target);
        showSoftInput(inputEdit);
        inputPopup.show();
    }

    private void onInputDismissed(DialogInterface dialog) {
        // Clearing the text re-runs the watcher, which disables send, so the next opening starts
        // empty and disabled.
        inputEdit.getText().clear();
        hideSoftInput();
    }

    private void bindView() {
        container = findViewById(R.id.layout_container);
        contentLayout = findViewById(R.id.layout_content);
        contentLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_F4F4F4));
        // Inflated without a parent and then added to container with explicit layout params below.
        View entryLayout = LayoutInflater.from(_mActivity).inflate(R.layout.view_comment_reply, null);
        replyCountView = entryLayout.findViewById(R.id.tv_reply_count);
        praiseView = entryLayout.findViewById(R.id.iv_praise);
        replyEntry = entryLayout.findViewById(R.id.layout_reply_entry);
        moreView = entryLayout.findViewById(R.id.btn_more);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_FF3172));
        drawable.setCornerRadius(6 * density);
        replyCountView.setBackground(drawable);

        // Stays hidden until a loaded comment reports more than zero replies.
        replyCountView.setVisibility(View.GONE);

        // The bar is 48dp high. The content gets the same bottom margin so the last list item is
        // not covered; for example, at density 2 both are 96 px.
        int inputHeight = (int) (48 * density);
        int padding = inputHeight;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, padding);
        contentLayout.setLayoutParams(params);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, inputHeight);
        // Bottom gravity in the FrameLayout pins the bar over the space left free by the margin.
        params2.gravity = Gravity.BOTTOM;
        container.addView(entryLayout, params2);

        replyEntry.setOnClickListener(this);
        praiseView.setOnClickListener(this);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // The comment is drawn by AuditCommentBinder, replies by AuditReplyBinder, and the no-data
        // placeholder by EmptyDataHolder. Clicks on views with id tv_more are routed to this
        // fragment's onClick.
        return new MultiTypeAdapter.Builder<>().register(AuditComment.class, new AuditCommentBinder(_mActivity))
                .register(AuditReplyInfo.class, new AuditReplyBinder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build().setClickListener(R.id.tv_more, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A pull-to-refresh reloads the comment and restarts reply paging from scratch.
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    // -1 once all replies have been loaded
    int pageIndex = 0;
    /**
     * Page length sent to the server, and also the size below which a page is taken as the last
     * one.
     */
    int pageSize = 10;


    /**
     * pageIndex is raised once the requested page arrives, so the first call after a reset asks for
     * page 1. A negative pageIndex after this call marks the reply list as finished.
     */
    private void getMoreReplyList() {
        if (mViewModel != null) {
            // pageIndex changes only when the response is OK, so a failed request is retried with
            // the same page number.
            final int nextPage = pageIndex + 1;
            mViewModel._loadMoreReplyList(commentId, nextPage, pageSize, new HttpCallback<AuditReplyList>() {
                @Override
                public void onSuccess(AuditReplyList data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            pageIndex = nextPage;
                            if (null != data.getData()) {
                                addAllData(data.getData());
                                // For example, with pageSize 10 a page of 7 replies sets pageIndex
                                // to -1, so onLoadMore stops requesting.
                                if (data.getData().size() < getPageCount()) {
                                    pageIndex = -1;
                                }
                            } else {
                                // The empty placeholder is added only when page 1 has no data,
                                // meaning the comment has no replies; a null later page only ends
                                // paging.
                                if (pageIndex == 1) {
                                    EmptyDataVo emptyDataVo = new EmptyDataVo(R.mipmap.audit_no_data);
                                    addDataWithNotifyData(emptyDataVo);
                                }
                                pageIndex = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        } else {
                            ToastUtils.error(data.getMsg());
                        }
                    }
                    // Called whether the response was OK, an error or null.
                    showSuccess();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Ends the refresh and load-more indicators for this request.
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }

    private void getNetWorkData() {
        // Resetting to 0 makes paging start at page 1 and clears an earlier -1 that would block
        // onLoadMore.
        pageIndex = 0;
        CommentDetailViewModel viewModel = new CommentDetailViewModel();
        viewModel._loadAuditComment(commentId, new CommentDetailViewModel.OnCommentLoadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.error(errorMsg);
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AuditComment detail) {
                // The badge shows the exact count; for example, 12 replies show "12".
                if (detail.getReply_count() > 0) {
                    replyCountView.setText(String.valueOf(detail.getReply_count()));
                    replyCountView.setVisibility(View.VISIBLE);
                } else {
                    replyCountView.setVisibility(View.GONE);
                }
                // A value of 1 shows the liked icon and disables the icon, so it cannot be tapped
                // again.
                if (detail.getMe_like() == 1) {
                    praiseView.setImageResource(R.mipmap.ic_comment_praise_select);
                    praiseView.setEnabled(false);
                } else {
                    praiseView.setImageResource(R.mipmap.ic_comment_praise);
                    praiseView.setEnabled(true);
                }

                // Clearing first makes a reload replace the list rather than append to it, and
                // keeps the comment as the first item.
                clearData();
                addData(detail);

                // Replies that come with the comment count as page 1, whatever their number, so
                // the next load-more asks for page 2. Without them, page 1 is fetched separately.
                if (detail.getReply_list() != null) {
                    addAllData(detail.getReply_list());
                    pageIndex = 1;
                } else {
                    getMoreReplyList();
                }
                notifyData();
                refreshAndLoadMoreComplete();
            }
        });
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative pageIndex means the last page was already seen, so no request is made.
        if (pageIndex < 0) {
            return;
        }
        getMoreReplyList();
    }

    private void setCommentReply(String content) {
        if (mViewModel != null) {
            // On success the page reloads through setRefresh and the dialog is closed, and its
            // dismiss listener clears the text. On an error response the dialog stays open with
            // the text kept.
            mViewModel.replyComment(commentId, replyTarget, content, new HttpCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.success("回复成功");
                            setRefresh();
                            if (inputPopup != null && inputPopup.isShowing()) {
                                inputPopup.dismiss();
                            }
                        } else {
                            ToastUtils.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_reply_entry:
                // Every action first passes checkAuditLogin; the reply entry replies to the
                // comment itself, with an empty target.
                if (checkAuditLogin()) {
                    replyTarget = "";
                    showReplyInput("向Ta请教");
                    return;
                }
                break;
            case R.id.iv_praise:
                if (checkAuditLogin() && mViewModel != null) {
                    // Only an OK response switches to the liked icon and disables it; otherwise
                    // the server message is shown and the icon stays as it was.
                    mViewModel.setCommentLike(commentId, new HttpCallback<BaseVo>() {
                        @Override
                        public void onSuccess(BaseVo data) {
                            if (data != null && data.isStateOK()) {
                                praiseView.setImageResource(R.mipmap.ic_comment_praise_select);
                                praiseView.setEnabled(false);
                            } else if (data != null) {
                                ToastUtils.error(data.getMsg());
                            }
                        }
                    });
                }
                break;
            case R.id.btn_send:
                if (checkAuditLogin()) {
                    // Checked again at send time: blank text or more than 150 characters stops
                    // before any request is made.
                    String content = inputEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.warning("请输入内容");
                        return;
                    }

                    if (content.length() > 150) {
                        ToastUtils.warning("亲，字数超过了~");
                        return;
                    }

                    ToastUtils.info("您回复的内容为：" + content);
                    setCommentReply(content);
                    return;
                } else {
                    // When the login check fails, the open input dialog is closed.
                    if (inputPopup != null && inputPopup.isShowing()) {
                        inputPopup.dismiss();
                    }
                }
                break;
        }
    }
}
