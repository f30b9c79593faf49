/*
 * Runs the main screen with a bottom bar of four text tabs. The first two tabs swap fragments
 * inside fl_main_content, while the third and fourth open full pages through
 * FragmentHolderActivity after a login check. initViews must run before selectTab, because
 * selectTab writes to the tab views and icons that initViews loads. showFragment keeps exactly one
 * tab fragment visible and records it in currentFragment, which also receives forwarded activity
 * results. A failed login check starts AuditLoginActivity instead of the requested page.
 */
package com.quavizo.app.audit.view.main.next;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.MainTabFragment;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.utils.AppExitHelper;
import com.branelix.games.R;

import app.account.AccountCenterFragment;
import http.HttpCallback;
import app.trade2.SellAccountFragment;
import app.audit.ui.AuditMainFragment;
import app.audit.ui.TradeListFragment;
import res.ResUtils;
import utils.ToastUtils;
import app.audit.viewmodel3.AuditViewModel;

public class AuditNextMainActivity extends BaseActivity<AuditViewModel> {

    /**
     * Fragment now visible in fl_main_content, or null before the first selectTab.
     * onActivityResult dereferences it, so it relies on initViews having selected tab 0.
     */
    private BaseFragment currentFragment;
    /**
     * Tab fragments are created lazily by selectTab and then reused, so each tab keeps its
     * fragment instance across switches.
     */
    private BaseFragment firstFragment;
    private BaseFragment secondFragment;

    private TextView firstTabText;
    private TextView secondTabText;
    private TextView thirdTabText;
    private TextView fourthTabText;

    private Drawable firstTabOnIcon;
    private Drawable firstTabOffIcon;
    private Drawable secondTabOnIcon;
    private Drawable secondTabOffIcon;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime;

    /**
     * Reselecting the visible fragment returns early, so no transaction is committed. The old
     * fragment is hidden rather than removed, which keeps its views alive. commitAllowingStateLoss
     * lets the switch go through even after state has been saved.
     */
    private void showFragment(BaseFragment fragment) {
        if (currentFragment == fragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // A fragment is added to the container on its first show and only unhidden on later shows.
        // Adding an already-added fragment would make the transaction throw.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_main_content, fragment).commitAllowingStateLoss();
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(fragment).commitAllowingStateLoss();
        }
        currentFragment = fragment;
    }

    /**
     * When the view model exists, login is checked, then the server is asked whether trading is
     * allowed. SellAccountFragment opens only when the reply is state-OK and the user is still
     * logged in. Otherwise the message is shown as an error toast, and a null reply is ignored.
     * Without a view model, the server check is skipped.
     */
    private void openTransactionPage() {
        if (mViewModel != null) {
            if (!checkLogin()) {
                return;
            }
            mViewModel.checkTransaction(new HttpCallback() {
                @Override
                public void onBefore() {
                    // onBefore and onAfter bracket the request with loading() and
                    // loadingComplete().
                    super.onBefore();
                    loading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (null != data) {
                        if (data.isStateOK()) {
                            // Login is checked again because the reply arrives later, and the
                            // session may have ended meanwhile.
                            if (checkLogin()) {
                                FragmentHolderActivity.startFragment(AuditNextMainActivity.this, new SellAccountFragment());
                            }
                        } else {
                            ToastUtils.showError(data.getMsg());
                        }
                    }
                }
            });
        } else {
            if (checkLogin()) {
                FragmentHolderActivity.startFragment(this, new SellAccountFragment());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_next_main;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showSuccess();

        firstTabOnIcon = ResUtils.getDrawable(R.mipmap.ic_main_audit1_true);
        firstTabOffIcon = ResUtils.getDrawable(R.mipmap.ic_main_audit1_false);
        secondTabOnIcon = ResUtils.getDrawable(R.mipmap.ic_main_audit2_true);
        secondTabOffIcon = ResUtils.getDrawable(R.mipmap.ic_main_audit2_false);

        firstTabText = findViewById(R.id.tv_first_tab);
        secondTabText = findViewById(R.id.tv_second_tab);
        thirdTabText = findViewById(R.id.tv_third_tab);
        fourthTabText = findViewById(R.id.tv_fourth_tab);

        firstTabText.setOnClickListener(this::onFirstTabClick);
        secondTabText.setOnClickListener(this::onSecondTabClick);
        thirdTabText.setOnClickListener(this::onThirdTabClick);
        fourthTabText.setOnClickListener(this::onFourthTabClick);


        // Selecting tab 0 here sets currentFragment before anything else can use it.
        selectTab(0);

    }

    private void onFirstTabClick(View v) {
        selectTab(0);
    }

    private void onSecondTabClick(View v) {
        selectTab(1);
    }

    /**
     * The third tab changes neither the highlighted tab nor the visible fragment.
     */
    private void onThirdTabClick(View v) {
        openTransactionPage();
    }

    private void onFourthTabClick(View v) {
        if (checkLogin()) {
            FragmentHolderActivity.startFragment(this, new AccountCenterFragment());
        }
    }

    /**
     * Returns true when logged in. Otherwise it starts the login screen and returns false so the
     * caller stops. Every failing call launches the login screen again.
     */
    public boolean checkLogin() {
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, AuditLoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the request and result codes on to the visible fragment, with the intent's
        // extras, or null when no intent came back.
        if (data != null) {
            currentFragment.onFragmentResult(requestCode, resultCode, data.getExtras());
        } else {
            currentFragment.onFragmentResult(requestCode, resultCode, null);
        }
    }

    /**
     * Only while the top fragment is a MainTabFragment, two back presses within 2000 ms exit the
     * app. Example: a press at t=0 shows the hint; a press at t=1500 gives 1500 ≤ 2000 and exits;
     * a press at t=2500 instead shows the hint again and restarts the window. Other keys, and
     * other top fragments, go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键
        if (getTopFragment() != null && getTopFragment() instanceof MainTabFragment) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                long backPressTime = System.currentTimeMillis();
                if (backPressTime - lastBackPressTime > 2000) {
                    ToastUtils.showInfo("再按一次退出" + ResUtils.getString(R.string.app_name));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    AppExitHelper.getInstance().exitApp();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only indices 0 and 1 do anything; any other value leaves the screen unchanged. The chosen
     * tab gets the #FFFF3C3C text colour and its "true" icon, and the other tab gets #FF505050 and
     * its "false" icon.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:
                if (firstFragment == null) {
                    firstFragment = new AuditMainFragment();
                }
                showFragment(firstFragment);

                firstTabText.setTextColor(Color.parseColor("#FFFF3C3C"));
                secondTabText.setTextColor(Color.parseColor("#FF505050"));

                firstTabText.setCompoundDrawablesWithIntrinsicBounds(null, firstTabOnIcon, null, null);
                secondTabText.setCompoundDrawablesWithIntrinsicBounds(null, secondTabOffIcon, null, null);
                break;
            case 1:
                if (secondFragment == null) {
                    secondFragment = new TradeListFragment();
                }
                showFragment(secondFragment);
                firstTabText.setTextColor(Color.parseColor("#FF505050"));
                secondTabText.setTextColor(Color.parseColor("#FFFF3C3C"));
                firstTabText.setCompoundDrawablesWithIntrinsicBounds(null, firstTabOffIcon, null, null);
                secondTabText.setCompoundDrawablesWithIntrinsicBounds(null, secondTabOnIcon, null, null);
                break;
        }
    }
}
