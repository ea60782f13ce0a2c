/*
 * Holds the per-business handlers and the Activity class that the React layer reads, assembled
 * through Builder. Callers start with newBuilder(isExt, busiName), set the handlers they need, and
 * call build(), which copies every builder field into public final fields. Unset handlers stay
 * null, with four exceptions. Loading-view and blank-screen handlers start as the Default
 * implementations in the builder, and the constructor replaces missing pre-download and
 * fast-fill-bridge handlers with stubs that do nothing. The fields cannot be reassigned after
 * construction, but the handler objects are shared references, not copies.
 */
package com.dallevex.hybrid.react.oak;

import android.app.Activity;

import com.dallevex.hybrid.react.core.DefaultReactBlankScreenHandler;
import com.dallevex.hybrid.react.core.DefaultReactLoadingViewHandler;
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

import java.util.ArrayList;
import java.util.List;

public class OAKReactConfig {

    /**
     * Fixed when the builder is constructed; no setter changes it.
     */
    public final boolean isExt;
    /**
     * Stored exactly as passed to newBuilder, with no null or empty check.
     */
    public final String busiName;
    /**
     * This handler and those down to mReactNextPagePreloadHandler are null whenever the matching
     * setter was never called or was given null, so readers must check before calling them.
     */
    public final IReactSentryHandler mReactSentryHandler;
    public final IReactStatisticsReport mReactStatisticsReport;
    public final IReactExceptionHandler mReactExceptionHandler;
    public final IReactEventRegistry mReactEventRegistry;

    public final IReactModuleRegistry mReactModuleRegistry;
    public final IReactModuleFetcher mReactModuleFetcher;

    public final IReactEngineHandler mReactEngineHandler;
    public final IReactRequestHandler mReactRequestHandler;
    public final IReactTurboModulesHandler mReactTurboModulesHandler;

    public final IReactReuseBridgeHandler mReactReuseBridgeHandler;
    public final IReactAdaptivePreloadHandler mReactAdaptivePreloadHandler;
    public final IReactNextPagePreloadHandler mReactNextPagePreloadHandler;

    /**
     * These two are non-null unless a caller explicitly passes null to their setters, because the
     * builder starts them as DefaultReactLoadingViewHandler and DefaultReactBlankScreenHandler.
     */
    public final IReactLoadingViewHandler mReactLoadingViewHandler;
    public final IReactBlankScreenHandler mReactBlankScreenHandler;
    /**
     * Never null after construction, because the constructor substitutes stubs when the builder
     * holds null.
     */
    public final IReactNeedPreDownloadHandler mReactNeedPreDownloadHandler;
    public final IReactFastFillBridgeHandler mReactFastFillBridgeHandler;

    /**
     * Null if setActivityImplementation was never called.
     */
    public final Class<? extends Activity> mActivityImplementation;

    /**
     * Same as new Builder(isExt, busiName); these two values cannot be changed afterwards.
     */
    public static Builder newBuilder(boolean isExt, String busiName) {
        return new OAKReactConfig.Builder(isExt, busiName);

    }

