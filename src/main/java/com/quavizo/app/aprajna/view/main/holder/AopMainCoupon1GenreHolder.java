/*
 * Renders one genre tab. The label shows the genre name, and the isClick flag decides whether the
 * tab looks selected. A selected tab shows the underline view, a bold label and red text. Other
 * tabs hide the underline, which keeps its space, and use normal weight and dark text.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.branelix.games.R;

public class AopMainCoupon1GenreHolder extends BaseItemHolder<AopSelectVo, AopMainCoupon1GenreHolder.ViewHolder> {
    public AopMainCoupon1GenreHolder(Context context) {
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
        // Both branches set the same three properties, so binding a tab again after its click
        // state changes fully replaces its previous look. INVISIBLE keeps the line's space, so the
        // label does not shift between states.
        if (data.isClick()) {
            holder.line.setVisibility(View.VISIBLE);
            holder.label.setTypeface(null, Typeface.BOLD);
            holder.label.setTextColor(Color.parseColor("#FF1A1A"));
        } else {
            holder.line.setVisibility(View.INVISIBLE);
            holder.label.setTypeface(null, Typeface.NORMAL);
            holder.label.setTextColor(Color.parseColor("#252525"));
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
