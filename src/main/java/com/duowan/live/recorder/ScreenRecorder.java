/*
 * Drives the shared ScreenRecorderManager: start configures it from AppPreferences and starts
 * recording, stop asks it to stop, and the manager reports integer statuses back to
 * onStatusChanged. That method accepts or rejects each status, stores it in the static status,
 * forwards it to weakly held listeners such as RecorderDataCenter, then adjusts type, shows toasts
 * and manages the stop timeout. init must run once on the main looper before start or stop, since
 * both use the manager it fetches.
 */
package com.duowan.live.recorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.duowan.asc.ScreenRecorderManager;
import com.duowan.asc.ScreenRecorderManager.OnRecordStatusListener;
import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.base.JApplication;
import com.duowan.live.common.AppPreferences;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JReport;
import com.duowan.live.common.JToast;
import com.duowan.live.utils.JDebugUtils;
import com.duowan.live.utils.JDeviceUtil;
import com.duowan.live.utils.JTimeUtils;
import com.duowan.live.utils.JUI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScreenRecorder implements ScreenRecorderManager.OnRecordStatusListener {

    private static ScreenRecorder instance = null;
    /**
     * Static: -1 before init, 0 after it, then the last accepted status; the gate in
     * onStatusChanged reads it.
     */
    private static int status = -1;
    private boolean initialized = false;
    private ScreenRecorderManager recorderManager = null;
    private long startTime = 0;
    /**
     * Weak references, so a listener that is no longer reachable is dropped during dispatch; null
     * until the first addListener.
     */
    private ArrayList<WeakReference<OnRecordStatusListener>> listeners;
    /**
     * The type passed to start, kept until status 7, 8, 9, 10 or 15 resets it to 0; start refuses
     * while it is non-zero.
     */
    private int type = 0;
    private boolean muted = false;
    private boolean stopPending = false;

    public static ScreenRecorder getInstance() {
        if (instance == null) {
            instance = new ScreenRecorder();
        }

        return instance;
    }

    /**
     * The first call must come from the main looper or it throws; any later call returns at once.
     */
    public void init() {
        if(initialized)return;
        initialized = true;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("init should be called in main thread");
        }

        recorderManager = ScreenRecorderManager.getInstance();
        recorderManager.setTargetActivity("com.duowan.live");
        recorderManager.setStatusListener(this);

        status = 0;
    }

    public ScreenRecorderManager getRecorderManager() {
        return recorderManager;

    }

    public int getType(){
        return type;

    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean start(int type) {
        boolean ret = false;
        JLog.info(Developer.Jagle, "start");
        // Already recording: listeners get status -1 and false is returned without touching the
        // manager.
        if (this.type != 0) {
            getInstance().onStatusChanged(-1);
        } else {
            int quality;
            final String resolution = AppPreferences.getStringOrDefault("resolution", "512*288");
            // Quality from the resolution prefix: the default 512*288 gives 2, a value starting
            // with 256 gives 1, anything else 4.
            if (resolution.startsWith("256") == true) {
                quality = 1;
            } else if (resolution.startsWith("512") == true) {
                quality = 2;
            } else {
                quality = 4;
            }

            recorderManager.setVideoQuality(quality);
            final Bundle params = new Bundle();
            // Integer.parseInt throws NumberFormatException if a stored frame or bit rate is not a
            // whole number.
            params.putInt("param.frame.rate", Integer.parseInt(AppPreferences.getStringOrDefault("frameRate", "16")));
            // Bit rate is stored in thousands: the default 1200 becomes 1200000.
            params.putInt("param.bit.rate", Integer.parseInt(AppPreferences.getStringOrDefault("bitRate", "1200")) * 1000);
            params.putInt("param.video.rotation.in.degree", getRotation(JApplication.getInstance(), recorderManager));
            recorderManager.setParams(params);
            boolean saveVideo = AppPreferences.getBooleanOrDefault("key.save.video", false);
            recorderManager.setRecordAudio(isMuted() || saveVideo);
            if (isMuted() || saveVideo) {
                JReport.reportEvent("save video");
            }
            this.type = type;
            recorderManager.startRecord();
            // Muted skips the pipes, so RecorderDataCenter readers get nothing; openPipes itself
            // returns early without readers.
            if(!muted){
                RecorderDataCenter.getInstance().openPipes();
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Defers stop through JUI.post; onStatusChanged uses it for statuses 12, 13, 14, 18 and 19.
     */
    public void stopOnMainThread(final int type) {
        JUI.post(new Runnable() {
            @Override
            public void run() {
                stop(type);
            }
        });
    }

    public boolean stop(int type) {
        boolean ret = true;
        JLog.info(Developer.Jagle, "stop");
        // Returns true when already stopped and also when stopRecord fails; only a type mismatch
        // returns false. Example: with type 2 active, stop(1) notifies -1 and returns false, while
        // stop(0) or stop(2) stops.
        if (this.type == 0) {
            JLog.info(Developer.Jagle, "has been stoped");
        } else {
            if (type == 0 || this.type == type) {
                if (recorderManager.stopRecord() != 0) {
                    JLog.error(Developer.Jagle, "stop record failed");
                } else {
                    JLog.info(Developer.Jagle, "stoping");
                    // Pipes are closed right away, and the timeout stands in for the stop status
                    // if it does not arrive.
                    RecorderDataCenter.getInstance().closePipes();
                    scheduleStopTimeout();
                }
            } else {
                ret = false;
                getInstance().onStatusChanged(-1);
            }
        }

        return ret;
    }

    /**
     * Refuses a remote start or stop request (another process owns the recording): the listeners
     * get the given status, as start does when a recording is already active.
     */
    public void rejectRequest(int status) {
        onStatusChanged(status);
    }

    public void addListener(ScreenRecorderManager.OnRecordStatusListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<WeakReference<OnRecordStatusListener>>();
        }

        int i;
        for (i = 0; i < listeners.size(); i++) {
            WeakReference<OnRecordStatusListener> ref = listeners.get(i);
            if (ref != null && ref.get() == listener) {
                break;
            }
        }


        if (i < listeners.size()) {
            JLog.warn(Developer.Jagle, "can't add same listener");
        } else {
            listeners.add(new WeakReference<OnRecordStatusListener>(listener));
        }

    }

    public String getOutputPath() {
        return recorderManager == null ? null : recorderManager.getOutputPath();
    }

    @Override
    public void onStatusChanged(int status) {
        JLog.info(Developer.Jagle, "onStatusChanged status:%d type:%d", status, type);
        // status 6 is only accepted after status 5 or 11
        if ((status != 6)
                || ((ScreenRecorder.status == 5)
                || ScreenRecorder.status == 11)) {
            // Example: after 5 or 11 an incoming 6 is accepted; after 0 it is logged as an error,
            // status stays 0 and no listener hears it.
            ScreenRecorder.status = status;
            if (listeners != null) {
                WeakReference<OnRecordStatusListener> ref;
                OnRecordStatusListener listener;
                // i advances only past live references, because removing an entry shifts the next
                // one into slot i.
                for (int i = 0; i < listeners.size(); ) {
                    ref = listeners.get(i);
                    if (ref == null || (listener = ref.get()) == null) {
                        listeners.remove(i);
                    } else {
                        // Listeners run synchronously before the switch below, so getType still
                        // returns the old type while they handle status 10.
                        listener.onStatusChanged(status);
                        i++;
                    }
                }
            }

            switch (status) {
                case 6://start success
                    startTime = JTimeUtils.getCurrentTime();
                    if (!muted) {
                        JToast.showTop(LiveApp.getInstance().getString(R.string.success_live_tip));
                    }
                    break;
                case 7:
                case 8:
                case 9:
                case 15:
                    type = 0;
                    break;
                case 10://stopped
                    cancelStopTimeout();
                    type = 0;

                    if (!muted) {
                        JToast.showTop(LiveApp.getInstance().getString(R.string.stop_live_tip));
                    }
                    break;
                case 12:
                case 13:
                case 14:
                case 18:
                case 19:
                    getInstance().stopOnMainThread(0);
                    break;
                default:
                    break;
            }
        } else {
            JLog.error(Developer.Jagle, "onStatusChanged error status:" + status);
        }
    }

    /**
     * Maps four orientation codes to degrees; any other code is logged and treated as 0.
     */
    public static int orientationToDegree(int orientation) {
        switch (orientation) {
            case 0:
                return 270;
            case 1:
                return 0;
            case 8:
                return 90;
            case 9:
                return 180;
            default:
                JLog.error(Developer.Jagle, "unkonw orientation:" + orientation);
                return 0;
        }
    }

    public static int getRotation(Context ctx, ScreenRecorderManager manager) {
        // Adding 360 keeps the sum non-negative before the modulo: code 0 gives 270, and with
        // getPendingFrames at 90 the result is (270 + 360 - 90) % 360 = 180.
        return (orientationToDegree(JDeviceUtil.getScreenOrientation(ctx)) + 360 - manager.getPendingFrames()) % 360;
    }

    /**
     * Acts as if status 10 had arrived: listeners are told, type is cleared and, unless muted, the
     * stop toast is shown.
     */
    private Runnable stopTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            JDebugUtils.logText((CharSequence) "stop timeout");
            JLog.error(Developer.Jagle, "stop timeout");
            ScreenRecorder.this.onStatusChanged(10);
            stopPending = false;
        }
    };

    private void scheduleStopTimeout() {
        JLog.info(Developer.Jagle, "postStopRunnable");

        // Posts once, 5000 ms ahead; repeated stops while one is pending do not stack timeouts.
        if (!stopPending) {
            JUI.postDelayed(stopTimeoutRunnable, 5000L);

            stopPending = true;
        }
    }

    private void cancelStopTimeout() {
        JLog.info(Developer.Jagle, "removeStopRunable");
        if (stopPending) {
            JUI.removeCallbacks(stopTimeoutRunnable);

            stopPending = false;
        }
    }


}
