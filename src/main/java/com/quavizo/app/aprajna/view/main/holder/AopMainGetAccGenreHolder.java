/*
 * Renders one genre filter label from an AopSelectVo, styling its text by the item's isClick flag
 * to mark the chosen genre.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;

/**
 * 游戏分类标签
 */
public class AopMainGetAccGenreHolder extends BaseItemHolder<AopSelectVo, AopMainGetAccGenreHolder.ViewHolder> {

    public AopMainGetAccGenreHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_get_acc_genre;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopSelectVo data) {
        holder.label.setText(data.getGenre_name());

        // Both branches set typeface and colour together: a selected label is bold #333333 and any
        // other label is normal #6A6A68. This way a recycled label never keeps the bold style of
        // the item it showed before.
        if (data.isClick()) {
            holder.label.setTypeface(null, Typeface.BOLD);
            holder.label.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.label.setTypeface(null, Typeface.NORMAL);
            holder.label.setTextColor(Color.parseColor("#6A6A68"));
        }
    }

    public class ViewHolder extends SparseViewHolder {
        private final TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            label = findViewById(R.id.label);
        }
    }
}
