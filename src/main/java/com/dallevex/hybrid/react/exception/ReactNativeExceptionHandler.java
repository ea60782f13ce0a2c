/*
 * Handles React Native exceptions for one bridge: it filters out errors from a bridge whose script
 * has already failed and sends the rest to a per-business exception handler. handleException runs
 * on the calling thread. There it resolves that handler, snapshots report data from the bridge's
 * business config, flags the bridge and offers an idle preloaded one back for reuse.
 * isBridgeFailure then filters, and survivors go to handleError on the crash handler thread. Two
 * error scenes mark the bridge's script as failed and queue its bundle file for deletion through
 * ReactExceptionHelper. The bridge is held weakly, so steps that need it are skipped once it is
 * collected.
 */
package com.dallevex.hybrid.react.exception;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.common.JavascriptException;
import com.facebook.react.common.JavascriptSoftException;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBridgeManager;
import com.dallevex.hybrid.react.bridge.HYRNBusinessLoadConfig;
import com.dallevex.hybrid.react.core.IReactBlankScreenHandler;
import com.dallevex.hybrid.react.core.IReactExceptionHandler;
import com.dallevex.hybrid.react.core.IReactStatisticsReport;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.pkg.HYRNBundleManager;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;
import com.dallevex.hybrid.react.utils.ReactStackTraceHelper;
import com.dallevex.hybrid.react.utils.ThreadCenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.safe.SafeMaps;

/**
 * java exception解析，接入crash系统
 */
public class ReactNativeExceptionHandler implements JSExceptionHandler {
    private static final String TAG = "ReactNativeExceptionHandler";

    /**
     * Every use checks the referent's type, so a collected or non-bridge object turns off the
     * bridge-dependent steps.
     */
    private final WeakReference<Object> mExtraRef;
    /**
     * While null, handleError logs but dispatches nothing.
     */
    private IReactExceptionHandler mHandler;
    /**
     * Entry of the last blank-screen report, used to skip repeat reports for the same entry.
     */
    private String mEntryName = "";

    public ReactNativeExceptionHandler(Object extra) {
        mExtraRef = new WeakReference<>(extra);
    }

    /**
     * Fixed part of the message raised when a component is missing from AppRegistry;
     * doProcessErrorScene2 matches it by substring, so the component name in front of it does not
     * matter.
     */
    private static final String exception_message = "has not been registered. This can happen if:\n" +
            "* Metro (the local dev server) is run from the wrong folder. Check if " +
            "Metro is running, stop it and restart it in the current project.\n" +
            "* A module failed to load due to an error and `AppRegistry.registerComponent` " +
            "wasn't called";

    /**
     * 针对调用栈中含有如下方法时报错的处理
     * at com.facebook.react.bridge.CatalystInstanceImpl.onNativeException
     */
    private boolean doProcessErrorScene1(HYRNBridge bridge) {
        boolean isCatch = false;
        // Scans the stack returned by ReactStackTraceHelper for a frame of
        // CatalystInstanceImpl.onNativeException; one matching frame is enough.
        StackTraceElement[] stes = ReactStackTraceHelper.getCallingStack();
        if (stes != null) {
            for (StackTraceElement ste : stes) {
                if (ste == null) {
                    continue;
                }
                final String classname = ste.getClassName();
                final String method = ste.getMethodName();
                if ("com.facebook.react.bridge.CatalystInstanceImpl".equals(classname) && "onNativeException".equals(method)) {
                    isCatch = true;
                    break;
                }
            }
        }
        if (isCatch) {
            tryClearBundleWhenGotException(bridge, "CatalystInstanceImpl");
        }
        return isCatch;
    }

