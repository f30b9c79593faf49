/*
 * Shows how many comments, answers and praises a user has received, either for the logged-in
 * viewer or for the uid passed in the arguments. initView reads the arguments, binds the views and
 * calls initData, which asks the view model for the user's community data. showCommunityStats then
 * writes each count into its TextView, stores the same count as its layout's tag and attaches
 * click handlers that read that tag back. Pull-to-refresh and re-login run the same fetch again.
 * When the host is Audit2MainActivity, start and startFragment open new screens in
 * FragmentHolderActivity instead.
 */
package app.audit.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.auth.R;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;

import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment;


import http.HttpCallback;

import utils.ToastUtils;

import viewmodel.AuditViewModel;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

public class MessageCenterFragment extends BaseFragment<AuditViewModel> {

    /**
     * Defaults to true, so a fragment created without arguments shows the logged-in user's stats.
     * On the own page, userId is overwritten with the session uid before every fetch.
     */
    private boolean isSelfPage = true;
    private int userId;

    private SwipeRefreshLayout refreshLayout;

    private TextView commentCountText;//被点评
    private TextView answerCountText;//被问答
    private TextView praiseCountText;//被点赞
    private LinearLayout commentLayout;
    private LinearLayout answerLayout;
    private LinearLayout praiseLayout;

    /**
     * Reruns the full fetch. The spinner is stopped either in the request's onAfter or by the
     * early-exit branch of getCommunityUserData.
     */
    private void onRefresh() {
        initData();
    }

    /**
     * Casting the tag to int needs the Integer tag set in showCommunityStats. Until that runs,
     * this handler is not attached. On the viewer's own page it opens the own comment centre and replaces
     * userId with the logged-in uid. Otherwise it only toasts the count.
     */
    private void onCommentClick(String userNickname, View v) {
        if (checkAuditLogin()) {
            if (isSelfPage && UserSession.getInstance().getUserInfo() != null) {
                userId = UserSession.getInstance().getUserInfo().getUid();
                startFragment(AopMyCommentCenterFragment.newInstance(0, 1));
            } else {
                int tag = (int) v.getTag();
                if (tag > 0) {
                    ToastUtils.showToast(_mActivity, "TA有" + tag + "个点评哦");
                } else {
                    ToastUtils.showToast(_mActivity, "暂未点评");
                }
            }
        }
    }

    /**
     * Mirrors onCommentClick, but passes 0 and 1 to newInstance where the comment handler passes 1
     * and 1, and uses answer-specific toasts. It depends on the same Integer tag set in
     * showCommunityStats.
     */
    private void onAnswerClick(View v) {
        if (checkAuditLogin()) {
            if (isSelfPage && UserSession.getInstance().getUserInfo() != null) {
                userId = UserSession.getInstance().getUserInfo().getUid();
                startFragment(AopMyCommentCenterFragment.newInstance(1, 1));
            } else {
                int tag = (int) v.getTag();
                if (tag > 0) {
                    ToastUtils.showToast(_mActivity, "TA有" + tag + "个问答哦");
                } else {
                    ToastUtils.showToast(_mActivity, "暂未问答");
                }
            }
        }
    }

    /**
     * Has no own-page branch, so it only toasts, on any page. For example, a tag of 3 shows
     * "被赞3次，真棒！" and a tag of 0 shows the not-yet toast.
     */
    private void onPraiseClick(View v) {
        if (checkAuditLogin()) {
            int tag = (int) v.getTag();
            if (tag > 0) {
                ToastUtils.showToast(_mActivity, "被赞" + tag + "次，真棒！");
            } else {
                ToastUtils.showToast(_mActivity, "暂未收到赞哦~");
            }
        }
    }

    /**
     * Resets every count to "0" and removes the listeners. After this, tapping a layout does
     * nothing, not even the login check set up in bindViews. The tags keep their earlier values.
     */
    private void clearCommunityStats() {
        commentCountText.setText(String.valueOf(0));
        answerCountText.setText(String.valueOf(0));
        praiseCountText.setText(String.valueOf(0));
        commentLayout.setOnClickListener(null);
        answerLayout.setOnClickListener(null);
        praiseLayout.setOnClickListener(null);
    }

