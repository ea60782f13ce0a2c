/*
 * Sends one preview-player seek measurement per call through the shared singleton and
 * reportDetail. The sticker count goes out as a dimension and the seek time as the only field.
 */
package app.monitor.report;

import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

public class SeekReporter extends ReportBase {

    public static SeekReporter instance = new SeekReporter();

    public static SeekReporter getInstance() {
        return instance;
    }

    @Override
    public String getIndexName() {
        return "show.videoeditor.player.seekto";
    }

    /**
     * 上报预览播放器seek状态
     *
     * @param seekSpendTime seek耗时
     * @param stickerSize        贴纸个数
     */
    public void reportSeekTo(long seekSpendTime, int stickerSize) {
        // seekSpendTime is stored as received, with no unit conversion. stickerSize becomes its
        // decimal string; for example, 3 becomes "3".
        MetricDetail detail = createDetail();
        ArrayList<Dimension> dimensions = new ArrayList<>();
        Dimension strickersDimension = new Dimension();
        strickersDimension.sName = "video_strickers";
        strickersDimension.sValue = String.valueOf(stickerSize);
        dimensions.add(strickersDimension);
        detail.vDimension = dimensions;
        ArrayList<Field> fields = new ArrayList<>();
        Field spentField = new Field();
        spentField.sName = "seek_spend_time";
        spentField.fValue = seekSpendTime;
        fields.add(spentField);
        detail.vFiled = fields;
        reportDetail(detail);
    }

}
