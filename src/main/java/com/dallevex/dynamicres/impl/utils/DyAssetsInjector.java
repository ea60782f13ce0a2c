/*
 * Adds extra asset paths to the application's AssetManager and to the AssetManagers of live
 * Activities by invoking addAssetPath through reflection. init must succeed first: it resolves the
 * reflective handles, registers a lifecycle callback and sets isInited, which
 * injectAssetsFilePathByList checks before doing anything. Each path passed in joins
 * sCachedInjectedAssetPathList once, and every cached path is then injected into the main and
 * Activity AssetManagers. Activities created later get the whole cached list replayed from
 * onActivityCreated. sHasInjectedAssetManagerList keys AssetManagers by their toString text so
 * that replay skips ones already handled.
 */
package com.dallevex.dynamicres.impl.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.webkit.WebView;

import com.dallevex.dynamicres.impl.hyex.ArrayEx;
import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.dynamicres.impl.hyex.MapEx;
import com.dallevex.mtp.api.MTPApi;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 通过反射调用 addAssetPath，向应用及各 Activity 的 AssetManager 注入资源路径
 */
public class DyAssetsInjector {
    private static final String TAG = "DyAssetsInjector";

    /**
     * 已经注入过的 AssetManager
     */
    private static final List<String> sHasInjectedAssetManagerList = new CopyOnWriteArrayList<>();
    /**
     * 缓存的需要注入的 resource 文件list
     */
    private static final List<String> sCachedInjectedAssetPathList = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the unsynchronized check in injectAssetsFilePathByList sees the value written
     * inside the synchronized init.
     */
    private static volatile boolean isInited = false;
    private static Application sApplication;
    private static AssetManager sAssetManager;
    /**
     * Resolved once from the application's AssetManager and then invoked on every AssetManager. A
     * returned int above zero counts as success in injectAssetManager.
     */
    private static Method addAssetPathMethod;
    private static Method resourcesManagerGetInstance;
    /**
     * Only one of fMActiveResources and resourceReferences is set by init, depending on which
     * field ResourcesManager declares. injectCacheResourcesAssetManager tries the first and falls
     * back to the second.
     */
    private static Field fMActiveResources;
    private static Field resourceReferences;
    /**
     * Set in init before initWebView, because getActivities reads mActivities from this object.
     */
    private static Object currentActivityThread;

    /**
     * Called from onActivityCreated. It replays the cached path list into the new Activity's
     * AssetManager and then into the application's. Each manager is skipped if its text is already
     * recorded as injected.
     */
    private static void forceReplaceAssetManager(Activity mActivity) {
        if (mActivity != null && mActivity.getAssets() != null) {
            MTPApi.LOGGER.info(TAG, "forceReplaceAssetManager mActivity:%s", mActivity.getClass().getSimpleName());
            injectIfNotHasInjected(mActivity.getAssets());
        }

        if (sApplication != null && sApplication.getAssets() != null) {
            MTPApi.LOGGER.info(TAG, "forceReplaceAssetManager sApplication");
            injectIfNotHasInjected(sApplication.getAssets());
        }
    }


    /**
     * Reads the ActivityThread's mActivities map and returns the activity held by each record.
     * Both HashMap and ArrayMap are handled, and any other map type yields an empty list. When
     * hasParse is true, records whose paused field is true are skipped. A reflective failure is
     * logged, and the Activities collected before it are returned.
     */
    private static List<Activity> getActivities(Context packageContext, boolean hasParse) {
        List<Activity> list = new ArrayList<Activity>();
        try {
            Class<?> activityThreadClass = Class
                    .forName("android.app.ActivityThread");
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object activities = mActivitiesField.get(currentActivityThread);
            Collection<?> rs = null;
            if (activities instanceof HashMap) {
                rs = MapEx.values((HashMap) activities);
            } else if (activities instanceof ArrayMap) {
                rs = MapEx.values((ArrayMap) activities);
            } else {
                return list;
            }
            for (Object record : rs) {
                Class<?> activityRecordClass = record.getClass();
                if (hasParse) {
                    Field pausedField = activityRecordClass
                            .getDeclaredField("paused");
                    pausedField.setAccessible(true);

                    if (pausedField.getBoolean(record)) {
                        continue;
                    }
                }

                Field activityField = activityRecordClass
                        .getDeclaredField("activity");
                activityField.setAccessible(true);
                // Records whose activity field is null are left out of the list.
                Activity activity = (Activity) activityField.get(record);
                if (null != activity) {
                    ListEx.add(list, activity);
                }
            }

        } catch (Throwable e) {
            MTPApi.LOGGER.info(TAG, "Error retrieving activities" + e);
        }
        return list;
    }

