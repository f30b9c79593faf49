/*
 * Two lists back two RecyclerViews: signDays in a seven-column grid and tasks in a vertical list.
 * Each is refilled in place and redrawn with notifyDataSetChanged. lazyLoad fetches both; signing
 * in fetches the sign data again, and a task action fetches both. Only the sign request sets the
 * page state, so a failed task list leaves the page showing old or no tasks. Signing in and task
 * actions stop when checkLogin returns false.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskInfoVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoV2Vo;
import com.quavizo.app.core.data.model.community.task.TaskSignResultVo;

import java.util.ArrayList;
import java.util.List;

import http.HttpCallback;
import task.adapter.TaskListAdapter;
import task.adapter.TaskSignAdapter;
import utils.ToastUtils;
import viewmodel.GameWelfareViewModel;

/**
 * Welfare / task centre (module 26, also opened from the VIP centre): the week of daily sign-in
 * with its rewards and the sign button, and the newbie tasks. Tapping a task marks it done, then
 * takes its reward; each change reloads the page from the server.
 */
public class AopTaskCenterFragment extends BaseFragment<GameWelfareViewModel> {
    /**
     * Refilled in place because signAdapter was built with this same list.
     */
    private final List<TaskSignInfoV2Vo.DataBean.SignListBean> signDays = new ArrayList<>();
    /**
     * Likewise built into taskAdapter; the row click handler also indexes into it.
     */
    private final List<TaskInfoVo> tasks = new ArrayList<>();
    private TaskSignAdapter signAdapter;
    private TaskListAdapter taskAdapter;
    private TextView integralText;
    private TextView signDaysText;
    private Button signButton;

