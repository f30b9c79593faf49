/*
 * Runs the startup flow. initViews sends the installed version code. If the reply says an update
 * is needed, the update dialog shows and market init starts once the dialog is dismissed;
 * otherwise, including when the check fails, market init starts at once. A good market-init reply
 * is copied into AppConfig and AppStyleConfigs, index_model_type is saved to preferences, the main
 * screen it names is started and this activity finishes. A bad or failed reply shows the error
 * state, and its retry calls loadMarketInit again without another version check.
 */
package com.quavizo.app.core.view.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.branelix.games.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.main.AopMainActivity;
import com.quavizo.app.audit.view.main.AuditMainActivity;
import com.quavizo.app.audit.view.main.next.AuditNextMainActivity;
import com.quavizo.app.audit2.view.Audit2ChooseActivity;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.CoreRepository;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.data.model.splash.MarketInitVo;
import com.quavizo.app.core.data.model.version.VersionVo;

import app.update.UpdateDialog;
import listener.OnNetWorkListener;
import preference.PreferenceStore;

/**
 * The launcher: checks the version (offering the update when the server has a newer one), then asks
 * for the market init config, keeps it in AppConfig and opens the main screen it names.
 */
public class MainActivity extends BaseActivity {

    /**
     * One repository serves both the version check and market init.
     */
    private final CoreRepository repository = new CoreRepository();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        repository.getVersion(versionCode(), new OnNetWorkListener<VersionVo>() {
            @Override
            public void onSuccess(VersionVo vo) {
                if (vo.isStateOK() && vo.getData() != null && vo.getData().isNeedUpdate()) {
                    UpdateDialog dialog = new UpdateDialog(MainActivity.this, vo.getData());
                    // Market init waits for the dialog to close, whatever closes it.
                    dialog.setOnDismissListener(d -> loadMarketInit());
                    dialog.show();
                } else {
                    loadMarketInit();
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed version check does not block startup.
                loadMarketInit();
            }
        });
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        loadMarketInit();
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to version code 0 when the package lookup fails.
            return 0;
        }
    }

    private void loadMarketInit() {
        repository.getMarketInit(new OnNetWorkListener<MarketInitVo>() {
            @Override
            public void onSuccess(MarketInitVo vo) {
                if (vo.isStateOK() && vo.getData() != null) {
                    apply(vo.getData());
                    openMain(vo.getData());
                    // Finished, so back from the main screen does not return here.
                    finish();
                } else {
                    showError(null, vo.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                showError(null, message);
            }
        });
    }

    private void apply(MarketInitVo.DataBean data) {
        // Any nonzero index_model_type turns audit mode on; type 0 leaves it off.
        AppConfig.isAuditMode = data.getIndex_model_type() != 0;
        AppConfig.transMode = data.getTrade_mode();
        // Only 1 counts as true here and for sdk_mode below.
        AppConfig.isRentMode = data.getRent_mode() == 1;
        AppConfig.commentType = data.getComment_type();
        AppConfig.userPageStyle = data.getUser_page_style();
        AppConfig.tipsText = data.getTips_text();
        AppConfig.realNameMode = data.getReal_name_mode();
        AppConfig.commentMode = data.getComment_mode();
        AppConfig.isSdkMode = data.getSdk_mode() == 1;
        AppConfig.downloadUrl = data.getDownload_url();
        AppConfig.downloadImageUrl = data.getDownload_image_url();
        AppConfig.launcherAppInfo = data.getLauncher_app_info();
        AppStyleConfigs.BUTTON_GAME_COLOR = data.getButton_game_color();
        // Saved under the SP_MARKET_INIT preferences file, so the value outlives this process.
        new PreferenceStore(this, "SP_MARKET_INIT").putInt("SP_MARKET_INIT_INDEX_MODEL_TYPE", data.getIndex_model_type());
    }

    private void openMain(MarketInitVo.DataBean data) {
        // Type 1 opens AuditMainActivity with index_module, 2 the choose screen and 3
        // AuditNextMainActivity. Type 0 or any other value goes to the default AopMainActivity
        // with the module, its title and the nav colour.
        switch (data.getIndex_model_type()) {
            case 1:
                AuditMainActivity.launch(this, data.getIndex_module());
                break;
            case 2:
                startActivity(new Intent(this, Audit2ChooseActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, AuditNextMainActivity.class));
                break;
            default:
                AopMainActivity.goAopMain(this, data.getIndex_module(), data.getIndex_module_title(), data.getNav_color());
                break;
        }
    }
}
