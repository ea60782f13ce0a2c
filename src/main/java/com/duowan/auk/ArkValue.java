package com.duowan.auk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.duowan.auk.module.ArkModule;
import com.duowan.auk.module.IAModule;
import com.duowan.auk.util.L;

import org.json.JSONObject;

import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values of the running app that the framework reads everywhere: the application context, the
 * main-thread handler, build flags (debuggable, snapshot), version, channel and screen sides,
 * and the modules started so far.
 */
public class ArkValue {

    private static final String TAG = "ArkValue";

    public static Application gContext;
    public static final Handler gMainHandler = new Handler(Looper.getMainLooper());
    public static boolean gIsSnapshot = false;
    public static String sPackageName = "";
    public static int gLongSide;
    public static int gShortSide;
    /** Extra configuration handed over by the host; null when there is none. */
    public static ArkExtConfig gArkExtConfig;

    private static boolean sDebuggable = false;
    private static boolean sLocalBuild = false;
    private static int sVersionCode;
    private static String sVersionName = "";
    private static String sChannelName = "official";

    private static final Map<Class<?>, Object> sModules = new ConcurrentHashMap<>();

    public static void init(Application application) {
        gContext = application;
        // BaseApp names the same context; its onCreate waits for the privacy agreement, while
        // screens (and Properties' static defaults) read it as soon as they open.
        com.duowan.auk.app.BaseApp.gContext = application;
        sPackageName = application.getPackageName();
        ApplicationInfo info = application.getApplicationInfo();
        sDebuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(sPackageName, 0);
            sVersionCode = packageInfo.versionCode;
            sVersionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (Exception e) {
            L.error(TAG, e);
        }
        gIsSnapshot = sVersionName.toUpperCase().contains("SNAPSHOT");
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        gLongSide = Math.max(dm.widthPixels, dm.heightPixels);
        gShortSide = Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static boolean debuggable() {
        return sDebuggable;
    }

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static boolean isLocalBuilld() {
        return sLocalBuild;
    }

    public static int versionCode() {
        return sVersionCode;
    }

    public static int getVersionCode() {
        return sVersionCode;
    }

    public static String versionName() {
        return sVersionName;
    }

    public static String channelName() {
        return sChannelName;
    }

    public static void setChannelName(String channelName) {
        if (channelName != null && channelName.length() > 0) {
            sChannelName = channelName;
        }
    }

    /**
     * The module of that class: one started before, or else, for a concrete ArkModule class, a new
     * one that is started now and kept, after the modules that its IAModule mark names.
     */
    public static <T> T getModule(Class<T> clazz) {
        return getModule(clazz, null);
    }

    /**
     * As getModule; a module started now gets the arguments before its onStart.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getModule(Class<T> clazz, android.os.Bundle arguments) {
        Object module = sModules.get(clazz);
        if (module != null) {
            return (T) module;
        }
        for (Object started : sModules.values()) {
            if (clazz.isInstance(started)) {
                return (T) started;
            }
        }
        if (!ArkModule.class.isAssignableFrom(clazz) || clazz.isInterface()
                || Modifier.isAbstract(clazz.getModifiers())) {
            return null;
        }
        synchronized (sModules) {
            module = sModules.get(clazz);
            if (module == null) {
                try {
                    IAModule ia = clazz.getAnnotation(IAModule.class);
                    if (ia != null) {
                        for (Class<?> depend : ia.depend()) {
                            getModule(depend);
                        }
                    }
                    ArkModule created = (ArkModule) clazz.newInstance();
                    created.setArguments(arguments);
                    created.onStart();
                    sModules.put(clazz, created);
                    module = created;
                } catch (Exception e) {
                    L.error(TAG, e);
                    return null;
                }
            }
        }
        return (T) module;
    }

    /**
     * The started module of exactly that class, or null; starts none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T findStartedModule(Class<T> clazz) {
        return (T) sModules.get(clazz);
    }

    /**
     * Keeps a started module so that getModule finds it.
     */
    public static void putModule(Object module) {
        if (module != null) {
            sModules.put(module.getClass(), module);
        }
    }

    public static void removeModule(Object module) {
        if (module != null) {
            sModules.remove(module.getClass());
        }
    }

    /**
     * Extra configuration of the host: a JSON object.
     */
    public static class ArkExtConfig {
        private final JSONObject mData;

        public ArkExtConfig(JSONObject data) {
            mData = data == null ? new JSONObject() : data;
        }

        public JSONObject data() {
            return mData;
        }
    }
}
