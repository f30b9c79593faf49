/*
 * Serves the welfare screens from two repositories. Sign-in and task calls go to an
 * AopMainTradeRepository that this view model creates itself; every other call goes to the
 * repository from the base class and is skipped while that repository is null. Results reach the
 * caller only through the listener given to each method. The one method with logic of its own
 * reloads the session user's info and, after passing the reply on, broadcasts an event on the
 * default EventBus when the reply succeeds.
 */
package viewmodel;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.aprajna.request.AopMainTradeRepository;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.UserSession;
import com.quavizo.app.core.CoreRepository;
import com.quavizo.app.core.data.model.BaseVo;

import event.EventMessage;
import listener.OnNetWorkListener;

import org.greenrobot.eventbus.EventBus;

/** Welfare of the user centre: VIP centre, member card, lottery, coupons, birthday rewards, games, sign-in and tasks. */
public class GameWelfareViewModel extends BaseViewModel<CoreRepository> {

    /** Games per page of the welfare game list. */
    private static final int PAGE_COUNT = 12;

    /**
     * Built here rather than by the base class, so sign-in and task calls run even when
     * mRepository is null.
     */
    private final AopMainTradeRepository taskRepository = new AopMainTradeRepository();

    public GameWelfareViewModel(Application application) {
        super(application);
    }

    public void getSignDataV2(OnNetWorkListener listener) {
        taskRepository.getSignDataV2(listener);
    }

    public void userSignV2(OnNetWorkListener listener) {
        taskRepository.userSignV2(listener);
    }

    public void getTaskNewData(OnNetWorkListener listener) {
        taskRepository.getTaskNewData(listener);
    }

    /** Marks the task done (community_finished_task). */
    public void getKnowTaskReward(int tid, OnNetWorkListener listener) {
        taskRepository.getKnowTaskReward(tid, listener);
    }

    public void getTaskReward(int tid, OnNetWorkListener listener) {
        taskRepository.getTaskReward(tid, listener);
    }

    public void getGameList(int page, OnNetWorkListener listener) {
        // The page size is fixed at PAGE_COUNT; the caller picks only the page.
        if (mRepository != null) mRepository.getGameList(page, PAGE_COUNT, listener);
    }

    public void getMemberIndex(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getMemberIndex(listener);
    }

    public void memberCardInfo(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getMemberCardInfo(listener);
    }

    public void buyMemberCard(int cardId, int payType, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.buyMemberCard(cardId, payType, listener);
    }

    public void getMouthCoupon(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getMonthCoupon(listener);
    }

    public void receiveCoupon(String couponId, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.receiveCoupon(couponId, listener);
    }

    public void memberLottery(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.memberLottery(listener);
    }

    public void getLotteryLog(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getLotteryLog(listener);
    }

    public void getAdSwiperList(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getAdSwiperList(listener);
    }

    public void getBirthdayReward(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getBirthdayReward(listener);
    }

    public void getSuperBirthdayRewardStatus(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getSuperBirthdayReward(listener);
    }

    /**
     * Reloads the logged-in user's info into the session, then tells the user screens (event 20000)
     * when it came back OK. Does nothing while logged out.
     */
    public void refreshUserDataWithNotification(OnNetWorkListener listener) {
        LhhUserInfoVo.DataBean user = UserSession.getInstance().getUserInfo();
        // Also returns when the repository is null, before onBefore, so in either case the
        // listener gets no callback at all.
        if (mRepository == null || user == null) return;
        // Wraps the caller's listener so that each callback is forwarded, tolerating a null
        // listener, and the success path adds the broadcast.
        mRepository.getUserInfo(user.getUid(), user.getToken(), user.getUsername(), new OnNetWorkListener<BaseVo>() {
            @Override
            public void onBefore() {
                if (listener != null) listener.onBefore();
            }

            @Override
            public void onAfter() {
                if (listener != null) listener.onAfter();
            }

            @Override
            public void onFailure(String message) {
                if (listener != null) listener.onFailure(message);
            }

            @Override
            public void onSuccess(BaseVo data) {
                if (listener != null) listener.onSuccess(data);
                // The listener sees every reply first, even one whose state is not OK. The event
                // is posted only when the reply is non-null and its state is OK, so it follows the
                // listener's onSuccess.
                if (data != null && data.isStateOK()) EventBus.getDefault().post(new EventMessage<>(20000));
            }
        });
    }
}
