/*
 * Sends click and page-show events for the virtual avatar screens. Each report method starts from
 * buildBaseParams, adds fields where needed, and passes the JSON text with an event path and a
 * label to ReportUtils2.reportEventWithFields. Any exception while building or sending is caught,
 * and only its message is logged. reportPridaTor decides from the model manager's living state
 * which avatar name to report.
 */
package app.virtual.report;

import android.text.TextUtils;

import app.report4.ReportUtils2;
import app.virtual.ui.VirtualLiveConfig;

import com.duowan.auk.util.L;
import com.duowan.live.livevirtual.VirtualLiveUserContext;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.statistics.VirtualStatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualClickReport {

    /**
     * live_state is the string "1" or "0" taken from VirtualLiveConfig.isLiving. A JSONException
     * from put reaches the calling method, which catches it.
     */
    public static JSONObject buildBaseParams() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("gid", VirtualLiveConfig.getInstance().getGameId());
        json.put("uid", VirtualLiveUserContext.getUid());
        json.put("live_state", VirtualLiveConfig.getInstance().isLiving() ? "1" : "0");
        return json;
    }

    /**
     * isLive appears only in the log line; the live_state that is sent comes from
     * VirtualLiveConfig.
     */
    public static void reportDialogShow(boolean isLive) {
        L.info("VirtualClickReportUtil", "reportVirtualDialogShow-isLive=" + isLive);
        try {
            JSONObject json = buildBaseParams();
            ReportUtils2.reportEventWithFields("sys/pageshow/avatar_list", "虚拟形象列表展示", "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportBeautyTabClick(boolean isLive) {
        boolean isGameType = VirtualLiveConfig.getInstance().isInteractOpen();
        L.info("VirtualClickReportUtil", "reportClickVirtualOnBeauty isGameType=" + isGameType + "-isLive="
                + isLive);
        try {
            JSONObject json = buildBaseParams();
            // isInteractOpen picks the path: false sends beautifytab_show and true sends
            // beautifytab_game.
            ReportUtils2.reportEventWithFields(
                    !isGameType ? "usr/click/virtual_avatar/beautifytab_show" : "usr/click/virtual_avatar/beautifytab_game",
                    "美化-虚拟tab", "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportVirtualLive(String name2D, String name3D) {
        L.info("VirtualClickReportUtil", "reportVirtualLive-name2D=" + name2D + "-name3D=" + name3D);
        try {
            JSONObject json = buildBaseParams();
            // At most one name key is added. 2Dname wins when name2D is non-empty, otherwise
            // 3Dname is used. TextUtils.isEmpty treats null and "" alike, so when both are empty
            // only the base fields are sent.
            if (!TextUtils.isEmpty(name2D)) {
                json.put("2Dname", name2D);
            } else if (!TextUtils.isEmpty(name3D)) {
                json.put("3Dname", name3D);
            }
            ReportUtils2.reportEventWithFields("usr/click/livestart/avatar_mobileshow", "使用虚拟形象开播", "",
                    json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportPridaTor() {
        boolean is2DHideLiving = VirtualModelManager.getInstance().is2DVirtualModelLiving();
        boolean is3DHideLiving = VirtualModelManager.getInstance().is3DVirtualModelLiving();
        String actor2DEngName = VirtualStatisticsManager.getActor2DEngName(
                TalnoZa.getLastSelectedVirtualModel());
        String actor3DEngName = VirtualStatisticsManager.getActor3DEngName(
                TalnoZa.getLastSelectedVirtualModel());

        // 2D is checked first, so when both models report living only the 2D name is sent. When
        // neither does, nothing is sent and only the log below is written.
        if (is2DHideLiving) {
            reportVirtualLive(actor2DEngName, null);
        } else if (is3DHideLiving) {
            reportVirtualLive(null, actor3DEngName);
        }

        L.info("VirtualClickReportUtil",
                "reportPridaTor is2DLiving=" + is2DHideLiving + "-is3DLiving=" + is3DHideLiving + "-actor2DEngName" +
                        "=" + actor2DEngName + "-actor3DEngName=" + actor3DEngName);
    }
}
