/*
 * Shows a two-column staggered grid of pictures fetched page by page through AopMainRequest,
 * titled from the "title" argument. initView builds the views, then calls getData(0), which resets
 * the page counter to 1 and requests page 1. Scrolling to the end increments the counter and
 * requests the next page; reload starts over from page 1. The shared page field decides, when a
 * reply arrives, whether setData appends to gameList or replaces the list and adapter. A failed
 * request rolls the counter back. Tapping an item opens it through JumpActivity.jumpDetail.
 */
package com.quavizo.app.aprajna.view.wall;

import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mobile.auth.R;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.aprajna.request.AopMainRequest;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BlockFragment extends BaseFragment {
    /**
     * Backing list of the adapter. On page 1 it is replaced by the response list, which is why
     * setData builds a new adapter around it then.
     */
    private List<PicData> gameList = new ArrayList<>();
    CustomRecyclerView content;
    private PicShowAdapter adapter;
    private AopMainRequest mainRequest;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_block;
    }

    @Override
    public int getContentResId() {
        return R.id.content;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        init();
        // Passing 0 resets the page counter to 1 before the first request.
        getData(0);
    }

    private void initTitle() {
        if (getArguments() != null) {
            String title = getArguments().getString("title");
            initActionBackBarAndTitle(title);
        }
    }

    private void init() {
        content = findViewById(R.id.content);
        mainRequest = new AopMainRequest();

        initTitle();
        initLayout();
    }

    private void initLayout() {
        // Two columns stacked vertically; setData builds the same layout again when page 1
        // arrives.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        content.getRecyclerView().setItemAnimator(null);
        content.getRecyclerView().addItemDecoration(new CustomRecyclerView.SpaceItemDecoration(activity, 5));
        adapter = new PicShowAdapter(activity, gameList);
        content.setAdapter(adapter, manager);
        content.setListener(new CustomRecyclerView.RecyclerListener() {
            @Override
            public void loadMore() {
                // The counter moves forward before the request is sent, and onError moves it
                // back if that page fails.
                page++;
                getData(page);
            }

            @Override
            public void onItemClick(int position) {
                JumpActivity.jumpDetail(BlockFragment.this, gameList.get(position));
            }

            @Override
            public void reload() {
                getData(0);
            }
        });
    }

    /**
     * Page most recently requested. loadMore, onError and setData all use it, and setData reads it
     * when a response arrives to choose between append and replace.
     */
    private int page = 1;

    /**
     * 0 means start over: the counter is set to 1 and page 1 is requested. Any other value is
     * requested as given and leaves the counter alone; for example, loadMore sets page to 4 and
     * calls getData(4).
     */
    private void getData(int page) {
        if (page == 0) {
            this.page = 1;
            loadData(this.page);
        } else {
            loadData(page);
        }
    }

    private void loadData(int pageNumber) {
        mainRequest.getPicListData(pageNumber, new AopMainRequest.OnPicListDataCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<PicData> list) {
                // first load
                if (gameList.size() == 0 && list != null && list.size() == 0) {
                    showEmptyData();
                } else showSuccess();

                // don't load unless list is not empty
                if (list != null && list.size() != 0) setData(list);
            }

            @Override
            public void onError(String s) {
                // The counter rolls back only while the failed page is still the current one. If
                // page 4 fails while page is 4, page becomes 3, so the next loadMore asks for 4
                // again. If a reload has reset page to 1 in the meantime, nothing changes.
                if (pageNumber > 1 && page == pageNumber) page = pageNumber - 1;
                showErrorTag1();
            }
        });
    }

    private void setData(List<PicData> gameList) {
        // Appends: with 20 items shown and 10 arriving, the 10 rows starting at index 20 are
        // announced as inserted.
        if (page > 1) {
            int loadSize = this.gameList.size();
            this.gameList.addAll(gameList);
            int allSize = this.gameList.size();
            adapter.notifyItemRangeInserted(loadSize, allSize - loadSize);
        } else {
            // Page 1 replaces the list, the adapter and the listener outright.
            this.gameList = gameList;
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            adapter = new PicShowAdapter(activity, this.gameList);
            content.setAdapter(adapter, manager);
            content.setListener(new CustomRecyclerView.RecyclerListener() {
                @Override
                public void loadMore() {
                    page++;
                    getData(page);
                }

                @Override
                public void onItemClick(int position) {
                    // gameList here is the parameter, the same object just stored in the field, so
                    // items appended to it later can still be reached by position.
                    JumpActivity.jumpDetail(BlockFragment.this, gameList.get(position));
                }

                @Override
                public void reload() {
                    getData(0);
                }
            });
        }
    }


}
