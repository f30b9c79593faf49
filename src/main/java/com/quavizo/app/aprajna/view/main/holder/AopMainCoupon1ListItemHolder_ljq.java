/*
 * Renders one coupon row in its own layout: the game name and server info derived from gamename
 * through ClipboardUtils, the coupon amount from pft, and a threshold label from cdt. A discount
 * string containing "0.1" shows a fixed price tag instead of the summary. The icon comes from a
 * local drawable or from a loaded image, depending on FeatureFlags.useLocalGameIcon, which is read
 * on each bind.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import imageloader.ImageLoader2;

import config.FeatureFlags;

public class AopMainCoupon1ListItemHolder_ljq extends BaseItemHolder<AopCouponInfoVo, AopMainCoupon1ListItemHolder_ljq.ViewHolder> {

    public AopMainCoupon1ListItemHolder_ljq(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_coupon1_list_ljq;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, AopCouponInfoVo data) {
        holder.tv_game_name.setText(ClipboardUtils.formatGameName(data.getGamename()));
        // This is a substring test: "0.1" and "0.15" both show the tag, and "1" shows the summary.
        // A null discount fails the first check, so contains is never called on null. Both views
        // have their visibility set in each branch.
        if (data.getDiscount() != null && data.getDiscount().contains("0.1")) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_summary.setVisibility(View.GONE);
            holder.tv_goods_price.setText("0.1折");
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
            holder.tv_summary.setVisibility(View.VISIBLE);
            holder.tv_summary.setText(data.getGame_summary());
        }
        // The game id here is a string and is parsed to int for GameIconUtils, which returns a
        // drawable resource id. An id that is not numeric makes Integer.parseInt throw
        // NumberFormatException during the bind. When the flag is off, gameicon is loaded through
        // ImageLoader2 instead.
        if (FeatureFlags.useLocalGameIcon) {
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        } else {
            ImageLoader2.load(mContext, data.getGameicon(), holder.gameIconIV);
        }
        holder.tv_server_info.setText(ClipboardUtils.formatServerInfo(data.getGamename()));
        holder.tv_price.setText(data.getPft());
        // The label reads 无门槛 only for the exact string "0". For example, "30" gives 满30可用, and a
        // null cdt also takes the else branch.
        if ("0".equals(data.getCdt())) {
            holder.pft.setText("无门槛");
        } else {
            holder.pft.setText("满" + data.getCdt() + "可用");
        }

    }


    public class ViewHolder extends SparseViewHolder {
        private final TextView tv_server_info;
        private final TextView tv_price;
        private final TextView pft;
        private final TextView tv_summary;
        private final TextView tv_goods_price;
        private final TextView tv_game_name;
        private final ImageView gameIconIV;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_server_info = findViewById(R.id.tv_server_info);
            tv_price = findViewById(R.id.tv_price);
            pft = findViewById(R.id.pft);
            tv_summary = findViewById(R.id.tv_summary);
            tv_goods_price = findViewById(R.id.tv_goods_price);
            tv_game_name = findViewById(R.id.tv_game_name);
            gameIconIV = findViewById(R.id.item_rv_onsale_game_iv);
        }
    }

}
