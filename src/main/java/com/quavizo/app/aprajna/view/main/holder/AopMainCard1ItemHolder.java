/*
 * Renders one game as a selectable card from an AopGameInfoVo: its name, its alternate name as a
 * tip line, and a background image. The isSelect flag switches the row between a highlighted look
 * and a plain look. ViewHolder resolves the five child views once by id, and onBindViewHolder
 * writes into them on each bind, so everything shown comes from the data object passed in.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.branelix.games.R;

public class AopMainCard1ItemHolder extends BaseItemHolder<AopGameInfoVo, AopMainCard1ItemHolder.ViewHolder> {
    public AopMainCard1ItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_card1;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, AopGameInfoVo data) {
        holder.game_name.setText(data.getGamename());
        // The alternate name fills the tip line. The background image is then loaded through Glide
        // as a bitmap, shows the same placeholder while loading and when the load fails, and is
        // center-cropped into big_image.
        holder.game_tip.setText(data.getOtherGameName());
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).asBitmap().load(data.getBg_pic()).placeholder(R.mipmap.img_placeholder_v_1))
                .error(R.mipmap.img_placeholder_v_1)).centerCrop()).into(holder.big_image);
        // When selected, the overlay is at 0.5 alpha, the marker is shown and the name is bold.
        // When not, the overlay is at 0.7 alpha, the marker is invisible but keeps its space, and
        // the name has normal weight. Both branches set the same three properties, so no look from
        // an earlier bind remains.
        if (data.isSelect()) {
            holder.view_bg.setAlpha(0.5f);
            holder.iv_img_bg1.setVisibility(View.VISIBLE);
            holder.game_name.setTypeface(null, Typeface.BOLD);
        } else {
            holder.iv_img_bg1.setVisibility(View.INVISIBLE);
            holder.view_bg.setAlpha(0.7f);
            holder.game_name.setTypeface(null, Typeface.NORMAL);
        }
    }


    public class ViewHolder extends SparseViewHolder {
        private final View iv_img_bg1;
        private final View view_bg;
        private final ShapeableImageView big_image;
        private final TextView game_tip;
        private final TextView game_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img_bg1 = findViewById(R.id.iv_img_bg1);
            view_bg = findViewById(R.id.view_bg);
            big_image = findViewById(R.id.big_image);
            game_tip = findViewById(R.id.game_tip);
            game_name = findViewById(R.id.game_name);
        }
    }
}
