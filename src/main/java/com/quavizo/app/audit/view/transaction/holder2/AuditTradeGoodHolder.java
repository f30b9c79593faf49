/*
 * Binds one trade goods record into a card showing the time, image, title, game name, price and a
 * cumulative-recharge badge. Tapping the card opens AuditGoodDetailFragment with the record's gid,
 * gameid and picture. The screen density, read once in the constructor, scales the badge's corner
 * radius that each holder builds.
 */
package com.quavizo.app.audit.view.transaction.holder2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.base.holder.ViewHolderAdapter;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import color.ColorUtils;
import imageloader.ImageLoader2;
import app.audit.detail.AuditGoodDetailFragment;
import utils.ScreenUtils;

public class AuditTradeGoodHolder extends ViewHolderAdapter<AuditTradeGoodInfoVo, AuditTradeGoodHolder.AuditTradeGoodViewHolder> {

    /**
     * Pixels per dp, used to turn the badge's 4 dp corner radius into pixels.
     */
    protected float density;

    public AuditTradeGoodHolder(Context context) {
        super(context);
        density = ScreenUtils.getDensity(mContext);
    }

    private void openGoodDetail(AuditTradeGoodInfoVo data, View view) {
        if (_mFragment != null) {
            _mFragment.startFragment(AuditGoodDetailFragment.newInstance(
                    data.getGid(), data.getGameid(), data.getGoods_pic()
            ));
        }
    }

    @Override
    public AuditTradeGoodViewHolder createViewHolder(View view) {
        return new AuditTradeGoodViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(AuditTradeGoodViewHolder holder, AuditTradeGoodInfoVo data) {
        // The gray colour is set on every bind, so a holder last bound to a sold item does not
        // keep the sold colour.
        holder.timeText.setTextColor(ColorUtils.getColor(mContext, R.color.tab_text_gray));
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        // getIsSelled() == 2 switches to the sold colour and to a pattern with a literal prefix
        // and no year.
        if (data.getIsSelled() == 2) {
            holder.timeText.setTextColor(ColorUtils.getColor(mContext, R.color.trade_sold_time));
            dateFormat = "成交时间：MM-dd HH:mm:ss";
        }
        // show_time is in seconds and is multiplied by 1000 to get milliseconds. The 1000L keeps
        // the product in long arithmetic, so a value such as 1,700,000,000 does not overflow int.
        holder.timeText.setText(ClipboardUtils.formatTime(data.getShow_time() * 1000L, dateFormat));

        // 加载商品图片
        ImageLoader2.loadImage(mContext, data.getGoods_pic(), holder.goodsImage, R.mipmap.ic_placeholder);

        // 设置商品标题
        holder.titleText.setText(data.getGoods_title());

        // 设置游戏名称
        holder.gameNameText.setText(data.getGamename());

        // 设置价格
        holder.priceText.setText(data.getGoods_price());

        // 设置小号累充金额
        holder.rewardText.setText("小号累充" + ClipboardUtils.formatMoney(data.getXh_pay_total()) + "元");

        // The lambda captures this bind's data, so a tap opens the record most recently bound to
        // the holder.
        holder.container.setOnClickListener(v -> openGoodDetail(data, v));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_trade_good;
    }

    public class AuditTradeGoodViewHolder extends AuditViewHolder {

        // 顶部布局
        private LinearLayout container;
        private TextView timeText;

        // 主要内容布局
        private AppCompatImageView goodsImage;
        private TextView titleText;

        private TextView gameNameText;
        private TextView priceText;
        private TextView rewardText;

        public AuditTradeGoodViewHolder(View itemView) {
            super(itemView);

            container = findViewById(R.id.container);

            timeText = findViewById(R.id.tv_time);

            goodsImage = findViewById(R.id.iv_goods_image);
            titleText = findViewById(R.id.tv_title);
            gameNameText = findViewById(R.id.tv_game_name);
            priceText = findViewById(R.id.tv_price);
            rewardText = findViewById(R.id.tv_reward);

            // The badge background is built once per holder: 4 dp rounded corners with a
            // translucent #21F5BE43 fill.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(4 * density);
            drawable.setColor(Color.parseColor("#21F5BE43"));
            rewardText.setBackground(drawable);
            rewardText.setTextColor(ColorUtils.getColor(AuditTradeGoodHolder.this.mContext, R.color.reward_text));
        }

    }
}
