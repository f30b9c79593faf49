/*
 * Builds a bottom-tab home screen whose tabs come from the string array that start passes in the
 * "index_module" extra. initViews registers for events, reads that array, may switch the app into
 * audit mode, asks the view model to log in, then calls initTabs. applyModules labels up to four
 * radio tabs from the first four keys, and shows an extra publish entry when a fifth key is "0".
 * Clicking a tab sends its key to selectTab, which creates each fragment once and passes it to
 * switchFragment. switchFragment hides the old fragment and adds or shows the new one in
 * fl_container.
 */
package com.quavizo.app.audit2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.quavizo.app.AppConfig;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.utils.AppExitHelper;
import com.branelix.games.R;

import app.audit.detail.TransactionFragment;

import app.audit.main.SubHomeFragment;
import app.audit.main.SubCommunityFragment;
import app.audit.info.InformationListFragment;
import app.audit.home.AuditHomeListFragment;
import app.audit.message.MessageCenterFragment;
import app.audit.main.UserCenterFragment;
import audit.AuditCircleFragment;
import audit.CommentPublishFragment;
import app.viewmodel.MainViewModel;

import eventbus.EventBusHelper;

import utils.ScreenUtils;
import utils.ToastUtils;

import color.ColorUtils;

import config.FeatureFlags;

public class Audit2MainActivity extends BaseActivity<MainViewModel> implements View.OnClickListener {
    private RelativeLayout tabBar;
    private FrameLayout fragmentContainer;
    private FrameLayout sideContainer;
    private RadioGroup tabGroup;
    private RadioButton firstTab;
    private RadioButton secondTab;
    private View fifthDivider;
    private RadioButton thirdTab;
    private RadioButton fourthTab;
    private LinearLayout fifthTab;
    private ImageView logoImage;
    /**
     * Module keys from the launching intent, each matched as "1" to "9" in selectTab and setupTab;
     * a fifth entry only controls the publish entry.
     */
    private String[] modules;
    /**
     * Key of the first module, set by applyModules and read once in initTabs to show that tab's
     * fragment at startup.
     */
    private String currentTab;
    /**
     * Fragment currently in fl_container; switchFragment compares against it to skip repeat
     * switches and hides it before showing another.
     */
    private BaseFragment currentFragment;
    /**
     * Lazily created fragment for each module key "1" to "9", kept so that switching back reuses
     * the same instance and its state instead of adding a new one.
     */
    BaseFragment tab1Fragment;
    BaseFragment tab2Fragment;
    BaseFragment tab3Fragment;
    BaseFragment tab4Fragment;
    BaseFragment tab5Fragment;
    BaseFragment tab6Fragment;
    BaseFragment tab7Fragment;
    BaseFragment tab8Fragment;
    BaseFragment tab9Fragment;

    /**
     * Time of the last back press that showed the exit prompt; starting at 0 means the first press
     * always shows the prompt.
     */
    private long lastBackPressTime = 0;
    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private final int exitIntervalMillis = 2000;

    @Override
    public int getLayoutId() {
        return R.layout.audit2_activity_main;
    }

