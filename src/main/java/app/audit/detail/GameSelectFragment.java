package app.audit.detail;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branelix.games.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.CoreRepository;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;

import java.util.ArrayList;
import java.util.List;

import http.HttpCallback;

/**
 * Picks a game to filter the trade goods by: the game list, paged as it scrolls; a tap returns
 * RESULT_OK with "gamename" and "gameid".
 */
public class GameSelectFragment extends BaseFragment {

    private static final int PAGE_COUNT = 20;
    private final List<GameInfoVo> games = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int page = 1;
    private boolean loading;
    private boolean noMore;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("选择游戏");
        ListView list = findViewById(R.id.lv_simple_list);
        adapter = new ArrayAdapter<>(_mActivity, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle data = new Bundle();
            data.putString("gamename", games.get(position).getGamename());
            data.putString("gameid", String.valueOf(games.get(position).getGameid()));
            setFragmentResult(RESULT_OK, data);
            pop();
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && !loading && !noMore) {
                    page++;
                    load();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        load();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        load();
    }

    private void load() {
        loading = true;
        new CoreRepository().getGameList(page, PAGE_COUNT, new HttpCallback<GameListVo>() {
            @Override
            public void onAfter() {
                loading = false;
            }

            @Override
            public void onFailure(String message) {
                showErrorTag1();
            }

            @Override
            public void onSuccess(GameListVo vo) {
                List<GameInfoVo> list = vo.getData() == null ? new ArrayList<>() : vo.getData();
                noMore = list.size() < PAGE_COUNT;
                for (GameInfoVo game : list) {
                    games.add(game);
                    adapter.add(game.getGamename());
                }
                if (games.isEmpty()) {
                    showEmptyData();
                } else {
                    showSuccess();
                }
            }
        });
    }
}
