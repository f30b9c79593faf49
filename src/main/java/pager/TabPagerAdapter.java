/*
 * Serves a fixed list of views to a ViewPager. Each view is also its own page key, so
 * isViewFromObject is a plain identity test.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Pager over ready-made views, one per tab, titled from the matching entry of titles. */
public class TabPagerAdapter extends PagerAdapter {
    private final List<? extends View> views;
    private final String[] titles;

    public TabPagerAdapter(List<? extends View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view may still sit in an earlier container. addView throws for a child that already
        // has a parent, so the view is detached first.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer titles than views, the extra pages get null, and with a null array every page
        // does.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
