/*
 * Decides whether features that depend on dynamic resource modules may proceed. There are two
 * one-time set-up paths: init registers handlers for all business ids with their dependencies, and
 * initForSpecial registers a single top module. Each path then replays the onInterceptAsync
 * requests that were queued before it. onInterceptAsync queues a request until its module is
 * registered, then checks the tags and has the module's handler do the check asynchronously. The
 * state and progress setters and the synchronous check look up the handler by tag, and they do
 * nothing, or return false, before either path has run.
 */
package com.dallevex.dynamicres.api;

import android.text.TextUtils;

import com.dallevex.dynamicres.api.callback.InterceptorCallback;
import com.dallevex.dynamicres.api.callback.InterceptorProgressCallback;
import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.dynamicres.impl.intercept.DynamicResHandlerHelper;
import com.dallevex.dynamicres.impl.intercept.DynamicResHandler;
import com.dallevex.mtp.api.MTPApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 拦截机制
 */
public class DynamicResInterceptor {

    /**
     * The arguments of one deferred onInterceptAsync call, kept so they can be replayed unchanged
     * after set-up.
     */
    public static class Need2InterceptBeforeInitInfo {
        public String mInterceptModuleTag;
        public String[] mDepTags;
        public InterceptorCallback mResultCallBack;
        public InterceptorProgressCallback mProgressCallback;

        public Need2InterceptBeforeInitInfo(String interceptModuleTag, String[] depTags, InterceptorCallback resultCallBack, InterceptorProgressCallback progressCallback) {
            mInterceptModuleTag = interceptModuleTag;
            mDepTags = depTags;
            mResultCallBack = resultCallBack;
            mProgressCallback = progressCallback;
        }

        @Override
        public String toString() {
            return "Need2InterceptBeforeInitInfo{" +
                    "mInterceptModuleTag='" + mInterceptModuleTag + '\'' +
                    ", mResultCallBack=" + mResultCallBack +
                    ", mProgressCallback=" + mProgressCallback +
                    ", mDepTags=" + Arrays.toString(mDepTags) +
                    '}';
        }
    }


    private static final String TAG = "DynamicResInterceptor";
    /**
     * Set by init and by initForSpecial respectively; nothing here resets them, so each set-up
     * path runs only once.
     */
    private static volatile boolean isInited = false;
    private static volatile boolean isTopModuleInited = false;
    /**
     * A copy-on-write list lets the replay loops iterate a snapshot while items are added or
     * removed. Locking on it pairs onInterceptAsync's check-and-queue with the replay.
     */
    private static final List<Need2InterceptBeforeInitInfo> mNeed2InterceptBeforeInit = new CopyOnWriteArrayList<>();

    /**
     * 检查模块资源是否已加载成功（无依赖模块）
     */
    public static boolean IsModuleDynamicResLoadedSuccess(String businessID) {
        return IsModuleDynamicResLoadedSuccess(businessID, null);
    }

    /**
     * Synchronized on the class, so concurrent calls cannot both pass the flag check; later calls
     * return at once.
     */
    public synchronized static void init(Map<String, String[]> businessId2DepMap, Map<String, BusinessIdLoadResInfo.AfterLoadAction> businessIdNeed2Action) {
        if (isInited) {
            return;
        }

        MTPApi.LOGGER.info(TAG, "DynamicResInterceptor init businessId2DepMap:%s", businessId2DepMap);

        DynamicResHandlerHelper.registerHandler(businessId2DepMap, businessIdNeed2Action);
        // The flag is set before the replay so that replayed requests for registered modules pass
        // onInterceptAsync's registered check and are not queued again.
        isInited = true;

        // 处理Need2InterceptBeforeInit
        synchronized (mNeed2InterceptBeforeInit) {
            if (!ListEx.empty(mNeed2InterceptBeforeInit)) {
                for (Need2InterceptBeforeInitInfo info : mNeed2InterceptBeforeInit) {
                    if (info == null) {
                        continue;
                    }
                    // Replays on the thread that called init, while it still holds both the class
                    // lock and the queue lock; the queue lock is reentrant, so the nested
                    // onInterceptAsync call can take it again.
                    DynamicResInterceptor.onInterceptAsync(info.mInterceptModuleTag, info.mDepTags, info.mResultCallBack, info.mProgressCallback);
                }
                ListEx.clear(mNeed2InterceptBeforeInit);
            }
        }
    }


