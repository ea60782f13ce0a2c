/*
 * Sends one metric detail under the player-error index per call, with the error code and message
 * as dimensions.
 */
package app.monitor.report;

import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

/**
 * Reports an error of the preview player (raised by the video kit): its code and message.
 */
public class PlayerErrorReporter extends ReportBase {

    public static PlayerErrorReporter instance = new PlayerErrorReporter();

    public static PlayerErrorReporter getInstance() {
        return instance;
    }

    @Override
    public String getIndexName() {
        return "show.videoeditor.player.error";
    }

    public void reportPlayerError(int code, String msg) {
        MetricDetail detail = createDetail();
        ArrayList<Dimension> dimensions = new ArrayList<>();
        dimensions.add(new Dimension("code", String.valueOf(code)));
        // String.valueOf turns a null message into the text "null" instead of failing.
        dimensions.add(new Dimension("msg", String.valueOf(msg)));
        detail.vDimension = dimensions;
        ArrayList<Field> fields = new ArrayList<>();
        // The value is always 0; the error itself travels in the dimensions.
        fields.add(new Field("value", 0));
        detail.vFiled = fields;
        reportDetail(detail);
    }
}
