/*
 * Turns pushes with uri 8006 into attendee counts passed to a callback, and only between onCreate
 * and onDestroy. onCreate registers the watcher and onDestroy unregisters the same instance, so
 * each push is decoded and handed to numCallback.onAttendeeCountChanged.
 */
package com.dallevex.live.liveroom.baselive.module;

import android.util.Log;

import com.duowan.HUYA.AttendeeCountNotice;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.live.service.LifecycleHandlerManager;

/**
 * 人数变化的监听管理器
 */

public class LiveNumManager extends LifecycleHandlerManager {

    public String logTag = "LiveNumManager";
    //人数回调
    public NumCallback numCallback;

    public LiveNumManager(NumCallback numCallback) {
        // The callback is stored without a null check, and handleAttendeeCount calls it on every
        // push, so it must not be null.
        this.numCallback = numCallback;
    }

    /**
     * 观众人数
     */
    public IPushWatcher pushWatcher = new IPushWatcher() {
        @Override
        public void onCastPush(int uri, byte[] data) {
            // Even though the watcher is registered only for 8006, any other uri is ignored here.
            switch (uri) {
                case 8006: {
                    handleAttendeeCount(data);
                }
                break;
            }
        }
    };

    private void handleAttendeeCount(byte[] data) {
        AttendeeCountNotice notice = new AttendeeCountNotice();
        // The raw bytes are decoded into a fresh notice on each push, so no decoded state carries
        // over between pushes.
        notice.readFrom(new JceInputStream(data));
        Log.d(logTag, "onAttendeeCountNotice, packet=" + notice);
        numCallback.onAttendeeCountChanged(notice.iAttendeeCount);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The watcher must be registered after super.onCreate, with the same uri that onDestroy
        // passes when it unregisters.
        TransmitService.getInstance().registerWatcher(pushWatcher, 8006);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the same watcher object stops the callback from being reached after the
        // manager is destroyed.
        TransmitService.getInstance().unregisterWatcher(pushWatcher, 8006);
    }

    public interface NumCallback {
        void onAttendeeCountChanged(int count);
    }

}
