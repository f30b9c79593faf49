/*
 * Fills coupon rows with amount, expiry label and range, plus a claim button whose text, colour,
 * background and clickability depend on the item's has_get value. A tap on the button goes through
 * onCouponClick to the hosting VipCenterFragment's receiveCoupon, with the coupon id. That host is
 * the _mFragment field inherited from BaseItemHolder, which every adapter in this package reads.
 */
package app.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.user.newvip.SuperUserInfoVo;
import com.quavizo.app.core.view.user.newvip.VipCenterFragment;
import com.branelix.games.R;

public class CouponAdapter extends BaseItemHolder<SuperUserInfoVo.CouponVo, CouponAdapter.CouponItemHolder> {

    public CouponAdapter( Context context) {
        super(context);

    }

    /**
     * This claims only when the host is a VipCenterFragment and checkLogin passes. Otherwise the
     * click does nothing.
     */
    private void onCouponClick(SuperUserInfoVo.CouponVo bean, View view) {
        if (_mFragment!= null && _mFragment instanceof VipCenterFragment && _mFragment.checkLogin()) {
            VipCenterFragment fragment=(VipCenterFragment) _mFragment;
            fragment.receiveCoupon(bean.getCoupon_id());
        }
    }

    @Override
    public CouponItemHolder createViewHolder(View view) {
        return new CouponItemHolder(view);
    }

    @Override
    protected void onBindViewHolder(CouponItemHolder holder, SuperUserInfoVo.CouponVo itemData) {

        holder.amountText.setText(String.valueOf(itemData.getAmount()));
        holder.expiryText.setText(itemData.getExpiry_label());
        holder.rangeText.setText(itemData.getRange());

        // The lambda captures this bind's item, so a reused holder always claims the coupon it
        // currently shows. The listener is set before the clickability branch because
        // setOnClickListener makes a view clickable. The later setClickable(false) for claimed
        // coupons must come after it to take effect.
        holder.getButton.setOnClickListener(
                v -> onCouponClick(itemData, v)
        );

        // Only the exact string "no" counts as unclaimed. Any other value, including an empty
        // string, is treated as already claimed.
        if (itemData.getHas_get().equals("no")){//未领取
            holder.getButton.setText("领取");

            holder.getButton.setTextColor(Color.parseColor("#FF3D63"));
            holder.getButton.setBackgroundResource(R.drawable.coupon_get_bg);

            // Clickability is restored explicitly because this holder may have been made
            // unclickable while showing a claimed coupon.
            holder.getButton.setClickable(true);


            holder.receivedIcon.setVisibility(View.GONE);

        }else{
            holder.getButton.setText("已领");

            holder.getButton.setTextColor(Color.parseColor("#FFFFFF"));
            holder.getButton.setBackgroundResource(R.drawable.coupon_got_bg);

            holder.getButton.setClickable(false);


            // The received icon is shown only for claimed coupons and hidden in the other branch,
            // so a recycled row never keeps it by mistake.
            holder.receivedIcon.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_item_coupon;
    }

    public class CouponItemHolder extends SparseViewHolder {

        private AppCompatTextView amountText;

        private AppCompatTextView expiryText;
        private AppCompatTextView rangeText;
        private AppCompatTextView getButton;
        private ImageView receivedIcon;
        private LinearLayout receivedBox;

        public CouponItemHolder(View itemView) {
            super(itemView);

            amountText=itemView.findViewById(R.id.amountText);
            expiryText=itemView.findViewById(R.id.expiryText);
            rangeText=itemView.findViewById(R.id.rangeText);
            getButton=itemView.findViewById(R.id.getButton);
            receivedIcon=itemView.findViewById(R.id.receivedIcon);
            receivedBox=itemView.findViewById(R.id.selectBox);

        }
    }



}
