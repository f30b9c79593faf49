/*
 * Requests the try-play endpoints. Each public method builds a TreeMap whose "api" entry names the
 * server call, adds its arguments as decimal strings and hands the map to post. post passes the
 * map to AuditRepository's submitParams with a callback that parses the reply JSON into a plain
 * BaseResponseVo for the listener. Only the success path is handled here; failures are left to
 * submitParams.
 */
package com.quavizo.app.core.data.repository.tryplay;

import com.google.gson.Gson;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

/** Try-play games: detail, gifts, coupons, records and reward notices; replies go to the listener as BaseResponseVo, data included. */
public class TryPlayRepository extends AuditRepository {

    public void loadTryGameDetail(int flagId, OnNetWorkListener listener) {
        // For example, flagId 7 sends {api=tryplay_info, flag_id=7}.
        post(params("tryplay_info", "flag_id", flagId), listener);
    }

    public void loadTryGameGifts(int flaginfoId, int gameId, OnNetWorkListener listener) {
        Map<String, String> params = params("tryplay_gifts", "flaginfo_id", flaginfoId);
        // The second argument is added by hand because params takes only one key. Its key is
        // gameid, with no underscore.
        params.put("gameid", String.valueOf(gameId));
        post(params, listener);
    }

    public void loadTryGameCoupons(int gameid, OnNetWorkListener listener) {
        post(params("tryplay_coupons", "gameid", gameid), listener);
    }

    public void loadTryGameCouponsPage(int page, int status, OnNetWorkListener listener) {
        Map<String, String> params = params("tryplay_coupon_list", "page", page);
        params.put("status", String.valueOf(status));
        post(params, listener);
    }

    public void loadTryGameRecord(int page, OnNetWorkListener listener) {
        post(params("tryplay_record", "page", page), listener);
    }

    public void getTryGameRewardNoticeData(OnNetWorkListener listener) {
        // This request has no argument besides api, so the map is built directly instead of
        // through params.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "tryplay_reward_notice");
        post(params, listener);
    }

    /**
     * Returns a new TreeMap on each call, so a caller can add more keys to it. TreeMap keeps the
     * keys in natural sorted order, e.g. api before flag_id.
     */
    private static Map<String, String> params(String api, String key, int value) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", api);
        params.put(key, String.valueOf(value));
        return params;
    }

    private void post(Map<String, String> params, OnNetWorkListener listener) {
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                // With a null listener the reply is dropped without being parsed.
                if (listener != null) {
                    // The whole reply goes into BaseResponseVo; no caller gets a more specific
                    // type.
                    listener.onSuccess(new Gson().fromJson(jsonData, BaseResponseVo.class));
                }
            }
        });
    }
}
