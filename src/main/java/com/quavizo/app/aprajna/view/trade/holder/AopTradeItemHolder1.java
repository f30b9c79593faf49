/*
 * Binds one trade listing to a list row. The base holder inflates item_aop_trade_view_1, and
 * createViewHolder wraps that view in the nested ViewHolder, which looks up each child view once.
 * onBindViewHolder then fills those views from an AuditTradeGoodInfoVo. The time line changes
 * format with the listing's sold state. A feature flag decides whether the game icon is a local
 * resource or is loaded from the network, and each of up to three goods pictures is shown or
 * hidden on its own.
 */
package com.quavizo.app.aprajna.view.trade.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.aprajna.view.main.tools.GameIconUtils;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import config.FeatureFlags;
import imageloader.ImageLoader2;

/**
 * @类名 AopTradeItemHolder1
 */
public class AopTradeItemHolder1 extends AuditGameBaseHolder<AuditTradeGoodInfoVo, AopTradeItemHolder1.ViewHolder> {

    public AopTradeItemHolder1(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_trade_view_1;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AuditTradeGoodInfoVo data) {

        // The colour is set again on every bind, so a recycled row always shows this colour
        // whatever was set on it before.
        holder.mTvTransactionTime.setTextColor(Color.parseColor("#cccccc"));

        // This is the default pattern with full date and minutes. When getIsSelled() returns 2, it
        // is replaced by a pattern with a fixed Chinese prefix and no year. For example, 2 gives
        // "成交时间：05-12 14:30" and any other value gives "2024-05-12 14:30".
        String time_format = "yyyy-MM-dd HH:mm";

        if (data.getIsSelled() == 2) {
            time_format = "成交时间：MM-dd HH:mm";
        }

        // show_time is treated as seconds and scaled to milliseconds. The L suffix keeps the
        // product in long arithmetic, so a seconds value past about 2.1 million cannot overflow an
        // int.
        holder.mTvTransactionTime.setText(ClipboardUtils.formatTime(data.getShow_time() * 1000L, time_format));

        // With the flag on, the icon is a local resource chosen by numeric game id. An empty or
        // non-numeric id shows the placeholder, which is set first so no earlier icon remains.
        if (FeatureFlags.useLocalGameIcon) {
            holder.gameIcon.setImageResource(R.mipmap.ic_placeholder);
            if (!TextUtils.isEmpty(data.getGameid())) {
                // Integer.parseInt throws NumberFormatException on non-numeric ids. Any failure
                // here is dropped and the placeholder stays.
                try {
                    holder.gameIcon.setImageResource(GameIconUtils.replaceGameIcon(mContext, Integer.parseInt(data.getGameid())));
                } catch (Exception e) {
                    //ignore
                }
            }
        } else {
            // With the flag off, the icon is loaded from the gameicon field, and ic_placeholder is
            // used as the placeholder image.
            ImageLoader2.display(mContext, data.gameicon, holder.gameIcon, R.mipmap.ic_placeholder);
        }

        // Each picture slot is handled separately, and both branches set visibility explicitly.
        // Rows are recycled, so a slot hidden for one listing must be made visible again for the
        // next.
        if (!TextUtils.isEmpty(data.getGoods_pic())) {
            ImageLoader2.display(mContext, data.getGoods_pic(), holder.mIvTransactionImage, R.mipmap.ic_placeholder);
            holder.mIvTransactionImage.setVisibility(View.VISIBLE);
        } else {
            holder.mIvTransactionImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.goods_pic1)) {
            ImageLoader2.display(mContext, data.goods_pic1, holder.mIvTransactionImage2, R.mipmap.ic_placeholder);
            holder.mIvTransactionImage2.setVisibility(View.VISIBLE);
        } else {
            holder.mIvTransactionImage2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.goods_pic2)) {
            ImageLoader2.display(mContext, data.goods_pic2, holder.mIvTransactionImage3, R.mipmap.ic_placeholder);
            holder.mIvTransactionImage3.setVisibility(View.VISIBLE);
        } else {
            holder.mIvTransactionImage3.setVisibility(View.GONE);
        }

        holder.mTvTransactionTitle.setText(data.getGoods_title());
        holder.mTvTransactionGameName.setText(data.getGamename());
        // The price is shown as returned, with only a yuan sign in front; no rounding or
        // formatting is applied here.
        holder.mTvTransactionPrice.setText("¥" + data.getGoods_price());
    }


    /**
     * Each of these view references is resolved once when the row is created, so later binds don't
     * have to search the view tree again.
     */
    public class ViewHolder extends SparseViewHolder {

        private TextView mTvTransactionTime;

        private ImageView gameIcon;

        private ImageView mIvTransactionImage;

        private ImageView mIvTransactionImage2;

        private ImageView mIvTransactionImage3;

        private TextView mTvTransactionTitle;

        private TextView mTvTransactionGameName;

        private TextView mTvTransactionPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTransactionTime = findViewById(R.id.tv_transaction_time);
            gameIcon = findViewById(R.id.iv_game_icon);

            mIvTransactionImage = findViewById(R.id.iv_transaction_image);

            mIvTransactionImage2 = findViewById(R.id.iv_transaction_image2);

            mIvTransactionImage3 = findViewById(R.id.iv_transaction_image3);

            // The title view is looked up with an id from com.mobile.auth.R. The inflated layout
            // must carry that id, or this field stays null and the title setText in
            // onBindViewHolder throws.
            mTvTransactionTitle = findViewById(com.mobile.auth.R.id.content);

            mTvTransactionGameName = findViewById(R.id.tv_transaction_game_name);

            mTvTransactionPrice = findViewById(R.id.tv_transaction_price);
        }
    }
}
