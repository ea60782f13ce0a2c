/*
 * Sends one metric detail per change-play step under the index name. The detail comes from
 * ReportBase's createDetail and goes out through reportDetail, and getInstance returns the single
 * static instance. Every argument becomes a string dimension, and the one field "value" is always
 * 0.0.
 */
package app.monitor.report;

import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

/**
 * Reports the result of each step of the change-play (picture transformation) job.
 */
public class ChangePlayReporter extends ReportBase {

    public static ChangePlayReporter instance = new ChangePlayReporter();

    public static ChangePlayReporter getInstance() {
        return instance;
    }

    @Override
    public String getIndexName() {
        return "show.videoeditor.edit.changeplay";
    }

    public void reportChangePlay(int success, int errorCode, String errorMsg, int severCode, String severMsg, String step) {
        MetricDetail detail = createDetail();
        ArrayList<Dimension> dimensions = new ArrayList<>();
        // String.valueOf turns a null severMsg or step into "null". errorMsg is passed as it is,
        // so it can stay null.
        dimensions.add(dimension("code", String.valueOf(errorCode)));
        dimensions.add(dimension("msg", errorMsg));
        dimensions.add(dimension("sever_code", String.valueOf(severCode)));
        dimensions.add(dimension("sever_msg", String.valueOf(severMsg)));
        dimensions.add(dimension("success", String.valueOf(success)));
        dimensions.add(dimension("step", String.valueOf(step)));
        detail.vDimension = dimensions;
        ArrayList<Field> fields = new ArrayList<>();
        // The field is 0.0 whatever success is, so the outcome is carried only by the success
        // dimension.
        Field codeField = new Field();
        codeField.sName = "value";
        codeField.fValue = 0.0d;
        fields.add(codeField);
        detail.vFiled = fields;
        reportDetail(detail);
    }

    private static Dimension dimension(String name, String value) {
        Dimension dimension = new Dimension();
        dimension.sName = name;
        dimension.sValue = value;
        return dimension;
    }
}
