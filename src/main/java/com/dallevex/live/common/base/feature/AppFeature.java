/*
 * Every flag is a static final boolean literal, so it is a compile-time constant: code elsewhere
 * that reads it gets its value fixed in when that code is built, and changing a flag only takes
 * effect once the code that uses it is rebuilt.
 */
package com.dallevex.live.common.base.feature;

/**
 * What this build of the app holds. This is the full live-streaming app: its features are on, and
 * the marks of the other variants (game-only, lite, SDK, kiwi, ...) are off.
 */
public class AppFeature {
    /**
     * Marks that are on in this build; a check such as if (liveEnabled) always takes its branch
     * here.
     */
    public static final boolean liveEnabled = true;
    public static final boolean isLiveEnabled = true;
    public static final boolean audienceEnabled = true;
    public static final boolean componentsEnabled = true;
    public static final boolean enableVideoTool = true;
    public static final boolean enableCameraQrScan = true;
    public static final boolean supportAccessibility = true;
    public static final boolean sytaVexEnabled = true;

    /**
     * Marks that are off; code behind if (isLite) or similar never runs in this build, and a
     * negated check always passes.
     */
    public static final boolean isGameApp = false;
    public static final boolean isGameLive = false;
    public static final boolean onlyGame = false;
    public static final boolean isKiwi = false;
    public static final boolean isLite = false;
    public static final boolean isLiveSdk = false;
    public static final boolean isSdkMode = false;
    public static final boolean isShouShou = false;
    public static final boolean isTestEnv = false;
    public static final boolean disableSocialEntries = false;
    public static final boolean basicPropsOnly = false;
    public static final boolean hidePkEntrance = false;
    public static final boolean skipNobleResource = false;
    public static final boolean useAlternatePrivacyPolicy = false;
    public static final boolean delayLoadRes = false;
    public static final boolean multiLiveDialog = false;
    public static final boolean featureD = false;
    public static final boolean featureE = false;
}
