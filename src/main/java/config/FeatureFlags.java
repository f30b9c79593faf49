package config;

/** Build-time switches of the screens. */
public class FeatureFlags {
    /** Game icons from the bundled game_ic_* resources chosen by game id instead of the server's url. */
    public static boolean useLocalGameIcon = false;
    /** The no-tip set of bundled icons. */
    public static boolean useNoTipIcon = false;
    public static boolean auditEnabled = false;
    public static boolean isAuditMode = false;
    public static boolean isReviewMode = false;
    public static boolean aopFlag = false;
    public static boolean isCheckedYueBan = false;
    public static boolean hideDiscount = false;
    public static boolean hideGameMedia = false;
    public static boolean hideGiftPack = false;
    public static boolean hideVoucher = false;
    public static boolean hideMoreButton = false;
    public static boolean suffixHidden = false;
    public static boolean showSummaryOnly = false;
    public static boolean showDiscountText = false;
    public static boolean showZeroDiscount = false;
    public static boolean HALF_PRICE_LEASE = false;
    public static boolean highTipPrices = false;
    public static boolean showPrivacyPolicy = true;
}
