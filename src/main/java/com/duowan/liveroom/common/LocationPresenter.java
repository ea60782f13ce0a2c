/*
 * Runs a location lookup through the LocationBDUtil singleton, relays start, result and failure to
 * the ReceiveListener given at construction, and prompts the user to turn location on. After
 * onCreate registers it on the Ark event bus, onGetLocationPresenterConfig receives the presenter
 * config. It applies the tip settings and starts locating when dynamic config enables location,
 * then hands the config map to the Listener. startLocating arms a five-second timeout that reports
 * failure unless a location arrives first, and an imprecise result later opens the open-location
 * dialog, limited per day by counters kept in ChannelConfig. onDestroy cancels the timeout, stops
 * the utility and clears its listener.
 */
package com.duowan.liveroom.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelSettingManager;
import com.duowan.live.common.DateUtil;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.widget.CommonDialog2;
import com.duowan.live.dynamicconfig.callback.DynamicConfigCallback;
import com.duowan.live.dynamicconfig.data.DynamicConfigs;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.liveroom.channelsetting.ChannelConfig;
import com.duowan.liveroom.live.living.setting.LiveSettingHelper;
import com.dallevex.live.location.LocationBDUtil;
import com.dallevex.permissions.Action;
import com.dallevex.permissions.Permissions;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * description：定位Presenter封装
 * <p>
 * 1.初始化
 * 2.请求开始定位
 */
public class LocationPresenter extends BasePresenter {
    /**
     * Held weakly, so the presenter does not keep the activity reachable; every use checks it for
     * null or finishing.
     */
    private WeakReference<Activity> activityRef;
    private LocationBDUtil.ReceiveListener receiveListener;
    /**
     * Maximum open-location tips per day, replaced from dynamic config; it stays 1 until config
     * arrives.
     */
    private int showLimit = 1;
    private Listener listener;
    /**
     * Dialog message, set from dynamic config with the location_open_tips string used when the
     * configured text is empty.
     */
    private String tipText;
    private boolean timedOut = false;
    /**
     * restartLocating does nothing unless this is true, and it clears the flag when it runs.
     */
    private boolean listening = false;

    public interface Listener {
        /**
         * config获取成功回调
         */
        void onConfigReceived(Map<String, String> config);
    }

    /**
     * Posted on the main handler 5 seconds after a lookup starts. If no location has cancelled it
     * by then, it reports failure to the outer ReceiveListener, not to the internal listener built
     * in startLocating.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timedOut = true;
            if (receiveListener != null) {
                receiveListener.onLocationFail();
            }
        }
    };

    public LocationPresenter(Activity activity, LocationBDUtil.ReceiveListener runnable) {
        activityRef = new WeakReference<>(activity);
        receiveListener = runnable;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the @IASlot method below with the event bus; onDestroy undoes this.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
        // Cancels any pending timeout so it cannot fire after teardown, then stops the shared
        // utility and drops its listener, which still refers to this presenter.
        ArkValue.gMainHandler.removeCallbacks(timeoutTask);
        LocationBDUtil.getInstance().stop();
        LocationBDUtil.getInstance().setReceiveListener(null);
    }

    /**
     * Marks location as enabled in the current channel's live setting.
     */
    public void enableLocationSetting() {
        // 开播设置位置使能
        LiveSettingHelper.setEnabled(ChannelSettingManager.getInstance().getCurrentSetting(), true);
    }

    @IASlot(executorID = 1)
    public void onGetLocationPresenterConfig(DynamicConfigCallback.PresenterConfigResult configEvent) {
        // Tip settings and locating depend only on the dynamic flag, so this part runs even when
        // the config event itself is null.
        if (DynamicConfigs.LOCATION_ENABLED.get()) {
            int showLimit = DynamicConfigs.LOCATION_TIP_LIMIT.get();
            String tipText = DynamicConfigs.LOCATION_TIP_TEXT.get();
            this.tipText = TextUtils.isEmpty(tipText) ? ArkValue.gContext.getString(R.string.location_open_tips) : tipText;
            this.showLimit = showLimit;
            startLocating();
        }
        // A missing event or config map shows a failure toast, and the Listener is not called.
        if (configEvent == null || configEvent.config == null) {
            ArkToast.show(R.string.get_presenter_config_fail);
            return;
        }
        if (listener != null) {
            listener.onConfigReceived(configEvent.config);
        }
    }

