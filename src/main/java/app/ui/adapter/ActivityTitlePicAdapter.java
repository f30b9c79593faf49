/*
 * Binds an activity entry into a row with a picture, a title and a publish date shown to the day.
 * Glide loads the picture into the view that TitlePicHolder resolved at creation, and then the
 * title and date are set. The base holder class receives the layout and the holder through the two
 * overrides.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.utils.DateUtils;
import com.branelix.games.R;

public class ActivityTitlePicAdapter extends BaseItemHolder<ActivityInfoListVo.DataBean, ActivityTitlePicAdapter.TitlePicHolder> {

    public ActivityTitlePicAdapter(Context context) {
        super(context);
    }

    @Override
    public TitlePicHolder createViewHolder(View itemView) {
        return new TitlePicHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_activity_title_pic;
    }

    @Override
    protected void onBindViewHolder(TitlePicHolder holder, ActivityInfoListVo.DataBean dataBean) {

        // Uses the second placeholder image, while the pic-only and mixed rows use the first one.
        Glide.with(mContext)
                .asBitmap()
                .load(dataBean.getPic())
                .centerCrop()
                .placeholder(R.mipmap.img_placeholder_v_2)
                .into(holder.picView);
        holder.titleText.setText(dataBean.getTitle());
        try {
            // Multiplying the seconds by 1000 gives milliseconds. On any failure only the date is
            // cleared, so the picture request and the title still stand.
            long time= Long.parseLong(dataBean.getFabutime())*1000;
            String date2 = DateUtils.formatDate(time, "yyyy-MM-dd");
            holder.dateText.setText(date2);
        } catch (Exception e) {
            holder.dateText.setText("");
            e.printStackTrace();
        }
    }

    public class TitlePicHolder extends SparseViewHolder {

        private AppCompatImageView picView;
        private TextView titleText, dateText;

        public TitlePicHolder(View itemView) {
            super(itemView);
            picView = findViewById(R.id.iv_pic);
            titleText = findViewById(R.id.tv_title);
            dateText = findViewById(R.id.tv_date);
        }
    }
}
