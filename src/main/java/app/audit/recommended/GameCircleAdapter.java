/*
 * Builds a block of game-type and genre tiles inside a flex container, plus an optional "more"
 * entry that switches the main tab to the game circle tab. On each bind the container is cleared
 * and refilled: game-type tiles come first, with bundled icons chosen by key, then genre tiles,
 * whose icons load from the item's icon URL. Every tile is a quarter of the screen wide. A tap
 * opens either the game home screen for that type or a game list filtered by genre id, and does
 * nothing when no fragment is attached.
 */
package app.audit.recommended;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameHomeFragment;
import com.quavizo.app.audit.view.game.AuditGameListFragment;
import com.quavizo.app.audit.view.main.GameCircleFragment;
import com.quavizo.app.audit.view.main.MainTabFragment;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import java.util.TreeMap;

import utils.ScreenUtils;

import imageloader.ImageLoader2;

public class GameCircleAdapter extends BaseItemHolder<ReGameCircleVo, GameCircleAdapter.GameCircleViewHolder> {

    public GameCircleAdapter(Context context) {
        super(context);
    }

    private View createGameTypeView(ReGameCircleVo.GameTypeDataBean bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_game_type_view, null);
        ImageView iv_icon = view.findViewById(R.id.iv_game_icon);
        TextView tv_type_name = view.findViewById(R.id.tv_game_name);

        tv_type_name.setText(bean.getGame_type_name());
        // Any icon key that is not one of the four listed falls through the default case and keeps
        // the placeholder icon.
        int icon = R.mipmap.ic_placeholder;
        switch (bean.getIcon()) {
            case "game_type_icon_1":
                icon = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                icon = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                icon = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                icon = R.mipmap.ic_audit_circle_single;
                break;
            default:
                break;
        }
        iv_icon.setImageResource(icon);


        view.setOnClickListener(v -> onGameTypeClick(bean, v));

        // four items per row
        int width = ScreenUtils.getScreenWidth(mContext) / 4;
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(lp);

        return view;
    }

    private View createGenreView(ReGameCircleVo.GenreDataBean bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_game_type_view, null);
        ImageView iv_icon = view.findViewById(R.id.iv_game_icon);
        TextView tv_type_name = view.findViewById(R.id.tv_game_name);

        tv_type_name.setText(bean.getGenre_name());
        // The placeholder shows until the remote icon arrives; the 4 and the transparent colour
        // are passed to the loader as they are.
        ImageLoader2.loadImageWithPlaceholder(mContext, bean.getIcon(),
                iv_icon, R.mipmap.ic_placeholder,4,R.color.transparent);

        view.setOnClickListener(v -> onGenreClick(bean, v));

        int width = ScreenUtils.getScreenWidth(mContext) / 4;
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(lp);

        return view;
    }

    private void onGameTypeClick(ReGameCircleVo.GameTypeDataBean bean, View v) {
        if (_mFragment != null) {
            _mFragment.start(AuditGameHomeFragment.newInstance(bean.getGame_type()));
        }
    }

    private void onGenreClick(ReGameCircleVo.GenreDataBean bean, View v) {
        if (_mFragment != null) {
            // A TreeMap keeps its keys sorted, so "api" comes before "genre_id"; the map goes to
            // the list fragment together with the genre name.
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("api", "gamelist");
            treeMap.put("genre_id", bean.getGanere_id());
            _mFragment.start(AuditGameListFragment.newInstanceWithParams(bean.getGenre_name(), treeMap));
        }
    }

    @Override
    public GameCircleViewHolder createViewHolder(View itemView) {
        return new GameCircleViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(GameCircleViewHolder holder, ReGameCircleVo item) {

        // This only applies when the host is the main tab fragment. The entry is shown only if a
        // GameCircleFragment child is found and hidden otherwise; for any other host its
        // visibility is left untouched.
        if (holder.moreEntry != null && _mFragment != null && _mFragment instanceof MainTabFragment) {
            GameCircleFragment gameCircleFragment = _mFragment.findChildFragment(GameCircleFragment.class);
            holder.moreEntry.setVisibility(gameCircleFragment != null ? View.VISIBLE : View.GONE);
            holder.moreEntry.setOnClickListener(v -> {
                // The host is checked again at tap time because _mFragment may have changed or
                // been cleared since the bind.
                if (_mFragment != null && _mFragment instanceof MainTabFragment) {
                    ((MainTabFragment) _mFragment).showGameCircleTab();
                }
            });

        }

        if (holder.gameContainer != null) {
            // The container is cleared first so a reused holder does not pile new tiles on top of
            // the previous item's; a null list simply adds no tiles.
            holder.gameContainer.removeAllViews();
            if (item.getGame_type_data() != null) {
                for (ReGameCircleVo.GameTypeDataBean bean : item.getGame_type_data()) {
                    holder.gameContainer.addView(createGameTypeView(bean));
                }
            }
            if (item.getGenre_data() != null) {
                for (ReGameCircleVo.GenreDataBean bean : item.getGenre_data()) {
                    holder.gameContainer.addView(createGenreView(bean));
                }
            }
        }
    }

    public class GameCircleViewHolder extends SparseViewHolder {
        private FlexboxLayout gameContainer;
        private LinearLayout moreEntry;

        public GameCircleViewHolder(View itemView) {
            super(itemView);
            gameContainer = findViewById(R.id.game_container);
            moreEntry = findViewById(R.id.ll_more_entry);

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_circle_layout;
    }
}