    //场景二:Invariant Violation: Module AppRegistry is not a registered callable module (calling runApplication)
    //场景三：Invariant Violation: Module AppRegistry is not a registered callable module (calling unmountApplicationComponentAtRootTag)
    private boolean doProcessErrorScene2(HYRNBridge bridge, Exception ex) {
        boolean isCatch = false;
        // Only JavaScript exceptions qualify; a Java exception returns false here.
        if (ex instanceof JavascriptException || ex instanceof JavascriptSoftException) {
            String msg = ex.getMessage();
            // The two AppRegistry messages are matched by exact equality, so extra text around
            // them is not caught.
            boolean isNoAppRegistryError1 = "Invariant Violation: Module AppRegistry is not a registered callable module (calling runApplication)".equals(msg);
            boolean isNoAppRegistryError2 = "Invariant Violation: Module AppRegistry is not a registered callable module (calling unmountApplicationComponentAtRootTag)".equals(msg);
            // For a missing registration the bundle's MD5 is checked against its config, but a
            // mismatch is only logged; the clearing below happens either way.
            if (!TextUtils.isEmpty(msg) && msg.contains(exception_message)) {// 业务代码没有registerComponent
                isCatch = true;
                HYRNBusinessLoadConfig loadConfig = bridge.getBusinessLoadConfig(null);
                HYRNAppBundleConfig busiConfig = loadConfig == null ? null : loadConfig.mBusiConfig;
                if (busiConfig != null) {
                    final String path = busiConfig.filePath;
                    ReactLog.info(TAG, "unregister error, filepath:%s", path);
                    if (path != null && !HYRNBundleManager.checkDownloadBundleMd5(new File(path), busiConfig.md5)) {
                        ReactLog.error(TAG, "file md5 not match:%s, target md5: %s", path, busiConfig.md5);
                    }
                }
            } else if (isNoAppRegistryError1 || isNoAppRegistryError2) {
                isCatch = true;
            }
            if (isCatch) {
                tryClearBundleWhenGotException(bridge, "InvariantViolation");
            }
        }
        return isCatch;
    }

    /**
     * The handler is looked up lazily and kept once non-null. parseBusiKey throws
     * IllegalStateException when the referent is cleared or not a bridge, so the lookup is
     * skipped in that case and the handler stays null.
     */
    private void ensureIsolationHandler() {
        final Object extra = mExtraRef == null ? null : mExtraRef.get();
        if (mHandler == null && extra instanceof HYRNBridge) {
            final String busiKey = parseBusiKey(extra);
            HYReactIsolation.Impl iso = HYReactIsolation.getImpl(busiKey);
            mHandler = iso == null ? null : iso.getExceptionHandler();
        }
    }

    private void handleError(Exception e, Map<String, String> extra, Map<String, Object> innerExtra) {
        // The blank-screen report runs before the type dispatch, and only when the business's
        // blank-screen handler enables it.
        final Object obj = mExtraRef.get();
        if (obj instanceof HYRNBridge) {
            final IReactBlankScreenHandler screenHandler = HYReactIsolation.getBlankScreenHandler(BusiKeyHelper.getKey((HYRNBridge) obj));
            if (screenHandler != null && screenHandler.getEnableBlank3Report()) {
                reportBlankScreen(extra, innerExtra);
            }
        }
        // JavascriptSoftException is checked first, so it goes to soft rather than fatal; anything
        // that is not a JavaScript exception goes to unknown.
        if (e instanceof JavascriptSoftException) {
            printError(e);
            if (mHandler != null) mHandler.soft((JavascriptSoftException) e, extra, innerExtra);
            return;
        }
        if (e instanceof JavascriptException) {
            printError(e);
            if (mHandler != null) mHandler.fatal((JavascriptException) e, extra, innerExtra);
            return;
        }
        //Java exception
        printError(e);
        if (mHandler != null) mHandler.unknown(e, extra, innerExtra);
    }

    /**
     * Returns true only if the script was already marked failed before this call. The scene checks
     * may set that flag now, so the first matching exception is still forwarded and later ones
     * from the same bridge are filtered; the scenes' own return values are ignored.
     */
    private boolean isBridgeFailure(Exception e) {
        if (mExtraRef != null) {
            final Object obj = mExtraRef.get();
            if (obj instanceof HYRNBridge) {
                final HYRNBridge bridge = (HYRNBridge) obj;
                //非核心异常
                if (bridge.mIsApplicationScriptHasFailure) {
                    return true;
                } else {
                    doProcessErrorScene1(bridge);
                    doProcessErrorScene2(bridge, e);
                }
            }
        }
        return false;
    }

