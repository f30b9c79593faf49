/*
 * Loads circle data through the view model and flattens it into one list for a multi-type adapter.
 * The list is a title row, then the user's own circles or an empty placeholder, then a second
 * title row, then the recommended circles. Initial view setup, pull-to-refresh, state refresh and
 * re-login each call initData. On an OK response, initData clears and rebuilds the whole list. The
 * refresh indicators are stopped in the callback's onAfter.
 */
package audit;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audit.circle.CircleGameAdapter;
import app.audit.circle.CircleTitleAdapter;
import app.audit.circle.EmptyCircleAdapter;

import com.quavizo.app.audit2.data.circle.AuditCircleEmptyVo;
import com.quavizo.app.audit2.data.circle.AuditCircleGameVo;
import com.quavizo.app.audit2.data.circle.AuditCircleTitleVo;
import com.quavizo.app.audit2.data.circle.AuditCircleVo;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.branelix.games.R;

import java.util.List;

import http.HttpCallback;

import utils.ToastUtils;

import viewmodel.AuditViewModel;

/**
 * @Description: 圈子页：我加入的圈子与推荐圈子
 */
public class AuditCircleFragment extends BaseListFragment<AuditViewModel> {

    /**
     * Does nothing when mViewModel is null, so no request is made and the refresh indicator is not
     * stopped.
     */
    private void initData() {
        if (mViewModel != null) {
            mViewModel.getModuleCircleData(new HttpCallback<AuditCircleVo>() {
                @Override
                public void onSuccess(AuditCircleVo data) {
                    // A null response changes nothing and shows no message.
                    if (data != null) {
                        // Only an OK response replaces the rows, and clearData runs before any row
                        // is added so repeated refreshes do not stack duplicates; a non-OK
                        // response keeps the old rows and only shows the message.
                        if (data.isStateOK()) {
                            clearData();
                            addData(new AuditCircleTitleVo("我加入的圈子"));
                            if (data.getData() != null) {
                                List<AuditCircleGameVo> userList = data.getData().getUser();
                                List<AuditCircleGameVo> sysList = data.getData().getRecommended();
                                // A null and an empty user list are treated the same: one
                                // placeholder row, so the first title never stands alone.
                                if (userList == null || userList.isEmpty()) {
                                    addData(new AuditCircleEmptyVo());
                                } else {
                                    addAllData(userList);
                                }
                                addData(new AuditCircleTitleVo("推荐圈子"));
                                // The recommended section gets no placeholder, so with no
                                // recommendations its title is the last row.
                                if (sysList != null && !sysList.isEmpty()) {
                                    addAllData(sysList);
                                }
                            } else {
                                // With no payload only the first title and one placeholder are
                                // shown; the recommended title is not added.
                                addData(new AuditCircleEmptyVo());
                            }
                        } else {
                            ToastUtils.error(_mActivity, data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Runs from onAfter rather than onSuccess, so the spinner also stops when the
                    // response is not OK.
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        // The second argument is true only when the host activity is not Audit2MainActivity.
        initActionBackBarAndTitle("圈子", !(_mActivity instanceof Audit2MainActivity));

        // The whole list arrives in one response, so load-more is turned off.
        setLoadingMoreEnabled(false);

        initData();
    }




    @Override
    protected void onAuditUserReLogin() {
        super.onAuditUserReLogin();
        initData();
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

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // Every row type added in initData must be one of these three bound classes. The adapter
        // also stores this fragment under the item_top_bg tag key.
        return new MultiTypeAdapter.Builder<>()
                .bind(AuditCircleTitleVo.class, new CircleTitleAdapter(_mActivity))
                .bind(AuditCircleEmptyVo.class, new EmptyCircleAdapter(_mActivity))
                .bind(AuditCircleGameVo.class, new CircleGameAdapter(_mActivity))
                .build()
                .setTag(R.id.item_top_bg, this);
    }
}
