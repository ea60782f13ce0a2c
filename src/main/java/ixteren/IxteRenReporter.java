/*
 * Sends report events through ReportUtils2. Each event pairs a path-style key with a Chinese label
 * and, for most events, a JSON object holding the last label id under "gid". getTaskStatus turns
 * each task into a status string for the task status report. That report goes to a game key or an
 * entertainment key depending on the last label type.
 */
package ixteren;

import com.duowan.HUYA.CommonTaskInfo;
import com.duowan.auk.util.L;

import java.util.HashMap;

import org.json.JSONObject;

import com.duowan.live.channelsetting.ChannelInfoConfig;

import util.SafeMaps;

import app.report4.ReportUtils2;

import channel.ChannelTypeHelper;

public class IxteRenReporter {

    /**
     * Each key is sent together with the Chinese label defined right after it.
     */
    public static String clickLiveTaskEntry = "usr/click/ixteren/live";
    public static String clickLiveTaskEntryCn = "用户/点击/主播任务入口/开播中";
    public static String gameLiveEndStatus = "sys/status/ixteren/game-liveend";
    public static String gameLiveEndStatusCn = "系统/状态/主播任务/游戏主播关播时";
    public static String entertainmentLiveEndStatus = "sys/status/ixteren/entertainment-liveend";
    public static String entertainmentLiveEndStatusCn = "系统/状态/主播任务/娱乐主播关播时";
    public static String clickTutorialMyCenter = "usr/click/anchortutorial/my";
    public static String clickTutorialMyCenterCn = "用户/点击/成长秘籍/个人中心";
    public static String taskCompletedStatus = "sys/status/anchortaskcompleted";
    public static String taskCompletedStatusCn = "系统/状态/任务完成";



    public static String getTaskStatus(CommonTaskInfo info) {
        // Example: progress 3 of target 5 gives "uncompleted"; 5 of 5 with iAwardPrize 0 gives
        // "completed", and any other iAwardPrize gives "awarded".
        if (info.iProgress < info.iTargetLevel) {
            return "uncompleted";
        } else if (info.iAwardPrize == 0) {
            return "completed";
        } else {
            return "awarded";
        }
    }

    public static void reportLiveStart() {
        try {
            JSONObject jo2 = new JSONObject();
            jo2.put("gid", ChannelInfoConfig.getLastLabelId());
            ReportUtils2.reportEventWithFields(clickLiveTaskEntry, clickLiveTaskEntryCn, "", jo2.toString());
        } catch (Exception e) {
            // JSON or reporting exceptions are logged and not rethrown.
            L.error(e.getMessage());
        }
    }

    public static void reportTutorialClick() {
        // This one is sent without JSON fields and outside a try block.
        ReportUtils2.reportEventWithValue(clickTutorialMyCenter, clickTutorialMyCenterCn);
    }

    public static void reportTaskStatus(HashMap<Integer, CommonTaskInfo> taskInfos) {
        try {
            JSONObject jo2 = new JSONObject();
            jo2.put("gid", ChannelInfoConfig.getLastLabelId());
            for (Integer taskId : SafeMaps.keySet(taskInfos)) {
                CommonTaskInfo info = SafeMaps.get(taskInfos, taskId, null);
                if (info != null) {
                    // Each task adds a field named by its id, so task 7 at 2 of 2 with no award
                    // adds "7": "completed"; entries whose info is null are skipped.
                    jo2.put(String.valueOf(taskId), getTaskStatus(info));
                }
            }
            // The same fields go to either the game key or the entertainment key, depending on the
            // last label type.
            if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
                ReportUtils2.reportEventWithFields(gameLiveEndStatus, gameLiveEndStatusCn, "", jo2.toString());
            } else {
                ReportUtils2.reportEventWithFields(entertainmentLiveEndStatus, entertainmentLiveEndStatusCn, "", jo2.toString());
            }
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportTaskCompleted(int taskId) {
        try {
            JSONObject jo2 = new JSONObject();
            jo2.put("gid", ChannelInfoConfig.getLastLabelId());
            jo2.put("taskid", taskId);
            ReportUtils2.reportEventWithFields(taskCompletedStatus, taskCompletedStatusCn, "", jo2.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

}
