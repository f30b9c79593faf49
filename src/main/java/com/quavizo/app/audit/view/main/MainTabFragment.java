/*
 * Builds the audit tab page from the module codes passed in the "index_module" argument.
 * createFragments maps each known code to a child fragment, and createPageTitle maps each code to
 * a title. initView reads the argument before calling super.initView, so moduleNames is already
 * set when the base setup runs. It then styles the TabLayout, adds a user icon on the left and a
 * service button on the right of the tab strip, starts auto-login, and hides the strip when the
 * only code is "9". The stored fragment list lets showGameCircleTab and onFragmentResult find the
 * children later.
 */
package com.quavizo.app.audit.view.main;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.quavizo.app.audit.view.game.AuditGameHomeFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseTabFragment;
import com.branelix.games.R;

import app.account.AccountCenterFragment;

import color.ColorUtils;

import constants.StateEventKeys;

import app.ui.kefu.KefuInfoFragment;

import schedule.ServerScheduleFragment;

import app.audit.detail.TransactionFragment;

import utils.ScreenUtils;

import app.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragment extends BaseTabFragment<MainViewModel> {


    /**
     * Null when the fragment has no arguments; in that case no tabs and no titles are built.
     */
    private String[] moduleNames;

    @Override
    public Object getStateEventKey() {
        return StateEventKeys.AUDIT_MAIN_TAB;
    }

    private void setupIndicator() {
        // density comes from the base class; the sizes below are in dp multiplied by it.
        if (mIndicator != null) {
            int colorSelected = ColorUtils.getColor(_mActivity, R.color.color_audit_red);
            int colorNormal = ColorUtils.getColor(_mActivity, R.color.color_audit_green);
            // Fixed tabs, red selected and green normal titles, a 2dp red line under the title
            // text and 5dp above the strip.
            mIndicator.setTabMode(TabLayout.MODE_FIXED);
            mIndicator.setTabTextColors(colorNormal, colorSelected);
            mIndicator.setSelectedTabIndicatorColor(colorSelected);
            mIndicator.setTabIndicatorFullWidth(false);
            // Example at density 3.0: the underline is 6 px tall and the top padding is 15 px.
            mIndicator.setSelectedTabIndicatorHeight((int) (density * 2f));
            int padH = (int) (density * 5f);
            mIndicator.setPadding(0, padH, 0, 0);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            moduleNames = getArguments().getStringArray("index_module");
        }
        super.initView(savedInstanceState);
        // The base divider line is hidden here, so the strip's only underline is the selected-tab
        // indicator.
        setIndicatorLine(View.GONE);
        showSuccess();
        setupIndicator();
        initTitle();
        setAdapter();
        autoLogin();
        // Runs after initTitle, so the icon and the service button are hidden together with the
        // strip.
        if(isSingleModule()){
            //隐藏tab
            mFlIndicatorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    private boolean isSingleModule(){
        // True only for exactly one code that is "9"; for example, ["9","1"] keeps the strip
        // visible.
        return moduleNames != null
                && moduleNames.length == 1
                && "9".equals(moduleNames[0]);
    }

    private void autoLogin() {
        if(mViewModel!=null){
            mViewModel.autoLogin();
        }
    }

    private void initTitle() {

        if (mFlIndicatorLayout != null) {

            ImageView iv = new ImageView(_mActivity);
            iv.setImageResource(R.mipmap.ic_audit_user);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            // Example at density 2.0: 24 px margins on every side, a 144×48 px button, a 32 px
            // corner radius and a 1 px stroke.
            int padding12 = (int) (density * 12);
            params.setMargins(padding12, padding12, padding12, padding12);
            params.gravity = Gravity.CENTER_VERTICAL;
            iv.setLayoutParams(params);
            iv.setOnClickListener(this::onUserIconClick);
            mFlIndicatorLayout.addView(iv);

            TextView rightTv = new TextView(_mActivity);
            params = new FrameLayout.LayoutParams(
                    (int)(72f*density),
                    (int)(24f*density)
            );
            params.setMargins(padding12, padding12, padding12, padding12);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            rightTv.setLayoutParams(params);
            rightTv.setGravity(Gravity.CENTER);
            rightTv.setText("客服中心");
            rightTv.setTextColor(ColorUtils.getColor(_mActivity, R.color.color_audit_green));
            rightTv.setTextSize(14);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(density*16f);
            gradientDrawable.setStroke((int) (0.5f * density), ColorUtils.getColor(_mActivity, R.color.color_audit_green));
            rightTv.setBackground(gradientDrawable);
            rightTv.setOnClickListener(this::onServiceClick);
            mFlIndicatorLayout.addView(rightTv);

            // The cast requires the indicator's parent to be a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
            int padding70 = ScreenUtils.dp2px(_mActivity, 70);
            // The service button sits from 12 dp to 84 dp in from the right edge, inside the 90 dp
            // right margin, so the tabs do not overlap it.
            int padding90 = ScreenUtils.dp2px(_mActivity, 90);
            layoutParams.setMargins(padding70, 0, padding90, 0);
            mIndicator.setLayoutParams(layoutParams);

        }

    }

    private void onServiceClick(View view) {
        start(new KefuInfoFragment());
    }

    public static MainTabFragment newInstance(String[] moduleNames) {
        MainTabFragment fragment = new MainTabFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("index_module", moduleNames);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onUserIconClick(View view) {
        // The account center opens only when checkAuditLogin returns true.
        if (checkAuditLogin()) {
            startFragment(new AccountCenterFragment());
        }
    }

    /**
     * Null until createFragments runs; showGameCircleTab and onFragmentResult both check for that.
     */
    List<Fragment> fragments;

    @Override
    protected List<Fragment> createFragments() {
        // Rebuilt on every call, replacing the list the other methods search.
        fragments = new ArrayList<>();
        if (moduleNames != null) {
            for (int i = 0; i < moduleNames.length; i++) {
                String moduleName = moduleNames[i];
                // Codes "9" and "10" both add a plain TransactionFragment, while "3" uses
                // newInstance(true). Codes "5" to "8" pass 1 to 4 as the first argument to
                // AuditGameHomeFragment. An unknown code adds no fragment.
                if ("1".equals(moduleName)) {
                    fragments.add(new RecommendedFragment());
                } else if ("2".equals(moduleName)) {
                    fragments.add(new GameCircleFragment());
                } else if ("3".equals(moduleName)) {
                    fragments.add(TransactionFragment.newInstance(true));
                } else if ("4".equals(moduleName)) {
                    fragments.add(ServerScheduleFragment.newInstance(1));
                } else if ("5".equals(moduleName)) {
                    fragments.add(AuditGameHomeFragment.newInstanceWithActionBar(1, false));
                } else if ("6".equals(moduleName)) {
                    fragments.add(AuditGameHomeFragment.newInstanceWithActionBar(2, false));
                } else if ("7".equals(moduleName)) {
                    fragments.add(AuditGameHomeFragment.newInstanceWithActionBar(3, false));
                } else if ("8".equals(moduleName)) {
                    fragments.add(AuditGameHomeFragment.newInstanceWithActionBar(4, false));
                } else if ("9".equals(moduleName)) {
                    fragments.add(new TransactionFragment());
                } else if ("10".equals(moduleName)) {
                    fragments.add(new TransactionFragment());
                }
            }
        }
        return fragments;
    }

    @Override
    protected String[] createPageTitle() {
        if (moduleNames == null) {
            String[] titles = new String[0];
            return titles;
        }
        // One slot per code, filled in the order the codes appear; an unknown code leaves its slot
        // null.
        String[] titles = new String[moduleNames.length];
        for (int i = 0; i < moduleNames.length; i++) {
            String moduleName = moduleNames[i];
            if ("1".equals(moduleName)) {
                titles[i] = "首页";
            } else if ("2".equals(moduleName)) {
                titles[i] = "游戏圈";
            } else if ("3".equals(moduleName)) {
                titles[i] = "交易中心";
            } else if ("4".equals(moduleName)) {
                titles[i] = "开服表";
            } else if ("5".equals(moduleName)) {
                titles[i] = "BT";
            } else if ("6".equals(moduleName)) {
                titles[i] = "折扣";
            } else if ("7".equals(moduleName)) {
                titles[i] = "H5";
            } else if ("8".equals(moduleName)) {
                titles[i] = "单机";
            } else if ("9".equals(moduleName)) {
                titles[i] = "交易中心";
            } else if ("10".equals(moduleName)) {
                titles[i] = "交易中心";
            }
        }
        return titles;
    }

    /**
     * 显示游戏圈tab
     */
    public void showGameCircleTab(){
        if (mViewPager != null) {
            // If there is no GameCircleFragment child, indexOf gets null and returns -1, since the
            // list holds no null, and the pager stays where it is. Example: codes ["1","2"] select
            // page 1.
            GameCircleFragment fragment = findChildFragment(GameCircleFragment.class);
            if(fragments!=null){
                int i = fragments.indexOf(fragment);
                if(i!=-1){
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {


        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    baseFragment.onFragmentResult(requestCode, resultCode, data);
                }
            }
        }
    }


}
