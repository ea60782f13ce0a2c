/*
 * Runs the React Native debug tools as two floating windows: a menu whose items toggle dev
 * settings on the current ReactInstanceManager, and a console board shown or hidden from that
 * menu. setReactInstanceManager is the entry point: it builds both windows once through init,
 * shows or hides the menu depending on the dev support type, and stores the manager that the menu
 * callbacks act on. A phone shake, detected by SensorManagerHelper, shows the menu or hides both
 * windows. All state lives in the single instance returned by getInstance.
 */
package com.dallevex.hybrid.react.debug.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.duowan.live.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.devsupport.BridgeDevSupportManager;
import com.facebook.react.devsupport.DevInternalSettings;
import com.facebook.react.devsupport.DevSupportManagerFork;
import com.facebook.react.devsupport.DisabledDevSupportManager;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.debug.interfaces.DeveloperSettings;
import com.dallevex.hybrid.floatwindow.FloatWindow;
import com.dallevex.hybrid.floatwindow.IFloatWindow;
import com.dallevex.hybrid.floatwindow.ViewStateListenerAdapter;
import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.debug.windows.console.IConsoleWindow;
import com.dallevex.hybrid.react.debug.windows.console.RNConsoleWindow;
import com.dallevex.hybrid.react.debug.windows.menu.IMenuWindow;
import com.dallevex.hybrid.react.debug.windows.menu.RNDebugFWindow;
import com.dallevex.hybrid.react.utils.ThreadCenter;
import com.dallevex.mtp.utils.Reflect;

public class RNFloatMenuManager {

    private static final String TAG_DEBUG_MENU = "rn_debug_menu";
    private static final String TAG_CONSOLE_BOARD = "rn_console_board";
    /**
     * Set by the first init call; destroy leaves it true, so a later init returns without building
     * the windows again.
     */
    private volatile boolean isInit = false;

    private RNFloatMenuManager() {

    }

    public static class Holder {
        /**
         * Created when Holder is first touched, on the first getInstance call, with class
         * initialization giving one instance across threads.
         */
        private static final RNFloatMenuManager INSTANCE = new RNFloatMenuManager();

        private Holder() {
        }
    }

    public static RNFloatMenuManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Manager the menu callbacks act on; null until setReactInstanceManager stores one, and the
     * callbacks do nothing while it is null.
     */
    private ReactInstanceManager mReactInstanceManager;

    private RNConsoleWindow mRNConsoleWindow;

    private RNDebugFWindow mRNDebugFWindow;

    private Context getApplicationContext() {
        return HYReact.getApplication();
    }

    private Resources getResources() {
        return getApplicationContext().getResources();
    }

    public static boolean canOpenDev(ReactInstanceManager reactInstanceManager) {
        // True only for a non-null manager whose dev support is a BridgeDevSupportManager; a
        // disabled or other dev support manager gives false.
        return reactInstanceManager != null && reactInstanceManager.getDevSupportManager() instanceof BridgeDevSupportManager;
    }

    private void initDebugWindow() {
        mRNDebugFWindow = new RNDebugFWindow(getApplicationContext());

        // Registered under TAG_DEBUG_MENU so that show, hide, destroy and the shake handler can
        // find it through FloatWindow.get.
        FloatWindow.with(getApplicationContext())
                .setView(mRNDebugFWindow)
                .setTag(TAG_DEBUG_MENU)
                .setX(100)
                .setY(1, 0.7f)
                .setDesktopShow(true)
                .setViewStateListener(new ViewStateListenerAdapter(){
                    @Override
                    public void onSingleTapUp() {
                        // A single tap on the floating menu calls changeRcvState on the menu view.
                        mRNDebugFWindow.changeRcvState();
                    }
                })
                .build();

        // The menu and shake listeners are wired here, so they exist only once init has run.
        initMenuListener(mRNDebugFWindow);

        initSensorListener();
    }

    private void initConsoleBoard() {
        mRNConsoleWindow = new RNConsoleWindow(getApplicationContext());
        // The console starts hidden and appears only when its menu item is chosen.
        mRNConsoleWindow.setVisibility(View.GONE);
        mRNConsoleWindow.setOnConsoleWindowListener(new RNConsoleWindow.OnConsoleWindowListener() {
            @Override
            public void onClose() {
                hideConsoleBoard();
                // Clearing the console item keeps the menu in step when the board is closed from
                // its own control; this uses mRNDebugFWindow, which init builds before the
                // console.
                mRNDebugFWindow.unSelectItem(getResources().getString(R.string.extension_debug_console));
            }
        });

        // Spans the full screen width in pixels and is registered under TAG_CONSOLE_BOARD for
        // destroy.
        FloatWindow.with(getApplicationContext()).setView(mRNConsoleWindow)
                .setWidth(getResources().getDisplayMetrics().widthPixels)
                .setTag(TAG_CONSOLE_BOARD)
                .setX(0)
                .setFilter(false)
                .setY(1, 0.3f)
                .setDesktopShow(true)
                .build();
    }

