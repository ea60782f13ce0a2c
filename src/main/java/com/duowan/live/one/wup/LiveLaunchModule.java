/*
 * Builds a launch request and saves the GUID the server returns, shared through the static wupGUID
 * property. The constructor defers onInit with runAsyncOnCurrentThread. onInit publishes the GUID
 * cached in Config and then sends doLaunch. On success the new GUID replaces both the property and
 * the cached value. Failure only logs, so the earlier GUID stays.
 */
package com.duowan.live.one.wup;

import com.duowan.HUYA.LiveAppUAEx;
import com.duowan.HUYA.LiveLaunchReq;
import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.HUYA.LiveUserbase;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.DeviceUtils;
import com.duowan.auk.util.L;
import com.duowan.auk.util.ThreadUtils;
import com.duowan.live.one.framework.BaseModule;

public class LiveLaunchModule extends BaseModule {
    private static final String TAG = "LiveLaunchModule";
    private static final String SERVANT_NAME = "launch";
    private static final String FUNC_NAME = "doLaunch";

    private static final String CONFIG_WUP_GUID = "wup_guid";

    public static final Property<String> wupGUID = new Property<String>("");

    public LiveLaunchModule() {
        ThreadUtils.runAsyncOnCurrentThread(new Runnable() {
            @Override
            public void run() {
                onInit();
            }
        });
    }

    private void onInit() {
        String guid = Config.getInstance(ArkValue.gContext).getString(CONFIG_WUP_GUID, "");
        // Publishing the cached value first gives readers a GUID, possibly empty, before any
        // response arrives.
        wupGUID.set(guid);

        sendDoLaunch();
    }

    public void sendDoLaunch() {
        LiveLaunchReq rq = new LiveLaunchReq();
        UserId userId = WupHelper.getUserId();
        rq.setTId(userId);

        LiveUserbase liveUB = new LiveUserbase();
        liveUB.setESource(2);
        liveUB.setEType(1);
        LiveAppUAEx liveAppUAEx = new LiveAppUAEx();
        // The request carries the user id from WupHelper and the device IMEI.
        liveAppUAEx.setSIMEI(DeviceUtils.getImei(ArkValue.gContext));
        liveUB.setTUAEx(liveAppUAEx);
        rq.setTLiveUB(liveUB);

        WupHelper.sendRequest(SERVANT_NAME, FUNC_NAME, rq, new WupEasyHandler<LiveLaunchRsp>(new LiveLaunchRsp()) {
            @Override
            public void onSuccess(LiveLaunchRsp response) {
                // A null response is logged and ignored, leaving the current GUID in place.
                if (null == response) {
                    L.error(TAG, "no response!");
                    return;
                }

                L.info(TAG, "guid: %s", response.sGuid);

                wupGUID.set(response.sGuid);
                // Persisted so the next onInit starts from this GUID.
                Config.getInstance(ArkValue.gContext).setString(CONFIG_WUP_GUID, response.sGuid);
            }

            @Override
            public void onFailure(FailReason reason) {
                L.error(TAG, "doLaunch fail because of %s", reason.name);
            }
        });
    }
}
