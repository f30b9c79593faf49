/*
 * Requests a paged server list for one game and delivers the parsed AuditServerListVo to a
 * listener, through the inherited submitParams and an AuditResponseCallback.
 */
package com.quavizo.app.audit.data.repository.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.game.AuditServerListVo;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

public class AuditServerRepository extends AuditRepository {


    public void getServerList(int game_id, String dt, int page, int page_count, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "serverlist");
        params.put("dt", dt);
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(page_count));
        // The game_id argument is sent under the key game_type, not gameid as the question
        // requests use.
        params.put("game_type",String.valueOf(game_id));

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                // The reply is parsed before the listener check, so parsing runs even when no
                // listener is given.
                AuditServerListVo vo = new Gson().fromJson(jsonResult,new TypeToken<AuditServerListVo>(){}.getType());
                if (listener != null) {
                    listener.onSuccess(vo);
                }
            }
        });
    }
}
