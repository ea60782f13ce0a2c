/*
 * Reports three analytics events through ReportUtils2, each with a JSON field string built from
 * the last channel label and the live mode. Each method catches any exception and only logs its
 * message, so a reporting failure does not reach the caller.
 */
package stats;

import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;

import org.json.JSONObject;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;
import channel.ChannelTypeHelper;

public class LiveStatsReporter {
    /**
     * 上报曝光导播推流模式弹窗
     */
    public static void reportProducerModelPopup(String source) {
        try {
            JSONObject jobj = new JSONObject();
            // Channels that are neither game nor friend report camera; all others report
            // capturescreen.
            String model = ChannelTypeHelper.isNotGameAndNotFriend() ? "camera" : "capturescreen";
            jobj.put("model", model);
            jobj.put("text", source);
            ReportUtils2.reportEventWithFields("show/producer_model_popup", "曝光导播推流模式弹窗", "", jobj.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * 系统/状态/结束直播
     */
    public static void reportLiveEnd() {
        try {
            // Game label types report game; every other type reports ent.
            String category = ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) ? "game" : "ent";
            JSONObject jObj = new JSONObject();
            jObj.put("gid", ChannelInfoConfig.getLastLabelId());
            jObj.put("category", category);
            ReportUtils2.reportEventWithFields("sys/status/liveend", "系统/状态/结束直播", "", jObj.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     *系统/状态/开始直播
     */
    public static void reportLiveStart() {
        try {
            int labelType = ChannelInfoConfig.getLastLabelType();
            int labelId = ChannelInfoConfig.getLastLabelId();
            String category = ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) ? "game" : "ent";
            // The camera is on only when the label type and id are neither game nor friend.
            String camera = ChannelTypeHelper.isNotGameAndNotFriendById(labelType, labelId) ? "on" : "off";
            JSONObject jObj = new JSONObject();
            jObj.put("gid", ChannelInfoConfig.getLastLabelId());
            jObj.put("category", category);
            jObj.put("camera", camera);

            String liveModule;
            // The friend check comes first, so friend channels report audio. Otherwise game mode
            // splits by the last game orientation, and camera mode by the channel orientation.
            if (ChannelTypeHelper.isFriendChannel(labelId)) {
                liveModule = "audio";
            } else if (ChannelTypeHelper.isGameNow()) {
                liveModule = ChannelInfoConfig.isLastGameLandscape() ? "record_horizontal" : "record_vertical";
            } else {
                liveModule = ChannelInfoConfig.isChannelOrientation() ? "camera_horizontal" : "camera_vertical";
            }
            jObj.put("live_module", liveModule);
            jObj.put("live_id", LiveConfigManager.getInstance().getRefreshInterval());
            ReportUtils2.reportEventWithFields("sys/status/livestart", "系统/状态/开始直播", "", jObj.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

}
