/*
 * Shows a two-tab message screen and also drives its own pull-to-refresh list, which loads either
 * the getKefuMessageData feed or the getCommentMessages feed, chosen by messageType. initView
 * calls bindView, which builds the list and adapter in initList, requests page 1 in initData, then
 * attaches or reuses the two child tab fragments and wires the tab buttons. Both request callbacks
 * share pageNum, adapter and messageList: page 1 replaces the adapter contents, later pages
 * append, and an empty later page ends paging. The tab handlers change only messageType, label
 * colours and child visibility; the next refresh picks up the new type.
 */
package message;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.core.data.model.message.InteractiveMessageListVo;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.branelix.games.R;

import preference.PreferenceStore;

import http.HttpCallback;

import holder.EmptyDataHolder;

import utils.ToastUtils;

import messagedata.MessageItem;

import account.UserManager;

import message.adapter.InteractiveMessageAdapter;
import message.adapter.SystemMessageAdapter;

import viewmodel.MessageViewModel;

import constants.StateEventKeys;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends BaseFragment<MessageViewModel> {

    private XRecyclerView messageList;

    /**
     * Holds "system" or "interact", set by the tab handlers; any value other than "system" sends
     * requests to getCommentMessages.
     */
    private String messageType = "system";

    /**
     * 1 means the next response replaces the list; it is set to -1 when a later page comes back
     * empty, and every refresh path resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Only the comment request receives this size; getKefuMessageData is given the page number
     * alone.
     */
    private int pageSize = 12;

    protected MultiTypeAdapter adapter;

    @Override
    public int getContentResId() {
        return R.id.page_content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_center;
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.MESSAGE_CENTER;
    }

    @Override
    protected String getUmengPageName() {
        return "消息页";
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        bindView();
        initActionBackBarAndTitle("我的消息");
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Resetting to page 1 makes the callback clear the adapter instead of appending to stale
        // rows.
        pageNum = 1;
        if (messageType.equals("system")) {
            getKefuMessageData();
        } else {
            getCommentMessages();
        }
    }

    private void bindView() {
        messageList = findViewById(R.id.xrv_system_list);
        // initList must run before initData, because the request callbacks write into adapter and
        // messageList.
        initList();
        initData();
        // Looking up the children by tag reuses instances the fragment manager restored after
        // recreation, so a second copy is not added to the container.
        MessageListFragment restoredSystem = (MessageListFragment) getChildFragmentManager().findFragmentByTag("system_tab");
        InteractiveMessageFragment restoredInteractive = (InteractiveMessageFragment) getChildFragmentManager().findFragmentByTag("interact_tab");
        MessageListFragment systemFragment = restoredSystem != null ? restoredSystem : MessageListFragment.newInstance();
        InteractiveMessageFragment interactiveFragment = restoredInteractive != null ? restoredInteractive : InteractiveMessageFragment.newInstance(2);
        // Both child fragments are added to R.id.container in one transaction, unless they were
        // restored. Tab clicks then only switch between these two instances instead of creating
        // new ones.
        if (restoredSystem == null || restoredInteractive == null) {
            getChildFragmentManager().beginTransaction().add(R.id.container, systemFragment, "system_tab").add(R.id.container, interactiveFragment, "interact_tab").show(systemFragment).hide(interactiveFragment).commit();
        } else {
            // With both children restored, only visibility is reset, so the system tab is shown
            // first, matching the default messageType.
            getChildFragmentManager().beginTransaction().show(systemFragment).hide(interactiveFragment).commit();
        }
        // The lambdas capture the instances obtained above, so every tab click acts on the same
        // pair of fragments.
        findViewById(R.id.btn_system_tab).setOnClickListener(v -> this.onSystemTabClicked(systemFragment, interactiveFragment, v));
        findViewById(R.id.btn_interact_tab).setOnClickListener(v -> this.onInteractTabClicked(interactiveFragment, systemFragment, v));
    }

    private void initData() {
        pageNum = 1;
        if (messageType.equals("system")) {
            getKefuMessageData();
        } else {
            getCommentMessages();
        }
    }

    /**
     * Builds a MultiTypeAdapter in which each item class gets its own holder: system beans,
     * converted MessageItem rows and the EmptyDataVo placeholder. This fragment is attached under
     * tag_fragment.
     */
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        messageList.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter.Builder<>()
                .bind(NewMessageListVo.MessageDateBean.class, new SystemMessageAdapter(_mActivity))
                .bind(MessageItem.class, new InteractiveMessageAdapter(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        messageList.setAdapter(adapter);
        messageList.setPullRefreshEnabled(true);
        // The list's own load-more trigger is off, so pull-to-refresh is the only gesture here
        // that starts a request.
        messageList.setLoadingMoreEnabled(false);
        messageList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                pageNum = pageNum + 1;
                if (messageType.equals("system")) {
                    getKefuMessageData();
                } else {
                    getCommentMessages();
                }
            }

            @Override
            public void onRefresh() {
                pageNum = 1;
                if (messageType.equals("system")) {
                    getKefuMessageData();
                } else {
                    getCommentMessages();
                }
            }
        });
    }

    /**
     * Switches messageType, highlights the system label and swaps child visibility. No request is
     * made here; the next refresh or state refresh uses the new type.
     */
    private void onSystemTabClicked(MessageListFragment systemFragment, InteractiveMessageFragment interactiveFragment, View v) {
        messageType = "system";
        ((TextView) findViewById(R.id.tv_system_tab)).setTextColor(Color.parseColor("#1B9DFE"));
        ((TextView) findViewById(R.id.tv_interact_tab)).setTextColor(Color.parseColor("#333333"));
        getChildFragmentManager().beginTransaction().show(systemFragment).hide(interactiveFragment).commit();

    }

    private void onInteractTabClicked(InteractiveMessageFragment interactiveFragment, MessageListFragment systemFragment, View v) {
        messageType = "interact";
        ((TextView) findViewById(R.id.tv_system_tab)).setTextColor(Color.parseColor("#333333"));
        ((TextView) findViewById(R.id.tv_interact_tab)).setTextColor(Color.parseColor("#1B9DFE"));
        getChildFragmentManager().beginTransaction().show(interactiveFragment).hide(systemFragment).commit();
    }


    /**
     * Requests interaction messages for pageNum and pageSize. onAfter shows the page content and
     * stops both list indicators. A null response is ignored, and a response whose state is not OK
     * shows its message as a toast.
     */
    private void getCommentMessages() {
        if (null != mViewModel) {
            mViewModel.getCommentMessages(pageNum, pageSize, new HttpCallback<InteractiveMessageListVo>() {

                @Override
                public void onBefore() {
                    super.onBefore();

                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(InteractiveMessageListVo data) {
                    refreshAndLoadMoreComplete();
                    if (null != data) {
                        if (data.isStateOK()) {
                            if (null != data.getData()) {
                                // Page 1 clears the adapter. An empty result leaves exactly one
                                // EmptyDataVo placeholder; otherwise the first item's id is stored
                                // and the items are converted before adding.
                                if (pageNum == 1) {
                                    adapter.clear();
                                    if (data.getData().size() == 0) {
                                        adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        InteractiveMessageListVo.DataBean bean = data.getData().get(0);
                                        // Writes the first returned item's id under
                                        // "interaction_tip" in the "SP_COMMON_NAME" preferences on
                                        // every non-empty first page.
                                        new PreferenceStore("SP_COMMON_NAME")
                                                .put("interaction_tip", bean.getId());
                                        List<MessageItem> messageVos = getMessageVos(data.getData());
                                        adapter.addAllData(messageVos);
                                    }
                                } else if (data.getData().size() == 0) {
                                    messageList.setNoMore(true);
                                    pageNum = -1;
                                } else {
                                    List<MessageItem> messageVos = getMessageVos(data.getData());
                                    adapter.addAllData(messageVos);
                                }
                            }
                        } else {
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }


    /**
     * Same paging flow as getCommentMessages, but the beans are added as they are and are shown by
     * SystemMessageAdapter. The first item's id is stored under "message_max". The toast appears
     * only when data is non-null but its state is not OK or its list is null.
     */
    private void getKefuMessageData() {
        if (null != mViewModel) {
            mViewModel.getKefuMessageData(pageNum, new HttpCallback<NewMessageListVo>() {
                @Override
                public void onSuccess(NewMessageListVo data) {
                    if (null != data && data.isStateOK() && null != data.getData()) {
                        if (pageNum == 1) {
                            adapter.clear();
                            if (data.getData().size() == 0) {
                                adapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                adapter.notifyDataSetChanged();
                            } else {
                                NewMessageListVo.MessageDateBean bean = data.getData().get(0);
                                new PreferenceStore("SP_COMMON_NAME")
                                        .put("message_max", bean.getId());
                                adapter.addAllData(data.getData());
                            }
                        } else {
                            if (data.getData().size() == 0) {
                                messageList.setNoMore(true);
                                pageNum = -1;
                            } else {
                                adapter.addAllData(data.getData());
                            }
                        }
                    } else if (null != data) {
                        ToastUtils.show(_mActivity, data.getMsg());
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                }
            });
        }
    }

    /**
     * Converts each interaction bean into a MessageItem, copying the comment and question ids, the
     * type, the content and both times. message_type is fixed at 2, the read flag at 1 and
     * is_go_the_original at 1.
     */
    private List<MessageItem> getMessageVos(List<InteractiveMessageListVo.DataBean> messageVo) {
        List<MessageItem> messageItems = new ArrayList<>();
        for (InteractiveMessageListVo.DataBean bean : messageVo) {
            MessageItem messageItem = new MessageItem();
            messageItem.setComment_id(bean.getCid());
            messageItem.setQuestion_id(bean.getQid());
            messageItem.setAction_type(bean.getType());
            messageItem.setIs_go_the_original(1);
            CommunityInfoVo cInfo = bean.getCommunity_info();
            String title = "";
            if (null != cInfo) {
                // The title depends on the type: types 1 to 4 each get a fixed phrase after the
                // nickname, so type 2 with nickname N gives "N 回复了我". Any other type, or missing
                // community info, leaves the title empty.
                if (bean.getType() == 1) {//点赞
                    title = cInfo.getUser_nickname() + " 赞了我的点评";
                } else if (bean.getType() == 2) {//回复我
                    title = cInfo.getUser_nickname() + " 回复了我";
                } else if (bean.getType() == 3) {//点赞回复
                    title = cInfo.getUser_nickname() + " 赞了我的回复";
                } else if (bean.getType() == 4) {//点赞回答
                    title = cInfo.getUser_nickname() + " 赞了我的回答";
                }
            }
            messageItem.setMessage_title(title);
            messageItem.setMessage_content(bean.getContent());
            messageItem.setMessage_time(bean.getAdd_time());
            messageItem.setCreate_time(bean.getCreate_time());
            messageItem.setMessage_type(2);
            messageItem.setMessage_is_read(1);
            // uid is the logged-in user's uid, or -1 when UserManager has no user info.
            UserInfoVo.DataBean userInfo = UserManager.getInstance().getUserInfo();
            try {
                if (null != userInfo) {
                    messageItem.setUid(userInfo.getUid());
                } else {
                    messageItem.setUid(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            messageItems.add(messageItem);
        }
        return messageItems;
    }

    /**
     * Both callbacks call this, and getCommentMessages calls it twice per success, in onSuccess
     * and again in onAfter. The null check covers calls made before bindView has found the list.
     */
    public void refreshAndLoadMoreComplete() {
        if (messageList != null) {
            // finish both the pull-refresh and the load-more states
            messageList.refreshComplete();
            messageList.loadMoreComplete();
        }
    }

}