    private String parseBusiKey(final Object extra) {
        if (!(extra instanceof HYRNBridge)) {
            throw new IllegalStateException("parse busi name failed");
        }
        final HYRNBridge bridge = (HYRNBridge) extra;
        return BusiKeyHelper.getKey(bridge);
    }

    //上报信息
    private Map<String, String> parseExtra() {
        // Returns null when the bridge is gone or has no business config. Otherwise it returns a
        // map whose keys module, entry and busiVersion appear only when their values are non-null,
        // while baseVersion is added whenever a base bundle exists.
        if (mExtraRef != null) {
            final Object obj = mExtraRef.get();
            if (obj instanceof HYRNBridge) {
                HYRNBridge bridge = (HYRNBridge) obj;
                HYRNBusinessLoadConfig loadConfig = bridge.getBusinessLoadConfig(null);
                HYRNAppBundleConfig busiConfig = loadConfig == null ? null : loadConfig.mBusiConfig;
                if (busiConfig != null) {
                    Map<String, String> extra = new HashMap<>();
                    final String moduleName = busiConfig.moduleName;
                    if (moduleName != null) {
                        SafeMaps.safePut(extra, "module", moduleName);
                    }
                    final String entryName = busiConfig.entry;
                    if (entryName != null) {
                        SafeMaps.safePut(extra, "entry", entryName);
                    }
                    final String busiVersion = busiConfig.version;
                    if (busiVersion != null) {
                        SafeMaps.safePut(extra, "busiVersion", busiVersion);//业务包version
                    }
                    final HYRNAppBundleConfig baseConfig = busiConfig.baseBundle;
                    if (baseConfig != null) {
                        SafeMaps.safePut(extra, "baseVersion", baseConfig.version);//基础包version
                    }
                    return extra;
                }
            }
        }
        return null;
    }

    private Map<String, Object> parseInnerExtra() {
        if (mExtraRef != null) {
            final Object obj = mExtraRef.get();
            if (obj instanceof HYRNBridge) {
                final Map<String, Object> extra = new HashMap<>();
                final HYRNBridge bridge = (HYRNBridge) obj;
                // _type carries bridge.type; reportBlankScreen treats a value of 1 as a preload.
                SafeMaps.safePut(extra, "_type", bridge.type);
                return extra;
            }
        }
        return null;
    }

    private void printError(Exception e) {
        printError(null, e);
    }

    private void reportBlankScreen(final Map<String, String> extra, final Map<String, Object> innerExtra) {
        // Missing keys become empty strings, and blank_type is fixed at 3 for reports sent from
        // this handler.
        final Map<String, String> bsData = new HashMap<>();
        SafeMaps.safePut(bsData, "moduleName", SafeMaps.safeGetWithDefault(extra, "module", ""));
        SafeMaps.safePut(bsData, "entryName", SafeMaps.safeGetWithDefault(extra, "entry", ""));
        SafeMaps.safePut(bsData, "baseVersion", SafeMaps.safeGetWithDefault(extra, "baseVersion", ""));
        SafeMaps.safePut(bsData, "busiVersion", SafeMaps.safeGetWithDefault(extra, "busiVersion", ""));
        SafeMaps.safePut(bsData, "blank_type", "3");
        // A missing _type defaults to 0, which counts as not preloaded.
        final boolean isPreLoad = ((Integer) SafeMaps.safeGetWithDefault(innerExtra, "_type", Integer.valueOf(0))).intValue() == 1;

        final Object obj = mExtraRef.get();
        if (obj instanceof HYRNBridge) {
            final String entryName = SafeMaps.safeGetWithDefault(extra, "entry", "");
            // Reports once per change of entry: consecutive exceptions from the same entry send
            // only the first report, and mEntryName is updated after each report attempt.
            if (!entryName.equals(mEntryName)) {
                ReactLog.info(TAG, "report blank screen, bridgePointer: %s, moduleName: %s",
                        obj.hashCode(), SafeMaps.safeGetWithDefault(extra, "module", ""));
                final IReactBlankScreenHandler screenHandler = HYReactIsolation.getBlankScreenHandler(BusiKeyHelper.getKey((HYRNBridge) obj));
                if (screenHandler != null) {
                    screenHandler.reportBlankScreen(bsData, isPreLoad);
                }
                mEntryName = entryName;
            }
        }
    }

