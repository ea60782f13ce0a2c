/*
 * Holds app-wide settings in one shared instance: the Application plus switches for verbose
 * logging, debug, analytics, test mode and crash reporting. Callers reach it through getInstance,
 * which returns the instance built by the nested holder class. The debug, analytics and test-mode
 * setters return the instance so calls can be chained.
 */
package app;

import android.app.Application;

/**
 * App环境类
 */
public class AppEnvironment {

    public Application application;
    /**
     * 日志开关
     */
    public boolean verboseLog;
    /**
     * 是否是debug模式
     */
    public boolean debugEnabled;
    /**
     * analytics开关
     */
    public boolean analyticsEnabled = true;
    /**
     * 是否是测试版
     */
    public boolean testMode;

    public boolean crashReportEnabled;

    public static AppEnvironment getInstance() {
        return SingletonHolder.getInstance();
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public AppEnvironment setDebugEnabled(boolean debug) {
        debugEnabled = debug;
        return this;
    }

    public AppEnvironment setAnalyticsEnabled(boolean enable) {
        analyticsEnabled = enable;
        return this;
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public AppEnvironment setTestMode(boolean enable) {
        testMode = enable;
        return this;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }


    public boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    public boolean isVerboseLogEnabled() {
        // Debug gates verbose logging: with debugEnabled false this returns false whatever
        // verboseLog holds.
        if (!debugEnabled) {
            return false;
        }
        return verboseLog;
    }

    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, and JVM class initialization runs
         * once, so concurrent first calls share one instance.
         */
        public static final AppEnvironment INSTANCE = new AppEnvironment();

        public static AppEnvironment getInstance() {
            return INSTANCE;
        }
    }
}
