/*
 * Shows one comment with its paged replies and lets the user reply to the comment or to a single
 * reply. initView reads the layout type and comment id from the arguments, builds a bottom bar
 * with reply count, like and reply controls, and starts a refresh. getNetWorkData then rebuilds
 * the list from the comment and its first replies, and getMoreReplyList appends later pages.
 * pageIndex holds the last loaded page, or -1 once a short or empty page ends paging. Replies are
 * typed into a bottom dialog built on first use, and a successful post refreshes the screen.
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

import com.quavizo.app.audit.data.model.comment.AuditCommentInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyListVo;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import http.HttpCallback;
import utils.ToastUtils;
import viewmodel.AuditReplyViewModel;
import dialog.CenterDialog;
import imageloader.ImageLoader2;
import holder.AuditCommentHolder;
import holder.AuditReplyHolder;
import holder.EmptyDataHolder;
import color.ColorUtils;

/**
 * 评论 回复详情. 即评论详情.
 */

public class ReplyDetailFragment extends BaseListFragment<AuditReplyViewModel> implements View.OnClickListener {
    private LinearLayout contentContainer;
    private FrameLayout topBarContainer;
    private FrameLayout headerContainer;
    /**
     * Hidden until loaded data has a positive reply count.
     */
    private TextView replyCountView;
    private ImageView likeIcon;
    private FrameLayout replyButton;

    private String commentId;
    /**
     * Target of the next post: empty when replying to the comment itself, the reply's rid when
     * replying to a reply.
     */
    private String replyRid;

    /**
     * Built lazily by showReplyPopup together with replyInput and sendButton, then reused for
     * every later reply.
     */
    private CenterDialog replyPopup;
    /**
     * Header added in layout type 1; kept so a later load can remove it before adding a new one.
     */
    private View userHeaderView;
    private EditText replyInput;
    private TextView sendButton;

    /**
     * 0 评论内容, 显示 游戏返回 titleBar
     * 1 某个用户的评论详情. 隐藏返回 titleBar, 显示用户信息的header
     */
    private int commentLayoutType = 0;

    /**
     * Last page of replies loaded: 1 after a refresh, -1 once no further page is expected.
     */
    int pageIndex = 1;
    /**
     * Page size sent with each load-more request and, through getPageCount, the threshold for
     * spotting the last page.
     */
    int pageSize = 10;

    private void bindView() {
        headerContainer = findViewById(R.id.header_container);
        contentContainer = findViewById(R.id.content_container);
        contentContainer.setBackgroundColor(ColorUtils.getColor(_mActivity, R.color.bg_color_ffffff));

        // Inflated with a null parent, so its size comes from the layout params passed to addView
        // below.
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_reply_info_header, null);

        replyCountView = headerView.findViewById(R.id.tv_reply_count);
        likeIcon = headerView.findViewById(R.id.iv_like);
        replyButton = headerView.findViewById(R.id.btn_reply);
        topBarContainer = headerView.findViewById(R.id.top_bar_container);

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(ColorUtils.getColor(_mActivity,R.color.bg_color_f0faff));
        bgDrawable.setCornerRadius(6 * density);
        replyCountView.setBackground(bgDrawable);

        replyCountView.setVisibility(View.GONE);

        // Example: with density 2.0 the bar is 96 px tall; the content container gets the same
        // bottom margin so the last list rows are not covered by the bar pinned at the bottom.
        int headerHeightInt = (int) (48 * density);
        FrameLayout.LayoutParams contentParams0 = new FrameLayout.LayoutParams(-1, -1);
        contentParams0.setMargins(0, 0, 0, headerHeightInt);
        contentContainer.setLayoutParams(contentParams0);

        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(-1, headerHeightInt);
        headerParams.gravity = Gravity.BOTTOM;
        headerContainer.addView(headerView, headerParams);

