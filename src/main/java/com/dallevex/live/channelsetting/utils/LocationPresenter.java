/*
 * Runs the location flow for a presenter screen. onCreate registers with ArkUtils and onDestroy
 * unregisters, so the @IASlot handler receives LocationConfigEvent in between. That handler stores
 * the daily popup cap and tip text, passes the config map to Listener, and calls beginLocating
 * when permission and a provider are available. beginLocating starts a 5 s timeout on the main
 * handler and attaches an internal ReceiveListener. Whichever of the timeout or a real result
 * comes first reports to the external ReceiveListener and GpsEvent. When no location is obtained,
 * a guide dialog may be offered under a per-day cap kept in ChannelConfig; if the screen is not
 * resumed, pendingDialog defers it to onResume.
 */
package com.dallevex.live.channelsetting.utils;

import common.util.DateUtils2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.liveroom.channelsetting.ChannelConfig;
import com.dallevex.live.listener.ReceiveListener;
import com.dallevex.live.location.LocationConfig;
import com.dallevex.live.location.LocationPerformer;
import com.dallevex.permissions.Action;

import app.apm.report.GpsEvent;
import app.config6.AppConfig;
import app.permission9.PermissionHelper2;
import presenter.PresenterConfigLoader;
import appversion.AppVersionUtil;
import configevent.LocationConfigEvent;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LocationPresenter extends BasePresenter {

    private static final String TAG = "LocationPresenter";

    /**
     * UI callback, set to null in onDestroy. While it is null, openSettingsOrNotify returns at
     * once and showOpenLocationDialog only marks the dialog as pending.
     */
    public Listener listener;

    public boolean pendingDialog; // 调用弹框方法的时候Activity是非onResume状态(可能是在后台)，选择将弹框标记，等onResume的时候再显示
    /**
     * Set in onResume and cleared in onPause; showOpenLocationDialog builds a dialog only while it
     * is true.
     */
    public boolean resumed; // ==true 表明可弹框

    public LocationPerformer performer; // 用于获取当前地理位置信息
    public WeakReference<Activity> activityRef; // 当前弹框的activity引用
    public String tipText; // 弹框显示的内容
    public LiveAlert alert;

    /**
     * Overwritten from AppConfig.locationPerDay on each config event and passed to showGuideIfDue
     * as its cap, where -1 means unlimited.
     */
    public int showLimit = 1; // 每天最多显示弹框的次数，默认一次
    /**
     * Set in beginLocating just after the timeout is armed, and passed as the start time to every
     * GpsEvent report for that attempt.
     */
    public long startTime = 0; // 开始获取当前位置的时间
    /**
     * Reset to false by beginLocating, and set to true when timeoutTask runs or through
     * setTimedOut.
     */
    public boolean timedOut = false;
    public boolean locating = false;
    /**
     * External result sink given at construction and cleared in onDestroy, so every path that
     * calls it checks it for null first.
     */
    public ReceiveListener receiveListener;
    /**
     * Posted for 5 s by beginLocating. The internal onReceive removes it when a real result
     * arrives first. When it runs, it stops the locator and reports straight to the external
     * listener, bypassing dispatchResult and the guide dialog.
     */
    public Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
          timedOut = true;

          // Copied once into a local so that the null check and the calls below all use the same
          // instance.
          LocationPerformer performer = LocationPresenter.this.performer;
          if (receiveListener != null && performer != null) {
            boolean hasLocationPermission = hasLocationPermission();

            String locationType = performer.getLocationModeName();
            performer.getLocator()
                    .stopLocation();
            boolean locationSuccess =
                    performer.getLocator()
                            .hasLocation();
            // With no location held, the external listener gets onFail and a timeout is reported.
            if (! locationSuccess) {
              receiveListener.onFail();
              GpsEvent.GpsReporter.reportGpsTimeout(
                      locationType,
                      startTime,
                      hasLocationPermission);
            } else {
              // A location the locator already holds is still delivered, with the fixed address
              // string "update_fail", and reported as a success.
              double[] location = performer.getLocator()
                              .getLocation();
              receiveListener.onReceive(location, "update_fail");
              GpsEvent.GpsReporter.reportGpsSuccess(
                      locationType,
                      startTime,
                      location,
                      "update_fail",
                      hasLocationPermission);
            }
          }
        }
  };

    /**
     * Implemented by the hosting UI. openSettingsOrNotify calls onReady when asked to start and
     * location services are on. onConfig receives the presenter config map, and shouldShowGuide
     * gates the guide dialog.
     */
    public interface Listener {

        void onReady();

        void onConfig(Map<String, String> map);

        /** presenter层是否显示引导弹框 */
        boolean shouldShowGuide();
    }

    /**
     * The Activity is held only weakly; every dialog and permission path checks that it is still
     * reachable.
     */
    public LocationPresenter(Activity activity, ReceiveListener receiveListener) {
        this.activityRef = new WeakReference<>(activity);
        this.receiveListener = receiveListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        L.info(TAG, "onCreate");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        // Releasing and nulling the performer makes the internal listener's callbacks, which look
        // it up through getPerformer, skip their locator work from now on.
        if (performer != null) {
            performer.releaseLocator();
            performer = null;
        }
        this.listener = null;
        this.receiveListener = null;
        L.info(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // A dialog deferred while the screen was not resumed is retried on every resume.
        retryShowDialog();
    }

    /**
     * Location settings are applied before the config null check, so locating can start even when
     * the config is missing and the failure toast is shown.
     */
    @IASlot(executorID = 1)
    public void onGetLocationPresenterConfig(
            LocationConfigEvent config) {
        if (LocationConfig.enableLocation.get()) {
            // Per-day cap on guide popups; showGuideIfDue treats -1 as no cap and 0 as never.
            int inum = AppConfig.locationPerDay.get();
            String locationText = AppConfig.locationText.get();
            // Falls back to the bundled string resource when the configured text is null or empty.
            this.tipText =
                    TextUtils.isEmpty(locationText)
                            ? ArkValue.gContext.getString(
                                    R.string.hyzs_location_open_tips)
                            : locationText;
            this.showLimit = inum;

            // Locating starts only if the Activity is alive, a location permission is held and a
            // GPS or network provider is enabled.
            if (hasLocationPermission()) {
                beginLocating();
            } else {
                L.info(TAG, "onGetLocationPresenterConfig but has not permission");
            }
        }

        if (config == null || config.config == null) {
            ArkToast.show(R.string.hyzs_get_presenter_config_fail);
        } else {
            // Copied to a local so that the null check and the call use the same reference.
            Listener listenerTmp = this.listener;
            if (listenerTmp != null) {
                listenerTmp.onConfig(config.config);
            }
        }
    }

    /**
     * Acts only while pendingDialog is set. After 500 ms it calls showOpenLocationDialog with the
     * current tipText, which either shows the dialog and clears the flag or sets it again. The
     * day's count was already taken in showGuideIfDue, so this retry neither rechecks nor
     * increments it.
     */
    public void retryShowDialog() {
        if (pendingDialog) {
            // 延迟500ms再显示弹框
            ArkValue.gMainHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            showOpenDialog(LocationPresenter.this, getTipText(LocationPresenter.this));
                        }
                    },
                    500);
        }
    }

    /**
     * These static helpers are used by the anonymous classes below. Each one reads or writes a
     * single field, or forwards to a single instance method.
     */
    public static void showOpenDialog(LocationPresenter locationPresenter, String tips) {
        locationPresenter.showOpenLocationDialog(tips);
    }

    public static Runnable getTimeoutTask(LocationPresenter locationPresenter) {
        return locationPresenter.timeoutTask;
    }

    public static long getStartTime(LocationPresenter locationPresenter) {
        return locationPresenter.startTime;
    }

    public static WeakReference getActivityRef(LocationPresenter locationPresenter) {
        return locationPresenter.activityRef;
    }

    public static String getTipText(LocationPresenter locationPresenter) {
        return locationPresenter.tipText;
    }

    public static void delegateShowGuide(LocationPresenter locationPresenter, int limit, String tipText) {
        locationPresenter.showGuideIfDue(limit, tipText);
    }

    public static boolean setTimedOut(LocationPresenter locationPresenter, boolean isOut) {
        return locationPresenter.timedOut = isOut;
    }

    public static LocationPerformer getPerformer(LocationPresenter locationPresenter) {
        return locationPresenter.performer;
    }

    public static boolean hasLocationPermission(LocationPresenter locationPresenter) {
        return locationPresenter.hasLocationPermission();
    }

    public static int getShowLimit(LocationPresenter locationPresenter) {
        return locationPresenter.showLimit;
    }

    public static LiveAlert setAlert(LocationPresenter locationPresenter, LiveAlert alert) {
        return locationPresenter.alert = alert;
    }

    public static void applyLocationCheck(LocationPresenter locationPresenter, boolean apply) {
        locationPresenter.openSettingsOrNotify(apply);
    }

    public static ReceiveListener getListener(LocationPresenter locationPresenter) {
        return locationPresenter.receiveListener;
    }

    public void saveLocationSwitch() {
        PresenterConfigLoader.loadPresenterConfigWithFlag(ChannelInfoConfig.getLastLabelId(),
                true);
    }

    /**
     * Reads the system-wide LOCATION_MODE secure setting and treats any mode other than off as
     * enabled. A missing LocationManager or a missing setting gives false. Unlike
     * hasLocationPermission, it checks no app permission.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // 获取定位服务
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationMode =
                        Settings.Secure.getInt(
                                context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                L.info(TAG, "checkEnableLocation locationMode " + locationMode);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                L.info(TAG, "checkEnableLocation err");
                return false;
            }
        }

        return false;
    }

    /**
     * True only when the Activity is still reachable, coarse or fine location is granted through
     * PermissionHelper2 under the openlive key, and the GPS or network provider is enabled.
     * Example: fine granted, coarse not, GPS off and network on gives true. Neither permission
     * gives false without touching LocationManager.
     */
    public final boolean hasLocationPermission() {
        Activity context = null;
        if (activityRef != null) {
            context = activityRef.get();
        }

        if (context == null) {
            return false;
        }

        // Both checks must fail before it returns false, so either permission alone is enough.
        if (!PermissionHelper2.forContext(context).getPermissionOptions().withKey("key_authorization_location_openlive")
                .hasPermissions(
                        true,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                && !PermissionHelper2.forContext(context).getPermissionOptions().withKey("key_authorization_location_openlive")
                .hasPermissions(
                        true,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
            return false;
        } else {
            LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean systemPermitted = false;
            if (locationManager != null) {
                systemPermitted =
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                || locationManager.isProviderEnabled(
                                        LocationManager.NETWORK_PROVIDER);
            }

            return systemPermitted;
        }
    }

    /**
     * Creates the performer once and initialises its locator with ArkValue.gContext rather than
     * the Activity, so repeated beginLocating calls reuse one performer.
     */
    public final void initPerformer() {
        if (performer == null) {
            performer = new LocationPerformer();
            performer.getLocator().initLocationService(ArkValue.gContext);
        }
    }

    /** 定位服务未开启时跳转系统设置，否则按需通知开始定位 */
    public final void openSettingsOrNotify(boolean isStartLocation) {
        // activityRef is set in the constructor, so only its target is checked. When location
        // services are off, this opens the system location settings screen and does not call
        // onReady, even if isStartLocation is true.
        WeakReference<Activity> curActivity = activityRef;
        if (curActivity.get() == null || listener == null) {
            return;
        }
        if (isLocationEnabled(curActivity.get())) {
            if (isStartLocation) {
                listener.onReady();
                L.info(TAG, "startLocation");
            }
        } else {
            // Any exception from launching the settings screen, such as no Activity handling the
            // action, is logged and swallowed.
            try {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                curActivity.get().startActivity(intent);

                L.info(TAG, "isStartLocation set:");
            } catch (Exception e) {
                L.error(TAG, e);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Requests coarse and fine location under the same key that hasLocationPermission checks. On
     * grant, startLocation is passed on to openSettingsOrNotify; on denial, the external
     * ReceiveListener gets onFail.
     */
    public void requestLocationPermission(final boolean startLocation) {
        // Logs the caller's stack trace so the origin of each request shows in the log.
        L.info(TAG, "checkLocationPermission:" + Log.getStackTraceString(new Throwable()));
        PermissionHelper2.createOptions()
                .getPermissionOptions()
                .withKey("key_authorization_location_openlive")
                .permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .showRationale(false)
                .showSettingGuide(true)
                .showDeniedToast(true)
                .onGranted(
                        new Action<Void>() {
                            @Override
                            public void onAction(Void aVoid) {
                                applyLocationCheck(LocationPresenter.this, startLocation);
                            }
                        })
                .onDenied(
                        new Action<Void>() {
                            @Override
                            public void onAction(Void aVoid) {
                                ReceiveListener listener1 = getListener(LocationPresenter.this);
                                if (listener1 != null) listener1.onFail();
                            }
                        })
                .request();
    }

    /**
     * Shows at most one guide dialog at a time. The dialog is built only while resumed and while a
     * Listener exists that agrees; otherwise pendingDialog is set so that onResume retries. The
     * early returns for a gone or finishing Activity, or an alert already showing, leave
     * pendingDialog unchanged.
     */
    public final void showOpenLocationDialog(String tips) {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            L.error(TAG, "mActivity == null || mActivity.get() == null");
            return;
        }

        if (alert != null && alert.isShowing()) {
            return;
        }

        if(resumed && listener != null && listener.shouldShowGuide()){
            alert =
                    new LiveAlert.Builder(activityRef.get())
                            .setMessage(tips)
                            .setNegativeButton(R.string.hyzs_cancel)
                            .setPositiveButton(R.string.hyzs_location_open_now)
                            .setCancelable(true)
                            .setButtonListener(
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            // The positive button requests permission with
                                            // startLocation false. On grant only the settings
                                            // check runs and onReady is not called. Any other
                                            // button reports failure to the external listener.
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                // 点击现在开启
                                                requestLocationPermission(false);
                                            } else {
                                                ReceiveListener listener = getListener(LocationPresenter.this);
                                                if (listener != null) {
                                                    listener.onFail();
                                                }
                                            }
                                            dialogInterface.dismiss();
                                            // Clearing alert lets a later call build a new dialog;
                                            // a non-null alert that is showing blocks one.
                                            setAlert(LocationPresenter.this, null);
                                        }
                                    })
                            .setOnCancelListener(
                                    new DialogInterface.OnCancelListener() {
                                        // Cancelling by back or outside touch is treated like the
                                        // negative button: failure is reported and alert is
                                        // cleared.
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            ReceiveListener listener = getListener(LocationPresenter.this);
                                            if (listener != null) {
                                                listener.onFail();
                                            }
                                            setAlert(LocationPresenter.this, null);
                                        }
                                    })
                            .show();

            pendingDialog = false;
        }else{
            pendingDialog = true;
        }
    }

    /**
     * Applies the daily cap kept in ChannelConfig before showing the guide. oneday == -1 always
     * shows. Otherwise, on the same day it shows while the stored count is below oneday, and on a
     * new day it resets the count and shows if oneday is positive. Example: oneday 2 with one
     * popup already today shows and stores 2; the next call that day finds 2 < 2 false and stays
     * silent. With oneday 0 it never shows.
     */
    public final void showGuideIfDue(int oneday, String tips) {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            L.error(
                    TAG,
                    "mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()");
            return;
        }
        // An empty tip text means there is nothing to show, so no count is used up.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        boolean isShow = false;
        long lastTime = ChannelConfig.getLastLocationPopupTime();
        int num = ChannelConfig.getLastLocationPopupNum();

        long curTime = System.currentTimeMillis();
        if (oneday != -1) {
            if (DateUtils2.isSameDay(lastTime, curTime)) {
                if (num < oneday) {
                    isShow = true;
                }
            } else {
                if (oneday > 0) {
                    num = 0;
                    isShow = true;
                }
            }
        } else {
            num = 0;
            isShow = true;
        }

        L.error(TAG, "isShow:" + isShow);
        if (isShow) {
            // The count and time are saved before the dialog is attempted, so a dialog deferred
            // through pendingDialog still uses one of the day's shows.
            ChannelConfig.setLastLocationPopupNum(num + 1);
            ChannelConfig.setLastLocationPopupTime(curTime);

            showOpenLocationDialog(tips);
        }
    }

    /**
     * Starts one locating attempt. It resets timedOut, makes sure the performer exists, arms the 5
     * s timeout, records startTime and calls the external onStart. It then attaches a new internal
     * listener to the locator and starts it.
     */
    public void beginLocating() {
        this.timedOut = false;
        L.info(TAG, "startLocation");
        initPerformer();

        // Internal listener placed between the locator and the external receiveListener; it adds
        // GpsEvent reporting, cancels the timeout and offers the guide dialog.
        ReceiveListener receiveListener =
                new ReceiveListener() {
                    // Runs 500 ms after a result. If the locator still has no location, the guide
                    // is offered. In unlimited mode the external listener first gets onFail and
                    // the cap is bypassed with -1; otherwise showLimit applies. The external
                    // onReceive is then called in every case, even right after onFail.
                    public final void dispatchResult(double[] loc, String address) {
                        LocationPerformer performer = LocationPresenter.getPerformer(LocationPresenter.this);
                        if (performer != null && ! performer.getLocator().hasLocation()) {
                          if (AppVersionUtil.isGuideUnlimited()) {
                            if (getListener(LocationPresenter.this) != null) {
                              getListener(LocationPresenter.this).onFail();
                            }
                            // 不限制每天的弹框次数
                            delegateShowGuide(LocationPresenter.this, -1, getTipText(LocationPresenter.this));
                          } else {
                            delegateShowGuide(
                                    LocationPresenter.this,
                                    getShowLimit(LocationPresenter.this),
                                    getTipText(LocationPresenter.this));
                          }
                        }

                        ReceiveListener listener = getListener(LocationPresenter.this);
                        if (listener != null) {
                          listener.onReceive(loc, address);
                        }
                    }

                    @Override
                    public void onFail() {
                        Activity activity = null;
                        if (getActivityRef(LocationPresenter.this) != null) {
                            activity = (Activity) getActivityRef(LocationPresenter.this).get();
                        }

                        if (activity == null) {
                            return;
                        }

                        // 如果没有定位权限都不用再探测是否有定位服务权限
                        if (!PermissionHelper2.forContext(activity).getPermissionOptions().withKey("key_authorization_location_openlive")
                                .hasPermissions(
                                        true,
                                        Manifest.permission.ACCESS_COARSE_LOCATION)
                                && !PermissionHelper2.forContext(activity).getPermissionOptions().withKey("key_authorization_location_openlive")
                                .hasPermissions(
                                        true,
                                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                            return;
                        }

                        LocationManager locationManager =
                                (LocationManager)
                                        activity.getSystemService(Context.LOCATION_SERVICE);
                        if (locationManager != null
                                && !locationManager.isProviderEnabled(
                                        LocationManager.GPS_PROVIDER)) {
                            ToastHelper.showResToastShort(
                                    R.string.hyzs_open_gps_tip);
                        }
                    }

                    @Override
                    public void onReceive(final double[] loc, final String address) {
                        if (getPerformer(LocationPresenter.this) != null) {
                            getPerformer(LocationPresenter.this)
                                            .getLocator()
                                            .stopLocation();
                            // Removing timeoutTask keeps the timeout from delivering a second
                            // result for this attempt.
                            ArkValue.gMainHandler.removeCallbacks(getTimeoutTask(LocationPresenter.this));

                            ArkValue.gMainHandler.postDelayed(
                                    () -> dispatchResult(loc, address), 500);

                            boolean hasLocationPermission = hasLocationPermission(LocationPresenter.this);
                            String locationType =
                                    getPerformer(LocationPresenter.this)
                                                    .getLocationModeName();
                            if (getPerformer(LocationPresenter.this).getLocator().hasLocation() && loc.length == 2) {
                                GpsEvent.GpsReporter.reportGpsSuccess(
                                        locationType,
                                        getStartTime(LocationPresenter.this),
                                        loc,
                                        address,
                                        hasLocationPermission);
                            } else {
                                GpsEvent.GpsReporter.reportGpsFailure(
                                        locationType,
                                        getStartTime(LocationPresenter.this),
                                        address,
                                        hasLocationPermission);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        if (getPerformer(LocationPresenter.this) != null) {
                            GpsEvent.GpsReporter.reportGpsStart(
                                    getPerformer(LocationPresenter.this)
                                            .getLocationModeName(),
                                    hasLocationPermission(LocationPresenter.this));
                        }
                    }
                };

        // 5s 未返回结果直接返回
        ArkValue.gMainHandler.postDelayed(timeoutTask, 5000);
        // Recorded after the timeout is armed and before the locator starts; timeoutTask reads
        // this value when it fires.
        startTime = System.currentTimeMillis();
        if (this.receiveListener != null) {
            this.receiveListener.onStart();
        }
        // The listener is attached before startLocation so that any result the locator delivers on
        // start reaches it.
        if (performer != null) {
            performer.getLocator()
                    .addReceiveListener(receiveListener);
            performer.getLocator()
                    .startLocation();
        }
    }
}
