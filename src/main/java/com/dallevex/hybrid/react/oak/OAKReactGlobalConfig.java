/*
 * Stores paths, default base module names, a preload switch, engine and bundle type codes, and an
 * optional logger. Callers obtain a Builder from newBuilder, optionally call setReactLogHandler,
 * and then call build(). The constructor copies each builder field verbatim without validation,
 * and engineType and bundleType pass through as plain ints.
 */
package com.dallevex.hybrid.react.oak;

import com.dallevex.hybrid.react.ReactLog;

/**
 * Global settings, with package-private fields read within com.dallevex.hybrid.react.oak. Everything
 * except the logger is fixed when the Builder is constructed.
 */
public class OAKReactGlobalConfig {

    final String defaultBaseModuleName;
    final String defaultExtBaseModuleName;
    final String configPath;
    final String bundlePath;
    final boolean disablePreload;
    final ReactLog.ILogger logger;
    final int engineType;
    final int bundleType;

    /**
     * Takes every value except the logger up front, so only the logger can be set after the
     * builder is created.
     */
    public static Builder newBuilder(String configPath,String bundlePath,String defaultBaseModuleName, String defaultExtBaseModuleName, boolean disablePreload, int engineType, int bundleType) {
        return new Builder(configPath, bundlePath, defaultBaseModuleName, defaultExtBaseModuleName, disablePreload, engineType, bundleType);

    }

    /**
     * Public, unlike the OAKReactConfig constructor, so a config can be made directly from a
     * Builder; the result is identical to calling build().
     */
    public OAKReactGlobalConfig(Builder builder) {
        this.defaultBaseModuleName = builder.defaultBaseModuleName;
        this.defaultExtBaseModuleName = builder.defaultExtBaseModuleName;
        this.configPath = builder.configPath;
        this.bundlePath = builder.bundlePath;
        this.disablePreload = builder.disablePreload;
        this.logger = builder.logger;
        this.engineType = builder.engineType;
        this.bundleType = builder.bundleType;
    }

    public static class Builder {

        private final String configPath;
        private final String bundlePath;
        private final boolean disablePreload;

        private final String defaultBaseModuleName;
        private final String defaultExtBaseModuleName;
        /**
         * Stays null unless setReactLogHandler is called before build(); configs built earlier
         * keep a null logger.
         */
        private ReactLog.ILogger logger = null;

        private final int engineType;
        private final int bundleType;

        public Builder(String configPath, String bundlePath,String defaultBaseModuleName, String defaultExtBaseModuleName, boolean disablePreload, int engineType, int bundleType) {
            this.configPath = configPath;
            this.bundlePath = bundlePath;
            this.defaultBaseModuleName = defaultBaseModuleName;
            this.defaultExtBaseModuleName = defaultExtBaseModuleName;
            this.disablePreload = disablePreload;
            this.engineType = engineType;
            this.bundleType = bundleType;
        }

        public OAKReactGlobalConfig build() {
            return new OAKReactGlobalConfig(this);
        }

        /**
         * Returns this for chaining. Calling it again replaces the logger only for configs built
         * afterwards.
         */
        public Builder setReactLogHandler(ReactLog.ILogger logger) {
            this.logger = logger;
            return this;
        }

    }
}
