/*
 * Shows one community user's profile page: a collapsible header with avatar, nickname, counters
 * and a follow button, above a paged comment list with two tabs. The target uid arrives in the
 * arguments. initView reads it, binds views, and starts both the profile request and the first
 * comment load. The first comment load comes from the first tab's simulated click. Header
 * scrolling drives the title bar's background alpha, the title text and whether pull-to-refresh is
 * allowed. pageIndex, commentFilter, tabType and commentRequestGeneration are shared between the
 * tab handlers, the load-more listener and the comment callbacks, and they decide which page is
 * fetched and which reply is kept.
 */
package community;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.sub.modle.SubCommunityInfoVo;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import java.util.List;

import http.HttpCallback;
import color.ColorUtils;
import app.audit.circle.AuditCommentAdapter;
import holder.EmptyDataHolder;
import imageloader.ImageLoader2;
import appbar.AppBarOffsetListener;
import utils.ScreenUtils;
import utils.ToastUtils;
import viewmodel.AuditViewModel;

/**
 * 社区个人主页
 */
public class CommunityUserFragment extends BaseFragment<AuditViewModel> {
    private SwipeRefreshLayout refreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView commentCountView;
    private TextView answerCountView;
    private TextView praiseCountView;
    private LinearLayout toolbarLayout;
    private RelativeLayout titleBarLayout;
    private ImageView backButton;
    private TextView titleView;
    private LinearLayout followButton;
    private TextView followText;
    private LinearLayout actionLayout;
    private RelativeLayout firstTabLayout;
    private TextView firstTabText;
    private View firstTabIndicator;
    /**
     * Shows the same comment verify count as commentCountView, placed on the first tab.
     */
    private TextView commentVerifyCountView;
    private RelativeLayout secondTabLayout;
    private TextView secondTabText;
    private View secondTabIndicator;
    /**
     * Shows the faxian count on the second tab.
     */
    private TextView faxianCountView;
    private XRecyclerView recyclerView;

    private MultiTypeAdapter adapter;

