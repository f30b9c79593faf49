/*
 * Friend list reply: BaseVo's fields plus entries with ranking, uid, icon, nickname and an int
 * is_friend flag. isFriend is true only when is_friend is exactly 1, so 0, 2 or any other value
 * reads as not a friend. setIs_friend and setRanking are the only ways to change an entry in
 * place.
 */
package com.quavizo.app.audit2.data.friend;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditFriendListVo extends BaseVo {
    private List<AuditFriendListVo.DataBean> data;

    public List<AuditFriendListVo.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int ranking;
        private int uid;
        private String user_icon;
        private String user_nickname;
        private int is_friend;

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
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

        public boolean isFriend() {
            return is_friend == 1;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
        }
    }
}
