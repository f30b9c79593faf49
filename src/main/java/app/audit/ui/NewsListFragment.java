/*
 * Shows a vertical news list whose request type, row adapter and recycler mode all follow the type
 * argument, loaded one page at a time. initView creates the request client, init reads the
 * argument and binds the recycler view with its refresh, load-more and click listener, then
 * getData(0) loads page 1. The page field holds the last requested page: load-more bumps it before
 * the request, a failed request rolls it back, and setData reads it to choose between appending
 * and replacing. newsItems backs both the adapter and the click handler, which passes the tapped
 * item's url to BrowserActivity.launch.
 */
package app.audit.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.info.InfoAdapter;
import com.quavizo.app.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.NetworkRequest;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment {

    private NetworkRequest requestClient;

    private InfoAdapter adapter;
    private CustomRecyclerView recyclerView;

    private List<InfoNew> newsItems = new ArrayList<>();

    /**
     * Last requested page, 1-based; a refresh resets it to 1.
     */
    private int page = 1;

    /**
     * Filled from the arguments in init, 0 when none were set; sent with each news request and
     * handed to the adapter.
     */
    private int type = 0;

    /**
     * Keeps type in the arguments Bundle, which the platform restores when it recreates the
     * fragment; init reads it back.
     */
    public static NewsListFragment newInstance(int type) {
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        newsListFragment.setArguments(bundle);
        return newsListFragment;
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
     * 0 is a refresh flag: it resets the counter and loads page 1; other values load that page
     * unchanged.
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
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }

        recyclerView = findViewById(R.id.swipe_target);
        // Type 1 uses mode 5; every other type, including the default 0, uses mode 1.
        if (type == 1) {
            recyclerView.setMode(5, false);
        }else {
            recyclerView.setMode(1, false);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        adapter = new InfoAdapter(type, activity, newsItems);
        recyclerView.setupAdapter(adapter, layoutManager);

        recyclerView.setListener(new CustomRecyclerView.RecyclerListener() {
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
                // Looks up the field when tapped, so after a refresh the position refers to the
                // new list.
                BrowserActivity.launch(activity, newsItems.get(position).url);
            }
        });
    }


    /**
     * The parameter shadows the field; the callbacks use the requested page, while setData reads
     * the field.
     */
    private void loadData(int page) {
        requestClient.getNewsList(page, type, new NetworkRequest.NewsCallback() {
            @Override
            public void onStart() {
                recyclerView.setLoadState(0);
            }

            @Override
            public void onError(String msg) {
                // Roll back the increment from loadMore so the next attempt retries the same page,
                // e.g. a failed page 4 leaves the field at 3.
                if (page > 1) {
                    NewsListFragment.this.page = page - 1;
                }
                recyclerView.setLoadState(2);
            }

            @Override
            public void onSuccess(List<InfoNew> data) {
                // Only a first, empty, non-null result shows the empty state; a null list or an
                // empty later page still shows success and keeps the items already listed.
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
            // E.g. 30 existing items plus 10 new ones notifies 10 insertions from position 30.
            adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
        } else {
            // Page 1 replaces the list with the returned one and rebuilds the adapter, layout
            // manager and listener, discarding earlier items.
            newsItems = data;
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
            adapter = new InfoAdapter(type, activity, newsItems);
            recyclerView.setupAdapter(adapter, layoutManager);

            recyclerView.setListener(new CustomRecyclerView.RecyclerListener() {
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
            });
        }
    }
}
