/*
 * Loads customer-service info through the repository's own call. The question-list, chat-list and
 * send requests are built here as parameter maps and submitted by the private post helper. post
 * adds the api name, hands the map to submitParams and uses Gson to decode the response JSON into
 * the class each caller names, then gives the result to the listener's onSuccess.
 */
package viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.audit.data.repository.kefu.KefuRepository;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.kefu.KefuChatListVo;
import com.quavizo.app.core.data.model.kefu.KefuQuestionListVo;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

public class KefuViewModel extends BaseViewModel<KefuRepository> {

    public KefuViewModel(Application application) {
        super(application);
    }

    public void getKefuInfo(OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getKefuInfoData(listener);
    }

    /** The questions of one question type (api kefu_question_list). */
    public void getKefuQuestionList(int typeId, OnNetWorkListener listener) {
        // A TreeMap keeps the keys sorted, so the api key that post adds also falls in order; this
        // request becomes {api=kefu_question_list, type_id=…}.
        Map<String, String> params = new TreeMap<>();
        params.put("type_id", String.valueOf(typeId));
        post("kefu_question_list", params, KefuQuestionListVo.class, listener);
    }

    /** The signed-in user's chat with customer service, VIP or ordinary (api kefu_chat_list). */
    public void getKefuChatList(boolean isVip, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // VIP is sent as 1 and ordinary as 0; sendKefuChatMessage encodes it the same way.
        params.put("vip", isVip ? "1" : "0");
        post("kefu_chat_list", params, KefuChatListVo.class, listener);
    }

    /** Sends the user's message to customer service (api kefu_chat_send). */
    public void sendKefuChatMessage(boolean isVip, String content, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("vip", isVip ? "1" : "0");
        params.put("content", content);
        post("kefu_chat_send", params, BaseVo.class, listener);
    }

    private void post(String api, Map<String, String> params, Class<? extends BaseVo> type, OnNetWorkListener listener) {
        // Returns before the api key is added, so with no repository nothing is sent and the
        // listener is never called.
        if (mRepository == null) return;
        params.put("api", api);
        mRepository.submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                // Parses the raw JSON into the given type, so a chat-list reply arrives as a
                // KefuChatListVo; a null listener is skipped.
                if (listener != null) listener.onSuccess(new Gson().fromJson(jsonData, type));
            }
        });
    }
}
