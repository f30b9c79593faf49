/*
 * Shows one GameCouponListVo.DataBean in the item_coupon_list layout. CouponViewHolder looks up
 * four text views once, and each bind writes the amount, usage condition, range and expiry into
 * them.
 */
package app.audit.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.game.GameCouponListVo;
import com.branelix.games.R;

public class CouponListAdapter extends BaseItemHolder<GameCouponListVo.DataBean, CouponListAdapter.CouponViewHolder> {

    public CouponListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_coupon_list;
    }

    @Override
    public CouponViewHolder createViewHolder(View view) {
        return new CouponViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CouponViewHolder holder, GameCouponListVo.DataBean data) {
        // The amount is truncated to an int, so 9.9 shows "9". Appending "" makes it a String, so
        // setText does not take the number as a string resource id.
        holder.amountText.setText((int) data.getAmount()+"");
        holder.useText.setText(data.getUse_cdt());
        holder.rangeText.setText(data.getRange());
        holder.timeText.setText(data.getExpiry());
    }

    public class CouponViewHolder extends SparseViewHolder {

        private final TextView timeText;
        private final TextView rangeText;
        private final TextView amountText;
        private final TextView useText;


        /**
         * Views are found once per inflated row; binding only sets their text.
         */
        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = findViewById(  R.id.time);
            rangeText = findViewById(  R.id.tv_range);
            amountText = findViewById(  R.id.amount);
            useText = findViewById(  R.id.use);
        }
    }
}
