/*
 * Binds one recommended-game cell (AuditGameInfoVo) for the sideways like-game grid: icon, first
 * name, and then either a per-hour price or the second name with an optional summary.
 * AppConfig.showPricePerHour chooses between those two modes on each bind. The subtitle view
 * carries either the price or the second name.
 */
package app.audit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import config.FeatureFlags;
import imageloader.ImageLoader2;
import utils.ScreenUtils;

public class LikeGameAdapter extends BaseItemHolder<AuditGameInfoVo, LikeGameAdapter.LikeGameViewHolder> {

    /**
     * Read once per instance from mContext, after the superclass constructor has run.
     */
    private float density = ScreenUtils.getDensity(mContext);
    public LikeGameAdapter(Context context) {
        super(context);
    }

    @Override
    public LikeGameViewHolder createViewHolder(View view) {
        return new LikeGameViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_like_game;
    }

    /**
     * Runs for each recommended game as the grid scrolls, so each visibility and text is set again
     * for the new item.
     */
    @Override
    protected void onBindViewHolder(LikeGameAdapter.LikeGameViewHolder holder, AuditGameInfoVo itemData) {
        // 游戏图标
        if (FeatureFlags.useLocalGameIcon) {
            // With the local-icon flag the icon is a bundled drawable picked by game id; otherwise
            // it is loaded from the icon URL.
            int replaceGameIconResId = GameIconUtils.replaceGameIcon(mContext, itemData.getGameid());
            holder.iconView.setImageResource(replaceGameIconResId);
        } else {
            ImageLoader2.load(mContext, itemData.getGameicon(), holder.iconView);
        }
        // 游戏名称1
        holder.nameText.setText(itemData.getGamename1());
        // 游戏名称2
        holder.subtitleText.setText(itemData.getGamename2());

        // 按小时价格展示
        if (AppConfig.showPricePerHour) {
            // With per-hour pricing the subtitle shows the price instead of the second name. For
            // example, need_rmb 5 gives "5.0元/时". The summary is hidden in this mode.
            SpannableString ss = new SpannableString(itemData.getNeed_rmb() + "元/时");
            // 加粗数字
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 设置字体大小
            ss.setSpan(new AbsoluteSizeSpan(16, true), 0, ss.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Both spans cover index 0 up to length - 3, which is the number in front of the
            // three-character 元/时 suffix. AbsoluteSizeSpan with dip set to true sizes it at 16 dp,
            // so for "5.0元/时" only "5.0" is bold and enlarged.
            holder.subtitleText.setText(ss);
            // The price is drawn in a fixed color, replacing the view's theme color.
            holder.subtitleText.setTextColor(Color.parseColor("#FC2930"));
            // 隐藏简介
            holder.summaryText.setVisibility(View.GONE);
        } else {
            // Shows the second name here, because the other branch overwrites the subtitle with
            // the price.
            holder.subtitleText.setText(itemData.getGamename2());
//            简介隐藏
            if (!TextUtils.isEmpty(itemData.getGame_summary())) {
                // The summary shows only when non-empty; null and "" hide it.
                holder.summaryText.setVisibility(View.VISIBLE);
                holder.summaryText.setText(itemData.getGame_summary());
            } else {
                holder.summaryText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Looks up the four bound views by id once, when the cell is created.
     */
    public class LikeGameViewHolder extends SparseViewHolder {

        private ShapeableImageView iconView;
        private TextView nameText;
        private TextView summaryText;
        private TextView subtitleText;

        public LikeGameViewHolder(View view) {
            super(view);
            this.iconView = findViewById(R.id.iv_icon);
            this.nameText = findViewById(R.id.tv_game_name_1);
            this.summaryText = findViewById(R.id.tv_game_summary);
            this.subtitleText = findViewById(R.id.tv_game_name_2);
        }

    }
}
