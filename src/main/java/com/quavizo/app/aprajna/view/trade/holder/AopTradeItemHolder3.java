/*
 * Binds a trade listing to the item_aop_trade_view_3 row layout through the shared base-holder
 * flow. This variant shows only an optional goods picture, the title, the game name and the price,
 * with no time line or game icon.
 */
package com.quavizo.app.aprajna.view.trade.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import imageloader.ImageLoader2;

/**
 * @类名 AopTradeItemHolder3
 */
public class AopTradeItemHolder3 extends AuditGameBaseHolder<AuditTradeGoodInfoVo, AopTradeItemHolder3.ViewHolder> {

    public AopTradeItemHolder3(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_trade_view_3;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AuditTradeGoodInfoVo data) {

        // The picture is hidden when the URL is empty. Both branches set visibility, so a recycled
        // row never keeps the previous listing's state.
        if (!TextUtils.isEmpty(data.getGoods_pic())) {
            ImageLoader2.display(mContext, data.getGoods_pic(), holder.mIvTransactionImage, R.mipmap.ic_placeholder);
            holder.mIvTransactionImage.setVisibility(View.VISIBLE);
        } else {
            holder.mIvTransactionImage.setVisibility(View.GONE);
        }

        holder.mTvTransactionTitle.setText(data.getGoods_title());
        holder.mTvTransactionGameName.setText(data.getGamename());
        holder.mTvTransactionPrice.setText("¥" + data.getGoods_price());
    }


    public class ViewHolder extends SparseViewHolder {

        private ImageView mIvTransactionImage;
        private TextView mTvTransactionTitle;
        private TextView mTvTransactionGameName;
        private TextView mTvTransactionPrice;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvTransactionImage = findViewById(R.id.iv_transaction_image);

            // The title uses com.mobile.auth.R.id.content, as in the first holder, so this layout
            // needs that id as well.
            mTvTransactionTitle = findViewById(com.mobile.auth.R.id.content);

            mTvTransactionGameName = findViewById(R.id.tv_transaction_game_name);

            mTvTransactionPrice = findViewById(R.id.tv_transaction_price);
        }
    }
}