    /** isMainTab: shown as a main tab (no back button) rather than opened over another page. */
    public static AopTaskCenterFragment newInstance(boolean isMainTab) {
        Bundle args = new Bundle();
        args.putBoolean("is_main_tab", isMainTab);
        AopTaskCenterFragment fragment = new AopTaskCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aop_task_center;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // False when there are no arguments, which shows the back button.
        boolean isMainTab = getArguments() != null && getArguments().getBoolean("is_main_tab");
        initActionBackBarAndTitle("福利中心", !isMainTab);
        integralText = findViewById(R.id.tv_task_integral);
        signDaysText = findViewById(R.id.tv_task_sign_days);
        signButton = findViewById(R.id.btn_task_sign);
        signButton.setOnClickListener(v -> userSign());

        RecyclerView signView = findViewById(R.id.rv_task_sign);
        // Seven columns, one per day of the sign-in week.
        signView.setLayoutManager(new GridLayoutManager(_mActivity, 7));
        signAdapter = new TaskSignAdapter(_mActivity, signDays);
        signView.setAdapter(signAdapter);

        RecyclerView taskView = findViewById(R.id.rv_task_list);
        taskView.setLayoutManager(new LinearLayoutManager(_mActivity));
        taskAdapter = new TaskListAdapter(_mActivity, tasks);
        taskView.setAdapter(taskAdapter);
        // The adapter has no click handling of its own: each row gets it when attached.
        taskView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    // The position can be -1 or out of range after a reload, hence the range check
                    // before indexing tasks.
                    int position = taskView.getChildAdapterPosition(v);
                    if (position >= 0 && position < tasks.size()) {
                        onTaskClick(tasks.get(position));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // The two requests run independently; neither waits for the other.
        getSignData();
        getTaskList();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // The sign-in data needs a login: the retry asks for one first.
        checkLogin();
        // checkLogin's result is not used here, so the load runs either way.
        lazyLoad();
    }

    @Override
    protected void onAuditUserReLogin() {
        // After a re-login both lists are fetched again for the new user.
        lazyLoad();
    }

    private void getSignData() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getSignDataV2(new HttpCallback<TaskSignInfoV2Vo>() {
            @Override
            public void onFailure(String message) {
                // Only this request switches the page to its error state.
                showErrorTag1();
            }

            @Override
            public void onSuccess(TaskSignInfoV2Vo data) {
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    // A reply without data also counts as an error, showing its message or none.
                    showErrorMessage(data == null ? null : data.getMsg());
                    return;
                }
                showSuccess();
                TaskSignInfoV2Vo.DataBean info = data.getData();
                // Only 1 counts as signed; any other value keeps the button active.
                boolean signedToday = info.getToday_sign() == 1;
                integralText.setText("积分余额：" + info.getIntegral());
                signDaysText.setText("已累计签到" + info.getSign_days() + "天");
                // Disabled once signed, so a second tap cannot send another request.
                signButton.setEnabled(!signedToday);
                signButton.setText(signedToday ? "今日已签到" : "签到");
                signDays.clear();
                // A missing sign list leaves the grid empty.
                if (info.getSign_list() != null) {
                    signDays.addAll(info.getSign_list());
                }
                signAdapter.notifyDataSetChanged();
            }
        });
    }

    private void userSign() {
        // Stops before any request when checkLogin returns false.
        if (mViewModel == null || !checkLogin()) {
            return;
        }
        // Paired with loadingComplete in onAfter.
        loading();
        mViewModel.userSignV2(new HttpCallback<TaskSignResultVo>() {
            @Override
            public void onAfter() {
                loadingComplete();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            public void onSuccess(TaskSignResultVo data) {
                // A null reply shows nothing and leaves the page as it was.
                if (data == null) {
                    return;
                }
                // A refused sign-in shows the server's message; the sign data is reloaded either
                // way, so the button matches the server.
                ToastUtils.show(_mActivity, data.isStateOK() ? "签到成功" : data.getMsg());
                getSignData();
            }
        });
    }

    private void getTaskList() {
        if (mViewModel == null) {
            return;
        }
        mViewModel.getTaskNewData(new HttpCallback<TaskItemVo>() {
            @Override
            public void onSuccess(TaskItemVo data) {
                // On a bad reply the old task rows stay as they were.
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    return;
                }
                tasks.clear();
                for (TaskInfoVo task : data.getData()) {
                    // For example, integral 10 gives "+10积分". Status 0 appends 去完成, status 1
                    // appends 领取奖励, and any other status shows only 已领取.
                    String reward = "+" + task.getIntegral() + "积分";
                    if (task.getStatus() == 0) {
                        task.setTaskTag(reward + "  去完成");
                    } else if (task.getStatus() == 1) {
                        task.setTaskTag(reward + "  领取奖励");
                    } else {
                        task.setTaskTag("已领取");
                    }
                    // Status 2 gets the signed icon; every other status gets the unsigned one.
                    task.setIconRes(task.getStatus() == 2 ? R.mipmap.ic_task_sign_signed : R.mipmap.ic_task_sign_unsign);
                    tasks.add(task);
                }
                taskAdapter.notifyDataSetChanged();
            }
        });
    }

    /** Not done: marks it done; done: takes the reward (the integral balance then changes). */
    private void onTaskClick(TaskInfoVo task) {
        if (mViewModel == null || !checkLogin()) {
            return;
        }
        // Status 2 means already claimed, so no request is sent.
        if (task.getStatus() == 2) {
            ToastUtils.show(_mActivity, "奖励已领取");
            return;
        }
        // One callback serves both requests; on success both lists reload, so task status and
        // balance update.
        HttpCallback<BaseVo> callback = new HttpCallback<BaseVo>() {
            @Override
            public void onFailure(String message) {
                ToastUtils.show(_mActivity, message);
            }

            @Override
            public void onSuccess(BaseVo data) {
                // A null reply is ignored without a reload.
                if (data == null) {
                    return;
                }
                ToastUtils.show(_mActivity, data.getMsg());
                getTaskList();
                getSignData();
            }
        };
        // Status 0 goes to getKnowTaskReward; 1 and any other status except 2 go to getTaskReward.
        if (task.getStatus() == 0) {
            mViewModel.getKnowTaskReward(task.getTid(), callback);
        } else {
            mViewModel.getTaskReward(task.getTid(), callback);
        }
    }
}
