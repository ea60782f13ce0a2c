/*
 * Implements IQRScanService as a service marked with @InitServiceType. Each method forwards to
 * AppLauncher or QrScanConfig, except the scanner launch, which builds its own Intent.
 */
package com.duowan.live.qrscan.impl;

import common.util.AppLauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.qrscan.QrScanConfig;
import com.duowan.live.qrscan.api.IQRScanService;
import com.dallevex.live.qrscan.QRScanActivity;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;

@InitServiceType
public class QRScanService extends BaseService implements IQRScanService{

    @Override
    public void setQrUrlWhiteList(String url) {
        // Stores the single string given through QrScanConfig.scanWebsiteList.set, which replaces
        // whatever was held there before.
        QrScanConfig.scanWebsiteList.set(url);
    }

    @Override
    public void startOtherApp(Activity activity, String packageName, String url, String downdloadUrl, boolean showWebToast) {
        AppLauncher.launchAppOrWebView(activity, packageName, url, downdloadUrl, showWebToast);
    }

    @Override
    public void startMaiMaiHelper(Context context) {
        AppLauncher.launchMaimai(context);
    }

    @Override
    public void startGameHelper(Activity act) {
        AppLauncher.launchAssistApp(act);
    }

    @Override
    public void startQRScanActivity(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, QRScanActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP means that if QRScanActivity is already in the task, the
            // activities above it are closed rather than a second scanner being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The scan result comes back through the caller's onActivityResult, keyed by
            // requestCode.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // Failures are only printed, so the caller gets no result callback and no exception.
            e.printStackTrace();
        }
    }

}
