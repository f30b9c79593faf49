package config;

/** What the game detail and user screens allow. */
public class AuditConfig {
    public static final boolean ALLOW_COMMENT = true;
    public static final boolean ALLOW_DOWNLOAD = true;
    public static final boolean ALLOW_TRADING = true;
    public static final boolean ALLOW_ACCOUNT = true;
    /** The like entry of the user screen opens the claimed or rented account list. */
    public static boolean claimEnabled = false;
    public static boolean showDownloadLink = true;
}
