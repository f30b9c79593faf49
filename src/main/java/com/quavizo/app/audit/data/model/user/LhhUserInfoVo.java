/*
 * User info reply: BaseVo's fields plus a DataBean with the account's auth, id card, mobile, real
 * name, token, uid, icon, nicknames and username. AuditRepository.getUserInfo builds it with Gson
 * from the user_info reply. When the reply carries no token, it first writes the request's token
 * into data, then stores the DataBean as the session's user. Only idcard, mobile and real_name
 * have setters, so these are the values that can be changed in place.
 */
package com.quavizo.app.audit.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

public class LhhUserInfoVo extends BaseVo {
    private LhhUserInfoVo.DataBean data;

    public LhhUserInfoVo.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String auth;
        /**
         * idcard and id_card are two separate fields; setIdcard changes only idcard.
         */
        private String idcard;
        private String mobile;
        private String real_name;
        private String token;
        /**
         * uid is an int here, so it is read back exactly as the number the reply held.
         */
        private int uid;
        private String user_icon;
        private String user_nickname;
        private String username;
        // Kept for the user-centre pages, which read the session through UserManager.
        private String nickname;
        private String integral;
        private String id_card;
        private String adult;

        public String getAuth() {
            return auth;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getToken() {
            return token;
        }

        public int getUid() {
            return uid;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUsername() {
            return username;
        }
    }
}
