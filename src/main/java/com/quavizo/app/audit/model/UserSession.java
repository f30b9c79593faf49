/*
 * Holds the signed-in user's profile in a process-wide singleton and mirrors the login identity to
 * shared preferences. setUserInfo changes the login state: it stores the profile, writes or
 * removes the last-login username, auth and uid, and posts the new profile on the default
 * EventBus. logout goes through setUserInfo and then posts a second event. The recent-username
 * list lives in the same preference file under its own key, newest first, and is reloaded on each
 * call. The profile setters change only the in-memory object and do nothing while logged out.
 */
package com.quavizo.app.audit.model;

import android.text.TextUtils;

import com.quavizo.app.App;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;

import preference.PreferenceList;
import preference.PreferenceStore;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

/**
 * 用户会话单例类
 * 负责管理用户登录信息、用户资料等
 * 线程安全的单例模式实现
 */
public class UserSession {
    
    // 单例实例
    private static volatile UserSession instance;
    
    // 用户信息缓存
    private volatile LhhUserInfoVo.DataBean userInfo;
    
    // 权限缓存
    private String[] permissions;
    
    // 最近用户名列表的最大数量
    private final int maxRecentUsers = 5;

    /**
     * 私有构造函数，防止外部直接实例化
     */
    private UserSession() {
    }

    /**
     * 获取单例实例 - 线程安全双重检查锁定
     * @return UserSession实例
     */
    public static UserSession getInstance() {
        // Double-checked locking. The volatile field makes the fully built instance visible to
        // other threads. The second null check inside the lock stops two threads that both saw
        // null from creating two instances.
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否是当前用户
     * @param uid 用户ID
     * @return 是否是当前用户
     */
    public boolean isLoggedInUser(int uid) {
        // Returns false while logged out, whatever uid is passed.
        return userInfo != null && userInfo.getUid() == uid;
    }

    /**
     * 获取最近登录用户名
     * @return 最近登录的用户名，如果没有则返回空字符串
     */
    public String getLastUsername() {
        PreferenceList mPreferenceList = new PreferenceList(App.getInstance(), "LHH_SP_USER_INFO_MODEL");
        List<String> userNameList = mPreferenceList.get("LHH_KEY_USER_USERNAME");
        if (userNameList != null && userNameList.size() > 0) {
            // Index 0 is the newest name, because addRecentUsername inserts at the front.
            return userNameList.get(0);
        }
        return "";
    }
    
    /**
     * 获取最近用户名列表
     * @return 最近登录的用户名列表
     */
    public List<String> getRecentUsernames() {
        PreferenceList mPreferenceList = new PreferenceList(App.getInstance(), "LHH_SP_USER_INFO_MODEL");
        List<String> userNameList = mPreferenceList.get("LHH_KEY_USER_USERNAME");
        if (userNameList == null) {
            return new LinkedList<>();
        }
        // Caps the result at maxRecentUsers. For example, a stored list of 7 names returns its
        // first 5, which are the newest. subList returns a view backed by the loaded list.
        if (userNameList.size() >= maxRecentUsers) {
            return userNameList.subList(0, maxRecentUsers);
        }
        return userNameList;
    }
    
    /**
     * 获取当前用户ID
     * @return 用户ID，未登录时返回0
     */
    public int getUid() {
        return userInfo == null ? 0 : userInfo.getUid();
    }
    
    /**
     * 获取当前用户信息
     * @return 用户信息对象，未登录时返回null
     */
    public LhhUserInfoVo.DataBean getUserInfo() {
        return userInfo;
    }
    
    /**
     * 检查是否已绑定手机号
     * @return 是否已绑定手机号
     */
    public boolean hasMobile() {
        if (userInfo == null) return false;
        return !TextUtils.isEmpty(userInfo.getMobile());
    }
    
    /**
     * 检查用户是否已登录
     * @return 是否已登录
     */
    public boolean isLoggedIn() {
        return userInfo != null;
    }
    
    /**
     * 检查是否已完成实名认证
     * @return 是否已完成实名认证
     */
    public boolean isRealNameVerified() {
        if (userInfo == null) return false;
        String realName = userInfo.getReal_name();
        String idCard = userInfo.getIdcard();
        // Both the real name and the ID card number must be non-empty; either one alone counts as
        // not verified.
        return !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard);
    }
    
