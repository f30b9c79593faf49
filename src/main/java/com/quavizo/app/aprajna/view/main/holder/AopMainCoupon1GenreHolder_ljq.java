/*
 * Renders a genre tab with the same layout as AopMainCoupon1GenreHolder. Selection is marked by a
 * background drawable and a text color rather than by the underline and font weight.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.branelix.games.R;

public class AopMainCoupon1GenreHolder_ljq extends BaseItemHolder<AopSelectVo, AopMainCoupon1GenreHolder_ljq.ViewHolder> {
    public AopMainCoupon1GenreHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_coupon1_genre;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, AopSelectVo data) {
        holder.label.setText(data.getGenre_name());
        // The line view is set INVISIBLE in both branches. A selected tab gets the selected
        // background with #FF4F5B text, and other tabs get the normal background with white text.
        // Both branches set the background and the color, so a tab that changes state shows only
        // its new look.
        if (data.isClick()) {
            holder.line.setVisibility(View.INVISIBLE);
            holder.label.setBackgroundResource(R.drawable.coupon_genre_selected_bg);
            holder.label.setTextColor(Color.parseColor("#FF4F5B"));
        } else {
            holder.line.setVisibility(View.INVISIBLE);
            holder.label.setTextColor(Color.parseColor("#ffffff"));
            holder.label.setBackgroundResource(R.drawable.coupon_genre_normal_bg);
        }
    }


    public class ViewHolder extends SparseViewHolder {
        private final TextView label;
        private final View line;

        public ViewHolder(View itemView) {
            super(itemView);
            label = findViewById(R.id.label);
            line = findViewById(R.id.line);
        }
    }
}