    private void initMenuListener(RNDebugFWindow floatMenuView) {
        floatMenuView.setRNDebugListener(new RNDebugFWindow.OnDebugBtnStateChange() {
            @Override
            public void onStateChange(String title) {
                if (null == mReactInstanceManager) {
                    return;
                }

                if (mReactInstanceManager.getDevSupportManager() instanceof DisabledDevSupportManager) {
                    return;
                }

                if (title.equals(getResources().getString(R.string.extension_debug_hot_reload))) {
                    DevInternalSettings mDevSettings = (DevInternalSettings) mReactInstanceManager.getDevSupportManager().getDevSettings();
                    // Flips hot module replacement, then reloads JS so the change takes effect;
                    // the remote debugging branch does the same.
                    mDevSettings.setHotModuleReplacementEnabled(!mDevSettings.isHotModuleReplacementEnabled());
                    mReactInstanceManager.getDevSupportManager().handleReloadJS();
                } else if (title.equals(getResources().getString(R.string.extension_debug_reload))) {
                    mReactInstanceManager.getDevSupportManager().handleReloadJS();
                } else if (title.equals(getResources().getString(R.string.extension_debug_remote))) {
                    DeveloperSettings mDebugSettings = (DeveloperSettings)
                            mReactInstanceManager.getDevSupportManager().getDevSettings();
                    mDebugSettings.setRemoteJSDebugEnabled(!mDebugSettings.isRemoteJSDebugEnabled());
                    mReactInstanceManager.getDevSupportManager().handleReloadJS();
                } else if (title.equals(getResources().getString(R.string.extension_debug_checker))) {
                    DeveloperSettings mDebugSettings = (DeveloperSettings)
                            mReactInstanceManager.getDevSupportManager().getDevSettings();
                    ((DevInternalSettings) mDebugSettings).setElementInspectorEnabled(!mDebugSettings.isElementInspectorEnabled());
                    // The inspector setting is flipped first, then toggleElementInspector switches
                    // the overlay itself.
                    mReactInstanceManager.getDevSupportManager().toggleElementInspector();
                } else if (title.equals(getResources().getString(R.string.extension_debug_console))) {
                    // The console item toggles: a shown board is hidden, and a hidden board is
                    // shown.
                    if (null != mRNConsoleWindow && mRNConsoleWindow.isShown()) {
                        hideConsoleBoard();
                    } else {
                        showConsoleBoard();
                    }
                } else if (title.equals(getResources().getString(R.string.extension_debug_perf_monitor))) {
                    DeveloperSettings mDebugSettings = (DeveloperSettings)
                            mReactInstanceManager.getDevSupportManager().getDevSettings();
                    // Only when turning the FPS monitor on is DebugOverlayController's
                    // requestPermission called through reflection with the application context; a
                    // failure is printed and logged, and the setting is flipped either way.
                    if (!((DevInternalSettings) mDebugSettings).isFpsDebugEnabled()) {
                        try {
                            Class<?> debugOverlayCtrl = Class.forName("com.facebook.react.devsupport.DebugOverlayController");
                            Reflect.onClass(debugOverlayCtrl)
                                    .call("requestPermission", getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ReactLog.error("DEBUG", "Unable to get reference to react activity");
                        }
                    }
                    ((DevInternalSettings) mDebugSettings).setFpsDebugEnabled(!((DevInternalSettings) mDebugSettings).isFpsDebugEnabled());
                }
            }
        });
    }

    /**
     * init the shake listener.
     */
    private void initSensorListener() {
        SensorManagerHelper sensorHelper = new SensorManagerHelper(getApplicationContext());
        sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            // Shared across shakes; false for 300 ms after a handled shake, so one shake that
            // fires several sensor events counts once.
            boolean ifCanShake = true;

            @Override
            public void onShake() {
                if (!ifCanShake) {
                    return;
                }
                ifCanShake = false;
                // Re-enables shakes on the main handler after the 300 ms delay.
                ThreadCenter.mainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ifCanShake = true;
                    }
                }, 300);

