/*
 * Keeps a process-wide registry that maps a business-line name to an immutable bundle of React
 * handlers copied from an OAKReactConfig. register builds an Impl from the config and stores it
 * under config.busiName, and it rejects a second registration of that name until unregister
 * removes it. Every lookup goes through getImpl, which falls back to the entry registered under
 * HYReact's default base module name when the given name is null or unknown. The handler accessors
 * then return null only when neither entry exists. Every read and write of the map happens inside
 * a block synchronized on the map itself.
 */
package com.dallevex.hybrid.react;

import android.app.Activity;
import android.util.Log;

import com.dallevex.hybrid.react.core.IReactAdaptivePreloadHandler;
import com.dallevex.hybrid.react.core.IReactBlankScreenHandler;
import com.dallevex.hybrid.react.core.IReactEngineHandler;
import com.dallevex.hybrid.react.core.IReactEventRegistry;
import com.dallevex.hybrid.react.core.IReactExceptionHandler;
import com.dallevex.hybrid.react.core.IReactFastFillBridgeHandler;
import com.dallevex.hybrid.react.core.IReactLoadingViewHandler;
import com.dallevex.hybrid.react.core.IReactModuleFetcher;
import com.dallevex.hybrid.react.core.IReactModuleRegistry;
import com.dallevex.hybrid.react.core.IReactNeedPreDownloadHandler;
import com.dallevex.hybrid.react.core.IReactNextPagePreloadHandler;
import com.dallevex.hybrid.react.core.IReactRequestHandler;
import com.dallevex.hybrid.react.core.IReactReuseBridgeHandler;
import com.dallevex.hybrid.react.core.IReactSentryHandler;
import com.dallevex.hybrid.react.core.IReactStatisticsReport;
import com.dallevex.hybrid.react.core.IReactTurboModulesHandler;
import com.dallevex.hybrid.react.oak.OAKReactConfig;

