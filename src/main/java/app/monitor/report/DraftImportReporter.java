package app.monitor.report;

import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

/**
 * Reports how importing a draft went: which kinds of its local files were lost, and the errors the
 * video kit raised meanwhile.
 */
public class DraftImportReporter extends ReportBase {

    public static DraftImportReporter instance = new DraftImportReporter();

    public static DraftImportReporter getInstance() {
        return instance;
    }

    @Override
    public String getIndexName() {
        return "show.videoeditor.draft.import";
    }

    /**
     * One report with a dimension per kind of lost file (1 lost, 0 present); the field is 1 when
     * anything was lost.
     */
    public void setLocalFileError(boolean stickerLost, boolean clipLost, boolean musicLost, boolean recordLost,
                                  boolean clipStickerLost) {
        MetricDetail detail = createDetail();
        ArrayList<Dimension> dimensions = new ArrayList<>();
        dimensions.add(new Dimension("sticker_lost", flag(stickerLost)));
        dimensions.add(new Dimension("clip_lost", flag(clipLost)));
        dimensions.add(new Dimension("music_lost", flag(musicLost)));
        dimensions.add(new Dimension("record_lost", flag(recordLost)));
        dimensions.add(new Dimension("clip_sticker_lost", flag(clipStickerLost)));
        detail.vDimension = dimensions;
        boolean lost = stickerLost || clipLost || musicLost || recordLost || clipStickerLost;
        ArrayList<Field> fields = new ArrayList<>();
        fields.add(new Field("value", lost ? 1 : 0));
        detail.vFiled = fields;
        reportDetail(detail);
    }

    /**
     * An error of the video kit: its code and message as dimensions.
     */
    public void onSvkitError(int code, String msg) {
        MetricDetail detail = createDetail();
        ArrayList<Dimension> dimensions = new ArrayList<>();
        dimensions.add(new Dimension("svkit_code", String.valueOf(code)));
        dimensions.add(new Dimension("svkit_msg", String.valueOf(msg)));
        detail.vDimension = dimensions;
        ArrayList<Field> fields = new ArrayList<>();
        fields.add(new Field("value", 0));
        detail.vFiled = fields;
        reportDetail(detail);
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }
}