                IFloatWindow floatWindow = FloatWindow.get(TAG_DEBUG_MENU);
                // If the menu is showing, both windows are hidden; otherwise only the menu is
                // shown.
                if (floatWindow != null && floatWindow.isShowing()) {
                    hideDebugWindows();
                    hideConsoleBoard();
                } else {
                    showDebugWindows();
                }
            }
        });
    }

    /**
     * Turns off hot reload, remote JS debugging, the element inspector and the FPS monitor on the
     * stored manager and clears the menu's selections; it is reached only from
     * setReactInstanceManager(null) before the field is overwritten, so it acts on the previous
     * manager.
     */
    private void resetDevSetting() {
        if (null == mReactInstanceManager) {
            return;
        }
        DevSupportManager mDevSettings = mReactInstanceManager.getDevSupportManager();

        if (null == mDevSettings || mDevSettings instanceof DisabledDevSupportManager) {
            return;
        }

        DevInternalSettings mInnerDevSettings = (DevInternalSettings) mDevSettings.getDevSettings();

        if (null == mInnerDevSettings) {
            return;
        }

        if (mInnerDevSettings.isHotModuleReplacementEnabled()) {
            mInnerDevSettings.setHotModuleReplacementEnabled(false);
        }

        if (mInnerDevSettings.isRemoteJSDebugEnabled()) {
            mInnerDevSettings.setRemoteJSDebugEnabled(false);
        }

        if (mInnerDevSettings.isElementInspectorEnabled()) {
            mInnerDevSettings.setElementInspectorEnabled(false);
        }

        if (mInnerDevSettings.isFpsDebugEnabled()) {
            mInnerDevSettings.setFpsDebugEnabled(false);
        }

        if (null != mRNDebugFWindow) {
            mRNDebugFWindow.unSelectAllItem();
        }
    }

    private void showDebugWindows() {
        IFloatWindow floatWindow = FloatWindow.get(TAG_DEBUG_MENU);
        if (floatWindow != null) {
            floatWindow.show();
        }
    }

    private void hideDebugWindows() {
        IFloatWindow floatWindow = FloatWindow.get(TAG_DEBUG_MENU);
        if (floatWindow != null) {
            floatWindow.hide();
        }
    }

    private void hideConsoleBoard() {
        if (null != mRNConsoleWindow) {
            mRNConsoleWindow.setVisibility(View.GONE);
        }
    }

    private void showConsoleBoard() {
        if (null != mRNConsoleWindow) {
            mRNConsoleWindow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the menu before the console board, since the console's close callback uses the menu.
     */
    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;

        initDebugWindow();
        initConsoleBoard();
    }

    public void destroy() {
        // Removes both windows by tag; the view fields and isInit keep their values.
        FloatWindow.destroy(TAG_DEBUG_MENU);
        FloatWindow.destroy(TAG_CONSOLE_BOARD);
    }

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        // A manager with disabled dev support, or a non-null manager without one, is rejected:
        // nothing is built and the stored manager stays unchanged.
        if (null != reactInstanceManager
                && null != reactInstanceManager.getDevSupportManager()
                && reactInstanceManager.getDevSupportManager() instanceof DisabledDevSupportManager) {
            return;
        }

        if (null != reactInstanceManager
                && null == reactInstanceManager.getDevSupportManager()) {
            return;
        }

        //init first
        init();

        // A null manager passes the checks above, so init runs even when clearing.
        if (null != reactInstanceManager
                && reactInstanceManager.getDevSupportManager() instanceof BridgeDevSupportManager) {
            if (null != mRNDebugFWindow) {
                mRNDebugFWindow.setVisibility(View.VISIBLE);
            }
            // Passes false to DevSupportManagerFork.setOriginShakeDebugEnabled for this manager;
            // shakes here are handled by the SensorManagerHelper listener.
            DevSupportManagerFork.setOriginShakeDebugEnabled((BridgeDevSupportManager) reactInstanceManager.getDevSupportManager(), getApplicationContext(), false);
        } else {
            // For a null or non-bridge manager both windows are hidden, provided both have been
            // built.
            if (null != mRNDebugFWindow &&  null != mRNConsoleWindow) {
                mRNDebugFWindow.setVisibility(View.GONE);
                mRNConsoleWindow.setVisibility(View.GONE);
            }

            if (null == reactInstanceManager) {
                // Runs while mReactInstanceManager still holds the previous manager, so that
                // manager's dev settings are the ones turned off.
                resetDevSetting();
            }
        }
        // Stored last, after the branches above, which is what lets resetDevSetting see the old
        // value.
        mReactInstanceManager = reactInstanceManager;
    }

    /**
     * Null until init has run.
     */
    public IConsoleWindow getConsole() {
        return mRNConsoleWindow;
    }

    public IMenuWindow getMenu() {
        return mRNDebugFWindow;
    }
}
