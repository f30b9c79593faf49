/*
 * Opens a game-lobby page as a view pager with a single page, an AopNewMainGameFragment_trade
 * created with 0, and one empty title. initView sets the back bar and title, hides the title's
 * bottom line and the page-title strip, then calls showSuccess and attaches the pager adapter.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quavizo.app.R;
import com.quavizo.app.base.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class AopMoreGamelFragment_trade extends BaseViewPagerFragment {


    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(AopNewMainGameFragment_trade.newInstance(0));
        return list;
    }

    @Override
    protected String[] createPageTitle() {
        // One title per fragment, matching the single page built in createFragments.
        return new String[]{""};
    }

    @Override
    public void initView(Bundle savedInstanceState){
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("游戏大厅");
        findViewById(R.id.v_title_root_bottom_line).setVisibility(View.GONE);
        findViewById(R.id.tl_pager_title).setVisibility(View.GONE);
        showSuccess();
        setAdapter();
    }

}
