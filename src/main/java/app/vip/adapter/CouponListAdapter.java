/*
 * Fills game-coupon rows with the game icon (loaded through ImageLoader2), game names, amount,
 * spending threshold and an action button styled by status. Each row has two tap targets. The
 * action button goes to onCouponAction, which either claims the coupon through VipCenterFragment
 * or opens the game detail. The whole row goes to onGameClick, which always opens the game detail.
 * The holder records the button's inflated text and background so that unrecognised statuses can
 * fall back to them.
 */
package app.vip.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.user.newvip.MemberIndexVo;
import com.quavizo.app.core.view.user.newvip.VipCenterFragment;
import com.branelix.games.R;

import imageloader.ImageLoader2;

public class CouponListAdapter extends BaseItemHolder<MemberIndexVo.CouponListItem, CouponListAdapter.CouponListHolder> {


    public CouponListAdapter( Context context) {
        super(context);

    }

    /**
     * The action needs a host fragment and a passing checkLogin. Status 1 claims the coupon by its
     * id. Every other status, including 10, opens the game detail using gameid and game_type.
     */
    private void onCouponAction(MemberIndexVo.CouponListItem bean, View view) {

        if (_mFragment!= null && _mFragment.checkLogin()) {

            if (bean.getStatus() == 1) {//领取
                VipCenterFragment vipCenterFragment = (VipCenterFragment) _mFragment;
                vipCenterFragment.receiveCoupon(bean.getId());
            } else {//领取后去使用
                _mFragment.goGameDetail(bean.getGameid(),bean.getGame_type());
            }
        }
    }

    /**
     * Row taps skip the login check and only need a host fragment.
     */
    private void onGameClick(MemberIndexVo.CouponListItem bean, View view) {
        if (_mFragment != null){
            _mFragment.goGameDetail(bean.getGameid(),bean.getGame_type());
        }
    }

    @Override
    public CouponListHolder createViewHolder(View view) {
        return new CouponListHolder(view);
    }

    @Override
    protected void onBindViewHolder(CouponListHolder holder, MemberIndexVo.CouponListItem itemData) {


        ImageLoader2.loadImage(mContext,itemData.getGameicon(),holder.gameIcon);
        holder.gameNameText.setText(itemData.getGamename());
        holder.gameSubtitleText.setText(itemData.getOtherGameName());

        // The amount gets a yuan sign prefix. For example, pft 10 shows "¥10".
        holder.amountText.setText("\u00a5"+itemData.getPft());

        // This shows the spending threshold. For example, cdt 100 gives "满100元可用".
        holder.conditionText.setText("满"+itemData.getCdt()+"元可用");
        // Only statuses 1 and 10 set the button. Any other status restores the text and background
        // the view had when it was inflated.
        if (itemData.getStatus()==1){
            holder.actionButton.setText("领取");
            holder.actionButton.setBackgroundResource(R.drawable.coupon_list_get_bg);
        }else if (itemData.getStatus()==10){
            holder.actionButton.setText("去使用");
            holder.actionButton.setBackgroundResource(R.drawable.coupon_list_use_bg);
        }else {
            holder.actionButton.setText(holder.defaultActionText);
            holder.actionButton.setBackground(holder.defaultActionBackground);
        }

        // Both listeners are rebound on every bind so they capture the item currently shown, not
        // the one this holder first displayed.
        holder.actionButton.setOnClickListener(v->{
            onCouponAction(itemData,v);
        });

        holder.rootLayout.setOnClickListener(v->{
            onGameClick(itemData,v);
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_item_coupon_box;
    }

    public class CouponListHolder extends SparseViewHolder {




        private LinearLayout rootLayout;
        private ImageView gameIcon;
        private TextView gameNameText;
        private TextView gameSubtitleText;
        private TextView amountText;
        private TextView conditionText;
        private TextView actionButton;
        /**
         * These two fields keep the button's layout defaults and are the restore values for
         * statuses other than 1 and 10.
         */
        private CharSequence defaultActionText;
        private Drawable defaultActionBackground;

        public CouponListHolder(View itemView) {
            super(itemView);



            rootLayout=itemView.findViewById(R.id.rootLayout);

            gameIcon=itemView.findViewById(R.id.gameIcon);
            gameNameText=itemView.findViewById(R.id.gameNameText);

            gameSubtitleText=itemView.findViewById(R.id.gameSubtitleText);

            amountText=itemView.findViewById(R.id.amountText) ;
            conditionText=itemView.findViewById(R.id.conditionText);
            actionButton=itemView.findViewById(R.id.actionButton);
            // They are read in the constructor, before any bind has changed the button, so they
            // hold the values from the inflated layout.
            defaultActionText=actionButton.getText();
            defaultActionBackground=actionButton.getBackground();

        }
    }



}
