/*
 * Builds a tabbed home screen from an ordered list of module codes passed as fragment arguments.
 * initView reads the arguments, then init calls createFragments and createPageTitle (in that
 * order, as adapter constructor arguments) to fill a ViewPager shown through an
 * AopSlidingTabLayout. Each page selection runs slidingTabSelected, which resizes the tab
 * indicator, shows or hides the top and bottom bars and swaps the background image according to
 * the selected page's class. The shared fragmentList, filled by createFragments, is also used to
 * forward fragment results to every page.
 */
package com.quavizo.app.aprajna.view.main;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.AopSlidingTabLayout;
import com.quavizo.app.aprajna.view.dialog.DownDialogUtil;
import com.quavizo.app.aprajna.view.other.AopKefuCenterFragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain1Fragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain2Fragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain3Fragment;
import com.quavizo.app.aprajna.view.wall.HomeFirstFragment;
import com.quavizo.app.audit.view.game.AuditGameHomeFragment;
import com.quavizo.app.base.BaseFragment;
import com.branelix.games.R;

import java.util.ArrayList;
import java.util.List;

import adapter.MainPagerAdapter;
import audit.comment.AuditCommentListFragment;
import app.audit.ui.NewsGridFragment;
import app.audit.ui.NewsListFragment;
import app.audit.ui.NewsListFragment2;
import app.audit.ui.NewsSimpleListFragment;
import app.viewmodel.MainViewModel;

public class AopMainFragment extends BaseFragment<MainViewModel> {
    private ViewPager mViewPager;
    private AopSlidingTabLayout slidingTabCompat;
    private ImageView download, user, kefu;
    private TextView tips;
    private ImageView iv_bg;


    /**
     * Filled by createFragments with one page per recognised code, in code order; null until then,
     * which onFragmentResult checks for.
     */
    List<Fragment> fragmentList;
    /**
     * Module codes and optional titles read from the arguments in initView; createPageTitle may
     * rewrite entries of index_module_title in place.
     */
    private String[] index_module, index_module_title;
    /**
     * Indicator colour string; applied only when non-null and non-empty.
     */
    private String nav_color;
    private DownDialogUtil downDialogUtil;

    /**
     * Delegates to the view model only when one exists, so a fragment without a view model skips
     * login silently.
     */
    private void autoLogin() {
        if (mViewModel != null) {
            mViewModel.autoLogin();
        }
    }

