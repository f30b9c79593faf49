/*
 * Binds one AopGameInfoVo as a list cell. Depending on a feature flag, the icon comes either from
 * a bundled resource or from a Glide load, and two decoration images are shown only while the item
 * is selected. ViewHolder finds the three views once per item view.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import config.FeatureFlags;

public class AopCoupon2ImgHolder_ljq extends BaseItemHolder<AopGameInfoVo, AopCoupon2ImgHolder_ljq.ViewHolder> {

    public AopCoupon2ImgHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_protocol_2_img_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopGameInfoVo data) {

        // When FeatureFlags.useLocalGameIcon is set, the icon is set synchronously from the
        // resource id that GameIconUtils.replaceGameIcon returns for the game id, and no image
        // load starts. Otherwise Glide loads getGame_icon, showing the placeholder while loading
        // and on error.
        if (FeatureFlags.useLocalGameIcon) {
            holder.icon.setImageResource(GameIconUtils.replaceGameIcon(mContext,data.getGameid()));
        } else {
            Glide.with(mContext)
                    .asBitmap()
                    .load(data.getGame_icon())
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .centerCrop()
                    .into(holder.icon);
        }


        // INVISIBLE keeps the images' space, so the cell's size does not change with selection.
        // Both views are set in each branch because a recycled holder keeps the last item's
        // visibility.
        if (data.isSelect()) {
            holder.iv_img_bg.setVisibility(View.VISIBLE);
            holder.iv_img_bg1.setVisibility(View.VISIBLE);

        } else {
            holder.iv_img_bg.setVisibility(View.INVISIBLE);
            holder.iv_img_bg1.setVisibility(View.INVISIBLE);
        }
    }


    public class ViewHolder extends SparseViewHolder {
        private ImageView iv_img_bg, iv_img_bg1;
        private ShapeableImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img_bg = itemView.findViewById(R.id.iv_img_bg);
            iv_img_bg1 = itemView.findViewById(R.id.iv_img_bg_1);
            icon = itemView.findViewById(com.mobile.auth.R.id.icon);
        }
    }
}
