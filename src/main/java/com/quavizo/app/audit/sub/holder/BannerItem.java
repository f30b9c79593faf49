/*
 * Binds a banner row. Every bind configures the Banner with a circle indicator, an image loader
 * for the entries of SubHomeBannerVo.getData(), the default transition, autoplay and a centered
 * indicator, and then starts it.
 */
package com.quavizo.app.audit.sub.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.audit.sub.modle.SubHomeBannerVo;
import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.quavizo.app.base.holder.ViewHolderAdapter;
import com.branelix.games.R;

import imageloader.ImageLoader2;

public class BannerItem extends ViewHolderAdapter<SubHomeBannerVo, BannerItem.BannerViewHolder> {

    public BannerItem(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_item_home_banner;
    }

    @Override
    public BannerViewHolder createViewHolder(View itemView) {
        return new BannerViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(BannerViewHolder holder, SubHomeBannerVo data) {
        holder.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR); // 3. 设置显示模式
        holder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                try {
                    SubHomeData.DataBean bean = (SubHomeData.DataBean) path;
                    ImageLoader2.loadImageWithPlaceholder(mContext, bean.getPic(), imageView, R.mipmap.img_placeholder_v_2);

                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        });
        holder.banner.setImages(data.getData());       //6. 设置图片数据源
        holder.banner.setBannerAnimation(Transformer.Default);  //7. 设置轮播样式
        holder.banner.isAutoPlay(true);        //8. 设置是否自动轮播
        // The delay is in milliseconds, so pages change every 1.5 seconds.
        holder.banner.setDelayTime(1500);      //9. 设置轮播间隔时间
        holder.banner.setIndicatorGravity(BannerConfig.CENTER);  //10. 设置指示器位置（当banner模式中有指示器时）
        // start comes last so that the settings above take effect. Because it runs on every bind,
        // a recycled row is reconfigured and restarted with the new data.
        holder.banner.start();                 //11. 设置完毕后，调用start方法，开始执行轮播操作
    }

    public class BannerViewHolder extends SparseViewHolder {
        private Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = findViewById(R.id.banner);
        }
    }


}
