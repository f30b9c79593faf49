/*
 * Fills lottery log rows with the winner's nickname and a "获得" message in which the prize title is
 * bold. Both texts use #FF3333 only when a user is logged in, user info is present, that user's
 * uid equals the entry's uid, and the holder is at layout position 0. Every other case uses
 * #232323.
 */
package app.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.user.newvip.LotteryLogVo;
import com.branelix.games.R;
import account.UserManager;

public class LotteryLogAdapter extends BaseItemHolder<LotteryLogVo.DataBean, LotteryLogAdapter.LotteryLogHolder> {


    public LotteryLogAdapter( Context context) {
        super(context);



    }



    @Override
    public LotteryLogHolder createViewHolder(View view) {
        return new LotteryLogHolder(view);
    }

    @Override
    protected void onBindViewHolder(LotteryLogHolder holder, LotteryLogVo.DataBean itemData) {





        holder.nicknameText.setText(itemData.getUser_nickname());
        SpannableStringBuilder builder=new SpannableStringBuilder("获得"+itemData.getTitle());
        // The span starts at 2, the length of the "获得" prefix, and ends at title length plus 2.
        // For example, a 3-character title is bolded over characters 2 to 5 of a 5-character text,
        // which is exactly the title.
        builder.setSpan(new StyleSpan(Typeface.BOLD),2,itemData.getTitle().length()+2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.messageText.setText(builder);


        // Each fallback branch sets #232323 explicitly because holders are reused. Without these
        // branches, a row recycled from the highlighted entry would stay red.
        if (UserManager.getInstance().isLogined()){
            if (UserManager.getInstance().getUserInfo()!=null){
                if (UserManager.getInstance().getUserInfo().getUid()==itemData.getUid()){
                    // The position is read from the holder at bind time. The highlight therefore
                    // applies only when the current user's entry sits in the top row, and the
                    // user's entries lower down stay in the default colour.
                    if (holder.getLayoutPosition()==0){
                        holder.nicknameText.setTextColor(Color.parseColor("#FF3333"));
                        holder.messageText.setTextColor(Color.parseColor("#FF3333"));
                    }else{
                        holder.nicknameText.setTextColor(Color.parseColor("#232323"));
                        holder.messageText.setTextColor(Color.parseColor("#232323"));
                    }
                }else{
                    holder.nicknameText.setTextColor(Color.parseColor("#232323"));
                    holder.messageText.setTextColor(Color.parseColor("#232323"));
                }
            }else{
                holder.nicknameText.setTextColor(Color.parseColor("#232323"));
                holder.messageText.setTextColor(Color.parseColor("#232323"));
            }
        }else{
            holder.nicknameText.setTextColor(Color.parseColor("#232323"));
            holder.messageText.setTextColor(Color.parseColor("#232323"));
        }



    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_item_lottery_log;
    }

    public class LotteryLogHolder extends SparseViewHolder {




        private TextView nicknameText;
        private TextView messageText;

        public LotteryLogHolder(View itemView) {
            super(itemView);

            nicknameText=itemView.findViewById(R.id.nicknameText);
            messageText=itemView.findViewById(R.id.messageText);


        }
    }



}
