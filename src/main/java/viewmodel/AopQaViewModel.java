/*
 * Forwards a game's question-and-answer requests to the repository from the base class, and does
 * nothing while that repository is null. Page and page size pass through unchanged; the first page
 * and later pages go to two different repository calls, getGameQuestionList and getGameQaInfoList.
 */
package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.qa.AuditQaRepository;

import listener.OnNetWorkListener;

/** Questions of a game (AuditQaRepository). */
public class AopQaViewModel extends BaseViewModel<AuditQaRepository> {

    public AopQaViewModel(Application application) {
        super(application);
    }

    public void getQAInfo(int gameid, int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getGameQuestionList(gameid, page, pageCount, listener);
    }

    public void getMoreQAInfo(int gameid, int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getGameQaInfoList(gameid, page, pageCount, listener);
    }

    public void addQuestion(int gameid, String content, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.addQuestion(gameid, content, listener);
    }
}
