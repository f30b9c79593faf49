/*
 * Binds one picture entry into a list row by loading its picture path into a single rounded image
 * view, which is looked up once when the holder is created.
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

public class AopMainTrade4ImageHolder99 extends BaseItemHolder<MainPage.PicListBean, AopMainTrade4ImageHolder99.ViewHolder> {

    public AopMainTrade4ImageHolder99(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_main_trade4_image_item99;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, MainPage.PicListBean data) {
        // No position check and no visibility change happen here, so every row of the list is
        // bound the same way, the first row included.
        ImageLoader2.display(mContext, data.getPic_path(), holder.gameIconIV);
    }

    public class ViewHolder extends SparseViewHolder {
        private final ClipRoundImageView gameIconIV;

        public ViewHolder(View itemView) {
            super(itemView);
            gameIconIV = findViewById(R.id.gameIconIV);
        }
    }
}
