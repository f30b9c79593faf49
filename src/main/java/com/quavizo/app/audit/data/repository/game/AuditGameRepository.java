/*
 * Sends game requests to the backend: home and paged game lists, game details, comment and coupon
 * lists, trade listings, market accounts, likes and favorites. Each method takes one of two paths.
 * One passes the map to the inherited submitParams with an AuditResponseCallback, whose onResponse
 * parses the response text with Gson. The other posts directly through Retrofit and RxJava; its
 * observer receives a BaseResponseVo, writes it back to JSON and parses that into the target
 * model, and is registered with addDisposable after addListener attaches the listener. Results
 * reach OnNetWorkListener.onSuccess, and a null listener is accepted.
 */
package com.quavizo.app.audit.data.repository.game;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.data.AopGetAccountListVo;
import com.quavizo.app.aprajna.data.AopGetAccountVo;
import com.quavizo.app.aprajna.data.NewTradeGoodInfoListVo1;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionVo;
import com.quavizo.app.audit.data.model.game.AuditGameDataVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameCouponListVo;
import com.quavizo.app.core.data.model.game.GetCardInfoVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.rx.RxResponseObserver;

import config.ApiConfig;

import http.RetrofitClient;
import schedulers.RxSchedulers;
import log.Logger;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

/**
 * @Description: 游戏类（包括商城游戏）
 */
public class AuditGameRepository extends AuditRepository {


