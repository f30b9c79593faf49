/*
 * Sends account-change requests for phone binding, password reset, real-name certification and
 * profile edits, and reports each parsed reply to an OnNetWorkListener. Each method fills a
 * TreeMap of string parameters whose api entry names the server endpoint. It then passes that map
 * with the listener and an AuditResponseCallback to an inherited submit method, and the icon
 * upload also passes a map of files to submitWithPic. Each callback turns the JSON text into a
 * model with Gson and calls onSuccess; only bindMobile parses into BindPhoneTempVo, while the rest
 * use plain BaseVo.
 */
package com.quavizo.app.audit.data.repository.login;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.BindPhoneTempVo;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

/**
 * @Description : 账户信息网络请求
 */
public class AccountRepository extends AuditRepository {

    /**
     * 绑定手机
     */
    public void bindMobile(String mobile, String code, OnNetWorkListener listener) {
        // TreeMap keeps keys in sorted order, so iterating this map yields api, code, mobile, type
        // alphabetically.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "bound_mobile");
        params.put("code", code);
        params.put("mobile", mobile);
        //绑定
        params.put("type", "1");

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    // Only this binding call parses into BindPhoneTempVo; the rebind reply is read
                    // as plain BaseVo.
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<BindPhoneTempVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * 绑定手机之重置密码
     */
    public void resetMobilePassword(String mobile,String code, String newpwd, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_pwd");
        params.put("code", code);
        params.put("mobile", mobile);
        // The new password is sent under both newpwd and password, the same pair
        // LoginRepository.resetPassword sends to get_pwd.
        params.put("newpwd", newpwd);
        params.put("password", newpwd);

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<BaseVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }


    /**
     * 绑定手机
     */
    public void rebindMobile(String mobile, String code, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "bound_mobile");
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("type", "2");

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<BaseVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }


    /**
     * 实名认证
     */
    public void addCertification(String realname, String cardId, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        // Each value goes out twice under different keys: real_name and sfzname carry the name,
        // idcard and sfzid the card number.
        params.put("api", "cert_add");
        params.put("real_name", realname);
        params.put("idcard", cardId);
        params.put("sfzname", realname);
        params.put("sfzid", cardId);
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<BaseVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * 修改用户昵称
     */
    public void modifyNickName(String newName, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_nick_apply");
        params.put("nickname", newName);
        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                // Here the JSON is parsed before the null check, so parsing happens even when no
                // listener is given.
                BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<BaseVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }

    /**
     * 修改用户头像
     */
    public void uploadUserIcon(File iconFile, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "user_icon_apply");
        // Files travel in a separate map keyed by form field name; the icon is sent under
        // upload_user_icon.
        Map<String, File> imgMap = new TreeMap<>();
        imgMap.put("upload_user_icon", iconFile);
        // The callback pattern is unchanged; only the submit method differs, taking the file map
        // alongside the string parameters.
        submitWithPic(params, imgMap, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<BaseVo>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(baseVo);
                }
            }
        });
    }



}