    /**
     * Replays only the queued requests whose tag equals the top business id; all other requests
     * stay queued for init.
     */
    public synchronized static void initForSpecial(String businessID, BusinessIdLoadResInfo.AfterLoadAction businessIdNeed2Action) {
        if (isTopModuleInited) {
            return;
        }

        MTPApi.LOGGER.info(TAG, "DynamicResInterceptor initForSpecial topBusinessId:%s", businessID);

        DynamicResHandlerHelper.registerTopHandler(businessID, businessIdNeed2Action);
        isTopModuleInited = true;

        // 处理Need2InterceptBeforeInit
        synchronized (mNeed2InterceptBeforeInit) {
            if (!ListEx.empty(mNeed2InterceptBeforeInit)) {
                // Matches are collected first and removed after the loop, so removal never affects
                // the iteration.
                List<Need2InterceptBeforeInitInfo> removedList = new ArrayList<>();
                for (Need2InterceptBeforeInitInfo info : mNeed2InterceptBeforeInit) {
                    if (info == null) {
                        continue;
                    }

                    if (TextUtils.equals(info.mInterceptModuleTag, businessID)) {
                        DynamicResInterceptor.onInterceptAsync(info.mInterceptModuleTag, info.mDepTags, info.mResultCallBack, info.mProgressCallback);
                        ListEx.add(removedList, info);
                    }
                }
                for (Need2InterceptBeforeInitInfo needRemoveInfo : removedList) {
                    ListEx.remove(mNeed2InterceptBeforeInit, needRemoveInfo);
                }
            }
        }
    }

    public static void onInterceptAsync(String interceptModuleTag, InterceptorCallback resultCallBack, InterceptorProgressCallback progressCallback) {
        onInterceptAsync(interceptModuleTag, null, resultCallBack, progressCallback);
    }

    public static void setDynamicResLoadState(String interceptModuleTag, DynamicResErrCode state) {
        MTPApi.LOGGER.info(TAG, "setDynamicResLoadState tag:%s | state:%s", interceptModuleTag, state);
        // Before either set-up path runs there are no handlers, so state updates are dropped
        // rather than stored.
        if (!isInited && !isTopModuleInited) {
            return;
        }

        if (TextUtils.isEmpty(interceptModuleTag)) {
            return;
        }

        DynamicResHandler handler = DynamicResHandlerHelper.getDynamicResHandlerByTag(interceptModuleTag);
        handler.setDynamicResLoadState(state);
    }

    public static void setDynamicResLoadingProgress(String interceptModuleTag, int progress) {
        MTPApi.LOGGER.debug(TAG, "setDynamicResLoadingProgress tag:%s | progress:%s", interceptModuleTag, progress);
        if (!isInited && !isTopModuleInited) {
            return;
        }

        if (TextUtils.isEmpty(interceptModuleTag)) {
            return;
        }

        DynamicResHandler handler = DynamicResHandlerHelper.getDynamicResHandlerByTag(interceptModuleTag);
        handler.setDynamicResLoadingProgress(progress);
    }

