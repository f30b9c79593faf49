/*
 * Lists games twenty per page from CoreRepository.getGameList, each row showing the game name
 * through TextRowHolder. Lazy load, refresh and retry all go through onRefresh, which resets page
 * to 1, so the first reply clears the list. Load more asks for the next page and appends it. A
 * tapped row packs the game's name and id as strings into the result bundle before popping.
 */
package app.audit.detail;

import android.os.Bundle;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.CoreRepository;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;

import holder.TextRowHolder;
import http.HttpCallback;

/**
 * Picks a game to filter the trade goods by: the game list, paged as it scrolls; a tap returns
 * RESULT_OK with "gamename" and "gameid".
 */
public class GameSelectFragment extends BaseListFragment {

    private int page = 1;

    @Override
    public int getPageCount() {
        // Also the last-page test: a reply with fewer than 20 games turns load-more off.
        return 20;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .register(GameInfoVo.class, new TextRowHolder<GameInfoVo>(_mActivity, GameInfoVo::getGamename))
                .build();
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("选择游戏");
        setOnItemClickListener((view, position, data) -> {
            Bundle result = new Bundle();
            result.putString("gamename", ((GameInfoVo) data).getGamename());
            // The id is sent as a string, so the receiving page reads it with getString, not
            // getInt.
            result.putString("gameid", String.valueOf(((GameInfoVo) data).getGameid()));
            setFragmentResult(RESULT_OK, result);
            pop();
        });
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

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        page++;
        load();
    }

    private void load() {
        new CoreRepository().getGameList(page, getPageCount(), new HttpCallback<GameListVo>() {
            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onFailure(String message) {
                showErrorTag1();
            }

            @Override
            public void onSuccess(GameListVo vo) {
                if (page == 1) {
                    clearData();
                }
                addAllData(vo.getData());
                setListNoMore(vo.getData() == null || vo.getData().size() < getPageCount());
                // Emptiness is judged by all the adapter's data. An empty later page therefore
                // still shows success while earlier rows remain.
                if (mAdapter.getData().isEmpty()) {
                    showEmptyData();
                } else {
                    showSuccess();
                }
            }
        });
    }
}
