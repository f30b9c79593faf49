/*
 * Shows a four-tab bottom bar built from a RadioGroup and swaps a child fragment into
 * tab_fragment_container for whichever tab is clicked. A click goes to onClick and then to
 * selectTab, which creates each tab's fragment on first use and keeps it in a field. selectTab
 * then calls switchFragment, which hides the fragment on screen and adds or shows the target.
 * currentFragment is the state these share, and the forum tab moves the group's check back to it
 * when checkAuditLogin() returns false. Tab icons, text colours and the bold label of the checked
 * tab are set up once, in initView.
 */
package app.audit.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.quavizo.app.audit.view.game.AuditGameListFragment;
import com.quavizo.app.base.BaseFragment;
import com.branelix.games.R;

import java.util.TreeMap;

import utils.ScreenUtils;

import color.ColorUtils;

public class AuditMainFragment extends BaseFragment implements View.OnClickListener{

    private RadioGroup tabGroup;
    private RadioButton homeTab;
    private RadioButton forumTab;
    private RadioButton communityTab;
    private RadioButton mineTab;

    /**
     * The fragment on screen, or null before the first switch; switchFragment and the forum-tab
     * revert compare against it by identity.
     */
    private BaseFragment currentFragment;
    /**
     * These four are created by selectTab on first selection and reused after that, so each tab
     * keeps its fragment and state while it is hidden.
     */
    private BaseFragment homeFragment;
    private BaseFragment forumFragment;
    private BaseFragment communityFragment;
    private BaseFragment mineFragment;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        // bindViews must run before initTabStyles, because initTabStyles reads the tab fields that
        // bindViews assigns.
        bindViews();
        initTabStyles();
    }

    private void bindViews() {
        tabGroup = findViewById(R.id.tab_group);
        homeTab = findViewById(R.id.home_tab);
        forumTab = findViewById(R.id.forum_tab);
        communityTab = findViewById(R.id.community_tab);
        mineTab = findViewById(R.id.mine_tab);

        homeTab.setOnClickListener(this);
        forumTab.setOnClickListener(this);
        communityTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);

        // Calling the click handler directly shows the home fragment at once; a plain call does
        // not change the group's checked state, which is why the group is checked explicitly
        // below.
        onClick(homeTab);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            updateTabTextStyle(group, checkedId);
        });
        // Checking only after the listener is registered makes the listener run, so the home label
        // starts out bold.
        tabGroup.check(R.id.home_tab);
    }

    /**
     * Makes the label bold for the child whose id equals checkedId and clears bold on every other
     * RadioButton; children that are not RadioButtons are skipped. For example, checking forum_tab
     * leaves only the forum label bold.
     */
    private static void updateTabTextStyle(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton rb = (RadioButton) child;
                rb.getPaint().setFakeBoldText(rb.getId() == checkedId);

            }
        }
    }

    private void initTabStyles() {
        setTabIcon(_mActivity, homeTab, R.mipmap.ic_main_1_normal, R.mipmap.ic_main_1_select);
        setTabIcon(_mActivity, forumTab, R.mipmap.ic_main_2_normal, R.mipmap.ic_main_2_select);
        setTabIcon(_mActivity, communityTab, R.mipmap.ic_main_3_normal, R.mipmap.ic_main_3_select);
        setTabIcon(_mActivity, mineTab, R.mipmap.ic_main_4_normal, R.mipmap.ic_main_4_select);
        // Both colours are resolved once and shared by all four tabs.
        int tabNormalColor = ColorUtils.getColor(_mActivity, R.color.tab_normal);
        int tabSelectedColor = ColorUtils.getColor(_mActivity, R.color.tab_selected);

        setTabTextColor(homeTab, tabNormalColor, tabSelectedColor);
        setTabTextColor(forumTab, tabNormalColor, tabSelectedColor);
        setTabTextColor(communityTab, tabNormalColor, tabSelectedColor);
        setTabTextColor(mineTab, tabNormalColor, tabSelectedColor);
    }

    @Override
    public int getContentResId() {
        return R.id.page_content;
    }

    @Override
    public void onClick(View v) {
        // Every tab except forum switches without a condition; ids not listed reach the default
        // branch and do nothing.
        switch (v.getId()) {
            case R.id.home_tab:
                selectTab(0);
                break;
            case R.id.forum_tab:
                // The RadioButton is already checked by the time this click runs. When the check
                // fails, the else branch must move the check back, or the bar would show forum
                // while another fragment stays visible.
                if(checkAuditLogin()){
                    selectTab(1);
                } else {
                    // Restores the check (and bold label) to the tab of the fragment still shown.
                    int shownTabId = currentFragment == forumFragment ? R.id.forum_tab
                            : currentFragment == communityFragment ? R.id.community_tab
                            : currentFragment == mineFragment ? R.id.mine_tab : R.id.home_tab;
                    tabGroup.check(shownTabId);
                }
                break;
            case R.id.community_tab:
                selectTab(2);
                break;
            case R.id.mine_tab:
               selectTab(3);
                break;
            default:
                break;
        }
    }

    private void selectTab(int type) {
        // The values 0 to 3 map to home, forum, community and mine; any other value does nothing.
        switch (type) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new SubHomeFragment();
                }
                switchFragment(homeFragment);
                break;
            case 1:
                if (forumFragment == null) {
                    // The request parameters sit in a sorted map that holds only the api key, and
                    // they are built only when the forum fragment is first created.
                    final TreeMap<String, String> QA_RANKING_PARAMS = new TreeMap<>();
                    QA_RANKING_PARAMS.put("api", "market_qa_ranking");
                    forumFragment = AuditGameListFragment.newInstanceWithPopAction(
                            "论坛",
                            "      游戏大佬云集，在线解答！从小白进化成大神，玩游戏随便上线满V，得无限元宝，享GM特权！\n      ——不怕你菜，就怕你不敢问！",
                            QA_RANKING_PARAMS,
                            false
                    );
                }
                switchFragment(forumFragment);
                break;
            case 2:
                if (communityFragment == null) {
                    communityFragment =  new SubCommunityFragment();
                }
                switchFragment(communityFragment);
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new UserCenterFragment();
                }
                switchFragment(mineFragment);
                break;
        }
    }

    private void switchFragment(BaseFragment targetFragment) {
        // Returning early for the fragment already shown avoids a transaction that would add an
        // already-added fragment again or show it again.
        if (currentFragment == targetFragment) return;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A fragment is added the first time it is shown and only shown after that. The previous
        // one is hidden rather than removed, so its views and state survive.
        // commitAllowingStateLoss lets the commit go through even after the host's state has been
        // saved, but the change is then not kept on restore.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.tab_fragment_container, targetFragment).commitAllowingStateLoss();
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(targetFragment).commitAllowingStateLoss();
        }
        // This is set right away even though the commit runs asynchronously, so later calls
        // compare against the intended fragment.
        currentFragment = targetFragment;
    }

    public void setTabTextColor(RadioButton radioButton, int defaultColor, int selectedColor) {
        try {
            // ColorStateList uses the colour of the first state set the view matches, so the empty
            // set must stay last as the fallback. A checked, enabled tab gets selectedColor and an
            // idle, unchecked tab gets defaultColor.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, //checked
                    new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, //selected
                    new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},  //pressed
                    new int[]{}
            };
            int[] colors = new int[]{
                    selectedColor, selectedColor, selectedColor, defaultColor
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            radioButton.setTextColor(colorStateList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setTabIcon(Context c, RadioButton radioButton, int defaultDrawableId, int selectedDrawableId) {
        // StateListDrawable also takes the first entry that matches, so a checked tab gets the
        // selected icon and an unchecked tab gets the default icon.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, c.getResources().getDrawable(selectedDrawableId));
        drawable.addState(new int[]{-android.R.attr.state_checked}, c.getResources().getDrawable(defaultDrawableId));
        drawable.addState(new int[]{android.R.attr.state_selected}, c.getResources().getDrawable(selectedDrawableId));
        drawable.addState(new int[]{-android.R.attr.state_selected}, c.getResources().getDrawable(defaultDrawableId));
        // Leaves three density-independent pixels between icon and text; a density of 2.0, for
        // example, gives 6 px.
        radioButton.setCompoundDrawablePadding((int) (ScreenUtils.getDensity(c) * 3.0F));
        // Puts the icon above the label, at the icon's intrinsic size.
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

}
