package com.duowan.live.qrscan.api;

import android.app.Activity;
import android.content.Context;

/**
 * QR scan module (QRScanService): the scanner screen for a result, the allowed-site list of
 * scanned urls, and the helper apps that a channel type opens.
 */
public interface IQRScanService {

    void setQrUrlWhiteList(String url);

    void startOtherApp(Activity activity, String packageName, String url, String downdloadUrl, boolean showWebToast);

    void startMaiMaiHelper(Context context);

    void startGameHelper(Activity act);

    void startQRScanActivity(Activity activity, int requestCode);
}