    //获取卡密信息
    public void getCardInfo(String cardid, final OnNetWorkListener listener){
        Map<String, String> params = new TreeMap<>();
        params.put("api", "getcard");
        params.put("cardid", cardid);

        // The body is built once with createAuditPostData, and the request path comes from the
        // same map through ApiConfig.getRequestPath, so both derive from the same api and cardid.
        String postData = createAuditPostData(params);
        addDisposable(RetrofitClient.getInstance().getService(ApiConfig.getBaseUrl(), ApiService.class).postRequest(
                ApiConfig.getRequestPath(params),
                postData
                )
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {
                    // The override has an empty body, so this observer adds no failure handling of
                    // its own.
                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<GetCardInfoVo>() {}.getType();
                        // The BaseResponseVo is written back to JSON and read as GetCardInfoVo, so
                        // Gson keeps only the fields whose names match the target model; the
                        // conversion runs even when listener is null.
                        GetCardInfoVo baseVo = gson.fromJson(gson.toJson(response),type);
                        if(null != listener){
                            listener.onSuccess(baseVo);
                        }
                    }
                }.addListener(listener))
        );
    }


    //加载游戏主页数据
    public void getGameIndexData(final int gameType, final int page, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // Because the TreeMap sorts its keys, putting page before api does not change the map's
        // order.
        params.put("page", String.valueOf(page));

        // gameType selects the endpoint: 1 gives bt_game_index, 2 cg_game_index, 3 h5_game_index
        // and 4 dj_game_index. Any other value leaves api unset, and the map then holds only page.
        // Example: gameType 3 with page 2 gives {api=h5_game_index, page=2}.
        switch (gameType) {
            case 1:
                params.put("api", "bt_game_index");
                break;
            case 2:
                params.put("api", "cg_game_index");
                break;
            case 3:
                params.put("api", "h5_game_index");
                break;
            case 4:
                params.put("api", "dj_game_index");
                break;
            default:
                break;
        }
        // Read back from the map so that the log line in the callback names the chosen endpoint;
        // for an unmatched gameType it is null and the log shows "api = null".
        final String api = params.get("api");
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                Logger.d("api = " + api + "\n" + content);
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditHomeGameIndexVo>() {}.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }


    //加载更多游戏主页数据
    public void getIndexMoreGameData(final int game_type, final int page, final int pagecount, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // Uses the same gameType-to-api mapping as getGameIndexData, and the default case again
        // leaves api unset.
        switch (game_type) {
            case 1:
                params.put("api", "bt_game_index");
                break;
            case 2:
                params.put("api", "cg_game_index");
                break;
            case 3:
                params.put("api", "h5_game_index");
                break;
                 case 4:
                params.put("api", "dj_game_index");
                break;
            default:
                break;
        }
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));
        // Unlike getGameIndexData, this also sends game_type itself, pagecount and a fixed
        // order=hot. Example: game_type 1, page 1 and pagecount 20 give {api=bt_game_index,
        // game_type=1, index_tutui=1, order=hot, page=1, pagecount=20}.
        params.put("game_type", String.valueOf(game_type));
        params.put("order", "hot");
        // index_tutui is added only for game_type 1; for other types the key is left out rather
        // than sent with another value.
        if (game_type == 1) {
            params.put("index_tutui", "1");
        }
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                Logger.d("getAuditIndexMoreGameData:" + content);
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditHomeGameIndexVo>() {}.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }

    // 获取游戏评论列表
    public void getCommentGameList(int gameId, int page, int pagecount, String sort, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_game_list");
        params.put("gameid", String.valueOf(gameId));
        params.put("page", String.valueOf(page));

        // 排序字段不为空时才添加
        if (!sort.isEmpty()){
            params.put("sort", sort);
        }
        params.put("pagecount", String.valueOf(pagecount));

        // 添加拉取评论列表时拉取回复信息标记
        params.put("reply_list", "1");
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditCommentListVo>() {}.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }

    //获取商城游戏详情
    public void getMarketGameInfo(int gameId,final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // Apart from the api name (market2024_gameinfo here, gameinfo in getGameDetailInfo), the
        // parameters match getGameDetailInfo, and both methods parse the reply into
        // AuditGameDataVo.
        params.put("api", "market2024_gameinfo");
        params.put("api_version", "202204");
        params.put("gameid", String.valueOf(gameId));

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                Logger.d("gameinfo:" + content);
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditGameDataVo>() {}.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }

    //获取面板游戏数据
    public void getGameItemList(Map<String, String> params,final OnNetWorkListener listener) {
        // A null map short-circuits: no request is sent and the listener receives a
        // BaseVo("ok","ok") at once on the calling thread. A listener of this method can therefore
        // get either a BaseVo or an AuditGameItemListVo.
        if(params == null){
            if(listener!=null){
                listener.onSuccess(new BaseVo("ok","ok"));
            }
            return;
        }
        // A non-null map is sent exactly as given, so the caller supplies api and every other
        // parameter; this method adds nothing to it.
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                Logger.d("getGameItemList:" + content);
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditGameItemListVo>() {
                    }.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }

    //获取游戏专区
    public void getGameContainer(int containerId,final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "game_container");
        params.put("id", String.valueOf(containerId));

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditGameCollectionVo>() {}.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }

    //获取游戏优惠券列表
    public void getGameCouponListData(int gameId,final OnNetWorkListener listener){
        Map<String,String> params = new TreeMap<>();
        params.put("api","coupon_list");
        params.put("gameid",String.valueOf(gameId));

        // Unlike most direct posts in this class, the body here comes from createPostData rather
        // than createAuditPostData.
        String postData = createPostData(params);
        addDisposable(RetrofitClient.getInstance().getService(ApiConfig.getBaseUrl(), ApiService.class).postRequest(
                ApiConfig.getRequestPath(params),postData
        )
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {
                    @Override
                    protected void onNoNetWork() {
                        // Only delegates to the base implementation, so the behaviour is the same
                        // as without the override.
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        // The coupon list is obtained by writing the BaseResponseVo back to JSON
                        // and reading it as GameCouponListVo.
                        GameCouponListVo baseVo = gson.fromJson(gson.toJson(response),new TypeToken<GameCouponListVo>(){}.getType());
                        if(null != listener){
                            listener.onSuccess(baseVo);
                        }
                    }
                }.addListener(listener)));
    }


    //获取游戏详情
    public void getGameDetailInfo(int gameId,final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();

        params.put("api", "gameinfo");
        params.put("api_version", "202204");
        params.put("gameid", String.valueOf(gameId));

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                Logger.d("gameinfo:" + content);
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditGameDataVo>() {}.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }

    //获取游戏交易大厅数据
    public void getTransactionListData(int gameId,int page,int pagecount,final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_list");
        // scene is fixed to normal, and page and pagecount are sent as decimal strings; for
        // example, page 3 with pagecount 10 gives page=3 and pagecount=10. The reply is parsed
        // into AuditTradeGoodInfoListVo.
        params.put("scene", "normal");
        params.put("gameid", String.valueOf(gameId));
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditTradeGoodInfoListVo>() {}.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }

    //获取新交易中心
    public void getTradeGoodsList(int gameId,int page,int pagecount,final OnNetWorkListener listener){
        // The map carries no api key: this request goes to a separate trade service through
        // postTradeRequest, which is called with the body alone and no request path.
        Map<String, String> params = new TreeMap<>();

        params.put("scene", "normal");
        params.put("gameid", String.valueOf(gameId));
        // pic=multiple and goods_type=0 are sent on every call, alongside scene=normal.
        params.put("pic", "multiple");
        params.put("goods_type", "0");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pagecount));

        // As in getGameCouponListData, the body is built with createPostData instead of
        // createAuditPostData.
        String postData = createPostData(params);

        // The service is created with createService for a fixed trade base URL, not with
        // getService and ApiConfig.getBaseUrl(). The reply is read as NewTradeGoodInfoListVo1, not
        // the AuditTradeGoodInfoListVo used by getTransactionListData.
        addDisposable(RetrofitClient.getInstance().createService("https://tradeapi.example/", ApiService.class).postTradeRequest(postData)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        NewTradeGoodInfoListVo1 baseVo = gson.fromJson(gson.toJson(response),new TypeToken<NewTradeGoodInfoListVo1>(){}.getType());
                        if(null != listener){
                            listener.onSuccess(baseVo);
                        }
                    }
                }.addListener(listener)));
    }


    //获取商城游戏账号
    public void getMarketAccount(int gameId, final OnNetWorkListener listener) {

        // The market_get_account request with only gameid added. getMarketAccountRentInfo uses the
        // same api with rental fields and reads its reply as PayInfoVo instead of AopGetAccountVo.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_get_account");
        params.put("gameid", String.valueOf(gameId));

        String postData = createAuditPostData(params);
        addDisposable(RetrofitClient.getInstance().getService(ApiConfig.getBaseUrl(), ApiService.class).postRequest(
                ApiConfig.getRequestPath(params),
                postData
                )
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        // The account data is obtained by writing the BaseResponseVo back to JSON
                        // and reading it as AopGetAccountVo; this happens before the null check on
                        // the listener.
                        AopGetAccountVo baseVo = gson.fromJson(gson.toJson(response), new TypeToken<AopGetAccountVo>() {
                        }.getType());

                        if (null != listener) {
                            listener.onSuccess(baseVo);
                        }
                    }
                }.addListener(listener)));
    }


    //获取商城账号的租赁信息
    public void getMarketAccountRentInfo(int gameId, int hireHour, int pay_type, final OnNetWorkListener listener) {

        Map<String, String> params = new TreeMap<>();
        // Uses the same api as getMarketAccount; what differs are the extra hire_hour and pay_type
        // fields, the optional rate, and the PayInfoVo model used to read the reply.
        params.put("api", "market_get_account");

        params.put("gameid", String.valueOf(gameId));
        params.put("hire_hour", String.valueOf(hireHour));
        params.put("pay_type", String.valueOf(pay_type));

        // rate is read from the global AppConfig at call time and sent only while
        // AppConfig.rateEnabled is true; otherwise the key is left out.
        if (AppConfig.rateEnabled){
            params.put("rate", String.valueOf(AppConfig.rate));
        }

        String postData = createAuditPostData(params);
        addDisposable(RetrofitClient.getInstance().getService(ApiConfig.getBaseUrl(), ApiService.class).postRequest(
                ApiConfig.getRequestPath(params),
                postData
                )
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        PayInfoVo baseVo = gson.fromJson(gson.toJson(response), new TypeToken<PayInfoVo>() {
                        }.getType());

                        if (null != listener) {
                            listener.onSuccess(baseVo);
                        }
                    }
                }.addListener(listener)));
    }


    //获取商城账号记录列表
    public void marketAccountList(final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // Takes no game or paging arguments, so the request carries only
        // api=market_get_account_log.
        params.put("api", "market_get_account_log");

        String postData = createAuditPostData(params);
        addDisposable(RetrofitClient.getInstance().getService(ApiConfig.getBaseUrl(), ApiService.class).postRequest(
                ApiConfig.getRequestPath(params),
                postData
                )
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        // The record list is obtained through the same JSON round trip, this time
                        // into AopGetAccountListVo.
                        AopGetAccountListVo baseVo = gson.fromJson(gson.toJson(response), new TypeToken<AopGetAccountListVo>() {
                        }.getType());

                        if (null != listener) {
                            listener.onSuccess(baseVo);
                        }
                    }
                }.addListener(listener)));
    }


    //点赞评论
    public void setCommentLike(int cid, final OnNetWorkListener listener) {
        // Sends the same comment_like request as AuditCommentRepository.setCommentLike, but takes
        // cid as an int and posts directly with createAuditPostData instead of using submitParams,
        // so the BaseResponseVo result is converted to BaseVo.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_like");
        params.put("cid", String.valueOf(cid));

        String postData = createAuditPostData(params);
        addDisposable(RetrofitClient.getInstance().getService(ApiConfig.getBaseUrl(), ApiService.class).postRequest(
                ApiConfig.getRequestPath(params),
                postData)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(params) {

                    // The override has an empty body, so this observer adds no failure handling of
                    // its own.
                    @Override
                    public void onFailure(String msg) {

                    }
                    @Override
                    public void onSuccess(BaseResponseVo response) {
                        Gson gson = new Gson();
                        BaseVo baseVo = gson.fromJson(gson.toJson(response), new TypeToken<BaseVo>() {}.getType());
                        if (null != listener) {
                            listener.onSuccess(baseVo);
                        }
                    }
                }.addListener(listener)));
    }

    //收藏游戏
    public void setGameFavorite(int gameId, int isTradeGame, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "game_favorite");
        params.put("gameid", String.valueOf(gameId));
        // isTradeGame is sent as the type value with no range check; for example, 1 becomes
        // type=1.
        params.put("type", String.valueOf(isTradeGame));
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {}.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }

    //取消游戏收藏
    public void setGameUnFavorite(int gameId, final OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // Unlike setGameFavorite, no type parameter is sent; only api and gameid go out, and the
        // reply is parsed as BaseVo.
        params.put("api", "game_favorite_cancel");
        params.put("gameid", String.valueOf(gameId));
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String content) {
                if (null != listener) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {}.getType();
                    listener.onSuccess(gson.fromJson(content, type));
                }
            }
        });
    }

}