import app.safe.SafeMaps;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HYReactIsolation {

    private static final String TAG = "HYReactIsolation";

    /**
     * Collections.synchronizedMap locks on the wrapper object, so the explicit synchronized
     * (IMPL_MAP) blocks below share that same lock. This makes a check-then-put sequence atomic
     * with respect to every other map access.
     */
    private static final Map<String, Impl> IMPL_MAP = Collections.synchronizedMap(new HashMap<String, Impl>());

    private HYReactIsolation() {
    }

    /**
     * 通过业务线名获取空白页处理handler
     * @param busiName busiName
     * @return IReactBlankScreenHandler or null
     */
    public static IReactBlankScreenHandler getBlankScreenHandler(final String busiName) {
        // Goes through getImpl, so an unknown name returns the default business line's handler.
        // The result is null only when no Impl is found or that Impl has no blank-screen handler.
        Impl impl = getImpl(busiName);
        return impl == null ? null : impl.getBlankScreenHandler();
    }

    /**
     * Resolves an Impl by name, falling back to the default key. For example, with "a" and the
     * default name registered, getImpl("a") returns a's Impl, while getImpl("x") or getImpl(null)
     * returns the default Impl and logs an error. If no default is registered either, it returns
     * null.
     */
    public static Impl getImpl(final String busiName) {
        ReactLog.info(TAG, "getImpl => %s", busiName);
        if (busiName == null) {
            // A null name is reported together with the current stack trace at warn level so that
            // the caller can be located. The lookup still continues to the default entry.
            ReactLog.print(Log.WARN, TAG, Log.getStackTraceString(new Throwable()));
        }
        synchronized (IMPL_MAP) {
            Impl impl;
            // A null name is never used as a map key; it goes straight to the default-key lookup.
            if (busiName == null) {
                impl = null;
            } else {
                impl = SafeMaps.safeGetValue(IMPL_MAP, busiName);
            }
            if (impl == null) {
                // try default key
                impl = SafeMaps.safeGetValue(IMPL_MAP, HYReact.getDefaultBaseModuleName());
                if (impl == null) {
                    ReactLog.info(TAG, "fin impl failed, busiName:%s", busiName);
                }
                // This is logged whenever the specific lookup misses, even when the default lookup
                // also failed and null is returned.
                ReactLog.error(TAG, "getImpl [" + busiName + "] fallback to default BaseModuleName");
            }
            return impl;
        }
    }

    /**
     * 通过业务线名获取loading处理handler
     * @param busiName
     * @return IReactLoadingViewHandler or null
     */
    public static IReactLoadingViewHandler getLoadingViewHandler(final String busiName) {
        Impl impl = getImpl(busiName);
        return impl == null ? null : impl.getLoadingViewHandler();
    }

    /**
     * 通过业务线名获取统计结果上报处理handler
     * @param busiName
     * @return IReactStatisticsReport or null
     */
    public static IReactStatisticsReport getReportHandler(final String busiName) {
        Impl impl = getImpl(busiName);
        return impl == null ? null : impl.getReportHandler();
    }

    /**
     * The contains check and the put run under one lock, so two concurrent registrations of the
     * same busiName cannot both succeed. The second one throws IllegalArgumentException and leaves
     * the first entry in place.
     */
    public static void register(OAKReactConfig config) {
        synchronized (IMPL_MAP) {
            if (SafeMaps.safeContainsKey(IMPL_MAP, config.busiName, false)) {
                throw new IllegalArgumentException("[" + config.busiName + "] already registered!!!");
            }
            SafeMaps.safePut(IMPL_MAP, config.busiName, new HYReactIsolation.Impl(config));
        }
    }

    /**
     * Removal uses only config.busiName, so the passed config does not have to be the same
     * instance that was registered.
     */
    public static void unregister(OAKReactConfig config) {
        synchronized (IMPL_MAP) {
            SafeMaps.safeRemoveKey(IMPL_MAP, config.busiName);
        }
    }

    /**
     * A snapshot of the config's handler references taken at registration time. Because every
     * field is final, reassigning a field on the config afterwards does not change a registered
     * Impl. Any field holds null where the config held null.
     */
    public static class Impl {

        // busiName from OAKReactConfig.busiName
        final String busiName;
        // isExt
        final boolean isExt;
        // IReactStatisticsReport handler
        final IReactStatisticsReport report;
        //  IReactExceptionHandler handler
        final IReactExceptionHandler exception;
        // IReactEventRegistry handler
        final IReactEventRegistry event;
        // IReactModuleRegistry handler
        final IReactModuleRegistry module;
        // IReactRequestHandler handler
        final IReactRequestHandler request;
        // IReactModuleFetcher handler
        final IReactModuleFetcher fetcher;
        // IReactSentryHandler handler
        final IReactSentryHandler sentry;
        // IReactEngineHandler handler;
        final IReactEngineHandler engine;
        // IReactTurboModulesHandler handler;
        final IReactTurboModulesHandler turbo;
        // IReactReuseBridgeHandler handler;
        final IReactReuseBridgeHandler reuseBridge;
        // IReactNeedPreDownloadHandler handler
        final IReactNeedPreDownloadHandler needPreDownloadHandler;
        // IReactFastFillBridgeHandler handler
        final IReactFastFillBridgeHandler fastFillBridgeHandler;
        // implementation for activity which support react feature
        final Class<? extends Activity> activity;
        // IReactLoadingViewHandler handler
        final IReactLoadingViewHandler loadingViewHandler;
        // IReactNextPagePreloadHandler handler
        final IReactNextPagePreloadHandler nextPagePreloadHandler;
        // IReactAdaptivePreloadHandler handler
        final IReactAdaptivePreloadHandler adaptivePreloadHandler;
        // IReactBlankScreenHandler handler
        final IReactBlankScreenHandler blankScreenHandler;

        /**
         * The router uses this class as the host Activity for the business line. When it is null,
         * the router falls back to OAKReactHostActivity.
         */
        public Class<? extends Activity> getActivityImplementation() {
            return activity;
        }

        public IReactAdaptivePreloadHandler getAdaptivePreloadHandler() {
            return adaptivePreloadHandler;
        }

        public IReactBlankScreenHandler getBlankScreenHandler() {
            return blankScreenHandler;
        }

        public IReactEngineHandler getEngineHandler() {
            return engine;
        }

        public IReactEventRegistry getEventRegistry() {
            return event;
        }

        public IReactExceptionHandler getExceptionHandler() {
            return exception;
        }

        public IReactFastFillBridgeHandler getFastFillBridgeHandler() {
            return fastFillBridgeHandler;
        }

        public IReactModuleFetcher getFetcherHandler() {
            return fetcher;
        }

        public IReactLoadingViewHandler getLoadingViewHandler() {
            return loadingViewHandler;
        }

        public IReactModuleRegistry getModuleRegistry() {
            return module;
        }

        public IReactNeedPreDownloadHandler getNeedPreDownloadHandler() {
            return needPreDownloadHandler;
        }

        public IReactNextPagePreloadHandler getNextPagePreloadHandler() {
            return nextPagePreloadHandler;
        }

        public IReactStatisticsReport getReportHandler() {
            return report;
        }

        public IReactRequestHandler getRequestHandler() {
            return request;
        }

        public IReactReuseBridgeHandler getReuseBridgeHandler() {
            return reuseBridge;
        }

        public IReactSentryHandler getSentryHandler() {
            return sentry;
        }

        public IReactTurboModulesHandler getTurboModulesHandler() {
            return turbo;
        }

        /**
         * Private, so instances can only be created through register. Handler objects are shared
         * with the config by reference, not duplicated.
         */
        private Impl(OAKReactConfig config) {
            isExt = config.isExt;
            busiName = config.busiName;
            report = config.mReactStatisticsReport;
            exception = config.mReactExceptionHandler;
            event = config.mReactEventRegistry;
            module = config.mReactModuleRegistry;
            request = config.mReactRequestHandler;
            fetcher = config.mReactModuleFetcher;
            sentry = config.mReactSentryHandler;
            engine = config.mReactEngineHandler;
            turbo = config.mReactTurboModulesHandler;
            reuseBridge = config.mReactReuseBridgeHandler;
            adaptivePreloadHandler = config.mReactAdaptivePreloadHandler;
            nextPagePreloadHandler = config.mReactNextPagePreloadHandler;
            needPreDownloadHandler = config.mReactNeedPreDownloadHandler;
            fastFillBridgeHandler = config.mReactFastFillBridgeHandler;
            activity = config.mActivityImplementation;
            loadingViewHandler = config.mReactLoadingViewHandler;
            blankScreenHandler = config.mReactBlankScreenHandler;
            ReactLog.info(TAG, "add OAKReactConfig [%s/%s]", busiName, isExt);
        }
    }
}