        replyButton.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
    }

    //获取回复列表
    private void getMoreReplyList() {
        if (mViewModel != null) {
            // The next page is recorded only once it arrives, so the first load-more after a
            // refresh requests page 2.
            final int nextPage = pageIndex + 1;
            // nextPage is final, so the callback commits the same number it requested even if
            // pageIndex changes before the response arrives.
            mViewModel.loadReplyPage(this.commentId, nextPage, pageSize, new HttpCallback<AuditReplyListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditReplyListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            // pageIndex advances only on an OK state; otherwise it stays, so the
                            // next load-more asks for the same page again.
                            pageIndex = nextPage;
                            if (data.getData() != null) {
                                addAllData(data.getData());
                                // A page shorter than getPageCount ends paging: 7 replies against
                                // a page size of 10 sets pageIndex to -1, and onLoadMore then
                                // returns early.
                                if (data.getData().size() < getPageCount()) {
                                    pageIndex = -1;
                                }
                            } else {
                                // A null list also ends paging and tells the base list there is no
                                // more.
                                pageIndex = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        } else {
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    //获取 回复详情 评论详情
    private void getNetWorkData() {
        if (mViewModel != null) {
            // Reset before the request, so a load-more that follows computes page 2.
            pageIndex = 1;
            mViewModel.loadCommentInfo(this.commentId, new HttpCallback<AuditCommentInfoVo>() {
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
                                // Type 0 titles the screen with the game name; type 1 hides that
                                // bar and shows the user icon and nickname from community_info in
                                // a header instead.
                                if (commentLayoutType == 0) {
                                    //游戏返回TitleBar
                                    initActionBackBarAndTitle(data.getData().getGamename());
                                } else if (commentLayoutType == 1) {
                                    //隐藏游戏返回TitleBar， 添加 用户信息 Header
                                    hideActionBackBarAndTitle();
                                    if (data.getData().getCommunity_info() != null) {
                                        addUserHeader(data.getData().getCommunity_info().getUser_icon(), data.getData().getCommunity_info().getUser_nickname());
                                    }
                                }

                                // The count badge appears only for a positive reply count; zero or
                                // less hides it.
                                if (data.getData().getReply_count() > 0) {
                                    replyCountView.setText(String.valueOf(data.getData().getReply_count()));
                                    replyCountView.setVisibility(View.VISIBLE);
                                } else {
                                    replyCountView.setVisibility(View.GONE);
                                }

                                // me_like equal to 1 shows the selected icon and disables the
                                // icon; any other value shows the normal icon and enables it.
                                if (data.getData().getMe_like() == 1) {
                                    likeIcon.setImageResource(R.mipmap.ic_comment_praise_select);
                                    likeIcon.setEnabled(false);
                                } else {
                                    likeIcon.setImageResource(R.mipmap.ic_comment_praise);
                                    likeIcon.setEnabled(true);
                                }

                                // The list is rebuilt in order: the comment first, carrying
                                // commentLayoutType, then its replies or an empty-data item.
                                clearData();

                                data.getData().setComment_layout_type(commentLayoutType);
                                addData(data.getData());

                                if (data.getData().getReply_list() != null) {
                                    addAllData(data.getData().getReply_list());
                                } else {
                                    // With no reply list, an empty-data item follows the comment
                                    // and paging is closed.
                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                    setListNoMore(true);
                                }

                                notifyData();
                            }
                        } else {
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void addUserHeader(String headerIcon, String username) {
        View userView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_audit_community_forum_detail_title_bar, null);

        ImageView backBtn = userView.findViewById(R.id.iv_back);
        TextView titleTv = userView.findViewById(R.id.tv_title);
        ImageView userIcon = userView.findViewById(R.id.iv_user_icon);
        TextView userNameTv = userView.findViewById(R.id.tv_username);

        // The header gets its own status bar layout here; isAddStatusBarLayout returns false for
        // this same type 1.
        addStatusBarLayout(userView);

        backBtn.setOnClickListener(view -> onBackClick(view));

        ImageLoader2.load(_mActivity,
                headerIcon,
                userIcon,
                R.mipmap.ic_user_login,
                3,
                R.color.title_bar_collapsed
        );

        userNameTv.setText(username);

        userView.setBackgroundColor(ColorUtils.getColor(_mActivity, R.color.title_bar_collapsed));

        // Each successful type 1 load calls this, so the previous header is removed first and only
        // one stays on screen.
        if (userHeaderView != null) {
            mFlListFixTop.removeView(userHeaderView);
        }
        userHeaderView = userView;
        mFlListFixTop.addView(userView);
    }

    private void onBackClick(View view) {
        pop();
    }

    private void onPopupDismiss(DialogInterface dialogInterface) {
        // Emptying the input means text typed for one target is not carried over to the next time
        // the popup opens.
        replyInput.getText().clear();
        hideSoftInput();
    }

    public static ReplyDetailFragment newInstance(int commentLayoutType, String commentId) {
        ReplyDetailFragment fragment = new ReplyDetailFragment();
        Bundle args = new Bundle();
        // initView reads these back under the same keys, type and cid.
        args.putInt("type", commentLayoutType);
        args.putString("cid", commentId);
        fragment.setArguments(args);
        return fragment;
    }

    //评论详情，type = 0
    public static ReplyDetailFragment newInstance(String commentId) {
        // Shortcut for layout type 0, the title-bar layout.
        return newInstance(0, commentId);
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        // Type 1 returns false; type 0 and any other value return true.
        if (commentLayoutType == 0) {
            return true;
        } else if (commentLayoutType == 1) {
            return false;
        }
        return true;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are read before super.initView, so any hook the base setup calls, such as
        // isAddStatusBarLayout, already sees the requested type; without arguments the type stays
        // 0 and commentId stays null.
        if (getArguments() != null) {
            commentLayoutType = getArguments().getInt("type", commentLayoutType);
            commentId = getArguments().getString("cid");
        }
        super.initView(savedInstanceState);
        bindView();
        // The comment id serves as the title until a type 0 load replaces it with the game name.
        initActionBackBarAndTitle(this.commentId);
        // setCommentReply calls the same setRefresh after a successful post.
        setRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reply:
                if (checkAuditLogin()) {
                    // An empty rid addresses the comment itself; replyComment sets a reply's rid
                    // instead.
                    replyRid = "";
                    showReplyPopup("向Ta请教");
                }
                break;

            case R.id.tv_send:
                if (checkAuditLogin()) {
                    // Checked on trimmed text: empty or longer than 150 characters gets a warning,
                    // and the popup stays open with its text.
                    String content = replyInput.getText().toString().trim();
                    if (TextUtils.isEmpty(content)){
                        ToastUtils.showWarning(_mActivity,"请输入内容");
                        return;
                    }else if (content.length() > 150){
                        ToastUtils.showWarning(_mActivity,"亲，字数超过了~");
                        return;
                    }
                    setCommentReply(content);
                } else {
                    // Without a login the popup is closed, which also clears its input through
                    // onPopupDismiss.
                    if (replyPopup != null && replyPopup.isShowing()) {
                        replyPopup.dismiss();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // -1 means the last page is already loaded, so nothing is requested.
        if (pageIndex < 0){
            return;
        }
        getMoreReplyList();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // Each list item type gets its own holder, covering the comment, each reply and the empty
        // placeholder, and this fragment is attached under the btn_more id so holders have a
        // reference to it.
        return new MultiTypeAdapter.Builder<>()
                .bind(AuditCommentVo.class, new AuditCommentHolder(_mActivity))
                .bind(AuditReplyInfoVo.class, new AuditReplyHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.btn_more, this);
    }

    @Override
    public int getPageCount() {
        // Same value as pageSize, so a page with fewer than 10 replies counts as the last.
        return pageSize;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Retrying from the base state view reloads everything, as a pull refresh does.
        getNetWorkData();
    }

    //对评论回复
    public void replyComment(AuditReplyInfoVo replyInfoVo) {
        // Needs a login and a reply with community_info; otherwise nothing happens. The hint names
        // the user being answered.
        if (checkAuditLogin() && replyInfoVo != null && replyInfoVo.getCommunity_info() != null) {
            replyRid = replyInfoVo.getRid();
            showReplyPopup("回复：" + replyInfoVo.getCommunity_info().getUser_nickname());
        }
    }

    private void showReplyPopup(String title) {
        // Dialog, input, watcher and send listener are created once; later calls only change the
        // hint and show it again.
        if (replyPopup == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.popup_layout_reply_input, null);
            replyPopup = new CenterDialog(_mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            replyInput = view.findViewById(R.id.et_reply_content);
            sendButton = view.findViewById(R.id.tv_send);

            replyInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    // Example: pasting 160 characters keeps the first 149 of the trimmed text,
                    // moves the cursor to the end and warns; setText runs this watcher again, but
                    // 149 is not above 149, so it stops there.
                    String text = replyInput.getText().toString().trim();
                    if (text.length() > 149){
                        replyInput.setText(text.substring(0,149));
                        replyInput.setSelection(replyInput.getText().toString().length());
                        ToastUtils.showWarning(_mActivity,"亲，字数超过啦~");
                    }
                    // Send is enabled only while the trimmed text is non-empty, so whitespace
                    // alone keeps it disabled and grey.
                    if (text.length() == 0){
                        sendButton.setEnabled(false);
                        sendButton.setTextColor(ColorUtils.getColor(_mActivity,R.color.text_color_bbbbbb));
                    }else{
                        sendButton.setEnabled(true);
                        sendButton.setTextColor(ColorUtils.getColor(_mActivity,R.color.text_color_0070db));
                    }
                }
            });
            sendButton.setOnClickListener(this);
            replyPopup.setOnDismissListener(dialogInterface -> onPopupDismiss(dialogInterface));

            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(ColorUtils.getColor(_mActivity,R.color.bg_color_f5f5f5));
            bgDrawable.setCornerRadius(18 * density);
            bgDrawable.setStroke((int) (1 * density), ColorUtils.getColor(_mActivity,R.color.line_color_d9d9d9));

            replyInput.setBackground(bgDrawable);
        }
        replyInput.setHint(title);

        showSoftInput(replyInput);
        replyPopup.show();
    }

    private void setCommentReply(String content){
        if (mViewModel != null){
            ((AuditReplyViewModel)mViewModel).postReply(commentId, replyRid, content, new HttpCallback(){
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null){
                        if (data.isStateOK()){
                            ToastUtils.showSuccess(_mActivity,"回复成功");
                            // On success the screen reloads and the popup closes, emptying the
                            // input; a non-OK state shows the server message and keeps the popup
                            // and its text.
                            setRefresh();
                            if (replyPopup != null && replyPopup.isShowing()) {
                                replyPopup.dismiss();
                            }
                        }else {
                            ToastUtils.show(_mActivity,data.getMsg());
                        }
                    }
                }
            });
        }
    }

}
