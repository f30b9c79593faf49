/*
 * Base for pages whose content is built in code: initView inflates the fixed base_content layout,
 * adds the view from createContentView into its frame and marks the page loaded, so no loading or
 * error state is shown.
 */
package com.quavizo.app.core.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.branelix.games.R;
import com.mvvm.base.BaseViewModel;
import com.quavizo.app.base.BaseFragment;

/** Page whose whole content is the view createContentView builds; shown at once. */
public abstract class BaseContentFragment extends BaseFragment<BaseViewModel> {

    /**
     * Called once from initView. The view it returns is added as a child, so it must not already
     * have a parent, or addView throws.
     */
    protected abstract View createContentView();

    @Override
    public int getLayoutResId() {
        return R.layout.base_content_fragment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        ((FrameLayout) findViewById(R.id.base_content)).addView(createContentView());
        // Called straight after the content is added, because these pages have nothing to load.
        showSuccess();
    }
}
