/*
 * Binds banner entries for a swiper: an image with rounded corners, an optional subtitle, a title
 * and a time-range line built from a start string and an end string. SwiperHolder sizes the image
 * once, at creation, from the screen width. onBindViewHolder then fills in the content on each
 * bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.ViewHolderAdapter;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.branelix.games.R;

import utils.ScreenUtils;

import transform.RoundedCornersTransform2;

public class AdSwiperAdapter extends ViewHolderAdapter<AdSwiperListVo.AdSwiperBean, AdSwiperAdapter.SwiperHolder> {

    public AdSwiperAdapter(Context context) {
        super(context);
    }

    @Override
    public SwiperHolder createViewHolder(View itemView) {
        return new SwiperHolder(itemView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_ad_swiper;
    }

    @Override
    protected void onBindViewHolder(SwiperHolder holder, AdSwiperListVo.AdSwiperBean bean) {
        // The same image serves as both placeholder and error image, so a failed load looks the
        // same as one that is still loading. The transform rounds the corners with a radius
        // argument of 10.
        Glide.with(mContext)
                .load(bean.getPic())
                .placeholder(R.mipmap.img_placeholder_v_load)
                .error(R.mipmap.img_placeholder_v_load)
                .transform(new RoundedCornersTransform2(mContext, 10))
                .into(holder.imageView);
        // Visibility is set in both branches because holders are reused. A recycled row that had
        // hidden the subtitle shows it again once text arrives.
        if (TextUtils.isEmpty(bean.getSub_title())) {
            holder.subTitleText.setVisibility(View.GONE);
        } else {
            holder.subTitleText.setVisibility(View.VISIBLE);
            holder.subTitleText.setText(bean.getSub_title());
        }

        holder.titleText.setText(bean.getTitle());


        // Picks the text by which strings are present: both give "start 至 end", only start gives
        // "start 起", only end gives "end 截止", and neither gives "长期活动". TextUtils.isEmpty treats
        // null and empty the same way.
        if (!TextUtils.isEmpty(bean.getShow_start_time()) && !TextUtils.isEmpty(bean.getShow_end_time())) {
            holder.timeRangeText.setText(bean.getShow_start_time() + " 至 " + bean.getShow_end_time());
        } else if (!TextUtils.isEmpty(bean.getShow_start_time()) && TextUtils.isEmpty(bean.getShow_end_time())) {
            holder.timeRangeText.setText(bean.getShow_start_time() + " 起");
        } else if (TextUtils.isEmpty(bean.getShow_start_time()) && !TextUtils.isEmpty(bean.getShow_end_time())) {
            holder.timeRangeText.setText(bean.getShow_end_time() + " 截止");
        } else {
            holder.timeRangeText.setText("长期活动");
        }

    }

    public class SwiperHolder extends SparseViewHolder {

        private ImageView imageView;
        private TextView subTitleText;
        private TextView titleText;
        private TextView timeRangeText;

        public SwiperHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_view);
            subTitleText = itemView.findViewById(R.id.tv_sub_title);
            titleText = itemView.findViewById(R.id.tv_title);
            timeRangeText = itemView.findViewById(R.id.tv_date);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

            // 宽度为屏幕宽减去两侧边距，高度按 710:320 比例计算
            layoutParams.width = ScreenUtils.getScreenWidth(AdSwiperAdapter.this.mContext) - ScreenUtils.dp2px(AdSwiperAdapter.this.mContext, 66);
            // Uses integer math. For example, on a 1080 px screen where dp2px(66) returns 198, the
            // width is 882 px and the height is 882 * 320 / 710 = 397 px, with the fraction
            // dropped.
            layoutParams.height = layoutParams.width * 320 / 710;

            imageView.setLayoutParams(layoutParams);
        }
    }
}
