/*
 * Hosts one React Native business module inside an Android fragment, on a bridge that several
 * modules may share. The create factory binds the bridge and the module's load config, and
 * onCreateView inflates a gesture container, forcing a night or day configuration when the URI's
 * _color_mode asks for one. onViewCreated adds the root view and a loading overlay and arms a
 * download timeout. It then starts the JS app at once, or waits for EventBus events (bundle
 * download, fetch module, business load finished) that call tryLoad and later
 * realStartReactApplication. Main-thread timers report download, render and first-content metrics
 * and check for a blank screen; onDestroyView unregisters everything and cancels them. Static maps
 * keyed by random UUIDs carry the extra map and the report URL between save, restore, visibility
 * events and destruction.
 */
package com.dallevex.hybrid.react.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.duowan.live.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dallevex.hybrid.react.DebugConfig;
import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBridgeManager;
import com.dallevex.hybrid.react.bridge.HYRNBusinessLoadConfig;
import com.dallevex.hybrid.react.controller.Callback;
import com.dallevex.hybrid.react.controller.ReactPageController;
import com.dallevex.hybrid.react.controller.ReactViewController;
import com.dallevex.hybrid.react.core.IReactBlankScreenHandler;
import com.dallevex.hybrid.react.core.IReactGeneralHandler;
import com.dallevex.hybrid.react.core.IReactLoadingViewHandler;
import com.dallevex.hybrid.react.core.IReactStatisticsReport;
import com.dallevex.hybrid.react.debug.DevInfoFloatingView;
import com.dallevex.hybrid.react.event.BundleDownloadEvent;
import com.dallevex.hybrid.react.event.ContainerGestureEvent;
import com.dallevex.hybrid.react.event.FetchModuleEvent;
import com.dallevex.hybrid.react.event.HYRNThemeEvent;
import com.dallevex.hybrid.react.event.HYRNVisibleEvent;
import com.dallevex.hybrid.react.event.KiwiRNEvent;
import com.dallevex.hybrid.react.event.LoadBusiFinishNotification;
import com.dallevex.hybrid.react.event.RNContentAppearEvent;
import com.dallevex.hybrid.react.gesture.GestureContainer;
import com.dallevex.hybrid.react.lifecycle.BaseLifecycleFragment;
import com.dallevex.hybrid.react.lifecycle.ReactDebugLifecycleObserver;
import com.dallevex.hybrid.react.lifecycle.ReactInstanceManagerLifecycleObserver;
import com.dallevex.hybrid.react.lifecycle.ReactPageControllerLifecycleObserver;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.pkg.HYRNBundleManager;
import com.dallevex.hybrid.react.ui.view.HYReactRootView;
import com.dallevex.hybrid.react.utils.ActivityResultHelper;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;
import com.dallevex.hybrid.react.utils.PreDownloadConfigManger;
import com.dallevex.hybrid.react.utils.ReactColorHelper;
import com.dallevex.hybrid.react.utils.ReactHelper;
import com.dallevex.hybrid.react.utils.ReactLaunchHelper;
import com.dallevex.hybrid.react.utils.ReactMapManager;
import com.dallevex.hybrid.react.utils.ReactPromiseUtils;
import com.dallevex.hybrid.react.utils.ReactViewHelper;
import com.dallevex.hybrid.react.utils.ReportHelper;
import com.dallevex.hybrid.react.utils.ThreadCenter;
import com.dallevex.hybrid.react.utils.TurboModuleHelper;
import com.dallevex.hybrid.react.utils.UIUtils;
import com.dallevex.mtp.utils.ThreadUtils;

import de.greenrobot.event.ThreadMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.safe.SafeLists;
import app.safe.SafeMaps;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.EventBus;

import parse.NumberParser;

/**
 * Implements IController so the page controller can route JS calls into invoke, and
 * ReactRootComponentCallback so the root view can signal content appearance and first contentful
 * paint.
 */
public final class HYReactFragment extends BaseLifecycleFragment implements ReactPageController.IController, ReactRootComponentCallback {
    private static final String TAG = "HYReactFragment";

    /**
     * save writes these Bundle keys and restore reads them back. The bridge id key stores only the
     * UUID; the extra map itself is parked under that UUID in SAVE_EXTEXTRAS_MAP, because it is
     * not put into the Bundle.
     */
    private static final String KEY_SAVE_MODULE_NAME = "hy_react_fragment_module_name";
    private static final String KEY_SAVE_ORIGIN_MODULE_NAME = "hy_react_fragment_origin_module_name";
    private static final String KEY_SAVE_ORIGIN_ENTRY_NAME = "hy_react_fragment_origin_entry_name";
    private static final String KEY_SAVE_URI = "hy_react_fragment_uri";
    private static final String KEY_SAVE_ROUTER_PARAMS = "hy_react_fragment_router_params";
    private static final String KEY_SAVE_BRIDGE_ID = "hy_react_fragment_bridge_id";

    /**
     * Timeouts in milliseconds. In test builds all three are 5000. Otherwise download waits 3 * 60
     * * 1000 = 180000 (three minutes), render waits 30000 and the metric report waits 60000.
     */
    private static final int DELAY_WAITING_DOWNLOAD = DebugConfig.isTest ? 5 * 1000 : 3 * 60 * 1000;
    private static final int DELAY_WAITING_RENDER = DebugConfig.isTest ? 5 * 1000 : 30 * 1000;
    private static final int DELAY_WAITING_METRIC = DebugConfig.isTest ? 5 * 1000 : 60 * 1000;

    /**
     * Process-wide map shared by every instance. clearBridgeCache removes this fragment's
     * mTargetBridgeId entry on each resume, and save only logs the map's contents.
     */
    private static final Map<String, HYRNBridge> SAVED_BRIDGE_MAP = Collections.synchronizedMap(new HashMap<String, HYRNBridge>());
    /**
     * save puts mExtExtras here under mTargetBridgeId, and restore removes the entry with the id
     * read from the Bundle. Each parked map is therefore consumed once by the recreated fragment.
     * Being static, it outlives the fragment instance, but only within the same process.
     */
    private static final ConcurrentHashMap<String, Map<String, Object>> SAVE_EXTEXTRAS_MAP = new ConcurrentHashMap<>();
    /**
     * create stores the report entry's url under mUriKey. onVisibleToUser copies it back into the
     * report entry whenever this page becomes visible, and onDestroyView removes it.
     */
    private static final Map<String, String> SAVED_URI_MAP = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * The inflated container that holds the dev info layer, the React root view and the loading
     * overlay. onDisable and setInterceptTouchEvent toggle parent touch interception on it.
     */
    GestureContainer mRootContainer;
    /**
     * Holds the entry name when one is given, otherwise the origin module name. It is passed to
     * startReactApplication and exposed to JS as the "entryName" initial prop.
     */
    private String mModuleName; // rn_module name
    /**
     * Key into the business config's loadingConfig map, used to choose the loading type and
     * dismiss type for this entry.
     */
    private String mOriginEntryName;
    private HYReactRootView mReactRootView;
    /**
     * Stays null until realStartReactApplication copies the bridge's manager. onDisable and the
     * activity result forwarding depend on it.
     */
    private ReactInstanceManager mReactInstanceManager;
    private HYRNBridge mBridge;
    /**
     * Its mReactReportEntry accumulates timestamps, the success flag and error codes across the
     * whole load, and every report path sends it.
     */
    private HYRNBusinessLoadConfig mBusinessLoadConfig;
    private OnReactLoadListener mOnReactLoadListener;
    private IControllerDelegate mControllerDelegate;

    private String mOriginModuleName;
    private FrameLayout mLoadingViewContainer;
    private Map<String, Object> mExtExtras;

    // 重建时用于取回扩展参数的key
    private String mTargetBridgeId = UUID.randomUUID().toString();
    /**
     * String form of the business config's URI. onCreateView reads _color_mode from it, and
     * restore rebuilds the bridge from it.
     */
    private String mUri;
    /**
     * Random key for this fragment's slot in SAVED_URI_MAP, so fragments showing the same module
     * do not overwrite each other's URL.
     */
    private String mUriKey = UUID.randomUUID().toString();
    private Bundle mRouterParams;

    /**
     * Remembered so that a value set before the view exists is applied in onViewCreated.
     */
    private boolean mIsInterceptTouchEvent = false; // 是否禁止父容器拦截触摸事件，默认不禁止
    /**
     * Cached because the root view is created later, in onViewCreated, and picks the value up
     * there.
     */
    private boolean mEnableGesturePenetration = false;

    // 在onDestroyView中清理
    ReactViewHelper.OnPreDrawListenerCleanup mCleanup = null;

    /**
     * Created in realStartReactApplication and removed in onDestroyView. They tie the instance
     * manager and page controller to this fragment's lifecycle.
     */
    private ReactInstanceManagerLifecycleObserver mLifecycleObserver;
    private ReactPageControllerLifecycleObserver mPageControllerLifecycleObserver;
    private ReactDebugLifecycleObserver mDebugLifecycleObserver;

    /**
     * Main-looper handler for the download, render and metric timers and for LoadingErrorTask.
     * removeCallbacksAndMessages(null) cancels all of them at once. The blank screen check is not
     * posted here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 判断是否存活
     */
    private boolean fragmentAppeared = false;

    //白屏检测状态
    private boolean mCheckBlankScreenOnBackground = false;
    /**
     * Set by any invisible HYRNVisibleEvent. Nothing in this class sets it back to false, so after
     * that the blank screen check does nothing for this fragment.
     */
    private boolean mCheckBlankScreenOnInvisible = false;
    /**
     * 是否在加载开始时自动显示loadingView，默认是false
     */
    private boolean mShowLoadingViewAuto = false;