    /**
     * Looks up every view and wires all listeners. It then selects the first tab by simulating its
     * click. initList must run before that click, because the click leads to a comment request
     * whose callback fills the adapter.
     */
    private void bindViews() {
        refreshLayout = findViewById(R.id.refresh_layout);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        appBarLayout = findViewById(R.id.app_bar_layout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        avatarView = findViewById(R.id.image_view_user_avatar);
        nicknameView = findViewById(R.id.text_view_user_nickname);
        commentCountView = findViewById(R.id.text_view_comment_verify_count);
        answerCountView = findViewById(R.id.text_view_answer_verify_count);
        praiseCountView = findViewById(R.id.text_view_praise_count);
        toolbarLayout = findViewById(R.id.layout_toolbar);
        titleBarLayout = findViewById(R.id.layout_title_bar);
        backButton = findViewById(R.id.image_view_title_bar_back);
        titleView = findViewById(R.id.text_view_title_bar_title);
        followButton = findViewById(R.id.layout_title_bar_follow);
        followText = findViewById(R.id.action_follow);
        actionLayout = findViewById(R.id.layout_user_action_menu);
        firstTabLayout = findViewById(R.id.layout_first_tab);
        firstTabText = findViewById(R.id.text_view_first_tab);
        firstTabIndicator = findViewById(R.id.view_tab_indicator_left);
        commentVerifyCountView = findViewById(R.id.text_view_first_tab_count);
        secondTabLayout = findViewById(R.id.layout_second_tab);
        secondTabText = findViewById(R.id.text_view_second_tab);
        secondTabIndicator = findViewById(R.id.view_tab_indicator_right);
        faxianCountView = findViewById(R.id.text_view_second_tab_count);
        recyclerView = findViewById(R.id.recycler_view);

        //返回
        backButton.setOnClickListener(v -> pop());
        //头部滑动监听
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            // Fires on every header scroll step; offset is 0 when fully expanded and reaches minus
            // the total scroll range when fully collapsed.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                //刷新控制
                if (offset >= 0) {
                    // Pull-to-refresh is only allowed while the header is fully expanded, so a
                    // downward drag inside a partly collapsed header scrolls the header instead of
                    // starting a refresh.
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

                // 计算透明度,范围0-1
                float transparency = 1f * Math.abs(offset) / appBarLayout.getTotalScrollRange();
                // 转成两位的16进制透明度
                String alphaString = Integer.toHexString(Math.round(255 * transparency)).toUpperCase();
                // Pads a single hex digit so the colour string keeps the #AARRGGBB form. For
                // example, an offset of -150 with a range of 300 gives 0.5, then round(127.5) =
                // 128, then "80", then "#80FFFFFF". An offset of 0 gives "0", padded to "00",
                // which is fully transparent white.
                if (alphaString.length() == 1) {
                    alphaString = "0" + alphaString;
                }

                // 拼接出ARGB颜色格式,然后动态设置标题栏的颜色
                String color = "#" + alphaString + "FFFFFF";
                // Any parse failure is caught and printed, so a bad colour string only skips this
                // background update and scrolling goes on.
                try {
                    toolbarLayout.setBackgroundColor(Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The base listener is still called after the colour update; from the overrides
                // here, it reports the state changes handled in onStateChanged.
                super.onOffsetChanged(appBarLayout, offset);
            }

            /**
             * 在这里监听折叠/展开的状态
             */
            @Override
            public void onStateChanged(AppBarLayout appBarLayout,
                                       AppBarOffsetListener.OffsetState state) {
                // Fully expanded clears the title, fully collapsed shows the user's nickname, and
                // any partial position clears the title again.
                switch (state) {
                    case EXPANDED: {
                        //展开状态
                        setExpandedTitleView();
                        break;
                    }
                    case COLLAPSED: {
                        //折叠状态
                        setCollapsedTitleView();
                        break;
                    }
                    case IDLE: {
                        //中间状态
                        setTitle("");
                        break;
                    }
                }
            }
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(this::onPullRefresh);

        //初始化评论列表
        initList();

        //切换到第一个tab
        firstTabLayout.setOnClickListener(v -> {
            // Restyles the tabs, records the tab so reloadComments can pick the filter, then
            // restarts the list from page 1.
            selectFirstTab();
            this.tabType = 1;
            reloadComments();
        });
        //切换到第二个tab
        secondTabLayout.setOnClickListener(v -> {
            selectSecondTab();
            this.tabType = 2;
            reloadComments();
        });

        //默认选择第一个tab
        firstTabLayout.performClick();
    }

    /**
     * Filter value sent with each comment request; reloadComments sets it from tabType.
     */
    private int commentFilter;
    /**
     * 0 until the first tab click, then 1 or 2 for the selected tab; other values leave
     * commentFilter unchanged.
     */
    private int tabType = 0;

    /**
     * Starts the comment list over for the current tab. Raising the generation makes the callbacks
     * of any request still in flight ignore their replies. Tab 1 maps to filter 0 and tab 2 to
     * filter 100000.
     */
    private void reloadComments() {
        pageIndex = 1;
        commentRequestGeneration++;
        if (tabType == 1) {
            commentFilter = 0;
        } else if (tabType == 2) {
            commentFilter = 100000;
        }
        getCommentList();
    }

    /**
     * Requests the page held in pageIndex. It captures the generation and page at call time, so
     * the callback can tell a stale or out-of-order reply from the current one. Without a view
     * model nothing is sent, and no callback runs.
     */
    private void getCommentList() {
        if (mViewModel != null) {
            final int generation = commentRequestGeneration;
            final int requestPage = pageIndex;
            mViewModel.loadCommentList(
                    commentFilter,
                    friendUid,
                    pageIndex,
                    pageSize,
                    new HttpCallback<AuditCommentListVo>() {
                        // Set only when a current-generation reply with an OK state arrives;
                        // onAfter uses it to tell whether this page was actually consumed.
                        private boolean handled = false;

                        // Runs after every outcome, including stale, failed or non-OK replies, so
                        // the loading state and the load-more spinner are always cleared.
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            showSuccess();
                            recyclerView.loadMoreComplete();
                            // Rolls back a load-more that produced nothing, so the next load-more
                            // asks for the same page again. For example, if page 3 fails while
                            // pageIndex is still 3, pageIndex goes back to 2 and the next scroll
                            // requests 3. The page-1 case and the case where a reload has already
                            // reset pageIndex are left alone.
                            if (!handled && generation == commentRequestGeneration
                                    && requestPage > 1 && pageIndex == requestPage) {
                                pageIndex = requestPage - 1;
                            }
                        }

                        @Override
                        public void onSuccess(AuditCommentListVo data) {
                            // A reply from before the last reload is dropped, so switching tabs
                            // quickly cannot mix two tabs' comments.
                            if (generation != commentRequestGeneration) return;
                            if (data == null) return;
                            if (data.isStateOK()) {
                                handled = true;
                                List<AuditCommentVo> dataList = data.getData();
                                // An empty first page replaces the list with a single empty-state
                                // item. An empty later page sets pageIndex to -1, which makes
                                // onLoadMore stop asking until the next reload resets it to 1.
                                if (dataList == null || data.getData().isEmpty()) { //防止空指针
                                    if (requestPage == 1) { //如果还是第一页
                                        adapter.clear();
                                        adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                    } else {
                                        pageIndex = -1;
                                    }
                                    recyclerView.setNoMore(true);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (requestPage == 1) {
                                        adapter.clear();
                                    }
                                    adapter.addAllData(data.getData());
                                    adapter.notifyDataSetChanged();
                                    // A page shorter than pageSize (12) is taken as the last one;
                                    // for example, 7 items turn off load-more, while 12 leave it
                                    // on.
                                    recyclerView.setNoMore(data.getData().size() < pageSize);
                                }
                            } else {
                                ToastUtils.showError(_mActivity, data.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Pull-to-refresh reloads both the profile header and the comments of the current tab.
     */
    private void onPullRefresh() {
        refreshAll();
    }

    /**
     * 关注点击
     */
    private void onFollowClicked(View view) {
        // Follow changes only run for a logged-in audit user; otherwise checkAuditLogin decides
        // what happens.
        if (checkAuditLogin()) {
            toggleFollow(friendUid);
        }
    }

    /**
     * Uid of the profile being shown, read from the "friend_uid" argument and sent with the
     * profile, comment and follow requests.
     */
    private int friendUid;
    /**
     * Page to request next, starting at 1; -1 means the last page was reached and load-more is
     * blocked.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the server and used to detect the last page.
     */
    private int pageSize = 12;
    /**
     * Incremented on every reload so that replies to earlier comment requests are ignored.
     */
    private int commentRequestGeneration = 0;

    /**
     * Loads the profile header. onAfter stops the pull-to-refresh spinner whatever the outcome, so
     * a failed refresh does not leave it spinning.
     */
    private void initData() {
        if (mViewModel != null) {
            mViewModel.getCommunityUserData(friendUid, new HttpCallback<SubCommunityUserVo>() {
                @Override
                public void onSuccess(SubCommunityUserVo data) {
                    if (data == null) return;
                    if (data.isStateOK()) {
                        //初始化界面数据
                        showUserInfo(data.getData());
                    } else {
                        ToastUtils.showMessage(data.getMsg());
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Sets up the comment list with two row types, empty state and comment. The list's own
     * pull-refresh is turned off, because the SwipeRefreshLayout around the page handles refresh.
     */
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .bind(AuditCommentVo.class, new AuditCommentAdapter(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // do nothing
            }

            @Override
            public void onLoadMore() {
                // A negative pageIndex marks the end of the list, so no request is sent.
                if (pageIndex < 0) return;
                pageIndex++;
                getCommentList();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the fragment with the target uid stored in its arguments, so initView can read it
     * back when the fragment is created again.
     */
    public static CommunityUserFragment newInstance(int friendUid) {
        CommunityUserFragment fragment = new CommunityUserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("friend_uid", friendUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_community_user;
    }

    @Override
    public int getContentResId() {
        return R.id.coordinator_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        initData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // friendUid must be read before bindViews, because the simulated tab click in bindViews
        // already sends a comment request that uses it. Without arguments it stays 0.
        if (getArguments() != null) {
            friendUid = getArguments().getInt("friend_uid");
        }
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("");
        // Binding also triggers the first comment load; initData then loads the header separately.
        bindViews();
        initData();
    }

    /**
     * 刷新所有
     */
    private void refreshAll() {
        // Profile and comments are requested independently, and either may finish first.
        initData();
        reloadComments();
    }

    /**
     * 选择第一个tab
     */
    private void selectFirstTab() {
        // Bold text and a visible indicator mark the selected tab; selectSecondTab applies the
        // mirror image.
        firstTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        firstTabIndicator.setVisibility(View.VISIBLE);
        secondTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        secondTabIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * 选择第二个tab
     */
    private void selectSecondTab() {
        firstTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        firstTabIndicator.setVisibility(View.INVISIBLE);
        secondTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        secondTabIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Kept so the collapsed title bar can show the name after the profile has loaded; it is null
     * before then.
     */
    private String userNickname;

    /**
     * Follow state as last known to the page, used by toggleFollow to choose between follow and
     * unfollow.
     */
    private boolean isFriend = false;

    /**
     * 更新关注状态的按钮
     */
    private void updateFollowButton(boolean isFriend) {
        //关注按钮背景
        GradientDrawable followButtonBackgroundDrawable = new GradientDrawable();
        // Corner radius and stroke are given in dp and scaled by density; for example, at density
        // 3 the radius is 72 px and the stroke 3 px.
        float density = ScreenUtils.getDensity(_mActivity);
        followButtonBackgroundDrawable.setCornerRadius(24 * density);// 设置边框圆角弧度
        // The followed style has no leading icon and uses the followed colours with the text
        // "已关注". The unfollowed style shows the add-friend icon and the accent colour with "关注".
        if (isFriend) {
            followButtonBackgroundDrawable.setStroke((int) (1 * density),
                    ColorUtils.getColor(_mActivity, R.color.followed_stroke));// 设置边框宽度和颜色
            followText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            followText.setTextColor(ColorUtils.getColor(_mActivity, R.color.followed_text));
            followText.setText("已关注");
        } else {
            followButtonBackgroundDrawable.setStroke((int) (1 * density),
                    ColorUtils.getColor(_mActivity, R.color.follow_accent));// 设置边框宽度和颜色
            followText.setCompoundDrawablesWithIntrinsicBounds(
                    _mActivity.getResources().getDrawable(R.mipmap.audit_ic_add_friend),
                    null, null, null);
            followText.setTextColor(ColorUtils.getColor(_mActivity, R.color.follow_accent));
            followText.setText("关注");
        }
        followButton.setBackground(followButtonBackgroundDrawable);
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo(SubCommunityUserVo.DataBean dataBean) {
        // Without a data bean nothing on screen changes.
        if (dataBean == null) return;
        //界面数据
        SubCommunityInfoVo info = dataBean.getCommunity_info();
        // The follow click listener is only attached once community info has arrived, so the
        // button does nothing before that.
        if (info != null) {
            //用户头像
            ImageLoader2.load(
                    _mActivity,
                    info.getUser_icon(),
                    avatarView,
                    R.mipmap.ic_user_login
            );
            //用户昵称
            userNickname = info.getUser_nickname();
            nicknameView.setText(userNickname);

            //是否已经关注用户
            this.isFriend = info.isFriend();

            //关注按钮状态
            updateFollowButton(isFriend);
            //点击事件
            followButton.setOnClickListener(this::onFollowClicked);
        }
        // Both commentCountView and commentVerifyCountView receive the comment verify count.
        SubCommunityUserVo.CommunityStatBean stat = dataBean.getCommunity_stat();
        if (stat != null) {
            //评论验证次数
            commentCountView.setText(String.valueOf(stat.getComment_verify_count()));
            //回答验证次数
            answerCountView.setText(String.valueOf(stat.getAnswer_verify_count()));
            //被赞次数
            praiseCountView.setText(String.valueOf(stat.getBe_praised_count()));
            //评论验证次数
            commentVerifyCountView.setText(String.valueOf(stat.getComment_verify_count()));
            //发现列表次数
            faxianCountView.setText(String.valueOf(stat.getFaxian_count()));
        }
    }

    /**
     * 显示折叠后的标题
     */
    private void setCollapsedTitleView() {
        toolbarLayout.setBackgroundColor(ColorUtils.getColor(_mActivity, R.color.title_bar_collapsed));
        // Status bar value used while collapsed; the expanded state passes a different value.
        setStatusBar(-3355444);
        setTitle(userNickname);
    }

    /**
     * 显示展开的标题
     */
    private void setExpandedTitleView() {
        // Restores the expanded header look and clears the title, which the collapsed state had
        // set to the nickname.
        toolbarLayout.setBackgroundColor(ColorUtils.getColor(_mActivity, R.color.title_bar_expanded));
        setStatusBar(13421772);
        setTitle("");
    }

    /**
     * 关注/取消关注用户
     */
    public void toggleFollow(int friendUid) {
        // The action code sent depends on isFriend at the moment of the click. The local state
        // changes only after a reply with an OK state, so a failed request leaves the button as it
        // was.
        if (mViewModel != null) {
            // 1-关注, 2-取消关注
            final int action;
            if (isFriend) {
                action = 2;
            } else {
                action = 1;
            }
            mViewModel.setFriendStatus(
                    friendUid,
                    action,
                    new HttpCallback() {
                        @Override
                        public void onSuccess(BaseVo data) {
                            if (data == null) return;
                            if (data.isStateOK()) {
                                // The button is redrawn from the action that was sent, and
                                // isFriend is then flipped to match it.
                                updateFollowButton(action == 1);
                                isFriend = !isFriend;
                                ToastUtils.showSuccess(
                                        _mActivity,
                                        action == 1 ? "关注成功" : "已取消关注"
                                );
                            } else {
                                ToastUtils.showError(_mActivity, data.getMsg());
                            }
                        }
                    }
            );
        }
    }
}
