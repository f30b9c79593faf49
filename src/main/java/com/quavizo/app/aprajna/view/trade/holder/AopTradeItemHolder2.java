/*
 * Binds a trade listing to the item_aop_trade_view_2 row layout through the same base-holder flow:
 * inflate, wrap in ViewHolder, then onBindViewHolder. This row shows the time, one goods picture,
 * a title built from the getXh_pay_total amount, the game name and the price.
 */
package com.quavizo.app.aprajna.view.trade.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.game.AuditGameBaseHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import imageloader.ImageLoader2;

/**
 * @类名 AopTradeItemHolder2
 */
public class AopTradeItemHolder2 extends AuditGameBaseHolder<AuditTradeGoodInfoVo, AopTradeItemHolder2.ViewHolder> {

    public AopTradeItemHolder2(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_aop_trade_view_2;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AuditTradeGoodInfoVo data) {

        // Seconds are scaled to milliseconds in long arithmetic. Unlike the first holder, the
        // format here is always full date and minutes, whatever the sold state.
        holder.mTvTransactionTime.setText(ClipboardUtils.formatTime(data.getShow_time()*1000L, "yyyy-MM-dd HH:mm"));

        // The picture is loaded even when the URL is empty, and the image view is never hidden. An
        // empty value leaves it to ImageLoader2 and the img_placeholder_h placeholder.
        ImageLoader2.display(mContext, data.getGoods_pic(), holder.mIvTransactionImage, R.mipmap.img_placeholder_h);


        // The title is the formatted amount from getXh_pay_total, placed between a fixed Chinese
        // prefix and the 元 suffix. getGoods_title is not used in this layout.
        holder.mTvTransactionTitle.setText("小号累充"+ ClipboardUtils.formatAmount(data.getXh_pay_total())+"元");
        holder.mTvTransactionGameName.setText(data.getGamename());
        // The price gets the same bare yuan-sign prefix as in the other trade holders.
        holder.mTvTransactionPrice.setText("¥" + data.getGoods_price());
    }


    public class ViewHolder extends SparseViewHolder {

        private LinearLayout mRootView;
        private TextView mTvTransactionTime;

        private ImageView mIvTransactionImage;

        private TextView mTvTransactionTitle;

        private TextView mTvTransactionGameName;

        private TextView mTvTransactionPrice;

        public ViewHolder(View itemView) {
            super(itemView);

            mRootView = findViewById(R.id.ll_rootView);
            mTvTransactionTime = findViewById(R.id.tv_transaction_time);
            mIvTransactionImage = findViewById(R.id.iv_transaction_image);

            // The title view uses com.mobile.auth.R.id.info, so item_aop_trade_view_2 must declare
            // that id.
            mTvTransactionTitle = findViewById(com.mobile.auth.R.id.info);

            mTvTransactionGameName = findViewById(R.id.tv_transaction_game_name);

            mTvTransactionPrice = findViewById(R.id.tv_transaction_price);
        }
    }
}
