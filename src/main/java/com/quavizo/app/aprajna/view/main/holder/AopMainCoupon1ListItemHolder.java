/*
 * Renders one coupon row with the game name, the server info, the icon, the coupon amount taken
 * from pft and a threshold label built from cdt. The game name and the server info are both
 * derived from gamename through ClipboardUtils. A discount string containing "0.1" shows a fixed
 * price tag in place of the summary. ViewHolder resolves the seven views once; the icon field is
 * looked up by the item_rv_onsale_game_iv id.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.aprajna.data.AopCouponInfoVo;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import imageloader.ImageLoader2;

public class AopMainCoupon1ListItemHolder extends BaseItemHolder<AopCouponInfoVo, AopMainCoupon1ListItemHolder.ViewHolder> {

    public AopMainCoupon1ListItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_coupon1_list;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, AopCouponInfoVo data) {
        holder.tv_game_name.setText(ClipboardUtils.formatGameName(data.getGamename()));
        // contains is a substring test, so "0.1" and "0.15" both show the tag, while "1" or a null
        // discount shows the summary. The null check runs first, so contains is never called on
        // null. Each branch sets the visibility of both views, so only one of them is shown.
        if (data.getDiscount() != null && data.getDiscount().contains("0.1")) {
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_summary.setVisibility(View.GONE);
            holder.tv_goods_price.setText("0.1折");
        } else {
            holder.tv_goods_price.setVisibility(View.GONE);
            holder.tv_summary.setVisibility(View.VISIBLE);
            holder.tv_summary.setText(data.getGame_summary());
        }
        ImageLoader2.load(mContext, data.getGameicon(), holder.gameIconIV);
        holder.tv_server_info.setText(ClipboardUtils.formatServerInfo(data.getGamename()));
        holder.tv_price.setText(data.getPft());
        // Only the exact string "0" gives the no-threshold label. Any other value, such as "50",
        // gives 满50可用. A null cdt also lands here, because "0".equals(null) is false.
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
