/*
 * Binds one sign-in day per row into item_task_sign through the AbstractListAdapter base, which
 * supplies the layout and creates a SignViewHolder for each row. Each row shows a signed or
 * unsigned status icon, an optional reward amount, and a day label built from week_num.
 */
package task.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.adapter.abs.AbstractListAdapter;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoV2Vo;
import com.branelix.games.R;

import java.util.List;

public class TaskSignAdapter extends AbstractListAdapter<TaskSignInfoV2Vo.DataBean.SignListBean> {
    public TaskSignAdapter(Context context, List<TaskSignInfoV2Vo.DataBean.SignListBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_task_sign;
    }

    @Override
    public AbstractViewHolder createViewHolder(View itemView) {
        return new SignViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, TaskSignInfoV2Vo.DataBean.SignListBean bean, int position) {
        SignViewHolder viewHolder = (SignViewHolder) holder;
        // Both branches set an icon, so a reused row never shows the previous day's status.
        if (bean.isIs_signed()) {
            viewHolder.statusView.setImageResource(R.mipmap.ic_task_sign_signed);
        } else {
            viewHolder.statusView.setImageResource(R.mipmap.ic_task_sign_unsign);
        }
        // The reward appears only when positive; for example, 5 shows "+5", while zero or a
        // negative value hides the view.
        if (bean.getReward_integral() > 0) {
            viewHolder.rewardView.setVisibility(View.VISIBLE);
            viewHolder.rewardView.setText("+" + bean.getReward_integral());
        } else {
            viewHolder.rewardView.setVisibility(View.GONE);
        }

        // The number is joined with the 天 suffix, so week_num 3 gives "3天".
        viewHolder.dayView.setText(bean.getWeek_num() + "天");
    }

    /**
     * Holds the reward, status and day views looked up once at creation.
     */
    class SignViewHolder extends AbstractViewHolder {
        private TextView rewardView;
        private ImageView statusView;
        private TextView dayView;

        public SignViewHolder(View itemView) {
            super(itemView);
            rewardView = itemView.findViewById(R.id.reward_tx);
            statusView = itemView.findViewById(R.id.sign_icon);
            dayView = itemView.findViewById(R.id.day_tx);
        }
    }

}
