/*
 * A paged list of interactive messages. A refresh or the first lazy load resets to page 1, and
 * scrolling to the end asks for the next page. Each reply is turned into MessageItem rows for
 * InteractiveMessageAdapter. The first page either clears the list and stores the newest message
 * id under "interaction_tip", or shows an empty-data row. A failed later page rolls pageNum back
 * so the same page is asked for again.
 */
package message;

import android.os.Bundle;

import com.branelix.games.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.core.data.model.message.InteractiveMessageListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

import account.UserManager;
import constants.StateEventKeys;
import holder.EmptyDataHolder;
import http.HttpCallback;
import message.adapter.InteractiveMessageAdapter;
import messagedata.MessageItem;
import preference.PreferenceStore;
import utils.ToastUtils;
import viewmodel.MessageViewModel;

/**
 * Interactive messages (likes and replies to the user's comments and answers), shown inside
 * MessageCenterFragment's container: paged by pull to refresh and scrolling to the end.
 */
public class InteractiveMessageFragment extends BaseListFragment<MessageViewModel> {
    /**
     * Stored in every row built here; it is read from the "message_type" argument in initView.
     */
    private int messageType;
    /**
     * The page the last request asked for, starting at 1.
     */
    private int pageNum = 1;

    /**
     * The only way arguments are set; without them messageType stays 0.
     */
    public static InteractiveMessageFragment newInstance(int messageType) {
        Bundle args = new Bundle();
        args.putInt("message_type", messageType);
        InteractiveMessageFragment fragment = new InteractiveMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.COMMENT_MESSAGES;
    }

    @Override
    public void initView(Bundle state) {
        // Read before super.initView runs, ahead of the base class setup.
        if (getArguments() != null) {
            messageType = getArguments().getInt("message_type");
        }
        super.initView(state);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // Rows open the original comment through the page that hosts this list.
        BaseFragment fragment = getParentFragment() instanceof BaseFragment ? (BaseFragment) getParentFragment() : this;
        // The adapter carries the hosting page and this list as tags, so rows can reach both.
        return new MultiTypeAdapter.Builder<>()
                .bind(MessageItem.class, new InteractiveMessageAdapter(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, fragment)
                .setTag(R.id.tag_sub_fragment, this);
    }

    @Override
    protected void lazyLoad() {
        // The first visible load is the same as a refresh: page 1.
        onRefresh();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reset after the base refresh so the request below asks for page 1.
        pageNum = 1;
        getCommentMessages();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before asking; onAfter undoes the step if that page fails.
        pageNum++;
        getCommentMessages();
    }

    private void getCommentMessages() {
        if (mViewModel == null) {
            return;
        }
        // Captures this call's page, since a refresh or another load can change pageNum before the
        // reply arrives.
        int requested = pageNum;
        mViewModel.getCommentMessages(pageNum, getPageCount(), new HttpCallback<InteractiveMessageListVo>() {
            // Set only by a usable reply; onAfter uses it to tell success from failure.
            private boolean loaded;

            @Override
            public void onAfter() {
                // Rolls back only on a failed page beyond 1 that is still the current one. If
                // loading page 3 fails, pageNum returns to 2 and the next scroll asks for 3 again.
                // If a refresh set pageNum to 1 meanwhile, 1 no longer equals 3 and nothing is
                // undone.
                if (!loaded && requested > 1 && pageNum == requested) {
                    pageNum--;
                }
                // Runs after success and failure alike, so the refresh and load-more states always
                // end.
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(InteractiveMessageListVo data) {
                // A missing, non-OK or dataless reply shows the server's message (empty text when
                // there is no reply) and leaves loaded false for the rollback.
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    ToastUtils.show(_mActivity, data == null ? "" : data.getMsg());
                    return;
                }
                loaded = true;
                // Only page 1 replaces the list; later pages append to it.
                if (requested == 1) {
                    clearData();
                    if (data.getData().isEmpty()) {
                        // An empty first page shows a single empty-data row instead of messages.
                        addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    } else {
                        // The newest message id marks what the user has seen.
                        new PreferenceStore("SP_COMMON_NAME").put("interaction_tip", data.getData().get(0).getId());
                    }
                }
                // On an empty first page this appends nothing after the empty row.
                addAllData(getMessageVos(data.getData()));
                // A short page marks the end: 7 items with a page size of 10 stops further
                // loading, while exactly 10 allows one more request that may come back empty.
                setListNoMore(data.getData().size() < getPageCount());
            }
        });
    }

    /** The replies as rows of messageType, titled by what the other user did. */
    private List<MessageItem> getMessageVos(List<InteractiveMessageListVo.DataBean> list) {
        // Can be null when no user info is stored, in which case uid becomes -1 below.
        UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
        List<MessageItem> items = new ArrayList<>();
        for (InteractiveMessageListVo.DataBean bean : list) {
            MessageItem item = new MessageItem();
            item.setComment_id(bean.getCid());
            item.setQuestion_id(bean.getQid());
            item.setAction_type(bean.getType());
            // Every row offers a jump to the original comment.
            item.setIs_go_the_original(1);
            CommunityInfoVo info = bean.getCommunity_info();
            String title = "";
            if (info != null) {
                // Types 1 to 4 pick a title. Any other type, or missing community info, leaves the
                // title empty.
                switch (bean.getType()) {
                    case 1: title = info.getUser_nickname() + " 赞了我的点评"; break;
                    case 2: title = info.getUser_nickname() + " 回复了我"; break;
                    case 3: title = info.getUser_nickname() + " 赞了我的回复"; break;
                    case 4: title = info.getUser_nickname() + " 赞了我的回答"; break;
                    default: break;
                }
            }
            item.setMessage_title(title);
            item.setMessage_content(bean.getContent());
            item.setMessage_time(bean.getAdd_time());
            item.setCreate_time(bean.getCreate_time());
            item.setMessage_type(messageType);
            // Rows are built already marked read.
            item.setMessage_is_read(1);
            item.setUid(user == null ? -1 : user.getUid());
            items.add(item);
        }
        return items;
    }
}