    public void startLocating() {
        // Each call builds a new internal listener that replaces the previous one on the shared
        // utility.
        timedOut = false;
        LocationBDUtil.ReceiveListener listener = new LocationBDUtil.ReceiveListener() {
            @Override
            public void onStartLocation() {

            }

            @Override
            public void onReceiveLocation(final BDLocation location) {
                // Stops further updates and cancels the timeout, so a successful lookup is not
                // also reported as a failure.
                LocationBDUtil.getInstance().stop();
                ArkValue.gMainHandler.removeCallbacks(timeoutTask);
                // Precision is checked three seconds later, using the showLimit and tipText values
                // current at that time, while the result itself is forwarded at once below.
                ArkValue.gMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!LocationBDUtil.isPreciseLocation(location)) {
                            //提示打开定位开关
                            showTipIfNeeded(showLimit, tipText);
                        }
                    }
                }, 3000);
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (receiveListener != null) {
                            receiveListener.onReceiveLocation(location);
                        }
                    }
                });
            }

            @Override
            public void onLocationFail() {
                Activity activity = null;
                if (activityRef != null) {
                    activity = activityRef.get();
                }
                if (activity != null) {
                    if (Permissions.with(activity).runtime().hasPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            || Permissions.with(activity).runtime().hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);//位置
                        if (locationManager != null) {
                            // Despite its name, this flag holds whether the GPS provider is
                            // enabled; when it is off, a toast asks the user to open GPS. Without
                            // either location permission, nothing is shown.
                            boolean isWifiConnected = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            if (!isWifiConnected) {
                                ToastUtil.show(R.string.open_gps_tip);
                            }
                        }
                    }
                }
            }
        };
        // The timeout is armed before start, so a result that arrives at once can still cancel it.
        ArkValue.gMainHandler.postDelayed(timeoutTask, 5000);
        if (receiveListener != null) {
            receiveListener.onStartLocation();
        }
        final LocationBDUtil locationBDUtil = LocationBDUtil.getInstance();
        locationBDUtil.setReceiveListener(listener);
        locationBDUtil.start();
    }

    public void restartLocating() {
        // When it runs, it stops any current lookup before restarting. Unlike startLocating, a
        // result triggers no precision tip and failures from the utility are ignored, leaving only
        // the timeout to report failure.
        if (listening) {
            listening = false;
            timedOut = false;
            ArkValue.gMainHandler.removeCallbacks(timeoutTask);
            LocationBDUtil.ReceiveListener listener = new LocationBDUtil.ReceiveListener() {
                @Override
                public void onStartLocation() {

                }

                @Override
                public void onReceiveLocation(final BDLocation location) {
                    LocationBDUtil.getInstance().stop();
                    ArkValue.gMainHandler.removeCallbacks(timeoutTask);
                    ArkValue.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (receiveListener != null) {
                                receiveListener.onReceiveLocation(location);
                            }
                        }
                    });
                }

                @Override
                public void onLocationFail() {

                }
            };
            ArkValue.gMainHandler.postDelayed(timeoutTask, 5000);
            if (receiveListener != null) {
                receiveListener.onStartLocation();
            }
            final LocationBDUtil locationBDUtil = LocationBDUtil.getInstance();
            locationBDUtil.stop();
            locationBDUtil.setReceiveListener(listener);
            locationBDUtil.start();
        }
    }

    public void showOpenGpsDialog(String msgStr, boolean isCancelable) {
        // No dialog is shown on a missing or finishing activity.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            L.error("LocationPresenter", "mActivity == null || mActivity.get() == null");
            return;
        }
        new CommonDialog2.Builder(activityRef.get())
                .setMessage(msgStr)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.location_open_now)
                .setCancelable(isCancelable)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button asks for coarse location permission; once granted,
                        // it restarts the utility with whatever listener that utility currently
                        // holds, and a denial shows a toast. Either button dismisses the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Permissions.withDefault().runtime().permission(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION})
                                    .onGranted(new Action<Void>() {
                                        @Override
                                        public void onAction(Void v) {
                                            LocationBDUtil.getInstance().start();
                                        }
                                    }).onDenied(new Action<Void>() {
                                @Override
                                public void onAction(Void v) {
                                    ToastUtil.show(R.string.location_permission_denied);
                                }
                            }).start();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 展示弹窗
     */
    public void showDefaultTip() {
        String content = tipText;
        if (TextUtils.isEmpty(content)) {
            content = ArkValue.gContext.getString(R.string.location_open_tips);
        }
        // Passing -1 bypasses the daily limit, and the stored count restarts at 1 for today.
        showTipIfNeeded(-1, content);
    }

    private void showTipIfNeeded(int showLimit, String content) {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            L.error("LocationPresenter", "mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()");
            return;
        }
        long lastTime = ChannelConfig.getLocationTipTime();
        int alreadyShowedTimes = ChannelConfig.getLocationTipCount();
        long nowTime = System.currentTimeMillis();
        boolean isShow = false;
        // -1 always shows and resets the count; on the same day the dialog shows while the count
        // is below the limit; on a new day it shows if the limit is positive, and the count
        // restarts. Example: with limit 2 and 2 shown today, nothing shows; the next day the count
        // goes from 0 to 1 and the dialog shows. A limit of 0 never shows.
        if (showLimit == -1) {
            isShow = true;
            alreadyShowedTimes = 0;
        } else if (DateUtil.isSameDay(lastTime, nowTime)) {
            if (alreadyShowedTimes < showLimit) {
                isShow = true;
            }
        } else {
            if (showLimit > 0) {
                isShow = true;
                alreadyShowedTimes = 0;
            }
        }
        L.error("LocationPresenter", "isShow:" + isShow);
        if (isShow) {
            // Count and time are saved before the dialog opens, so a dismissed dialog still counts
            // against the limit.
            alreadyShowedTimes++;
            ChannelConfig.setLocationTipCount(alreadyShowedTimes);
            ChannelConfig.setLocationTipTime(nowTime);
            showOpenGpsDialog(content, true);
        }
    }
}
