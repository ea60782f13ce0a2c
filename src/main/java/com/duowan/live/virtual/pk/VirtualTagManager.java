/*
 * Publishes the 3D status live attribute through a WUP "setLiveTag" call.
 * startVirtualLiveAttribute arms a 5000 ms EasyTimer whose callback sends status 1, but only if a
 * 3D model is living and the device is supported at the moment it fires. stopVirtualLiveAttribute
 * sends status 0 at once and then stops and drops the timer. Each request carries the current live
 * id and user id, and responses and errors are only logged.
 */
package com.duowan.live.virtual.pk;

import app.virtual.ui.VirtualLiveConfig;

import com.android.volley.VolleyError;
import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.duowan.live.livevirtual.VirtualLiveUserContext;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.HUYA.LiveAttributeInfo;
import com.duowan.HUYA.SetLiveAttributeReq;
import com.duowan.networkmars.wup.WupRequest;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

import device.DeviceSupport;

/**
 * Publishes the "pelsaria3d_ixlevik" live attribute: 1 while a supported 3D model is live, 0 on
 * stop.
 */
public class VirtualTagManager {
    private static final String TAG = "VirtualTagManager";
    /**
     * Holds at most one timer; each start replaces the previous one and stop clears it.
     */
    protected EasyTimer mVirtualTimer = null;

    public static VirtualTagManager getInstance() {
        return Inner.one;
    }

    private void sendLiveAttribute(int iStatus) {
        // Status 1 uses timespan 0 and a 30000 ms expiry; any other status takes the else branch
        // with timespan 1 and a 1200 ms expiry.
        long lTimespan = 0;//ms
        long lExpTimeMs = 30000;//ms
        LiveAttributeInfo info = new LiveAttributeInfo();

        // The value is the decimal text of the status, so 1 becomes the bytes of "1", encoded in
        // the platform default charset.
        info.vData = new String("" + iStatus).getBytes();
        if (iStatus == 1) {
            info.lTimespan = lTimespan;
            info.lExpTimeMs = lExpTimeMs;
        } else {
            info.lTimespan = 1;
            info.lExpTimeMs = 1200;
        }
        UserId userId = VirtualLiveUserContext.getUserId2();
        SetLiveAttributeReq sendData = new SetLiveAttributeReq();
        Map<String, LiveAttributeInfo> liveAttributeReq = new HashMap<>();
        liveAttributeReq.put("pelsaria3d_ixlevik", info);
        sendData.lLiveId = VirtualLiveConfig.getInstance().getLiveId();
        sendData.setMpAttribute(liveAttributeReq);
        sendData.setTId(userId);
        L.info(TAG, "virtual3DPkLow--" + "SetLiveAttributeReq request iStatus=" + iStatus);
        new WupRequest<SetLiveAttributeReq, JceStruct>(sendData) {

            @Override
            public void onResponse(JceStruct response, boolean fromCache) {
                L.info(TAG, "virtual3DPkLow--" + "SetLiveAttributeReq onResponse");
            }

            @Override
            public void onError(VolleyError error) {
                L.info(TAG, "virtual3DPkLow--" + "volleyError msg=" + error.getMessage());
            }

            // No response struct is supplied, so the reply body is not decoded and onResponse only
            // logs.
            @Override
            public JceStruct getRspProxy() {
                return null;
            }


            public JceStruct onReadResponse(SetLiveAttributeReq requset) throws VolleyError {
                return null;
            }

            @Override
            public String getServantName() {
                return "wupui";
            }

            @Override
            public String getFuncName() {
                return "setLiveTag";
            }
        }.execute();
    }

    private void sendLiveAttributeSuccess() {
        // Both conditions are checked when the timer fires, not when it starts, so a model that
        // stopped in the meantime sends nothing.
        if (!VirtualModelManager.getInstance().is3DVirtualModelLiving() || !DeviceSupport.isSupported()) {
            return;
        }
        sendLiveAttribute(1);
    }

    public void sendLiveAttributeSFailed() {
        sendLiveAttribute(0);
    }

    public void startVirtualLiveAttribute() {
        // The old timer is stopped before it is replaced, so only one pending callback remains.
        if (mVirtualTimer != null) {
            mVirtualTimer.stop();
            mVirtualTimer = null;
        }
        mVirtualTimer = new EasyTimer();
        mVirtualTimer.resetAndStart(5000, new Runnable() {
            @Override
            public void run() {
                sendLiveAttributeSuccess();
            }
        });
    }

    public void stopVirtualLiveAttribute() {
        // Status 0 is sent before the timer is stopped, and it is sent even if no timer was ever
        // started.
        sendLiveAttributeSFailed();
        if (mVirtualTimer != null) {
            mVirtualTimer.stop();
            mVirtualTimer = null;
        }
    }

    /**
     * 静态内部类单例
     */
    public static class Inner {
        public static VirtualTagManager one = new VirtualTagManager();

        private Inner() {
        }
    }
}
