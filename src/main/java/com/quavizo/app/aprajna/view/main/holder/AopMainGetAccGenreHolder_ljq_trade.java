/*
 * Renders one genre tab from an AopSelectVo in the trade layout. It rewrites the displayed name
 * before showing it and marks the selected tab with an indicator line instead of a text style.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.AopSelectVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;

/**
 * 游戏分类标签
 */
public class AopMainGetAccGenreHolder_ljq_trade extends BaseItemHolder<AopSelectVo, AopMainGetAccGenreHolder_ljq_trade.ViewHolder> {

    public AopMainGetAccGenreHolder_ljq_trade(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_get_acc_genre_ljq_trade;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopSelectVo data) {
        // getGenre_name() must not be null here. Each standalone "0.1" in the name is shown as "0.01", so
        // "0.1折" becomes "0.01折".
        holder.label.setText(data.getGenre_name().replaceAll("(?<![\\d.])0\\.1(?!\\d)","0.01"));

        // INVISIBLE rather than GONE keeps the indicator's space reserved in the layout when the
        // tab is not selected. The visibility is set on every bind because rows are recycled.
        if (data.isClick()) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.INVISIBLE);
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
