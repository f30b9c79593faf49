package com.quavizo.app.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.GameSelectionItemVo;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.data.model.user.MoneyCardInfoVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.data.model.user.newvip.LotteryLogVo;
import com.quavizo.app.core.data.model.user.newvip.LotteryVo;
import com.quavizo.app.core.data.model.user.newvip.MemberCardInfoVo;
import com.quavizo.app.core.data.model.user.newvip.MemberIndexVo;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

/**
 * The app core's own requests, each reply parsed with a type token: the market init config and the
 * version at start, account cancellation, verification codes, the VIP centre (member index and card,
 * lottery, coupons, birthday rewards), the money card and the game selection.
 */
public class CoreRepository extends AuditRepository {

    public void getMarketInit(OnNetWorkListener listener) {
        post("market_init", new TreeMap<>(), new MarketInitToken(), listener);
    }

    public void getVersion(int versionCode, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("version_code", String.valueOf(versionCode));
        post("version", params, new VersionToken(), listener);
    }

    /** Applies for the cancellation of the given account (api account_cancel). */
    public void requestCancellation(int uid, String token, OnNetWorkListener listener) {
        post("account_cancel", user(uid, token), new CancellationToken(), listener);
    }

    /** Cancels the given account, confirmed with the code the user received (api account_cancel). */
    public void cancelAccount(int uid, String token, String code, OnNetWorkListener listener) {
        Map<String, String> params = user(uid, token);
        params.put("code", code);
        post("account_cancel", params, new CancellationResultToken(), listener);
    }

    /** Sends a verification code to the mobile number; type names its use (1: register). */
    public void sendVerificationCode(String mobile, int type, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("mobile", mobile);
        params.put("type", String.valueOf(type));
        post("send_code", params, new VerificationCodeToken(), listener);
    }

    public void getBirthdayReward(OnNetWorkListener listener) {
        post("birthday_reward", new TreeMap<>(), new BirthdayRewardToken(), listener);
    }

    /** The member's birthday welfare: its items and whether it was received ("is_get"). */
    public void getSuperBirthdayReward(OnNetWorkListener listener) {
        post("super_birthday_reward", new TreeMap<>(), new SuperBirthdayRewardToken(), listener);
    }

    public void getMemberIndex(OnNetWorkListener listener) {
        post("member_index", new TreeMap<>(), TypeToken.get(MemberIndexVo.class), listener);
    }

    public void getMemberCardInfo(OnNetWorkListener listener) {
        post("member_card_info", new TreeMap<>(), TypeToken.get(MemberCardInfoVo.class), listener);
    }

    /** Orders the member card; the reply is the pay info. */
    public void buyMemberCard(int cardId, int payType, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("card_id", String.valueOf(cardId));
        params.put("pay_type", String.valueOf(payType));
        post("member_card_buy", params, TypeToken.get(PayInfoVo.class), listener);
    }

    /** Claims the member card's coupons of this month (once a month); the reply is the state and message. */
    public void getMonthCoupon(OnNetWorkListener listener) {
        post("month_coupon", new TreeMap<>(), TypeToken.get(BaseVo.class), listener);
    }

    public void receiveCoupon(String couponId, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("coupon_id", couponId);
        post("coupon_get", params, TypeToken.get(BaseVo.class), listener);
    }

    public void memberLottery(OnNetWorkListener listener) {
        post("member_lottery", new TreeMap<>(), TypeToken.get(LotteryVo.class), listener);
    }

    public void getLotteryLog(OnNetWorkListener listener) {
        post("member_lottery_log", new TreeMap<>(), TypeToken.get(LotteryLogVo.class), listener);
    }

    public void getAdSwiperList(OnNetWorkListener listener) {
        post("ad_swiper_list", new TreeMap<>(), TypeToken.get(AdSwiperListVo.class), listener);
    }

    /** A page of the game list. */
    public void getGameList(int page, int pageCount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        post("gamelist", params, TypeToken.get(GameListVo.class), listener);
    }

    /** Orders the money card of the given type; the reply is the pay info. */
    public void buyMoneyCard(int cardType, int payType, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("card_type", String.valueOf(cardType));
        params.put("pay_type", String.valueOf(payType));
        post("money_card_buy", params, TypeToken.get(PayInfoVo.class), listener);
    }

    public void getMoneyCardInfo(OnNetWorkListener listener) {
        post("money_card_info", new TreeMap<>(), TypeToken.get(MoneyCardInfoVo.class), listener);
    }

    /** The selected new games with their cover. */
    public void getGameSelectionList(OnNetWorkListener listener) {
        post("game_selection_list", new TreeMap<>(), TypeToken.get(GameSelectionItemVo.class), listener);
    }

    private static Map<String, String> user(int uid, String token) {
        Map<String, String> params = new TreeMap<>();
        params.put("uid", String.valueOf(uid));
        params.put("token", token);
        return params;
    }

    private void post(String api, Map<String, String> params, TypeToken<?> token, OnNetWorkListener listener) {
        params.put("api", api);
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    listener.onSuccess(new Gson().fromJson(jsonData, token.getType()));
                }
            }
        });
    }
}
