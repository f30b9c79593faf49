/*
 * Shows a paged two-column staggered grid of news items fetched through
 * NetworkRequest.getNewsList, and opens an item's url in BrowserActivity when it is tapped. The
 * page field tracks the last page requested: a reload resets it to 1, loadMore bumps it before
 * fetching, and a failed fetch rolls it back. loadData's callback chooses between the success and
 * empty states and passes non-empty results to setData, which either appends to the list or
 * replaces it. initView must create the request before init and the first getData(0), because
 * loadData uses it.
 */
package app.audit.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.info.PicInfoAdapter;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.NetworkRequest;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment2 extends BaseFragment {
    private NetworkRequest request;
    private CustomRecyclerView recyclerView;
    private PicInfoAdapter adapter;
    /**
     * Starts as an empty list so the adapter built in init has something to show before the first
     * response; setData may later point this field at the response list.
     */
    private List<InfoNew> items = new ArrayList<>();
    private int page = 1;
    /**
     * An argument of 0 means reload from page 1 and also resets the field; any other value is
     * requested as given.
     */
    private void getData(int page1) {
        if (page1 == 0) {
            page = 1;
            loadData(page);
        } else {
            loadData(page1);
        }
    }
        private void init() {
            recyclerView = findViewById( R.id.recycle_view);
            StaggeredGridLayoutManager params = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.getRecyclerView().setItemAnimator(null);
            recyclerView.getRecyclerView().addItemDecoration(new CustomRecyclerView.SpaceItemDecoration(activity,5));
            adapter = new PicInfoAdapter(activity, items);
            recyclerView.setAdapter(adapter, params);
            // loadMore increments page before fetching, e.g. from 2 to 3, and relies on onError to
            // step it back if page 3 fails.
            recyclerView.setListener(new CustomRecyclerView.RecyclerListener() {
                @Override
                public void reload() {
                    getData(0);
                }

                @Override
                public void loadMore() {
                    page = page + 1;
                    getData(page);
                }

                @Override
                public void onItemClick(int i) {
                    BrowserActivity.open(activity, items.get(i).url);
                }
            });
            }
    private void loadData(int page1) {
        request.getNewsList(page1, 2, new NetworkRequest.NewsCallback() {
            @Override
            public void onStart() {
                recyclerView.setLoadState(0);
            }
            @Override
            public void onSuccess(List<InfoNew> list) {
                // The empty state appears only when nothing is shown yet and the server returned a
                // non-null, empty list. With 0 items and an empty list it shows empty data, while
                // a null list or any existing items count as success.
                if (items.size() != 0 || list == null || list.size() != 0) {
                    showSuccess();
                } else {
                    showEmptyData();
                }
                // Null or empty results never reach setData, so the current items stay in place.
                if (list != null && list.size() != 0) {
                    setData(list);
                }
                recyclerView.setLoadState(1);
            }
            @Override
            public void onError(String msg) {
                // Only the most recent request rolls back. If page is 3 and page 3 fails, page
                // becomes 2, so the next loadMore asks for page 3 again; a failure on page 1
                // leaves page at 1.
                if (page1 > 1 && page == page1) {
                    page = page1 - 1;
                }
                recyclerView.setLoadState(2);
            }
        });
    }
    /**
     * Appends only when page is above 1; e.g. with 10 items shown and 10 new ones it notifies an
     * inserted range starting at 10 with length 10.
     */
    private void setData(List<InfoNew> list) {
                if (page > 1) {
                    int start = items.size();
                    items.addAll(list);
                    int end = items.size();
                    adapter.notifyItemRangeInserted(start, end - start);
                } else {
                    // For a first page the field is pointed at the response list itself, so a new
                    // adapter and the same listener set are built around it instead of notifying
                    // the old adapter.
                    items = list;
                    StaggeredGridLayoutManager params = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    adapter = new PicInfoAdapter(activity, items);
                    recyclerView.setAdapter(adapter, params);
                    recyclerView.setListener(new CustomRecyclerView.RecyclerListener() {
                        @Override
                        public void reload() {
                            getData(0);
                        }

                        @Override
                        public void loadMore() {
                            page = page + 1;
                            getData(page);
                        }

                        @Override
                        public void onItemClick(int i) {
                            BrowserActivity.open(activity, items.get(i).url);
                        }
                    });
                }
            }
    @Override
    public int getContentResId() {
        return R.id.fl_content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_news_list_2_fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        request = new NetworkRequest();
        init();
        getData(0);
    }
}
