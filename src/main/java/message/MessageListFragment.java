/*
 * Child tab fragment that lists messages from mViewModel.getKefuMessageData using the
 * BaseListFragment list helpers. initView reads an optional message_type argument, hides
 * srl_content, turns off pull-refresh and load-more, requests page 1 and returns message_type
 * through setFragmentResult. The response callback shares pageNum with onRefresh and onLoadMore:
 * page 1 replaces the rows, later pages append, and an empty later page ends paging.
 */
package message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import preference.PreferenceStore;

import http.HttpCallback;

import utils.ToastUtils;

import message.adapter.SystemMessageAdapter;

import holder.EmptyDataHolder;

import viewmodel.MessageViewModel;

import constants.StateEventKeys;

public class MessageListFragment extends BaseListFragment<MessageViewModel> {

    /**
     * Defaults to 0 because newInstance puts no "message_type" into its arguments; onRefresh and
     * onLoadMore request data only when it is 2.
     */
    private int messageType = 0;

    private int pageNum = 1;
    private int pageSize = 12;

    public static MessageListFragment newInstance() {

        Bundle args = new Bundle();

        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object getStateEventKey() {
        return StateEventKeys.MESSAGE_LIST;
    }

    @Override
    public void initView(Bundle state) {
        // Read before super.initView so the type is set before the base class builds the list.
        if (getArguments() != null) {
            messageType = getArguments().getInt("message_type", messageType);
        }
        super.initView(state);
        findViewById(R.id.srl_content).setVisibility(View.GONE);
        setPullRefreshEnabled(false);
        setLoadingMoreEnabled(false);
        initData();
        // Reports the resolved message_type with RESULT_OK to the fragment that opened this one.
        Bundle result = new Bundle();
        result.putInt("message_type",messageType);
        setFragmentResult(RESULT_OK,result);
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    /**
     * Gives the page size to the base list; pageSize itself is not sent with the request.
     */
    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (messageType == 2) {
            pageNum = 1;
            getCommentMessages();
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (messageType == 2) {
            // A negative pageNum means an empty later page has already ended the list, so no
            // further request is made.
            if (pageNum < 0) return;
            pageNum++;
            getCommentMessages();
        }
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initData();
    }

    private void initData() {
        getCommentMessages();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // tag_fragment receives the parent fragment when one exists and this fragment otherwise,
        // while tag_sub_fragment is always this fragment. The cast requires any parent to be a
        // BaseFragment.
        BaseFragment fragment;
        if (getParentFragment() == null) {
            fragment = this;
        } else {
            fragment = (BaseFragment) getParentFragment();
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(NewMessageListVo.MessageDateBean.class, new SystemMessageAdapter(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, fragment)
                .setTag(R.id.tag_sub_fragment, this);
        return adapter;
    }

    /**
     * Fetches the getKefuMessageData page for pageNum. onAfter shows the content and ends the
     * refresh and load-more states.
     */
    private void getCommentMessages() {
        if (null != mViewModel) {
            mViewModel.getKefuMessageData(pageNum, new HttpCallback<NewMessageListVo>() {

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
                public void onSuccess(NewMessageListVo data) {
                    if (null != data && data.isStateOK() && null != data.getData()) {
                        if (pageNum == 1) {
                            // Page 1 clears the list. An empty result shows a single EmptyDataVo;
                            // otherwise the first item's id is saved under "message_max" before
                            // the rows are added.
                            clearData();
                            if (data.getData().size() == 0) {
                                addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            } else {
                                NewMessageListVo.MessageDateBean bean = data.getData().get(0);
                                new PreferenceStore("SP_COMMON_NAME")
                                        .put("message_max", bean.getId());
                                addAllData(data.getData());
                            }
                        } else {
                            if (data.getData().size() == 0) {
                                // An empty later page marks the list as finished and sets pageNum
                                // to -1, which onLoadMore checks.
                                setListNoMore(true);
                                pageNum = -1;
                            } else {
                                addAllData(data.getData());
                            }
                        }
                    } else {
                        if (null != data) {
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

}
