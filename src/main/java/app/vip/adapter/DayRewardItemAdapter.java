/*
 * Binds one day of the VIP day-reward list, showing its label and reward name. The two week flags
 * are fixed when the holder is made, so each week's list gets its own holder instance. The flags
 * then style every day of that week the same way.
 */
package app.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branelix.games.R;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.user.newvip.DayRrewardListInfoVo;

/**
 * A day of a week's reward list: its day and reward. The week's flags mark today's week in the
 * main colour and dim a week not reached yet.
 */
public class DayRewardItemAdapter extends BaseItemHolder<DayRrewardListInfoVo.DayRewardVo, SparseViewHolder> {
    /**
     * Set for today's week; the reward text is drawn in main_red.
     */
    private final boolean isToday;
    /**
     * Set for a week not reached yet; the whole row is drawn at half opacity.
     */
    private final boolean isNotTo;

    public DayRewardItemAdapter(Context context, boolean isToday, boolean isNotTo) {
        super(context);
        this.isToday = isToday;
        this.isNotTo = isNotTo;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_day_reward;
    }

    @Override
    public SparseViewHolder createViewHolder(View itemView) {
        return new SparseViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(SparseViewHolder holder, DayRrewardListInfoVo.DayRewardVo data) {
        TextView day = holder.findViewById(R.id.tv_day);
        TextView reward = holder.findViewById(R.id.tv_reward);
        day.setText(data.getDay_label());
        reward.setText(data.getReward_name());
        if (isToday) {
            reward.setTextColor(mContext.getResources().getColor(R.color.main_red));
        }
        // Alpha is set on both branches, so a reused row view never keeps a dimming from an
        // earlier bind.
        holder.itemView.setAlpha(isNotTo ? 0.5f : 1f);
    }
}
