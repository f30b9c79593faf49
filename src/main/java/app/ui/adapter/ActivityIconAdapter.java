/*
 * Binds one activity entry into a row that holds an icon, a title and a publish time shown to the
 * minute. The two overrides give the base holder class the layout id and the holder factory.
 * onBindViewHolder then fills the views that IconHolder looked up once, when it was created.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.utils.DateUtils;
import com.branelix.games.R;

public class ActivityIconAdapter extends BaseItemHolder<ActivityInfoListVo.DataBean, ActivityIconAdapter.IconHolder> {

    public ActivityIconAdapter(Context context) {
        super(context);
    }

    @Override
    public IconHolder createViewHolder(View itemView) {
        return new IconHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_activity_icon;
    }

    @Override
    protected void onBindViewHolder(IconHolder holder, ActivityInfoListVo.DataBean dataBean) {
        // Loads the icon as a center-cropped bitmap and shows the placeholder until the image
        // arrives.
        Glide.with(mContext)
                .asBitmap()
                .load(dataBean.getIcon())
                .centerCrop()
                .placeholder(R.mipmap.ic_placeholder)
                .into(holder.iconView);

        // The title is set before the time block, so a bad timestamp still leaves the title on
        // screen.
        holder.titleText.setText(dataBean.getTitle());
        try {
            // Converts seconds to milliseconds. The time shows to the minute behind the "发布时间："
            // label. A parse failure clears the time text.
            long time= Long.parseLong(dataBean.getFabutime())*1000;
            String date2 = DateUtils.formatDate(time, "yyyy-MM-dd HH:mm");
            holder.timeText.setText("发布时间："+date2);
        } catch (Exception e) {
            holder.timeText.setText("");
            e.printStackTrace();
        }

    }

    /**
     * Looks up the row's views once, when the holder is built, so each bind reuses them.
     */
    public class IconHolder extends SparseViewHolder {
        private ImageView iconView;
        private TextView titleText;
        private TextView timeText;
        private ImageView badgeView;

        public IconHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.title_text);
            timeText = itemView.findViewById(R.id.tv_time);
            badgeView = itemView.findViewById(R.id.iv_badge);
        }
    }
}
