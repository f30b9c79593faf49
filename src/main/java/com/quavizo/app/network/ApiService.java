/*
 * Retrofit declarations whose methods post either to the base address itself ("./") or to a
 * caller-given URL, each returning an RxJava Observable of BaseResponseVo. The api value travels
 * as a query map, a single @Query or a fixed query string in the path.
 */
package com.quavizo.app.network;

import com.quavizo.app.core.data.model.BaseResponseVo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** The server's one endpoint: a form post whose "api" value names the call; "data" is the encoded body. */
public interface ApiService {

    /**
     * The api name and any other query values travel in params; getNewGameList and postForm build
     * identical requests.
     */
    @FormUrlEncoded
    @POST("./")
    Observable<BaseResponseVo> getNewGameList(@QueryMap Map<String, String> params, @Field("data") String data);

    @FormUrlEncoded
    @POST("./")
    Observable<BaseResponseVo> postForm(@QueryMap Map<String, String> params, @Field("data") String data);

    @FormUrlEncoded
    @POST("./")
    Observable<BaseResponseVo> postAuditData(@Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<BaseResponseVo> postAuditData(@Url String url, @Field("data") String data);

    @FormUrlEncoded
    @POST("./")
    Observable<BaseResponseVo> postRequest(@Query("api") String api, @Field("data") String data);

    /**
     * The api value is fixed in the path's query string, so callers pass only the data field.
     */
    @FormUrlEncoded
    @POST("./?api=trade_goods_list")
    Observable<BaseResponseVo> postTradeRequest(@Field("data") String data);

    @FormUrlEncoded
    @POST("./?api=comment_like")
    Observable<BaseResponseVo> commentLike(@Field("data") String data);

    /**
     * Multipart body: data as one part plus the file parts, sent to a caller-given URL.
     */
    @Multipart
    @POST
    Observable<BaseResponseVo> postAuditPicData(@Url String url, @Part("data") RequestBody data, @Part List<MultipartBody.Part> files);
}
