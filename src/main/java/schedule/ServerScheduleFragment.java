/*
 * Shows a paged list of server rows for one game type on top of BaseListFragment, with two day
 * tabs built in code in the fixed top area. The selected day lives in dt and the page number in
 * page. Refresh resets page to 1 and load-more increments it, then both call getServerList, which
 * asks AuditGameViewModel.loadGames for that day and page. Each reply is checked against the day
 * and page it was made for. A late reply for the other day is dropped, and a failed later page
 * rolls page back. ServerItemHolder draws each row through GameItem, telling it whether today is
 * selected.
 */
package schedule;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.view.game.creator.GameItem;
import com.quavizo.app.audit.data.model.game.AuditServerListVo;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;

import java.util.List;

import app.audit.viewmodel2.AuditGameViewModel;
import holder.EmptyDataHolder;
import http.HttpCallback;
import utils.ToastUtils;

/**
 * Server open schedule (audit tab 4): the servers of one game type opening today or tomorrow
 * (api serverlist), paged; the two tabs above the list switch the day.
 */
public class ServerScheduleFragment extends BaseListFragment<AuditGameViewModel> {
    /**
     * DAYS holds the values sent as the day, and DAY_TITLES the tab labels at the same index. The
     * loops run over DAYS.length, so DAY_TITLES needs at least as many entries.
     */
    private static final String[] DAYS = {"today", "tomorrow"};
    private static final String[] DAY_TITLES = {"今日开服", "明日开服"};
    private final TextView[] dayTabs = new TextView[DAYS.length];
    private int gameType;
    /**
     * Starts on the first day, which showDayTabs highlights once the view is built.
     */
    private String dt = DAYS[0];
    private int page = 1;

    public static ServerScheduleFragment newInstance(int gameType) {
        Bundle args = new Bundle();
        args.putInt("game_type", gameType);
        ServerScheduleFragment fragment = new ServerScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .bind(ServerPage.ServerItem.class, new ServerItemHolder())
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            // Without arguments, gameType stays 0.
            gameType = getArguments().getInt("game_type");
        }
        super.initView(state);
        LinearLayout tabs = new LinearLayout(_mActivity);
        for (int i = 0; i < DAYS.length; i++) {
            // A per-iteration copy of i, because the lambda can only capture an effectively final
            // local.
            int day = i;
            dayTabs[i] = new TextView(_mActivity);
            dayTabs[i].setText(DAY_TITLES[i]);
            dayTabs[i].setGravity(Gravity.CENTER);
            // Ten density-independent units above and below, scaled by density, for example 30 px
            // at a density of 3.0.
            dayTabs[i].setPadding(0, (int) (10 * density), 0, (int) (10 * density));
            dayTabs[i].setOnClickListener(v -> selectDay(day));
            // Width 0 with weight 1 gives each tab an equal share of the row.
            tabs.addView(dayTabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mFlListFixTop.addView(tabs);
        mFlListFixTop.setVisibility(View.VISIBLE);
        showDayTabs();
    }

    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        onRefresh();
    }

    private void selectDay(int day) {
        // Changing dt also makes pending replies for the old day be ignored, because each callback
        // compares its requestedDt with dt.
        dt = DAYS[day];
        showDayTabs();
        setRefresh();
    }

    private void showDayTabs() {
        for (int i = 0; i < DAYS.length; i++) {
            // The selected tab is blue and the other dark grey.
            dayTabs[i].setTextColor(Color.parseColor(DAYS[i].equals(dt) ? "#1B9DFE" : "#333333"));
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Paging restarts at 1. The page-1 reply then clears the old rows.
        page = 1;
        getServerList();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request is sent. A failed or rejected reply lowers it again,
        // so the next load-more retries the same page.
        page++;
        getServerList();
    }

    private void getServerList() {
        if (mViewModel == null) {
            return;
        }
        // Snapshots of page and dt at request time. The callbacks compare them with the fields,
        // which later taps or scrolls may have changed.
        int requested = page;
        String requestedDt = dt;
        mViewModel.loadGames(gameType, dt, page, getPageCount(), new HttpCallback<AuditServerListVo>() {
            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onFailure(String message) {
                // A reply for a day no longer selected is dropped, so it cannot overwrite the new
                // day's list.
                if (!requestedDt.equals(dt)) {
                    return;
                }
                // A failed first page shows the error state. A failed later page keeps the rows
                // and only shows a toast.
                if (requested == 1) {
                    showErrorTag1();
                } else {
                    // The roll-back happens only if nothing has moved page since the request. For
                    // example, page 3 is requested and fails while page is still 3, so page
                    // returns to 2 and the next load-more asks for 3 again. If a refresh has
                    // already set it to 1, it stays 1.
                    if (page == requested) {
                        page--;
                    }
                    ToastUtils.show(_mActivity, message);
                }
            }

            @Override
            public void onSuccess(AuditServerListVo data) {
                if (!requestedDt.equals(dt)) {
                    return;
                }
                showSuccess();
                if (data == null || !data.isStateOK()) {
                    // A rejected first page needs no roll-back, because page is already 1.
                    if (requested > 1 && page == requested) {
                        page--;
                    }
                    // A null reply shows an empty toast text.
                    ToastUtils.show(_mActivity, data == null ? "" : data.getMsg());
                    return;
                }
                List<ServerPage.ServerItem> list = data.getData();
                int size = list == null ? 0 : list.size();
                // The first page replaces all rows, and when it has no items, only the empty-data
                // row is shown.
                if (requested == 1) {
                    clearData();
                    if (size == 0) {
                        addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    }
                }
                addAllData(list);
                // A page shorter than getPageCount ends paging. With 20 per page, 20 items allow
                // another load-more, while 7 or 0 do not.
                setListNoMore(size < getPageCount());
            }
        });
    }

    /** A row drawn by GameItem's server row of today / tomorrow, which opens the game on click. */
    private class ServerItemHolder extends BaseItemHolder<ServerPage.ServerItem, SparseViewHolder> {
        /**
         * One GameItem is shared by every row this holder binds.
         */
        private final GameItem gameItem = new GameItem();

        ServerItemHolder() {
            super(_mActivity);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_game_server_2;
        }

        @Override
        public SparseViewHolder onCreateViewHolder(ViewGroup parent) {
            // Each row starts as an empty FrameLayout, full width and wrap-content high. Its
            // content is built in onBindViewHolder.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return createViewHolder(frame);
        }

        @Override
        public SparseViewHolder createViewHolder(View itemView) {
            return new SparseViewHolder(itemView);
        }

        @Override
        protected void onBindViewHolder(SparseViewHolder holder, ServerPage.ServerItem data) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // Rows are recycled, so the previous item's view is removed before the new one is
            // added.
            frame.removeAllViews();
            // The flag is read from dt at bind time, so rows follow the tab selected when they are
            // bound.
            frame.addView(gameItem.createServerItem2(_mActivity, data, DAYS[0].equals(dt)));
        }
    }
}
