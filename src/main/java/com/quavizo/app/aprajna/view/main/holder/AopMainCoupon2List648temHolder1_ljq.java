/*
 * Binds AopCouponInfoVo into the _ljq coupon layout. ViewHolder caches the name, the two price
 * labels and the icon, and onBindViewHolder fills the text the same way as the non-_ljq coupon
 * holder before it picks an icon source. Because the flag is read at bind time, changing it
 * affects rows only as they are next bound.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import config.FeatureFlags;

/**
 * Coupon row for AopCouponInfoVo on the _ljq layout. The icon comes either from a local resource
 * or from the network, chosen on each bind by FeatureFlags.useLocalGameIcon.
 */
public class AopMainCoupon2List648temHolder1_ljq extends BaseItemHolder<AopCouponInfoVo,AopMainCoupon2List648temHolder1_ljq.ViewHolder>{

    public AopMainCoupon2List648temHolder1_ljq(Context    context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop1_holder_main1_coupon2_648_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopCouponInfoVo data) {
        holder.first_game_name.setText(ClipboardUtils.clean(data.getGamename()));
        holder.first_game_price.setText(""+((int) Float.parseFloat(data.getPft())));
        // pft is truncated, not rounded: "49.99" gives "满49可用".
        holder.first_game_price1.setText("满"+ ((int) Float.parseFloat(data.getPft())) +"可用");
        // On the local path the gameid string is parsed with Integer.parseInt and the resulting
        // resource id is set directly, so a null or non-numeric id throws. The network path never
        // reads gameid.
        if (FeatureFlags.useLocalGameIcon) {
            // ✅ 使用本地图标
            holder.first_game_icon.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            // Glide fills the view with a center crop and uses ic_placeholder both while loading
            // and when the load fails.
            Glide.with(mContext)
                    .load(data.getGameicon())
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .centerCrop()
                    .into(holder.first_game_icon);
        }
    }

    public class ViewHolder extends SparseViewHolder {

        private final TextView first_game_price1;
        private final TextView first_game_price;
        private final TextView first_game_name;

        private final ShapeableImageView first_game_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            first_game_price1  =findViewById(R.id.first_game_price1);
            first_game_price  =findViewById(R.id.first_game_price);
            first_game_name  =findViewById(R.id.first_game_name);
            first_game_icon = findViewById(R.id.first_game_icon);
        }
    }
}
