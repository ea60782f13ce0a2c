/*
 * Collects hot-fix SDK settings through chained setters that each return the builder, and the
 * package-private build copies them into the fields of a new HotFixSdk. The version codes default
 * to empty strings, while platform, imei and callback stay null and both flags stay false unless
 * set.
 */
package com.duowan.ark.hotfix;

public class HotFixSdkBuilder {
    private String mPlatform;
    private String mVersionCode;
    private String mHotFixVersionCode;
    private String mImei;
    private boolean mDebuggable;
    private boolean mIsTestEnv;
    private HotFixSdk.Callback mCallback;

    /**
     * Only the two version codes get defaults here, so build never passes null for them unless a
     * setter is given null.
     */
    public HotFixSdkBuilder() {
        mVersionCode = "";
        mHotFixVersionCode = "";
    }

    public HotFixSdkBuilder setPlatform(String platform) {
        this.mPlatform = platform;
        return this;
    }

    public HotFixSdkBuilder setVersionCode(String versionCode) {
        this.mVersionCode = versionCode;
        return this;
    }

    public HotFixSdkBuilder setHotFixVersionCode(String hotFixVersionCode) {
        this.mHotFixVersionCode = hotFixVersionCode;
        return this;
    }

    public HotFixSdkBuilder setImei(String imei) {
        this.mImei = imei;
        return this;
    }

    public HotFixSdkBuilder setDebuggable(boolean debuggable) {
        this.mDebuggable = debuggable;
        return this;
    }

    public HotFixSdkBuilder setIsTestEnv(boolean isTestEnv) {
        this.mIsTestEnv = isTestEnv;
        return this;
    }

    public HotFixSdkBuilder setCallback(HotFixSdk.Callback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * Each call makes a new HotFixSdk from the current values, so later setter calls don't change
     * an instance already built.
     */
    HotFixSdk build() {
        final HotFixSdk result = new HotFixSdk();

        result.platform = this.mPlatform;

        result.imei = this.mImei;
        result.debuggable = this.mDebuggable;
        result.isTestEnv = this.mIsTestEnv;
        result.callback = this.mCallback;

        result.versionCode = mVersionCode;
        result.hotfixVersionCode = mHotFixVersionCode;
        return result;
    }

}
