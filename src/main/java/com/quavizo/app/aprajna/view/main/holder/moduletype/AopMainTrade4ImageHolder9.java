/*
 * Binds one picture entry into a list row whose layout holds two rounded image views, a large one
 * and a small one. Each holder looks up both views once when it is created. Each bind then loads
 * the entry's picture path into one of the two views and toggles which view is visible. The choice
 * rests only on the row's layout position in its list.
 */
package com.quavizo.app.aprajna.view.main.holder.moduletype;

import android.content.Context;
import android.view.View;

import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

import imageloader.ImageLoader2;

public class AopMainTrade4ImageHolder9 extends BaseItemHolder<MainPage.PicListBean, AopMainTrade4ImageHolder9.ViewHolder> {

    public AopMainTrade4ImageHolder9(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_trade4_image_item9;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, MainPage.PicListBean data) {
        // the first picture is shown large, the rest as small icons
        if (holder.getLayoutPosition() == 0) {
            ImageLoader2.display(mContext, data.getPic_path(), holder.big);
            holder.big.setVisibility(View.VISIBLE);
            holder.gameIconIV.setVisibility(View.GONE);
        } else {
            holder.big.setVisibility(View.GONE);
            holder.gameIconIV.setVisibility(View.VISIBLE);
            ImageLoader2.display(mContext, data.getPic_path(), holder.gameIconIV);
        }
    }

    public class ViewHolder extends SparseViewHolder {

        private final ClipRoundImageView gameIconIV;
        private final ClipRoundImageView big;

        public ViewHolder(View itemView) {
            super(itemView);
            gameIconIV = findViewById(R.id.gameIconIV);
            big = findViewById(R.id.big);
        }

    }
}
