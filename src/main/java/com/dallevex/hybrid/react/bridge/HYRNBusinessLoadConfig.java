/*
 * Carries the state of one business-bundle load on a bridge: the bundle config, a weak bridge
 * reference, report data, extras and status flags. Callers set many fields directly. Once the
 * ReactInstanceManager is ready, onReady hands the stored extras to ReactMapManager, keyed by
 * module name and that manager.
 */
package com.dallevex.hybrid.react.bridge;

import android.net.Uri;

import com.facebook.react.ReactInstanceManager;
import com.dallevex.hybrid.react.core.IReactStatisticsReport;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.utils.ReactMapManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public class HYRNBusinessLoadConfig {
    public boolean isLoadBusi = false;
    public HYRNAppBundleConfig mBusiConfig = null;
    public boolean mIsUsing;
    /**
     * The bridge is held weakly so this config does not keep it alive, which means get() may
     * return null after the bridge is collected.
     */
    public WeakReference<HYRNBridge> mBridgeRef;
    private HYRNBridge.OnBridgeInflateListener mOnBridgeInflateListener = null;
    public IReactStatisticsReport.ReactReportEntry mReactReportEntry = new IReactStatisticsReport.ReactReportEntry(0);
    public HYRNAppBundleConfig mDownloadingConfig = null;
    private Map<String, Object> mExtras = null;
    private Map<String, Object> mExtExtras = null;
    public boolean isPublishPlatform = false;
    private boolean isVersionNoMatch = false;
    private boolean isInvalid = false;
    public Uri uri = null;
    public boolean isLoadBusiFinish = false;

    /**
     * Dereferences hyrnBridge at once, so it must not be null; isreuse records 1 when the bridge
     * supports reuse and 0 otherwise.
     */
    public HYRNBusinessLoadConfig(HYRNAppBundleConfig config, HYRNBridge hyrnBridge) {
        mBridgeRef = new WeakReference<>(hyrnBridge);
        mReactReportEntry.baseLoadEntryRef =  new WeakReference<>(hyrnBridge.mBaseLoadEntry);
        mReactReportEntry.isreuse = hyrnBridge.mSupportReuse ? 1 : 0;
        mBusiConfig = config;
    }

    /**
     * Leaves mBridgeRef and mBusiConfig null, so mBusiConfig must be assigned before onReady runs
     * with extras set.
     */
    public HYRNBusinessLoadConfig(){

    }
    public HYRNAppBundleConfig getDownloadingConfig() {
        return mDownloadingConfig;
    }

    public Map<String, Object> getExtExtras() {
        return mExtExtras;
    }

    public Map<String, Object> getExtras() {
        return mExtras;
    }

    public HYRNBridge.OnBridgeInflateListener getOnBridgeInflateListener() {
        return mOnBridgeInflateListener;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public boolean isPublishPlatform() {
        return isPublishPlatform;
    }

    public boolean isVersionNoMatch() {
        return isVersionNoMatch;
    }

    /**
     * The invalid and version-mismatch flags only go from false to true; nothing here clears them.
     */
    public void markInvalid() {
        isInvalid = true;
    }

    public void markVersionNOMatch() {
        isVersionNoMatch = true;
    }

    public void onReady(ReactInstanceManager manager) {
        // The extras map gates both puts: ext extras, even if null, are pushed only when extras
        // are set, and nothing is pushed when extras are null.
        if (mExtras != null) {
            ReactMapManager.get().putExtra(mBusiConfig.moduleName, manager, mExtras);
            ReactMapManager.get().putExtExtra(mBusiConfig.moduleName, manager, mExtExtras);
        }
    }

    public void setExtExtras(Map<String, Object> extExtras) {
        this.mExtExtras = extExtras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.mExtras = extras;
    }

    public void setIsUsing(boolean isUsing) {
        this.mIsUsing = isUsing;
    }

    public void setOnBridgeInflateListener(HYRNBridge.OnBridgeInflateListener onBridgeInflateListener) {
        this.mOnBridgeInflateListener = onBridgeInflateListener;
    }
    public int mTagIndex = 0;
}
