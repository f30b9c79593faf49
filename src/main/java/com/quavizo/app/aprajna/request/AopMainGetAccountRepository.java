/*
 * Builds and sends requests for the server operations named by an "api" entry, such as game lists,
 * coupons, trade home pages, ad banners, sign-in and task rewards, all through the single
 * ApiService call getNewGameList on the base URL from ApiConfig. Each public method fills a
 * TreeMap, turns it into a signature map with ApiConfig.createSignMap and into a body string with
 * the inherited createPostData or createAuditPostData, then subscribes an RxResponseObserver after
 * the RxSchedulers transformer. On success the observer serializes the BaseResponseVo back to JSON
 * with Gson, parses that JSON into the method's own result type, and hands the result to the
 * caller's OnNetWorkListener if one was given. Every subscription is passed to the inherited
 * addDisposable. Only getGameHallList does anything in its failure path, where it reports page
 * state through showPageState; the other onFailure overrides are empty.
 */
package com.quavizo.app.aprajna.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.aprajna.data.AopCouponListVo;
import com.quavizo.app.aprajna.data.AopGameListVo;
import com.quavizo.app.aprajna.data.AopNewGameCouponItemVo;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoListVo1;
import com.quavizo.app.aprajna.data.AopTradeSearchPageInfoVo;
import com.quavizo.app.aprajna.data.MainTradeDataVo1;
import com.quavizo.app.aprajna.data.MainTradeDataVo2;
import com.quavizo.app.aprajna.data.MainTradeDataVo4;
import com.quavizo.app.AppConfig;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoV2Vo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoVo;
import com.quavizo.app.core.data.model.community.task.TaskSignResultVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.new0809.MainCommonDataVo;
import com.quavizo.app.core.data.model.mainpage.navigation.NewGameNavigationListVo;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.core.data.repository.user.BaseRepository;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.rx.RxResponseObserver;

import config.ApiConfig;
import constants.StateEventKeys;

import http.RetrofitClient;

import schedulers.RxSchedulers;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

/**
 * The helpers createPostData, createAuditPostData, addDisposable and showPageState come from
 * BaseRepository. This class declares no fields, so its request methods share no state here beyond
 * what the base class keeps, and they can be called in any order.
 */
public class AopMainGetAccountRepository extends BaseRepository {

    /**
     * Puts the api key into the caller's map when that map is non-null, so the caller sees the
     * change after the call returns. On null it builds a private TreeMap instead, so the caller's
     * reference stays null and only the returned body carries the operation.
     */
    private String create648Body(Map<String, String> map){
        if (map == null) {
            map = new TreeMap<>();
        }
        map.put("api", "coupon_648");
        // The body is built after api is set, so the string returned by createPostData always
        // names coupon_648, whatever the caller put under that key before.
        String body = createPostData(map);
        return body;
    }


    /**
     * Shares the null handling of create648Body, but picks the operation name from
     * AppConfig.isMarket2024 at call time, so one build of the app can send either name.
     */
    private String createGameListJxPostBody(Map<String, String> map){
        if (map == null) {
            map = new TreeMap<>();
        }

        // Map.put replaces any value already stored, so an api value supplied by the caller is
        // overwritten here. With the flag true the body names market2024_gamelist_jx; otherwise it
        // names gamelist_jx.
        if (AppConfig.isMarket2024) {
            map.put("api", "market2024_gamelist_jx");
        }else{
            map.put("api", "gamelist_jx");
        }

        String body = createPostData(map);
        return body;
    }

    /**
     * This helper is used by getGameList, getGameList1 and getGameListVo, so changing the
     * operation names here changes all three requests together.
     */
    private String createGameListPostBody(Map<String, String> map){
        if (map == null) {
            map = new TreeMap<>();
        }

        // The flag maps market2024_gamelist_page against gamelist_page. getGameRankingList builds
        // the same choice inline rather than calling this helper.
        if (AppConfig.isMarket2024) {
            map.put("api", "market2024_gamelist_page");
        }else{
            map.put("api", "gamelist_page");
        }

        String body = createPostData(map);
        return body;
    }

