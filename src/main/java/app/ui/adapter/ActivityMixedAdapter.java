/*
 * Binds an activity entry into one of two layouts inside the same item view, chosen by the entry's
 * type. Type 1 shows a picture card with the game name, the title and a date to the day. Type 2
 * shows an icon row with the title and a publish time to the minute. onBindViewHolder hides both
 * containers first and then shows the one that matches the type. It fills the views that
 * MixedHolder resolved once for both variants.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.ViewHolderAdapter;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.utils.DateUtils;
import com.branelix.games.R;

public class ActivityMixedAdapter extends ViewHolderAdapter<ActivityInfoListVo.DataBean, ActivityMixedAdapter.MixedHolder> {

    public ActivityMixedAdapter(Context context) {
        super(context);
    }

    @Override
    public MixedHolder createViewHolder(View itemView) {
        return new MixedHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_activity_mixed;
    }

    @Override
    protected void onBindViewHolder(MixedHolder holder, ActivityInfoListVo.DataBean dataBean) {
        // Both containers are hidden on every bind because holders are reused. Without this step,
        // a row that last showed one type would keep that container visible. An entry whose type
        // is neither 1 nor 2 leaves both containers hidden, so the row is empty.
        holder.picContainer.setVisibility(View.GONE);
        holder.iconContainer.setVisibility(View.GONE);
        if (dataBean.getType() == 1) {
            // The other container's texts are not reset here, because that container stays hidden.
            holder.picContainer.setVisibility(View.VISIBLE);

            Glide.with(mContext)
                    .asBitmap()
                    .load(dataBean.getPic())
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(holder.picView);
            String gamename = dataBean.getGamename();
            holder.gameNameText.setText(gamename);
            holder.titleText.setText(dataBean.getTitle());
            try {
                // fabutime is seconds, so it is multiplied by 1000. If parsing fails, only the
                // date is cleared, because the name and title are already set.
                long time= Long.parseLong(dataBean.getFabutime())*1000;
                String date2 = DateUtils.formatDate(time, "yyyy-MM-dd");
                holder.dateText.setText(date2);
            } catch (Exception e) {
                holder.dateText.setText("");
                e.printStackTrace();
            }
        } else if (dataBean.getType() == 2) {
            // Loads the icon with the same bitmap and center-crop settings as the picture branch,
            // but with a different placeholder image.
            holder.iconContainer.setVisibility(View.VISIBLE);

            Glide.with(mContext)
                    .asBitmap()
                    .load(dataBean.getIcon())
                    .centerCrop()
                    .placeholder(R.mipmap.ic_placeholder)
                    .into(holder.iconView);

            holder.iconTitleText.setText(dataBean.getTitle());
            try {
                // Same seconds-to-milliseconds step, shown behind the "发布时间：" label. A parse
                // failure clears this text.
                long time= Long.parseLong(dataBean.getFabutime())*1000;
                String date2 = DateUtils.formatDate(time, "yyyy-MM-dd HH:mm");
                holder.iconTimeText.setText("发布时间："+date2);
            } catch (Exception e) {
                holder.iconTimeText.setText("");
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the views for both variants at once, because the bind only toggles which container is
     * visible. The picture title and the icon title are separate views with different ids.
     */
    public class MixedHolder extends SparseViewHolder {
        private CardView picContainer;
        private AppCompatImageView picView;
        private TextView gameNameText, titleText;
        private TextView dateText;
        private LinearLayout iconContainer;
        private ImageView iconView;
        private TextView iconTitleText;
        private TextView iconTimeText;
        private ImageView badgeView;

        public MixedHolder(View itemView) {
            super(itemView);

            picContainer = findViewById(R.id.pic_container);
            picView = findViewById(R.id.iv_pic);
            gameNameText = findViewById(R.id.tv_game_name);
            titleText = findViewById(R.id.title_text_3);
            dateText = findViewById(R.id.tv_date);

            iconContainer = findViewById(R.id.icon_container);
            iconView = findViewById(R.id.iv_icon);
            iconTitleText = findViewById(R.id.title_text);
            iconTimeText = findViewById(R.id.tv_time);
            badgeView = findViewById(R.id.iv_badge);
        }
    }
}
