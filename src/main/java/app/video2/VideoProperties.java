/*
 * Holds process-wide static state for the video upload flow. It chooses the server hosts when the
 * class loads, depending on whether the build is debuggable. It also keeps the current task's id,
 * the type, topic, vote, lucky draw, forum and commodity picked for it, and the page the flow
 * started from. Other code reads and writes these fields directly; reset clears the per-task
 * selections between uploads.
 */
package app.video2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.info.CommodityInfo;
import com.duowan.live.anchor.uploadvideo.info.ForumInfo;
import com.duowan.live.anchor.uploadvideo.info.LuckyDrawInfo;
import com.duowan.live.anchor.uploadvideo.info.VideoTopic;
import com.duowan.live.anchor.uploadvideo.info.VideoType;
import com.duowan.live.anchor.uploadvideo.info.VideoVote;

import java.util.ArrayList;

public class VideoProperties {
    public static final String webHost = ArkValue.debuggable() ? "http://v-test.v.platform.example" : "https://v.platform.example";

    public static final String uploadHost = ArkValue.debuggable() ? "http://test-v-upload.platform.example" : "https://v-upload.platform.example";
    public static final String liveRecordHost = ArkValue.debuggable() ? "https://v-live-record.platform.example" : "https://v-live-record.platform.example";
  public static final String apiHost = ArkValue.debuggable() ? "http://test-api-v.platform-test.example" : "https://api.v.platform.example";

    public static final String vHost = ArkValue.debuggable() ? "http://test.v.platform.example" : "https://v.platform.example";

    public static long recordTime = 0;
    public static int selectedIndex = 0;

    public static boolean isEditing = false;
    public static boolean isPublished = false;

    public static boolean isFromLive = false;

    public static Class<? extends Activity> activityClass = null;

    public static String taskId = "";
    // 视频类型
    public static VideoType videoType = null;
    // 话题
    public static VideoTopic videoTopic = null;
    // 投票
    public static VideoVote videoVote = null;
    // 抽奖
    public static LuckyDrawInfo luckyDrawInfo = null;
    public static ForumInfo forumInfo = null;
    // 商品
    public static CommodityInfo commodityInfo = null;
    public static ArrayList<String> pathList = null;

    /**
     * Clears only the task id and the picked items. Record time, index, the editing, publishing
     * and uploading flags, the path list and the activity class keep their values; fromPage is
     * cleared only when resetFrom is true.
     */
    public static void reset(boolean resetFrom) {
        taskId = "";
        videoType = null;
        videoTopic = null;
        videoVote = null;
        luckyDrawInfo = null;
        forumInfo = null;
        commodityInfo = null;
        if (resetFrom) {
            setFromPage("");
        }
    }

    public static void setFromPage(String from) {
        fromPage = from;
        L.info("VideoProperties", "setFromPage:" + from);
        // An empty origin logs the caller's stack trace, which shows where the page origin was
        // cleared.
        if (TextUtils.isEmpty(fromPage)) {
            L.info("VideoProperties", "setFromPage null from:" + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * Declared after setFromPage, but it is set to an empty string when the class loads.
     */
    public static String fromPage = "";

    public static boolean isUploading = false;
}
