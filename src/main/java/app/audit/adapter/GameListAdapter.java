/*
 * Binds one row of a game list from AuditGameItemListVo.DataBean: icon, name, genre text and
 * intro. The view holder builds the discount and tag backgrounds in code once, at creation.
 * onBindViewHolder only sets per-item content and hides the tag view on every bind.
 */
package app.audit.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import androidx.core.content.ContextCompat;
import config.FeatureFlags;
import imageloader.ImageLoader2;
import res.ResUtils;
import utils.ScreenUtils;

public class GameListAdapter extends AuditGameBaseHolder<AuditGameItemListVo.DataBean, GameListAdapter.GameListViewHolder> {

    /**
     * Read once per instance from mContext and used for the corner radii, stroke and padding built
     * in the view holder.
     */
    private float density = ScreenUtils.getDensity(mContext);

    public GameListAdapter(Context context) {
        super(context);
    }

    @Override
    public GameListViewHolder createViewHolder(View view) {
        return new GameListViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_game_list;
    }

    /**
     * Sets only per-item content, since the backgrounds were already applied when the holder was
     * created.
     */
    @Override
    protected void onBindViewHolder(GameListViewHolder holder, AuditGameItemListVo.DataBean itemData) {
        // 游戏图标
        if (FeatureFlags.useLocalGameIcon) {
            // With the local-icon flag the icon is a bundled drawable picked by game id; otherwise
            // it is loaded from the icon URL.
            int replaceGameIconResId = GameIconUtils.replaceGameIcon(this.mContext, itemData.getGameid());
            holder.iconView.setImageResource(replaceGameIconResId);
        } else {
            ImageLoader2.load(this.mContext, itemData.getGameicon(), holder.iconView);
        }

        // 游戏名称
        holder.nameText.setText(itemData.getGamename());
        // 游戏类目
        holder.genreText.setText(itemData.getGenre_name_str());

        // 游戏标签
        holder.tagText.setVisibility(View.GONE);

        // 介绍
        holder.introText.setText(itemData.getGame_intro());
    }

    /**
     * Built once per inflated row. Background styling lives here rather than in onBindViewHolder,
     * so recycled rows keep it without rebuilding drawables.
     */
    public class GameListViewHolder extends SparseViewHolder {
        private LinearLayout container;
        private ImageView iconView;
        private TextView nameText;
        private TextView genreText;
        private TextView tagText;
        private TextView discountText;
        private TextView introText;

        public GameListViewHolder(View view) {
            super(view);
            container = findViewById(R.id.ll_container);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            genreText = itemView.findViewById(R.id.tv_genre);
            tagText = itemView.findViewById(R.id.tv_tag);
            discountText = itemView.findViewById(R.id.tv_discount);
            introText = itemView.findViewById(R.id.tv_intro);

            // 折扣设置
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(ResUtils.getColor(R.color.color_245DCF));
            // The radius is 16 dp, so 48 px at density 3.0.
            bgDrawable.setCornerRadius(16 * density);
            discountText.setBackground(bgDrawable);

            // 标签设置
            GradientDrawable bgDrawable2 = new GradientDrawable();
            bgDrawable2.setCornerRadius(16 * density);
            bgDrawable2.setColor(ContextCompat.getColor(mContext, R.color.white));
            // The stroke width is 0.5 dp cast to int, so 1 px at density 2.0 or 3.0.
            bgDrawable2.setStroke((int) (0.5 * density), ResUtils.getColor(R.color.color_245DCF));
            tagText.setBackground(bgDrawable2);
            tagText.setTextColor(ResUtils.getColor(R.color.color_245DCF));
            // The padding is 8 dp horizontally and 3 dp vertically, so 24 px and 9 px at density
            // 3.0.
            tagText.setPadding((int) (8 * density), (int) (3 * density), (int) (8 * density), (int) (3 * density));
        }
    }
}