    /**
     * 初始化注入器
     */
    public static synchronized void init(Application app) {
        // After one success, repeated calls return at once. A failure leaves isInited false, so a
        // later call retries the whole setup, and a null app does nothing.
        if (isInited) {
            return;
        }

        if (app != null) {
            sApplication = app;
            try {
                registerActivityLifecycleCallbacks(app);

                sAssetManager = sApplication.getAssets();
                // Looked up on the application's AssetManager instance and reused for Activity and
                // cached AssetManagers, which share the AssetManager class.
                addAssetPathMethod = ReflectUtil.findMethod(sAssetManager, "addAssetPath", String.class);
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");

                currentActivityThread = ReflectUtil.getActivityThread(sApplication, activityThreadClass);
                initWebView(app);

                Resources resources = sApplication.getResources();
                Class<?> resourcesManagerClass = Class.forName("android.app.ResourcesManager");
                resourcesManagerGetInstance = ReflectUtil.findMethod(resourcesManagerClass, "getInstance");
                // If looking up mActiveResources throws, mResourceReferences is used instead.
                // fMActiveResources then stays null, and later reads of it throw into the fallback
                // branch.
                try {
                    fMActiveResources = ReflectUtil.findField(resourcesManagerClass, "mActiveResources");
                } catch (Throwable ignore) {
                    // 没有 mActiveResources 时改用 mResourceReferences
                    resourceReferences = ReflectUtil.findField(resourcesManagerClass, "mResourceReferences");
                }
                isInited = true;
            } catch (Throwable e) {
                isInited = false;
                MTPApi.LOGGER.error(TAG, "init error!! e:", e);
            }
        }
    }

    /**
     * Copies the Configuration of every live Activity, paused ones included, and of the
     * application before constructing a WebView. It then writes those copies back with
     * updateConfiguration. Whatever WebView construction changed in those Configurations is
     * therefore overwritten with the values taken before it.
     */
    private static void initWebView(Application context) {
        Map<Activity, Configuration> activities = new HashMap<>();
        List<Activity> _activities = getActivities(context, false);
        for (Activity activity : _activities) {
            MapEx.put(activities, activity, new Configuration(activity.getResources().getConfiguration()));
            MTPApi.LOGGER.info(TAG, "save conf of Activity: " + activity.getLocalClassName());
        }
        // new Configuration(...) takes a copy, so later changes to the live object do not alter
        // the saved values.
        Configuration myAppConf = new Configuration(context.getResources().getConfiguration());
        // load web res
        WebView webView = new WebView(context);
        MTPApi.LOGGER.info(TAG, "init web view");
        for (Iterator<Map.Entry<Activity, Configuration>> it =
             MapEx.entrySet(activities).iterator(); it.hasNext(); ) {
            Map.Entry<Activity, Configuration> entry = it
                    .next();
            Activity activity = entry.getKey();
            Configuration activityConf = entry.getValue();
            activity.getResources().updateConfiguration(activityConf, null);
            MTPApi.LOGGER.info(TAG, "updateConfiguration after init webview, Activity: " + activity.getLocalClassName());
        }
        context.getResources().updateConfiguration(myAppConf, null);
    }

    // 注入 Assets
    private static boolean injectActivitiesAssetManager(final String injectPath) {
        // Injects one path into each live Activity's AssetManager. result turns false if any
        // single injection fails, but the loop still visits the rest. A manager is recorded as
        // injected only after success. An exception outside injectAssetManager is logged and ends
        // the loop, returning the result so far.
        boolean result = true;
        try {
            List<Activity> activities = getActivities(sApplication, false);
            if (activities != null) {
                for (Activity activity : activities) {
                    Resources activityResources = activity.getResources();
                    AssetManager assetManager = activity.getResources().getAssets();
                    boolean injectRes = injectAssetManager(assetManager, injectPath);
                    if (!injectRes) {
                        result = false;
                    } else if (!ListEx.contains(sHasInjectedAssetManagerList, assetManager.toString())) {
                        //已经注入的AssetManager
                        ListEx.add(sHasInjectedAssetManagerList, assetManager.toString());
                    }
                    MTPApi.LOGGER.info(TAG, "2222 injectActivitiesAssetManager assetManager :%s | resources:%s | activity:%s | injectres：%s", activityResources.getAssets(), activityResources, activity.getClass().getSimpleName(), injectRes);
                }
            }
        } catch (Throwable ignore) {
            MTPApi.LOGGER.error(TAG, "injectActivitiesAssetManager", ignore);
        }

        return result;
    }