    /**
     * 设置用户信息
     * @param userInfo 用户信息对象
     */
    public void setUserInfo(LhhUserInfoVo.DataBean userInfo) {
        this.userInfo = userInfo;

        PreferenceStore preferenceStore = new PreferenceStore(App.getInstance(), "LHH_SP_USER_INFO_MODEL");

        // A null profile means logout, so the saved login keys are removed instead of written.
        if (userInfo != null) {
            // 登录成功后保存用户信息
            preferenceStore.putString("LHH_KEY_USER_LAST_LOGIN_USERNAME", userInfo.getUsername());
            preferenceStore.putString("LHH_KEY_USER_LAST_LOGIN_AUTH", userInfo.getAuth());
            preferenceStore.putInt("LHH_KEY_USER_LAST_LOGIN_UID", userInfo.getUid());
        } else {
            // 退出登录时清除用户信息
            preferenceStore.remove("LHH_KEY_USER_LAST_LOGIN_USERNAME");
            preferenceStore.remove("LHH_KEY_USER_LAST_LOGIN_AUTH");
            preferenceStore.remove("LHH_KEY_USER_LAST_LOGIN_UID");
        }

        // 发送用户状态变更事件
        EventMessage<LhhUserInfoVo.DataBean> message = new EventMessage<>(30000, userInfo);
        // Posted after the preferences are updated, for both login and logout, carrying the new
        // profile or null.
        EventBus.getDefault().post(message);
    }
    
    /**
     * 清除用户会话（退出登录）
     */
    public void logout() {
        // Going through setUserInfo removes the saved login keys and posts the state-change event
        // before the logout event below, so listeners receive both, in that order.
        setUserInfo(null);

        // 发送退出登录事件
        EventMessage<String> message = new EventMessage<>(30001, "logout");
        EventBus.getDefault().post(message);
    }
    
    /**
     * 添加到最近用户名列表
     * @param username 用户名
     */
    public void addRecentUsername(String username) {
        if (TextUtils.isEmpty(username)) return;
        
        PreferenceList mPreferenceList = new PreferenceList(App.getInstance(), "LHH_SP_USER_INFO_MODEL");
        List<String> userNameList = mPreferenceList.get("LHH_KEY_USER_USERNAME");

        if (userNameList == null) {
            userNameList = new LinkedList<>();
        }

        // 移除重复的用户名
        for (String name : userNameList) {
            // Removing inside the for-each loop works only because the loop breaks right away,
            // before the iterator advances. A repeat login moves the name to the front: [b, a, c]
            // plus a gives [a, b, c].
            if (name.equals(username)) {
                userNameList.remove(name);
                break;
            }
        }
        
        // 将最新的用户名添加到列表开头
        userNameList.add(0, username);
        // The whole list is written back untrimmed; getRecentUsernames applies the cap of five
        // when reading.
        mPreferenceList.put("LHH_KEY_USER_USERNAME", userNameList);
    }

    /**
     * 设置用户手机号
     * @param mobile 手机号
     */
    public void setMobile(String mobile) {
        if (userInfo != null) {
            // Changes only the cached profile; the preference file is left as it is.
            userInfo.setMobile(mobile);
        }
    }
    
    /**
     * 设置用户实名信息
     * @param realName 真实姓名
     * @param idCard 身份证号
     */
    public void setRealNameAndIdcard(String realName, String idCard) {
        if (userInfo != null) {
            userInfo.setReal_name(realName);
            userInfo.setIdcard(idCard);
        }
    }
    
    /**
     * 清除手机号
     */
    public void clearMobile() {
        if (userInfo != null) {
            userInfo.setMobile("");
        }
    }
    
    /**
     * 设置权限信息
     * @param permissions 权限数组
     */
    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }
}
