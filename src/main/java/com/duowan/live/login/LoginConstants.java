package com.duowan.live.login;

/**
 * Addresses that the login screens link to.
 */
public class LoginConstants {

    /** The privacy policy page (the same page the start-live rules link to). */
    public static final String PRIVACY_POLICY_URL = "https://terms.example/13583/mobile/index.html";

    /** The app's privacy agreement that the login agreement lists. */
    public static final String URL_APP_PRIVACY_AGREEMENT = PRIVACY_POLICY_URL;
}
