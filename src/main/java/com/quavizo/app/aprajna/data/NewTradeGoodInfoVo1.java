/*
 * One trade good listing: int gameid and gid, price and title, server info, the xhPayGameTotal
 * string, and a list of PicBean picture paths.
 */
package com.quavizo.app.aprajna.data;

import java.util.List;

public class NewTradeGoodInfoVo1 {
    private int gameid;
    private int gid;
    /**
     * Price and title are kept as text, unlike the int ids.
     */
    private String goodsPrice;
    private String goodsTitle;
    private List<PicBean> pic;
    private String serverInfo;
    private String xhPayGameTotal;

    public int getGameid() {
        return gameid;
    }

    public int getGid() {
        return gid;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public String getServerInfo() {
        return serverInfo;
    }

    public String getXhPayGameTotal() {
        return xhPayGameTotal;
    }

    /**
     * Wraps one picture path; pic holds these in the order the reply gives them.
     */
    public static class PicBean {
        private String picPath;

        public String getPicPath() {
            return picPath;
        }
    }
}
