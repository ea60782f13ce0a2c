/*
 * Wraps one reactInstance together with the flags and configs that track whether its base and
 * business bundles are loaded, plus timing in loadStats. A bridge built from a config starts
 * pending: tryLoad re-reads the config through BundleManager, hands ready bundles to BundleLoader,
 * clears the pending flag and fires the inflate listener once. Params set while pending or before
 * reactInstance exists are held and flushed later by applyParams. loadScript loads a business
 * bundle only after the base and before any business load, and recycle either defers to a recycled
 * listener or schedules teardown.
 */
package com.duowan.hybrid.react.bridge;

import android.text.TextUtils;

import com.duowan.ark.util.ThreadUtils;
import com.duowan.hybrid.react.AppContext;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.pkg.BundleManager;
import com.duowan.hybrid.react.pkg.HYRNAppBundleConfig;
import com.duowan.hybrid.react.report.BridgeStats;
import com.duowan.hybrid.react.utils.BridgeUtils;
import com.facebook.react.k;

import java.util.Map;

public final class HYRNBridge {

    public k reactInstance;
    // 是否已回收
    private boolean recycled = false;
    // 基础bundle是否已经加载过
    public boolean baseLoaded = false;
    // 业务bundle是否已经加载过
    public boolean busiLoaded = false;

    public HYRNAppBundleConfig baseConfig = null;
    public HYRNAppBundleConfig busiConfig = null;
    public int retryCount = 0;
    public int errorCode = 0;
    public BridgeStats loadStats = new BridgeStats(0);
    private OnBridgeRecycledListener recycledListener = null;
    // 未初始化完成!=配置已完成
    private boolean configPending = false;
    // 配置检测未完成,是初始化bridge流程一步,后续需要读取config再配置信息
    private HYRNAppBundleConfig config = null;
    private OnBridgeInflateListener inflateListener = null;
    /**
     * Holds only params that arrived while pending or with no instance. applyParams does not clear
     * it, so a second call reapplies the same map.
     */
    private Map<String, Object> params = null;

    /**
     * Stamps createTime and leaves configPending false, so tryLoad returns at once and setParams
     * applies directly once reactInstance is set.
     */
    public HYRNBridge() {
        loadStats.createTime = System.currentTimeMillis();
    }

    /**
     * Marks the bridge pending. tryLoad proceeds only if this config has a non-null moduleName and
     * md5.
     */
    public HYRNBridge(HYRNAppBundleConfig config) {
        this();
        configPending = true;
        this.config = config;
    }

    /**
     * Storing replaces any earlier held map rather than merging with it.
     */
    public void setParams(Map<String, Object> params) {
        if (!configPending && reactInstance != null) {
            BridgeUtils.getInstance().applyParams(reactInstance, params);
        } else {
            this.params = params;
        }
    }

    /**
     * Does not check configPending, so it applies whatever map is held as soon as an instance
     * exists.
     */
    public void applyParams() {
        if (reactInstance != null && params != null) {
            BridgeUtils.getInstance().applyParams(reactInstance, params);
        }
    }

    public void tryLoad() {
        ReactLog.debug("HYRNBridge", "tryLoad");

        // Returns when nothing is pending or the stored config lacks the module name or md5 needed
        // for the lookup below.
        if (!configPending || config == null || config.moduleName == null || config.md5 == null) {
            ReactLog.debug("HYRNBridge", "this bridge has ready");
            return;
        }

        HYRNAppBundleConfig newConfig = BundleManager.getInstance()
                .getConfig(config.moduleName, config.md5);
        // The business bundle and its base bundle must both have their JS files present. Otherwise
        // configPending stays true, so tryLoad can be called again later.
        if (configPending && newConfig != null && newConfig.isJsBundleExists() && newConfig.baseBundle != null && newConfig.baseBundle.isJsBundleExists()) {
            BundleLoader.getInstance().load(this, newConfig);
            ReactLog.debug("HYRNBridge", "tryLoad success config=%s", newConfig);
            // Clearing the flag here sends later setParams calls straight to the instance, if one
            // is set.
            configPending = false;

            // The listener is fired once and then dropped, so one registered after a successful
            // tryLoad is never called from here.
            if (inflateListener != null) {
                inflateListener.onInflated();
                inflateListener = null;
            }
        } else {
            ReactLog.debug("HYRNBridge", "tryLoad failed %b,config=%s", configPending, newConfig);
        }
    }

