/*
 * Shows one comment followed by its replies, and lets the user reply either to the comment or to a
 * single reply. A refresh calls getNetWorkData, which loads the comment together with its first
 * reply page and rebuilds the list; load-more calls getMoreReplyList for further pages. Posting
 * goes from the bottom bar or replyComment, through a dialog, to click for validation and then to
 * setCommentReply, which refreshes the page on success. These paths share the page counter and the
 * reply target rid.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.aprajna.view.comment.holder.AopCommentInfoItemHolder;
import com.quavizo.app.aprajna.view.comment.holder.AopReplyItemHolder;
import com.quavizo.app.audit.data.model.comment.AuditCommentInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyListVo;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import holder.EmptyDataHolder;
import utils.ToastUtils;
import http.HttpCallback;
import com.quavizo.app.audit.vm.AuditCommentViewModel;
import color.ColorUtils;

/**
 * 评价详情
 */
public class AopCommentDetailFragment extends BaseListFragment<AuditCommentViewModel> {
    /**
     * 1 after each refresh, raised before each load-more request, and set to -1 once the last
     * reply page has arrived, which makes onLoadMore do nothing.
     */
    int page = 1;
    /**
     * Reply page size; a load-more page shorter than this is taken as the last one.
     */
    int pageCount = 10;
    private String cid;
    /**
     * Reply target sent with each post: empty when answering the comment itself, or a reply's id
     * when answering that reply.
     */
    private String rid;
    private CommentDialogUtil commentDialogUtil;

    public static AopCommentDetailFragment newInstance(String cid) {
        AopCommentDetailFragment fragment = new AopCommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter
                .Builder<>()
                .bind(AuditCommentVo.class, new AopCommentInfoItemHolder(_mActivity))
                .bind(AuditReplyInfoVo.class, new AopReplyItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Created before bindView wires up the bottom bar that opens it.
        commentDialogUtil = new CommentDialogUtil(_mActivity);

        // cid is read before super.initView; the title shows cid until the comment data replaces
        // it with the game name.
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        super.initView(savedInstanceState);
        bindView();
        initActionBackBarAndTitle(cid);
        setRefresh();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative page means the last reply page was already loaded.
        if (page < 0) {
            return;
        }
        getMoreReplyList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    /**
     * 状态页点击刷新事件
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    /**
     * Targets a specific reply: rid is set before the dialog opens so that setCommentReply sends
     * it, and the dialog hint names the reply's author. A null reply or a failed login check opens
     * nothing.
     */
    public void replyComment(AuditReplyInfoVo auditReplyInfoVo) {
        if (checkAuditLogin()) {
            if (auditReplyInfoVo == null) {
                return;
            }
            rid = auditReplyInfoVo.getRid();
            commentDialogUtil.showCommentDialog(0, "回复：" + auditReplyInfoVo.getCommunity_info().getUser_nickname(), s -> {
                click(s);
            });
        }
    }

    private void bindView() {
        FrameLayout bottomLayout = findViewById(R.id.fl_bottom_layout);
        LinearLayout recyLayout = findViewById(R.id.lLayout_content);
        recyLayout.setBackgroundColor(ColorUtils.getColor(_mActivity, R.color.white));
        // Inflated without a parent because layout params are supplied when it is added to
        // bottomLayout.
        View includeView = LayoutInflater.from(_mActivity).inflate(R.layout.include_comment_reply_layout, null);
        TextView tvReplyComment = includeView.findViewById(R.id.tv_reply_comment);
        // 88 dp converted to pixels, e.g. 264 px at density 3. The same height is used for the bar
        // and for the content's bottom margin, so the last rows are not hidden behind the bar.
        int bottomH = (int) (88 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, bottomH);
        recyLayout.setLayoutParams(params);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomH);
        lp.gravity = Gravity.BOTTOM;
        bottomLayout.addView(includeView, lp);
        tvReplyComment.setOnClickListener(v -> bindViewOnClick(v));
    }

    private void bindViewOnClick(View v) {
        if (checkAuditLogin()) {
            // Cleared so that a reply target chosen earlier through replyComment is not reused
            // when replying to the comment itself.
            rid = "";
            commentDialogUtil.showCommentDialog(0, s -> {
                click(s);
            });
        }
    }

    /**
     * Validates the dialog text before posting. Empty text or more than 150 characters shows a
     * warning and posts nothing, so 150 characters pass and 151 do not.
     */
    private void click(String content) {
        if (checkAuditLogin()) {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showWarning("请输入内容");
                return;
            }
            if (content.length() > 150) {
                ToastUtils.showWarning("亲，字数超过了~");
                return;
            }
            ToastUtils.showInfo("您回复的内容为：" + content);
            setCommentReply(content);
        }
    }

    private void getMoreReplyList() {
        if (mViewModel != null) {
            // page is raised before the request, so a request made from page 1 asks for page 2.
            mViewModel.getReplyList(cid, ++page, pageCount,
                    new HttpCallback<AuditReplyListVo>() {
                        private boolean loaded;

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            // If the response was not a successful page, the counter is rolled
                            // back so the next load-more asks for the same page again; e.g. a
                            // failed page 2 leaves page at 1.
                            if (!loaded && page > 1) {
                                page--;
                            }
                            refreshAndLoadMoreComplete();
                        }

                        @Override
                        public void onSuccess(AuditReplyListVo data) {
                            if (data != null) {
                                if (data.isStateOK()) {
                                    loaded = true;
                                    if (data.getData() != null) {
                                        addAllData(data.getData());
                                        // A short page ends paging; with pageCount 10, a page of
                                        // seven replies sets page to -1.
                                        if (data.getData().size() < getPageCount()) {
                                            page = -1;
                                        }
                                    } else {
                                        // A successful response without a list also ends paging
                                        // and marks the list as having no more items.
                                        page = -1;
                                        setListNoMore(true);
                                    }
                                    notifyData();
                                } else {
                                    ToastUtils.showError(data.getMsg());
                                }
                            }
                        }
                    });
        }
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            // Reset so that later load-more requests continue from page 2, after the reply page
            // included with the comment.
            page = 1;
            mViewModel.getCommentInfo(cid, new HttpCallback<AuditCommentInfoVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditCommentInfoVo data) {
                    showSuccess();
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                initActionBackBarAndTitle(data.getData().getGamename());
                                // The list is rebuilt in order: the comment first, then either its
                                // replies or, when there is no reply list, an empty placeholder
                                // with no further loading.
                                clearData();
                                addData(data.getData());
                                if (data.getData().getReply_list() != null) {
                                    addAllData(data.getData().getReply_list());
                                } else {
                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                    setListNoMore(true);
                                }
                                notifyData();
                            }
                        } else {
                            ToastUtils.showError(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void setCommentReply(String content) {
        if (mViewModel != null) {
            mViewModel.postReply(cid, rid, content, new HttpCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.showSuccess("回复成功");
                            // A successful post reloads the whole page so the new reply appears in
                            // the first reply page.
                            setRefresh();
                        } else {
                            ToastUtils.showError(data.getMsg());
                        }
                    }
                }
            });
        }
    }
}
