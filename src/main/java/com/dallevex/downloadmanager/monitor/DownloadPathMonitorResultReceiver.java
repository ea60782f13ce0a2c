/*
 * Carries download monitor events through a ResultReceiver. reportEvent packs the event code,
 * download info and extra data into a Bundle and passes it to sendToReceiver, which sends it to
 * the wrapped receiver when one was given, or else to this instance. onReceiveResult unpacks the
 * Bundle and hands the event to a static client monitor. setClientMonitor must be called in the
 * process that receives the result before events arrive; until then each event is logged and
 * dropped.
 */
package com.dallevex.downloadmanager.monitor;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.dallevex.downloadmanager.NewDownloadInfo;

import util.Logger;

public class DownloadPathMonitorResultReceiver extends ResultReceiver implements IDownloadPathMonitor {

    private static final String TAG = "DownloadPathMonitorResultReceiver";

    private static final String KEY_EVENT = "key_event";
    private static final String KEY_INFO = "key_info";
    private static final String KEY_EXTRA_DATA = "key_extra_data";

    private static final int CODE_ON_REPORT_EVENT = 1;

    private ResultReceiver resultReceiver;

    private static IDownloadPathMonitor clientMonitor;

    /** Sets the client's monitor, to which onReceiveResult hands each event it receives. */
    public static void setClientMonitor(IDownloadPathMonitor monitor) {
        clientMonitor = monitor;
    }

    public DownloadPathMonitorResultReceiver(ResultReceiver resultReceiver) {
        // A null handler means onReceiveResult runs on whichever thread delivers the result rather
        // than being posted to a looper.
        super(null);
        this.resultReceiver = resultReceiver;
    }

    @Override
    public void reportEvent(int eventCode, NewDownloadInfo info, MonitorExtraData extraData) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_EVENT, eventCode);
        bundle.putParcelable(KEY_INFO, info);
        bundle.putSerializable(KEY_EXTRA_DATA, extraData);
        sendToReceiver(CODE_ON_REPORT_EVENT, bundle);
    }

    /**
     * With no wrapped receiver the result goes to this object itself and ends in its own
     * onReceiveResult.
     */
    public final void sendToReceiver(int resultCode, Bundle resultData) {
        if (resultReceiver != null) {
            resultReceiver.send(resultCode, resultData);
        } else {
            send(resultCode, resultData);
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);

        // Lets getParcelable rebuild NewDownloadInfo, a class from this app's class loader that
        // the Bundle's default loader may not find.
        resultData.setClassLoader(getClass().getClassLoader());

        if (clientMonitor == null) {
            Logger.e(TAG, "clientMonitor is null !!! stop report event !!!");
            return;
        }

        // Any other result code is ignored.
        if (resultCode == CODE_ON_REPORT_EVENT) {
            int event = resultData.getInt(KEY_EVENT);
            NewDownloadInfo info = resultData.getParcelable(KEY_INFO);
            MonitorExtraData extraData = (MonitorExtraData) resultData.getSerializable(KEY_EXTRA_DATA);
            clientMonitor.reportEvent(event, info, extraData);
        }
    }
}
