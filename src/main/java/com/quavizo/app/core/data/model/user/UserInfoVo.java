/*
 * Declares only a nested DataBean of user account fields, read through getters; the outer class
 * has no fields. uid is the only int field and defaults to 0, while every other field is a string
 * that is null when unset.
 */
package com.quavizo.app.core.data.model.user;

public class UserInfoVo {
    public static class DataBean {
        private String adult;
        private String id_card;
        private String integral;
        /**
         * nickname and user_nickname are separate fields with separate getters; nothing here fills
         * one from the other.
         */
        private String nickname;
        private String real_name;
        private String token;
        private int uid;
        private String user_icon;
        private String username;
        private String user_nickname;

        public String getAdult() {
            return adult;
        }

        public String getId_card() {
            return id_card;
        }

        public String getIntegral() {
            return integral;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReal_name() {
            return real_name;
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

        public String getUsername() {
            return username;
        }

        public String getUser_nickname() {
            return user_nickname;
        }
    }
}
