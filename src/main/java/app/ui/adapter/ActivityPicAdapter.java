/*
 * Binds an activity entry into a picture row: a center-cropped image loaded through Glide and a
 * publish date shown to the day. The layout id and the holder factory go to the base holder class.
 * PicHolder keeps the two views it needs, so each bind only sets their content.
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

public class ActivityPicAdapter extends BaseItemHolder<ActivityInfoListVo.DataBean, ActivityPicAdapter.PicHolder> {

    public ActivityPicAdapter(Context context) {
        super(context);
    }

    @Override
    public PicHolder createViewHolder(View itemView) {
        return new PicHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_activity_pic;
    }

    @Override
    protected void onBindViewHolder(PicHolder holder, ActivityInfoListVo.DataBean dataBean) {
        // Uses the same placeholder image as the picture card in the mixed list, so both rows look
        // the same while the image loads.
        Glide.with(mContext)
                .asBitmap()
                .load(dataBean.getPic())
                .centerCrop()
                .placeholder(R.mipmap.img_placeholder_v_1)
                .into(holder.picView);
        try {
            // fabutime is a string of seconds and is multiplied by 1000 to get milliseconds, e.g.
            // "1700000000" becomes 1700000000000. If it is null or not numeric, the exception is
            // caught and the date view is cleared.
            long time= Long.parseLong(dataBean.getFabutime())*1000;
            holder.dateText.setText(DateUtils.formatDate(time, "yyyy-MM-dd"));
        } catch (Exception e) {
            holder.dateText.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the date view and the picture view, the two that onBindViewHolder writes.
     */
    public class PicHolder extends SparseViewHolder {

        private TextView dateText;
        private AppCompatImageView picView;

        public PicHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
            picView = itemView.findViewById(R.id.iv_pic);
        }
    }
}
