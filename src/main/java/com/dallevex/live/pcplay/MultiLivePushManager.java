/*
 * Runs the secondary-phone side of a multi-phone live session using peer-to-peer push messages
 * addressed by device GUID. start registers for push uri 1130100 and builds subDevice from the
 * login uid and user GUID. startScan then asks the main device for its data and resends every 5 s
 * until a type-1 reply fills mainDevice or 15 s pass. onCastPush decodes each incoming message on
 * the main thread and reports heartbeats, link failures, link breaks and push-state changes
 * through Callback. After sendLinkSuccess, heartbeats go out every 10 s, the main device's
 * heartbeats are checked against a 60 s limit, and stop cancels everything.
 */
package com.dallevex.live.pcplay;

import android.os.Handler;
import android.os.Looper;

import com.duowan.HUYA.DeviceChangeNotice;
import com.duowan.HUYA.DeviceGetDataNotice;
import com.duowan.HUYA.DeviceHeartbeatNotice;
import com.duowan.HUYA.DeviceLinkBreakNotice;
import com.duowan.HUYA.DeviceLinkFailNotice;
import com.duowan.HUYA.DeviceLinkSuccessNotice;
import com.duowan.HUYA.DevicePushSuccessNotice;
import com.duowan.HUYA.HuyaClientInteractiveMsg;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;

import live.stream.StreamSettings;

import app.codec.JceEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.SafeLists;

import util.SafeMaps;

import app.report4.ReportUtils2;

import app.live.multilive.MultiLiveManager2;

import app.live.p2p.P2PMessageSender;

public class MultiLivePushManager implements IPushWatcher {

    private static final String TAG = "MultiLivePushManager";
    /**
     * Measured from the first startScan call, while checks run every 5 s, so a main device that
     * never answers gets roughly three resends before the failure callback.
     */
    private static final int SCAN_TIMEOUT = 15000; //扫描主播设备时间，15s
    /**
     * Bound to the main looper, so scan checks, heartbeats and decoded push handling all run on
     * one thread and share the fields below without locking.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the main device answers a scan, or until start finds a main caster already held
     * by MultiLiveManager2; its streamName is the GUID every outgoing notice is addressed to.
     */
    public StreamSettings mainDevice;
    public StreamSettings subDevice;
    public String mainGuid;
    /**
     * Zero means no scan is running; it is set on the first startScan and kept across resends so
     * the timeout counts from the first attempt.
     */
    public long scanStartTime;
    /**
     * Changed only through setPushing; the push-state handler reads it to choose between
     * onStartPush, sendPushSuccess and onStopPush.
     */
    public boolean pushing;

    /**
     * subDevice is created in start, so this and setStreamName must be called after start, and a
     * later start discards these values.
     */
    public void setLiveType(String liveType) {
        subDevice.cdnName = liveType;
    }

    public void setStreamName(String streamName) {
        subDevice.streamUrl = streamName;
    }

    public interface Callback {
        void onStartPush();

        void onStopPush();

        void onLinkFail(String msg);

        void onLinkBreak();
    }

    public Callback callback;

