/*
 * Only holds DataBean, one comment entry: an int cid, the comment text, a game's icon and name,
 * and release_time. release_time is kept as the server's text rather than a number.
 */
package com.quavizo.app.core.data.model.community.comment;

public class CommentInfoVo {
    public static class DataBean {
        /**
         * An int; where AppJumpHelper opens a comment it passes the param's cid as text through
         * String.valueOf.
         */
        private int cid;
        private String content;
        private String gameicon;
        private String gamename;
        private String release_time;

        public int getCid() {
            return cid;
        }

        public String getContent() {
            return content;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public String getRelease_time() {
            return release_time;
        }
    }
}
