/*
 * Sends one metric detail under the render index per call, with the render time as its only field
 * and no dimensions.
 */
package app.monitor.report;

import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

/**
 * Reports how long the preview player took to render its last frame.
 */
public class RenderReporter extends ReportBase {

    public static RenderReporter instance = new RenderReporter();

    public static RenderReporter getInstance() {
        return instance;
    }

    @Override
    public String getIndexName() {
        return "show.videoeditor.player.render";
    }

    public void reportRender(long renderTime) {
        MetricDetail detail = createDetail();
        ArrayList<Field> fields = new ArrayList<>();
        // Passed on unchanged; its unit is whatever the caller measured.
        fields.add(new Field("render_time", renderTime));
        detail.vFiled = fields;
        reportDetail(detail);
    }
}
