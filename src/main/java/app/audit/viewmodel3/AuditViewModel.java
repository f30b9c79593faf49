/*
 * Gives the UI transaction, game and real-name operations by forwarding each call to
 * AuditTransactionRepository, which reports results through the OnNetWorkListener the caller
 * passes in. Every method first checks mRepository; when it is null, the call is dropped and the
 * listener is never invoked. Several public names differ from the repository methods they forward
 * to, so the real target of each method is the call in its body, not its name.
 */
package app.audit.viewmodel3;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.transaction.AuditTransactionRepository;

import java.io.File;
import java.util.Map;

import listener.OnNetWorkListener;

public class AuditViewModel extends BaseViewModel<AuditTransactionRepository> {

    public AuditViewModel(Application application) {
        super(application);
    }

    /**
     * page and pageSize pass through unchanged, so the caller keeps track of paging.
     */
    public void loadTransactionPage(int page, int pageSize, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getHomeGameIndex(page, pageSize, listener);
        }
    }

    public void loadTransactionDetail(String id, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getTradeCode(id, listener);
        }
    }

    public void queryGameInfo(String goodsId, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.offTradeGoods(goodsId, listener);
        }
    }

    public void loadRealNameInfo(String goodsId, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getUserXhList(goodsId, listener);
        }
    }

    /**
     * Passes null as the listener, so the caller gets no result from the cancel call.
     */
    public void cancelTransaction(String goodsId) {
        if (mRepository != null) {
            mRepository.cancelTradePay(goodsId, null);
        }
    }

    public void checkTransaction(OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.checkTransaction(listener);
        }
    }

    /**
     * Unlike loadTransactionPage, this method passes no page size, only the state and the page.
     */
    public void loadTransactionList(String state, int page, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getTradeGoodsOrder(state, page, listener);
        }
    }

    public void submitOrder(Map<String, String> params, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getGameList(params, listener);
        }
    }

    /**
     * The text params and the files are sent together in a single submitTradeWithPic call.
     */
    public void uploadTransactionFiles(Map<String, String> params, Map<String, File> files, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.submitTradeWithPic(params, files, listener);
        }
    }

    public void updateTransactionState(String goodsId, String state, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getTradeGoodsInfo(goodsId, state, listener);
        }
    }

    public void submitTransactionForm(Map<String, String> params, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getTradeGoodsListWithLog(params, listener);
        }
    }

    public void submitTransactionUpdate(Map<String, String> params, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getTradeGoodsList(params, listener);
        }
    }

    public void getMainData(OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getMainData(listener);
        }
    }

    public void getTransactionGame(OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getTransactionGame(listener);
        }
    }

    public void auditRealNameCheck(OnNetWorkListener listener) {
        if (mRepository != null) {
            // The argument to getRealNameCheck is fixed to "trade", so callers cannot choose
            // another value.
            mRepository.getRealNameCheck("trade", listener);
        }
    }
}
