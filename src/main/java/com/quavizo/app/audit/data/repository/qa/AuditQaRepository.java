/*
 * Builds question-and-answer requests for a game and turns each JSON reply into a value object for
 * the caller's listener. Every public method fills a sorted TreeMap with an api name plus its
 * arguments. It then hands the map to the inherited submitParams together with the listener and an
 * AuditResponseCallback. That callback's onResponse parses the raw JSON with Gson before calling
 * listener.onSuccess. No state is kept between calls: each request stands alone, and results
 * arrive through the callback rather than as return values.
 */
package com.quavizo.app.audit.data.repository.qa;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;
import log.Logger;

public class AuditQaRepository extends AuditRepository {

    /**
     * 问题详情列表
     * @param id    问题id
     * @param page  页码
     * @param pageCount 单页数量
     */
    public void getQuestionDetail(String id,int page,int pageCount, OnNetWorkListener listener) {
        // TreeMap keeps keys in natural string order, so submitParams sees api, page, pagecount,
        // qid, user_show alphabetically whatever order they are put in.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_question_info");
        params.put("qid", id);
        params.put("page",String.valueOf(page));
        params.put("pagecount",String.valueOf(pageCount));
        // user_show=1 is the only difference from getQuestionDetailWithLog, which sends the same
        // comment_question_info request without it.
        params.put("user_show","1");
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                if (listener != null) {
                    // Parsing happens only when a listener is present, so with a null listener the
                    // reply is dropped unparsed.
                    AuditQADetailInfoVo vo = new Gson().fromJson(jsonResult, new TypeToken<AuditQADetailInfoVo>(){}.getType());
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * Sends exactly the same parameters as getGameQaInfoList (comment_game_question_list with
     * answer_list=1); the two differ only in the debug log prefix.
     */
    public void getGameQuestionList(int game_id, int page,int pageCount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_game_question_list");
        params.put("gameid",String.valueOf(game_id));
        params.put("answer_list","1");
        params.put("page",String.valueOf(page));
        params.put("pagecount",String.valueOf(pageCount));
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                Logger.d("api&getMoreQuestionList = " + jsonResult);
                if (listener != null) {
                    AuditQAInfoVo vo = new Gson().fromJson(jsonResult, new TypeToken<AuditQAInfoVo>(){}.getType());
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * Same request as getQuestionDetail minus the user_show flag, and it logs the raw reply before
     * parsing.
     */
    public void getQuestionDetailWithLog(String id,int page,int pageCount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_question_info");
        params.put("qid", id);
        params.put("page",String.valueOf(page));
        params.put("pagecount",String.valueOf(pageCount));
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                Logger.d("comment_question_info:" + jsonResult);
                if (listener != null) {
                    AuditQADetailInfoVo vo = new Gson().fromJson(jsonResult, new TypeToken<AuditQADetailInfoVo>(){}.getType());
                    listener.onSuccess(vo);
                }
            }
        });
    }


    public void getGameQaInfoList(int game_id, int page, int pageCount, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_game_question_list");
        params.put("gameid", String.valueOf(game_id));
        params.put("answer_list", "1");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                Logger.d("api&getQAInfoData = " + jsonResult);
                if (listener != null) {
                    AuditQAInfoVo vo = new Gson().fromJson(jsonResult, new TypeToken<AuditQAInfoVo>() {
                    }.getType());
                    listener.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 问题提交
     * @param game_id
     * @param str_content
     * @param onNetWorkListener
     */
    public void addQuestion(int game_id,String str_content,OnNetWorkListener onNetWorkListener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_question_add");
        params.put("gameid", String.valueOf(game_id));
        // The content is Base64-encoded from its bytes in the platform default charset; a null
        // str_content throws here, before any request is submitted.
        params.put("content",encoding.Base64Util.encode(str_content.getBytes()));
        submitParams(params, onNetWorkListener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonResult) {
                if (onNetWorkListener != null) {
                    // The reply is read only as a BaseVo, so the caller receives the generic
                    // response model rather than a question-specific type.
                    BaseVo vo = new Gson().fromJson(jsonResult, new TypeToken<BaseVo>(){}.getType());
                    onNetWorkListener.onSuccess(vo);
                }
            }
        });
    }
}
