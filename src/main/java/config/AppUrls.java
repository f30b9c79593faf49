package config;

/** Agreement pages, served under the app's server base url. */
public class AppUrls {
    public static final String USER_AGREEMENT_URL = ApiConfig.getBaseUrl() + "agreement/user.html";
    public static final String PRIVACY_POLICY_URL = ApiConfig.getBaseUrl() + "agreement/privacy.html";
    public static final String CANCELLATION_AGREEMENT_URL = ApiConfig.getBaseUrl() + "agreement/cancellation.html";

    /** Whether the service screen opens QQ chats; off, so the QQ number is copied instead. */
    public static boolean isQqChatEnabled() {
        return false;
    }
}
