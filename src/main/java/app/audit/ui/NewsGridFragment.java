/*
 * Shows news items from the list request with type 2 in a horizontally scrolling two-row grid,
 * loaded one page at a time. initView creates the request client, init binds the recycler view
 * with its refresh, load-more and click listener, and getData(0) loads page 1. The page field
 * holds the last requested page: load-more bumps it before the request, a failed request rolls it
 * back, and setData reads it to decide between appending and replacing. newsItems backs both the
 * adapter and the click handler, which passes the tapped item's url to BrowserActivity.launch.
 */
package app.audit.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.info.TextInfoAdapter;
import com.quavizo.app.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.NetworkRequest;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsGridFragment extends BaseFragment {

    private NetworkRequest requestClient;

    private TextInfoAdapter adapter;
    private CustomRecyclerView recyclerView;

    private List<InfoNew> newsItems = new ArrayList<>();

    /**
     * Last requested page, 1-based; a refresh resets it to 1.
     */
    private int page = 1;

    public static NewsGridFragment newInstance() {
        NewsGridFragment newsGridFragment = new NewsGridFragment();
        return newsGridFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recyclerview_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.rootContainer;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        requestClient = new NetworkRequest();
        init();
        getData(0);
    }

    /**
     * 0 works as a refresh flag that resets the counter and loads page 1; any other value loads
     * that page as it is.
     */
    private void getData(int page) {
        if (page == 0) {
            this.page = 1;
            loadData(1);
        } else {
            loadData(page);
        }
    }

    private void init() {
        recyclerView = findViewById(R.id.swipe_target);
        recyclerView.setMode(5, true);

        // In horizontal orientation the span count 2 sets the number of rows, so items fill column
        // by column.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false);
        adapter = new TextInfoAdapter(activity, newsItems);
        recyclerView.setupAdapter(adapter, layoutManager);

        recyclerView.attachListener(new CustomRecyclerView.RecyclerListener() {
            @Override
            public void reload() {
                getData(0);
            }

            @Override
            public void loadMore() {
                page++;
                getData(page);
            }

            @Override
            public void onItemClick(int position) {
                // Reads the field at click time, so after a refresh swaps the list the position
                // indexes the new one.
                BrowserActivity.launch(activity, newsItems.get(position).url);
            }
        }, true);
    }

    /**
     * This parameter shadows the field: the callbacks see the requested page, while setData reads
     * the field.
     */
    private void loadData(int page) {
        requestClient.getNewsList(page, 2, new NetworkRequest.NewsCallback() {
            @Override
            public void onStart() {
                recyclerView.setLoadState(0);
            }

            @Override
            public void onError(String msg) {
                // Undo the increment made by loadMore so the next load-more asks for the same
                // page; a failed page 3 puts the field back to 2.
                if (page > 1) {
                    NewsGridFragment.this.page = page - 1;
                }
                recyclerView.setLoadState(2);
            }

            @Override
            public void onSuccess(List<InfoNew> data) {
                // The empty state appears only when nothing is shown yet and the server sent an
                // empty list; a null list or an empty later page still counts as success and
                // leaves current items in place.
                if (newsItems.size() == 0 && data != null && data.size() == 0) {
                    showEmptyData();
                } else {
                    showSuccess();
                }

                if (data != null && data.size() != 0) {
                    setData(data);
                }
                recyclerView.setLoadState(1);
            }
        });
    }

    private void setData(List<InfoNew> data) {
        if (page > 1) {
            int oldSize = newsItems.size();
            newsItems.addAll(data);
            int newSize = newsItems.size();
            // E.g. 20 items plus a page of 10 reports 10 insertions starting at position 20.
            adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
        } else {
            // A first page or refresh adopts the returned list itself and rebuilds adapter, layout
            // manager and listener, so earlier items are dropped.
            newsItems = data;
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false);
            adapter = new TextInfoAdapter(activity, newsItems);
            recyclerView.setupAdapter(adapter, layoutManager);

            recyclerView.attachListener(new CustomRecyclerView.RecyclerListener() {
                @Override
                public void reload() {
                    getData(0);
                }

                @Override
                public void loadMore() {
                    page++;
                    getData(page);
                }

                @Override
                public void onItemClick(int position) {
                    BrowserActivity.launch(activity, newsItems.get(position).url);
                }
            }, true);
        }
    }
}
