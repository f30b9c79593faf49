/*
 * Fills member card rows with a name, a line for the days of membership granted and a line for the
 * total coupon value. An open card shows "生效中" at size 18 and hides the price box, the selection
 * icon and the tips drawable. An unopened card shows its price at size 24, shows the selection
 * icon according to isSelect, and puts a tips icon on the total line. Tapping the total line of an
 * unopened card asks the hosting MemberCardFragment to show a tips dialog for that card's id.
 */
package app.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.user.newvip.MemberCardInfoVo;
import com.quavizo.app.core.view.user.newvip.MemberCardFragment;
import com.branelix.games.R;

public class MemberCardAdapter extends BaseItemHolder<MemberCardInfoVo.CardInfoVo, MemberCardAdapter.CardHolder> {


    public MemberCardAdapter( Context context) {
        super(context);



    }

    /**
     * Open cards ignore the tap. Only an unopened card with a host fragment reaches
     * showTipsDialog.
     */
    private void onCardClick(MemberCardInfoVo.CardInfoVo bean, View view) {
        if (!bean.isOpen()){
            if (_mFragment!=null){
                MemberCardFragment memberCardFragment=(MemberCardFragment) _mFragment;
                memberCardFragment.showTipsDialog(bean.getId());
            }
        }
    }

    @Override
    public CardHolder createViewHolder(View view) {
        return new CardHolder(view);
    }

    @Override
    protected void onBindViewHolder(CardHolder holder, MemberCardInfoVo.CardInfoVo itemData) {




        holder.nameText.setText(itemData.getName());
        holder.dayText.setText("立即赠送"+itemData.getDay()+"天会员时长");
        holder.totalText.setText("可领总计"+itemData.getTotal()+"元无门槛券");
        if (itemData.isOpen()){
            holder.priceBox.setVisibility(View.GONE);
            holder.statusText.setText("生效中");
            // setTextSize with a bare number uses sp units. Both branches set a size because a
            // holder may move between open and unopened cards.
            holder.statusText.setTextSize(18);
            holder.selectIcon.setVisibility(View.GONE);
            holder.totalText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else{
            holder.priceBox.setVisibility(View.VISIBLE);
            holder.statusText.setText(String.valueOf(itemData.getPrice()));
            holder.statusText.setTextSize(24);

            if (itemData.isSelect()){
                holder.selectIcon.setVisibility(View.VISIBLE);
            }else{
                holder.selectIcon.setVisibility(View.GONE);
            }

            // The tips icon goes in the end (right) drawable slot. The open branch clears all four
            // slots with nulls, so a recycled row loses the icon.
            holder.totalText.setCompoundDrawablesWithIntrinsicBounds(null,null, mContext.getResources().getDrawable(R.mipmap.ic_vip_open_card_item_tips),null);
        }

        // The listener is attached for every card. The open-or-not check happens inside
        // onCardClick at tap time.
        holder.totalText.setOnClickListener(view -> onCardClick(itemData, view));



    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_item_member_card;
    }

    public class CardHolder extends SparseViewHolder {




        private ImageView selectIcon;
        private TextView nameText;
        private TextView dayText;
        private TextView totalText;
        private TextView priceBox;
        private TextView statusText;

        public CardHolder(View itemView) {
            super(itemView);

            selectIcon=itemView.findViewById(R.id.selectIcon);
            nameText=itemView.findViewById(R.id.nameText);
            dayText=itemView.findViewById(R.id.dayText);
            totalText=(TextView)itemView
                    .findViewById(R.id.totalText);
            priceBox=(TextView)itemView
                    .findViewById(R.id.priceBox);
            statusText=itemView.findViewById(R.id.statusText);




        }
    }



}
