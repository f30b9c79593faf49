/*
 * Asks the repository from the base class for the selected new-game list, with no paging. While
 * that repository is null nothing is sent and the listener is never called.
 */
package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.CoreRepository;

import listener.OnNetWorkListener;

/** The selected new games with their cover. */
public class GameSelectionViewModel extends BaseViewModel<CoreRepository> {

    public GameSelectionViewModel(Application application) {
        super(application);
    }

    public void gameSelectionList(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getGameSelectionList(listener);
    }
}
