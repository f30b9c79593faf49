/*
 * Wraps the app's list and page endpoints as callback-style requests that each return an RxJava
 * Disposable the caller can use to cancel. Every method builds a parameter map whose "api" entry
 * selects the endpoint and posts it to ApiConfig.getRequestUrl() through the inherited
 * okHttpUtils. The reply is parsed into a BaseMessage of the page type named in the TypeToken. A
 * successful reply hands its data to the matching listener's onSuccess. Otherwise the server
 * message goes to onError, with a fallback text when that message is null or empty. The two wall
 * methods call onStart before sending; the other methods never call it.
 */
package com.quavizo.app.aprajna.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.aprajna.data.wall.WallMainPage;
import com.quavizo.app.network.NetRequest;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.NetworkRequest;

import config.ApiConfig;
import errors.ErrorConsumer;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AopMainRequest extends NetworkRequest {

    /**
     * Values sent as the "api" parameter to choose the server endpoint; PIC_LIST is private
     * because only getPicListData uses it.
     */
    public static final String MAIN_PAGE = "marketv2_recommend_page";
    public static final String MAIN_PAGE2 = "marketv2_tuku_index";
    private static final String PIC_LIST = "marketv2_tuku_list";
    public static final String VIDEO_PAGE = "marketv2_shiping_page";
    public static final String SERVER_PAGE = "marketv2_kaifu";
    public static final String GROUP_PAGE = "marketv2_game_group";
    public static final String TRADE_PAGE = "marketv2_trading_page";

    /**
     * 获取主页数据
     * marketv2_tuku_index
     */
    public Disposable getMainData(OnMainPageDataCallBack onMainPageDataCallBack) {
        // A LinkedHashMap keeps insertion order, so the parameters go out in the order they are
        // put, unlike the TreeMap used by the other methods.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("api", MAIN_PAGE2);
        // onStart runs synchronously before the request is built, so the caller sees it even when
        // the request then fails at once.
        onMainPageDataCallBack.onStart();
        // A request that fails arrives as an unsuccessful reply carrying the network error text,
        // so onError covers it too.
        return okHttpUtils.request(new TypeToken<BaseMessage<WallMainPage>>() {
                }, ApiConfig.getRequestUrl(), map)
                .subscribe(wallMainPageBaseMessage -> {
                    // The data field is forwarded as parsed, without any null check on it.
                    if (wallMainPageBaseMessage.isSuccess()) {
                        onMainPageDataCallBack.onSuccess(wallMainPageBaseMessage.data);
                    } else {
                        // TextUtils.isEmpty is true for both null and "", so onError never
                        // receives an empty message. The message field is overwritten in place
                        // with the fixed fallback text.
                        if (TextUtils.isEmpty(wallMainPageBaseMessage.message)) {
                            wallMainPageBaseMessage.message = "服务异常！";
                        }
                        onMainPageDataCallBack.onError(wallMainPageBaseMessage.message);
                    }
                }, ErrorConsumer::accept);
    }

    /**
     * Requests one page of the picture list; the page number is sent as given, with no range
     * check.
     */
    public Disposable getPicListData(int page, OnPicListDataCallBack onPicListDataCallBack) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("api", PIC_LIST);
        map.put("page", String.valueOf(page));
        // The page size is fixed at 8. For example, page 2 sends api=marketv2_tuku_list, page=2,
        // pagecount=8 in that order.
        map.put("pagecount", String.valueOf(8));
        onPicListDataCallBack.onStart();
        return okHttpUtils.request(new TypeToken<BaseMessage<List<PicData>>>() {
                }, ApiConfig.getRequestUrl(), map)
                .subscribe(wallMainPageBaseMessage -> {
                    if (wallMainPageBaseMessage.isSuccess()) {
                        onPicListDataCallBack.onSuccess(wallMainPageBaseMessage.data);
                    } else {
                        if (TextUtils.isEmpty(wallMainPageBaseMessage.message)) {
                            wallMainPageBaseMessage.message = "服务异常！";
                        }
                        onPicListDataCallBack.onError(wallMainPageBaseMessage.message);
                    }
                }, ErrorConsumer::accept);
    }


    /**
     * listener.onStart() is never called here.
     */
    public Disposable getRecommendList(OnMainPageDataGet listener) {
        // A TreeMap orders keys alphabetically, so the map always iterates as api before
        // no_discount whatever order the puts happen in.
        Map<String, String> map = new TreeMap<>();
        map.put("api", MAIN_PAGE);
        // The no_discount parameter is sent only when AppConfig.skipNoDiscountParam is false. It
        // is then "1" when AppConfig.noDiscount is true and "2" otherwise, so the server always
        // receives an explicit value when the parameter is present.
        if (!AppConfig.skipNoDiscountParam) {
            if (AppConfig.noDiscount) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }

        // Parses the reply as BaseMessage<MainPage>; the same page type is shared with
        // getRecommendList2 and getGroupList.
        return okHttpUtils.request(new TypeToken<BaseMessage<MainPage>>() {
                }, ApiConfig.getRequestUrl(), map)
                .subscribe(listBaseMessage -> {
                    if (listBaseMessage.isSuccess()) {
                        listener.onSuccess(listBaseMessage.data);
                    } else {
                        // Here the fallback text comes from NetRequest.ErrorType.BAD_SERVER rather
                        // than the literal used by the two wall methods above.
                        if (TextUtils.isEmpty(listBaseMessage.message)) {
                            listBaseMessage.message = NetRequest.ErrorType.BAD_SERVER
                                    .getErrorMessage();
                        }
                        listener.onError(listBaseMessage.message);
                    }
                });

    }

    /**
     * Identical to getRecommendList except for the fixed api value, which is written inline
     * instead of taken from a constant.
     */
    public Disposable getRecommendList2(OnMainPageDataGet listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "marketv2_recommend_page2");
        if (!AppConfig.skipNoDiscountParam) {
            if (AppConfig.noDiscount) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }

        return okHttpUtils.request(new TypeToken<BaseMessage<MainPage>>() {
                }, ApiConfig.getRequestUrl(), map)
                .subscribe(listBaseMessage -> {
                    if (listBaseMessage.isSuccess()) {
                        listener.onSuccess(listBaseMessage.data);
                    } else {
                        if (TextUtils.isEmpty(listBaseMessage.message)) {
                            listBaseMessage.message = NetRequest.ErrorType.BAD_SERVER
                                    .getErrorMessage();
                        }
                        listener.onError(listBaseMessage.message);
                    }
                });
    }

    /**
     * Same parameter rules as getRecommendList, but asks for SERVER_PAGE and parses the reply as
     * ServerPage for OnServerPageDataGet.
     */
    public Disposable getServerList(OnServerPageDataGet listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", SERVER_PAGE);
        if (!AppConfig.skipNoDiscountParam) {
            if (AppConfig.noDiscount) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }

        return okHttpUtils.request(new TypeToken<BaseMessage<ServerPage>>() {
                }, ApiConfig.getRequestUrl(), map)
                .subscribe(listBaseMessage -> {
                    if (listBaseMessage.isSuccess()) {
                        listener.onSuccess(listBaseMessage.data);
                    } else {
                        if (TextUtils.isEmpty(listBaseMessage.message)) {
                            listBaseMessage.message = NetRequest.ErrorType.BAD_SERVER
                                    .getErrorMessage();
                        }
                        listener.onError(listBaseMessage.message);
                    }
                });

    }

    /**
     * Same parameter rules, asking for VIDEO_PAGE and parsing a VideoPage for OnVideoPageDataGet.
     */
    public Disposable getVideoList(OnVideoPageDataGet listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", VIDEO_PAGE);
        if (!AppConfig.skipNoDiscountParam) {
            if (AppConfig.noDiscount) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }

        return okHttpUtils.request(new TypeToken<BaseMessage<VideoPage>>() {
                }, ApiConfig.getRequestUrl(), map)
                .subscribe(listBaseMessage -> {
                    if (listBaseMessage.isSuccess()) {
                        listener.onSuccess(listBaseMessage.data);
                    } else {
                        if (TextUtils.isEmpty(listBaseMessage.message)) {
                            listBaseMessage.message = NetRequest.ErrorType.BAD_SERVER
                                    .getErrorMessage();
                        }
                        listener.onError(listBaseMessage.message);
                    }
                });

    }

    /**
     * Asks for GROUP_PAGE but parses the reply as MainPage and reports through OnMainPageDataGet,
     * so its data must fit the recommend-page structure.
     */
    public Disposable getGroupList(OnMainPageDataGet listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", GROUP_PAGE);
        if (!AppConfig.skipNoDiscountParam) {
            if (AppConfig.noDiscount) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }

        return okHttpUtils.request(new TypeToken<BaseMessage<MainPage>>() {
                }, ApiConfig.getRequestUrl(), map)
                .subscribe(listBaseMessage -> {
                    if (listBaseMessage.isSuccess()) {
                        listener.onSuccess(listBaseMessage.data);
                    } else {
                        if (TextUtils.isEmpty(listBaseMessage.message)) {
                            listBaseMessage.message = NetRequest.ErrorType.BAD_SERVER
                                    .getErrorMessage();
                        }
                        listener.onError(listBaseMessage.message);
                    }
                });

    }

    public Disposable getTradePage(OnTradePageDataGet listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", TRADE_PAGE);
        if (!AppConfig.skipNoDiscountParam) {
            if (AppConfig.noDiscount) {
                map.put("no_discount", "1");
            } else {
                map.put("no_discount", "2");
            }
        }
        // hot and new are both fixed at 1. With the TreeMap and no_discount enabled, the
        // parameters iterate as api, hot, new, no_discount.
        map.put("hot", String.valueOf(1));
        map.put("new", String.valueOf(1));

        // Parses the reply as TransPage for OnTradePageDataGet.
        return okHttpUtils.request(new TypeToken<BaseMessage<TransPage>>() {
                }, ApiConfig.getRequestUrl(), map)
                .subscribe(listBaseMessage -> {
                    if (listBaseMessage.isSuccess()) {
                        listener.onSuccess(listBaseMessage.data);
                    } else {
                        if (TextUtils.isEmpty(listBaseMessage.message)) {
                            listBaseMessage.message = NetRequest.ErrorType.BAD_SERVER
                                    .getErrorMessage();
                        }
                        listener.onError(listBaseMessage.message);
                    }
                });
    }


    /**
     * Listener shared by getRecommendList, getRecommendList2 and getGroupList. For each parsed
     * reply, exactly one of onError or onSuccess is called.
     */
    public interface OnMainPageDataGet {
        void onStart();

        void onError(String msg);

        void onSuccess(MainPage mainPage);
    }

    /**
     * Listener for getServerList; onError receives either the server message or the BAD_SERVER
     * fallback.
     */
    public interface OnServerPageDataGet {
        void onStart();

        void onError(String msg);

        void onSuccess(ServerPage serverPage);
    }

    public interface OnVideoPageDataGet {
        void onStart();

        void onError(String msg);

        void onSuccess(VideoPage videoPage);
    }

    /**
     * Listener for getTradePage, which receives the TransPage parsed from the trade endpoint.
     */
    public interface OnTradePageDataGet {
        void onStart();

        void onError(String msg);

        void onSuccess(TransPage transPage);
    }

    /**
     * Listener for getMainData; onStart is called first, then onSuccess or onError once the reply
     * arrives.
     */
    public interface OnMainPageDataCallBack {

        void onStart();

        void onError(String msg);

        void onSuccess(WallMainPage wallMainPage);
    }

    /**
     * Listener for getPicListData; onSuccess receives the parsed list for one page of up to the
     * requested page size.
     */
    public interface OnPicListDataCallBack {

        void onStart();

        void onError(String msg);

        void onSuccess(List<PicData> picDataList);
    }
}
