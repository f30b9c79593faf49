/*
 * Builds a page of tabbed child pages: initView finds the tab strip, its container and the
 * ViewPager in the base tab layout, and setAdapter, which needs initView to have run first, fills
 * the pager from createFragments and names each tab from createPageTitle.
 */
package com.quavizo.app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branelix.games.R;
import com.google.android.material.tabs.TabLayout;
import com.mvvm.base.BaseViewModel;

import java.util.List;

/**
 * Page of tabbed child pages: a tab strip (mIndicator in mFlIndicatorLayout) over a ViewPager;
 * setAdapter fills them from createFragments and createPageTitle.
 */
public abstract class BaseTabFragment<T extends BaseViewModel> extends BaseFragment<T> {
    protected FrameLayout mFlIndicatorLayout;
    protected TabLayout mIndicator;
    protected ViewPager mViewPager;

    protected abstract List<Fragment> createFragments();

    protected abstract String[] createPageTitle();

    @Override
    public int getLayoutResId() {
        return R.layout.base_tab_fragment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        mFlIndicatorLayout = findViewById(R.id.fl_indicator_layout);
        mIndicator = findViewById(R.id.tl_pager_title);
        mViewPager = findViewById(R.id.base_view_pager);
    }

    public void setIndicatorLine(int visibility) {
        findViewById(R.id.base_tab_line).setVisibility(visibility);
    }

    public void setAdapter() {
        List<Fragment> fragments = createFragments();
        String[] titles = createPageTitle();
        // The limit covers the whole list, so every child page stays alive once created; an empty
        // list still gives 1.
        mViewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        // Only the current page is resumed, so a BaseFragment child reaches onResume, and so its
        // first lazyLoad, only when its tab is first shown.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // A null or short titles array gives empty tab labels rather than an index error.
                return titles != null && position < titles.length ? titles[position] : "";
            }
        });
        // Runs after the adapter is set, so the tabs are built from its page titles.
        mIndicator.setupWithViewPager(mViewPager);
    }
}
