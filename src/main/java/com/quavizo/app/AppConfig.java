package com.quavizo.app;

/**
 * App-wide settings. Defaults are the plain (non-audit, sale) market; the init config and the audit
 * screens change them at run time.
 */
public class AppConfig {
    /** Audit (review) mode: the audit screens are shown instead of the market. */
    public static boolean isAuditMode;
    /** Rent (lease) mode: accounts are rented, prices shown per hour. */
    public static boolean isRentMode;
    /** Whether hourly rent prices (need_rmb times rmbPerHourRate) are shown. */
    public static boolean rmbPricing;
    public static boolean showPricePerHour;
    public static float rmbPerHourRate = 1f;
    /** Rate sent with game requests while rateEnabled is set. */
    public static boolean rateEnabled;
    public static float rate = 1f;

    public static boolean isMarket2024;
    public static boolean isMixedServer;
    public static boolean isSdkMode;
    public static boolean isAltVersion;
    public static boolean noDiscount;
    public static boolean skipNoDiscountParam;

    public static boolean hideFigurePush;
    public static boolean hideGameBrief;
    public static boolean hideGameLabels;
    public static boolean hidePromotions;
    public static boolean hideSubName;
    public static boolean hideTransactionScreening;
    public static boolean suffixInvisible;
    public static boolean useAltTradeTitles;

    public static boolean isNameMasked;
    public static boolean isNameHidden;
    public static boolean maskNames;
    public static boolean decodeGameNames;
    public static boolean isGameNameConverted;
    public static boolean isGameNameConvertedAlt;

    public static int commentMode;
    public static int commentType;
    public static int realNameMode;
    public static int transMode;
    public static int userPageStyle;

    public static String tipsText;
    public static String downloadUrl;
    public static String downloadImageUrl;

    public static boolean inAopMain;
    public static boolean aopFlagSet;

    /** The launcher app that installed games are opened through. */
    public static LauncherAppInfo launcherAppInfo;
    public static long lastLaunchTime;
    public static int lastLaunchGameId;

    public static class LauncherAppInfo {
        public String package_name;
    }
}
