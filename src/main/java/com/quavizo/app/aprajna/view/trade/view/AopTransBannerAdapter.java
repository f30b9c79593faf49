/*
 * Pager adapter that makes a list of banners look endless. It reports Integer.MAX_VALUE pages and
 * maps each page position onto the list with a modulo. Each page inflates item_ad_image, loads the
 * banner picture with Glide using centre crop and rounded corners, hides the name text, and sends
 * taps to a listener set by the owning banner view. The list reference and pointSize come from the
 * constructor, so the list must be non-empty before any page is created.
 */
package com.quavizo.app.aprajna.view.trade.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.branelix.games.R;

import java.util.List;

import transform.RoundedCornersTransform2;

public class AopTransBannerAdapter extends PagerAdapter {

    /**
     * This is the list that page positions are folded onto. It must not be empty, because
     * instantiateItem takes a modulo by its size.
     */
    private List<MainPageData.BannerData> dataList;

    /**
     * This is the number of real banners; the click handler uses it to decide how to report the
     * index.
     */
    private int pointSize;

    private boolean showFlag = false;

    AopTransBannerAdapter(List<MainPageData.BannerData> dataList, int pointSize) {
        this.dataList = dataList;
        this.pointSize = pointSize;
    }

    AopTransBannerAdapter(boolean showFlag, List<MainPageData.BannerData> dataList, int pointSize) {
        this.showFlag = showFlag;
        this.dataList = dataList;
        this.pointSize = pointSize;
    }

    /**
     * item 点击
     */
    private ViewPagerOnItemClickListener mViewPagerOnItemClickListener;

    /**
     * Sets up one page. Position is already folded into the range of the list here, and the click
     * lambda keeps that folded index.
     */
    private void initView(View view, final MainPageData.BannerData item, final int position) {

        ImageView imageView = view.findViewById(R.id.soulCardBannerImage);

        TextView game_name = view.findViewById(R.id.game_name);

        RequestBuilder<?> request = Glide.with(view.getContext()).asBitmap().load
                (item.pic).centerCrop();

        // The rounded-corner transform is applied after centerCrop on the same request, so the
        // corners are cut on the cropped bitmap.
        request = request.transform(new RoundedCornersTransform2(view.getContext(), 5));

        request.placeholder(R.mipmap.img_placeholder_v_2).into(imageView);

        // The per-page name is always hidden; the banner view shows the current name in its own
        // TextView instead.
        game_name.setVisibility(View.GONE);

        imageView.setOnClickListener(v -> {
            if (mViewPagerOnItemClickListener != null) {
                // When there are exactly two banners, indexes 2 and 3 fold back to 0 and 1. With
                // any other count the index is reported as given. Nothing is reported when no
                // listener is set.
                if (pointSize == 2) {
                    int pos = position >= 2 ? position - 2 : position;
                    mViewPagerOnItemClickListener.onItemClick(pos);
                } else {
                    mViewPagerOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Any exception from removing the page view is printed and swallowed, so tearing down a
        // page never stops the pager.
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // This huge count lets the user swipe in either direction almost without end. Real content
        // comes from position % dataList.size() in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo folds any pager position onto the list; for example, with 3 banners, position
        // 301 gives index 1. A negative remainder would be moved back into range by the next line.
        final int pos = position % dataList.size();

        int posNew = pos < 0 ? pos + dataList.size() : pos;
        Context context = container.getContext();
        // The view is inflated with a null root, so it gets no layout params from the container
        // until addView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ad_image, null, false);
        initView(view, dataList.get(posNew), posNew);
        // A view can only have one parent. Any existing parent is removed before the view is added
        // to the pager container.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so instantiateItem's return value is matched directly
        // against the pager's children.
        return view == object;
    }

    void setViewPagerOnItemClickListener(ViewPagerOnItemClickListener viewPagerOnItemClickListener) {
        this.mViewPagerOnItemClickListener = viewPagerOnItemClickListener;
    }

    interface ViewPagerOnItemClickListener {
        void onItemClick(int position);
    }
}