    /**
     * Posted in onViewCreated and removed in realStartReactApplication. It fires only if the
     * business app has not started within DELAY_WAITING_DOWNLOAD, records errorCode 992 in the
     * report entry, reports it, then notifies the load listener.
     */
    private final Runnable mWaitDownloadTimer = new Runnable() {
        @Override
        public void run() {
            if (mBusinessLoadConfig != null) {
                mBusinessLoadConfig.mReactReportEntry.errorCode = 992;
                IReactStatisticsReport reportHandler = HYReactIsolation.getReportHandler(BusiKeyHelper.getKey(mBridge));
                if (reportHandler != null) {
                    reportHandler.report(ReportHelper.getReportEntry(mBusinessLoadConfig.mReactReportEntry), HYReactFragment.this);
                }
            }

            ReactLog.debug(TAG, "wait download timeout");
            onLoadError("[WaitDownloadTimeout]");
        }
    };

    /**
     * Armed by realStartReactApplication and cancelled by onContentAppeared. It fires when
     * rendering takes longer than DELAY_WAITING_RENDER and records errorCode 997 before notifying
     * the listener.
     */
    private final Runnable mWaitRenderTimer = new Runnable() {
        @Override
        public void run() {
            if (mBusinessLoadConfig != null) {
                mBusinessLoadConfig.mReactReportEntry.errorCode = 997;
                IReactStatisticsReport reportHandler = HYReactIsolation.getReportHandler(BusiKeyHelper.getKey(mBridge));
                if (reportHandler != null) {
                    reportHandler.report(ReportHelper.getReportEntry(mBusinessLoadConfig.mReactReportEntry), HYReactFragment.this);
                }
            }

            onLoadError("[WaitRenderTimeout]");
            ReactLog.debug(TAG, "wait render timeout");
        }
    };

    /**
     * Delayed fallback report, scene 2 when turbo modules are enabled and 5 otherwise. If
     * reportFCP or destruction has already reported, mHasReport turns this into a no-op.
     */
    private final Runnable mWaitMetricTimer = new Runnable() {
        @Override
        public void run() {
            doRealReport(TurboModuleHelper.isEnable(mBridge) ? 2 : 5);
        }
    };

    /**
     * Blank screen check, run once after the handler's interval following onContentAppeared. It
     * exits when the fragment is gone or invisible, or when the configs it reports are missing. A
     * zero-size root view is skipped, so a view that has not been laid out is not counted as
     * blank.
     */
    private final Runnable mWaitReportTimer = new Runnable() {
        @Override
        public void run() {
            if (mCheckBlankScreenOnInvisible || !fragmentAppeared || mBusinessLoadConfig == null || mBusinessLoadConfig.mBusiConfig == null
                    || mBridge == null || mBridge.mBaseConfig == null) {
                return;
            }
            if (new BlankScreenUtil().isViewSizeZero(mReactRootView)) {
                return;
            }
            if (new BlankScreenUtil().isBlankScreen(mReactRootView)) {
                // Adds the background condition: a check that lands after onSaveInstanceState and
                // before the next onResume is not reported.
                if (fragmentAppeared && !mCheckBlankScreenOnBackground && !mCheckBlankScreenOnInvisible) {
                    // moduleName carries the origin module and entryName carries mModuleName. The
                    // "2" blank_type value is passed through to the handler unchanged.
                    HashMap<String, String> blankScreenExt = new HashMap<>();
                    SafeMaps.safePut(blankScreenExt, "moduleName", mOriginModuleName);
                    SafeMaps.safePut(blankScreenExt, "entryName", mModuleName);
                    SafeMaps.safePut(blankScreenExt, "baseVersion", mBridge.mBaseConfig.version);
                    SafeMaps.safePut(blankScreenExt, "busiVersion", mBusinessLoadConfig.mBusiConfig.version);
                    SafeMaps.safePut(blankScreenExt, "blank_type", "2");
                    boolean isExtApp = mBusinessLoadConfig.mBusiConfig.isExtApp();
                    ReactLog.info(TAG, "report blank screen, bridgePointer: %s, moduleName: %s", mBridge.hashCode(), mOriginModuleName);
                    IReactBlankScreenHandler handler = HYReactIsolation.getBlankScreenHandler(BusiKeyHelper.getKey(mBridge));
                    if (handler != null) {
                        handler.reportBlankScreen(blankScreenExt, isExtApp);
                    }
                }
            }
        }
    };

    /**
     * isContentAppeared makes the metric timer get scheduled only on the first appearance, and it
     * gates the report at destroy time. mHasReport is a one-shot latch: whichever of FCP, metric
     * timeout or destroy reports first wins.
     */
    private final AtomicBoolean isContentAppeared = new AtomicBoolean(false);
    private final AtomicBoolean mHasReport = new AtomicBoolean(false);

    /**
     * Factory that binds a fragment to a bridge before any view exists. It looks up the load
     * config for the module, marks it in use and stamps vcCreate. It records the URI, the extra
     * map and the report URL. If the business bundle is already loaded, it triggers JS's first
     * request early. Finally it records the module's last-use time in the pre-download map and
     * persists it.
     */
    public static HYReactFragment create(HYRNBridge bridge, String originModuleName, String originEntryName, Bundle routerParams) {
        ReactLog.info(TAG, "{hyrn load} viewControllerWithBridge bridgePointer:%s, moduleName: %s reuseBridgeCount:%d, baseVersion:%s, reuseBusiList:%s",
                bridge.hashCode(),
                originModuleName,
                HYRNBridgeManager.getInstance().getReuseBridgeCount(),
                (bridge.mBaseConfig != null) ? bridge.mBaseConfig.version : null,
                bridge.getBusiLoadModuleNameList().toString());

        HYReactFragment fragment = new HYReactFragment();
        fragment.mBridge = bridge;
        fragment.mOriginModuleName = originModuleName;
        HYRNBusinessLoadConfig businessLoadConfig = bridge.getBusinessLoadConfig(originModuleName);
        // A non-reusable bridge with no config for this name falls back to the config stored under
        // a null key. The origin name then becomes the first module loaded on the bridge, or stays
        // as given when that list is empty.
        if (businessLoadConfig == null && !bridge.mSupportReuse) {
            businessLoadConfig = bridge.getBusinessLoadConfig(null);
            fragment.mOriginModuleName = bridge.getBusiLoadModuleNameList() != null && bridge.getBusiLoadModuleNameList().size() != 0 ? SafeLists.safeGet(bridge.getBusiLoadModuleNameList(), 0, "") : originModuleName;
        }
        fragment.mBusinessLoadConfig = businessLoadConfig;
        if (fragment.mBusinessLoadConfig != null) {
            fragment.mBusinessLoadConfig.setIsUsing(true);
        }

        if (fragment.mBusinessLoadConfig != null) {
            fragment.mBusinessLoadConfig.mReactReportEntry.vcCreate = System.currentTimeMillis();
            // Example: module "shop" with entry "home" gives "shop_home"; with an empty entry it
            // gives just "shop".
            fragment.mBusinessLoadConfig.mReactReportEntry.entryName = TextUtils.isEmpty(originEntryName) ? originModuleName : originModuleName + "_" + originEntryName;

            fragment.mUri = fragment.mBusinessLoadConfig.uri == null ? "" : fragment.mBusinessLoadConfig.uri.toString();
            // Uses mOriginModuleName, which the fallback above may have replaced, so the extras
            // match the module actually loaded.
            fragment.mExtExtras = ReactMapManager.get().getExtExtra(fragment.mOriginModuleName, bridge.manager);
            // Parks the report URL under this fragment's random key so onVisibleToUser can restore
            // it later.
            SafeMaps.safePut(SAVED_URI_MAP, fragment.mUriKey, fragment.mBusinessLoadConfig.mReactReportEntry != null ? fragment.mBusinessLoadConfig.mReactReportEntry.url : "");

            ReactLog.info(TAG, "{hyrn load} viewCreate bridgePointer:%s, busiVersion:%s", bridge.hashCode(), fragment.mBusinessLoadConfig == null ? null : ((fragment.mBusinessLoadConfig.mBusiConfig == null ? null : fragment.mBusinessLoadConfig.mBusiConfig.version)));
        }

        fragment.mOriginEntryName = originEntryName;
        fragment.mModuleName = TextUtils.isEmpty(originEntryName) ? originModuleName : originEntryName;

        fragment.mRouterParams = routerParams;

        // The business bundle is already injected, so the first-request notification goes to JS
        // now instead of waiting for onLoadBusiFinish. dispatchEvent only logs and returns if the
        // bridge has no React context yet.
        if (fragment.mBusinessLoadConfig != null && fragment.mBusinessLoadConfig.isLoadBusiFinish) {
            fragment.postPreRequestNotification(bridge);

            ReactLog.info(TAG, "{hyrn load} use preload bridge:%s module:%s config:%s", bridge, originModuleName, fragment.mBusinessLoadConfig == null || fragment.mBusinessLoadConfig.mBusiConfig == null ? "null" : fragment.mBusinessLoadConfig.mBusiConfig);
        }
        if (!TextUtils.isEmpty(originModuleName)) {
            // Stamps the current time as this module's last use and writes the whole map through
            // PreDownloadConfigManger.
            Map<String, Long> preDownloadBundleMap = HYRNBundleManager.getInstance().mPreDownloadBundleMap;
            if (preDownloadBundleMap != null) {
                SafeMaps.safePut(preDownloadBundleMap, originModuleName, System.currentTimeMillis());
                PreDownloadConfigManger.writeConfig(preDownloadBundleMap);
                ReactLog.info(TAG, "{hyrn load} write lastUseTime to mPreDownloadBundleMap, module:%s time:%s", originModuleName, System.currentTimeMillis());
            }
        }

        return fragment;
    }

