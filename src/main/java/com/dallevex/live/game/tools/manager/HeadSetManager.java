/*
 * Shows a floating alert when a wired headset is plugged in during the live, unless a headset was
 * already connected when the manager was created. Construction posts detectHeadsetState to the
 * main handler. That call reads the current sticky wired-headset broadcast, then the Bluetooth
 * headset connection broadcast, without registering a receiver. The resulting headsetPlugged flag
 * suppresses exactly one later plug alert. onDestroy cancels the check if it has not yet run.
 */
package com.dallevex.live.game.tools.manager;

import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;

import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.service.ServiceManager;

import app.permission9.PermissionHelper2;
import app.report4.ReportUtils2;
import com.duowan.live.receiver.event.HeadsetPlugEvent;
import live.floating.FloatingViewHelper;

/**
 * 有线耳机插入提示
 */
public class HeadSetManager extends BaseToolViewManager {
    /**
     * True when a headset was found at startup; the first plug event consumes it.
     */
    public boolean headsetPlugged = false;
    public Runnable pendingCheck = new Runnable() {
        @Override
        public void run() {
            detectHeadsetState();
        }
    };

    public HeadSetManager() {
        ArkValue.gMainHandler.post(pendingCheck);
    }

    public final void detectHeadsetState() {
        Intent headset = ArkValue.gContext.registerReceiver(null, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        // Wired state 1 means plugged; the Bluetooth check runs only when no wired headset is
        // found.
        headsetPlugged = headset != null && headset.getIntExtra("state", 0) == 1;
        if (!headsetPlugged){
            Intent bluetooth = ArkValue.gContext.registerReceiver(null, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
            // Connected only when a sticky intent exists and reports STATE_CONNECTED.
            headsetPlugged = !(bluetooth == null || bluetooth.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1) != BluetoothHeadset.STATE_CONNECTED);
        }
    }

    @IASlot(executorID = 1)
    public void OnHeadsetPlugEvent(HeadsetPlugEvent event) {
        // 只有插入有线耳机才会弹出提示
        if (!event.plugged) {
            return;
        }

        // 如果之前手机已经插好耳机，不弹窗
        if (headsetPlugged) {
            // Resetting here means later plug events do show the alert.
            headsetPlugged = false;
            return;
        }

        IMicRemixService micRemixService = ServiceManager.getInstance().getService(IMicRemixService.class);
        // 麦克风混音开启时需要屏蔽这个提示弹窗
        if (null != micRemixService && micRemixService.isEnableMicRemix()){
            return;
        }

        // Needs both an enabled tool and overlay permission, because the alert is a floating
        // window.
        if (!isDisabled() && PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            FloatingViewHelper.showAlert(ArkValue.gContext.getString(R.string.hyzs_play_tips),
                    ArkValue.gContext.getString(R.string.hyzs_wired_head_set_on_content),
                    ArkValue.gContext.getResources().getString(R.string.hyzs_i_known),
                    null, false, null);

            // 上报
            ReportUtils2.reportEventWithValue("sy/pv/live/window/earphonetips", "手游/PV/直播间/弹窗/耳机提示");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkValue.gMainHandler.removeCallbacks(pendingCheck);
    }
}
