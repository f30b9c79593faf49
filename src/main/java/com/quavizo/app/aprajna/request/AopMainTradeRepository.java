/*
 * Sends form-posted API calls for trade home pages, trade search, the game list, sign-in and
 * community tasks, and delivers each result to an OnNetWorkListener. Every method fills a TreeMap
 * whose "api" entry names the endpoint and turns it into a body string with the inherited
 * createPostData or createAuditPostData. It then posts through the Retrofit ApiService, composed
 * with RxSchedulers.io_main(). The observer receives a generic BaseResponseVo, converts it with
 * Gson into the method's own typed model and passes that to the listener when one is given. The
 * resulting Disposable is handed to the inherited addDisposable instead of being returned, so
 * methods return nothing.
 */
package com.quavizo.app.aprajna.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.aprajna.data.AopTradeGoodInfoListVo1;
import com.quavizo.app.aprajna.data.AopTradeSearchPageInfoVo;
import com.quavizo.app.aprajna.data.MainTradeDataVo1;
import com.quavizo.app.aprajna.data.MainTradeDataVo2;
import com.quavizo.app.aprajna.data.MainTradeDataVo4;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoV2Vo;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoVo;
import com.quavizo.app.core.data.model.community.task.TaskSignResultVo;
import com.quavizo.app.core.data.repository.user.BaseRepository;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.rx.RxResponseObserver;

import config.ApiConfig;
import http.RetrofitClient;
import io.reactivex.disposables.Disposable;
import listener.OnNetWorkListener;
import schedulers.RxSchedulers;

import java.util.Map;
import java.util.TreeMap;

/**
 * Each method repeats the same request pipeline; they differ only in the api value, extra
 * parameters, the body builder and the model type parsed from the reply.
 */
public class AopMainTradeRepository extends BaseRepository {

    /**
     * Sends the task id as "tid". For example, taskType 3 gives tid=3 alongside
     * api=community_finished_task, and the reply is parsed as a plain BaseVo.
     */
    public void getKnowTaskReward(int taskType, OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "community_finished_task");
        postData.put("tid", String.valueOf(taskType));
        // The same postData map is used for the body string, for ApiConfig.getParams and by the
        // observer, so every entry must be put before this call.
        String _postData = createPostData(postData);