    /**
     * Private, so build() is the only way to create a config. Each field is copied independently,
     * so the order of assignments does not matter.
     */
    private OAKReactConfig(Builder builder) {
        isExt = builder.isExt;
        busiName = builder.busiName;
        mReactStatisticsReport = builder.mReactStatisticsReport;
        mReactExceptionHandler = builder.mReactExceptionHandler;
        mReactEventRegistry = builder.mReactEventRegistry;

        mReactModuleRegistry = builder.mReactModuleRegistry;
        mReactRequestHandler = builder.mReactRequestHandler;
        mReactModuleFetcher = builder.mReactModuleFetcher;

        mReactSentryHandler = builder.mReactSentryHandler;
        mReactEngineHandler = builder.mReactEngineHandler;
        mReactTurboModulesHandler = builder.mReactTurboModulesHandler;

        mReactReuseBridgeHandler = builder.mReactReuseBridgeHandler;
        mReactAdaptivePreloadHandler = builder.mReactAdaptivePreloadHandler;
        mReactNextPagePreloadHandler = builder.mReactNextPagePreloadHandler;

        mReactLoadingViewHandler = builder.mReactLoadingViewHandler;
        mReactBlankScreenHandler = builder.mReactBlankScreenHandler;
        // With no pre-download handler set, enableDownloadPatchFile and the three boolean check
        // methods return false, getPreDownloadThreshold and globalMiniAppPreDownloadCheck return
        // 0, and each list method returns a new empty ArrayList on every call. A caller that
        // modifies a returned list therefore does not affect later calls.
        if (builder.mReactNeedPreDownloadHandler == null) {
            mReactNeedPreDownloadHandler = new IReactNeedPreDownloadHandler() {
                @Override
                public boolean enableDownloadPatchFile() {
                    return false;
                }

                @Override
                public long getPreDownloadThreshold() {
                    return 0;
                }

                @Override
                public List<String> getBlackList() {
                    return new ArrayList<>();
                }

                @Override
                public List<String> getWhiteList() {
                    return new ArrayList<>();
                }

                @Override
                public List<String> preDownloadPriority() {
                    return new ArrayList<>();
                }

                @Override
                public List<String> inactiveModules() {
                    return new ArrayList<>();
                }

                @Override
                public boolean miniAppPreDownloadCheck() {
                    return false;
                }

                @Override
                public boolean reactPreDownloadCheck() {
                    return false;
                }

                @Override
                public boolean preDownloadUseNewOptStrategy() {
                    return false;
                }

                @Override
                public int globalMiniAppPreDownloadCheck(){
                    return 0;
                }
            };
        } else {
            mReactNeedPreDownloadHandler = builder.mReactNeedPreDownloadHandler;
        }
        // Unlike the pre-download stub, this stub returns null from getFastFillBridgeList rather
        // than an empty list, so callers must still null-check the list even though the handler
        // itself is never null.
        if (builder.mReactFastFillBridgeHandler == null) {
            mReactFastFillBridgeHandler = new IReactFastFillBridgeHandler() {
                @Override
                public List<String> getFastFillBridgeList() {
                    return null;
                }
            };
        } else {
            mReactFastFillBridgeHandler = builder.mReactFastFillBridgeHandler;
        }
        mActivityImplementation = builder.mActivityImplementation;
    }

    /**
     * A mutable builder with no synchronization. Each setter overwrites the previous value and
     * returns this so calls can be chained, and the last call for a field wins.
     */
    public static class Builder {

        private final boolean isExt;
        private final String busiName;
        private IReactExceptionHandler mReactExceptionHandler;
        private IReactStatisticsReport mReactStatisticsReport;
        private IReactEventRegistry mReactEventRegistry;
        private IReactModuleRegistry mReactModuleRegistry;
        private IReactModuleFetcher mReactModuleFetcher;
        private IReactRequestHandler mReactRequestHandler;
        private IReactEngineHandler mReactEngineHandler;
        /**
         * Created once per Builder, so configs built repeatedly from one builder share these same
         * default instances.
         */
        private IReactLoadingViewHandler mReactLoadingViewHandler = new DefaultReactLoadingViewHandler();
        private IReactBlankScreenHandler mReactBlankScreenHandler = new DefaultReactBlankScreenHandler();
        private IReactNeedPreDownloadHandler mReactNeedPreDownloadHandler;
        private IReactFastFillBridgeHandler mReactFastFillBridgeHandler;
        private IReactSentryHandler mReactSentryHandler;
        private IReactTurboModulesHandler mReactTurboModulesHandler;
        private IReactReuseBridgeHandler mReactReuseBridgeHandler;
        private IReactAdaptivePreloadHandler mReactAdaptivePreloadHandler;
        private IReactNextPagePreloadHandler mReactNextPagePreloadHandler;

        private Class<? extends Activity> mActivityImplementation;

        /**
         * Only isExt and busiName are required; every other field is optional and set through the
         * chained setters.
         */
        public Builder(boolean ext, String busiName) {
            isExt = ext;
            this.busiName = busiName;
        }

