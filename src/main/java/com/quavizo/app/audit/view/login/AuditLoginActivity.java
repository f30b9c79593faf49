/*
 * Hosts the login screen: it inflates the audit login layout, marks the page as loaded, and places
 * a new LoginFragment as the root fragment inside the container view.
 */
package com.quavizo.app.audit.view.login;

import android.os.Bundle;

import com.quavizo.app.base.BaseActivity;
import com.branelix.games.R;

import app.register.LoginFragment;

public class AuditLoginActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.layout_audit_login_activity;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showSuccess();
        loadRootFragment(R.id.container, LoginFragment.newInstance());
    }
}
