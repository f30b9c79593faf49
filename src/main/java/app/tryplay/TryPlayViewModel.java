/*
 * Exposes the try-play screens' network loads by forwarding each call, with its arguments and
 * listener, to the TryPlayRepository held in mRepository. Every method checks that the repository
 * is non-null first. If it is null, the call is dropped and the listener is never invoked, so
 * callers get no response.
 */
package app.tryplay;

import android.app.Application;

import com.quavizo.app.core.data.repository.tryplay.TryPlayRepository;
import com.mvvm.base.BaseViewModel;

import listener.OnNetWorkListener;

public class TryPlayViewModel extends BaseViewModel<TryPlayRepository> {

    public TryPlayViewModel(Application application) {
        super(application);
    }

    /**
     * flag_id is passed through unchanged; the repository decides the request and reports through
     * the listener.
     */
    public void loadTryGameDetail(int flag_id, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.loadTryGameDetail(flag_id,listener);
        }
    }

    /**
     * Both ids go to the repository in the order flaginfo_id, then game_id.
     */
    public void loadTryGameGifts(int flaginfo_id,int game_id, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.loadTryGameGifts(flaginfo_id,game_id,listener);
        }
    }
    public void loadTryGameCoupons(int gameid,OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.loadTryGameCoupons(gameid,listener);
        }
    }

    /**
     * page and status are forwarded as given, with no range check here.
     */
    public void loadTryGameCouponsPage(int page,int status, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.loadTryGameCouponsPage(page,status,listener);
        }
    }

    /**
     * Only a page number is forwarded; paging is left to the caller and repository.
     */
    public void loadTryGameRecord(int page, OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.loadTryGameRecord(page,listener);
        }
    }

    public void getTryGameRewardNoticeData(OnNetWorkListener listener) {
        if (mRepository != null) {
            mRepository.getTryGameRewardNoticeData(listener);
        }
    }

}
