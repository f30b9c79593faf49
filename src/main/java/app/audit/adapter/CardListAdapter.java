/*
 * Renders one card entry from AuditGameInfoVo into the item_card_list layout. CardViewHolder looks
 * up four text views once, and onBindViewHolder fills them on each bind, picking one of two looks
 * by getIs_get_card. A value of 0 shows the claim button over the getLibaokucun count; any other
 * value replaces the count with the card code and restyles both views.
 */
package app.audit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

public class CardListAdapter extends BaseItemHolder<AuditGameInfoVo.CardlistBean, CardListAdapter.CardViewHolder> {

    public CardListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_card_list;
    }

    @Override
    public CardViewHolder createViewHolder(View view) {
        return new CardViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CardViewHolder holder, AuditGameInfoVo.CardlistBean data) {
        holder.nameText.setText(data.getCardname());
        // Concatenation turns the getLibaokucun value into a String after the label prefix; in the
        // non-zero state the else branch overwrites this text.
        holder.remainText.setText("剩余:"+data.getLibaokucun());
        holder.contentText.setText(data.getCardcontent());
        // Bold only when getIs_get_card is non-zero. Text, colors and background are set in both
        // branches, so a recycled holder never keeps the previous item's look.
        holder.remainText.setTypeface(Typeface.defaultFromStyle(data.getIs_get_card()!=0?Typeface.BOLD:Typeface.NORMAL));
        if (data.getIs_get_card() == 0) {
            holder.actionButton.setText("领取");
            holder.actionButton.setTextColor(Color.parseColor("#FFFFFF"));
            holder.remainText.setTextColor(Color.parseColor("#999999"));
            holder.actionButton.setBackgroundResource(R.drawable.card_get_bg);
        } else {
            holder.actionButton.setText("复制");
            // Replaces the count set above, so a card whose getCard is "AB12" reads "礼包码: AB12"
            // here.
            holder.remainText.setText("礼包码: "+data.getCard());
            holder.actionButton.setTextColor(Color.parseColor("#FE556C"));
            holder.remainText.setTextColor(Color.parseColor("#FE556C"));
            holder.actionButton.setBackgroundResource(R.drawable.card_got_bg);
        }
    }

    public class CardViewHolder extends SparseViewHolder {

        private final TextView actionButton;
        private final TextView remainText;
        private final TextView contentText;
        private final TextView nameText;


        /**
         * Views are found once per inflated row, so binds never search the layout tree again.
         */
        public CardViewHolder(@NonNull View itemView) {
            super(itemView);

            actionButton = findViewById(R.id.btn_action);
            remainText = findViewById(R.id.tv_remain);
            nameText = findViewById(R.id.tv_title);
            contentText = findViewById(R.id.tv_code);
        }
    }
}