    //crash的bridge如果没有被任何地方持有的话，则需要放回bridge池子里
    private void reusePreloadBridge(HYRNBridge bridge) {
        HYRNBusinessLoadConfig loadConfig = bridge.getBusinessLoadConfig(null);
        if (loadConfig != null) {
            final IReactStatisticsReport.ReactReportEntry reportEntry = loadConfig.mReactReportEntry;
            // The bridge goes back to the manager only when every condition holds: a report entry
            // exists, it came from a busi-bundle preload, its config is not in use, its reference
            // count is zero and it is not destroyed.
            if (reportEntry != null
                    && reportEntry.busiBundlePreload == 1
                    && !loadConfig.mIsUsing
                    && bridge.mRefCount == 0
                    && !bridge.mHasDestroyed) {
                HYRNBridgeManager.getInstance().preloadBridgeForUnusedDestroy(bridge);
            }
        }
    }

    private void tryClearBundleWhenGotException(HYRNBridge bridge, String from) {
        // Setting the flag first makes isBridgeFailure filter every later exception from this
        // bridge.
        bridge.mIsApplicationScriptHasFailure = true;
        HYRNBusinessLoadConfig loadConfig = bridge.getBusinessLoadConfig(null);
        HYRNAppBundleConfig busiConfig = loadConfig == null ? null : loadConfig.mBusiConfig;
        if (busiConfig != null && busiConfig.filePath != null) {
            ReactLog.info(TAG, "tryCleanQueue-%s %s", from, busiConfig.filePath);
            // The queue offer and the clear pass are posted in this order to ThreadCenter's post
            // handler, so the pass sees the new path; it deletes the file only if no business
            // still tracks it.
            ReactExceptionHelper.offerQueueAsync(busiConfig.filePath);
        }
        ReactExceptionHelper.tryClearOnceAsync();
    }

    @Override
    public void handleException(final Exception e) {
        ensureIsolationHandler();
        // Report maps are built here, before posting, so handleError works from a snapshot even if
        // the bridge is collected before the crash thread runs it.
        final Map<String, String> extra = parseExtra();
        final Map<String, Object> innerExtra = parseInnerExtra();
        Object obj = mExtraRef.get();
        if (obj instanceof HYRNBridge) {
            HYRNBridge bridge = (HYRNBridge) obj;
            // Flagged before filtering, so the bridge records the exception even when it is later
            // treated as non-essential.
            bridge.mHasOccurException = true;
            reusePreloadBridge(bridge);
        }
        //过滤无用异常
        if (isBridgeFailure(e)) {
            printError("[NotEssential]", e);
            return;
        }
        ThreadCenter.crashHandler().post(() -> handleError(e, extra, innerExtra));
    }

    private void printError(final String prefix, final Exception e) {
        if (e == null) {
            return;
        }
        if (e instanceof JavascriptSoftException) {
            ReactLog.error(TAG, "%sRNCrash-JavaSoftScript\n%s", (prefix == null ? "" : prefix), e);
            return;
        }
        if (e instanceof JavascriptException) {
            ReactLog.error(TAG, "%sRNCrash-JavaScript\n%s", (prefix == null ? "" : prefix), e);
            return;
        }
        // Native exceptions log the full stack trace; JavaScript ones log only their string form.
        ReactLog.error(TAG, "%sRNCrash-Native\n%s", (prefix == null ? "" : prefix), Log.getStackTraceString(e));
    }
}
