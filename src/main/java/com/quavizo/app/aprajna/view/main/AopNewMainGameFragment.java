/*
 * Two requests drive the page. getGameHallList fetches the genre config, rebuilds the strip with a
 * leading "全部" entry, then calls selectGenre(0) to reload the list. onRefresh and onLoadMore call
 * getGameList with genreId, gameType and page. page starts at 1 and steps back when a later page
 * fails, so the next load more asks for it again. A first page replaces the list and adds an empty
 * marker when it has no games; a short page ends paging.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelix.games.R;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.aprajna.view.main.holder.AopMainGetAccGenreHolder;
import com.quavizo.app.aprajna.view.main.holder.AopNewGameNormalItemHolder;
import com.quavizo.app.aprajna.view.main.model.AopMainGetAccountViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.GameNavigationVo;
import com.quavizo.app.core.data.model.mainpage.navigation.NewGameNavigationListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import constants.StateEventKeys;
import holder.EmptyDataHolder;
import http.HttpCallback;
import utils.ToastUtils;

/**
 * Game hall (module 20): "全部" and the genres of game_hall_config in a strip above a paged list of
 * the games of the chosen genre (genre 0: every genre). The config request posts this page's
 * states (loading, error with retry, success); pull to refresh reloads the games.
 */
public class AopNewMainGameFragment extends BaseListFragment<AopMainGetAccountViewModel> {
    /**
     * Backs the genre strip; once the config reply arrives, index 0 is always the "全部" entry.
     */
    private final List<AopSelectVo> genres = new ArrayList<>();
    private MultiTypeAdapter genreAdapter;
    /**
     * Read from the game_type argument in initView; stays 0 without arguments.
     */
    private int gameType;
    /**
     * Genre of the shown list; 0 for "全部", whose id is never set.
     */
    private int genreId;
    /**
     * The page to request; onRefresh resets it to 1.
     */
    private int page = 1;

    /** gameType limits the hall to one game type; 0 shows every type. */
    public static AopNewMainGameFragment newInstance(int gameType) {
        Bundle args = new Bundle();
        // The key must match the one initView reads.
        args.putInt("game_type", gameType);
        AopNewMainGameFragment fragment = new AopNewMainGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.GAME_HALL_STATE;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .bind(GameInfoVo.class, new AopNewGameNormalItemHolder(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle state) {
        // Read before super.initView, so gameType is already set when the base setup runs.
        if (getArguments() != null) {
            gameType = getArguments().getInt("game_type");
        }
        super.initView(state);
        // The strip is built in code and placed in mFlListFixTop, which is then made visible.
        RecyclerView genreView = new RecyclerView(_mActivity);
        genreView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        genreAdapter = new MultiTypeAdapter.Builder<>()
                .bind(AopSelectVo.class, new AopMainGetAccGenreHolder(_mActivity))
                .build();
        // A tap only needs the position; selectGenre reads the entry from genres.
        genreAdapter.setOnItemClickListener((view, position, data) -> selectGenre(position));
        genreView.setAdapter(genreAdapter);
        mFlListFixTop.addView(genreView);
        mFlListFixTop.setVisibility(View.VISIBLE);
    }

    @Override
    protected void lazyLoad() {
        getGameHallList();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getGameHallList();
    }

    private void getGameHallList() {
        // Without a view model nothing is requested and the page keeps its state.
        if (mViewModel == null) {
            return;
        }
        mViewModel.getGameHallList(new HttpCallback<NewGameNavigationListVo>() {
            @Override
            public void onSuccess(NewGameNavigationListVo data) {
                // Rebuilt from scratch on each reply, so repeated loads do not duplicate genres.
                genres.clear();
                AopSelectVo all = new AopSelectVo();
                all.setGenre_name("全部");
                genres.add(all);
                // Each link is checked for null; if any check fails, the strip keeps only the "全部"
                // entry.
                if (data != null && data.isStateOK() && data.getData() != null && data.getData().getGenre_list() != null) {
                    for (GameNavigationVo genre : data.getData().getGenre_list()) {
                        AopSelectVo vo = new AopSelectVo();
                        vo.setGenre_id(genre.getGenre_id());
                        vo.setGenre_name(genre.getGenre_name());
                        genres.add(vo);
                    }
                } else if (data != null) {
                    // The server's message is shown, but the page goes on with only the "全部"
                    // entry.
                    ToastUtils.show(_mActivity, data.getMsg());
                }
                // Runs on every success callback, so the list loads even when the config is
                // missing; with only "全部" it loads genre 0.
                selectGenre(0);
            }
        });
    }

    /** Marks the genre at position as chosen and reloads the games from the first page. */
    private void selectGenre(int position) {
        // Exactly one entry ends up with click true; for example, position 2 of 4 gives false,
        // false, true, false.
        for (int i = 0; i < genres.size(); i++) {
            genres.get(i).setClick(i == position);
        }
        // The same list is passed again so the adapter redraws the new click marks.
        genreAdapter.setDatas(genres);
        // position must be inside genres; both callers pass only positions of existing entries.
        genreId = genres.get(position).getGenre_id();
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reset before the request, so the reply counts as a first page and replaces the list.
        page = 1;
        getGameList();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; the failure paths step it back.
        page++;
        getGameList();
    }

    private void getGameList() {
        if (mViewModel == null) {
            return;
        }
        // TreeMap keeps the keys in sorted order: game_type, genre_id, page, pagecount.
        Map<String, String> params = new TreeMap<>();
        params.put("genre_id", String.valueOf(genreId));
        params.put("game_type", String.valueOf(gameType));
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(getPageCount()));
        // Captured because page can change before the reply arrives, for example through another
        // refresh.
        int requested = page;
        mViewModel.getGameListVo(params, new HttpCallback<GameListVo>() {
            @Override
            public void onAfter() {
                // Ends the refresh and load-more indicators once the request is done.
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onFailure(String message) {
                // Steps back only for a later page that no newer request has moved. For example,
                // requested 3 with page still 3 gives 2, so the next load more asks for 3 again. A
                // failed first page keeps page at 1.
                if (requested > 1 && page == requested) page = requested - 1;
                ToastUtils.show(_mActivity, message);
            }

            @Override
            public void onSuccess(GameListVo data) {
                // A null or non-OK reply is handled like a failure, including the page step back.
                if (data == null || !data.isStateOK()) {
                    if (requested > 1 && page == requested) page = requested - 1;
                    // A null reply shows an empty message.
                    ToastUtils.show(_mActivity, data == null ? "" : data.getMsg());
                    return;
                }
                // Missing data counts as an empty page.
                List<GameInfoVo> list = data.getData() == null ? new ArrayList<>() : data.getData();
                // Only a first page clears old rows; later pages append to them.
                if (requested == 1) {
                    clearData();
                    if (list.isEmpty()) {
                        // The empty marker goes in before addAllData, which then adds nothing
                        // because the list is empty.
                        addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    }
                }
                addAllData(list);
                // Fewer rows than the page size ends paging. With pagecount 20, seven rows stop
                // further loads, while exactly 20 allow one more, which may come back empty.
                setListNoMore(list.size() < getPageCount());
            }
        });
    }
}
