/*
 * Forwards a game-list request with type, keyword and paging to the server repository, which
 * reports the result to the given listener. If no repository is set, nothing is sent and the
 * listener is never called.
 */
package app.audit.viewmodel2;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.server.AuditServerRepository;

import listener.OnNetWorkListener;

public class AuditGameViewModel extends BaseViewModel<AuditServerRepository> {
    public AuditGameViewModel(Application application) {
        super(application);
    }

    public void loadGames(int type, String keyword, int page, int pagesize, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getServerList(type, keyword, page, pagesize, listener);
        }
    }
}
