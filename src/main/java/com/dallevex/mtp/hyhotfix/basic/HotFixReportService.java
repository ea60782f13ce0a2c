/*
 * Sends a hot-fix result report that is described by an Intent's extras, running on the
 * IntentService worker thread. It builds a UserId from the HotFixSdk singleton, then takes one of
 * two paths. Events 0 and 1 are sent directly through the network layer's HotFixWupApi with
 * callbacks that only log. All other events, including the -1 that stands for a missing extra, go
 * to HotFixStore.reportResult.
 */
package com.dallevex.mtp.hyhotfix.basic;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.dallevex.mtp.hyhotfix.jce.UserId;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;

import hotfixcore.HotFixRequests;
import hotfixcore.HotFixStore;

public class HotFixReportService extends IntentService {

    public HotFixReportService() {
        super(HotFixReportService.class.getName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent produces no report at all.
        if (null == intent)
            return;

        // A missing rule id defaults to 0, and a missing event defaults to -1, which fails
        // isValidEvent and so takes the HotFixStore path.
        final int ruleId = intent.getIntExtra("extra_ruleid", 0);
        final int event = intent.getIntExtra("extra_event", -1);

        // Relies on HotFixSdk.init having run first, because getInstance returns null until then.
        UserId userInfo = new UserId();
        userInfo.lUid = HotFixSdk.getInstance().getUid();
        userInfo.sGuid = HotFixSdk.getInstance().getGuid();
        userInfo.sHuYaUA = HotFixSdk.getInstance().getUserAgent();

        if (isValidEvent(event)) {

            // The call is queued with enqueue, so this method returns before the server answers,
            // and each outcome is only logged.
            NS.get(HotFixWupApi.class)
                    .reportMobileUpdateResult(HotFixRequests.buildReportRequest(getApplicationContext(), userInfo, ruleId, event))
                    .enqueue(new NSCallback<Object>() {
                        @Override
                        public void onCancelled() {
                            Log.d("HotFixReportService", "reportMobileUpdateResult.onCancelled");
                        }

                        @Override
                        public void onError(NSException error) {
                            Log.d("HotFixReportService", "reportMobileUpdateResult.onError", error);
                        }

                        @Override
                        public void onResponse(NSResponse<Object> response) {
                            Log.d("HotFixReportService", "reportMobileUpdateResult.onResponse");
                        }
                    });

        } else {
            HotFixStore.reportResult(this, userInfo, ruleId, event);
        }
    }

    /**
     * Only events 0 and 1 count as valid here.
     */
    public final boolean isValidEvent(int event) {
        return event == 0 || 1 == event;
    }
}
