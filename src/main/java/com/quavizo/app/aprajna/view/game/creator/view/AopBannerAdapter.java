/*
 * Feeds a ViewPager pages that seem endless: the count is Integer.MAX_VALUE, and each requested
 * position is folded onto the video list by modulo before a new page view is inflated. Each page
 * loads the item picture through Glide with rounded corners and shows a formatted play count when
 * showFlag is set. Taps on the image go to a listener that the owning banner view installs.
 */
package com.quavizo.app.aprajna.view.game.creator.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.utils.ClipboardUtils;
import com.branelix.games.R;

import java.util.List;

import transform.RoundedCornersTransform2;

public class AopBannerAdapter extends PagerAdapter {
    private List<VideoPage.VideoItem> dataList;
    private int pointSize;
    private boolean showFlag = false;
    private ViewPagerOnItemClickListener mViewPagerOnItemClickListener;

    AopBannerAdapter(boolean showFlag, List<VideoPage.VideoItem> dataList, int pointSize) {
        this.showFlag = showFlag;
        this.dataList = dataList;
        this.pointSize = pointSize;
    }


    AopBannerAdapter(List<VideoPage.VideoItem> dataList, int pointSize) {
        this.dataList = dataList;
        this.pointSize = pointSize;
    }

    /**
     * pos is the list index after folding, so the listener receives list indexes rather than pager
     * positions; each page's lambda captures its own pos.
     */
    private void initView(View itemView, VideoPage.VideoItem item, int pos) {
        ImageView img = itemView.findViewById(R.id.img);
        TextView textView = itemView.findViewById(R.id.play_count);
        Glide.with(itemView.getContext())
                .asDrawable()
                .load(item.pic)
                .centerCrop()
                .transform(new RoundedCornersTransform2(itemView.getContext(), 5))
                .placeholder(R.mipmap.img_placeholder_v_2)
                .into(img);
        if (showFlag) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(ClipboardUtils.formatCount(item.play_count));
        } else {
            textView.setVisibility(View.GONE);
        }
        img.setOnClickListener(view -> {
            if (mViewPagerOnItemClickListener != null) {
                // With pointSize 2, indexes of 2 or more are shifted down by 2, while 0 and 1 pass
                // through unchanged.
                if (pointSize == 2) {
                    mViewPagerOnItemClickListener.onItemClick(pos >= 2 ? pos - 2 : pos);
                    return;
                }
                mViewPagerOnItemClickListener.onItemClick(pos);
            }
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Keeps swiping from reaching an end; instantiateItem maps every position back onto the
        // list.
        return Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Example with 3 items: position 301 gives 301 % 3 = 1; any negative remainder is brought
        // into range by adding the size.
        int realPosition = position % dataList.size();
        if (realPosition < 0) {
            realPosition += dataList.size();
        }

        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.pager_yw_item_banner_view, null, false);
        initView(view, dataList.get(realPosition), realPosition);
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check matches a
        // page to its key.
        return view == object;
    }

    interface ViewPagerOnItemClickListener {
        void onItemClick(int position);
    }

    void setViewPagerOnItemClickListener(ViewPagerOnItemClickListener viewPagerOnItemClickListener) {
        this.mViewPagerOnItemClickListener = viewPagerOnItemClickListener;
    }
}
