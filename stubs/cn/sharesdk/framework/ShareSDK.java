package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for ShareSDK's entry (cn.sharesdk, no served version): the platforms by name. Their
 * third-party sign-in is not rebuilt (see Platform); sharing goes through OnekeyShare.
 */
public class ShareSDK {

    private static final Map<String, Platform> sPlatforms = new HashMap<>();

    public static synchronized void initSDK(Context context) {
    }

    public static synchronized void stopSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            sPlatforms.put(name, platform);
        }
        return platform;
    }
}