    @Override
    protected Object getStateEventKey() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        // May be null when the activity is started without the extra; applyModules then leaves the
        // layout's default tabs as they are.
        modules = getIntent().getStringArrayExtra("index_module");
        // This only ever turns the audit flag on; when the feature flag is off,
        // AppConfig.isAuditMode keeps whatever value it already had.
        if (FeatureFlags.auditEnabled) {
            AppConfig.isAuditMode = true;
        }
        showSuccess();
        loadAuditData();
        initTabs();

    }

    private void loadAuditData() {
        // mViewModel comes from the base activity and may be null, in which case no login is
        // attempted.
        if (this.mViewModel != null) {
            this.mViewModel.autoLogin();
        }
    }

    private void initTabs() {
        tabBar = findViewById(R.id.rl_tab);
        fragmentContainer = findViewById(R.id.fl_container);
        sideContainer = findViewById(R.id.fl_side);
        tabGroup = findViewById(R.id.rg_tab);
        firstTab = findViewById(R.id.main_tab_1);
        secondTab = findViewById(R.id.main_tab_2);
        fifthDivider = findViewById(R.id.view_main_tab_5);
        thirdTab = findViewById(R.id.main_tab_3);
        fourthTab = findViewById(R.id.main_tab_4);
        fifthTab = findViewById(R.id.main_tab_layout_5);
        logoImage = findViewById(R.id.iv_logo);
        // applyModules must run after the view lookups above because it writes to those views, and
        // it sets currentTab, which the next check reads.
        applyModules();
        // Shows the first module's fragment straight away; if no modules were passed, nothing is
        // placed in the container here.
        if (currentTab != null) {
            selectTab(currentTab);
        }
        // This listener only updates bold text; fragment switching is driven by each button's
        // click listener set in setupTab.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> updateCheckedBold(group, checkedId));
        // Checking the first tab after the listener is attached lets updateCheckedBold bold its
        // label, matching currentTab, which was taken from modules[0].
        tabGroup.check(R.id.main_tab_1);
    }

    private void switchFragment(BaseFragment fragment) {
        // Reselecting the fragment already on screen does nothing.
        if (currentFragment == fragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment not yet added is added to the container once; after that it is only shown or
        // hidden, so its view and state survive tab switches.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved, at the cost that the change may be lost on restore.
            transaction.add(R.id.fl_container, fragment).commitAllowingStateLoss();
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(fragment).commitAllowingStateLoss();
        }
        currentFragment = fragment;
    }

    /**
     * Called by Audit2ChooseActivity; the array travels as the "index_module" extra that initViews
     * reads back.
     */
    public static void start(Activity activity, String[] modules) {
        Intent intent = new Intent();
        intent.setClass(activity, Audit2MainActivity.class);
        intent.putExtra("index_module", modules);
        activity.startActivity(intent);
    }

    private void selectTab(String key) {
        // Keys outside "1" to "9" match no case and leave the shown fragment unchanged.
        switch (key) {
            case "1":
                if (tab1Fragment == null) {
                    tab1Fragment = new SubHomeFragment();
                }
                switchFragment(tab1Fragment);
                break;
            case "2":
                if (tab2Fragment == null) {
                    tab2Fragment = new AuditCircleFragment();
                }
                switchFragment(tab2Fragment);
                break;
            case "3":
                if (tab3Fragment == null) {
                    tab3Fragment = TransactionFragment.newInstance(false);
                }
                switchFragment(tab3Fragment);
                break;
            case "4":
                if (tab4Fragment == null) {
                    tab4Fragment = new InformationListFragment();
                }
                switchFragment(tab4Fragment);
                break;
            case "5":
                if (tab5Fragment == null) {
                    tab5Fragment = new SubCommunityFragment();
                }
                switchFragment(tab5Fragment);
                break;
            case "6":
                if (tab6Fragment == null) {
                    // Keys "5" and "6" both use SubCommunityFragment; the sixth is built through
                    // newInstance(1), so it is a separate instance with its own argument.
                    tab6Fragment = SubCommunityFragment.newInstance(1);
                }
                switchFragment(tab6Fragment);
                break;
            case "7":
                if (tab7Fragment == null) {
                    tab7Fragment = new MessageCenterFragment();
                }
                switchFragment(tab7Fragment);
                break;
            case "8":
                if (tab8Fragment == null) {
                    tab8Fragment = new UserCenterFragment();
                }
                switchFragment(tab8Fragment);
                break;
            case "9":
                if (tab9Fragment == null) {
                    tab9Fragment = new AuditHomeListFragment();
                }
                switchFragment(tab9Fragment);
                break;
        }

    }

    /**
     * Walks every child of the group and sets fake bold only on the RadioButton whose id equals
     * checkedId, clearing it on all others; children that are not RadioButtons are skipped.
     */
    private static void updateCheckedBold(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                radioButton.getPaint().setFakeBoldText(radioButton.getId() == checkedId);
            }
        }
    }

    /**
     * The view argument is unused; only the key bound in setupTab picks the fragment.
     */
    private void onTabClick(String key, View view) {
        selectTab(key);
    }

    /**
     * Opens the publish screen in a separate holder activity, and only when checkAuditUserLogin
     * from the base class returns true.
     */
    private void onFifthTabClick(View view) {
        if (checkAuditUserLogin()) {
            FragmentHolderActivity.startFragment(this, new CommentPublishFragment());
        }

    }

    /**
     * Configures one radio tab from a module key: its label, a click listener bound to that key,
     * text colors for checked and unchecked states, and a top icon for each state.
     */
    private void setupTab(RadioButton button, String key) {
        // These stay 0 for an unknown key, which makes setTabIcon return early so the button keeps
        // its layout icon; the label also stays unchanged, but the click listener is still bound.
        int drawableNormal = 0;
        int drawableSelect = 0;
        switch (key) {
            case "1":
                button.setText("头条");
                drawableNormal = R.mipmap.audit_ic_main_1_normal;
                drawableSelect = R.mipmap.audit_ic_main_1_select;
                break;
            case "2":
                button.setText("圈子");
                drawableNormal = R.mipmap.audit_ic_main_2_normal;
                drawableSelect = R.mipmap.audit_ic_main_2_select;
                break;
            case "3":
                button.setText("交易");
                drawableNormal = R.mipmap.audit_ic_main_3_normal;
                drawableSelect = R.mipmap.audit_ic_main_3_select;
                break;
            case "4":
                button.setText("攻略");
                drawableNormal = R.mipmap.audit_ic_main_4_normal;
                drawableSelect = R.mipmap.audit_ic_main_4_select;
                break;
            case "5":
                button.setText("动态");
                drawableNormal = R.mipmap.audit_ic_main_5_normal;
                drawableSelect = R.mipmap.audit_ic_main_5_select;
                break;
            case "6":
                button.setText("发现");
                drawableNormal = R.mipmap.audit_ic_main_6_normal;
                drawableSelect = R.mipmap.audit_ic_main_6_select;
                break;
            case "7":
                button.setText("消息");
                drawableNormal = R.mipmap.audit_ic_main_7_normal;
                drawableSelect = R.mipmap.audit_ic_main_7_select;
                break;
            case "8":
                button.setText("我的");
                drawableNormal = R.mipmap.audit_ic_main_8_normal;
                drawableSelect = R.mipmap.audit_ic_main_8_select;
                break;
            case "9":
                button.setText("首页");
                drawableNormal = R.mipmap.audit_ic_main_9_normal;
                drawableSelect = R.mipmap.audit_ic_main_9_select;
                break;
        }
        button.setOnClickListener(view -> onTabClick(key, view));
        setTabTextColor(button,
                ColorUtils.getColor(Audit2MainActivity.this, R.color.color_cccccc),
                ColorUtils.getColor(Audit2MainActivity.this, R.color.color_893E27));
        setTabIcon(this, button, drawableNormal, drawableSelect);
    }

    /**
     * Maps array positions to tab slots: index 0 to firstTab, 1 to secondTab, 2 to thirdTab and 3
     * to fourthTab. The publish entry is hidden first and shown again only when index 4 equals
     * "0". For example, {"9","2","4","8","0"} gives tabs 9, 2, 4 and 8 plus the publish entry,
     * while {"9","2","4","8","1"} hides it.
     */
    private void applyModules() {
        if (modules == null || modules.length == 0) {
            return;
        }
        fifthDivider.setVisibility(View.GONE);
        fifthTab.setVisibility(View.GONE);
        if (modules.length >= 1) {
            currentTab = modules[0];
            setupTab(firstTab, currentTab);
        }
        // Each length check guards one index, so a shorter array leaves the later tabs as the
        // layout defines them.
        if (modules.length >= 2) {
            setupTab(secondTab, modules[1]);
        }
        if (modules.length >= 3) {
            setupTab(thirdTab, modules[2]);
        }
        if (modules.length >= 4) {
            setupTab(fourthTab, modules[3]);
        }
        // Calling equals on the literal means a null fifth entry compares false instead of
        // throwing.
        if (modules.length >= 5 && "0".equals(modules[4])) {
            fifthDivider.setVisibility(View.VISIBLE);
            fifthTab.setVisibility(View.VISIBLE);
            fifthTab.setOnClickListener(this::onFifthTabClick);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down only; returning true consumes the event, so the default
        // finish never runs for back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at 10000 and 11500 ms differ by 1500, which is not over 2000, so
            // the second press exits. A press at 12500 after one at 10000 differs by 2500, so it
            // only shows the prompt again and resets the timer.
            if (System.currentTimeMillis() - lastBackPressTime > exitIntervalMillis) {
                ToastUtils.show(this, "再按一次退出" + getResources().getString(org.litepal.R.string.app_name));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppExitHelper.getInstance().exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The ColorStateList is matched in order: the first three state sets give selectColor when the
     * button is enabled and checked, selected or pressed. The empty final set matches anything and
     * gives normalColor, so it must stay last or it would shadow the others.
     */
    public void setTabTextColor(RadioButton rb, int normalColor, int selectColor) {
        try {
            final int[] colors = new int[]{selectColor, selectColor, selectColor, normalColor};
            final int[][] states = new int[4][];
            states[0] = new int[]{android.R.attr.state_checked, android.R.attr.state_enabled};
            states[1] = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
            states[2] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
            states[3] = new int[]{};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            rb.setTextColor(colorStateList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs a selected and an unselected icon in one StateListDrawable; the first matching entry
     * wins, so the checked and unchecked entries decide which icon shows.
     */
    public void setTabIcon(Context context, RadioButton rb, int idNoSel, int idSel) {
        // A 0 id, as from an unknown key in setupTab, leaves the button's existing icon in place.
        if (idNoSel == 0 || idSel == 0) {
            return;
        }
        StateListDrawable bg = new StateListDrawable();
        Drawable dwSel = context.getResources().getDrawable(idSel);
        Drawable dwNoSel = context.getResources().getDrawable(idNoSel);
        bg.addState(new int[]{android.R.attr.state_checked}, dwSel);
        bg.addState(new int[]{-android.R.attr.state_checked}, dwNoSel);
        bg.addState(new int[]{android.R.attr.state_selected}, dwSel);
        bg.addState(new int[]{-android.R.attr.state_selected}, dwNoSel);
        // Multiplying by 0f makes this padding 0 whatever the screen density.
        int paddingTop = (int) (ScreenUtils.getDensity(context) * 0f);
        rb.setCompoundDrawablePadding(paddingTop);
        // Places the state drawable above the text, sized to each drawable's intrinsic bounds.
        rb.setCompoundDrawablesWithIntrinsicBounds(null, bg, null, null);
    }
}
