/*
 * Entry activity for audit mode. launch() passes an array of module codes as the "index_module"
 * extra, and initViews reads it back to choose the root fragment: a lone "11" loads
 * AuditMainFragment, and any other non-null array goes to MainTabFragment, which builds one tab
 * per code. The activity also registers with the event bus, may switch the global audit flag on,
 * and wires the toolbar's right icon to open MainActivity. While MainTabFragment is on top, back
 * must be pressed twice within the interval to exit the app.
 */
package com.quavizo.app.audit.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quavizo.app.AppConfig;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.utils.AppExitHelper;

import eventbus.EventBusHelper;

import config.FeatureFlags;

import app.audit.main.AuditMainFragment;

import org.litepal.R;

import utils.ToastUtils;

public class AuditMainActivity extends BaseActivity {


    private long lastBackPressTime;
    /**
     * Window in milliseconds within which a second back press counts as confirmation to exit.
     */
    private final int backPressIntervalMillis = 2000;
    public static void launch(Activity activity,String[] indexModules){
        Intent intent = new Intent();
        intent.setClass(activity,AuditMainActivity.class);
        intent.putExtra("index_module",indexModules);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.branelix.games.R.layout.layout_audit_main_activity;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        //是否屏蔽
        if(FeatureFlags.auditEnabled){
            AppConfig.isAuditMode=true;
        }
        showSuccess();
        findViewById(com.branelix.games.R.id.iv_toolbar_right).setOnClickListener(this::openMainActivity);
        String[] indexModules = getIntent().getStringArrayExtra("index_module");
        // With no extra, the toolbar is shown but no root fragment is loaded.
        if(indexModules==null){
            return;
        }

        if(indexModules.length==1&&"11".equals(indexModules[0])){
            loadRootFragment(com.branelix.games.R.id.container, new AuditMainFragment());
        }else{
            loadRootFragment(com.branelix.games.R.id.container, MainTabFragment.newInstance(indexModules));
        }

    }



    private void openMainActivity(View view) {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(getTopFragment()!=null&&getTopFragment() instanceof MainTabFragment){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // lastBackPressTime starts at 0, so the first press always shows the toast.
                    // Example: a press at 10,000 ms stores that time, and a second press at 11,500
                    // ms gives 1,500, which is not above 2,000, so the app exits; a second press
                    // at 12,500 ms would show the toast again instead.
                    if (System.currentTimeMillis() - lastBackPressTime > backPressIntervalMillis) {
                        ToastUtils.show(this,"再按一次退出"+getResources().getString(R.string.app_name));
                        lastBackPressTime = System.currentTimeMillis();
                        return true;
                    }
                    AppExitHelper.getInstance().exit();
                    return true;
                }
            }
        }

        // Other keys, key-up events, or any other top fragment fall through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
