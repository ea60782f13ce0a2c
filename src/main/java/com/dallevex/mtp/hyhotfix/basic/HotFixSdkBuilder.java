/*
 * Gathers hot-fix settings through chained setters, each of which stores one public field and
 * returns the same builder. build(Context) copies those fields into a new HotFixSdk, adding the
 * device's android_id as unionId and a user agent from genUserAgent. The user agent is either the
 * one set explicitly or is composed from platform, version data, device model and the OS API
 * level.
 */
package com.dallevex.mtp.hyhotfix.basic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.api.MTPApi;

import java.util.ArrayList;
import java.util.List;

import hotfixcore.HotFixStore;

public class HotFixSdkBuilder {
    public long uid = 0L;
    public String guid = null;
    public String userAgent;
    public String packageName = "";
    public String versionCode = "";
    public String appChannel = "";
    /**
     * Defaults to the empty string rather than null, so the null checks on it in genUserAgent pass
     * unless a caller assigns null to this public field directly.
     */
    public String deviceModel = "";
    public String downloadPath = "";
    /**
     * Copied into HotFixSdk.supportedAbis by build() only when it holds at least one entry.
     */
    public List<String> extraList = null;
    public String platform;
    public String eabiType = null;
    public boolean debuggable;
    public boolean testEnv;
    public boolean enabled = true;
    public HotFixSdk.Callback callback;
    public String imei;

    public HotFixSdkBuilder() {
    }

    /**
     * Returns the android_id setting read through SystemInfoUtils; any exception from that lookup
     * is swallowed and the empty string is returned instead.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = SystemInfoUtils.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
        }

        return androidId;
    }

    public HotFixSdk build(Context pContext) {
        HotFixSdk pSdk = new HotFixSdk();
        pSdk.appId = this.platform;
        pSdk.unionId = getAndroidId(pContext);
        pSdk.uid = this.uid;
        // A null guid is skipped, so the HotFixSdk keeps whatever guid it had when it was created.
        if (this.guid != null) {
            pSdk.guid = this.guid;
        }

        pSdk.userAgent = this.genUserAgent(pContext);
        pSdk.debuggable = this.debuggable;
        pSdk.testEnv = this.testEnv;
        pSdk.callback = this.callback;
        pSdk.appChannel = this.versionCode;
        pSdk.deviceId = this.appChannel;
        pSdk.deviceModel = this.downloadPath;
        pSdk.enabled = this.enabled;
        pSdk.region = this.eabiType;
        // The entries go into a fresh ArrayList, so later edits to extraList do not reach the
        // built HotFixSdk; a null or empty list leaves supportedAbis untouched.
        if (this.extraList != null && this.extraList.size() > 0) {
            pSdk.supportedAbis = new ArrayList<>();
            pSdk.supportedAbis.addAll(this.extraList);
        }

        return pSdk;
    }

    /**
     * A non-empty userAgent is returned as is. Otherwise, when packageName and versionCode are
     * both non-empty, the result is platform&packageName.versionCode&deviceModel&SDK_INT: platform
     * "adr", package "app", version "12" and model "m1" on API 30 give "adr&app.12&m1&30". Failing
     * that, the version name and code come from HotFixStore for the given context. A null context
     * or a null deviceModel gives "".
     */
    public final String genUserAgent(Context pContext) {
        if (this.userAgent != null && !this.userAgent.isEmpty()) {
            return this.userAgent;
        } else {
            String ua = null;
            if (!TextUtils.isEmpty(this.packageName) && !TextUtils.isEmpty(this.versionCode) && this.deviceModel != null) {
                ua = this.platform + "&" + this.packageName + '.' + this.versionCode + '&' + this.deviceModel + '&' + Build.VERSION.SDK_INT;
                MTPApi.LOGGER.debug("genUa: " + ua);
                return ua;
            } else if (pContext != null && this.deviceModel != null) {
                ua = this.platform + "&" + HotFixStore.getVersionName(pContext) + '.' + HotFixStore.getVersionCode(pContext) + '&' + this.deviceModel + '&' + Build.VERSION.SDK_INT;
                MTPApi.LOGGER.debug("genUa, using pm: " + ua);
                return ua;
            } else {
                return "";
            }
        }
    }

    public HotFixSdkBuilder setCallback(HotFixSdk.Callback pCallback) {
        this.callback = pCallback;
        return this;
    }

    public HotFixSdkBuilder setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public HotFixSdkBuilder setDownloadPath(String pDownloadPath) {
        this.downloadPath = pDownloadPath;
        return this;
    }

    public HotFixSdkBuilder setGuid(String pGuid) {
        this.guid = pGuid;
        return this;
    }

    public HotFixSdkBuilder setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    /**
     * imei is deprecated
     */
    @Deprecated
    public HotFixSdkBuilder setImei(String pImei) {
        this.imei = pImei;
        return this;
    }

    public HotFixSdkBuilder setTestEnv(boolean pIsTestEnv) {
        this.testEnv = pIsTestEnv;
        return this;
    }

    public HotFixSdkBuilder setEnabled(boolean pEnabled) {
        this.enabled = pEnabled;
        return this;
    }

    public HotFixSdkBuilder setPlatform(String pPlatform) {
        this.platform = pPlatform;
        return this;
    }

    public HotFixSdkBuilder setEabiType(String pEabiType) {
        this.eabiType = pEabiType;
        return this;
    }

    public HotFixSdkBuilder setUserAgent(String pUserAgent) {
        this.userAgent = pUserAgent;
        return this;
    }

    public HotFixSdkBuilder setUid(long pUid) {
        this.uid = pUid;
        return this;
    }

    public HotFixSdkBuilder setVersionCode(String pVersionCode) {
        this.versionCode = pVersionCode;
        return this;
    }
}
