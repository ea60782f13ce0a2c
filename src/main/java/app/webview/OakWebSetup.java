package app.webview;

import com.duowan.auk.ArkValue;
import com.dallevex.hybrid.webview.core.OAKWebConfig;
import com.dallevex.hybrid.webview.core.OAKWebSdk;

/**
 * Registers the web pages of the video-edit SDK with the web SDK, once per process (VideoEditSdk's
 * environment setup runs on each SDK start).
 */
public class OakWebSetup {
    public static final String BUSI_TYPE = "oak";

    private static boolean sSetup = false;

    public static synchronized void setup() {
        if (sSetup) {
            return;
        }
        OAKWebSdk.setup(ArkValue.gContext, OAKWebConfig.newBuilder(BUSI_TYPE).build());
        sSetup = true;
    }
}
