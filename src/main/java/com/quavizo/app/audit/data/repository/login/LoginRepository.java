/*
 * Sends login and registration requests and, after a successful login-type reply, starts a
 * follow-up user-info fetch. Each public method builds a TreeMap of parameters with an api key
 * naming the endpoint and passes it to the inherited submitParams with an AuditResponseCallback.
 * Four of the callbacks parse the reply as LhhUserInfoVo, pass it to the listener, then call
 * handleUserInfo. handleUserInfo pulls uid, username and token from the data and calls getUserInfo
 * with a null listener. resetPassword instead parses into BaseVo through BaseVoType and makes no
 * follow-up call.
 */
package com.quavizo.app.audit.data.repository.login;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.data.repository.AuditRepository;
import com.quavizo.app.audit.data.repository.AuditResponseCallback;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.Map;
import java.util.TreeMap;

import listener.OnNetWorkListener;

/**
 * @Description : 用户模块
 */
public class LoginRepository extends AuditRepository {

    /**
     * Acts only when the reply is non-null, reports an OK state and has a data block; otherwise it
     * does nothing, so a failed login triggers no follow-up request.
     */
    public void handleUserInfo(LhhUserInfoVo vo) {
        if (vo != null && vo.isStateOK() && vo.getData() != null) {
            LhhUserInfoVo.DataBean userInfoData = vo.getData();
            //获取用户信息
            int uid = userInfoData.getUid();
            String username = userInfoData.getUsername();
            String token = userInfoData.getToken();
            // getUserInfo is given a null listener; the caller's listener is not passed on to it.
            getUserInfo(uid, token, username, null);
        }
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     * @param listener 网络请求监听
     */
    public void login(String username, String password, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "login");
        params.put("username", username);
        params.put("password", password);
        // v2 is sent as the fixed string "1" on every login request.
        params.put("v2", "1");

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<LhhUserInfoVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                    // The listener is told first, before handleUserInfo issues any user-info
                    // request. The cast holds because the TypeToken above makes Gson build an
                    // LhhUserInfoVo. An empty reply makes fromJson return null, which
                    // handleUserInfo ignores.
                    handleUserInfo((LhhUserInfoVo) baseVo);
                }
            }
        });
    }


    /**
     * 自动登录
     */
    public void autoLogin(int uid, String username, String auth, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "auto_login");
        // uid is sent as its decimal string, for example 1024 becomes "1024", and auth is sent in
        // place of a password.
        params.put("uid", String.valueOf(uid));
        params.put("username", username);
        params.put("auth", auth);

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<LhhUserInfoVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                    handleUserInfo((LhhUserInfoVo) baseVo);
                }
            }
        });
    }

    /**
     * 手机号码注册并登录
     *
     * @param mobile   手机号码
     * @param code     验证码
     * @param password 密码
     * @param listener 网络请求监听
     */
    public void mobileRegister(String mobile, String code, String password, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "mobile_register");
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<LhhUserInfoVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                    handleUserInfo((LhhUserInfoVo) baseVo);
                }
            }
        });
    }

    /**
     * 重置密码
     *
     * @param mobile   手机号码
     * @param code     验证码
     * @param newpwd 新密码
     */
    public void resetPassword(String mobile,String code, String newpwd, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_pwd");
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("newpwd", newpwd);
        // newpwd and password both carry the new password, matching
        // AccountRepository.resetMobilePassword on the same get_pwd endpoint.
        params.put("password", newpwd);

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    // Only a plain BaseVo is parsed here, so no user-info follow-up follows a
                    // reset.
                    BaseVo baseVo = new Gson().fromJson(jsonData, new BaseVoType().getType());
                    listener.onSuccess(baseVo);
                }
            }
        });
    }


    /**
     * 用户注册并登录
     *
     * @param username 用户名
     * @param password 密码
     * @param listener 网络请求监听
     */
    public void register(String username, String password, OnNetWorkListener listener) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "account_register");
        params.put("username", username);
        params.put("password", password);
        // repassword repeats password, so the confirmation field always matches.
        params.put("repassword", password);

        submitParams(params, listener, new AuditResponseCallback() {
            @Override
            protected void onResponse(String jsonData) {
                if (listener != null) {
                    BaseVo baseVo = new Gson().fromJson(jsonData, new TypeToken<LhhUserInfoVo>() {
                    }.getType());
                    listener.onSuccess(baseVo);
                    // As with login, a successful registration goes straight on to the user-info
                    // fetch.
                    handleUserInfo((LhhUserInfoVo) baseVo);
                }
            }
        });
    }
}
