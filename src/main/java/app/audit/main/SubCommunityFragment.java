/*
 * Shows a paged list in one of two modes chosen by the "type" argument: type 0 loads community
 * posts under a sort header, and type 1 loads comments. initView reads the type, sets the title,
 * adds the header for type 0 and calls initData, which resets page to 1 before getData sends the
 * request for the current mode. page is shared by load-more, refresh and the callbacks. It goes up
 * before a load-more request, goes back down when a later page fails, and is set to -1 once an
 * empty later page marks the end. Picking a sort option in the popup stores sortOrder and reloads
 * from page 1.
 */
package app.audit.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.sub.holder.CommunityItem;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.branelix.games.R;

import http.HttpCallback;
import app.audit.circle.AuditCommentAdapter;
import holder.EmptyDataHolder;
import utils.ToastUtils;
import viewmodel.AuditViewModel;

public class SubCommunityFragment extends BaseListFragment<AuditViewModel> {
    /**
     * The next page to request, starting at 1; the value -1 marks the end of the list and blocks
     * load-more until initData resets it.
     */
    private int page = 1;
    private int pageSize = 12;
    /**
     * Sent only with type 0 requests; it is either "default" or "newest", set by the popup
     * options.
     */
    private String sortOrder = "default";
    /**
     * Selects the mode with 0 or 1; it stays 0 when the fragment is built with the plain
     * constructor.
     */
    int type;

    private void onSortClick(AppCompatTextView orderText, View view) {
        showSortPopup(orderText);
    }

    /**
     * Both option handlers copy the option's label into the header, store the sort key and reload
     * from the first page before closing the popup.
     */
    private void selectDefaultSort(AppCompatTextView orderText,
                                   AppCompatTextView defaultOption,
                                   PopupWindow popupWindow,
                                   View view) {
        orderText.setText(defaultOption.getText());
        sortOrder = "default";
        initData();
        popupWindow.dismiss();
    }

