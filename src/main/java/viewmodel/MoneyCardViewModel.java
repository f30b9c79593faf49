/*
 * Forwards the money card order and the card info request to the repository from the base class,
 * and sends nothing while it is null. The card type and pay type reach buyMoneyCard unchanged, and
 * replies come back only through the listener.
 */
package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.CoreRepository;

import listener.OnNetWorkListener;

/** Money card purchase: the order (its pay info) and the card's expiry. */
public class MoneyCardViewModel extends BaseViewModel<CoreRepository> {

    public MoneyCardViewModel(Application application) {
        super(application);
    }

    public void buyMoneyCard(int cardType, int payType, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.buyMoneyCard(cardType, payType, listener);
    }

    public void getMoneyCardInfo(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getMoneyCardInfo(listener);
    }
}