    /**
     * Overrides the BaseRepository version, so callers that hold the base type reach this request
     * and its AopTradeGoodInfoListVo1 parse.
     */
    @Override
    public void getGameList(Map<String, String> params, final OnNetWorkListener onNetWorkListener) {
        // Java evaluates arguments left to right, so createSignMap(params) runs before
        // createGameListPostBody(params) adds the api key. The sign map therefore sees the
        // caller's map without that key unless the caller set one. With null params, createSignMap
        // and the observer both receive null while the body uses a fresh map. subscribeWith
        // returns the observer it was given (the one addListener returns), and that observer is
        // what addDisposable receives.
        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                createGameListPostBody(params))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    // This override is empty, so this method does not call onNetWorkListener on
                    // failure. Any other failure handling belongs to RxResponseObserver through
                    // the listener registered with addListener.
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    // Overrides only to call the base implementation, so the no-network behaviour
                    // here is entirely RxResponseObserver's own.
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        // The response is serialized to JSON and parsed again as the target class,
                        // so fields are matched by their JSON names. The target can only receive
                        // what BaseResponseVo serialized, and target fields with no matching name
                        // are not set from the response.
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        AopTradeGoodInfoListVo1 aopGameListVo = gson.fromJson(dataStr, new TypeToken<AopTradeGoodInfoListVo1>() {}.getType());
                        // The captured listener is copied and null-checked, so passing a null
                        // listener is allowed: the parsed value is then simply dropped.
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(aopGameListVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * Sends exactly the request getGameList sends, with the same operation choice and the same
     * argument order, but reads the response as AopGameListVo. Callers choose the method by the
     * result type they expect.
     */
    public void getGameList1(Map<String, String> params, final OnNetWorkListener onNetWorkListener) {
        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                createGameListPostBody(params))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // AopGameListVo is read from the same JSON that getGameList reads as
                        // AopTradeGoodInfoListVo1, so each class picks out only the fields whose
                        // names it declares.
                        AopGameListVo aopGameListVo = gson.fromJson(dataStr, new TypeToken<AopGameListVo>() {}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(aopGameListVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * 精选游戏列表
     */
    public void getGameListJx(Map<String, String> params, final OnNetWorkListener onNetWorkListener) {
        // Follows the flow of getGameList, but createGameListJxPostBody names the jx operation. As
        // there, the sign map is computed before that helper adds the api key to a non-null map.
        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                createGameListJxPostBody(params))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // The jx list is parsed into the same class as the paged list from
                        // getGameList, so both operations must return field names that
                        // AopTradeGoodInfoListVo1 declares.
                        AopTradeGoodInfoListVo1 aopGameListVo = gson.fromJson(dataStr, new TypeToken<AopTradeGoodInfoListVo1>() {}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(aopGameListVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * This is a third parse of the gamelist_page or market2024_gamelist_page request, here into
     * GameListVo, which is the type both ranking methods also produce.
     */
    public void getGameListVo(Map<String, String> params, final OnNetWorkListener onNetWorkListener) {
        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                createGameListPostBody(params))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // Because the JSON keys decide the mapping, a field renamed on the server
                        // would leave the matching GameListVo field unset instead of raising an
                        // error.
                        GameListVo gameListVo = gson.fromJson(dataStr, new TypeToken<GameListVo>() {}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(gameListVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * Sends coupon_648 regardless of AppConfig.isMarket2024. The api key enters the caller's map
     * only inside create648Body, after createSignMap has already been evaluated.
     */
    public void getCoupon648(Map<String, String> params, final OnNetWorkListener onNetWorkListener) {
        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                create648Body(params))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // The coupon operation's response is read as AopGameListVo, the same class
                        // getGameList1 and getGameCardList use.
                        AopGameListVo aopGameListVo = gson.fromJson(dataStr, new TypeToken<AopGameListVo>() {
                        }.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(aopGameListVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }


    //读取代金券的列表
    public void getCouponList(Map<String, String> params, final OnNetWorkListener onNetWorkListener) {

        // Unlike the list helpers, this replaces a null map before anything else runs, so
        // createSignMap, createPostData and the observer all receive the same non-null map.
        if (params == null) {
            params = new TreeMap<>();
        }

        // The key is put before createSignMap is called, so the signature map receives it. It also
        // overwrites any api value the caller set, and it stays in the caller's map after the
        // method returns.
        params.put("api", "market_coupon_list");
        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                createPostData(params))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // The coupon list is the only response in this class parsed as
                        // AopCouponListVo.
                        AopCouponListVo cardListVo = gson.fromJson(dataStr, new TypeToken<AopCouponListVo>() {
                        }.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(cardListVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }


    //读取游戏卡的列表
    public void getGameCardList(Map<String, String> params, final OnNetWorkListener onNetWorkListener) {

        // Same null replacement as getCouponList, so a null argument never reaches createSignMap
        // here.
        if (params == null) {
            params = new TreeMap<>();
        }

        // Set before both the signature map and the body are built, as in getCouponList. A caller
        // that reuses one map for several requests will find market_game_card left in it
        // afterwards.
        params.put("api", "market_game_card");
        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                createPostData(params))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // The game card response shares AopGameListVo with the coupon_648 and
                        // paged list responses.
                        AopGameListVo aopGameListVo = gson.fromJson(dataStr, new TypeToken<AopGameListVo>() {
                        }.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(aopGameListVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }


    //    游戏大厅配置列表
    public void getGameHallList(final OnNetWorkListener onNetWorkListener){
        // Takes no caller parameters. The fresh map holds only api=game_hall_config, so the
        // signature, the body and the observer all see that single entry.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "game_hall_config");

        String body = createPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {
                    // Each outcome posts its own value for GAME_HALL_STATE: no network posts "1",
                    // failure posts "2" and success posts "4". A screen watching that key can
                    // therefore tell the three paths apart.
                    @Override
                    protected void onNoNetWork() {
                        // The base no-network handling runs first, then the state value is posted.
                        super.onNoNetWork();
                        showPageState(StateEventKeys.GAME_HALL_STATE, "1");
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // This is the only onFailure in the class that does anything; it still
                        // does not call onNetWorkListener.
                        showPageState(StateEventKeys.GAME_HALL_STATE, "2");
                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);

                        // The navigation list type lives in the core model package rather than the
                        // aprajna data package, so changes to it affect other users of
                        // NewGameNavigationListVo too.
                        NewGameNavigationListVo aopNewGameNavigationListVo = gson.fromJson(dataStr, new TypeToken<NewGameNavigationListVo>() {
                        }.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(aopNewGameNavigationListVo);
                        }
                        // Posted after the listener has received the parsed list, so observers of
                        // the state key see "4" only once the data has been delivered.
                        showPageState(StateEventKeys.GAME_HALL_STATE, "4");
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * 游戏代金券信息
     */
    public void gameinfoPartCoupon(int gameId,final OnNetWorkListener onNetWorkListener) {
        // Worked example: gameId 1024 gives the map {api=gameinfo_part_coupon, gameid=1024}, with
        // both values as strings and the TreeMap keeping the keys in that sorted order.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "gameinfo_part_coupon");
        params.put("gameid", String.valueOf(gameId));

        String body = createPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    // There is no onNoNetWork override here, so the base behaviour applies
                    // unchanged.
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // The single coupon item is parsed as AopNewGameCouponItemVo and delivered
                        // as-is, without unwrapping it from any list.
                        AopNewGameCouponItemVo tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<AopNewGameCouponItemVo>() {}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }


    /**
     * Always sends market2024_gamelist_page and ignores AppConfig.isMarket2024. The key is put
     * before signing, which differs from getGameList: that method sends the same operation when
     * the flag is true but adds the key only after createSignMap has run.
     */
    public void getTradeGoodList1(Map<String, String> params, OnNetWorkListener onNetWorkListener) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("api", "market2024_gamelist_page");

        String body = createPostData(params);


        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // Parses into the same class as getGameList, so the two methods deliver
                        // identical shapes when the flag is true.
                        AopTradeGoodInfoListVo1 tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<AopTradeGoodInfoListVo1>() {}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));

    }

    /**
     * 交易-搜索-页面信息
     */
    public void getTradeSearchPage(final OnNetWorkListener onNetWorkListener) {
        // Takes no parameters; the request carries only api=trade_search_page.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_search_page");

        String body = createPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // The search page response is the only one in this class read as
                        // AopTradeSearchPageInfoVo.
                        AopTradeSearchPageInfoVo tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<AopTradeSearchPageInfoVo>() {}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));

    }


    /**
     * 轮播图接口
     */
    public void getAdSwiperList(String id,final OnNetWorkListener onNetWorkListener) {

        // The id is stored as given. TreeMap accepts a null value, so a null id reaches
        // createSignMap and createPostData as a null entry instead of failing at this point.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "ad_swiper_list");
        params.put("id", id);

        String body = createPostData(params);


        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // The banner list is parsed as AdSwiperListVo, a type from the core user
                        // model package.
                        AdSwiperListVo adSwiperListVo = gson.fromJson(dataStr, new TypeToken<AdSwiperListVo>() {}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(adSwiperListVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }


    /**
     * 获取游戏排行
     * @param page
     * @param pageSizeInt
     * @param onNetWorkListener
     */
    public void getGameRankingList(int sdk_version,int page, int pageSizeInt, final OnNetWorkListener onNetWorkListener) {
        // Worked example: page 2 and pageSizeInt 20 with the flag off give {api=gamelist_page,
        // order=ranking, page=2, pageCount=20}. TreeMap keeps that key order because
        // String.compareTo places "page" before "pageCount".
        Map<String, String> params = new TreeMap<>();
        if (AppConfig.isMarket2024) {
            params.put("api", "market2024_gamelist_page");
        }else{
            params.put("api", "gamelist_page");
        }
        // The order=ranking entry is what separates this query from the plain paged list built by
        // createGameListPostBody.
        params.put("order", "ranking");
        params.put("page", String.valueOf(page));
        params.put("pageCount", String.valueOf(pageSizeInt));

        String body = createPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // Ranked results use GameListVo, the same class as getGameListVo, so
                        // adapters written for one list can display the other.
                        GameListVo gameListVo = gson.fromJson(dataStr, new TypeToken<GameListVo>() {}.getType());

                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(gameListVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * Runs the same ranking query as getGameRankingList, but the operation is fixed to
     * market2024_gamelist_page. The two methods send the same map only when AppConfig.isMarket2024
     * is true.
     */
    public void getGameRankingList1(int sdk_version,int page, int pageSizeInt, final OnNetWorkListener onNetWorkListener) {
        Map<String, String> params = new TreeMap<>();

        params.put("api", "market2024_gamelist_page");

        params.put("order", "ranking");
        params.put("page", String.valueOf(page));
        params.put("pageCount", String.valueOf(pageSizeInt));

        String body = createPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),
                body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        GameListVo gameListVo =  gson.fromJson(dataStr, new TypeToken<GameListVo>() {}.getType());

                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(gameListVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * 精选首页数据
     * @param onNetWorkListener
     */
    public void getJxHomePageData(final OnNetWorkListener onNetWorkListener) {
        // The flag selects market2024_jx_home_page or jx_home_page, and is read on each call
        // rather than once.
        Map<String, String> params = new TreeMap<>();
        if (AppConfig.isMarket2024) {
            params.put("api", "market2024_jx_home_page");
        }else {
            params.put("api", "jx_home_page");
        }

        String body = createPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);

                        // The home page data is parsed as MainCommonDataVo from the core game
                        // model package.
                        MainCommonDataVo mainCommonDataVo = gson.fromJson(dataStr, new TypeToken<MainCommonDataVo>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(mainCommonDataVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * This is the first of four trade home requests. They differ only in the api value and the
     * parse type, and all four build their body with createAuditPostData.
     */
    public void getMainPage1(final OnNetWorkListener onNetWorkListener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market2024_trade_home1");

        // createAuditPostData replaces createPostData for this body, while the signature map still
        // comes from ApiConfig.createSignMap as in every other method.
        String body = createAuditPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);

                        MainTradeDataVo1 tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<MainTradeDataVo1>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * Sends market2024_trade_home2 with the same audit body builder and no other parameters.
     */
    public void getMainPage2(final OnNetWorkListener onNetWorkListener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market2024_trade_home2");

        String body = createAuditPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);

                        MainTradeDataVo2 tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<MainTradeDataVo2>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * Uses the same parse type, MainTradeDataVo2, as getMainPage2, so both home responses must fit
     * that class's field names.
     */
    public void getMainPage3(final OnNetWorkListener onNetWorkListener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market2024_trade_home3");

        String body = createAuditPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);

                        // MainTradeDataVo2 is reused here; if the two responses ever diverge, one
                        // of these methods needs its own type.
                        MainTradeDataVo2 tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<MainTradeDataVo2>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * The module request is the only one parsed as MainTradeDataVo4.
     */
    public void getMainPage4(final OnNetWorkListener onNetWorkListener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market2024_trade_home_module");

        String body = createAuditPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        MainTradeDataVo4 tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<MainTradeDataVo4>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }


    /**
     * 签到页面-数据接口v2
     * @param onNetWorkListener
     */
    public void getSignDataV2(final OnNetWorkListener onNetWorkListener) {
        // The v2 sign page builds its body with createAuditPostData, whereas getSignData uses
        // createPostData, so the two versions differ in both operation name and body builder.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "community_sign_page_v2");

        String body = createAuditPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // The v2 data is parsed as TaskSignInfoV2Vo, separate from the
                        // TaskSignInfoVo used by getSignData.
                        TaskSignInfoV2Vo tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<TaskSignInfoV2Vo>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }




    /**
     * 签到页面-数据接口
     * @param onNetWorkListener
     */
    public void getSignData(final OnNetWorkListener onNetWorkListener) {
        // Sends community_sign_page using the plain createPostData body.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "community_sign_page");

        String body = createPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        TaskSignInfoVo tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<TaskSignInfoVo>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }


    /**
     * 用户签到-v2
     */
    public void userSignV2(final OnNetWorkListener onNetWorkListener) {
        // Signing in sends no parameters beyond community_sign_v2; the body is built by
        // createAuditPostData, as for the v2 sign page.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "community_sign_v2");

        String body = createAuditPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // Both sign-in methods parse into TaskSignResultVo, so callers can handle
                        // either version's result the same way.
                        TaskSignResultVo tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<TaskSignResultVo>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }

                    }
                }.addListener(onNetWorkListener)));
    }




    /**
     * 用户签到
     */
    public void userSign(final OnNetWorkListener onNetWorkListener) {
        // This is the non-v2 sign-in: it sends community_sign with a createPostData body.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "community_sign");

        String body = createPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        TaskSignResultVo tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<TaskSignResultVo>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }

                    }
                }.addListener(onNetWorkListener)));
    }


    /**
     * The newbie task list request carries only its api key.
     */
    public void getTaskNewData(final OnNetWorkListener onNetWorkListener) {
        Map<String,String> params = new TreeMap<>();

        params.put("api","community_newbie_tasklist");

        String body = createPostData(params);

        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);
                        // The task list is parsed as TaskItemVo, and that single object is handed
                        // to the listener.
                        TaskItemVo tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<TaskItemVo>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }


    /**
     * 领取任务奖励
     * @param onNetWorkListener
     */
    public void getTaskReward(int tid, final OnNetWorkListener onNetWorkListener) {
        // Worked example: tid 7 gives {api=community_task_reward, tid=7}. The int is converted
        // with String.valueOf, so negative ids are sent as written, with a leading minus sign.
        Map<String,String> params = new TreeMap<>();
        params.put("api","community_task_reward");
        params.put("tid",String.valueOf(tid));
        String body = createPostData(params);
        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);

                        // Parsed as BaseVo, so only the fields BaseVo declares reach the listener,
                        // and any reward details in the response are not read.
                        BaseVo tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<BaseVo>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

    /**
     * Has the same shape as getTaskReward but sends community_finished_task; the result is again
     * read only as BaseVo.
     */
    public void getKnowTaskReward(int tid, final OnNetWorkListener onNetWorkListener) {
        Map<String,String> params = new TreeMap<>();
        params.put("api","community_finished_task");
        params.put("tid",String.valueOf(tid));
        String body = createPostData(params);
        addDisposable(RetrofitClient.getInstance().createApi(ApiConfig.getBaseUrl(), ApiService.class).getNewGameList(ApiConfig.createSignMap(params),body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params){
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo data) {
                        Gson gson = new Gson();
                        String dataStr = gson.toJson(data);

                        BaseVo tradeGoodInfoVo = gson.fromJson(dataStr, new TypeToken<BaseVo>(){}.getType());
                        OnNetWorkListener netWorkListener = onNetWorkListener;
                        if (netWorkListener != null) {
                            netWorkListener.onSuccess(tradeGoodInfoVo);
                        }
                    }
                }.addListener(onNetWorkListener)));
    }

}
