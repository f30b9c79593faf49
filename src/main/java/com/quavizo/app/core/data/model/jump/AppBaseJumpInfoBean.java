/*
 * Describes a jump target as a page type string plus a ParamBean of optional parameters. Both
 * classes implement Serializable, so instances can be written with Java serialization.
 */
package com.quavizo.app.core.data.model.jump;

import java.io.Serializable;

public class AppBaseJumpInfoBean implements Serializable {
    private String page_type;
    private ParamBean param;

    public String getPage_type() {
        return page_type;
    }

    public ParamBean getParam() {
        return param;
    }

    /**
     * Leaves page_type and param null. It is declared because declaring any other constructor
     * removes the implicit no-argument one.
     */
    public AppBaseJumpInfoBean() {
    }

    public AppBaseJumpInfoBean(String page_type, ParamBean param) {
        this.page_type = page_type;
        this.param = param;
    }

    /**
     * Converts the numeric page type to decimal text, so 3 is stored as "3" and int and String
     * callers end up in the same field.
     */
    public AppBaseJumpInfoBean(int page_type, ParamBean param) {
        this(String.valueOf(page_type), param);
    }

    /**
     * Holds the parameters any jump may need. Unset int fields stay 0 and String fields stay null,
     * so a 0 id cannot be told apart from an absent one.
     */
    public static class ParamBean implements Serializable {
        private int game_list_id;
        private String target_url;
        private int game_type;
        private int gameid;
        private int newsid;
        private int cid;
        private int card_type;
        private String card_name;
        private int amount;

        public int getGame_list_id() {
            return game_list_id;
        }

        /**
         * Only game_list_id, target_url, game_type, gameid and newsid have setters. cid,
         * card_type, card_name and amount cannot be set through this class's methods.
         */
        public void setGame_list_id(int game_list_id) {
            this.game_list_id = game_list_id;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public int getNewsid() {
            return newsid;
        }

        public void setNewsid(int newsid) {
            this.newsid = newsid;
        }

        public int getCid() {
            return cid;
        }

        public int getCard_type() {
            return card_type;
        }

        public String getCard_name() {
            return card_name;
        }

        public int getAmount() {
            return amount;
        }
    }
}
