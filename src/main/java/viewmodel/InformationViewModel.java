/*
 * Forwards a page of the news list to the information repository from the base class. While that
 * repository is null nothing is sent and the listener gets no callback.
 */
package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.information.InformationRepository;

import listener.OnNetWorkListener;

public class InformationViewModel extends BaseViewModel<InformationRepository> {

    public InformationViewModel(Application application) {
        super(application);
    }

    public void getInformationList(int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getNewsList(page, pageCount, listener);
    }
}
