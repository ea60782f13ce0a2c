/*
 * Shows one React module inside a fragment, drawing it through an HYReactRootView once its
 * HYRNBridge has a React instance. onCreateView posts a download timeout and builds the views.
 * onViewCreated restores saved state and either starts the app at once or waits for the bridge to
 * inflate, and onDestroyView clears the timeout and unmounts. Lifecycle callbacks are forwarded to
 * BridgeLifecycleManager and recorded in mLifeCycle, so that fixLifecycle can replay them when a
 * bridge arrives late. Controller actions go to an outer delegate or to ReactPageController, and
 * the bridge survives state saving through a static map keyed by a long stored in the Bundle.
 */
package com.dallevex.kiwi.hyreact.impl.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.EventCenter;
import com.duowan.ark.AppVersion;
import com.duowan.ark.ui.BaseFragment;
import com.duowan.ark.util.Reflect;
import com.duowan.hybrid.react.AppContext;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.event.BundleDownloadEvent;
import com.duowan.hybrid.react.report.BridgeStats;
import com.duowan.hybrid.react.bridge.HYRNBridge;
import com.duowan.hybrid.react.debug.menu.DebugMenuManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.devsupport.DevSupportManagerImpl;
import com.dallevex.kiwi.hyreact.impl.controller.Callback;
import com.dallevex.kiwi.hyreact.impl.controller.ReactPageController;
import com.dallevex.kiwi.hyreact.impl.debug.DevInfoFloatingView;
import com.dallevex.kiwi.hyreact.impl.lifecycle.BridgeLifecycleManager;
import com.dallevex.kiwi.hyreact.impl.ui.view.HYReactRootView;
import com.dallevex.kiwi.hyreact.impl.utils.ReactLaunchHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HYReactFragment extends BaseFragment implements ReactPageController.IController, BridgeLifecycleManager.IBridgeLifeCycle {

    private static final String TAG = "HYReactFragment";

    private static final String KEY_SAVE_MODULE_NAME = "hy_react_fragment_module_name";
    private static final String KEY_SAVE_ROUTER_PARAMS = "hy_react_fragment_router_params";
    private static final String KEY_SAVE_BRIDGE_INDEX = "hy_react_fragment_bridge_index";

    /**
     * 30000 ms in debug builds and 10000 ms otherwise.
     */
    private static final int DELAY_WAITING_DOWNLOAD = AppVersion.isDebug() ? 30*1000:10*1000;
    private static final int LIFECYCLE_IDLE = 0;
    private static final int LIFECYCLE_RESUME = 1;
    private static final int LIFECYCLE_PAUSE = 2;
    private static final int LIFECYCLE_DESTROY = 3;
    /**
     * The last lifecycle state seen. onResume, onPause and onDestroy write it, and only
     * fixLifecycle reads it.
     */
    private int mLifeCycle = LIFECYCLE_IDLE;

    /**
     * Bridges cannot go into a Bundle, so they are kept here under the long key written to saved
     * state. An entry leaves when a restore reads its key or when the next save of the same
     * fragment replaces it.
     */
    @SuppressLint("UseSparseArrays")
    private static final Map<Long, HYRNBridge> SAVED_BRIDGE_MAP = Collections.synchronizedMap(new HashMap<Long, HYRNBridge>());

    private String mModuleName;
    private Bundle mRouterParams;
    private HYReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private OnReactLoadListener mOnReactLoadListener;
    private HYRNBridge mBridge;
    private IControllerDelegate mControllerDelegate;
    /**
     * Posts to the main thread. Its only posted message is the download timeout, so each
     * removeCallbacksAndMessages(null) on it cancels that timeout.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Key of this fragment's current entry in SAVED_BRIDGE_MAP, or -1 before the first save.
     */
    private long mSavedBridgeIndex = -1;

    /**
     * bridge must be non-null, because its loadStats is written at once. A non-empty
     * overrideModuleName wins; for example, override "" with default "Home" gives the module name
     * "Home".
     */
    public static HYReactFragment create(HYRNBridge bridge, String defModuleName, String overrideModuleName, Bundle params) {
        ReactLog.debug(TAG, "create with bridge %s", bridge);
        bridge.loadStats.fragmentCreateTime = System.currentTimeMillis();
        HYReactFragment fragment = new HYReactFragment();
        fragment.mBridge = bridge;
        fragment.mModuleName = !TextUtils.isEmpty(overrideModuleName) ? overrideModuleName : defModuleName;
        fragment.mRouterParams = params;
        return fragment;
    }

    /**
     * Reads the module name and router params back, then takes the bridge out of SAVED_BRIDGE_MAP
     * by the saved key, so each entry is restored at most once. A missing key reads as 0, and a
     * key not in the map leaves mBridge unchanged. A missing module name or bridge is only logged;
     * if mBridge is still null, onViewCreated takes its error branch.
     */
    private synchronized void restore(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ReactLog.debug(TAG, "restore %s", savedInstanceState);
            ReactLog.debug(TAG, "read bridge cache %s", SAVED_BRIDGE_MAP);

            mModuleName = savedInstanceState.getString(KEY_SAVE_MODULE_NAME);
            mRouterParams = savedInstanceState.getBundle(KEY_SAVE_ROUTER_PARAMS);
            long index = savedInstanceState.getLong(KEY_SAVE_BRIDGE_INDEX);
            if (SAVED_BRIDGE_MAP.containsKey(index)) {
                mBridge = SAVED_BRIDGE_MAP.remove(index);
            }

            if (mModuleName != null && mBridge != null) {
                return;
            } else {
                ReactLog.error(TAG, "restore state failed,module=%s,bridge=%s", mModuleName, mBridge);
            }
        }

    }

    private synchronized void save(Bundle outState) {
        outState.putString(KEY_SAVE_MODULE_NAME, mModuleName);
        outState.putBundle(KEY_SAVE_ROUTER_PARAMS, mRouterParams);
        // Each save replaces this fragment's previous entry with one under a fresh nanoTime key.
        SAVED_BRIDGE_MAP.remove(mSavedBridgeIndex);
        long index = System.nanoTime();
        mSavedBridgeIndex = index;
        // The map holds a strong reference to the bridge until a restore removes it or this
        // fragment saves again.
        SAVED_BRIDGE_MAP.put(index, mBridge);
        outState.putLong(KEY_SAVE_BRIDGE_INDEX, index);
        ReactLog.debug(TAG, "save %s", outState);
        ReactLog.debug(TAG, "save bridge cache %s", SAVED_BRIDGE_MAP);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        save(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so onBundleDownload is delivered only
        // while the view exists.
        EventCenter.register(this);
        // Download timeout. If mHandler has not been cleared in time (by realStartReactApplication,
        // the error path or onDestroyView), the bridge stats are reported with code 992 and the
        // error view is shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBridge != null) {
                    mBridge.loadStats.errorCode = 992;
                    AppContext.getReporter().report(mBridge.loadStats);
                }

                ReactLog.debug(TAG, "wait download timeout");
                if (mOnReactLoadListener != null) {
                    mOnReactLoadListener.onLoadError();
                }
            }
        }, DELAY_WAITING_DOWNLOAD);

        // The root view and the debug overlay are stacked in this FrameLayout. If building them
        // throws, the error is logged and the parent is still returned, possibly empty.
        FrameLayout parent = new FrameLayout(inflater.getContext());
        try {

            if (mBridge != null) {
                mBridge.loadStats.viewCreateTime = System.currentTimeMillis();
            }
            mReactRootView = new HYReactRootView(inflater.getContext());
            parent.addView(mReactRootView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            FrameLayout debugLayout = new FrameLayout(inflater.getContext());
            // The overlay appears only in debug builds. Its getter reads mBridge on each call, so
            // it shows the current stats.
            if (AppVersion.isDebug() && mBridge != null && !mBridge.isRecycled()) {
                DevInfoFloatingView devInfo = new DevInfoFloatingView();
                devInfo.attach(debugLayout, new DevInfoFloatingView.Getter() {
                    @Override
                    public String get() {
                        return mBridge != null ? getStaticsInfo(mBridge.loadStats) : "NULL";
                    }
                });
            }
            parent.addView(debugLayout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            // mOnReactLoadListener may still be null at this point. setOnReactLoadListener passes
            // a later listener on to the root view.
            mReactRootView.setOnReactLoadListener(mOnReactLoadListener);
            if (mOnReactLoadListener != null) {
                ReactLog.info(TAG, "onLoadStart");
                mOnReactLoadListener.onLoadStart();
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "create HYReactRootView failed", e);
        }
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // restore runs only here, after onCreateView, so on a recreated fragment onCreateView saw
        // mBridge as null.
        restore(savedInstanceState);
        // There are three cases. A bridge that already has a React instance starts now. A bridge
        // whose config is pending loads first and starts in onInflated. Anything else clears the
        // timeout, reports BridgeStats 993 and signals a load error.
        if (mBridge != null && mBridge.reactInstance != null) {
            realStartReactApplication();
        } else if (mBridge != null && mBridge.isConfigPending()) {
            mBridge.setOnInflateListener(new HYRNBridge.OnBridgeInflateListener() {
                @Override
                public void onInflated() {
                    mBridge.applyParams();
                    realStartReactApplication();
                    // onInflated can arrive after lifecycle callbacks that ran with a null
                    // instance manager, so fixLifecycle replays them.
                    fixLifecycle();
                }
            });
            // onBundleDownload calls tryLoad again each time a bundle download succeeds.
            mBridge.tryLoad();
        } else {
            mHandler.removeCallbacksAndMessages(null);
            AppContext.getReporter().report(new BridgeStats(993));
            ReactLog.error(TAG, "mBridge is null");
            if (mOnReactLoadListener != null) {
                ReactLog.info(TAG, "onLoadError");
                mOnReactLoadListener.onLoadError();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the timeout so it cannot fire after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventCenter.unregister(this);
        ReactPageController.getInstance().unregister(this);

        // The debug menu reference is cleared under the same condition that
        // realStartReactApplication used to set it.
        if (mReactInstanceManager != null && mReactInstanceManager.getDevSupportManager() instanceof DevSupportManagerImpl) {
            DebugMenuManager.getInstance(AppContext.getContext()).setReactInstanceManager((ReactInstanceManager) null);
        }
        if (mReactRootView != null) {
            mReactRootView.unmount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBundleDownload(BundleDownloadEvent event) {
        ReactLog.debug(TAG, "onBundleDownload event=%s", event);
        if (event.success && mBridge != null) {
            // Only success triggers a retry. A failed download is left for the timeout to report.
            // Ignored when mBridge is null.
            mBridge.tryLoad();
        }
    }

    /**
     * Requires mBridge and mReactRootView to be non-null. Clearing mHandler cancels the download
     * timeout before the app starts. The ReactPageController registration made here is undone in
     * onDestroyView.
     */
    private void realStartReactApplication() {
        ReactLog.debug(TAG, "realStartReactApplication");
        mHandler.removeCallbacksAndMessages(null);
        mReactInstanceManager = mBridge.reactInstance;
        BridgeLifecycleManager.getInstance().attach(getActivity(), mReactInstanceManager, this);
        mReactRootView.startApplication(mBridge, mModuleName, getInitialProperties());
        ReactPageController.getInstance().register(this);
        if (mReactInstanceManager != null && mReactInstanceManager.getDevSupportManager() instanceof DevSupportManagerImpl) {
            DebugMenuManager.getInstance(AppContext.getContext()).setReactInstanceManager(mReactInstanceManager);
        }
    }

    private void fixLifecycle() {
        ReactLog.debug(TAG, "fixLifecycle cur=%d", mLifeCycle);
        // mLifeCycle keeps only the latest state, so the whole path to it is replayed in order.
        // DESTROY gives resume, pause, destroy; PAUSE gives resume, pause; RESUME gives resume;
        // IDLE gives nothing.
        if (mLifeCycle == LIFECYCLE_DESTROY) {
            BridgeLifecycleManager.getInstance().resume(getActivity(), mReactInstanceManager, this);
            BridgeLifecycleManager.getInstance().pause(getActivity(), mReactInstanceManager, this);
            BridgeLifecycleManager.getInstance().destroy(getActivity(), mReactInstanceManager, this);
        }

        if (mLifeCycle == LIFECYCLE_PAUSE) {
            BridgeLifecycleManager.getInstance().resume(getActivity(), mReactInstanceManager, this);
            BridgeLifecycleManager.getInstance().pause(getActivity(), mReactInstanceManager, this);
        }

        if (mLifeCycle == LIFECYCLE_RESUME) {
            BridgeLifecycleManager.getInstance().resume(getActivity(), mReactInstanceManager, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchLifecycleEvent("viewWillAppear");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the app starts, mReactInstanceManager is still null here. fixLifecycle replays
        // this call later.
        BridgeLifecycleManager.getInstance().resume(getActivity(), mReactInstanceManager, this);
        mLifeCycle = LIFECYCLE_RESUME;
        dispatchLifecycleEvent("viewDidAppear");
    }

    @Override
    public void onPause() {
        // The disappear event is sent before the bridge pauses and before super.onPause.
        dispatchLifecycleEvent("viewWillDisappear");
        BridgeLifecycleManager.getInstance().pause(getActivity(), mReactInstanceManager, this);
        mLifeCycle = LIFECYCLE_PAUSE;
        super.onPause();
    }

    @Override
    public void onStop() {
        dispatchLifecycleEvent("viewDidDisappear");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        BridgeLifecycleManager.getInstance().destroy(getActivity(), mReactInstanceManager, this);
        mLifeCycle = LIFECYCLE_DESTROY;
        super.onDestroy();
    }

    /**
     * May be called before or after onCreateView. If the root view already exists, the listener is
     * passed on at once; otherwise onCreateView passes it.
     */
    public void setOnReactLoadListener(OnReactLoadListener listener) {
        mOnReactLoadListener = listener;
        if (mReactRootView != null) {
            mReactRootView.setOnReactLoadListener(mOnReactLoadListener);
        }
    }

    public Bundle getInitialProperties() {
        // The launch options get the bridge's errorCode, or 0 when there is no bridge. They also
        // get this fragment's identifier and its router params, which may be null.
        Bundle bundle = ReactLaunchHelper.getLaunchOptions(mBridge != null ? mBridge.errorCode : 0);
        bundle.putString("identifier", getIdentifier());
        bundle.putBundle("routerParams", getRouterParams());
        ReactLog.debug(TAG, "getInitialProperties %s", bundle);
        return bundle;
    }

    public Bundle getRouterParams() {
        return mRouterParams;
    }

    @Override
    public String getIdentifier() {
        // The same toString() value goes into the initial properties and into every lifecycle
        // event this fragment sends.
        return toString();
    }

    @Override
    public void invoke(ReactPageController.ControllerAction action) {
        // ReactPageController.handleInController runs only when a delegate exists and returns
        // false. A null delegate and a delegate that returns true both take the else branch, which
        // only logs.
        if (mControllerDelegate != null && !mControllerDelegate.handle(action)) {
            if (ReactPageController.handleInController(this, action)) {
                ReactLog.debug(TAG, "default process in fragment");
            }
        } else {
            ReactLog.debug(TAG, "process by outer");
        }
    }

    public void showMoreOptions() {
        if (mBridge != null) {
            // A recycled bridge is destroyed instead of showing the info dialog.
            if (mBridge.isRecycled()) {
                mBridge.onDestroy();
            }
            else {
                new AlertDialog.Builder(getActivity())
                        .setTitle("当前页面信息")
                        .setMessage(mBridge.getDebugInfo())
                        .show();
            }
        }
    }

    public void setControllerDelegate(IControllerDelegate delegate) {
        mControllerDelegate = delegate;
    }

    public void dispatchLifecycleEvent(String event) {
        // Sent through EventCenter with this fragment's identifier and an empty params map.
        EventCenter.send(new ReactPageController.LifecycleEvent(event, getIdentifier(), new HashMap<>(0)));
    }

    /**
     * invoke treats true as handled by the outer side, and false as a request for the fragment to
     * handle the action itself.
     */
    public interface IControllerDelegate {

        boolean handle(ReactPageController.ControllerAction action);

    }

    @Callback(module = "RNShare", method = "shareTo")
    public void shareTo(ReadableMap arguments, Promise callback) {

    }

    /**
     * Builds one name:value line for each non-static field declared on the stats object's runtime
     * class, reading values through Reflect; superclass fields are not included. For example,
     * errorCode 992 gives "errorCode:992\n". Any exception is logged and the result is "NULL".
     */
    private static String getStaticsInfo(BridgeStats statics) {
        String result;
        try {
            //format field1:value1
            // field2:value2
            StringBuilder sb = new StringBuilder();
            Field[] fields = statics.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String fieldName = field.getName();
                sb.append(fieldName).append(":").append((Object) Reflect.of(statics).get(fieldName)).append("\n");
            }
            result = sb.toString();
        } catch (Exception e) {
            result = "NULL";
            ReactLog.error("ReactReport", "%s", e);
        }
        return result;
    }
}
