package com.duowan.live.one.module.report;

import com.duowan.auk.ArkUtils;

/**
 * Statistics events: each is sent as a ReportInterface.ReportEvent signal, which HiidoModule
 * passes on to the statistics SDK.
 */
public class Report {

    public static void event(String id) {
        ArkUtils.send(new ReportInterface.ReportEvent(id));
    }

    public static void event(String id, String desc) {
        ArkUtils.send(new ReportInterface.ReportEvent(id, desc));
    }

    public static void event(String id, String desc, String type) {
        ArkUtils.send(new ReportInterface.ReportEvent(id, desc, type));
    }
}