    private void createDevInfo(final FrameLayout container) {
        // Always adds a full-size layer to the container. The floating info view goes into it only
        // for a debuggable UI on a non-dev bridge, and only once mCleanup exists, which
        // onCreateView creates. The getter reads the fields each time it is called, so the text
        // reflects the current load state.
        FrameLayout devContainer = new FrameLayout(container.getContext());
        IReactGeneralHandler generalHandler = HYReact.getGeneralHandler();
        if (generalHandler != null && generalHandler.isDebuggableUI() && mBridge != null && !mBridge.isDev() && mCleanup != null) {
            DevInfoFloatingView.create(mCleanup, devContainer, new DevInfoFloatingView.Getter() {
                @Override
                public String getInfo() {
                    return mBridge == null || mBusinessLoadConfig == null ? "NULL" : getStaticsInfo(mBridge, mBusinessLoadConfig);
                }
            });
        }

        container.addView(devContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Walks bridge, manager, current ReactContext, then RCTDeviceEventEmitter, and emits the event
     * to JS listeners under eventName. If the bridge, manager or context is missing, the event is
     * logged and dropped, not queued.
     */
    private void dispatchEvent(HYRNBridge bridge, String eventName, Object msg) {
        ReactInstanceManager instanceManager = bridge == null ? null : bridge.manager;
        ReactContext context = instanceManager == null ? null : instanceManager.getCurrentReactContext();
        if (context == null) {
            ReactLog.error(TAG, "context is null, bridgePointer:%s", mBridge == null ? null : mBridge.hashCode());
            return;
        }

        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (emitter == null) {
            ReactLog.error(TAG, "emitter is null");
            return;
        }

        emitter.emit(eventName, msg);
    }

    /**
     * Sends kHYRNThemeChangeNoti with a map {currentTheme: theme}, where theme is "dark" or
     * "light" as read from the URI.
     */
    private void dispatchThemeEvent(String theme) {
        WritableMap map = Arguments.createMap();
        map.putString("currentTheme", theme);
        dispatchEvent(mBridge, "kHYRNThemeChangeNoti", map);
    }

    /**
     * JS-callable as RNDisplay.setAlpha. A missing alpha defaults to 1.0, and values are clamped,
     * for example 1.7 becomes 1 and -0.2 becomes 0. The promise resolves after the alpha is
     * applied on the UI thread, or is rejected with "-1" when no root view exists.
     */
    @Callback(func = "setAlpha", module = "RNDisplay")
    public void setAlpha(ReadableMap args, final Promise promise) {
        final double alpha = ReactHelper.safelyParseDouble(args, "alpha", 1.0d);

        double rAlpha;
        if (alpha < 0) {
            rAlpha = 0;
        } else if (alpha > 1) {
            rAlpha = 1;
        } else {
            rAlpha = alpha;
        }

        final double finalRAlpha = rAlpha;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mReactRootView != null) {
                    mReactRootView.setAlpha((float) finalRAlpha);

                    if (promise != null) {
                        promise.resolve(null);
                    }
                } else {
                    if (promise != null) {
                        promise.reject("-1", "RootView is null");
                    }
                }
            }
        });
    }

    /**
     * JS-callable as RNDisplay.setLayout. Fractional x, y, width and height are clamped to [0,1]
     * and default to 0, 0, 1, 1. The absolute values are in dp and default to -1, meaning not
     * given. Fractions need the parent's pixel size, which is read on the UI thread.
     */
    @SuppressWarnings(value = {"SuspiciousNameCombination", "ConstantConditions"})
    @Callback(func = "setLayout", module = "RNDisplay")
    public void setLayout(ReadableMap args, final Promise promise) {
        final double x = ReactHelper.safelyParseDouble(args, "x", 0.0d);
        final double y = ReactHelper.safelyParseDouble(args, "y", 0.0d);
        final double w = ReactHelper.safelyParseDouble(args, "width", 1.0d);
        final double h = ReactHelper.safelyParseDouble(args, "height", 1.0d);
        final double absX = ReactHelper.safelyParseDouble(args, "absoluteX", -1.0d);
        final double absY = ReactHelper.safelyParseDouble(args, "absoluteY", -1.0d);
        final double absW = ReactHelper.safelyParseDouble(args, "absoluteWidth", -1.0d);
        final double absH = ReactHelper.safelyParseDouble(args, "absoluteHeight", -1.0d);

        final double rX = formatNumber(x, 0, 1);
        final double rY = formatNumber(y, 0, 1);
        final double rW = formatNumber(w, 0, 1);
        final double rH = formatNumber(h, 0, 1);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 百分比按父容器的像素宽高换算
                View parent = mReactRootView == null ? null : (View) mReactRootView.getParent();
                // Without a parent both sizes are -1, so a fractional width of 0.5 yields
                // (int)(-0.5) = 0.
                int defaultW = parent == null ? -1 : parent.getWidth();
                int defaultH = parent == null ? -1 : parent.getHeight();
                doRealSetLayout(defaultW, defaultH, rX, rY, rW, rH, absX, absY, absW, absH, promise);
            }
        });
    }

    /**
     * 当宽高出现百分比的时候，需要父容器设置正确的宽高后再执行；
     * 当宽高出现绝对数值的时候，直接执行即可
     */
    @SuppressWarnings(value = {"SuspiciousNameCombination", "ConstantConditions"})
    final void doRealSetLayout(final int defaultW, final int defaultH, double x, double y, double w, double h, double absX, double absY, double absW, double absH, final Promise promise) {
        // An absolute value wins only when it is above 0; otherwise the fraction is scaled by the
        // parent size. Example: with a 1080x1920 parent, x 0.1, width 0.5 and absoluteHeight 200,
        // the view lands at X 108 with width 540, and its height is 200 dp converted to pixels. An
        // absolute value of exactly 0 falls back to the fraction.
        if (mReactRootView == null || getContext() == null) {
            if (promise != null) {
                promise.reject("-1", "RootView is null or context is null");
            }
            return;
        }

        ReactLog.info(TAG, "doRealSetLayout size=[%s,%s] scale=[%s,%s]", defaultW, defaultH, w, h);
        final float rX = absX > 0 ? (float) ReactHelper.dp2px(getContext(), absX) : (float) (defaultW * x);
        final float rY = absY > 0 ? (float) ReactHelper.dp2px(getContext(), absY) : (float) (defaultH * y);
        final int rW = absW > 0 ? ReactHelper.dp2px(getContext(), absW) : (int) (defaultW * w);
        final int rH = absH > 0 ? ReactHelper.dp2px(getContext(), absH) : (int) (defaultH * h);

        // Existing params are resized in place, so the type the parent assigned is kept.
        // FrameLayout params are created only when the view has none.
        ViewGroup.LayoutParams layoutParams = mReactRootView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(rW, rH);
        } else {
            layoutParams.width = rW;
            layoutParams.height = rH;
        }

        // Position is set through setX and setY, separately from the size carried by the layout
        // params.
        mReactRootView.setX(rX);
        mReactRootView.setY(rY);
        mReactRootView.setLayoutParams(layoutParams);

        if (promise != null) {
            promise.resolve(null);
        }
    }

    /**
     * JS-callable as RNDisplay.setVisible, defaulting to visible. Hiding uses GONE, so the root
     * view also gives up its layout space.
     */
    @Callback(func = "setVisible", module = "RNDisplay")
    public void setVisible(ReadableMap args, final Promise promise) {
        final boolean visible = ReactHelper.safelyParseBoolean(args, "visible", true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mReactRootView != null) {
                    mReactRootView.setVisibility(visible ? View.VISIBLE : View.GONE);

                    if (promise != null) {
                        promise.resolve(null);
                    }
                } else {
                    if (promise != null) {
                        promise.reject("-1", "RootView is null");
                    }
                }
            }
        });
    }

    @Callback(func = "shareTo", module = "RNShare")
    public void shareTo(ReadableMap args, final Promise promise) {
    }

    /**
     * Clamps into [min,max]. NaN fails both comparisons and is returned unchanged.
     */
    private static double formatNumber(double d, double min, double max) {
        return d < min ? min : (d > max ? max : d);
    }

    /**
     * Reports at most once per fragment. The latch is set before the null and dev checks, so once
     * one of those returns early, every later call also does nothing. Scenes 1 and 4 come from
     * FCP, 2 and 5 from the metric timer, and 3 and 6 from destruction. Type 1 bridges skip the
     * timing fields but are still reported.
     */
    private void doRealReport(int reportScene) {
        if (mHasReport.compareAndSet(false, true)) {
            if (mBridge == null) {
                return;
            }

            if (mBridge.isDev()) {
                return;
            }

            if (mBusinessLoadConfig != null) {
                if (mBusinessLoadConfig.mReactReportEntry != null && mBridge.type != 1) {
                    mBusinessLoadConfig.mReactReportEntry.fcpScene = reportScene;
                    // For FCP-triggered scenes the dismiss timestamp is left as it was; every
                    // other scene stamps it with the current time.
                    if (reportScene != 1 && reportScene != 4) {
                        mBusinessLoadConfig.mReactReportEntry.loadingViewDismissTS = System.currentTimeMillis();
                    }
                    // The reported span runs from fragment creation (vcCreate) until now.
                    mBusinessLoadConfig.mReactReportEntry.startTime = mBusinessLoadConfig.mReactReportEntry.vcCreate;
                    mBusinessLoadConfig.mReactReportEntry.endTime = System.currentTimeMillis();
                }

                IReactStatisticsReport reportHandler = HYReactIsolation.getReportHandler(BusiKeyHelper.getKey(mBridge));
                if (reportHandler != null) {
                    reportHandler.report(ReportHelper.getReportEntry(mBusinessLoadConfig.mReactReportEntry), this);
                }
            }
        }
    }

    /**
     * Builds the multi-line text shown by the dev floating view and the page info dialog. Only
     * fields with positive timestamps are listed, and each duration is measured from the matching
     * start stamp. updateBaseLoadEntry runs first so the base bundle fields are current. Any
     * exception is logged and gives "NULL".
     */
    private static String getStaticsInfo(HYRNBridge bridge, HYRNBusinessLoadConfig config) {
        try {
            IReactStatisticsReport.ReactReportEntry entry = config.mReactReportEntry;
            entry.updateBaseLoadEntry();

            StringBuilder content = new StringBuilder();
            if (entry.moduleName != null) {
                content.append("模块名" + ":" + entry.moduleName).append("\n");
            }

            if (entry.entryName != null) {
                content.append("entry名" + ":" + entry.entryName).append("\n");
            }

            if (entry.baseBundleVersion != null) {
                content.append("base版本" + ":" + entry.baseBundleVersion).append("\n");
            }

            if (entry.busiBundleVersion != null) {
                content.append("busi版本" + ":" + entry.busiBundleVersion).append("\n");
            }

            if (entry.viewAppear > 0) {
                content.append("白屏耗时" + ":" + String.format("%s", entry.viewAppear - entry.vcCreate) + "毫秒").append("\n");
            }

            if (entry.firstContentful > 0) {
                double duration = entry.firstContentful - entry.vcCreate;
                content.append("FCP" + ":" + String.format(Locale.US, "%.3f", duration) + "毫秒").append("\n");
            }

            content.append("base bridge是否预加载" + ":" + (entry.baseBundlePreload)).append("\n");
            content.append("busi bridge是否预加载" + ":" + (entry.busiBundlePreload)).append("\n");

            if (entry.baseBundleLoadEnd > 0) {
                content.append("base注入耗时" + ":" + String.format("%s", entry.baseBundleLoadEnd - entry.baseBundleLoad) + "毫秒").append("\n");
            }

            if (entry.busiBundleLoadEnd > 0) {
                content.append("busi注入耗时" + ":" + String.format("%s", entry.busiBundleLoadEnd - entry.busiBundleLoad) + "毫秒").append("\n");
            }

            if (entry.viewAppear > 0) {
                // Uses rootViewCreate as the start when it is set and earlier than viewAppear;
                // otherwise it falls back to viewAppear minus vcCreate minus 10.
                if (entry.rootViewCreate > 0 && entry.viewAppear > entry.rootViewCreate) {
                    content.append("root view创建耗时" + ":" + String.format("%s", entry.viewAppear - entry.rootViewCreate) + "毫秒").append("\n");
                } else {
                    content.append("root view创建耗时" + ":" + String.format("%s", entry.viewAppear - entry.vcCreate - 10) + "毫秒").append("\n");
                }
            }

            if (entry.firstResponseRequestBegin > 0) {
                content.append("开始注入到首次网络请求耗时" + ":" + String.format("%s", entry.firstResponseRequestBegin - entry.busiBundleLoad) + "毫秒").append("\n");
            }

            if (entry.firstResponseRequestEnd > 0) {
                double duration = entry.firstResponseRequestEnd - entry.firstResponseRequestBegin;
                content.append("首次网络请求" + ":" + entry.firstResponseRequestFuncname + " 耗时" + String.format(Locale.US, "%.3f", duration) + "毫秒").append("\n");
            }

            if (entry.criticalRequestEnd > 0) {
                double duration = entry.criticalRequestEnd - entry.criticalRequestBegin;
                content.append("关键网络请求" + ":" + entry.criticalRequestFuncname + " 耗时" + String.format(Locale.US, "%.3f", duration) + "毫秒").append("\n");
            }

            // Engine type 2 prints "hermes" and anything else "jsc"; bundle type 1 prints "hbc"
            // and anything else "jsbundle".
            content.append("引擎&bundle类型" + ":" + String.format("%s&%s", (HYReact.getEngineType() == 2) ? "hermes" : "jsc", (HYReact.getBundleType() == 1) ? "hbc" : "jsbundle")).append("\n");
            content.append("请求url" + ":" + entry.url).append("\n");

            if (bridge.mBaseConfig != null) {
                content.append("base文件路径" + ":" + bridge.mBaseConfig.filePath).append("\n");
            }

            if (config.mBusiConfig != null) {
                content.append("busi文件路径" + ":" + config.mBusiConfig.filePath).append("\n");
            }

            return content.toString();
        } catch (Exception e) {
            ReactLog.error("ReactReport", "%s", e);
        }

        return "NULL";
    }

    /**
     * Error path run on mHandler, for example with code 994 from onFetchModule. It stores the code
     * in the report entry, reports it, then tells the listener "error:" plus the code.
     */
    public final class LoadingErrorTask implements Runnable {
        int errorCode;

        public LoadingErrorTask(int errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public void run() {
            if (mBusinessLoadConfig != null) {
                mBusinessLoadConfig.mReactReportEntry.errorCode = errorCode;
                IReactStatisticsReport reportHandler = HYReactIsolation.getReportHandler(BusiKeyHelper.getKey(mBridge));
                if (reportHandler != null) {
                    reportHandler.report(ReportHelper.getReportEntry(mBusinessLoadConfig.mReactReportEntry), HYReactFragment.this);
                }
            }

            ReactLog.error(TAG, "[LoadError][%s]error:%d", mOriginModuleName, errorCode);
            onLoadError("error:" + errorCode);
        }
    }

    public String getOriginModuleName() {
        return mOriginModuleName;
    }

    /**
     * Returns null until the bridge's manager exists and has created its React context.
     */
    public ReactContext getReactContext() {
        if (mBridge == null || mBridge.manager == null) {
            return null;
        }

        ReactContext context = mBridge.manager.getCurrentReactContext();
        return context;
    }

    /**
     * True until realStartReactApplication has captured the instance manager.
     */
    private boolean isBridgeDisabled() {
        if (mReactInstanceManager == null) {
            return true;
        }
        return false;
    }

    /**
     * Runs inline when already on the main thread, so the RNDisplay promises can settle before the
     * calling method returns; otherwise the runnable is posted to the main handler.
     */
    public final void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadCenter.mainHandler().post(runnable);
        }
    }

    /**
     * Reads the loading type from the business config's per-entry loading config. It returns 0
     * when the config, the map or the entry is missing.
     */
    private int getLoadingType() {
        HYRNBusinessLoadConfig config = mBusinessLoadConfig;
        HYRNAppBundleConfig busiConfig = config == null ? null : config.mBusiConfig;
        if (busiConfig != null && busiConfig.loadingConfig != null) {
            HYRNAppBundleConfig.EntryLoadingConfig entryConfig = SafeMaps.safeGetWithDefault(busiConfig.loadingConfig, mOriginEntryName, null);
            if (entryConfig != null) {
                return entryConfig.loadingType;
            }
        }

        return 0;
    }

    /**
     * Returns 1 only when the loading handler enables show-until-RN-notify and the entry config
     * says 1. In that case the overlay waits for OnLoadingDismissEvent instead of hiding on load
     * finish. Any other configured value, for example 2, becomes 0. A failure while looking up the
     * handler is logged, and the config is still read.
     */
    private int getLoadingDismissType() {
        try {
            HYReactIsolation.Impl impl = HYReactIsolation.getImpl(BusiKeyHelper.getKey(mBridge));
            IReactLoadingViewHandler handler = impl == null ? null : impl.getLoadingViewHandler();
            if (handler == null || !handler.enableShowUntilRNNotify()) {
                return 0;
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "getLoadingDismissType error:%s", e.getMessage());
        }
        HYRNBusinessLoadConfig config = mBusinessLoadConfig;
        HYRNAppBundleConfig busiConfig = config == null ? null : config.mBusiConfig;
        if (busiConfig != null && busiConfig.loadingConfig != null) {
            HYRNAppBundleConfig.EntryLoadingConfig entryConfig = SafeMaps.safeGetWithDefault(busiConfig.loadingConfig, mOriginEntryName, null);
            int dismissType = entryConfig == null ? 0 : entryConfig.loadingDismissType;
            return (dismissType == 0 || dismissType == 1) ? dismissType : 0;
        }

        return 0;
    }

    /**
     * The router param "hideloading" set to "true" or "1" suppresses the loading start path;
     * anything else, including absence, allows it.
     */
    private boolean isShowLoading() {
        if (mRouterParams != null) {
            String showLoading = mRouterParams.getString("hideloading");
            if ("true".equals(showLoading) || "1".equals(showLoading)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The overlay hides automatically on load finish unless "hideloadingauto" is "false" or "0".
     */
    private boolean hideLoadingAuto() {
        if (mRouterParams != null) {
            String hideLoadingAuto = mRouterParams.getString("hideloadingauto");
            if ("false".equals(hideLoadingAuto) || "0".equals(hideLoadingAuto)) {
                return false;
            }
        }

        return true;
    }

    public Bundle getRouterParams() {
        return mRouterParams;
    }

    /**
     * Posted to the main thread and reads the listener when it runs, so nothing is delivered after
     * onDestroyView has cleared it.
     */
    private void onLoadError(final String errMsg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mOnReactLoadListener != null) {
                    mOnReactLoadListener.onLoadError(errMsg);
                }
            }
        });
    }

    private void onLoadFinished() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mOnReactLoadListener != null) {
                    mOnReactLoadListener.onLoadFinished();
                }

                //dismissType为0时由容器自动隐藏loading
                if (hideLoadingAuto() && getLoadingDismissType() == 0) {
                    // With dismiss type 0 the container hides the overlay itself. Type 1 leaves it
                    // for onLoadingDismiss, and hideloadingauto=false leaves it to the host.
                    ReactLog.info(TAG, "loadingView onLoadFinished, hideLoadingView, moduleName:%s, bridge:%s", mOriginModuleName, mBridge == null ? 0 : mBridge.hashCode());
                    hideLoadingView();
                }
            }
        });
    }

    /**
     * Called from onViewCreated only when a listener is set and loading is not hidden. The overlay
     * appears only if the handler wants one, auto-show is enabled, and either a bundle still has
     * to be downloaded or dismissal waits for the RN notification.
     */
    private void onLoadStart() {
        if (mOnReactLoadListener != null) {
            mOnReactLoadListener.onLoadStart();
        }

        boolean showLoadingView = false;
        try {
            HYReactIsolation.Impl impl = HYReactIsolation.getImpl(BusiKeyHelper.getKey(mBridge));
            IReactLoadingViewHandler handler = impl == null ? null : impl.getLoadingViewHandler();
            showLoadingView = handler != null && handler.showLoadingView();
            if (showLoadingView && mShowLoadingViewAuto) {
                int loadingDismissType = getLoadingDismissType();
                if (mBusinessLoadConfig != null && mBusinessLoadConfig.mBusiConfig != null) {
                    if (!mBusinessLoadConfig.mBusiConfig.isAllJsBundleExists() || loadingDismissType == 1) {
                        showLoadingView();
                    }
                }
            }
        } catch (Exception e) {
            ReactLog.info(TAG, "onLoadStart error:%s", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 启动RN应用并注册生命周期观察者
     */
    private void realStartReactApplication() {
        // Order matters. The download timeout is cancelled and the render timeout armed before the
        // app starts, so exactly one of them guards each phase. The manager is captured before
        // anything that uses it: controller registration, activity result forwarding and the
        // lifecycle observers.
        if (mBridge == null) {
            return;
        }

        HYRNAppBundleConfig config = mBusinessLoadConfig == null ? null : mBusinessLoadConfig.mBusiConfig;
        ReactLog.info(TAG, "{hyrn load} setupReactView bridgePointer:%s bridge:busi-module: %s md5:%s version:%s", mBridge == null ? null : mBridge.hashCode(), config == null ? null : config.moduleName, config == null ? null : config.md5, config == null ? null : config.version);

        mHandler.removeCallbacks(mWaitDownloadTimer);
        mHandler.postDelayed(mWaitRenderTimer, DELAY_WAITING_RENDER);
        mReactInstanceManager = mBridge.manager;
        if (mReactRootView != null) {
            // The initial props and this callback go to the root view, which later calls
            // onContentAppeared and reportFCP.
            mReactRootView.startReactApplication(mBridge, mModuleName, mOriginModuleName, getInitialProperties(), this);
        }
        ReactPageController.get().register(this);
        ReactViewController.getInstance().register(mBridge, this, mOriginModuleName);
        ActivityResultHelper.register(mReactInstanceManager, this);
        mLifecycleObserver = new ReactInstanceManagerLifecycleObserver(getActivity(), mReactInstanceManager);
        getLifecycle().addObserver(mLifecycleObserver);
        mPageControllerLifecycleObserver = new ReactPageControllerLifecycleObserver(mReactInstanceManager, getIdentifier());
        getLifecycle().addObserver(mPageControllerLifecycleObserver);
        mDebugLifecycleObserver = new ReactDebugLifecycleObserver(mReactInstanceManager);
        getLifecycle().addObserver(mDebugLifecycleObserver);
    }

    /**
     * Both callers pass the router params. When both backgroundColor and darkBackgroundColor are
     * present, the theme picks one; otherwise backgroundColor alone is used. A missing or
     * unparsable color gives transparent.
     */
    private void setReactBackgroundColor(boolean isLight, Bundle initialProperties) {
        View view = this.getView();
        if (view != null && initialProperties != null) {
            String bgLightColor = initialProperties.getString("backgroundColor");
            String bgDarkColor = initialProperties.getString("darkBackgroundColor");
            if (bgLightColor == null || bgDarkColor == null) {
                view.setBackgroundColor(ReactColorHelper.safelyParseColor(initialProperties.getString("backgroundColor"), Color.TRANSPARENT));
            } else if (isLight) {
                view.setBackgroundColor(ReactColorHelper.safelyParseColor(bgLightColor, Color.TRANSPARENT));
            } else {
                view.setBackgroundColor(ReactColorHelper.safelyParseColor(bgDarkColor, Color.TRANSPARENT));
            }

        }
    }

    /**
     * The fragment's toString. It is sent to JS as "identifier", matched against
     * HYRNVisibleEvent.identifier, and used by the page controller observer.
     */
    @Override
    public String getIdentifier() {
        return toString();
    }

    /**
     * True only when restoring from saved state on a fold screen.
     */
    private boolean isFoldRecreate(Bundle savedInstanceState) {
        // 非重建场景savedInstanceState为null

        if (savedInstanceState == null) {
            return false;
        }

        boolean isFoldScreen = UIUtils.isFoldScreen();
        return isFoldScreen;
    }

    /**
     * Asks the isolated loading handler to build a view of the entry's loading type. The container
     * becomes visible only when both the view and the container exist.
     */
    private void showLoadingView() {
        int loadingType = getLoadingType();

        View loadingView = null;
        HYReactIsolation.Impl impl = HYReactIsolation.getImpl(BusiKeyHelper.getKey(mBridge));
        IReactLoadingViewHandler handler = impl == null ? null : impl.getLoadingViewHandler();
        if (handler != null) {
            loadingView = handler.createLoadingView(mLoadingViewContainer, loadingType);
        }

        if (loadingView != null && mLoadingViewContainer != null) {
            mLoadingViewContainer.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mLoadingViewContainer.addView(loadingView, layoutParams);

            ReactLog.info(TAG, "loadingView showLoadingView moduleName:%s, bridge:%s", mOriginModuleName, mBridge == null ? 0 : mBridge.hashCode());
        }
    }

    /**
     * Stops the first child, the view added by showLoadingView, through the handler. It then
     * removes every child and hides the container, so a later showLoadingView starts from an empty
     * container.
     */
    private void hideLoadingView() {
        if (mLoadingViewContainer != null) {
            HYReactIsolation.Impl impl = HYReactIsolation.getImpl(BusiKeyHelper.getKey(mBridge));
            IReactLoadingViewHandler handler = impl == null ? null : impl.getLoadingViewHandler();
            if (handler != null) {
                handler.stopLoadingView(mLoadingViewContainer.getChildAt(0));
                ReactLog.info(TAG, "loadingView stopLoadingView moduleName:%s, bridge:%s", mOriginModuleName, mBridge == null ? 0 : mBridge.hashCode());
            }

            mLoadingViewContainer.removeAllViews();
            mLoadingViewContainer.setVisibility(View.GONE);

            ReactLog.info(TAG, "loadingView hideLoadingView moduleName:%s, bridge:%s", mOriginModuleName, mBridge == null ? 0 : mBridge.hashCode());
        }
    }

    // 监听模块通知到了
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFetchModule(FetchModuleEvent event) {
        // Ignores events for other modules. A failure cancels every pending mHandler callback,
        // including the download timeout, so only the 994 error is raised. A success retries
        // tryLoad, and any throwable from it is logged.
        ReactLog.debug(TAG, "[onFetchModule]event=%s", event);

        if (TextUtils.isEmpty(mOriginModuleName) || TextUtils.isEmpty(event.moduleName) || !mOriginModuleName.equals(event.moduleName)) {
            ReactLog.debug(TAG, "[onFetchModule]current module name is %s", mOriginModuleName);
            return;
        }

        if (!event.success) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(new LoadingErrorTask(994));
        } else {
            ReactLog.info(TAG, "[onFetchModule]try load with moduleName:%s, bridge=%s", mOriginModuleName, mBridge == null ? null : mBridge.hashCode());
            if (mBridge != null) {
                try {
                    mBridge.tryLoad(mOriginModuleName);
                } catch (Throwable e) {
                    e.printStackTrace();
                    ReactLog.error(TAG, "try-catch-error onFetchModule-tryLoad error,moduleName:%s, bridge=%, reason:%s", mOriginModuleName, mBridge == null ? null : mBridge.hashCode(), e.getMessage());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBundleDownload(BundleDownloadEvent event) {
        ReactLog.debug(TAG, "[onBundleDownload]event=%s", event);

        HYRNAppBundleConfig config = event.config;
        if (mBusinessLoadConfig == null) {
            return;
        }

        if (mBusinessLoadConfig == null || mBusinessLoadConfig.isLoadBusiFinish) {
            return;
        }

        // 提前判断业务方身份，不是自己的就不继续执行了
        try {
            String key1 = BusiKeyHelper.getKey(config);
            String key2 = BusiKeyHelper.getKey(mBusinessLoadConfig.mBusiConfig);
            if (!key1.equals(key2)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String moduleName = config == null ? null : config.moduleName;
        if (TextUtils.isEmpty(mOriginModuleName) || TextUtils.isEmpty(moduleName)) {
            ReactLog.error(TAG, "{hyrn download} current module name is %s", mOriginModuleName);
            return;
        }

        // Proceeds when the download is this module's own bundle, or any base bundle of the same
        // business.
        if (!mOriginModuleName.equals(moduleName) && config != null && !config.isBaseBundle()) {
            ReactLog.info(TAG, "{hyrn download} not base or current module: %s", mOriginModuleName);
            return;
        }

        if (!event.success) {
            ReactLog.error(TAG, "{hyrn download} download bundle failure! config: %s", config);
            if (config != null) {
                // A failed base bundle is reported with code 995 and a failed business bundle with
                // 996. The URL is "unknown" when the report entry has none.
                String url = mBusinessLoadConfig == null || mBusinessLoadConfig.mReactReportEntry == null || mBusinessLoadConfig.mReactReportEntry.url == null ? "unknown"
                        : mBusinessLoadConfig.mReactReportEntry.url;
                try {
                    IReactStatisticsReport reportHandler = HYReactIsolation.getReportHandler(BusiKeyHelper.getKey(config));
                    if (reportHandler != null) {
                        if (config.isBaseBundle()) {
                            reportHandler.report(ReportHelper.getReportEntry(new IReactStatisticsReport.ReactReportEntry(url, mOriginModuleName, 995)), this);
                        } else {
                            reportHandler.report(ReportHelper.getReportEntry(new IReactStatisticsReport.ReactReportEntry(url, mOriginModuleName, 996)), this);
                        }
                    }
                } catch (Exception e) {
                    ReactLog.error(TAG, "report failed, %s", e.getMessage());
                }
            }
        } else {
            ReactLog.info(TAG, "{hyrn load} try load with moduleName:%s, bridge=%s", mOriginModuleName, mBridge);
            if (mBridge != null) {
                try {
                    mBridge.tryLoad(mOriginModuleName);
                } catch (Throwable e) {
                    e.printStackTrace();
                    ReactLog.error(TAG, "try-catch-error onBundleDownload-tryLoad error,moduleName:%s, bridge=%s, reason:%s", mOriginModuleName, mBridge == null ? null : mBridge.hashCode(), e.getMessage());
                }
            }

            // config is non-null here because its moduleName was checked non-empty above.
            if (config.isBaseBundle()) {
                if (!TextUtils.isEmpty(config.downloadUrl)) {
                    if (mBridge != null && mBridge.mBaseConfig != null) {
                        config.downloadUrl.equals(mBridge.mBaseConfig.downloadUrl);
                    }
                    if (mBridge != null && mBridge.getWaitingConfig(mOriginModuleName) != null && mBridge.getWaitingConfig(mOriginModuleName).baseBundle != null) {
                        config.downloadUrl.equals(mBridge.getWaitingConfig(mOriginModuleName).baseBundle.downloadUrl);
                    }

                    //base分离打点
                    mBridge.mBaseLoadEntry.baseBundleDownloadStart = event.start;
                    mBridge.mBaseLoadEntry.baseBundleDownloadEnd = event.end;
                }
            } else {
                mBusinessLoadConfig.mReactReportEntry.busiBundleDownloadStart = event.start;
                mBusinessLoadConfig.mReactReportEntry.busiBundleDownloadEnd = event.end;
            }
        }
    }

    // 业务模块加载完成后启动RN应用
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoadBusiFinish(LoadBusiFinishNotification notification) {
        // Acts only for the same bridge instance and module name. The first-request notification
        // goes out before the app starts, and rootViewCreate is stamped just before.
        if (mBridge == null || mBridge != notification.mBridge) {
            return;
        }

        if (mOriginModuleName == null || !mOriginModuleName.equals(notification.mModuleName)) {
            return;
        }

        postPreRequestNotification(mBridge);

        if (mBusinessLoadConfig != null) {
            mBusinessLoadConfig.mReactReportEntry.rootViewCreate = System.currentTimeMillis();
        }

        realStartReactApplication();

        ReactLog.info(TAG, "onLoadBusiFinish bridgePointer:%s, busiConfig:%s", mBridge == null ? null : mBridge.hashCode(), mBusinessLoadConfig == null || mBusinessLoadConfig.mBusiConfig == null ? "null" : mBusinessLoadConfig.mBusiConfig);
    }

    /**
     * Hides the overlay when the notification's pointer equals this bridge manager's hashCode.
     * This is the dismissal path used when the dismiss type is 1.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoadingDismiss(KiwiRNEvent.OnLoadingDismissEvent event) {
        ReactInstanceManager manager = mBridge == null ? null : mBridge.manager;
        if (manager != null && manager.hashCode() == event.getInstanceManagerPointer()) {
            hideLoadingView();
            ReactLog.info(TAG, "onLoadingDismiss moduleName:%s, bridge:%s", mOriginModuleName, mBridge == null ? null : mBridge.hashCode());
        }
    }

    /**
     * Reapplies the background color chosen from the router params for the new theme.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onThemeChange(HYRNThemeEvent event) {
        setReactBackgroundColor(event.mIsLight, mRouterParams);
    }

    /**
     * Invisible events are not filtered by identifier, so any of them disables this fragment's
     * blank check. A visible event for this identifier restores the report URL saved at create.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVisibleToUser(HYRNVisibleEvent event) {
        if (!event.visible) {
            mCheckBlankScreenOnInvisible = true;
            return;
        }

        if (TextUtils.isEmpty(event.identifier) || !event.identifier.equals(getIdentifier())) {
            return;
        }

        if (mBusinessLoadConfig == null || mBusinessLoadConfig.mReactReportEntry == null) {
            return;
        }

        String url = SafeMaps.safeGetWithDefault(SAVED_URI_MAP, mUriKey, "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mBusinessLoadConfig.mReactReportEntry.setUrl(url);
    }

    // 根据事件设置是否禁止父容器拦截触摸事件
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDisable(ContainerGestureEvent event) {
        // Matches the manager's toString against the event's bridgeId and the module name, so
        // events are ignored until realStartReactApplication has set the manager.
        String key = mReactInstanceManager == null ? null : mReactInstanceManager.toString();
        if (mRootContainer != null && (key != null && key.equals(event.bridgeId)) && !TextUtils.isEmpty(mOriginModuleName) && mOriginModuleName.equals(event.moduleName)) {
            mRootContainer.setDisallowInterceptTouchEvent(event.disable);
        }
    }

    /**
     * Registers with EventBus here, before onViewCreated, so download and load events can already
     * arrive. A _color_mode of "dark" or "light" inflates through a cloned inflater whose
     * configuration forces that night mode. Other values, or no activity, use the plain inflater.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ReactLog.info(TAG, "rnFragmentCreateView:%s, bridge:%s, isAlwaysFinishActivity:%b", mOriginModuleName, mBridge == null ? null : mBridge.hashCode(), HYReact.getGeneralHandler().isAlwaysFinishActivity());

        mCleanup = new ReactViewHelper.OnPreDrawListenerCleanup();
        String colorMode = null;
        if (mUri != null) {
            colorMode = Uri.parse(mUri).getQueryParameter("_color_mode");
        }
        if (colorMode == null || getActivity() == null) {
            mRootContainer = (GestureContainer) inflater.inflate(R.layout.fragment_hy_react, container, false);
        } else if (colorMode.equals("dark")) {
            ReactLog.info("Fragment", "Before setting theme, UI Mode: " + getResources().getConfiguration().uiMode);
            Configuration config = getResources().getConfiguration();
            // Only the night bits are replaced. For example, NIGHT_NO combined with TYPE_NORMAL
            // becomes NIGHT_YES combined with TYPE_NORMAL, and the type bits are kept.
            Configuration darkConfig = new Configuration(config);
            // 设置为深色模式
            darkConfig.uiMode = (darkConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_YES;
            //使用深色主题创建一个新的Context
            ContextThemeWrapper darkContextWrapper = new ContextThemeWrapper(getActivity(), R.style.Theme_Universal);
            darkContextWrapper.applyOverrideConfiguration(darkConfig);
            mRootContainer = (GestureContainer) inflater.cloneInContext(darkContextWrapper).inflate(R.layout.fragment_hy_react, container, false);
            ReactLog.info(TAG, "use custom color mode: dark");
            // Tells JS the forced theme. The event is dropped if the bridge has no React context
            // yet.
            dispatchThemeEvent(colorMode);
        } else if (colorMode.equals("light")) {
            ReactLog.info("Fragment", "Before setting theme, UI Mode: " + getResources().getConfiguration().uiMode);
            Configuration config = getResources().getConfiguration();
            Configuration darkConfig = new Configuration(config);
            // 设置为浅色模式
            darkConfig.uiMode = (darkConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
            //使用activity的主题创建一个新的Context
            ContextThemeWrapper contextWrapper = new ContextThemeWrapper(getActivity(), getActivity().getTheme());
            contextWrapper.applyOverrideConfiguration(darkConfig);
            mRootContainer = (GestureContainer) inflater.cloneInContext(contextWrapper).inflate(R.layout.fragment_hy_react, container, false);
            ReactLog.info(TAG, "use custom color mode: light");
            dispatchThemeEvent(colorMode);
        } else {
            mRootContainer = (GestureContainer) inflater.inflate(R.layout.fragment_hy_react, container, false);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mRootContainer;
    }

    /**
     * After saving, the blank check treats the page as backgrounded until the next onResume.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        save(outState);

        mCheckBlankScreenOnBackground = true;
    }

    /**
     * restore runs first because a recreated fragment did not pass through create. The download
     * timeout is armed before the start paths below, which may cancel it. A version mismatch
     * reports 998, shows the mismatch layout, cancels all timers and ends the load. Otherwise the
     * app starts now for a dev bridge or an already loaded business; if the bridge has no manager,
     * the code waits for the bridge or fails.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restore(savedInstanceState);
        ReactLog.info(TAG, "rnFragmentViewCreated:%s, bridge:%s, isAlwaysFinishActivity:%b", mOriginModuleName, mBridge == null ? null : mBridge.hashCode(), HYReact.getGeneralHandler().isAlwaysFinishActivity());

        fragmentAppeared = true;

        mHandler.postDelayed(mWaitDownloadTimer, DELAY_WAITING_DOWNLOAD);

        mReactRootView = new HYReactRootView(view.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (mRootContainer != null) {
            mRootContainer.addView(mReactRootView, layoutParams);
            mReactRootView.setEnableGesturePenetration(this.mEnableGesturePenetration);
        }

        // Added after the root view, so the overlay draws above it.
        mLoadingViewContainer = new FrameLayout(view.getContext());
        FrameLayout.LayoutParams loadingViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (mRootContainer != null) {
            mLoadingViewContainer.setVisibility(View.GONE);
            mRootContainer.addView(mLoadingViewContainer, loadingViewLayoutParams);
        }

        if (mBridge != null && mBusinessLoadConfig != null && mBusinessLoadConfig.isVersionNoMatch()) {
            mBusinessLoadConfig.mReactReportEntry.errorCode = 998;
            try {
                IReactStatisticsReport reportHandler = HYReactIsolation.getReportHandler(BusiKeyHelper.getKey(mBridge));
                if (reportHandler != null) {
                    reportHandler.report(ReportHelper.getReportEntry(mBusinessLoadConfig.mReactReportEntry), HYReactFragment.this);
                }
            } catch (Exception e) {
                ReactLog.error(TAG, "report failed, %s", e.getMessage());
            }
            LayoutInflater.from(getContext()).inflate(R.layout.hy_react_unmatch_view, mRootContainer, true);
            mHandler.removeCallbacksAndMessages(null);
        }

        try {
            createDevInfo(mRootContainer);
            if (mOnReactLoadListener != null && isShowLoading()) {
                onLoadStart();
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "{hyrn load} create HYReactRootView failed %s, module %s", e, mOriginModuleName);
        }

        if (mBusinessLoadConfig != null && mBusinessLoadConfig.isVersionNoMatch()) {
            // Finishes the load so the listener stops waiting; the overlay is hidden according to
            // the dismiss rules.
            onLoadFinished();
            return;
        }

        mReactRootView.setOnReactLoadListener(mOnReactLoadListener);
        if (mIsInterceptTouchEvent && view instanceof GestureContainer) {
            ((GestureContainer) view).setDisallowInterceptTouchEvent(true);
        }

        setReactBackgroundColor(HYReact.getThemeHandler().isLightTheme(), mRouterParams);

        // In every other case the start is deferred to onLoadBusiFinish.
        if (mBridge != null && mBusinessLoadConfig != null) {
            if (mBridge.isDev()) {
                realStartReactApplication();
            } else if (mBusinessLoadConfig.isLoadBusiFinish) {
                realStartReactApplication();
            }
        }
        if (mBridge == null || mBridge.manager == null) {
            if (mBridge != null && mBridge.isNotReady() && !mBridge.isInvalid(mOriginModuleName)) {
                // After a successful inflate, the bridge is told the module is ready; an inflate
                // error goes to the load listener.
                mBridge.setOnBridgeInflateListener(mOriginModuleName, new HYRNBridge.OnBridgeInflateListener() {
                    @Override
                    public void onError() {
                        ReactLog.error(TAG, "{hyrn load} inflate bridge failed: %s", mOriginModuleName);
                        onLoadError("inflate bridge failed");
                    }

                    @Override
                    public void onSuccess() {
                        mBridge.onReady(mOriginModuleName);
                    }
                });

                try {
                    mBridge.tryLoad(mOriginModuleName);
                } catch (Throwable e) {
                    e.printStackTrace();
                    ReactLog.error(TAG, "try-catch-error onViewCreated-tryLoad failed, module:%s, bridge:%s, reason:%s", mOriginModuleName, mBridge == null ? null : mBridge.hashCode(), e.getMessage());
                }
            } else if (mBridge != null && mBridge.isInvalid(mOriginModuleName)) {
                // This fragment, already registered, receives this event too, and onFetchModule
                // turns it into LoadingErrorTask(994).
                EventBus.getDefault().post(new FetchModuleEvent(false, mOriginModuleName, mOriginEntryName));
            } else {
                ReactLog.error(TAG, "{hyrn load} bridge is null: %s", mOriginModuleName);
                onLoadError("bridge is null");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Drops this fragment's bridge cache entry and clears the background flag, so blank checks may
     * report again.
     */
    @Override
    public void onResume() {
        super.onResume();
        clearBridgeCache();
        mCheckBlankScreenOnBackground = false;
    }

    /**
     * The fragment is marked gone first, so a blank check still pending on ThreadUtils does
     * nothing. mHandler timers are cancelled outright. If content appeared but no report was sent,
     * scene 3 or 6 is reported before the root view is unmounted and the observers are removed.
     */
    @Override
    public void onDestroyView() {
        ReactLog.info(TAG, "rnFragmentDestroy moduleName: %s, bridge:%s", mOriginModuleName, mBridge == null ? null : mBridge.hashCode());

        fragmentAppeared = false;

        if (mCleanup != null) {
            mCleanup.clean();
            mCleanup = null;
        }
        super.onDestroyView();

        // Frees this fragment's slot in SAVED_URI_MAP.
        SafeMaps.safeRemoveKey(SAVED_URI_MAP, mUriKey);
        EventBus.getDefault().unregister(this);
        ReactViewController.getInstance().unregister(mBridge, this, mOriginModuleName);
        ReactPageController.get().unregister(this);
        ActivityResultHelper.unregister(mReactInstanceManager, this);
        mHandler.removeCallbacksAndMessages(null);

        mOnReactLoadListener = null;

        if (isContentAppeared.get() && !mHasReport.get()) {
            doRealReport(TurboModuleHelper.isEnable(mBridge) ? 3 : 6);
        }

        ReactLog.info(TAG, "rnBridgeRecycle 0 bridge:%s, mReactRootView is null:%b", mBridge == null ? null : Integer.valueOf(mBridge.hashCode()), mReactRootView == null ? true : false);
        if (mReactRootView != null) {
            // The bridge is handed to the root view before unmountReactApplication is called on
            // it.
            mReactRootView.setBridge(mBridge);
            mReactRootView.unmountReactApplication();
        }

        if (mPageControllerLifecycleObserver != null) {
            getLifecycle().removeObserver(mPageControllerLifecycleObserver);
        }
        if (mLifecycleObserver != null) {
            getLifecycle().removeObserver(mLifecycleObserver);
        }
        if (mDebugLifecycleObserver != null) {
            getLifecycle().removeObserver(mDebugLifecycleObserver);
        }
    }

    /**
     * Forwards activity results to the instance manager; before the app starts the manager is
     * null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHelper.onActivityResult(mReactInstanceManager, null, requestCode, resultCode, data);
    }

    public void setControllerDelegate(IControllerDelegate delegate) {
        mControllerDelegate = delegate;
    }

    @Override
    public void invoke(ReactPageController.Argument arg) {
        if (mControllerDelegate != null) {
            boolean process = mControllerDelegate.process(arg);
            if (process) {
                ReactLog.debug(TAG, "process by outer");
                return;
            }
        }

        boolean invoked = ReactPageController.invokeCallback(this, arg);
        if (invoked) {
            ReactLog.debug(TAG, "default process in fragment");
        }
    }

    /**
     * Always resolves the promise with no value. The monitor is stopped only when startId parses
     * to an id of 0 or more; if parsing throws, id stays -1 and nothing is stopped.
     */
    @Callback(func = "endFPSMonitor", module = "RNNativeFPSMonitor")
    public void endFPSMonitor(ReadableMap args, Promise promise) {
        String startId = ReactHelper.safelyParseString(args, "startId", null);
        if (startId == null || mBridge == null) {
            if (promise != null) {
                ReactPromiseUtils.resolve(promise);
            }

            return;
        }

        long id = -1;
        try {
            id = NumberParser.parseLong(startId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (id >= 0) {
            IReactStatisticsReport reportHandler = HYReactIsolation.getReportHandler(BusiKeyHelper.getKey(mBridge));
            if (reportHandler != null) {
                reportHandler.stopSmoothMonitor(id);
            }
        }

        if (promise != null) {
            ReactPromiseUtils.resolve(promise);
        }
    }

    /**
     * Returns at once when no bridge is bound. Without a tag, the monitor is named after the
     * module and entry, for example "shop_home". The id from the report handler, or 0 without one,
     * goes back to JS as the string "startId".
     */
    @Callback(func = "startFPSMonitor", module = "RNNativeFPSMonitor")
    public void startFPSMonitor(ReadableMap args, Promise promise) {
        if (mBridge == null) {
            return;
        }

        String tag = ReactHelper.safelyParseString(args, "tag", null);
        String scene = ReactHelper.safelyParseString(args, "scene", null);

        if (tag == null || TextUtils.isEmpty(tag)) {
            tag = mOriginModuleName + "_" + mOriginEntryName;
        }
        long id = 0;
        IReactStatisticsReport reportHandler = HYReactIsolation.getReportHandler(BusiKeyHelper.getKey(mBridge));
        if (reportHandler != null) {
            id = reportHandler.startSmoothMonitor(tag, scene);
        }

        WritableMap params = Arguments.createMap();
        params.putString("startId", "" + id);

        if (promise != null) {
            ReactPromiseUtils.resolve(promise, params);
        }
    }

    /**
     * Dev bridges open the React Native dev menu; other bridges show a dialog with the same text
     * as the dev info view.
     */
    public void showMoreOptions() {
        if (mBridge != null) {
            if (mBridge.isDev()) {
                mBridge.showDevOptionsDialog();
            } else {
                new AlertDialog.Builder(getActivity()).setTitle("当前页面信息").setMessage(getStaticsInfo(mBridge, mBusinessLoadConfig)).show();
            }
        }
    }

    /**
     * Forces a measure first in case the container is hidden. The metric timer is cancelled, then
     * scene 1 or 4 is reported, unless another path already reported.
     */
    @Override
    public void reportFCP() {
        // 强制layout一次，防止白屏
        forceLayoutOnDidAppear();

        mHandler.removeCallbacks(mWaitMetricTimer);
        doRealReport(TurboModuleHelper.isEnable(mBridge) ? 1 : 4);
    }

    /**
     * Acts only while the container is not shown, and the blank screen handler can turn it off. It
     * measures the root view to exactly the display's pixel width and height on the main thread;
     * it does not call layout.
     */
    public void forceLayoutOnDidAppear() {
        if (mRootContainer.isShown()) {
            return;
        }

        IReactBlankScreenHandler blankScreenHandler = HYReactIsolation.getBlankScreenHandler(BusiKeyHelper.getKey(mBridge));
        if (blankScreenHandler != null && blankScreenHandler.getDisableForceLayoutOnDidAppear()) {
            return;
        }

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }

                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                int w = metrics.widthPixels;
                int h = metrics.heightPixels;

                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
                mReactRootView.measure(widthMeasureSpec, heightMeasureSpec);

                ReactLog.info(TAG, "react rootView force layout, moduleName: %s width: %s height: %s", mOriginModuleName, w, h);
            }
        });
    }

    /**
     * Rebuilds module names, router params and URI from the Bundle, and takes the parked extra map
     * out of the static map. It asks the bridge manager for a bridge matching the saved URI and
     * reattaches the extras to it. Any throwable is logged, which leaves the bridge or config
     * null; a final log marks a restore that is incomplete.
     */
    private void restore(Bundle savedInstanceState) {
        synchronized (this) {
            if (savedInstanceState == null) {
                return;
            }

            mModuleName = savedInstanceState.getString(KEY_SAVE_MODULE_NAME);
            mOriginModuleName = savedInstanceState.getString(KEY_SAVE_ORIGIN_MODULE_NAME);
            mOriginEntryName = savedInstanceState.getString(KEY_SAVE_ORIGIN_ENTRY_NAME);
            mRouterParams = savedInstanceState.getBundle(KEY_SAVE_ROUTER_PARAMS);

            mUri = savedInstanceState.getString(KEY_SAVE_URI);
            mTargetBridgeId = savedInstanceState.getString(KEY_SAVE_BRIDGE_ID);
            // Removing the entry consumes it, so each parked map is handed back once.
            if (mTargetBridgeId != null && SAVE_EXTEXTRAS_MAP.containsKey(mTargetBridgeId)) {
                mExtExtras = SafeMaps.safeRemoveKey(SAVE_EXTEXTRAS_MAP, mTargetBridgeId);
            }

            try {
                Uri parse = Uri.parse(mUri);
                mBridge = HYRNBridgeManager.getInstance().bridgeWithUri(parse, mExtExtras, null);
                mBridge.putExtExtra(mOriginModuleName, mExtExtras);
                mBusinessLoadConfig = mBridge.getBusinessLoadConfig(mOriginModuleName);
            } catch (Throwable t) {
                ReactLog.error(TAG, "restore error:%s", t.getMessage());
            }
            if (mBusinessLoadConfig != null) {
                // Resets the config's URI to the saved one, which may differ from the URI the
                // bridge was created with.
                mBusinessLoadConfig.uri = Uri.parse(mUri);
            }

            ReactLog.info(TAG, "rnFragmentRestore bridge:%s, uri:%s, module:%s", mBridge == null ? null : mBridge.hashCode(), mUri, mOriginModuleName);
            if (mOriginModuleName == null || mModuleName == null || mBridge == null) {
                ReactLog.error(TAG, "restore state failed,module=%s,bridge=%s", mOriginModuleName, mBridge == null ? null : mBridge.hashCode());
            }
        }
    }

    /**
     * Strings and router params go into the Bundle. The extra map is parked in the static map
     * under mTargetBridgeId, and only that id is written to the Bundle.
     */
    private synchronized void save(Bundle outState) {
        outState.putString(KEY_SAVE_MODULE_NAME, mModuleName);
        outState.putString(KEY_SAVE_ORIGIN_MODULE_NAME, mOriginModuleName);
        outState.putString(KEY_SAVE_ORIGIN_ENTRY_NAME, mOriginEntryName);
        outState.putString(KEY_SAVE_URI, mUri);
        outState.putBundle(KEY_SAVE_ROUTER_PARAMS, mRouterParams);

        if (mExtExtras != null && mTargetBridgeId != null) {
            SafeMaps.safePut(SAVE_EXTEXTRAS_MAP, mTargetBridgeId, mExtExtras);
        }
        outState.putString(KEY_SAVE_BRIDGE_ID, mTargetBridgeId);

        ReactLog.debug(TAG, "save %s", outState);
        ReactLog.debug(TAG, "save bridge cache %s", SAVED_BRIDGE_MAP);
    }

    /**
     * Starts from the launch options for the bridge type and adds identifier, routerParams,
     * entryName (mModuleName) and rnModuleName (origin name). The same props go to
     * startReactApplication and to the first-request notification.
     */
    public Bundle getInitialProperties() {
        int bridgeType = mBridge == null ? 0 : mBridge.type;
        Bundle initialProps = ReactLaunchHelper.getLaunchOptions(bridgeType);
        initialProps.putString("identifier", getIdentifier());
        initialProps.putBundle("routerParams", getRouterParams());
        initialProps.putString("entryName", mModuleName);
        initialProps.putString("rnModuleName", mOriginModuleName);
        ReactLog.info(TAG, "{hyrn load} getInitialProperties %s", initialProps);

        return initialProps;
    }

    /**
     * Converts the initial props to a WritableMap and emits kHYRNTriggerFirstRequestNoti on the
     * given bridge.
     */
    private void postPreRequestNotification(HYRNBridge bridge) {
        // 通知特定bridge触发请求
        Bundle initialProperties = getInitialProperties();
        WritableMap initialWritableMap = Arguments.fromBundle(initialProperties);
        dispatchEvent(bridge, "kHYRNTriggerFirstRequestNoti", initialWritableMap);
    }

    /**
     * Removes this fragment's entry from SAVED_BRIDGE_MAP when it has a bridge id.
     */
    public synchronized void clearBridgeCache() {
        if (mTargetBridgeId != null) {
            SafeMaps.safeRemoveKey(SAVED_BRIDGE_MAP, mTargetBridgeId);
        }
    }

    /**
     * Finishes the load when the loading handler shows overlays, and cancels the render timeout.
     * On non-dev bridges it marks the entry successful with viewAppear. It schedules the blank
     * check through ThreadUtils, not mHandler. The metric scheduling runs only on the first call,
     * but RNContentAppearEvent is posted on every call.
     */
    @Override
    public void onContentAppeared() {
        HYRNAppBundleConfig config = mBusinessLoadConfig == null ? null : mBusinessLoadConfig.mBusiConfig;
        ReactLog.info(TAG, "{hyrn load} rnContentDidAppear bridgePointer:%s bridge:busi-module: %s md5:%s version:%s", mBridge == null ? null : mBridge.hashCode(), mOriginModuleName, config == null ? null : config.md5, config == null ? null : config.version);

        IReactLoadingViewHandler handler = HYReactIsolation.getLoadingViewHandler(BusiKeyHelper.getKey(mBridge));
        if (handler != null && handler.showLoadingView()) {
            onLoadFinished();
        }

        mHandler.removeCallbacks(mWaitRenderTimer);
        if (mBridge != null && !mBridge.isDev() && mBusinessLoadConfig != null) {
            mBusinessLoadConfig.mReactReportEntry.viewAppear = System.currentTimeMillis();
            mBusinessLoadConfig.mReactReportEntry.success = 1;
        }

        IReactBlankScreenHandler blankScreenHandler = HYReactIsolation.getBlankScreenHandler(BusiKeyHelper.getKey(mBridge));
        if (mBridge != null && blankScreenHandler != null && blankScreenHandler.getEnableBlankCheck()) {
            ReactLog.info(TAG, "start blank screen check, moduleName: %s", mOriginModuleName);
            int checkTs = blankScreenHandler.getBlankCheckInterval();
            ThreadUtils.runDelayed(mWaitReportTimer, checkTs);
        }

        if (isContentAppeared.compareAndSet(false, true)) {
            if (mBridge != null && mBridge.type == 1) {
                // Chub添加首屏即走
                mWaitMetricTimer.run();
            } else {
                // 普通RN延迟上报
                mHandler.removeCallbacks(mWaitMetricTimer);
                // The previous timer is removed first, so only one delayed metric report is
                // pending at a time.
                mHandler.postDelayed(mWaitMetricTimer, DELAY_WAITING_METRIC);
            }
        }

        int bridgeType = mBridge != null ? mBridge.type : 0;
        EventBus.getDefault().post(new RNContentAppearEvent(bridgeType == 1, mOriginModuleName, mOriginEntryName));
    }

    /**
     * Stored for the root view created later and applied at once if the view already exists.
     */
    public void setGesturePenetration(boolean enable) {
        this.mEnableGesturePenetration = enable;
        if (this.mReactRootView != null) {
            mReactRootView.setEnableGesturePenetration(enable);
        }
    }

    /**
     * The value is remembered for onViewCreated and applied at once when the view is already a
     * GestureContainer.
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        mIsInterceptTouchEvent = interceptTouchEvent;
        if (getView() instanceof GestureContainer) {
            ((GestureContainer) getView()).setDisallowInterceptTouchEvent(interceptTouchEvent);
        }
    }

    public void setShowLoadingViewAuto(boolean showLoadingViewAuto) {
        this.mShowLoadingViewAuto = showLoadingViewAuto;
    }

    /**
     * Also forwarded to an existing root view; onViewCreated passes it on again when it creates a
     * new one.
     */
    public void setOnReactLoadListener(OnReactLoadListener listener) {
        mOnReactLoadListener = listener;
        HYReactRootView reactRootView = mReactRootView;
        if (reactRootView != null) {
            reactRootView.setOnReactLoadListener(listener);
        }
    }

    /**
     * Stores the extras on the bridge under the origin module name; without a bridge or a module
     * name they are only logged.
     */
    public void setExtraProperties(Map<String, Object> extras) {
        HYRNBridge bridge = mBridge;
        if (bridge != null && mOriginModuleName != null) {
            bridge.putExtra(mOriginModuleName, extras);
        } else {
            ReactLog.error(TAG, "set ExtraProperties failed,module=%s,bridge=%s", mOriginModuleName, bridge == null ? null : bridge.hashCode());
        }
    }

    public HYReactRootView getReactRootView() {
        return mReactRootView;
    }

    public interface IControllerDelegate {
        boolean process(ReactPageController.Argument arg);
    }
}
