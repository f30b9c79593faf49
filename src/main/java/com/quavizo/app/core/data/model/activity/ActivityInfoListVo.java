/*
 * Has no fields of its own. It only holds DataBean, one read-only entry with fabutime, a game
 * name, an icon, a picture, a title and an int type, all filled by parsing.
 */
package com.quavizo.app.core.data.model.activity;

public class ActivityInfoListVo {
    public static class DataBean {
        private String fabutime;
        private String gamename;
        private String icon;
        private String pic;
        private String title;
        private int type;

        public String getFabutime() {
            return fabutime;
        }

        public String getGamename() {
            return gamename;
        }

        public String getIcon() {
            return icon;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
