/*
 * Gson target for the home page response requested by SubAuditRepository.getSubHomePageData with
 * page and pagecount. The wrapper's data object carries two lists, banner and data, that share one
 * item type, so a banner item and a feed item expose the same fields.
 */
package com.quavizo.app.audit.sub.modle;

import com.quavizo.app.AppConfig;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.ClipboardUtils;

import java.util.List;

public class SubHomeData extends BaseVo {

    private Vo data;

    public Vo getData() {
        return data;
    }

    /**
     * Either list is null when its key is absent, so both need a null check before use.
     */
    public static class Vo {

        private List<DataBean> banner;
        private List<DataBean> data;

        public List<DataBean> getBanner() {
            return banner;
        }

        public List<DataBean> getData() {
            return data;
        }
    }

    public static class DataBean {

        private int gameid;
        private String gamename;
        private String pic;
        private String title;
        private String url;
        private int comment_count;
        private int praise_count;

        public int getComment_count() {
            return comment_count;
        }

        public int getGameid() {
            return gameid;
        }

        /**
         * Converted through ClipboardUtils.convertGameName when either AppConfig flag is set, raw
         * otherwise; setGamename stores the raw value, so the conversion is applied again on every
         * read.
         */
        public String getGamename() {
            if (AppConfig.isGameNameConverted) {
                return ClipboardUtils.convertGameName(gamename);
            } else if (AppConfig.isGameNameConvertedAlt) {
                return ClipboardUtils.convertGameName(gamename);
            } else {
                return gamename;
            }
        }

        public String getPic() {
            return pic;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
