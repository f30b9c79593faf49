package qamodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.qa.AuditQaRepository;

import listener.OnNetWorkListener;

/** A question with its answers (AuditQaRepository). */
public class AuditQAViewModel extends BaseViewModel<AuditQaRepository> {

    public AuditQAViewModel(Application application) {
        super(application);
    }

    public void getQADetail(String qid, int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getQuestionDetail(qid, page, pageCount, listener);
    }

    /** Further pages of the question's answers. */
    public void getAnswerList(String qid, int page, int pageCount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getQuestionDetailWithLog(qid, page, pageCount, listener);
    }
}
