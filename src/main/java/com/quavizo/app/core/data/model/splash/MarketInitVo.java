/*
 * Carries startup configuration under data: a mode string, home module ids and titles as two
 * arrays, colour strings, several integer mode switches, text, download links and an
 * AppConfig.LauncherAppInfo object. Every value is read through getters only. button_game_color
 * shares its name with the static AppStyleConfigs.BUTTON_GAME_COLOR, but nothing in this class
 * copies one into the other.
 */
package com.quavizo.app.core.data.model.splash;

import com.quavizo.app.AppConfig;
import com.quavizo.app.core.data.model.BaseVo;

public class MarketInitVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mode;
        private int index_model_type;
        /**
         * index_module and index_module_title are separate arrays. Nothing here checks that they
         * have equal length, so index i of one may have no partner in the other.
         */
        private String[] index_module;
        private String[] index_module_title;
        private String nav_color;
        private String button_game_color;
        /**
         * Integer modes default to 0 when absent, so 0 cannot be told apart from a missing value.
         */
        private int trade_mode;
        private int rent_mode;
        private int comment_type;
        private int user_page_style;
        private String tips_text;
        private int real_name_mode;
        private int comment_mode;
        private int sdk_mode;
        private String download_url;
        private String download_image_url;
        private AppConfig.LauncherAppInfo launcher_app_info;

        public String getMode() {
            return mode;
        }

        public int getIndex_model_type() {
            return index_model_type;
        }

        /**
         * Returns the array itself, so any change a caller makes to it is seen by every later
         * reader.
         */
        public String[] getIndex_module() {
            return index_module;
        }

        public String[] getIndex_module_title() {
            return index_module_title;
        }

        public String getNav_color() {
            return nav_color;
        }

        public String getButton_game_color() {
            return button_game_color;
        }

        public int getTrade_mode() {
            return trade_mode;
        }

        public int getRent_mode() {
            return rent_mode;
        }

        public int getComment_type() {
            return comment_type;
        }

        public int getUser_page_style() {
            return user_page_style;
        }

        public String getTips_text() {
            return tips_text;
        }

        public int getReal_name_mode() {
            return real_name_mode;
        }

        public int getComment_mode() {
            return comment_mode;
        }

        public int getSdk_mode() {
            return sdk_mode;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getDownload_image_url() {
            return download_image_url;
        }

        public AppConfig.LauncherAppInfo getLauncher_app_info() {
            return launcher_app_info;
        }
    }
}
