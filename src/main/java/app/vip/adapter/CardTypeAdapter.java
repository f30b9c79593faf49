/*
 * Fills one row of a card-type list for each item: a reduction badge, the current price, the card
 * name, a struck-through original price and a selected or normal background. getLayoutResId names
 * the row layout. createViewHolder wraps a row view in a CardTypeHolder, which looks up its child
 * views once. onBindViewHolder then writes one item's values into those cached views.
 */
package app.vip.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.user.newvip.SuperUserInfoVo;
import com.branelix.games.R;

public class CardTypeAdapter extends BaseItemHolder<SuperUserInfoVo.CardTypeVo, CardTypeAdapter.CardTypeHolder> {

    public CardTypeAdapter( Context context) {
        super(context);

    }

    @Override
    public CardTypeHolder createViewHolder(View view) {
        return new CardTypeHolder(view);
    }

    @Override
    protected void onBindViewHolder(CardTypeHolder holder, SuperUserInfoVo.CardTypeVo itemData) {


        // Both branches set text, visibility and background because holders are reused. A row that
        // showed a badge for one item must hide it for the next. For example, sub_price 5 gives
        // "减5元", while 0 clears and hides the badge.
        if (itemData.getSub_price()!=0){
            holder.reduceText.setText("减"+itemData.getSub_price()+"元");
            holder.reduceText.setVisibility(View.VISIBLE);
            holder.reduceText.setBackgroundResource(R.drawable.card_type_reduce_bg);
        }else{
            holder.reduceText.setText("");
            holder.reduceText.setVisibility(View.GONE);
            holder.reduceText.setBackgroundResource(R.drawable.card_type_reduce_bg);
        }


        holder.priceText.setText(String.valueOf(itemData.getPrice()));
        holder.cardNameText.setText(itemData.getName());
        // The original price is rebuilt as price plus sub_price. For example, price 25 and
        // sub_price 5 give "¥30". With sub_price 0 it equals the current price.
        holder.originalPriceText.setText("\u00a5"+(itemData.getPrice()+itemData.getSub_price()));

        // The strike-through is applied on every bind, so it stays on whichever item reuses this
        // holder.
        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The adapter tracks no selection of its own. The highlight follows only the item's
        // isSelected flag at bind time.
        if (itemData.isSelected()){
            holder.selectBox.setBackgroundResource(R.drawable.card_type_selected_bg);
        }else{
            holder.selectBox.setBackgroundResource(R.drawable.card_type_normal_bg);
        }



    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_item_card_type;
    }

    public class CardTypeHolder extends SparseViewHolder {

        private AppCompatTextView reduceText;

        private AppCompatTextView cardNameText;
        private AppCompatTextView priceText;
        private AppCompatTextView originalPriceText;
        private LinearLayout selectBox;

        public CardTypeHolder(View itemView) {
            super(itemView);


            reduceText=itemView.findViewById(R.id.reduceText);
            cardNameText=itemView.findViewById(R.id.cardNameText);


            priceText=itemView.findViewById(R.id.priceText);
            originalPriceText=itemView.findViewById(R.id.originalPriceText);
            selectBox=itemView.findViewById(R.id.selectBox);
        }
    }



}
