/*
 * Renders one genre filter label from an AopSelectVo using the item_aop_main_get_acc_genre layout,
 * marking the selected genre with a filled background as well as bold text.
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
public class AopMainGetAccGenreHolder_ljq extends BaseItemHolder<AopSelectVo, AopMainGetAccGenreHolder_ljq.ViewHolder> {

    public AopMainGetAccGenreHolder_ljq(Context context) {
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

        // Selection switches text weight, text colour and background together: bold white text on
        // genre_label_selected_bg, or normal #707070 text on genre_label_normal_bg. Setting all
        // three on every bind keeps a recycled label from mixing the two states.
        if (data.isClick()) {
            holder.label.setTypeface(null, Typeface.BOLD);
            holder.label.setTextColor(Color.parseColor("#ffffff"));
            holder.label.setBackgroundResource(R.drawable.genre_label_selected_bg);
        } else {
            holder.label.setTypeface(null, Typeface.NORMAL);
            holder.label.setTextColor(Color.parseColor("#707070"));
            holder.label.setBackgroundResource(R.drawable.genre_label_normal_bg);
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