        // RetrofitClient creates an ApiService for ApiConfig.getBaseUrl() on each call. postForm
        // receives the parameters from getParams plus the encoded body, and subscribeWith returns
        // the observer itself as the Disposable.
        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    // Does nothing itself; the listener is attached to the observer separately
                    // through addListener below.
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        // Serialising the generic response back to JSON and parsing it as the
                        // target type re-maps its fields. With Gson, JSON fields the target lacks
                        // are dropped and absent ones keep their default values.
                        final Gson gson = new Gson();
                        BaseVo vo = gson.fromJson(gson.toJson(result), new TypeToken<BaseVo>() {
                        }.getType());
                        // A null listener is allowed; the parsed result is then simply discarded.
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        // Registers the subscription with the repository base class; callers get no handle of
        // their own to cancel it.
        addDisposable(disposable);
    }

    /**
     * The four trade home requests build their body with createAuditPostData rather than
     * createPostData, and take no parameters besides api.
     */
    public void getMainPage1(OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "market2024_trade_home1");
        String _postData = createAuditPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        // The home1 reply is parsed as MainTradeDataVo1, unlike home2 and home3.
                        MainTradeDataVo1 vo = gson.fromJson(gson.toJson(result), new TypeToken<MainTradeDataVo1>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * Its reply is parsed as MainTradeDataVo2, the same model getMainPage3 uses.
     */
    public void getMainPage2(OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "market2024_trade_home2");
        String _postData = createAuditPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        MainTradeDataVo2 vo = gson.fromJson(gson.toJson(result), new TypeToken<MainTradeDataVo2>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * Differs from getMainPage2 only in the api value, so both endpoints must answer in the
     * MainTradeDataVo2 shape.
     */
    public void getMainPage3(OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "market2024_trade_home3");
        String _postData = createAuditPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        MainTradeDataVo2 vo = gson.fromJson(gson.toJson(result), new TypeToken<MainTradeDataVo2>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * The module endpoint's reply is parsed as MainTradeDataVo4.
     */
    public void getMainPage4(OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "market2024_trade_home_module");
        String _postData = createAuditPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        MainTradeDataVo4 vo = gson.fromJson(gson.toJson(result), new TypeToken<MainTradeDataVo4>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * Sign page data built with createPostData; getSignDataV2 is the variant that uses the audit
     * body builder and a different model.
     */
    public void getSignData(OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "community_sign_page");
        String _postData = createPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        TaskSignInfoVo vo = gson.fromJson(gson.toJson(result), new TypeToken<TaskSignInfoVo>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * Uses createAuditPostData and parses a TaskSignInfoV2Vo, pairing with userSignV2.
     */
    public void getSignDataV2(OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "community_sign_page_v2");
        String _postData = createAuditPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        TaskSignInfoV2Vo vo = gson.fromJson(gson.toJson(result), new TypeToken<TaskSignInfoV2Vo>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * Fetches the newbie task list and parses the whole reply into a single TaskItemVo.
     */
    public void getTaskNewData(OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "community_newbie_tasklist");
        String _postData = createPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        TaskItemVo vo = gson.fromJson(gson.toJson(result), new TypeToken<TaskItemVo>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * Same tid parameter as getKnowTaskReward, but a different endpoint.
     */
    public void getTaskReward(int taskType, OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "community_task_reward");
        postData.put("tid", String.valueOf(taskType));
        String _postData = createPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        BaseVo vo = gson.fromJson(gson.toJson(result), new TypeToken<BaseVo>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * Writes "api" into the caller's own map, overwriting any existing api entry and leaving it in
     * the map after the call. A null map is replaced by a new TreeMap. A map whose put is
     * unsupported, such as an unmodifiable one, makes this throw before any request is sent.
     */
    public void getTradeGoodList1(Map<String, String> postData, OnNetWorkListener onNetWorkListener) {
        if (postData == null) {
            postData = new TreeMap<>();
        }
        postData.put("api", "market2024_gamelist_page");
        // When the caller passes a map that is not sorted, its iteration order is whatever that
        // map keeps, unlike the TreeMap order of the other methods.
        String _postData = createPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        // The game-list reply is parsed as AopTradeGoodInfoListVo1.
                        AopTradeGoodInfoListVo1 vo = gson.fromJson(gson.toJson(result), new TypeToken<AopTradeGoodInfoListVo1>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * Takes no parameters besides api and parses the reply as AopTradeSearchPageInfoVo.
     */
    public void getTradeSearchPage(OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "trade_search_page");
        String _postData = createPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        AopTradeSearchPageInfoVo vo = gson.fromJson(gson.toJson(result), new TypeToken<AopTradeSearchPageInfoVo>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * Performs the sign action with createPostData and parses the result as TaskSignResultVo.
     */
    public void userSign(OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "community_sign");
        String _postData = createPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        TaskSignResultVo vo = gson.fromJson(gson.toJson(result), new TypeToken<TaskSignResultVo>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }

    /**
     * Same result model as userSign, but built with createAuditPostData and sent to the v2
     * endpoint.
     */
    public void userSignV2(OnNetWorkListener onNetWorkListener) {
        Map<String, String> postData = new TreeMap<>();
        postData.put("api", "community_sign_v2");
        String _postData = createAuditPostData(postData);

        Disposable disposable = RetrofitClient.getInstance()
                .create(ApiConfig.getBaseUrl(), ApiService.class)
                .postForm(ApiConfig.getParams(postData), _postData)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxResponseObserver<BaseResponseVo>(postData) {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseVo result) {
                        final Gson gson = new Gson();
                        TaskSignResultVo vo = gson.fromJson(gson.toJson(result), new TypeToken<TaskSignResultVo>() {
                        }.getType());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess(vo);
                        }
                    }
                }.addListener(onNetWorkListener));
        addDisposable(disposable);
    }
}
