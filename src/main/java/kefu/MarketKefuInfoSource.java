/*
 * View model that forwards a request for the market's customer service info to its KefuRepository.
 */
package kefu;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.kefu.KefuRepository;

import listener.OnNetWorkListener;

/** The market's customer service contacts (api market_kefu). */
public class MarketKefuInfoSource extends BaseViewModel<KefuRepository> {

    public MarketKefuInfoSource(Application application) {
        super(application);
    }

    public void getMarketKefuInfoData(OnNetWorkListener listener) {
        // With no repository the call does nothing, and the listener receives no callback at all,
        // not even onAfter.
        if (mRepository != null) mRepository.getMarketKefuInfoData(listener);
    }
}
