package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.kefu.KefuRepository;

import listener.OnNetWorkListener;

public class KefuViewModel extends BaseViewModel<KefuRepository> {

    public KefuViewModel(Application application) {
        super(application);
    }

    public void getKefuInfo(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getKefuInfoData(listener);
    }
}
