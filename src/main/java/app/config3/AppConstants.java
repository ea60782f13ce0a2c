package app.config3;

/**
 * Fixed addresses of the app's web pages.
 */
public class AppConstants {
    /** The account appeal page; the phone number goes after "?user=". */
    public static final String APPEAL_URL = "https://hd.live.example/h5/appeal/index.html";
}
