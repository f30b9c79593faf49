/*
 * Forwards question requests to AuditQaRepository and does nothing when no repository is set.
 * getQADetail passes the listener to the repository unchanged. getAnswerList goes through
 * getQuestionDetailWithLog and turns each successful AuditQADetailInfoVo into an
 * AuditAnswerListVo, so answer pages come from the same detail request.
 */
package qamodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.model.qa.AuditAnswerListVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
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

    /** Further pages of the question's answers, taken from the question's detail reply. */
    public void getAnswerList(String qid, int page, int pageCount, OnNetWorkListener<AuditAnswerListVo> listener) {
        // With no repository the listener gets no callback at all, not even onBefore.
        if (mRepository == null) return;
        // Start, end and failure pass straight through to the caller's listener. Only the success
        // payload changes type.
        mRepository.getQuestionDetailWithLog(qid, page, pageCount, new OnNetWorkListener<AuditQADetailInfoVo>() {
            @Override
            public void onBefore() {
                listener.onBefore();
            }

            @Override
            public void onAfter() {
                listener.onAfter();
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }

            @Override
            public void onSuccess(AuditQADetailInfoVo detail) {
                listener.onSuccess(new AuditAnswerListVo(detail));
            }
        });
    }
}
