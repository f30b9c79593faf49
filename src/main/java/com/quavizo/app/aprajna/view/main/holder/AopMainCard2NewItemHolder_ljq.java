/*
 * Renders a game card with up to two cards by name and content, an optional brief line and a
 * discount tag, using its own layout. The brief's visibility depends on the alternate name and on
 * AppConfig.hideGameBrief, and the tag's visibility depends on the discount value. The icon comes
 * either from a local drawable or from a loaded image, chosen by a global flag on every bind. Each
 * of the nine views is set on each bind, and empty card slots are cleared.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import imageloader.ImageLoader2;

import config.FeatureFlags;

public class AopMainCard2NewItemHolder_ljq extends BaseItemHolder<AopGameInfoVo, AopMainCard2NewItemHolder_ljq.ViewHolder> {
    public AopMainCard2NewItemHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_card2_new_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, AopGameInfoVo data) {
        holder.tv_goods_price.setText("0.1折");
        // The brief is hidden when the alternate name is null or empty, or when hideGameBrief is
        // set. Otherwise it is made visible and shows that name.
        if (TextUtils.isEmpty(data.getOtherGameName()) || AppConfig.hideGameBrief) {
            holder.tv_game_brief.setVisibility(View.GONE);
        } else {
            holder.tv_game_brief.setVisibility(View.VISIBLE);
            holder.tv_game_brief.setText(data.getOtherGameName());
        }

        // The tag is shown only when the discount equals 0.1f exactly; any other value, such as
        // 0.5, hides it. The label text is the same fixed string in every path, so only its
        // visibility varies.
        if (data.getDiscount() == 0.1f) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_goods_price.setText("0.1折");
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
            holder.tv_goods_price.setText("0.1折");
        }


        holder.first_game_name.setText(data.getGamename());
        holder.genre_str.setText(data.getGenre_str());
        // card_count receives the first card's name rather than a count. A single card blanks the
        // second pair of views. Three or more cards still show only the first two. A null or empty
        // list blanks all four views.
        if (data.getCardlist() != null && data.getCardlist().size() > 0) {
            holder.card_count.setText("" + data.getCardlist().get(0).getCardname());
            holder.card_tips.setText(data.getCardlist().get(0).getCardcontent());
            if (data.getCardlist().size() > 1) {
                holder.card_count1.setText("" + data.getCardlist().get(1).getCardname());
                holder.card_tips1.setText(data.getCardlist().get(1).getCardcontent());
            } else {
                holder.card_count1.setText("");
                holder.card_tips1.setText("");
            }
        } else {
            holder.card_count.setText("");
            holder.card_tips.setText("");
            holder.card_count1.setText("");
            holder.card_tips1.setText("");
        }
        // When useLocalGameIcon is true, GameIconUtils picks a drawable resource id from the game
        // id. When it is false, the gameicon value is loaded through ImageLoader2.
        if (FeatureFlags.useLocalGameIcon) {
            holder.first_game_icon.setImageResource(GameIconUtils.replaceGameIcon(mContext, data.getGameid()));
        } else {
            ImageLoader2.load(mContext, data.getGameicon(), holder.first_game_icon);
        }
    }


    public class ViewHolder extends SparseViewHolder {
        private final TextView tv_goods_price;
        private final TextView tv_game_brief;
        private final TextView card_count;
        private final TextView card_count1;
        private final TextView card_tips;
        private final TextView card_tips1;
        private final TextView genre_str;
        private final TextView first_game_name;
        private final ShapeableImageView first_game_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_brief = findViewById(R.id.tv_game_brief);
            card_count = findViewById(R.id.card_count);
            card_count1 = findViewById(R.id.card_count1);
            card_tips = findViewById(R.id.card_tips);
            card_tips1 = findViewById(R.id.card_tips1);
            genre_str = findViewById(R.id.genre_str);
            first_game_name = findViewById(R.id.first_game_name);
            first_game_icon = findViewById(R.id.first_game_icon);
        }
    }
}
