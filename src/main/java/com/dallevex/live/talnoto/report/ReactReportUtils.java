package com.dallevex.live.talnoto.report;

import com.duowan.MidExtQuery.ExtMain;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.dallevex.live.talnoto.impl.ReactExtReport;

import java.util.ArrayList;

/**
 * Monitor reports of the extensions' use of the live room.
 */
public class ReactReportUtils {

    private static final String KEY_WHITEBOARD_HEARTBEAT = "talnoto.endpoint.ext.whiteboard.heartbeat";

    /**
     * One beat of a white board that an extension keeps on the stream: sessionId tells the board's
     * sessions apart, type is the kind of board ("extra").
     */
    public static void heartWhiteboardBeatReport(ExtMain extMain, String extType, String sessionId, String type) {
        if (extMain == null) {
            return;
        }
        ArrayList<Dimension> dimensions = new ArrayList<>();
        ArrayList<Field> fields = new ArrayList<>();
        ReactExtReport report = ReactExtReport.get();
        report.addDimension(dimensions, "ext_uuid", extMain.extUuid);
        report.addDimension(dimensions, "ext_type", extType);
        report.addDimension(dimensions, "session_id", sessionId);
        report.addDimension(dimensions, "wb_type", type);
        report.addField(fields, "heartbeat", System.currentTimeMillis());
        report.report(KEY_WHITEBOARD_HEARTBEAT, dimensions, fields);
    }
}
