/*
 * Binds one discounted trade good (AopTradeGoodInfoVo1) into a list row built from the
 * item_aop_main_get_acc_discount_ljq_trade layout. createViewHolder looks up the row's views once,
 * and onBindViewHolder fills in the name and icon. It then picks one of three background sets from
 * the row position, so neighbouring rows cycle through the styles.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.R;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoVo1;
import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;

import imageloader.ImageLoader2;

import config.FeatureFlags;

/**
 * 折扣 item
 */
public class AopMainGetAccDiscountItemHolder_ljq_trade extends BaseItemHolder<AopTradeGoodInfoVo1, AopMainGetAccDiscountItemHolder_ljq_trade.ViewHolder> {

    public AopMainGetAccDiscountItemHolder_ljq_trade(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_main_get_acc_discount_ljq_trade;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AopTradeGoodInfoVo1 data) {

        holder.tv_game_name.setText(data.getGamename());

        // FeatureFlags.useLocalGameIcon chooses a bundled drawable, looked up by numeric game id,
        // over the remote icon URL. The id goes through Integer.parseInt, so a null or non-numeric
        // id throws here rather than falling back.
        if(FeatureFlags.useLocalGameIcon){
            holder.gameIconIV.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
        }else{
            ImageLoader2.loadImage(mContext, data.getGameicon(), holder.gameIconIV);
        }

        // 背景按位置三种样式循环
        if (position % 3 == 0) {
            // position % 3 picks the set: rows 0 and 3 get style 1, row 4 gets style 2 (4 % 3 =
            // 1), and row 5 gets style 3. Each branch sets all three views, so a recycled row
            // never keeps another row's backgrounds. A negative position matches no branch and
            // leaves them as they were.
            holder.lin_bg.setBackgroundResource(R.drawable.discount_item_bg_1);
            holder.pic_bg.setBackgroundResource(R.drawable.discount_pic_bg_1);
            holder.tv_get.setBackgroundResource(R.drawable.discount_get_bg_1);
        } else if (position % 3 == 1) {
            holder.lin_bg.setBackgroundResource(R.drawable.discount_item_bg_2);
            holder.pic_bg.setBackgroundResource(R.drawable.discount_pic_bg_2);
            holder.tv_get.setBackgroundResource(R.drawable.discount_get_bg_2);
        } else if (position % 3 == 2) {
            holder.lin_bg.setBackgroundResource(R.drawable.discount_item_bg_3);
            holder.pic_bg.setBackgroundResource(R.drawable.discount_pic_bg_3);
            holder.tv_get.setBackgroundResource(R.drawable.discount_get_bg_3);
        }
    }

    /**
     * Holds the row's views, found by id once per inflated layout, so that each bind only sets
     * values.
     */
    public class ViewHolder extends SparseViewHolder {
        private final TextView tv_game_name;
        private final ImageView gameIconIV;
        private final LinearLayout lin_bg;
        private final View pic_bg;
        private final TextView tv_get;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_game_name = findViewById(R.id.tv_game_name);
            gameIconIV = findViewById(R.id.gameIconIV);
            lin_bg = findViewById(R.id.lin_bg);
            pic_bg = findViewById(R.id.pic_bg);
            tv_get = findViewById(R.id.tv_get);
        }
    }
}