        /**
         * Can be called more than once. Each call snapshots the current setter values into a new
         * config, so later setter calls do not change configs already built.
         */
        public OAKReactConfig build() {
            return new OAKReactConfig(this);
        }

        public OAKReactConfig.Builder setReactExceptionHandler(IReactExceptionHandler reactExceptionHandler) {
            this.mReactExceptionHandler = reactExceptionHandler;
            return this;
        }

        public OAKReactConfig.Builder setReactStatisticsReport(IReactStatisticsReport reactStatisticsReport) {
            this.mReactStatisticsReport = reactStatisticsReport;
            return this;
        }

        public OAKReactConfig.Builder setReactEventRegistry(IReactEventRegistry reactEventRegistry) {
            this.mReactEventRegistry = reactEventRegistry;
            return this;
        }

        public OAKReactConfig.Builder setReactModuleRegistry(IReactModuleRegistry reactModuleRegistry) {
            this.mReactModuleRegistry = reactModuleRegistry;
            return this;
        }

        public OAKReactConfig.Builder setReactModuleFetcher(IReactModuleFetcher reactModuleFetcher) {
            this.mReactModuleFetcher = reactModuleFetcher;
            return this;
        }

        public OAKReactConfig.Builder setReactRequestHandler(IReactRequestHandler reactRequestHandler) {
            this.mReactRequestHandler = reactRequestHandler;
            return this;
        }

        public OAKReactConfig.Builder setReactEngineHandler(IReactEngineHandler reactEngineHandler) {
            this.mReactEngineHandler = reactEngineHandler;
            return this;
        }

        public OAKReactConfig.Builder setActivityImplementation(Class<? extends Activity> activityImplementation) {
            this.mActivityImplementation = activityImplementation;
            return this;
        }

        public OAKReactConfig.Builder setReactLoadingViewHandler(IReactLoadingViewHandler reactLoadingViewHandler) {
            // Passing null removes the default loading-view handler, and the built config then
            // holds null.
            this.mReactLoadingViewHandler = reactLoadingViewHandler;
            return this;
        }

        public OAKReactConfig.Builder setReactNeedPreDownloadHandler(IReactNeedPreDownloadHandler reactNeedPreDownloadHandler) {
            // Null is accepted here, because the constructor then installs the stub that does
            // nothing.
            this.mReactNeedPreDownloadHandler = reactNeedPreDownloadHandler;
            return this;
        }

        public OAKReactConfig.Builder setReactFastFillBridgeHandler(IReactFastFillBridgeHandler reactFastFillBridgeHandler) {
            this.mReactFastFillBridgeHandler = reactFastFillBridgeHandler;
            return this;
        }

        public OAKReactConfig.Builder setReactSentryHandler(IReactSentryHandler reactSentryHandler) {
            this.mReactSentryHandler = reactSentryHandler;
            return this;
        }

        public OAKReactConfig.Builder setReactTurboModulesHandler(IReactTurboModulesHandler reactTurboModulesHandler) {
            this.mReactTurboModulesHandler = reactTurboModulesHandler;
            return this;
        }

        public OAKReactConfig.Builder setReactReuseBridgeHandler(IReactReuseBridgeHandler reactReuseBridgeHandler) {
            this.mReactReuseBridgeHandler = reactReuseBridgeHandler;
            return this;
        }

        public OAKReactConfig.Builder setReactAdaptivePreloadHandler(IReactAdaptivePreloadHandler reactAdaptivePreloadHandler) {
            this.mReactAdaptivePreloadHandler = reactAdaptivePreloadHandler;
            return this;
        }

        public OAKReactConfig.Builder setReactNextPagePreloadHandler(IReactNextPagePreloadHandler reactNextPagePreloadHandler) {
            this.mReactNextPagePreloadHandler = reactNextPagePreloadHandler;
            return this;
        }


        /**
         * Passing null removes the default blank-screen handler, leaving the built config with
         * null.
         */
        public OAKReactConfig.Builder setReactBlankScreenHandler(IReactBlankScreenHandler reactBlankScreenHandler) {
            this.mReactBlankScreenHandler = reactBlankScreenHandler;
            return this;
        }
    }
}
