/*
 * Shows one circle game as a row with its icon, name and summary, and opens that game's detail
 * screen when the row is tapped. createViewHolder builds a CircleGameViewHolder that looks up the
 * four views once. onBindViewHolder then fills those views from the current item each time a row
 * is bound.
 */
package app.audit.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.quavizo.app.audit2.data.circle.AuditCircleGameVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import imageloader.ImageLoader2;

public class CircleGameAdapter extends BaseItemHolder<AuditCircleGameVo, CircleGameAdapter.CircleGameViewHolder> {

    public CircleGameAdapter(Context context) {
        super(context);
    }

    @Override
    public CircleGameViewHolder createViewHolder(View itemView) {
        return new CircleGameViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(CircleGameViewHolder holder, AuditCircleGameVo item) {
        ImageLoader2.loadImage(mContext, item.getGameicon(),
                holder.gameIcon);
        holder.gameName.setText(item.getGamename());
        holder.gameSummary.setText(item.getGame_summary());

        // The listener is set again on every bind, so a reused row opens the game it shows now,
        // not the game it showed before.
        holder.itemContainer.setOnClickListener(v -> onGameClick(item, v));
    }

    /**
     * Does nothing when no fragment is attached. Otherwise it opens the detail screen for the
     * item's game id, always passing 1 as the second argument.
     */
    private void onGameClick(AuditCircleGameVo item, View v) {
        if (_mFragment != null) {
            _mFragment.goAuditGameDetail(item.getGameid(), 1);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_line_game_layout;
    }

    public class CircleGameViewHolder extends SparseViewHolder {
        private LinearLayout itemContainer;
        private ImageView gameIcon;
        private TextView gameName;
        private TextView gameSummary;


        public CircleGameViewHolder(View itemView) {
            super(itemView);
            itemContainer = findViewById(R.id.lv_game_item_container);
            gameIcon = findViewById(R.id.iv_game_icon);
            gameName = findViewById(R.id.tv_game_name);
            gameSummary = findViewById(R.id.tv_game_summary);
        }
    }

}
