/*
 * Data for the line chart: the point list, kept by reference, and an isUp flag, true by default,
 * that sets which vertical edge the chart fills toward.
 */
package com.duowan.live.common.widget.linechart.model;

import java.util.List;

public class LineChartData {

    private boolean isUp = true;

    private List<PointValue> lines;

    public LineChartData(List<PointValue> lines) {
        this.lines = lines;
    }

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    public void setLines(List<PointValue> lines) {
        this.lines = lines;
    }

    public List<PointValue> getLines() {
        return lines;
    }
}
