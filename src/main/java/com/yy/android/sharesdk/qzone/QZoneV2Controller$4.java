/*
 * Runnable that forwards a cancel to the wrapped listener, and does nothing when none is set.
 */
package com.yy.android.sharesdk.qzone;

import com.yy.android.sharesdk.impl.OnActionResultListener;

class QZoneV2Controller$4 implements Runnable {
    OnActionResultListener listener;

    @Override
    public void run() {
        if (listener != null) {
            listener.onCancel();
        }
    }

}