    private void selectNewestSort(AppCompatTextView orderText,
                                  AppCompatTextView newestOption,
                                  PopupWindow popupWindow,
                                  View view) {
        orderText.setText(newestOption.getText());
        sortOrder = "newest";
        initData();
        popupWindow.dismiss();
    }
    /**
     * Stores the mode under "type", which initView reads back.
     */
    public static SubCommunityFragment newInstance(int type) {
        SubCommunityFragment fragment = new SubCommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The header holds the current sort label; tapping the label opens a new popup below it.
     */
    private void addSortHeader() {
        View headerView = LayoutInflater.from(_mActivity)
                .inflate(R.layout.sub_community_header_view, null);

        AppCompatTextView orderText = headerView.findViewById(R.id.order_text);
        addHeaderView(headerView);
        orderText.setOnClickListener(view -> onSortClick(orderText, view));

    }

    private void showSortPopup(AppCompatTextView orderText) {
        View contentView = LayoutInflater.from(_mActivity)
                .inflate(R.layout.sub_community_content_view, null);

        AppCompatTextView defaultOption = contentView.findViewById(R.id.default_option);
        AppCompatTextView newestOption = contentView.findViewById(R.id.newest_option);

        // The last argument makes the popup focusable, so it takes input while shown; outside
        // touches are turned off and the transparent background gives it no visible frame.
        PopupWindow popupWindow = new PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(orderText);

        defaultOption.setOnClickListener(view -> selectDefaultSort(orderText, defaultOption, popupWindow, view));

        newestOption.setOnClickListener(view -> selectNewestSort(orderText, newestOption, popupWindow, view));

    }

    /**
     * The page size of 12, which is also sent with every request.
     */
    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read before anything else so that type is set before the title, the header and the first
        // load depend on it.
        if(getArguments()!=null){
            type = getArguments().getInt("type",type);
        }
        super.initView(savedInstanceState);
        // Type 1 gets one title and every other type gets the other; the second argument is false
        // when the host is Audit2MainActivity.
        initActionBackBarAndTitle(type==1?"发现":"动态", !(_mActivity instanceof Audit2MainActivity));
        if(type==0) {
            addSortHeader();
        }
        initData();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    protected void onAuditUserReLogin() {
        // After a re-login the list reloads from the first page.
        super.onAuditUserReLogin();
        initData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // a negative page means there is nothing more to load
        if (page < 0) return;
        // page moves forward before the request, and the callbacks move it back if that page
        // fails. For example, if page 2 fails it returns to 1, so the next load-more asks for 2
        // again.
        page++;
        getData();
    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initData();
    }

    private void getData() {
        if (mViewModel != null) {
            // Only types 0 and 1 send a request; any other type leaves the list as it is.
            if(type==0){
                mViewModel.getCommunityList(page, pageSize, sortOrder, new HttpCallback<SubCommunityDataVo>(){
                    @Override
                    public void onSuccess(SubCommunityDataVo data) {
                        if(data!=null){
                            if(data.isStateOK()){
                                if(data.getData()==null||data.getData().isEmpty()){
                                    // An empty first page is replaced by a single empty-data
                                    // placeholder. An empty later page sets page to -1 and marks
                                    // that there is no more data; for example, an empty page 3
                                    // stops load-more until a refresh.
                                    if(page==1){
                                        clearData();
                                        addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                    }else{
                                        page = -1;
                                        setListNoMore(true);
                                    }
                                    notifyData();
                                }else{
                                    if(page==1){
                                        // Cleared on the first page, so a
                                        // refresh replaces the list rather than growing it.
                                        clearData();
                                    }
                                    addAllData(data.getData());
                                }
                            }else{
                                // On an error state the message is shown and the list is left as it
                                // was; a later page is stepped back so load-more requests it again.
                                if (page > 1) page--;
                                ToastUtils.show(_mActivity, data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // page only steps back when it is past 1, so a failed first load keeps
                        // page 1 and a finished list keeps -1.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // This runs in onAfter so the loading indicators end without the same code
                        // in both outcome handlers.
                        showSuccess();
                        refreshAndLoadMoreComplete();
                    }
                });
            }else if(type==1){
                // The comment list for type 1 pages with the same page and pageSize as type 0 but
                // sends no sort key.
                mViewModel.getCommentList(100000,0, page, pageSize, new HttpCallback<AuditCommentListVo>(){
                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        if (page > 1) page--;
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        showSuccess();
                        refreshAndLoadMoreComplete();
                    }

                    @Override
                    public void onSuccess(AuditCommentListVo data) {
                        if (null != data) {
                            if (data.isStateOK()) {
                                if (data.getData() == null || data.getData().isEmpty()) {
                                    if (page == 1) {
                                        clearData();
                                        addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                    } else {
                                        page = -1;
                                    }
                                    // Unlike type 0, an empty first page here also marks the list
                                    // as having no more data.
                                    setListNoMore(true);
                                    notifyData();
                                } else {
                                    if (page == 1) {
                                        clearData();
                                    }
                                    addAllData(data.getData());
                                }
                            } else {
                                if (page > 1) page--;
                                ToastUtils.show(_mActivity, data.getMsg());
                            }
                        }
                    }
                });
            }

        }
    }

    private void initData() {
        page = 1;
        getData();
    }

    /**
     * Sends the follow or unfollow request for followId with the given action; the list is not
     * changed locally, only reloaded.
     */
    public void toggleFollow(int followId, int action) {
        if (mViewModel != null) {
            mViewModel.toggleFollow(followId, action, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null && data.isStateOK()) {
                        // Reloads only on a success state, starting again from page 1.
                        initData();
                    }
                }
            });
        }
    }
    @Override
    protected MultiTypeAdapter createAdapter() {
        // Maps each item class to its holder (community posts, comments and the empty
        // placeholder), so both modes share one adapter; setTag stores this fragment on the
        // adapter under tag_fragment.
        return new MultiTypeAdapter.Builder<>()
                .register(SubCommunityDataVo.DataBean.class, new CommunityItem(_mActivity))
                .register(AuditCommentVo.class, new AuditCommentAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }
}