    /**
     * 向AssetManager注人一份文件的Assets资源
     */
    private static boolean injectAssetManager(final AssetManager tmpAssetManager, final String injectPath) {
        // Returns true only when addAssetPath returned a positive value. A null manager, an invoke
        // exception or a zero result all give false.
        boolean injectResult = false;
        if (tmpAssetManager == null) {
            return false;
        }
        try {
            // A one-element array lets the anonymous Runnable hand the result back. It stays 0
            // when invoke throws, which reads as failure.
            final int[] injectRes = new int[1];
            // Below API 26, a call from a background thread is posted to the main looper and the
            // caller blocks on the latch until it has run. The finally block counts down even when
            // invoke throws, so the wait always ends once the task runs.
            if (Build.VERSION.SDK_INT < 26 && Looper.myLooper() != Looper.getMainLooper()) {
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ArrayEx.set(injectRes, 0, (Integer) addAssetPathMethod.invoke(tmpAssetManager, injectPath));
                        } catch (Exception e) {
                            MTPApi.LOGGER.error(TAG, "injectAssetManager", e);
                        } finally {
                            countDownLatch.countDown();
                        }
                    }
                });
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, and the result then reflects whatever
                    // injectRes holds at that moment, usually 0.
                    MTPApi.LOGGER.warn(TAG, "injectAssetManager, await E:" + e, e);
                }
            } else {
                try {
                    ArrayEx.set(injectRes, 0, (Integer) addAssetPathMethod.invoke(tmpAssetManager, injectPath));
                } catch (Exception e) {
                    MTPApi.LOGGER.error(TAG, "injectAssetManager", e);
                }
            }
            // For example, an invoke returning 3 gives true, while one returning 0 or throwing
            // leaves 0 and gives false.
            injectResult = ArrayEx.get(injectRes, 0, 0) > 0;
            MTPApi.LOGGER.info(TAG, "injectAssetManager tmpAssetManager:%s | injectPath:%s | injectRes:%s", tmpAssetManager, injectPath, injectRes);
        } catch (Throwable throwable) {
            MTPApi.LOGGER.error(TAG, "injectAssetManager tmpAssetManager: " + tmpAssetManager + "injectPath: " + injectPath, throwable);
        }
        return injectResult;
    }

    /**
     * 依次向AssetManager注入缓存的资源路径
     */
    private static boolean injectAssetsByCachePathList(AssetManager tmpAssetManager) {
        // Replays every cached path into one AssetManager and keeps going after a failure. It
        // returns false if any path failed. injectIfNotHasInjected then leaves the manager
        // unrecorded, so the next call retries all paths.
        boolean allInject = true;
        for (String filePath : sCachedInjectedAssetPathList) {
            try {
                MTPApi.LOGGER.info(TAG, "prepare to inject filePath:%s", filePath);
                boolean injectNewResult = injectAssetManager(tmpAssetManager, filePath);
                MTPApi.LOGGER.info(TAG, "injectAssetsByCachePathList injectNewResult = %s ", injectNewResult);
                if (!injectNewResult) {
                    allInject = false;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                MTPApi.LOGGER.error(TAG, "injectAssetsByCachePathList error = " + e.getMessage(), e);
            }
        }
        return allInject;
    }

    /**
     * 依次注入
     */
    public static boolean injectAssetsFilePathByList(final List<String> mInjectionPathList) {
        // Needs a successful init and a non-empty list, else returns false. The main AssetManager
        // is re-read from the application on each call.
        if (ListEx.empty(mInjectionPathList) || !isInited) {
            MTPApi.LOGGER.error(TAG, "injectAssetsFilePathByList invalid mInjectFilePathList!!! isInited:%s", isInited);
            return false;
        }
        sAssetManager = sApplication.getAssets();
        MTPApi.LOGGER.info(TAG, "injectAssetsFilePathByList mInjectFilePathList = %s | sMainAssetManager:%s", mInjectionPathList, sAssetManager);
        boolean injectMainNewResult = true;
        boolean injectActivitiesNewResult = true;

        long nowTime = System.currentTimeMillis();
        // New paths are merged into the cache without duplicates. Every cached path, not only the
        // new ones, is injected again below: with cache [a], a call with [a, b] leaves [a, b] and
        // injects both.
        for (String injectFilePath : mInjectionPathList) {
            if (!ListEx.contains(sCachedInjectedAssetPathList, injectFilePath)) {
                ListEx.add(sCachedInjectedAssetPathList, injectFilePath);
            }
        }
        for (String filePath : sCachedInjectedAssetPathList) {
            try {
                MTPApi.LOGGER.info(TAG, "prepare to inject filePath:%s", filePath);
                // injectMainAssetManager is called before the && tests the earlier result, so one
                // failed path does not stop later paths from being injected. The method returns
                // the AND over all paths for the main manager. The Activity result is only logged.
                injectMainNewResult = injectMainAssetManager(filePath) && injectMainNewResult;
                injectActivitiesNewResult = injectActivitiesAssetManager(filePath);
                MTPApi.LOGGER.info(TAG, "injectAssetsFilePathByList injectMainResult = %s | injectActivitiesResult:%s", injectMainNewResult, injectActivitiesNewResult);
            } catch (Throwable e) {
                MTPApi.LOGGER.error(TAG, "injectAssetsFilePathByList error = " + e.getMessage(), e);
            }
        }
        MTPApi.LOGGER.info(TAG, "injectAssetsFilePathByList costTime:%s", System.currentTimeMillis() - nowTime);
        return injectMainNewResult;
    }

    /**
     * 向 ResourcesManager 缓存的 Resources 注入资源路径
     */
    private static boolean injectCacheResourcesAssetManager(String injectPath) {
        // Gets the ResourcesManager singleton through its static getInstance. It walks the weak
        // references to cached Resources, skipping ones already cleared, and injects the path into
        // each AssetManager. As with Activities, any failure makes the result false and only
        // successes are recorded.
        boolean result = true;
        try {
            Object reso = resourcesManagerGetInstance.invoke(null);  //1. get ResourcesManager
            Collection<WeakReference<Resources>> references;
            try {
                // Reads mActiveResources as an ArrayMap. When that throws, including a null field
                // handle, mResourceReferences is read as a collection of weak references instead.
                references = MapEx.values((ArrayMap) fMActiveResources.get(reso));//2. get mActiveResources
            } catch (Throwable ignore) {
                // 回退到 mResourceReferences
                references = (Collection<WeakReference<Resources>>) resourceReferences.get(reso);
            }

            MTPApi.LOGGER.info(TAG, "references " + references);
            for (WeakReference<Resources> wr : references) {
                Resources resources = wr.get();
                if (resources == null) {
                    continue;
                }
                AssetManager assetManager = resources.getAssets();
                boolean injectRes = injectAssetManager(assetManager, injectPath);
                if (!injectRes) {
                    result = false;
                } else if (!ListEx.contains(sHasInjectedAssetManagerList, assetManager.toString())) {
                    //已经注入的AssetManager
                    ListEx.add(sHasInjectedAssetManagerList, assetManager.toString());
                }
                MTPApi.LOGGER.info(TAG, "3333 injectCacheResourcesAssetManager assetManager :%s | resources:%s | injectRes:%s", assetManager, resources, injectRes);
            }
        } catch (Throwable ignore) {
            MTPApi.LOGGER.error(TAG, "injectCacheResourcesAssetManager", ignore);
        }
        return result;
    }

    /**
     * 如果没有注入对应的AssetsManager 则依次注入
     */
    private static void injectIfNotHasInjected(AssetManager tmpAssetManager) {
        // An AssetManager is recorded only when every cached path succeeded. One that failed any
        // path is retried in full on the next call. Errors, including a null tmpAssetManager, are
        // caught and logged.
        try {
            if (!ListEx.contains(sHasInjectedAssetManagerList, tmpAssetManager.toString())) {
                long nowTime = System.currentTimeMillis();

                MTPApi.LOGGER.info(TAG, "injectIfNotHasInjected tmpAssetManager:%s | sAPPAssetManager:%s | sHasInjectedAssetManagerList:%s", tmpAssetManager, sAssetManager, sHasInjectedAssetManagerList);
                if (injectAssetsByCachePathList(tmpAssetManager)) {
                    ListEx.add(sHasInjectedAssetManagerList, tmpAssetManager.toString());
                }
                long costTime = System.currentTimeMillis() - nowTime;

                MTPApi.LOGGER.info(TAG, "injectIfNotHasInjected costTime:%s", costTime);
            }
        } catch (Throwable e) {
            MTPApi.LOGGER.error(TAG, "injectIfNotHasInjected", e);
        }
    }

    // 注入AssetManager
    private static boolean injectMainAssetManager(String injectPath) {

        // The application's manager is recorded as injected whether or not this injection
        // succeeded. injectIfNotHasInjected will then skip it on later Activity creations.
        boolean result = false;
        try {
            result = injectAssetManager(sAssetManager, injectPath);
            if (!ListEx.contains(sHasInjectedAssetManagerList, sAssetManager.toString())) {
                ListEx.add(sHasInjectedAssetManagerList, sAssetManager.toString());
            }
            MTPApi.LOGGER.info(TAG, "1111 injectMainAssetManager assetManager :%s | resources:%s", sAssetManager, sApplication.getResources());
        } catch (Throwable throwable) {
            MTPApi.LOGGER.error(TAG, "injectMainAssetManager", throwable);
        }
        return result;
    }

    public static boolean isIsInited() {
        return isInited;
    }

    /**
     * 注册Activity 生命周期
     */
    private static void registerActivityLifecycleCallbacks(Application app) {
        // Registers on sApplication, which init sets before calling this. Only onActivityCreated
        // acts, and the other callbacks are empty.
        sApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                DyAssetsInjector.forceReplaceAssetManager(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }
}
