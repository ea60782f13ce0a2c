/*
 * Only nests ReportCallback, a single onEvent(eventId) hook for reported events.
 */
package com.duowan.ark.app;

public class ArkReport {

    public static interface ReportCallback {

        public void onEvent(String eventId);

    }

}
