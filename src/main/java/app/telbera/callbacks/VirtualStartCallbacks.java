/*
 * Fans live-start events out to up to two listeners: a strongly held IVirtualStartCallBack and an
 * IVirtualStartCallBackBase held only through a WeakReference. Image data, upstream notices and
 * start errors go to both listeners, strong one first; start success, restart and bad-network
 * events go only to the strong one. Each dispatch reads the fields at call time and skips any
 * listener that is unset or already collected, so nothing is queued.
 */
package app.telbera.callbacks;

import com.dallevex.live.virtual3d.session.callback.IVirtualStartCallBack;
import com.dallevex.live.virtual3d.session.callback.IVirtualStartCallBackBase;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;

import java.lang.ref.WeakReference;

import upstream.Virtual3DUpStreamEvent;

/**
 * @Description: 开播 回调 IVirtualStartCallBack 的实例对象
 */
public class VirtualStartCallbacks {

    // ###################################### Virtual Live Start Callbacks ################################

    public static IVirtualStartCallBack startCallBack;

    /**
     * Held weakly so that registering the base listener does not keep it alive; once it is
     * garbage-collected, get() returns null and dispatch skips it.
     */
    public static WeakReference<IVirtualStartCallBackBase> startCallBackRef;

    public static void setStartCallBack(IVirtualStartCallBack startCallBack) {
        VirtualStartCallbacks.startCallBack = startCallBack;
    }

    /**
     * @param startCallBackBase 回调接口的Base
     */
    public static void setStartCallBackBase(IVirtualStartCallBackBase startCallBackBase) {
        // Each call replaces the reference; passing null produces a reference whose get() returns
        // null, which turns the base listener off.
        startCallBackRef = new WeakReference<>(startCallBackBase);
    }

    public static void dispatchUEImageData(TelbeRaInterface.TelbeRaDataEvent data) {
        if (startCallBack != null) {
            startCallBack.onHandleUEImageData(data);
        }
        // Copying the field to a local first means the null check and get() see the same
        // reference, even if setStartCallBackBase runs on another thread in between.
        WeakReference<IVirtualStartCallBackBase> ref = startCallBackRef;
        IVirtualStartCallBackBase base = ref != null ? ref.get() : null;
        if (base != null) {
            base.onHandleUEImageData(data);
        }
    }

    public static void dispatchUpStreamNotice(Virtual3DUpStreamEvent data) {
        if (startCallBack != null) {
            startCallBack.onHandleUpStreamNotice(data);
        }
        WeakReference<IVirtualStartCallBackBase> ref = startCallBackRef;
        IVirtualStartCallBackBase base = ref != null ? ref.get() : null;
        if (base != null) {
            base.onHandleUpStreamNotice(data);
        }
    }

    public static void dispatchStartZennoRioError(TelbeRaInterface.TelbeRaFailedEvent data) {
        if (startCallBack != null) {
            startCallBack.onHandleStartZennoRioError(data);
        }
        WeakReference<IVirtualStartCallBackBase> ref = startCallBackRef;
        IVirtualStartCallBackBase base = ref != null ? ref.get() : null;
        if (base != null) {
            base.onHandleStartZennoRioError(data);
        }
    }

    public static void dispatchStartZennoRioSuccess(TelbeRaInterface.FlagHolder data) {
        if (startCallBack != null) {
            startCallBack.onHandleStartZennoRioSuccess(data);
        }
    }

    public static void dispatchReStartZennoRio(TelbeRaInterface.DismissResult data) {
        if (startCallBack != null) {
            startCallBack.onHandleReStartZennoRio(data);
        }
    }

    public static void dispatchBadNetWork(TelbeRaInterface.ShowResult data) {
        if (startCallBack != null) {
            startCallBack.onHandleBadNetWork(data);
        }
    }

}
