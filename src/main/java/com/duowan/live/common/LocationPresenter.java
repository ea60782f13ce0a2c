/*
 * Fetches presenter configuration and, if location is enabled, runs one location request whose
 * result goes to the caller's listener, with a daily-capped dialog leading to permission settings
 * when the fix fails. onCreate must run before getLocationPermisson so the @IASlot handler is
 * registered on the event buses; the handler then stores the cap and tip text and calls
 * startLocation. A 5-second main-handler timer reports a timeout unless a fix arrives first.
 * onDestroy unregisters, cancels that timer and stops location.
 */
package com.duowan.live.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.location.LocationBDUtil;
import com.duowan.live.one.wup.WupHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LocationPresenter extends BasePresenter {
    private static final String TAG = "LocationPresenter";
    /**
     * Milliseconds between startLocation and mRunnableTimeout firing, so onTimeout reaches the
     * caller 5 s after start unless a fix cancels it.
     */
    private static final int LOCATION_TIMEOUT = 5000;

    /**
     * Held weakly so a destroyed activity is not kept alive; every dialog path checks get() and
     * isFinishing() first.
     */
    private WeakReference<Activity> mActivity;
    private LocationBDUtil.ReceiveListener mListener;
    private String mLocationOpenTips;
    /**
     * Daily popup cap for the failure dialog, replaced by Properties.locationPerDay when config
     * arrives; the default 1 allows one popup per day.
     */
    private int mLocationPerDay = 1;

    private boolean mIsTimeout = false;

    public LocationPresenter(Activity activity, LocationBDUtil.ReceiveListener listener) {
        mActivity = new WeakReference<Activity>(activity);
        mListener = listener;
    }

    @Override
    public void onCreate() {
        SS.register(this);
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        SS.unregister(this);
        ArkUtils.unregister(this);
        BaseApp.gMainHandler.removeCallbacks(mRunnableTimeout);
        LocationBDUtil.getInstance().stopLocation();
    }

    /**
     * Builds the client and device description sent with the config request; game_id comes from
     * the last channel label and use_id from YY.getUid(). Nothing is returned here.
     */
    public void getLocationPermisson() {
        Map<String, String> mpParams = new HashMap<String, String>();
        mpParams.put("client_type", WupHelper.getClientType());
        mpParams.put("client_ver", WupHelper.getVersion());
        mpParams.put("client_channel", ArkValue.channelName());
        mpParams.put("game_id", String.valueOf(ChannelConfig.getLastChannelLabelData().getGameId()));
        mpParams.put("use_id", String.valueOf(YY.getUid()));
        mpParams.put("device", Build.MODEL);
        mpParams.put("client_ua", "hyassit");
        mpParams.put("android_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
        mpParams.put("RatesConfig", "1");
        ArkUtils.send(new LiveInterface.GetPresenterConfig(mpParams, true));
    }

    /**
     * A null event or null config map shows a failure toast and stops. Otherwise the values come
     * from Properties, not from the event map, and location starts only when enableLocation is
     * true.
     */
    @IASlot(executorID = 1)
    public void onGetLocationPresenterConfig(LiveCallback.GetLocationPresenterConfig event) {
        if (event == null || event.mpConfig == null) {
            ArkToast.show(R.string.get_presenter_config_fail);
            return;
        }

        if (Properties.enableLocation.get().booleanValue()) {
            int time = Properties.locationPerDay.get().intValue();
            String text = Properties.locationTipText.get();
            if (TextUtils.isEmpty(text)) {
                text = BaseApp.gContext.getString(R.string.location_open_tips);
            }
            mLocationOpenTips = text;
            mLocationPerDay = time;
            startLocation();
        }
    }

    public void startLocation() {
        // Cleared so a timeout from an earlier run does not carry over into this one.
        mIsTimeout = false;
        LocationBDUtil.ReceiveListener listener = new LocationBDUtil.ReceiveListener() {
            @Override
            public void onStartLocation() {

            }

            @Override
            public void onReceiveLocation(final BDLocation bdLocation) {
                // Stops after the first result and cancels the timer, so onTimeout is not reported
                // once a fix has arrived.
                LocationBDUtil.getInstance().stopLocation();
                BaseApp.gMainHandler.removeCallbacks(mRunnableTimeout);
                // After 3000 ms, a failed fix shows the dialog under the configured daily cap; a
                // successful fix shows nothing.
                BaseApp.gMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!LocationBDUtil.isSuccess(bdLocation)) {
                            showLocationDialog(mLocationPerDay, mLocationOpenTips);
                        }
                    }
                }, 3000);
                // Delivers the result to the caller on the main thread, whatever thread this
                // callback runs on.
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onReceiveLocation(bdLocation);
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {

            }
        };

        // The timer is armed before the caller is notified and location starts, so the 5 s window
        // covers the whole request.
        BaseApp.gMainHandler.postDelayed(mRunnableTimeout, LOCATION_TIMEOUT);
        if (mListener != null) {
            mListener.onStartLocation();
        }
        LocationBDUtil.getInstance().addReceiveListener(listener);
        LocationBDUtil.getInstance().startLocation();
    }

    /**
     * Only the positive button opens the permission settings screen; both buttons dismiss the
     * dialog.
     */
    public void onLocationPermission(String title, boolean cancelable) {
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            new LiveAlert.Builder(mActivity.get()).message(title).negative(R.string.cancel).positive(R.string.location_open_now)
                    .cancelable(cancelable).onClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        PressionSettingUtil.showPressionSetting(mActivity.get());
                    }
                    dialog.dismiss();
                }
            }).show();
        } else {
            L.error(TAG, "mActivity == null || mActivity.get() == null");
        }
    }

    private Runnable mRunnableTimeout = new Runnable() {
        @Override
        public void run() {
            mIsTimeout = true;
            if (mListener != null) {
                mListener.onTimeout();
            }
        }
    };

    /**
     * Public entry that skips the daily cap by passing -1, using the stored tip or the bundled
     * default text.
     */
    public void showLocationDialog() {
        String text = mLocationOpenTips;
        if (TextUtils.isEmpty(text)) {
            text = BaseApp.gContext.getString(R.string.location_open_tips);
        }
        showLocationDialog(-1, text);
    }

    /**
     * @param time -1表示一直显示
     */
    private void showLocationDialog(int time, String text) {
        // Uses the stored popup count and time: -1 always shows and restarts the count. On the
        // same day it shows while count < time, e.g. time 1 with count 0 shows and stores 1, and
        // count 1 then blocks further popups that day. On a new day a positive time restarts the
        // count at 0 and shows, while time 0 shows nothing.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            long lastTime = ChannelConfig.lastLocationPopupTime();
            int lastNum = ChannelConfig.lastLocationPopupNum();
            long nowTime = System.currentTimeMillis();
            boolean isShow = false;
            if (time == -1) {
                isShow = true;
                lastNum = 0;
            } else if (TimeDayUtil.isSameDayOfMillis(lastTime, nowTime)) {
                if (lastNum < time) {
                    isShow = true;
                }
            } else if (time > 0) {
                isShow = true;
                lastNum = 0;
            }

            L.error(TAG, "isShow:" + isShow);

            // Count and timestamp are saved before showing, so a popup counts toward the cap even
            // if the user cancels it.
            if (isShow) {
                lastNum = lastNum + 1;
                ChannelConfig.setLastLocationPopupNum(lastNum);
                ChannelConfig.setLastLocationPopupTime(nowTime);
                onLocationPermission(text, true);
            }
        } else {
            L.error(TAG, "mActivity == null || mActivity.get() == null || mActivity.get().isFinishing()");
        }
    }

    public boolean isTimeout() {
        return mIsTimeout;
    }
}
