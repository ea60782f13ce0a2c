/*
 * Sends one metric detail per reportGpuInfo call under the GPU index name. Vendor, renderer and
 * version become three dimensions. No fields are set, so vFiled keeps whatever createDetail gave
 * it.
 */
package app.monitor.report;

import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

/**
 * Reports the GPU that the video editor found on the device (vendor, renderer, GL version).
 */
public class DeviceInfoReporter extends ReportBase {

    public static DeviceInfoReporter instance = new DeviceInfoReporter();

    public static DeviceInfoReporter getInstance() {
        return instance;
    }

    @Override
    public String getIndexName() {
        return "show.videoeditor.device.gpu";
    }

    /**
     * Nothing is cached, so every call sends its own report.
     */
    public void reportGpuInfo(String vendor, String renderer, String version) {
        MetricDetail detail = createDetail();
        ArrayList<Dimension> dimensions = new ArrayList<>();
        dimensions.add(new Dimension("vendor", vendor));
        dimensions.add(new Dimension("renderer", renderer));
        dimensions.add(new Dimension("version", version));
        detail.vDimension = dimensions;
        reportDetail(detail);
    }
}
