/*
 * Exposes data requests for the main screen. Each request goes to the repository only when
 * mRepository is set, and does nothing otherwise. autoLogin reads the last saved uid, username and
 * auth from the user preferences and passes them to the repository. The page and news loaders pass
 * the caller's listener straight through.
 */
package app.viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.App;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.data.repository.main.MainRepository;

import preference.PreferenceStore;

import http.HttpCallback;

import listener.OnNetWorkListener;

public class MainViewModel extends BaseViewModel<MainRepository> {

    public MainViewModel(Application application) {
        super(application);
    }

    //自动登录
    public void autoLogin() {
        if (mRepository != null) {
            // The store name and keys must match the ones used when the last login was saved, or
            // these reads find nothing.
            PreferenceStore preferenceStore = new PreferenceStore(App.getContext(), "LHH_SP_USER_INFO_MODEL");

            String username = preferenceStore.getString("LHH_KEY_USER_LAST_LOGIN_USERNAME");
            String auth = preferenceStore.getString("LHH_KEY_USER_LAST_LOGIN_AUTH");
            int uid = preferenceStore.getInt("LHH_KEY_USER_LAST_LOGIN_UID");


            mRepository.autoLogin(uid, username, auth, new HttpCallback<LhhUserInfoVo>() {
                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    if (data != null && data.isStateOK()) {
                    }
                }
            });
        }
    }

    //获取游戏资讯
    public void getInformationListData(OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            // Passes the fixed arguments 0, 1 and 5 to the repository, and the result arrives on
            // the caller's listener.
            mRepository.getQqNewsList(0, 1, 5, onNetWorkListener);
        }
    }

    /**
     * 获取游戏分组页数据
     * @param onNetWorkListener
     */
    public void getMarketGroupPageData( OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMarketGroupPageData(onNetWorkListener);
        }
    }

    public void getMarketRecommendPageData( OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMarketRecommendPageData(onNetWorkListener);
        }
    }
}
