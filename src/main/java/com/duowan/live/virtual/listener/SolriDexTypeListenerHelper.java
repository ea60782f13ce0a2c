/*
 * Keeps a weak reference to one SolriDexTypeListener and forwards loadModelSuccess to it. Each
 * setReference call replaces the previous listener. loadModelSuccess only logs and returns when
 * nothing was set or the listener has been garbage collected.
 */
package com.duowan.live.virtual.listener;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.util.VirtualUtil;

import java.lang.ref.WeakReference;

public class SolriDexTypeListenerHelper {

    private static final String TAG = "SolriDexTypeListener";
    private static WeakReference<SolriDexTypeListener> reference;

    public static void setReference(SolriDexTypeListener listener) {
        reference = new WeakReference<>(listener);
    }

    public static void loadModelSuccess() {
        L.info(TAG, "loadModelSuccess inChannelGameType=" + VirtualUtil.isInChannelGameType());
        if (reference == null) {
            L.info(TAG, "reference == null");
            return;
        }
        SolriDexTypeListener listener = reference.get();

        if (listener == null) {
            L.info(TAG, "listener == null");
            return;
        }

        L.info(TAG, "loadModelSuccess");
        listener.loadModelSuccess();

    }
}
