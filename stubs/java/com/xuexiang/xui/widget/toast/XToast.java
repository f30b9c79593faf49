package com.xuexiang.xui.widget.toast;

/**
 * Stand-in for the XUI library's toast settings (the library is not served by the registries
 * here): only the members the application's start calls.
 */
public class XToast {

    public static class Config {

        private static final Config INSTANCE = new Config();

        private static final int DEFAULT_TEXT_SIZE = 16;

        private int textSize = DEFAULT_TEXT_SIZE;

        public static Config get() {
            return INSTANCE;
        }

        public Config resetDefault() {
            textSize = DEFAULT_TEXT_SIZE;
            return this;
        }

        public Config setTextSize(int sizeInSp) {
            textSize = sizeInSp;
            return this;
        }
    }
}