    /**
     * Stops silently once mainDevice is known. Otherwise, for example, a scan begun at t=0 resends
     * at about 5 s and 10 s, and the check after 15000 ms have passed resets the scan and reports
     * a link failure.
     */
    public Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (mainDevice != null) {
                scanStartTime = 0;
                return;
            }
            if (System.currentTimeMillis() - scanStartTime > SCAN_TIMEOUT) {
                scanStartTime = 0;
                if (callback != null) {
                    callback.onLinkFail(ArkValue.gContext.getString(R.string.hyzs_device_link_fail));
                }
            } else {
                startScan(mainGuid);
            }
        }
    };

    public void startScan(String guid) {
        if (scanStartTime == 0) {
            scanStartTime = System.currentTimeMillis();
        }
        mainGuid = guid;
        ArrayList<String> guids = new ArrayList();

        SafeLists.add(guids, guid);
        DeviceGetDataNotice notice = new DeviceGetDataNotice();
        // Type 0 is the request; the main device's reply comes back with type 1 and is handled by
        // onDeviceGetData.
        notice.iType = 0;
        notice.lUid = subDevice.streamId;
        notice.sGuid = subDevice.streamName;
        P2PMessageSender.deliverByGuids(2020001, JceEncoder.encode(notice), guids, "获取主设备数据失败");
        // Every call posts one more check, so the resend loop continues through scanTimeoutTask
        // calling back into this method.
        handler.postDelayed(scanTimeoutTask, 5000);
        L.info(TAG, "扫描成功 主设备guid:" + mainGuid + ",副设备guid:" + subDevice.streamName);
    }

    public void sendLinkBreak() {
        if (mainDevice == null) {
            return;
        }
        ArrayList<String> guids = new ArrayList();
        SafeLists.add(guids, mainDevice.streamName);
        DeviceLinkBreakNotice notice = new DeviceLinkBreakNotice();
        notice.lUid = subDevice.streamId;
        notice.sGuid = subDevice.streamName;
        // The value 1 marks a break sent toward the main device; the link-break handler in this
        // class acts only on 0, so it ignores such notices.
        notice.iSendToMain = 1;
        P2PMessageSender.deliverByGuids(2020004, JceEncoder.encode(notice), guids, "断开连接消息推送主设备失败");
    }

    /**
     * Only type 1 replies count; the pending scan check is cancelled and the existing mainDevice
     * object is updated in place before it is passed to MultiLiveManager2.
     */
    public final void onDeviceGetData(DeviceGetDataNotice obj) {
        if (obj.iType == 1) {
            handler.removeCallbacks(scanTimeoutTask);
            scanStartTime = 0;
            if (mainDevice == null) {
                mainDevice = new StreamSettings();
            }
            mainDevice.streamId = obj.lUid;
            mainDevice.streamName = obj.sGuid;
            mainDevice.streamUrl = obj.sStreamName;
            mainDevice.mode = obj.iScreenType;
            MultiLiveManager2.getInstance().setMainCaster(mainDevice);

        }
    }

    public StreamSettings getMainDeviceInfo() {
        return mainDevice;
    }

    /**
     * Only uri 1130100 is handled; its payload wraps an inner message whose own uri selects the
     * notice type.
     */
    @Override
    public void onCastPush(final int iUri, final byte[] data) {
        L.info(TAG, "onCastPush msgType= " + iUri);
        if (iUri != 1130100) {
            return;
        }
        // Decoding is moved to the main thread so it does not race the handler tasks that read and
        // write the same device fields.
        handler.post(new Runnable() {
            @Override
            public void run() {
                HuyaClientInteractiveMsg msg = new HuyaClientInteractiveMsg();
                try {
                    msg.readFrom(new JceInputStream(data));
                    byte[] inMsg = msg.vMsg;
                    switch (msg.iUri) {
                        case 2020001: {  //副设备收到主设备收到发来的消息
                            DeviceGetDataNotice notice = new DeviceGetDataNotice();
                            notice.readFrom(new JceInputStream(inMsg));
                            onDeviceGetData(notice);
                            L.info(TAG, "DeviceGetDataNotice uid = " + notice.lUid + ", guid = " + notice.sGuid + ", type = " + notice.iType);
                            //有数据回来表示主设备收到了自己发的消息
                            break;
                        }
                        case 2020003: {//连接失败消息
                            DeviceLinkFailNotice notice = new DeviceLinkFailNotice();
                            notice.readFrom(new JceInputStream(inMsg));
                            if (callback != null) {
                                // Reported only when the notice names this device and is flagged
                                // 0, that is, sent to the secondary side.
                                if (subDevice.streamName.equals(notice.sGuid) && notice.iSendToMain == 0) {
                                    callback.onLinkFail(notice.sErrorMessage);
                                }
                            }
                            L.info(TAG, "LinkFailNotice uid = " + notice.lUid + ", guid = " + notice.sGuid + ", msg = " + notice.sErrorMessage);

                            break;
                        }
                        case 2020008: {//心跳消息
                            DeviceHeartbeatNotice notice = new DeviceHeartbeatNotice();
                            notice.readFrom(new JceInputStream(inMsg));
                            // Heartbeats arriving before the main device is known, or from another
                            // GUID, do not refresh the timestamp checked by heartbeatCheckTask.
                            if (mainDevice != null && notice.sGuid.equals(mainDevice.streamName)) {
                                updateHeartbeatTime();
                            }
                            break;
                        }
                        case 2020004: {//断开连接消息   //主/副设备互发
                            // Acted on only when flagged 0 and naming either this device or the
                            // known main device, since both sides send this notice.
                            DeviceLinkBreakNotice notice = new DeviceLinkBreakNotice();
                            notice.readFrom(new JceInputStream(inMsg));
                            //类型为1时 是副设备发给主设备的
                            if (notice.iSendToMain == 0 && callback != null) {
                                //主/副设备互发
                                if (subDevice.streamName.equals(notice.sGuid) || (mainDevice != null && mainDevice.streamName.equals(notice.sGuid))) {
                                    callback.onLinkBreak();
                                }

                            }
                            L.info(TAG, "LinkBreakNotice uid = " + notice.lUid + ", guid = " + notice.sGuid + "from = " + notice.iSendToMain);
                            break;
                        }
                        case 2020006: {// 推流状态改变
                            DeviceChangeNotice notice = new DeviceChangeNotice();
                            notice.readFrom(new JceInputStream(inMsg));
                            L.info(TAG, "DeviceChangeNotice uid = " + notice.lUid + ", guid = " + notice.sGuid);
                            // This return leaves only the posted task, after the change has been
                            // logged.
                            if (callback == null) {
                                return;
                            }
                            // A matching GUID starts the push when idle or, when already pushing,
                            // confirms success to the main device; another GUID stops an active
                            // push and is ignored when idle.
                            if (subDevice.streamName.equals(notice.sGuid)) {
                                //连上的手机和想要连接的手机一致,如果已经推流中了则告知主设备推流成功，如果是未推流则发开始推流事件
                                if (!pushing) {
                                    callback.onStartPush();
                                } else {
                                    sendPushSuccess();// 告知主播已收到推流成功通知
                                }
                            } else {
                                //连上的手机和想要连接的手机不一致
                                if (pushing) {
                                    callback.onStopPush();
                                }
                            }

                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any decode or handler error is caught here, so a malformed payload is logged
                    // and dropped rather than escaping the main-thread task.
                    e.printStackTrace();
                }
            }
        });
    }

    public String getStreamName() {
        return subDevice.streamUrl;
    }

    /**
     * Each run sends one heartbeat, and sendHeartbeat posts this task again 10 s later.
     */
    public Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            sendHeartbeat();
        }
    };

    /**
     * subDevice.bitrate holds the time of the last main-device heartbeat in ms. With the last one
     * at t=0, a check at 70 s sees 70000 > 60000, reports failure, sends a link break and stops
     * rescheduling; a zero value never fails and keeps the check running.
     */
    public Runnable heartbeatCheckTask = new Runnable() {
        @Override
        public void run() {
            if (subDevice.bitrate != 0 && System.currentTimeMillis() - subDevice.bitrate > 60 * 1000) {
                if (callback != null) {
                    callback.onLinkFail(ArkValue.gContext.getString(R.string.hyzs_device_live_exception));
                }
                sendLinkBreak();
                L.error(TAG, "心跳检测失败" + subDevice.streamName);
            } else {
                handler.postDelayed(heartbeatCheckTask, 10 * 1000);
            }
        }
    };

    /**
     * Returns without reposting when no main device is known, which ends the heartbeat chain.
     */
    public final void sendHeartbeat() {
        if (mainDevice == null) {
            return;
        }
        ArrayList<String> guids = new ArrayList<>();
        SafeLists.add(guids, mainDevice.streamName);
        DeviceHeartbeatNotice notice = new DeviceHeartbeatNotice();
        notice.lUid = subDevice.streamId;
        notice.sGuid = subDevice.streamName;
        P2PMessageSender.deliverByGuids(2020008, JceEncoder.encode(notice), guids, "心跳消息推送主设备失败");
        handler.postDelayed(heartbeatTask, 10 * 1000);
    }

    public boolean isPushing() {
        return pushing;
    }

    /**
     * Requires both the main device GUID and its stream name, not just a main device object.
     */
    public boolean isMainDeviceReady() {
        return mainDevice != null && mainDevice.streamName != null && mainDevice.streamUrl != null;
    }


    /**
     * Must run before the setters and send methods, since it creates subDevice; mainDevice may
     * come back null from MultiLiveManager2, in which case a scan is needed.
     */
    public void start() {
        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            service.registerWatcher(MultiLivePushManager.this, 1130100);
        }
        mainDevice = MultiLiveManager2.getInstance().getMainCaster();
        scanStartTime = 0;
        subDevice = new StreamSettings();
        subDevice.streamId = LoginApi.getUid();
        subDevice.streamName = UserApi.getGUID();
        L.info(TAG, "onCreate guid:" + UserApi.getGUID());
        // The screen mode follows the main device when one is already known.
        if (mainDevice != null) {
            subDevice.mode = mainDevice.mode;
        }
    }

    public void stop() {
        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            service.unregisterWatcher(MultiLivePushManager.this, 1130100);
        }
        // Passing null removes every pending task on this handler: scan checks, heartbeats,
        // heartbeat checks and queued push handling; mainDevice and pushing keep their values.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The bitrate field is used as the last-heartbeat timestamp that heartbeatCheckTask compares
     * against.
     */
    public final void updateHeartbeatTime() {
        subDevice.bitrate = System.currentTimeMillis();
    }

    /**
     * Announces the link with this device's stream name, encode parameters and extra data, then
     * starts both heartbeat loops; it does nothing until a main device is known.
     */
    public void sendLinkSuccess() {
        if (mainDevice == null) {
            return;
        }
        ArrayList<String> guids = new ArrayList();
        SafeLists.add(guids, mainDevice.streamName);
        DeviceLinkSuccessNotice notice = new DeviceLinkSuccessNotice();
        notice.lUid = subDevice.streamId;
        notice.sGuid = subDevice.streamName;
        notice.sStreamName = subDevice.streamUrl;
        notice.tEncodeParam = MultiLiveManager2.getInstance().buildEncodeParam();
        Map map = new HashMap();
        // screenType is "0" when isDisabled returns true and "1" otherwise.
        SafeMaps.put(map, "screenType", subDevice.isDisabled() ? "0" : "1");
        SafeMaps.put(map, "deviceName", SystemInfoUtils.getModel());
        SafeMaps.put(map, "liveType", subDevice.cdnName);
        notice.mpExtraData = map;
        P2PMessageSender.deliverByGuids(2020002, JceEncoder.encode(notice), guids, "连接成功消息推送主设备失败");
        // Reset before the check runs so an older timestamp cannot fail the first check.
        subDevice.bitrate = System.currentTimeMillis();
        // Both tasks run immediately on the calling thread, each sending or checking once and then
        // scheduling its next run 10 s later.
        heartbeatTask.run();
        heartbeatCheckTask.run();
    }

    /**
     * Tells the main device that pushing succeeded and then reports the event with its mode and
     * rotation.
     */
    public void sendPushSuccess() {
        if (mainDevice == null) {
            return;
        }
        ArrayList<String> guids = new ArrayList();
        SafeLists.add(guids, mainDevice.streamName);
        DevicePushSuccessNotice notice = new DevicePushSuccessNotice();
        notice.lUid = subDevice.streamId;
        notice.sGuid = subDevice.streamName;
        P2PMessageSender.deliverByGuids(2020007, JceEncoder.encode(notice), guids, "推流成功消息推送主设备失败");
        try {
            String rotate = subDevice.isDisabled() ? "H" : "V";
            // A liveType of "0" is reported as screen, any other value as camera; rotate is "H"
            // when isDisabled is true, "V" otherwise.
            String mode = "0".equals(subDevice.cdnName) ? "screen" : "camera";
            JSONObject json = new JSONObject();
            json.put("mode", mode);
            json.put("rotate", rotate);
            ReportUtils2.reportEventWithFields("sys/status/sec-live/multi-live", "系统/状态/副手机开播成功/多手机直播", "", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * May be null; every use in this class checks for null before calling it.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Kept in step with the caller's push state, because the push-state handler relies on it to
     * avoid starting a push twice.
     */
    public void setPushing(boolean pushing) {
        this.pushing = pushing;
    }
}
