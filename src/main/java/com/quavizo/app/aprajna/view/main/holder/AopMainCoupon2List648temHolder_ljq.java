/*
 * Binds AopGameInfoVo into the _ljq coupon layout, which the AopCouponInfoVo _ljq holder also
 * uses. onBindViewHolder writes the raw game name and the pft figure truncated to an int. It then
 * reads FeatureFlags.useLocalGameIcon on each bind to choose the icon source: GameIconUtils for a
 * local resource, or Glide for the network URL.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.aprajna.data.AopGameInfoVo;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import config.FeatureFlags;

public class AopMainCoupon2List648temHolder_ljq extends BaseItemHolder<AopGameInfoVo,AopMainCoupon2List648temHolder_ljq.ViewHolder>{

    public AopMainCoupon2List648temHolder_ljq(Context    context){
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
    protected void onBindViewHolder(ViewHolder holder, AopGameInfoVo data) {
        holder.first_game_name.setText(data.getGamename());
        // A pft such as "0.5" truncates to 0, so both labels then show zero.
        holder.first_game_price.setText(""+((int) Float.parseFloat(data.getPft())));
        holder.first_game_price1.setText("满"+ ((int) Float.parseFloat(data.getPft())) +"可用");
        // Unlike the coupon variant, gameid goes to GameIconUtils.replaceGameIcon as returned,
        // with no Integer.parseInt step here. The name is shown without ClipboardUtils.clean.
        if (FeatureFlags.useLocalGameIcon) {
            // ✅ 使用本地图标
            holder.first_game_icon.setImageResource(GameIconUtils.replaceGameIcon(mContext, data.getGameid()));
        } else {
            // If a recycled icon view was last set from a local resource, that image is replaced
            // once Glide delivers the placeholder or the image.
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
