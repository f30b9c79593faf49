package config;

/** Options of the login and register screens. */
public class LoginRegisterOption {
    public static boolean showAgreementLink = true;
}
