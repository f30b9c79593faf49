/*
 * Sends trading-market requests: real-name checks, goods listing and detail, ordering, cancelling,
 * delisting, home-tab game indexes and uploads with pictures. Most methods put an api name and
 * arguments into a sorted map and pass it to the inherited submitParams with an
 * AuditResponseCallback. That callback parses the JSON reply with Gson into a model that goes to
 * listener.onSuccess. getMainData is the exception: it builds a Retrofit ApiService itself, zips
 * two trade_goods_list posts whose bodies come from the two PostData builders, and merges them in
 * mergeTradeGoodInfo. Methods that accept a caller's map write the api key into that same map.
 */
package com.quavizo.app.audit.data.repository.transaction;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.AuditBaseVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.audit.data.model.transaction.AuditGameXhInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodDetailInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.RealNameCheckVo;
import com.quavizo.app.core.data.model.transaction.PayBeanVo;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.rx.RxObserver;

import config.ApiConfig;

import http.RetrofitClient;
import schedulers.RxSchedulers;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import app.audit.data.AuditTradeResultVo;
import listener.OnNetWorkListener;
import log.Logger;

public class AuditTransactionRepository extends AuditRepository {

    public void getRealNameCheck(String type, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "realname_check");
        // type is passed through unchanged; a null type is stored as a null value, which TreeMap
        // permits.
        params.put("type", type);
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String rawJson) {
                // Parsing comes before the listener check here and in most methods below, so the
                // reply is parsed even with a null listener.
                RealNameCheckVo vo = new Gson().fromJson(rawJson,new TypeToken<RealNameCheckVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }

    public void checkTransaction(OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // No arguments beyond the api name are sent, and the reply is reduced to a BaseVo.
        params.put("api", "trade_add_check");
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String rawJson) {
                BaseVo vo = new Gson().fromJson(rawJson,new TypeToken<BaseVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }

    public void getTradeGoodsOrder(String gid, int pay_type, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_order");
        params.put("gid", gid);
        // pay_type travels as its decimal string, so 2 becomes "2"; the reply is parsed as a
        // PayBeanVo for the payment step.
        params.put("pay_type", String.valueOf(pay_type));

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String rawJson) {
                PayBeanVo vo = new Gson().fromJson(rawJson,new TypeToken<PayBeanVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }

    public void cancelTradePay(String orderId, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_pay_cancel");
        params.put("orderid", orderId);

        // The listener is handed to submitParams, but onResponse below does nothing with the
        // reply, so listener.onSuccess is not called from this callback.
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String rawJson) {
            }
        });
    }

    public void getMainData(OnNetWorkListener listener) {
        // A new ApiService is created on each call against ApiConfig.getBaseUrl(); this combined
        // request does not go through submitParams.
        ApiService apiService = RetrofitClient.getInstance().create(ApiConfig.getBaseUrl(),ApiService.class);
        // zip pairs one emission from each post; if either request errors, the combined stream
        // errors and mergeTradeGoodInfo is never called.
        Observable.zip(apiService.postRequest("trade_goods_list", getNormalGoodsListPostData()),
                apiService.postRequest("trade_goods_list", getTrendsGoodsListPostData()),
                (normalData, trendsData) -> mergeTradeGoodInfo(normalData, trendsData))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<AuditTradeResultVo>() {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(AuditTradeResultVo data) {
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    }
                }.withListener(listener));
    }

    /**
     * 合并普通与趋势两份商品列表，任一成功即标记为 ok
     */
    private AuditTradeResultVo mergeTradeGoodInfo(BaseResponseVo normalData, BaseResponseVo trendsData) throws Exception {
        Logger.d("baseResponseVo:" + normalData);
        Logger.d("baseResponseVo2:" + trendsData);

        AuditTradeResultVo tradeResultVo = new AuditTradeResultVo();
        Gson gson = new Gson();
        // Each BaseResponseVo is serialized back to JSON and re-read as AuditTradeGoodInfoListVo,
        // converting it to the typed list model by its JSON shape rather than by a cast.
        AuditTradeGoodInfoListVo firstInfoVo = gson.fromJson(gson
                        .toJson(normalData),
                new TypeToken<AuditTradeGoodInfoListVo>() {
                }.getType());
        AuditTradeGoodInfoListVo secondInfoVo = gson.fromJson(gson
                        .toJson(trendsData),
                new TypeToken<AuditTradeGoodInfoListVo>() {
                }.getType());
        // Both halves must parse; if either is null the method returns an AuditTradeResultVo on
        // which no state or data was set.
        if (firstInfoVo != null && secondInfoVo != null) {
            // The merged message is the trends reply's message, overwriting the one from the
            // normal list.
            firstInfoVo.setMsg(secondInfoVo.getMsg());

            // Example: normal fails and trends succeeds, so the state is still ok and the pair
            // carries the normal data as returned plus the trends data; only when both fail is the
            // state left unset.
            if (firstInfoVo.isStateOK() || secondInfoVo.isStateOK()) {
                tradeResultVo.setState("ok");

                AuditTradeResultVo.AuditTradeResultPair auditTradeResultPair = new AuditTradeResultVo.AuditTradeResultPair();
                auditTradeResultPair.setFirstData(firstInfoVo.getData());
                auditTradeResultPair.setSecondData(secondInfoVo.getData());

                tradeResultVo.setData(auditTradeResultPair);
            }
        }

        return tradeResultVo;
    }

    /**
     * Builds the encoded body for the trends list, fixed to page 1 with 20 items, through the
     * inherited createPostData; getMainData posts it.
     */
    public String getTrendsGoodsListPostData() {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_list");
        params.put("scene", "trends");
        params.put("page", "1");
        params.put("pagecount", "20");
        String postData = createPostData(params);
        return postData;
    }

    /**
     * Same as the trends builder but with scene=normal; because page and pagecount are fixed,
     * getMainData always fetches only the first 20 of each list.
     */
    public String getNormalGoodsListPostData() {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_list");
        params.put("scene", "normal");
        params.put("page", "1");
        params.put("pagecount", "20");
        String postData = createPostData(params);
        return postData;
    }


    public void getMarketRecommendPageData(OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_recommend_page");

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                if (listener != null) {
                    AuditBaseVo vo = new Gson().fromJson(jsonResult, new TypeToken<AuditBaseVo>(){}.getType());
                    // The raw JSON is stored on the parsed model, so consumers can read the reply
                    // beyond what AuditBaseVo itself parses.
                    vo.setJsonResult(jsonResult);
                    listener.onSuccess(vo);
                }
            }
        });
    }

    public void getTransactionGame(OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_user_game");
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String rawJson) {
                AuditGameListVo vo = new Gson().fromJson(rawJson,new TypeToken<AuditGameListVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }


    /**
     * 首页   游戏tabs
     * @param game_type 游戏类型 1-变态游戏  2-页游游戏  3-H5游戏  4-dj游戏
     * @param type_id   作为页码提交
     * @param listener
     */
    public void getHomeGameIndex(int game_type, int type_id,OnNetWorkListener listener){
        Map<String,String> params = new TreeMap<>();
        params.put("page",String.valueOf(type_id));

        // game_type picks the api name; any value other than 1 to 4 adds no api entry, leaving api
        // null below and sending only page.
        switch (game_type){
            //变态游戏
            case 1:
                params.put("api","bt_game_index");
                break;
            //页游游戏
            case 2:
                params.put("api","cg_game_index");
                break;
            //H5游戏
            case 3:
                params.put("api","h5_game_index");
                break;
            case 4:
                params.put("api","dj_game_index");
                break;
        }

        // The api name is copied into a local so the callback can log which index was requested.
        String api = params.get("api");

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                Logger.d("api = "+ api+"\n"+ jsonResult);
                if (listener != null) {
                    AuditHomeGameIndexVo vo = new Gson().fromJson(jsonResult,new TypeToken<AuditHomeGameIndexVo>(){}.getType());
                    listener.onSuccess(vo);
                }
            }
        });
    }

    public void getTradeCode(String game_id, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_get_code");
        params.put("gameid", game_id);

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                BaseVo vo = new Gson().fromJson(jsonResult, new TypeToken<BaseVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }

    public void getTradeGoodsInfo(String gid, String isScene, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_info");
        params.put("gid", gid);
        // TextUtils.isEmpty covers both null and "", so type is sent only when isScene has text.
        if (!TextUtils.isEmpty(isScene)) {
            params.put("type", isScene);
        }

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                AuditTradeGoodDetailInfoVo vo = new Gson().fromJson(jsonResult,new TypeToken<AuditTradeGoodDetailInfoVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }

    public void getTradeGoodsListWithLog(Map<String,String> _params, OnNetWorkListener listener){
        // The caller's map is used directly: a null map is replaced by a new TreeMap, otherwise
        // any api entry it holds is overwritten, and the change stays visible to the caller.
        if (_params == null) {
            _params = new TreeMap<>();
        }
        _params.put("api", "trade_goods_list");

        submitParams(_params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                Logger.d("trade_goods_list = "+jsonResult);
                AuditTradeGoodInfoListVo vo = new Gson().fromJson(jsonResult,new TypeToken<AuditTradeGoodInfoListVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * Same request and parsing as getTradeGoodsListWithLog, without the debug log line.
     */
    public void getTradeGoodsList(Map<String,String> _params, OnNetWorkListener listener){
        if (_params == null) {
            _params = new TreeMap<>();
        }
        _params.put("api", "trade_goods_list");

        submitParams(_params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                AuditTradeGoodInfoListVo vo = new Gson().fromJson(jsonResult,new TypeToken<AuditTradeGoodInfoListVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }



    public void getUserXhList(String game_id, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_user_xhlist");
        // game_id is a String here and is sent unconverted, unlike the int ids turned into strings
        // elsewhere.
        params.put("gameid", game_id);

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String rawJson) {
                AuditGameXhInfoVo vo = new Gson().fromJson(rawJson, new TypeToken<AuditGameXhInfoVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * Adds no api key of its own: getParams and fileParams go to the inherited submitWithPic as
     * passed, and the reply is read as a BaseVo.
     */
    public void submitTradeWithPic(Map<String, String> getParams, Map<String, File> fileParams, OnNetWorkListener listener) {
        submitWithPic(getParams, fileParams, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String rawJson) {
                if (listener != null) {
                    BaseVo baseVo = new Gson().fromJson(rawJson, new TypeToken<BaseVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    public void offTradeGoods(String gid, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_off");
        params.put("gid", gid);

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String rawJson) {
                BaseVo vo = new Gson().fromJson(rawJson,new TypeToken<BaseVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }

    public void getGameList(Map<String,String> _params, OnNetWorkListener listener){
        // As with the trade list methods, a caller's map has its api entry set to gamelist in
        // place.
        if (_params == null) {
            _params = new TreeMap<>();
        }
        _params.put("api", "gamelist");
        submitParams(_params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                AuditGameListVo vo = new Gson().fromJson(jsonResult,new TypeToken<AuditGameListVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }
}
