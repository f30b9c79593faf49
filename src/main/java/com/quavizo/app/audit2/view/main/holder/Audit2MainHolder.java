/*
 * Binds the single main-screen list item: an auto-playing banner of three bundled images and seven
 * shortcut views. Each shortcut opens a fragment through the hosting fragment held in _mFragment.
 * The entryText1 and entryLayout2 shortcuts first require checkAuditLogin to pass, and nothing
 * opens when _mFragment is null. MainViewHolder looks up the views once per inflated item, so
 * onBindViewHolder only attaches the banner and listeners.
 */
package com.quavizo.app.audit2.view.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.audit2.data.main.Audit2MainVo;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.base.holder.SparseViewHolder;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import app.audit.main.SubCommunityFragment;
import app.audit.info.InformationListFragment;
import app.audit.home.RealNameImageFragment;
import app.ui.kefu.KefuInfoFragment;
import audit.CommentPublishFragment;

import community.FriendListFragment;

/**
 * 主界面条目
 */
public class Audit2MainHolder extends BaseItemHolder<Audit2MainVo, Audit2MainHolder.MainViewHolder> {

    public Audit2MainHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit2_item_main;
    }

    @Override
    public MainViewHolder createViewHolder(View view) {
        return new MainViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(MainViewHolder holder, Audit2MainVo data) {
        // Runs on every bind, rebuilding the banner list and restarting playback each time this
        // item is bound.
        setupBanner(holder);

        // Opens the friend list with argument 1, and only after the login check; entryLayout4
        // opens the same fragment with no argument and no check.
        holder.entryText1.setOnClickListener((View view) -> {

            if (checkAuditLogin()) {
                startFragment(FriendListFragment.newInstance(1));
            }
        });
        holder.entryText2.setOnClickListener((View view) -> this.onGridItem1Click(view));
        holder.entryText3.setOnClickListener((View view) -> this.onGridItem2Click(view));
        holder.entryLayout1.setOnClickListener((View view) -> this.onGridItem3Click(view));
        holder.entryLayout2.setOnClickListener((View view) -> this.onGridItem4Click(view));
        holder.entryLayout3.setOnClickListener((View view) -> this.onGridItem5Click(view));
        holder.entryLayout4.setOnClickListener((View view) -> this.onGridItem6Click(view));

    }

    /**
     * Returns false when no hosting fragment is attached, so login-gated shortcuts do nothing.
     */
    private boolean checkAuditLogin() {
        if (_mFragment != null) {
            return _mFragment.checkAuditLogin();
        }
        return false;
    }


    private void onGridItem1Click(View view) {
        startFragment(new RealNameImageFragment());
    }

    private void onGridItem2Click(View view) {
        startFragment(new KefuInfoFragment());
    }

    private void onGridItem3Click(View view) {
        startFragment(new SubCommunityFragment());
    }

    private void onGridItem4Click(View view) {
        if (checkAuditLogin()) {
            startFragment(new CommentPublishFragment());
        }
    }

    private void onGridItem5Click(View view) {
        startFragment(new InformationListFragment());
    }

    private void onGridItem6Click(View view) {
        startFragment(new FriendListFragment());
    }

    private void setupBanner(MainViewHolder holder) {
        // Each entry wraps a drawable resource id; the image loader below casts the path object
        // back to BannerItem, so only BannerItem instances may go in this list.
        List<Audit2MainHolder.BannerItem> banners = new ArrayList<>();

        banners.add(new Audit2MainHolder.BannerItem(R.mipmap.audit2_img_banner_1));

        banners.add(new Audit2MainHolder.BannerItem(R.mipmap.audit2_img_banner_2));

        banners.add(new Audit2MainHolder.BannerItem(R.mipmap.audit2_img_banner_3));
        holder.banner.setBannerStyle(1);
        holder.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setImageResource(((BannerItem)path).imageResId);
            }
        });
        holder.banner.setImages(banners);
        holder.banner.setBannerAnimation(Transformer.Default);
        holder.banner.isAutoPlay(true);
        // Moves to the next image every 1500 ms while auto play is on.
        holder.banner.setDelayTime(1500);
        holder.banner.setIndicatorGravity(6);
        holder.banner.start();
        holder.banner.start();

    }

    /**
     * Passes navigation to the hosting fragment; the call is ignored when there is none.
     */
    private void startFragment(BaseFragment fragment) {
        if (_mFragment != null) {
            _mFragment.startFragment(fragment);
        }
    }


    /**
     * Holds the banner and the seven shortcut views found by id in the item layout; the fields are
     * private, but the enclosing holder can read them because it is the outer class.
     */
    public class MainViewHolder extends SparseViewHolder {
        private Banner banner;
        private TextView entryText1;
        private TextView entryText2;
        private TextView entryText3;

        private LinearLayout entryLayout1;
        private LinearLayout entryLayout2;
        private LinearLayout entryLayout3;
        private LinearLayout entryLayout4;

        public MainViewHolder(View itemView) {
            super(itemView);
            this.banner = this.findViewById(R.id.banner);
            this.entryText1 = this.findViewById(R.id.tv_entry_1);
            this.entryText2 = this.findViewById(R.id.tv_entry_2);
            this.entryText3 = this.findViewById(R.id.tv_entry_3);

            this.entryLayout1 = this.findViewById(R.id.ll_entry_1);
            this.entryLayout2 = this.findViewById(R.id.ll_entry_2);
            this.entryLayout3 = this.findViewById(R.id.ll_entry_3);
            this.entryLayout4 = this.findViewById(R.id.ll_entry_4);
        }
    }

    /**
     * Wrapper passed to the banner as its image path object; displayImage reads imageResId back
     * from it.
     */
    class BannerItem {

        int imageResId;

        public BannerItem(int imageResId) {
            this.imageResId = imageResId;
        }
    }


}
