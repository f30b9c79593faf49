/*
 * Binds a banner item that auto-rotates three bundled images and wires three action texts to open
 * pages through _mFragment. The data item passed to bind is not read. Every bind rebuilds the
 * image list and restarts the banner.
 */
package com.quavizo.app.audit.view.transaction.holder2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.base.holder.ViewHolderAdapter;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.kefu.KefuInfoFragment;
import app.audit.detail.ActionBarFragment;
import app.audit.detail.GameSelectFragment;
import app.audit.detail.TransactionFragment;

public class AuditBannerHolder extends ViewHolderAdapter<TransactionFragment.BottomMenuItem, AuditBannerHolder.BannerViewHolder> {

    public AuditBannerHolder(Context context) {
        super(context);
    }

    /**
     * Does nothing while _mFragment is null, and the same holds for the other two actions.
     */
    private void openFirstPage(View view) {
        if (_mFragment != null) {
            _mFragment.startFragment(new GameSelectFragment());
        }
    }

    private void openSecondPage(View view) {
        if (_mFragment != null) {
            _mFragment.startFragment(new KefuInfoFragment());
        }
    }


    @Override
    public BannerViewHolder createViewHolder(View view) {
        return new BannerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(BannerViewHolder holder, TransactionFragment.BottomMenuItem data) {
        // 设置Banner图片
        List<BannerImage> imageList = new ArrayList<>();
        imageList.add(new BannerImage(R.mipmap.img_main_banner_1));
        imageList.add(new BannerImage(R.mipmap.img_main_banner_2));
        imageList.add(new BannerImage(R.mipmap.img_main_banner_3));

        holder.banner.setBannerStyle(1);
        // The banner hands each element of the image list to this loader as path. The cast holds
        // only because setImages receives BannerImage objects.
        holder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                BannerImage bannerImage = (BannerImage) path;
                imageView.setImageResource(bannerImage.imageResId);
            }
        });

        holder.banner.setImages(imageList);
        holder.banner.setBannerAnimation(Transformer.Default);
        holder.banner.isAutoPlay(true);
        // With autoplay on, the banner advances one slide every 1500 ms.
        holder.banner.setDelayTime(1500);
        holder.banner.setIndicatorGravity(6);
        holder.banner.start();

        // 设置活动跳转按钮
        holder.actionText1.setOnClickListener(v -> {
            if (_mFragment != null) {
                _mFragment.startFragment(new ActionBarFragment());
            }
        });

        holder.actionText2.setOnClickListener(this::openFirstPage);
        holder.actionText3.setOnClickListener(this::openSecondPage);
    }

    /**
     * Banner图片类
     */
    class BannerImage {
        /**
         * Drawable resource id that the image loader above sets on the banner's ImageView.
         */
        int imageResId;

        public BannerImage(int imageResId) {
            this.imageResId = imageResId;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_banner;
    }

    /**
     * Looks up the banner and the three action texts once per item view.
     */
    public class BannerViewHolder extends AuditViewHolder {

        private Banner banner;
        private TextView actionText1;
        private TextView actionText2;
        private TextView actionText3;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = findViewById(R.id.banner);
            actionText1 = findViewById(R.id.tv_audit_action_1);
            actionText2 = findViewById(R.id.tv_audit_action_2);
            actionText3 = findViewById(R.id.tv_audit_action_3);

        }

    }
}
