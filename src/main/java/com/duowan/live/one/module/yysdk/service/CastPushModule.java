/*
 * Listens for protocol dispatches from the shared YYProtocolHub while the module is started,
 * subscribing in onStart and unsubscribing in onStop. For uri 665688 it unmarshals the payload
 * into one reused packet and passes the packet's sub_uri and msg to each registered
 * ServicePushObserver. The observer list is guarded by the instance lock, which register,
 * unregister and the notify loop all share.
 */
package com.duowan.live.one.module.yysdk.service;

import android.util.Log;

import com.duowan.auk.util.L;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;
import com.duowan.live.one.module.yysdk.service.yyprotocol.util.YYProtocolHub;

import java.util.ArrayList;
import java.util.List;

public class CastPushModule extends BaseModule implements YYProtocolHub.IDispatchCallback {
    private static final String TAG = "CastPushModule";

    /**
     * Created on the first 665688 push and reused for every later one, so each unmarshall
     * overwrites the fields delivered by the previous push.
     */
    private GameLiveProto.GameLiveCastPushPacket mGameLiveCastPushPacket;
    private List<ServicePushObserver> mPushObserverList = new ArrayList<>();

    public CastPushModule() {
        init();
    }

    private void init() {

    }

    @Override
    public void onStart() {
        super.onStart();
        YYProtocolHub.instance().addDispatchCallback(this);

    }
    @Override
    public void onStop() {
        YYProtocolHub.instance().removeDispatchCallback(this);
        super.onStop();
    }

    public synchronized void register(ServicePushObserver serviceToClientObserver) {
        mPushObserverList.add(serviceToClientObserver);
    }

    public synchronized void unregister(ServicePushObserver serviceToClientObserver) {
        mPushObserverList.remove(serviceToClientObserver);
    }

    @Override
    public boolean aboutToUnmarshall(int srvUri, int uri, Unpack up) {
        boolean isDispatched = false;
        if (L.isLogLevelEnabled(Log.DEBUG)) {
            L.debug(TAG, "call back uri %d", uri);
        }
        switch (uri) {
            case 665688:
                if (mGameLiveCastPushPacket == null) {
                    mGameLiveCastPushPacket = new GameLiveProto.GameLiveCastPushPacket();
                }

                mGameLiveCastPushPacket.unmarshall(up);
                isDispatched = true;
                // Holding the same lock as register and unregister keeps the list from changing
                // while it is iterated, so an observer must not register or unregister from inside
                // onReceiveEvent.
                synchronized (this) {
                    for (ServicePushObserver observer : mPushObserverList) {
                        observer.onReceiveEvent(mGameLiveCastPushPacket.sub_uri, mGameLiveCastPushPacket.msg);
                    }
                }
                break;

            default:
                break;
        }
        // True only for uri 665688; every other uri returns false untouched.
        return isDispatched;
    }


}
