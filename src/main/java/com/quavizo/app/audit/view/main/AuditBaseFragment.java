/*
 * Abstract list-fragment base for audit screens that swaps in the audit recyclerview layout and,
 * after the parent class has looked up its own views, also finds the container frame from that
 * layout.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.branelix.games.R;

public abstract class AuditBaseFragment<T extends BaseViewModel> extends BaseListFragment<T> {

    private FrameLayout container;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_audit_base_recyclerview_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    @Override
    protected void findViews() {
        super.findViews();
        container = findViewById(R.id.container);
    }
}
