/*
 * Implements IUiListener for a QZone share. The Object variant reports success with the
 * controller's current token and zone info and an empty data string. The UiError variant logs the
 * error's fields and reports code 10, and the no-argument variant only logs.
 */
package com.yy.android.sharesdk.qzone;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.log.LogUtil;

class QZoneV2Controller$2 implements IUiListener {
    OnActionResultListener listener;

    QZoneV2Controller controller;

    @Override
    public void a(Object arg0) {
        LogUtil.debug("-- QZone share onComplete --");
        listener.onSuccess(controller.tokenInfo, controller.zoneInfo, "");
    }

    @Override
    public void a(UiError error) {
        if (error != null) {
            LogUtil.debug(
                    "-- QZone share onError | message = %s ,detail = %s-- ",
                    error.b, error.c);
        }
        // Code 10 is sent even when the error object is null; only the log line depends on it.
        listener.onError(10);
    }

    @Override
    public void a() {
        LogUtil.debug("-- QZone share onCancel --");
    }

}