    /**
     * Returns false for an empty tag, before any set-up, or when the tag or any dependency is not
     * registered (reporting a crash in debug builds for the bad-tag cases). Otherwise the module's
     * handler decides, taking the dependencies into account.
     */
    public static boolean IsModuleDynamicResLoadedSuccess(String interceptModuleTag, String[] dependentTags) {
        MTPApi.LOGGER.info(TAG, "IsModuleDynamicResLoadedSuccess interceptModuleTag:%s | depModuleTags:%s", interceptModuleTag, Arrays.toString(dependentTags));

        // 1、检查参数合法性
        if (TextUtils.isEmpty(interceptModuleTag)) {
            MTPApi.DEBUGGER.crashIfDebug("IsModuleDynamicResLoadedSuccess error! interceptModuleTag == null");
            return false;
        }
        if (!isInited && !isTopModuleInited) {
            return false;
        }
        if (!DynamicResHandlerHelper.ModulesIsContain(interceptModuleTag)) {
            if (isInited || isTopModuleInited) {
                MTPApi.DEBUGGER.crashIfDebug("IsModuleDynamicResLoadedSuccess error!!! interceptModuleTag has not include in init AllDynamicModules, please check interceptModuleTag");
            }
            return false;
        }
        if (!DynamicResHandlerHelper.ModulesIsContain(dependentTags)) {
            if (isInited || isTopModuleInited) {
                MTPApi.DEBUGGER.crashIfDebug("IsModuleDynamicResLoadedSuccess error!!! depModuleTags have someone not include in init AllDynamicModules, please check depModuleTags");
            }

            return false;
        }

        // 2、检查对应模块下载状态及依赖下载状态是否满足
        // 检查拦截模块
        DynamicResHandler handler = DynamicResHandlerHelper.getDynamicResHandlerByTag(interceptModuleTag);
        return handler.checkModuleIsLoad(dependentTags);
    }

    /**
     * Queues the request and returns if an init has not run yet and its module is not registered;
     * otherwise continues to the checks below.
     */
    public static void onInterceptAsync(String interceptModuleTag, String[] dependentTags, InterceptorCallback resultCallBack, InterceptorProgressCallback progressCallback) {
        MTPApi.LOGGER.info(TAG, "onInterceptAsync interceptModuleTag:%s | depModuleTags:%s", interceptModuleTag, Arrays.toString(dependentTags));

        // 1、检查参数合法性
        if (TextUtils.isEmpty(interceptModuleTag)) {
            MTPApi.DEBUGGER.crashIfDebug("onInterceptAsync error! interceptModuleTag is empty");
            return;
        }

        // 2、判断对应模块是否已经启动完成
        if (!isInited || !isTopModuleInited) {
            // Re-checked under the queue lock, which the replay also takes after registering and
            // setting the flag. A request is therefore either queued once before the replay sees
            // the queue, or finds its module already registered and is handled below.
            synchronized (mNeed2InterceptBeforeInit) {
                boolean registered = (isInited || isTopModuleInited)
                        && DynamicResHandlerHelper.ModulesIsContain(interceptModuleTag)
                        && DynamicResHandlerHelper.ModulesIsContain(dependentTags);
                // For example, if only initForSpecial has run for module "A", a request for "B" is
                // unregistered and is queued until init replays it. If init has registered "B",
                // the request falls through and is handled now.
                if ((!isInited || !isTopModuleInited) && !registered) {
                    ListEx.add(mNeed2InterceptBeforeInit, new Need2InterceptBeforeInitInfo(interceptModuleTag, dependentTags, resultCallBack, progressCallback));
                    MTPApi.LOGGER.warn(TAG, "onInterceptAsync but not has inited InterceptModuleTag:%s | mNeed2LoadBeforeInit:%s", interceptModuleTag, mNeed2InterceptBeforeInit);
                    return;
                }
            }
        }

        // 3、检查参数合法性
        if (!DynamicResHandlerHelper.ModulesIsContain(interceptModuleTag)) {
            if (isInited || isTopModuleInited) {
                MTPApi.DEBUGGER.crashIfDebug("IsModuleDynamicResLoadedSuccess error!!! interceptModuleTag has not include in init AllDynamicModules, please check interceptModuleTag");
            }

            return;
        }
        if (!DynamicResHandlerHelper.ModulesIsContain(dependentTags)) {
            if (isInited || isTopModuleInited) {
                MTPApi.DEBUGGER.crashIfDebug("IsModuleDynamicResLoadedSuccess error!!! depModuleTags have someone not include in init AllDynamicModules, please check depModuleTags");
            }
            return;
        }

        // 4、异步检查依赖及候选模块下载状态条件是否满足
        final DynamicResHandler handler = DynamicResHandlerHelper.getDynamicResHandlerByTag(interceptModuleTag);
        // The handler checks the module and its dependencies asynchronously and reports through
        // the given callbacks.
        handler.handleAsync(dependentTags, resultCallBack, progressCallback);
    }
}
