/*
 * Renders a game card that shows up to two cards by name and content, an optional brief line and a
 * discount tag. Whether the brief is visible depends on both the data and the
 * AppConfig.hideGameBrief switch, and the tag's visibility depends on the discount value.
 * ViewHolder resolves nine views once. onBindViewHolder sets each of them on every bind and clears
 * slots that have no card, so values from an earlier bind do not remain.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.branelix.games.R;

import imageloader.ImageLoader2;

public class AopMainCard2NewItemHolder extends BaseItemHolder<AopGameInfoVo, AopMainCard2NewItemHolder.ViewHolder> {
    public AopMainCard2NewItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_card2_new;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, AopGameInfoVo data) {
        holder.tv_goods_price.setText("0.1折");
        // The brief is hidden when the alternate name is null or empty, which TextUtils.isEmpty
        // covers, or when hideGameBrief is set. Otherwise it is made visible and shows that name.
        if (TextUtils.isEmpty(data.getOtherGameName()) || AppConfig.hideGameBrief) {
            holder.tv_game_brief.setVisibility(View.GONE);
        } else {
            holder.tv_game_brief.setVisibility(View.VISIBLE);
            holder.tv_game_brief.setText(data.getOtherGameName());
        }

        // The tag is visible only when the discount equals 0.1f exactly; for example, 0.2 or 1
        // hides it. Its text is the same fixed label in every path, so only its visibility varies.
        if (data.getDiscount() == 0.1f) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_goods_price.setText("0.1折");
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
            holder.tv_goods_price.setText("0.1折");
        }


        holder.first_game_name.setText(data.getGamename());
        holder.genre_str.setText(data.getGenre_str());
        // card_count holds the first card's name, not a count. With one card, the second pair of
        // views is blanked. With two or more cards, only the first two are shown. A null or empty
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
        ImageLoader2.load(mContext, data.getGameicon(), holder.first_game_icon);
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
