/*
 * Forwards seat and switch events to a proxy held through a weak reference, so the proxy can be
 * collected while this object stays registered with ArkUtils and SS between onStart and onStop.
 * Action responses are only logged.
 */
package com.duowan.live.one.module.live.link.core;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.model.SeatState;

import java.lang.ref.WeakReference;

public class LinkNotify implements ILinkNotify {

    protected static final String TAG = LiveConstants.TAG;

    /**
     * Each forwarding method checks get() for null, so events are dropped once the proxy is
     * collected.
     */
    protected WeakReference<ILinkNotify> mProxy;

    public LinkNotify(ILinkNotify proxy) {
        mProxy = new WeakReference<>(proxy);
    }

    @Override
    public void onStart(){
        ArkUtils.register(this);
        SS.register(this);
    }

    @Override
    public void onStop(){
        mProxy = null;
        ArkUtils.unregister(this);
        SS.unregister(this);
    }

    @Override
    public void onSytaToActionResponse(boolean isSuccess, int action, SeatState seatStat) {
        L.info(TAG, "onSytaToActionResponse:%d:%b", action, isSuccess);
    }

    @Override
    public void onSytaToSwitch(final boolean isOpen) {
        L.info(TAG, "onSytaToSwitch:" + isOpen);
        if(mProxy.get()!=null) {
            mProxy.get().onSytaToSwitch(isOpen);
        }
    }

    @Override
    public void onSeatStatNotify(SeatState seatStat) {
        if(mProxy.get()!=null) {
            mProxy.get().onSeatStatNotify(seatStat);
        }
    }

    @Override
    public void onSeatStatNotify(SeatState oldState,SeatState seatStat) {
        if(mProxy.get()!=null) {
            mProxy.get().onSeatStatNotify(oldState,seatStat);
        }
    }

}
