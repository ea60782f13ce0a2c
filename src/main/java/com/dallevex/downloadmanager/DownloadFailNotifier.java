/*
 * Reports one download as failed: the status code goes into the info's result bundle, and
 * callbacks are enabled on the receiver when it is a NewDownloadResultReceiver. The receiver is
 * then wrapped in a new NewDownloadResultReceiver, whose onFailed gets the reason.
 */
package com.dallevex.downloadmanager;

import android.os.ResultReceiver;

import com.dallevex.downloadmanager.callback.NewDownloadResultReceiver;

public class DownloadFailNotifier {


    public static void notifyFailed(NewDownloadInfo newDownloadInfo, int statusCode, String errorReason) {
        // A null info has no bundle or receiver, so the call does nothing.
        if (newDownloadInfo == null) {
            return;
        }
        newDownloadInfo.getResultBundle().putInt("statusCode", statusCode);
        ResultReceiver resultReceiver = newDownloadInfo.getDownloadResultReceiver();
        if (resultReceiver instanceof NewDownloadResultReceiver) {
            ((NewDownloadResultReceiver) resultReceiver).enableCallback();
        }
        new NewDownloadResultReceiver(resultReceiver).onFailed(newDownloadInfo, errorReason);
    }
}