    /**
     * Looks up views, wires the pager and tab strip, and sets click handlers; it relies on
     * initView having set index_module and downDialogUtil first.
     */
    private void init() {
        iv_bg = findViewById(R.id.iv_bg);

        download = findViewById(R.id.download);
        tips = findViewById(R.id.tv_tips);
        user = findViewById(R.id.user);
        kefu = findViewById(R.id.iv_kefu);


        mViewPager = findViewById(R.id.mmm_viwpager);
        slidingTabCompat = findViewById(R.id.tab_sliding_compat);

        // Java evaluates arguments left to right, so createFragments fills fragmentList before
        // createPageTitle runs; both may hide the user button for code 19, which is why user is
        // looked up above.
        mViewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), createFragments(), createPageTitle()));
        // A limit equal to the page count keeps every page alive while swiping, so none is
        // destroyed and recreated.
        mViewPager.setOffscreenPageLimit(index_module.length);
        slidingTabCompat.setViewPager(mViewPager);


        if (null != nav_color) {
            if (!nav_color.isEmpty()) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as one without a leading #.
                slidingTabCompat.setIndicatorColor(Color.parseColor(nav_color));
            }
        }


        // Run through post instead of inline so the first tab's styling happens after this setup;
        // the title views may then have a measured width, and slidingTabSelected measures the text
        // itself when they do not.
        post(() -> {
            slidingTabSelected(0);
        });


        // AppConfig.tipsText replaces the layout's tip text only when non-empty; otherwise the
        // layout text stays.
        if (!TextUtils.isEmpty(AppConfig.tipsText)) {
            tips.setText(AppConfig.tipsText);
        }

        // Only page selection matters here; scroll callbacks are left empty, so the indicator and
        // bars change once a page settles, not during the drag.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                slidingTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });


        // Opens the user page only when checkAuditLogin passes; userPageStyle 1 picks
        // AopUserMainFragment and any other value picks AopUserMainFragment2, the same choice
        // createFragments makes for code 19.
        user.setOnClickListener(view -> {
            if (this.checkAuditLogin()) {
                if (AppConfig.userPageStyle == 1) {
                    this.startFragment(new AopUserMainFragment());
                } else {
                    this.startFragment(new AopUserMainFragment2());
                }
            }
        });

        // Same login gate as the user button, then opens the service-centre page.
        kefu.setOnClickListener(view -> {
            if (this.checkAuditLogin()) {
                start(new AopKefuCenterFragment());
            }
        });


        initBtn();

        // With zero or one page the tab strip has nothing to switch between, so it is hidden.
        if (index_module.length <= 1) {
            slidingTabCompat.setVisibility(View.GONE);
        } else {
            slidingTabCompat.setVisibility(View.VISIBLE);
        }




    }

    /**
     * With a non-empty download URL the dialog opens at once and the download button stays visible
     * to reopen it; with an empty URL the button keeps its layout visibility and gets no handler.
     */
    private void initBtn() {
        if (!TextUtils.isEmpty(AppConfig.downloadUrl)) {
            downDialogUtil.showDownLoadDialog();
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(view -> downDialogUtil.showDownLoadDialog());
        }
    }


    @Override
    public int getContentResId() {
        return R.id.fl_content;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_aop_main;
    }


    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Packs the three values under the keys that initView reads back; any of them may be null.
     */
    public static AopMainFragment newInstance(String[] index_module, String[] index_module_title, String nav_color) {
        AopMainFragment fragment = new AopMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nav_color", nav_color);
        bundle.putStringArray("index_module", index_module);
        bundle.putStringArray("index_module_title", index_module_title);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Picks the trading page by AppConfig.transMode: 1 and 2 map to their own variants and every
     * other value, including 0 or negatives, falls back to AopTransactionMain3Fragment. Codes 4
     * and 10 both use this.
     */
    public Fragment getTrans() {
        int trans_mode = AppConfig.transMode;
        if (trans_mode == 1) {
            return new AopTransactionMain1Fragment();
        } else if (trans_mode == 2) {
            return new AopTransactionMain2Fragment();
        } else {
            return new AopTransactionMain3Fragment();
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Without arguments the three fields stay null.
        if (getArguments() != null) {
            nav_color = getArguments().getString("nav_color");
            index_module = getArguments().getStringArray("index_module");
            index_module_title = getArguments().getStringArray("index_module_title");
        }
        // Created before init because initBtn may show the dialog during init.
        downDialogUtil = new DownDialogUtil(activity);
        super.initView(savedInstanceState);
        showSuccess();
        // Login is requested before the pages are built, so pages are created while it may still
        // be in progress.
        autoLogin();
        init();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Forwards the result to every page that is a BaseFragment; other page types are skipped.
        if (null != fragmentList) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onFragmentResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 切换Tab
     *
     * @param position 选中的页码
     */
    private void slidingTabSelected(int position) {
        // Guards calls made before init has found the pager.
        if (mViewPager == null) {
            return;
        }

        // Walks every page but stops at the first tab whose title view matches position;
        // exceptions are caught per tab, so a failure on one tab moves on to the next.
        int size = fragmentList.size();
        for (int i = 0; i < size; i++) {
            try {
                TextView v = slidingTabCompat.getTitleView(i);
                if (v != null) {
                    if (position == i) {
                        // Left and right are zero before layout, so a zero width means the view is
                        // not measured yet and the text is measured directly.
                        int width = v.getRight() - v.getLeft();
                        if (width == 0) {
                            Paint textPaint = new Paint();
                            textPaint.setTextSize(v.getTextSize());
                            String text = v.getText().toString();
                            // Example: text measuring 80.3 px with 10 px padding on each side
                            // gives (int)(80.3 + 0.5 + 20) = 100.
                            width = (int) (textPaint.measureText(text) + 0.5f + v.getPaddingLeft() + v.getPaddingRight());
                        }
                        // Example: a width of 120 px at density 3.0 gives 120 / 3.0 + 0.5 = 40 after
                        // truncation.
                        int indicatorWidth = (int) (width / getResources().getDisplayMetrics().density + 0.5);
                        slidingTabCompat.setIndicatorWidth(indicatorWidth);

                        // Task centre, coupon 1 and card 1 pages fill the screen, so both bars are
                        // hidden.
                        if (fragmentList.get(i) instanceof AopTaskCenterFragment || fragmentList.get(i) instanceof AopMainCouponFragment1 || fragmentList.get(i) instanceof AopMainCardFragment1) {
                            findViewById(R.id.ll_top_bar_wrapper).setVisibility(View.GONE);
                            findViewById(R.id.rl_bottom_bar_wrapper).setVisibility(View.GONE);
                        } else if (fragmentList.get(i) instanceof AopMainGetAccountFragment_ljq
                                || fragmentList.get(i) instanceof AopMainCouponFragment_ljq
                                || fragmentList.get(i) instanceof AopMainGetAccountFragment_ljq_trade
                                || fragmentList.get(i) instanceof AopMainCouponFragment2_ljq) {
                            // All four of these page types hide both bars first; the check below
                            // then shows the bottom bar again for AopMainGetAccountFragment_ljq
                            // only.
                            findViewById(R.id.ll_top_bar_wrapper).setVisibility(View.GONE);
                            findViewById(R.id.rl_bottom_bar_wrapper).setVisibility(View.GONE);
                            if (fragmentList.get(i) instanceof AopMainGetAccountFragment_ljq) {
                                findViewById(R.id.rl_bottom_bar_wrapper).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Every other page type shows both bars, which undoes any hiding from
                            // a previously selected page.
                            findViewById(R.id.ll_top_bar_wrapper).setVisibility(View.VISIBLE);
                            findViewById(R.id.rl_bottom_bar_wrapper).setVisibility(View.VISIBLE);
                        }

                        // The background depends only on the selected page: two page types get
                        // their own image and all others get none.
                        if (fragmentList.get(i) instanceof AopMainGetAccountFragment_ljq) {
                            iv_bg.setImageResource(R.mipmap.ic_aop_ljq_main_bg);
                        } else if (fragmentList.get(i) instanceof AopMainCardFragment_ljq) {
                            iv_bg.setImageResource(R.mipmap.ic_aop_ljq_main_bg2);
                        } else {
                            // Resource id 0 leaves the ImageView without a drawable, clearing any
                            // image set for an earlier page.
                            iv_bg.setImageResource(0);

                        }
                        // Once the selected tab is handled no other tab needs work.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String[] test() {
        String[] permissions = {"1", "2", "3", "4", "5"};
        return permissions;
    }


    protected List<Fragment> createFragments() {
        // A new list is created on each call, replacing the one onFragmentResult and
        // slidingTabSelected use.
        fragmentList = new ArrayList<>();
        if (index_module != null) {
            // Codes not matched by any branch add no page, so the page count can be lower than the
            // number of codes.
            for (int i = 0; i < index_module.length; i++) {
                String item = index_module[i];
                if ("1".equals(item)) {//首页
                    fragmentList.add(new AopGameMainFragment());
                } else if ("2".equals(item)) {//视频
                    fragmentList.add(new AopVideoMainFragment());
                } else if ("3".equals(item)) {//游戏圈
                    fragmentList.add(new AopGroupMainFragment());
                } else if ("4".equals(item)) {//交易
                    fragmentList.add(getTrans());
                } else if ("5".equals(item)) {//开服表
                    fragmentList.add(new AopServerMainFragment());
                } else if ("6".equals(item)) {//BT
                    fragmentList.add(AuditGameHomeFragment.newInstanceWithActionBar(1, false));
                } else if ("7".equals(item)) {//折扣
                    fragmentList.add(AuditGameHomeFragment.newInstanceWithActionBar(2, false));
                } else if ("8".equals(item)) {//H5
                    fragmentList.add(AuditGameHomeFragment.newInstanceWithActionBar(3, false));
                } else if ("9".equals(item)) {//单机
                    fragmentList.add(AuditGameHomeFragment.newInstanceWithActionBar(4, false));
                } else if ("10".equals(item)) {//交易
                    fragmentList.add(getTrans());
                } else if ("11".equals(item)) {//资讯首页
                    fragmentList.add(new NewsListFragment2());
                } else if ("12".equals(item)) {//资讯首页
                    fragmentList.add(NewsGridFragment.newInstance());
                } else if ("13".equals(item)) {//资讯首页
                    fragmentList.add(NewsSimpleListFragment.newInstance());
                } else if ("14".equals(item)) {//业界新闻
                    fragmentList.add(NewsListFragment.newInstance(1));
                } else if ("15".equals(item)) {//传奇人物
                    fragmentList.add(NewsListFragment.newInstance(4));
                } else if ("16".equals(item)) {//发现
                    fragmentList.add(AuditCommentListFragment.newInstance());
                } else if ("17".equals(item)) {//开服表
                    fragmentList.add(new AopServerMainFragment2());
                } else if ("18".equals(item)) {//游戏壁纸
                    fragmentList.add(new HomeFirstFragment());
                } else if ("19".equals(item)) {//我的
                    // A "my" page makes the separate user button redundant, so it is hidden here.
                    user.setVisibility(View.GONE);
                    if (AppConfig.userPageStyle == 1) {
                        fragmentList.add(AopUserMainFragment.newInstance());
                    } else {
                        fragmentList.add(AopUserMainFragment2.newInstance());
                    }
                } else if ("20".equals(item)) {//游戏大厅
                    fragmentList.add(AopNewMainGameFragment.newInstance(0));
                } else if ("26".equals(item)) { // 福利中心
                    // Passes true to the task centre page; that page also triggers the full-screen
                    // branch in slidingTabSelected.
                    fragmentList.add(AopTaskCenterFragment.newInstance(true));
                } else if ("33".equals(item)) {
                    fragmentList.add(AopMainGetAccountFragment1.newInstance());
                } else if ("34".equals(item)) {
                    fragmentList.add(AopMainGetAccountFragment2.newInstance());
                } else if ("35".equals(item)) {
                    fragmentList.add(AopMainCouponFragment1.newInstance());
                } else if ("36".equals(item)) {
                    fragmentList.add(AopMainCouponFragment2.newInstance());
                } else if ("37".equals(item)) {
                    fragmentList.add(AopMainCardFragment1.newInstance());
                } else if ("38".equals(item)) {
                    fragmentList.add(AopMainCardFragment2.newInstance());
                } else if ("39".equals(item)) {
                    fragmentList.add(new AopGameMainFragment2());
                } else if ("40".equals(item)) {
                    // Codes 40 to 44 create the page types that slidingTabSelected checks for its
                    // bar and background rules.
                    fragmentList.add(AopMainGetAccountFragment_ljq.newInstance());
                } else if ("41".equals(item)) {
                    fragmentList.add(AopMainCouponFragment_ljq.newInstance());
                } else if ("42".equals(item)) {
                    fragmentList.add(AopMainCardFragment_ljq.newInstance());
                } else if ("43".equals(item)) {
                    fragmentList.add(AopMainGetAccountFragment_ljq_trade.newInstance());
                } else if ("44".equals(item)) {
                    fragmentList.add(AopMainCouponFragment2_ljq.newInstance());

                }
            }
        }
        return fragmentList;
    }


    protected String[] createPageTitle() {
        // No codes gives an empty title array, matching the empty page list createFragments
        // returns in that case.
        if (index_module == null) {
            return new String[0];
        }
        String[] homeTitles = new String[index_module.length];
        // Supplied titles are used only when their count equals the code count; otherwise every
        // title comes from the fixed per-code names below, and codes not listed leave their slot
        // null.
        if (index_module.length != index_module_title.length) {
            for (int i = 0; i < index_module.length; i++) {
                String item = index_module[i];
                if ("1".equals(item)) {
                    homeTitles[i] = "首页";
                } else if ("2".equals(item)) {
                    homeTitles[i] = "视频";
                } else if ("3".equals(item)) {
                    homeTitles[i] = "游戏圈";
                } else if ("4".equals(item)) {
                    homeTitles[i] = "交易";
                } else if ("5".equals(item)) {
                    homeTitles[i] = "开服表";
                } else if ("6".equals(item)) {
                    homeTitles[i] = "BT";
                } else if ("7".equals(item)) {
                    homeTitles[i] = "折扣";
                } else if ("8".equals(item)) {
                    homeTitles[i] = "H5";
                } else if ("9".equals(item)) {
                    homeTitles[i] = "单机";
                } else if ("10".equals(item)) {
                    homeTitles[i] = "交易";
                } else if ("11".equals(item)) {
                    homeTitles[i] = "资讯首页";
                } else if ("12".equals(item)) {
                    homeTitles[i] = "资讯首页";
                } else if ("13".equals(item)) {
                    homeTitles[i] = "资讯首页";
                } else if ("14".equals(item)) {
                    homeTitles[i] = "业界新闻";
                } else if ("15".equals(item)) {
                    homeTitles[i] = "传奇人物";
                } else if ("16".equals(item)) {
                    homeTitles[i] = "发现";
                } else if ("17".equals(item)) {
                    homeTitles[i] = "开服表";
                } else if ("18".equals(item)) {
                    homeTitles[i] = "游戏壁纸";
                } else if ("19".equals(item)) {
                    homeTitles[i] = "我的";
                    // Hides the user button again for code 19, as createFragments already does.
                    user.setVisibility(View.GONE);
                } else if ("20".equals(item)) {//游戏大厅
                    homeTitles[i] = "游戏大厅";
                } else if ("26".equals(item)) {
                    homeTitles[i] = "福利中心";
                } else if ("33".equals(item)) {
                    // In rent mode codes 33 and 34 get 租号, otherwise 领号.
                    if (AppConfig.isRentMode) {
                        homeTitles[i] = "租号";
                    } else {
                        homeTitles[i] = "领号";
                    }
                } else if ("34".equals(item)) {
                    if (AppConfig.isRentMode) {
                        homeTitles[i] = "租号";
                    } else {
                        homeTitles[i] = "领号";
                    }
                } else if ("35".equals(item)) {
                    homeTitles[i] = "领券";
                } else if ("36".equals(item)) {
                    homeTitles[i] = "领券";
                } else if ("37".equals(item)) {
                    homeTitles[i] = "礼包";
                } else if ("38".equals(item)) {
                    homeTitles[i] = "礼包";
                } else if ("39".equals(item)) {
                    homeTitles[i] = "首页";
                } else if ("40".equals(item)) {
                    homeTitles[i] = "领号";
                } else if ("41".equals(item)) {
                    homeTitles[i] = "领券";
                } else if ("42".equals(item)) {
                    homeTitles[i] = "礼包";
                } else if ("43".equals(item)) {
                    homeTitles[i] = "交易";
                } else if ("44".equals(item)) {
                    homeTitles[i] = "领券";
                }
            }
        } else {
            // In rent mode every 领号 in a supplied title becomes 租号; since the array is edited in
            // place, index_module_title itself is changed.
            if (AppConfig.isRentMode) {
                for (int i = 0; i < index_module_title.length; i++) {
                    String item = index_module_title[i];
                    if (item.contains("领号")) {
                        index_module_title[i] = item.replaceAll("领号", "租号");
                    }
                }
            }
            // Shares the argument array instead of copying it, so the adapter receives the edited
            // titles.
            homeTitles = index_module_title;
        }


        return homeTitles;
    }


}
