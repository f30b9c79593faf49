/*
 * Reads pages of comment messages and customer-service messages from the base class's message
 * repository, and skips both while it is null. Comment messages take a page size; customer-service
 * messages take only a page number.
 */
package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.aprajna.view.other.message.AopMessageRepository;

import listener.OnNetWorkListener;

public class MessageViewModel extends BaseViewModel<AopMessageRepository> {

    public MessageViewModel(Application application) {
        super(application);
    }

    public void getCommentMessages(int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getCommentMessages(page, pageCount, listener);
    }

    public void getKefuMessageData(int page, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getKefuMessageData(page, listener);
    }
}
