/*
 * Entry screen for the module. goAopMain packs the module keys, titles and navigation colour into
 * an Intent. initViews reads them back, loads AopMainFragment when module keys are present and
 * shows an error state otherwise. While AopMainFragment is on top, the back key needs two presses
 * within two seconds to exit the app.
 */
package com.quavizo.app.aprajna.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mvvm.stateview.ErrorStateView;
import com.quavizo.app.AppConfig;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.utils.AppExitHelper;

import eventbus.EventBusHelper;

import utils.ToastUtils;

import org.litepal.R;

import config.FeatureFlags;

public class AopMainActivity extends BaseActivity {

    /**
     * The three extra keys must match those read back in initViews.
     */
    public static void goAopMain(Activity from, String[] indexModuleArr,String[] indexModuleTitleArr, String navColor){
        Intent intent = new Intent();
        intent.setClass(from, AopMainActivity.class);
        intent.putExtra("index_module", indexModuleArr);
        intent.putExtra("index_module_title", indexModuleTitleArr);
        intent.putExtra("nav_color", navColor);
        from.startActivity(intent);
    }

    private long exitTime = 0;
    /**
     * Window in milliseconds (2000) within which a second back press exits.
     */
    private final static int BACK_OFF_INTERVAL_TIME = 2 * 1000;

    @Override
    public int getLayoutId() {
        return R.layout.v2_activity_aop_main;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        EventBusHelper.getInstance().register(this);

        String navColor = getIntent().getStringExtra("nav_color");

        String[] indexModuleArr = getIntent().getStringArrayExtra("index_module");
        String[] indexModuleTitleArr = getIntent().getStringArrayExtra("index_module_title");
        // Only the module array is checked, so a null title array or colour still goes to
        // newInstance.
        if(indexModuleArr != null){
            showSuccess();
            loadRootFragment(R.id.layout_container, AopMainFragment.newInstance(indexModuleArr,indexModuleTitleArr,navColor));
        }else{
            showError(ErrorStateView.class,"2");
        }
        // Set even when the error state is shown.
        AppConfig.inAopMain = true;
        if(FeatureFlags.aopFlag){
            AppConfig.aopFlagSet = true;
        }
    }

    /** The error state's retry asks the launcher for the market config again. */
    @Override
    protected void onStateRefresh() {
        // finish() closes this activity once MainActivity has been started.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getTopFragment() != null && getTopFragment() instanceof AopMainFragment) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: first press at time t shows the toast and records t; a press at t+1500
                // gives 1500 ≤ 2000 and exits; a press at t+2500 instead shows the toast again and
                // resets the timer.
                if (System.currentTimeMillis() - exitTime > BACK_OFF_INTERVAL_TIME) {
                    // The prompt tells the user to press again to exit, followed by the app name.
                    ToastUtils.show("再按一次退出" + getResources().getString(R.string.app_name));
                    exitTime = System.currentTimeMillis();
                } else {
                    AppExitHelper.getInstance().exitApp();
                }
                // The back press is consumed in both branches, so the first press never falls
                // through to the default back handling.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
