/*
 * A customer-service chat for either channel. The is_vip argument set by newInstance picks the
 * title and goes with every view-model call. A refresh loads the whole conversation, replaces the
 * rows and scrolls to the last one; load-more is off. Sending trims the input, rejects empty text,
 * requires a login and posts through the view model. On success it clears the input and refreshes.
 * Each message is one text row, placed at the start when it is from customer service and at the
 * end otherwise.
 */
package com.quavizo.app.core.view.kefu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branelix.games.R;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.kefu.KefuChatListVo;

import http.HttpCallback;
import utils.ToastUtils;
import viewmodel.KefuViewModel;

/**
 * Chat with customer service (VIP or ordinary): the conversation, oldest first, customer service's
 * messages on the left and the user's on the right, and an input bar; sending needs a login and
 * reloads the conversation.
 */
public class KefuChatFragment extends BaseListFragment<KefuViewModel> {
    private EditText input;

    public static KefuChatFragment newInstance(boolean isVip) {
        Bundle args = new Bundle();
        args.putBoolean("is_vip", isVip);
        KefuChatFragment fragment = new KefuChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isVip() {
        // Missing arguments read as the ordinary channel.
        return getArguments() != null && getArguments().getBoolean("is_vip");
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .bind(KefuChatListVo.DataBean.class, new MessageHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle(isVip() ? "VIP客服" : "在线客服");
        // The whole conversation comes in one reply, so there are no further pages.
        setLoadingMoreEnabled(false);
        // Inflated against mFlListBottom for its layout params but not attached; the bar is added
        // explicitly below.
        View bar = LayoutInflater.from(_mActivity).inflate(R.layout.layout_kefu_chat_input, mFlListBottom, false);
        input = bar.findViewById(R.id.et_kefu_chat_input);
        bar.findViewById(R.id.btn_kefu_chat_send).setOnClickListener(v -> send());
        mFlListBottom.addView(bar);
        mFlListBottom.setVisibility(View.VISIBLE);
        // Shown as loaded straight away; the rows arrive with the first refresh.
        showSuccess();
    }

    @Override
    protected void lazyLoad() {
        setRefresh();
    }

    @Override
    protected void onAuditUserReLogin() {
        // Reloads the conversation after the user logs in again.
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (mViewModel == null) return;
        mViewModel.getKefuChatList(isVip(), new HttpCallback<KefuChatListVo>() {
            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(KefuChatListVo data) {
                // A null or error reply leaves the current rows as they are, with no message.
                if (data != null && data.isStateOK()) {
                    setData(data.getData());
                    // For example, 5 messages scroll to position 4; an empty list clamps to 0.
                    mRecyclerView.scrollToPosition(Math.max(mAdapter.getItemCount() - 1, 0));
                }
            }
        });
    }

    private void send() {
        // Surrounding spaces are dropped, so "  hi " sends "hi" and input of only spaces counts as
        // empty.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(_mActivity, "请输入内容");
            return;
        }
        // The empty check runs first, so empty input gives a toast without a login prompt.
        if (mViewModel == null || !checkLogin()) return;
        mViewModel.sendKefuChatMessage(isVip(), content, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null && data.isStateOK()) {
                    // The input is cleared only on success, so after a failed send the text stays
                    // for another try.
                    input.setText("");
                    setRefresh();
                } else if (data != null) {
                    ToastUtils.show(_mActivity, data.getMsg());
                }
            }
        });
    }

    private static class MessageHolder extends BaseItemHolder<KefuChatListVo.DataBean, SparseViewHolder> {
        MessageHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_kefu_text;
        }

        @Override
        public SparseViewHolder createViewHolder(View itemView) {
            return new SparseViewHolder(itemView);
        }

        @Override
        protected void onBindViewHolder(SparseViewHolder holder, KefuChatListVo.DataBean data) {
            TextView text = holder.findViewById(R.id.tv_name);
            // is_kefu 1 places the message at the start; any other value places it at the end.
            text.setGravity(data.getIs_kefu() == 1 ? Gravity.START : Gravity.END);
            text.setText(data.getContent());
        }
    }
}
