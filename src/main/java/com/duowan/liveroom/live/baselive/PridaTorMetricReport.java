/*
 * Sends one monitoring metric for a live start, timestamped now, to MetricReporter. The metric
 * carries two dimensions, the anchor uid and a platform tag. Its single "value" field is fixed at
 * 0.0, so the data lies in those dimensions.
 */
package com.duowan.liveroom.live.baselive;

import com.duowan.auk.util.L;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

import util.SafeLists;
import app.lazy.MetricReporter;

public class PridaTorMetricReport {

    /**
     * Traced: uid 1234 with isGameLive false gives anchoruid "1234" and _kb_platform "assist";
     * with true the tag is "game".
     */
    public static void reportPridaTor(long anchorUid, boolean isGameLive) {
        L.info("PridaTorMetricReport", "report, uid=%d, isGame=%b", anchorUid, isGameLive);
        ArrayList<Dimension> dimensionList = new ArrayList<>();
        MetricDetail metricDetail =  new MetricDetail();
        metricDetail.iTS = System.currentTimeMillis();
        metricDetail.sMetricName = "video_sre_zsbeginlive_info";
        Dimension anchoruidDimension = new Dimension();
        anchoruidDimension.sName = "anchoruid";
        anchoruidDimension.sValue = String.valueOf(anchorUid);
        SafeLists.add(dimensionList, anchoruidDimension);
        Dimension identifierDimension = new Dimension();
        identifierDimension.sName = "_kb_platform";
        identifierDimension.sValue = isGameLive ? "game" : "assist";
        SafeLists.add(dimensionList, identifierDimension);
        metricDetail.vDimension = dimensionList;
        ArrayList<Field> fieldsList = new ArrayList<>();
        Field valueField = new Field();
        valueField.sName = "value";
        // The value is constant; only the dimensions tell one report from another.
        valueField.fValue = 0.0;
        SafeLists.add(fieldsList, valueField);
        metricDetail.vFiled = fieldsList;
        MetricReporter.report(metricDetail);
    }
}