    /**
     * A null data argument changes nothing, so the previous counts stay visible, while a missing
     * stat clears them. The nickname is read once here and captured by the comment listener.
     */
    private void showCommunityStats(SubCommunityUserVo.DataBean data) {
        if (data != null) {
            SubCommunityUserVo.CommunityStatBean stat = data.getCommunity_stat();
            if (stat != null) {
                commentCountText.setText(String.valueOf(stat.getComment_verify_count()));
                answerCountText.setText(String.valueOf(stat.getAnswer_verify_count()));
                praiseCountText.setText(String.valueOf(stat.getBe_praised_count()));
                commentLayout.setTag(stat.getComment_verify_count());
                answerLayout.setTag(stat.getAnswer_verify_count());
                praiseLayout.setTag(stat.getBe_praised_count());
                String user_nickname = UserSession.getInstance().getUserInfo().getUser_nickname();
                commentLayout.setOnClickListener(v -> onCommentClick(user_nickname,v));
                answerLayout.setOnClickListener(v -> onAnswerClick(v));
                praiseLayout.setOnClickListener(v -> onPraiseClick(v));
            } else {
                clearCommunityStats();
            }
        }
    }

    /**
     * The first listeners only run the login check. They stay in place until a successful fetch
     * replaces them in showCommunityStats.
     */
    private void bindViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        answerLayout = findViewById(R.id.layout_answer);
        answerCountText = findViewById(R.id.tv_answerCount);
        commentLayout = findViewById(R.id.layout_comment);
        commentCountText = findViewById(R.id.tv_commentCount);
        praiseLayout = findViewById(R.id.layout_praise);
        praiseCountText = findViewById(R.id.tv_praiseCount);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(() -> onRefresh());
        commentLayout.setOnClickListener(v -> checkAuditLogin());
        answerLayout.setOnClickListener(v -> checkAuditLogin());
        praiseLayout.setOnClickListener(v -> checkAuditLogin());
    }

    /**
     * Sends a request only when the view model exists, checkAuditLogin returns true and the
     * session has user info. A null response clears the counts, while a response that is not OK
     * shows its message and leaves the old counts in place.
     */
    private void getCommunityUserData() {
        if (mViewModel != null) {
            if (checkAuditLogin()) {
                if (UserSession.getInstance().getUserInfo() != null) {
                    if (isSelfPage) {
                        userId = UserSession.getInstance().getUserInfo().getUid();
                    }
                    mViewModel.getCommunityUserData(userId, new HttpCallback<SubCommunityUserVo>() {
                        @Override
                        public void onSuccess(SubCommunityUserVo data) {
                            if (data != null) {
                                if (data.isStateOK()) {
                                    showCommunityStats(data.getData());
                                } else {
                                    ToastUtils.showError(data.getMsg());
                                }
                            } else {
                                clearCommunityStats();
                            }

                        }

                        // Stops the pull-to-refresh spinner for requests that were actually sent.
                        // The early return below skips the reset at the end of the method.
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            showSuccess();
                            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    });
                    // Returning here keeps the reset below for cases where no request was made.
                    return;
                }
            }
        }
        // Reached only when a precondition failed. No callback will run in that case, so the
        // spinner is stopped here.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void initData() {
        getCommunityUserData();
    }

    @Override
    public int getContentResId() {
        return R.id.layout_content_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_center_2;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Arguments are read before super.initView. A missing "uid" key makes getInt return 0, which
     * is then checked with isLoggedInUser. bindViews must run before initData so the fetch result
     * has views to write into.
     */
    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            userId = getArguments().getInt("uid");
            isSelfPage = UserSession.getInstance().isLoggedInUser(userId);
        }

        super.initView(state);

        // The back arrow is shown only when the host is not Audit2MainActivity.
        initActionBackBarAndTitle("我的消息",!(_mActivity instanceof Audit2MainActivity));

        showSuccess();

        bindViews();

        initData();
    }

    /**
     * Fetching again after re-login lets an own page pick up the new session uid.
     */
    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        initData();
    }

    /**
     * Inside Audit2MainActivity the target is cast to BaseFragment and routed through
     * startFragment. Anything that is not a BaseFragment fails that cast.
     */
    @Override
    public void start(ISupportFragment toFragment) {
        if (_mActivity instanceof Audit2MainActivity) {
            startFragment((BaseFragment) toFragment);
        } else {
            super.start(toFragment);
        }
    }

    /**
     * Inside Audit2MainActivity the fragment opens in FragmentHolderActivity rather than the
     * host's own stack. Every other host falls back to the base implementation.
     */
    @Override
    public void startFragment(BaseFragment toFragment) {
        if (_mActivity instanceof Audit2MainActivity) {
            FragmentHolderActivity.startFragmentInActivity((SupportActivity)_mActivity,toFragment);
        } else {
            super.startFragment(toFragment);
        }
    }
}