    /**
     * Returns "[RELEASE]\nnull" unless both configs are set. An empty field prints as "null", e.g.
     * an empty moduleName gives "module=null".
     */
    public String getDebugInfo() {
        if (baseConfig == null || busiConfig == null) {
            return "[RELEASE]\nnull";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[RELEASE]").append("\n");
        sb.append("biz:").append("\n");
        sb.append("module=").append(!TextUtils.isEmpty(busiConfig.moduleName)
                ? busiConfig.moduleName : "null").append("\n");
        sb.append("md5=\n").append(!TextUtils.isEmpty(busiConfig.md5)
                ? busiConfig.md5 : "null").append("\n");
        sb.append("version=").append(!TextUtils.isEmpty(busiConfig.version)
                ? busiConfig.version : "null").append("\n");
        sb.append("base:").append("\n");
        sb.append("md5=\n").append(!TextUtils.isEmpty(baseConfig.md5)
                ? baseConfig.md5 : "null").append("\n");
        sb.append("version=").append(!TextUtils.isEmpty(baseConfig.version)
                ? baseConfig.version : "null").append("\n");
        return sb.toString();
    }

    /**
     * Sets the flag only and does not call recycle.
     */
    public void markRecycled() {
        recycled = true;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public boolean isConfigPending() {
        return configPending;
    }

    public void onDestroy() {
        if (reactInstance != null) {
            reactInstance.j();
        }
    }

    /**
     * bundle must be non-null. Checks run in order: empty filePath, base module, then bridge
     * state, each failing through the listener if one is given.
     */
    public void loadScript(final HYRNAppBundleConfig bundle, final OnScriptLoadListener listener) {
        if (TextUtils.isEmpty(bundle.filePath)) {
            ReactLog.error("HYRNBridge", "loadScript failed cause filePath is empty");
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        if (bundle.isBaseModule()) {
            ReactLog.error("HYRNBridge", "loadScript failed cause config is base");
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        // No script runs unless the base is loaded and no business bundle is. If busiConfig is
        // still null, the bundle is just stored and success reported, e.g. baseLoaded=false and
        // busiConfig=null gives onSuccess. Otherwise it fails.
        if (!baseLoaded || busiLoaded) {
            if (busiConfig == null) {
                this.busiConfig = bundle;
                ReactLog.error("HYRNBridge", "loadScript success cause bridge busi is null");
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                ReactLog.error("HYRNBridge", "loadScript failed cause isLoadBase=%b,isLoadBusi=%b", baseLoaded, busiLoaded);
                if (listener != null) {
                    listener.onFailure();
                }
            }
            return;
        }

        // Success is reported only when this callback runs, not on return from the call below. It
        // also stamps loadScriptEndTime.
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                ReactLog.info("HYRNBridge", "loadScript Success");
                loadStats.loadScriptEndTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        };
        try {
            loadStats.loadScriptStartTime = System.currentTimeMillis();
            // Asset bundles pass the app AssetManager with the path, while sandbox bundles pass
            // filePath twice.
            if (bundle.isFromAssets()) {
                // bundle from assets
                ReactLog.info("HYRNBridge", "load script from assets: %s", bundle.filePath);
                reactInstance.a(AppContext.getContext().getAssets(), bundle.filePath, callback);
            } else {
                ReactLog.info("HYRNBridge", "load script from sandbox: %s", bundle.filePath);
                reactInstance.a(bundle.filePath, bundle.filePath, callback);
            }
            // State changes only if the call returns without throwing. On exception busiLoaded
            // stays false, so a later loadScript can try again.
            loadStats.bundleVersion = bundle.version;
            this.busiConfig = bundle;
            this.busiLoaded = true;
        } catch (Exception e) {
            ReactLog.error("HYRNBridge", "loadScript failed %s", e);
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * A registered recycled listener takes over entirely and the instance is not touched here.
     * Otherwise i() and then m() are posted through ThreadUtils.postDelayed with 500L.
     */
    public void recycle() {
        if (recycledListener != null) {
            recycledListener.onRecycled(this);
            return;
        }
        if (reactInstance != null) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReactLog.debug("HYRNBridge", "runOnUiQueueThread destroy bridge");
                    reactInstance.i();
                    reactInstance.m();
                }
            }, 500L);
        }
    }

    /**
     * Setting this changes recycle from tearing down to handing the bridge to the listener.
     */
    public void setOnRecycledListener(OnBridgeRecycledListener listener) {
        this.recycledListener = listener;
    }

    /**
     * Replaces any earlier listener. Only a successful tryLoad consumes it.
     */
    public void setOnInflateListener(OnBridgeInflateListener listener) {
        inflateListener = listener;
    }

    public interface OnBridgeInflateListener {
        void onInflated();
    }

    public interface OnBridgeRecycledListener {
        void onRecycled(HYRNBridge bridge);
    }

    public interface OnScriptLoadListener {

        void onSuccess();

        void onFailure();
    }
}
