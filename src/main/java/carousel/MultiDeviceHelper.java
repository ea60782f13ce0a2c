package carousel;

import android.content.Context;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;

import app.report4.ReportUtils2;

/**
 * Entry of the features that this build leaves to the multi-device live (scan, VR live, virtual
 * image, PK, excerpt, ...): each entry is reported with the channel label and the source it came
 * from, and the user is told to use the multi-device live for it.
 */
public class MultiDeviceHelper {
    private static final String TAG = "MultiDeviceHelper";

    public static void launch(Context context) {
        launch(context, 0, "others");
    }

    public static void launch(Context context, int labelId, String source) {
        open("launch", labelId, source);
    }

    public static void openScan(Context context, int labelId, String source) {
        open("scan", labelId, source);
    }

    public static void openPage(Context context, int labelId, String source) {
        open("page", labelId, source);
    }

    public static void openFeature(Context context, int labelId, String source) {
        open("feature", labelId, source);
    }

    public static void openTelbeRa(Context context, int labelId, String source) {
        open("virtual", labelId, source);
    }

    public static void startVrLive(Context context, int labelId, String source) {
        open("vrlive", labelId, source);
    }

    public static void showMultiDevice(Context context, int labelId, String source) {
        open("multidevice", labelId, source);
    }

    public static void showPkGuide(Context context) {
        open("pkguide", 0, "live-pk");
    }

    private static void open(String entry, int labelId, String source) {
        L.info(TAG, "open %s, label %d, from %s", entry, labelId, source);
        ReportUtils2.reportEventWithValues("Click/MultiDevice/" + entry, source, String.valueOf(labelId));
        ArkToast.show(R.string.hyzs_device_multi_live);
    }
}
