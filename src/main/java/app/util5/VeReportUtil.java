/*
 * Sends analytics events for the video editing tool and its related pages. Each report method
 * builds a small JSONObject from its arguments and from shared static values, such as
 * VideoProperties fields, the TemplateIdHolder id and the edit timer. It then passes an event id,
 * a label, an empty third argument and the JSON text to ReportUtils2. One edit timer is shared by
 * every caller: startEditTimer stores a start time that getEditElapsedTime and reportEditGiveUp
 * later measure against. Every report method catches any Exception and logs it with L.error, so a
 * failed report does not stop the caller's flow.
 */
package app.util5;

import app.report4.ReportUtils2;
import app.video2.VideoProperties;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.TemplateIdHolder;

import org.json.JSONObject;

/**
 * Holds only static members and is never instantiated here. Most methods follow one pattern: build
 * the fields, serialize them with toString, send, and catch everything.
 */
public class VeReportUtil {

    /**
     * Start of the current edit session in epoch milliseconds. It is shared by all callers, and
     * each startEditTimer call overwrites the previous value. It stays 0 until startEditTimer is
     * first called.
     */
    public static long editStartTime;

    /**
     * Must run before getEditElapsedTime or reportEditGiveUp, or their elapsed time is measured
     * from 0.
     */
    public static void startEditTimer() {
        editStartTime = System.currentTimeMillis();
    }

    /**
     * Returns milliseconds since the last startEditTimer call and logs the value as a side effect.
     * For example, a start at 1000 and a call at 4500 give 3500. If the timer was never started,
     * the result is the whole current epoch time.
     */
    public static long getEditElapsedTime() {
        long elapsedTime = System.currentTimeMillis() - editStartTime;
        L.info("VeReportUtil", "videoedit time:" + elapsedTime);
        return elapsedTime;
    }

    /**
     * Sends the element counts of the edit together with totalTime, all as given by the caller.
     * Nothing here checks them for range or sign.
     */
    public static void reportNextStepClick(int videoCount, int textCount, int pictureCount, int audioCount, int totalTime) {
        try {
            JSONObject object = new JSONObject();
            // On Android's org.json, put declares the checked JSONException, which is why each
            // report wraps its body in try/catch.
            object.put("videocnt", videoCount);
            object.put("textcnt", textCount);
            object.put("picturecnt", pictureCount);
            object.put("audiocnt", audioCount);
            object.put("totaltime", totalTime);
            // The third argument is always an empty string, in this method and in every other
            // reportEventWithFields call in this class.
            ReportUtils2.reportEventWithFields("click/videoedit/next", "点击/视频编辑/下一步", "", object.toString());
        } catch (Exception e) {
            // A failure is only logged. The event is lost and the caller is not told.
            L.error("VeReportUtil", e);
        }
    }

    /**
     * The material id is sent under the key "name" and the position under "class". If either
     * argument is null, org.json's put leaves that key out instead of writing a value.
     */
    public static void reportTemplateClick(String material_id, String position) {
        try {
            JSONObject object = new JSONObject();
            object.put("name", material_id);
            object.put("class", position);
            ReportUtils2.reportEventWithFields("usr/click/template/videotool", "用户/点击/模板/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Both cover type codes go through getCoverName, so the event carries labels, not the raw
     * integers. For example, 2 and 7 become the screenshot label and the initial-cover label.
     */
    public static void reportCoverChanged(int coverBefore, int coverAfter) {
        try {
            JSONObject object = new JSONObject();
            object.put("cover-before", getCoverName(coverBefore));
            object.put("cover-after", getCoverName(coverAfter));
            ReportUtils2.reportEventWithFields("status/changecoversucceed/videoedit-release", "状态/更换封面成功/视频编辑-发布页", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    // 1: local cover, 2: screenshot cover, anything else: initial cover
    public static String getCoverName(int coverType) {
        if (coverType == 1) {
            return "本地封面";
        }
        if (coverType == 2) {
            return "截图封面";
        }
        return "初始封面";
    }

    /**
     * The page type is encoded as 2 for H5 and 1 otherwise. The source page is read from the
     * static VideoProperties.fromPage at the time of the call.
     */
    public static void reportReleasePageShow(boolean isH5) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", isH5 ? 2 : 1);
            object.put("frompage", VideoProperties.fromPage);
            ReportUtils2.reportEventWithFields("sys/pageshow/releasepage/videoedit", "系统/曝光/发布页/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * The error message is sent as given. A null message leaves the "reason" key out.
     */
    public static void reportReleaseFailed(String errorMsg) {
        try {
            JSONObject object = new JSONObject();
            object.put("reason", errorMsg);
            ReportUtils2.reportEventWithFields("sys/pageshow/release-fail/videoedit-edit", "系统/pv/发布-失败/视频工具-编辑页", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * stat_type is sent unchanged under the key "stated_type". The type and frompage values follow
     * the same rules as reportReleasePageShow.
     */
    public static void reportPublishClick(boolean isH5, int stat_type) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", isH5 ? 2 : 1);
            object.put("frompage", VideoProperties.fromPage);
            object.put("stated_type", stat_type);
            ReportUtils2.reportEventWithFields("usr/click/publish/videoedit", "用户/点击/发布按钮/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * The failure text goes under "result", unlike reportReleaseFailed, which uses "reason". The
     * H5 flag maps to 2 or 1 as elsewhere.
     */
    public static void reportPublishFailed(String errReason, boolean isH5) {
        try {
            JSONObject object = new JSONObject();
            object.put("result", errReason);
            object.put("type", isH5 ? 2 : 1);
            ReportUtils2.reportEventWithFields("sys/pageshow/failed/videoedit", "系统/pv/发布失败/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Uses reportEventWithValue with only an id and a label, so no field JSON is built. The two
     * icon-click methods below follow the same pattern.
     */
    public static void reportReleaseTopicIconClick() {
        try {
            ReportUtils2.reportEventWithValue("usr/click/release-topicicon/videoedit", "用户/点击/发布页-话题icon/视频工具");
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportReleaseVoteIconClick() {
        try {
            ReportUtils2.reportEventWithValue("usr/click/release-voteicon/videoedit", "用户/点击/发布页-投票icon/视频工具");
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportReleasePrizeIconClick() {
        try {
            ReportUtils2.reportEventWithValue("usr/click/release-prizeicon/videoedit", "用户/点击/发布页-抽奖icon/视频工具");
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Measures elapsed time with getEditElapsedTime, which also logs it, so the value is in
     * milliseconds. reportFinalSucceed, by contrast, sends seconds.
     */
    public static void reportEditGiveUp() {
        try {
            JSONObject object = new JSONObject();
            object.put("time", getEditElapsedTime());
            // The template id is read before the reset below, so the event carries the id of the
            // session being abandoned.
            object.put("template", TemplateIdHolder.getInstance().getTemplateId());
            ReportUtils2.reportEventWithFields("status/videoedit/finalgiveup", "status/视频编辑/放弃编辑", "", object.toString());
            // Resets the shared template id to "0" only after a successful send. If building or
            // sending throws, control jumps to the catch and the old id remains.
            TemplateIdHolder.getInstance().setTemplateId("0");
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Times from cropFromInfo.startTime, not from editStartTime. A null cropFromInfo throws on the
     * first field and is caught, which skips the send and the template reset.
     */
    public static void reportFinalSucceed(CropFromInfo cropFromInfo) {
        try {
            JSONObject object = new JSONObject();
            // Integer division truncates to whole seconds. For example, an elapsed 125999 ms is
            // sent as 125.
            object.put("time", (System.currentTimeMillis() - cropFromInfo.startTime) / 1000);
            object.put("template", cropFromInfo.template);
            object.put("tags-num", cropFromInfo.tagsNum);
            object.put("resource-num", cropFromInfo.resourceNum);
            object.put("frompage", VideoProperties.fromPage);
            ReportUtils2.reportEventWithFields("status/videoedit/finalsucceed", "status/视频编辑/完成编辑", "", object.toString());
            // Same reset as in reportEditGiveUp, so a later session's reports start from the
            // template id "0".
            TemplateIdHolder.getInstance().setTemplateId("0");
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * The video type is turned into a label by CropFromInfo.getSourceLabel before sending. The
     * crop-page reports below do the same.
     */
    public static void reportCutVideoClick(int videoType) {
        try {
            JSONObject object = new JSONObject();
            object.put("source-kind", CropFromInfo.getSourceLabel(videoType));
            ReportUtils2.reportEventWithFields("usr/click/cutvideo/videoedit-videoplay", "用户/点击/裁剪视频片段按钮/视频工具-播放页", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportStopClick(int videoType) {
        try {
            JSONObject object = new JSONObject();
            object.put("source-kind", CropFromInfo.getSourceLabel(videoType));
            ReportUtils2.reportEventWithFields("usr/click/stopbutton/videoedit-videocut", "用户/点击/停止按钮/视频工具-裁剪页", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * duration is sent unchanged as "videolength", in whatever unit the caller uses.
     */
    public static void reportExportSucceed(long duration, int videoType) {
        try {
            JSONObject object = new JSONObject();
            object.put("videolength", duration);
            object.put("source-kind", CropFromInfo.getSourceLabel(videoType));
            ReportUtils2.reportEventWithFields("usr/click/exportsucceed/videoedit-videocut", "用户/点击/完成导出/视频工具-裁剪页", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * The boolean chooses one of two status strings: true gives the first (crop finished), false
     * gives the second (still transcoding).
     */
    public static void reportCancelExportClick(boolean converToScucceed, int videoType) {
        try {
            JSONObject object = new JSONObject();
            object.put("status", converToScucceed ? "已完成裁剪" : "裁剪转码中");
            object.put("source-kind", CropFromInfo.getSourceLabel(videoType));
            ReportUtils2.reportEventWithFields("usr/click/export-cancel/videoedit-videocut", "用户/点击/取消导出/视频工具-裁剪页", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportRecordTabShow(String pageloc) {
        try {
            JSONObject object = new JSONObject();
            object.put("pageloc", pageloc);
            ReportUtils2.reportEventWithFields("sys/pageshow/recordtab/videoedit", "直播录像tab页面曝光", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Only 0 maps to the first source label. Any other value, including negatives, is reported as
     * the edit-tool source.
     */
    public static void reportAddRecordClick(int from) {
        try {
            JSONObject object = new JSONObject();
            object.put("from", from == 0 ? "视频主页" : "编辑工具");
            ReportUtils2.reportEventWithFields("usr/click/addvideo/videoedit-addwindow", "用户/点击/添加直播录像/视频工具-添加素材弹窗", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * uid is a boxed Long, so a null is accepted and org.json leaves the "uid" key out. A
     * primitive would not allow this.
     */
    public static void reportRecordItemShow(String pageloc, String vid, Long uid) {
        try {
            JSONObject object = new JSONObject();
            object.put("pageloc", pageloc);
            object.put("vid", vid);
            object.put("uid", uid);
            ReportUtils2.reportEventWithFields("sys/pageshow/record/videoedit", "单个直播录像曝光", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Uses the same fields as reportRecordItemShow and differs only in the event id and label.
     */
    public static void reportRecordItemClick(String pageloc, String vid, Long uid) {
        try {
            JSONObject object = new JSONObject();
            object.put("pageloc", pageloc);
            object.put("vid", vid);
            object.put("uid", uid);
            ReportUtils2.reportEventWithFields("usr/click/record/videoedit", "单个直播录像点击", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * hasSnapShot is sent as the raw integer under "scrncapbtn", with no mapping to a label.
     */
    public static void reportRecordClipShow(String vid, int hasSnapShot) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            object.put("scrncapbtn", hasSnapShot);
            ReportUtils2.reportEventWithFields("sys/pageshow/recordclip/videoedit", "录像剪裁页曝光", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportRecordClipStartClick(String vid) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-startbtn/videoedit", "录像剪裁时点击开始截取", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * The clip duration is passed through unchanged, so its unit is whatever the caller measured.
     */
    public static void reportRecordClipStopClick(String vid, long duration) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            object.put("duration", duration);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-stopbtn/videoedit", "录像剪裁时点击停止截取", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportRecordClipNextClick(String vid) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-nextbtn/videoedit", "录像剪裁时点击下一步按钮", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * recordTime is sent under the key "duration", the same key reportRecordClipStopClick uses.
     */
    public static void reportRecordClipPreviewShow(String vid, long recordTime) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            object.put("duration", recordTime);
            ReportUtils2.reportEventWithFields("sys/pageshow/recordclip-preview/videoedit", "录像剪裁完成预览页曝光", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * The banner's order is sent as "position". The show event below builds identical fields and
     * differs only in event id and label.
     */
    public static void reportActivityBannerClick(String title, String actId, int order) {
        try {
            JSONObject object = new JSONObject();
            object.put("title", title);
            object.put("id", actId);
            object.put("position", order);
            ReportUtils2.reportEventWithFields("usr/click/activitybanner/myvideo", "用户/点击/活动banner/我的视频", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportActivityBannerShow(String title, String actId, int order) {
        try {
            JSONObject object = new JSONObject();
            object.put("title", title);
            object.put("id", actId);
            object.put("position", order);
            ReportUtils2.reportEventWithFields("sys/pageshow/activitybanner/myvideo", "系统/pv/活动banner/我的视频", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportRecordClipScreenshotClick(String vid) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-scrncapbtn/videoedit", "录像剪裁时点击截图按钮", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportRecordClipAddScreenshot(String vid) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-addscrncap/videoedit", "录像剪裁时点击将截图添加到视频", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * bodyString is stored as "status". The cancel report below uses the same key with a different
     * event id.
     */
    public static void reportRecordClipBackClick(String vid, String bodyString) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            object.put("status", bodyString);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-backbtn/videoedit", "录像剪裁时点击返回按钮", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }


    public static void reportRecordClipCancelClick(String vid, String bodyString) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            object.put("status", bodyString);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-cancelbtn/videoedit", "录像剪裁时点击取消按钮", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * The forward and back one-second reports below differ only in event id and label, and each
     * carries just the video id.
     */
    public static void reportRecordClipForward(String vid) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-forward1s/videoedit", "录像剪裁时点击前进1s", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportRecordClipBack(String vid) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-back1s/videoedit", "录像剪裁时点击后退1s", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportRecordClipPauseClick(String vid) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-pause/videoedit", "录像剪裁时点击暂停/播放", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportRecordClipDrag(String vid) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-drag/videoedit", "录像剪裁时拖拽进度游标", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportRecordClipSpeedClick(String vid) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            ReportUtils2.reportEventWithFields("usr/click/recordclip-speed/videoedit", "录像剪裁时点击倍速", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportRecordClipScreenPreviewShow(String vid) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            ReportUtils2.reportEventWithFields("sys/pageshow/recordclip-scrnpreview/videoedit", "录像剪裁时预览截图页曝光", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportRecordClipTranscodeShow(String vid) {
        try {
            JSONObject object = new JSONObject();
            object.put("vid", vid);
            ReportUtils2.reportEventWithFields("sys/pageshow/recordclip-transcode/videoedit", "录像剪裁时转码", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * The current tips text is sent as given. A null leaves the "nowtips" key out.
     */
    public static void reportMyVideoClick(String nowTips) {
        try {
            JSONObject object = new JSONObject();
            object.put("nowtips", nowTips);
            ReportUtils2.reportEventWithFields("usr/click/myvideo/usercenter", "用户/点击/我的视频/个人中心", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * The value sent under "sourcepakage" is VideoProperties.recordTime, read statically at call
     * time, not an argument. The bubble and color-font reports below do the same.
     */
    public static void reportTextBubbleShow() {
        try {
            JSONObject object = new JSONObject();
            object.put("sourcepakage", VideoProperties.recordTime);
            ReportUtils2.reportEventWithFields("sys/pageshow/bubble-list/videoedit-text", "系统/pv/文字气泡页/视频工具-文字", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Combines the shared recordTime value with the clicked item's id and list index.
     */
    public static void reportTextBubbleItemClick(long id, int index) {
        try {
            JSONObject object = new JSONObject();
            object.put("sourcepakage", VideoProperties.recordTime);
            object.put("sourceid", id);
            object.put("position", index);
            ReportUtils2.reportEventWithFields("usr/click/bubble-item/videoedit-text", "用户/点击/文字气泡/视频工具-文字", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportColorFontShow() {
        try {
            JSONObject object = new JSONObject();
            object.put("sourcepakage", VideoProperties.recordTime);
            ReportUtils2.reportEventWithFields("sys/pageshow/colorfont-list/videoedit-text", "系统/pv/文字花字页/视频工具-文字", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportColorFontClick(long id, int index) {
        try {
            JSONObject object = new JSONObject();
            object.put("sourcepakage", VideoProperties.recordTime);
            object.put("sourceid", id);
            object.put("position", index);
            ReportUtils2.reportEventWithFields("usr/click/colorfont-list/videoedit-text", "用户/点击/文字花字/视频工具-文字", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportTextAnimationTabShow(String tabName) {
        try {
            JSONObject object = new JSONObject();
            object.put("tabname", tabName);
            ReportUtils2.reportEventWithFields("sys/pageshow/animation-tab/videoedit-textanimation", "系统/曝光/动画tab/视频剪辑-文字动画", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Here VideoProperties.recordTime is sent under "material-id", alongside the caller's tab name
     * and index.
     */
    public static void reportAnimationIconClick(String tabName, int index) {
        try {
            JSONObject object = new JSONObject();
            object.put("tabname", tabName);
            object.put("position", index);
            object.put("material-id", VideoProperties.recordTime);
            ReportUtils2.reportEventWithFields("usr/click/animation-icon/videoedit-textanimation", "用户/点击/某一个动画icon/视频剪辑-文字动画", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * from is sent unchanged under "from", and the material id under "sourcepakage".
     */
    public static void reportHeroTransPageShow(long materialId, int from) {
        try {
            JSONObject object = new JSONObject();
            object.put("from", from);
            object.put("sourcepakage", materialId);
            ReportUtils2.reportEventWithFields("sys/pageshow/herotrans-page/videoedit", "系统/曝光/英雄变身页/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * In this and the later hero-transform reports, the from argument is sent under "itemorder"
     * and the challenge id under "itemid", not under "from".
     */
    public static void reportHeroTransStart(long materialId, long challengeId, int from) {
        try {
            JSONObject object = new JSONObject();
            object.put("itemid", challengeId);
            object.put("itemorder", from);
            object.put("sourcepakage", materialId);
            ReportUtils2.reportEventWithFields("sys/pageshow/herotrans-start/videoedit", "系统/pv/开始变身loading/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportHeroTransUploadClick(long materialId, long challengeId, int from) {
        try {
            JSONObject object = new JSONObject();
            object.put("itemid", challengeId);
            object.put("itemorder", from);
            object.put("sourcepakage", materialId);
            ReportUtils2.reportEventWithFields("usr/click/herotrans-uploadbtn/videoedit", "用户/点击/英雄变身-上传照片按钮/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * A "reason" is attached only when isSuccess is exactly 0. For example, isSuccess 1 sends no
     * reason even if result is not null.
     */
    public static void reportHeroTransFinish(long materialId, long challengeId, int from, int isSuccess, String result) {
        try {
            JSONObject object = new JSONObject();
            object.put("itemid", challengeId);
            object.put("itemorder", from);
            object.put("sourcepakage", materialId);
            object.put("issucceed", isSuccess);
            if (isSuccess == 0) {
                object.put("reason", result);
            }
            ReportUtils2.reportEventWithFields("sys/pageshow/herotrans-finish/videoedit", "系统/pv/完成变身/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Uses the same three fields as the other hero-transform reports. Only the event id and label
     * tell release apart from edit.
     */
    public static void reportHeroTransReleaseClick(long materialId, long challengeId, int from) {
        try {
            JSONObject object = new JSONObject();
            object.put("itemid", challengeId);
            object.put("itemorder", from);
            object.put("sourcepakage", materialId);
            ReportUtils2.reportEventWithFields("usr/click/herotrans-releasevideo/videoedit", "系统/pv/完成变身后点击发布视频/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportHeroTransEditClick(long materialId, long challengeId, int from) {
        try {
            JSONObject object = new JSONObject();
            object.put("itemid", challengeId);
            object.put("itemorder", from);
            object.put("sourcepakage", materialId);
            ReportUtils2.reportEventWithFields("usr/click/herotrans-editvideo/videoedit", "系统/pv/完成变身后点击编辑视频/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportHeroTransItemClick(long materialId, long challengeId, int from) {
        try {
            JSONObject object = new JSONObject();
            object.put("itemid", challengeId);
            object.put("itemorder", from);
            object.put("sourcepakage", materialId);
            ReportUtils2.reportEventWithFields("usr/click/herotrans-listitem/videoedit", "用户/点击/英雄变身列表项/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Sends the tapped tag name from the create tab. A null name leaves the key out.
     */
    public static void reportCreateTabTagClick(String tagName) {
        try {
            JSONObject object = new JSONObject();
            object.put("tagname", tagName);
            ReportUtils2.reportEventWithFields("usr/click/tag/myvideo-create", "用户/点击/标签/我的视频-创作tab", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportEditPageInitShow(CropFromInfo cropFromInfo) {
        try {
            JSONObject object = new JSONObject();
            // The source is read through getComeFromDesc(). A null cropFromInfo throws here, is caught,
            // and the page show is not sent.
            object.put("from", cropFromInfo.getComeFromDesc());
            ReportUtils2.reportEventWithFields("sys/pageshow/init/videoedit-edit", "系统/pv/首次打开/视频工具-编辑页", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Maps from in the same way as reportAddRecordClick: 0 gives the first label and any other
     * value gives the edit-tool label.
     */
    public static void reportAddLocalFileClick(int from) {
        try {
            JSONObject object = new JSONObject();
            object.put("from", from == 0 ? "视频主页" : "编辑工具");
            ReportUtils2.reportEventWithFields("usr/click/addfile/videoedit-addwindow", "用户/点击/添加本地文件/视频工具-添加素材弹窗", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportAddSnapshotClick(int from) {
        try {
            JSONObject object = new JSONObject();
            object.put("from", from == 0 ? "视频主页" : "编辑工具");
            ReportUtils2.reportEventWithFields("usr/click/addsnapshot/videoedit-addwindow", "用户/点击/添加直播截图/视频工具-添加素材弹窗", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * The music name goes under "name". reportPictureClick below sends a numeric id under "id"
     * instead.
     */
    public static void reportMusicClick(String name) {
        try {
            JSONObject object = new JSONObject();
            object.put("name", name);
            ReportUtils2.reportEventWithFields("usr/click/music/videotoolsource", "用户/点击/模板/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    public static void reportPictureClick(long id) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            ReportUtils2.reportEventWithFields("usr/click/picture/videotoolsource", "用户/点击/模板/视频工具", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * orderNum is sent as given, with no check on its range.
     */
    public static void reportSegmentFocus(int orderNum) {
        try {
            JSONObject object = new JSONObject();
            object.put("ordernum", orderNum);
            ReportUtils2.reportEventWithFields("click/videoedit/focus", "点击/视频编辑/点击选中片段", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    // negative values seek backward, others forward
    public static void reportGestureSeek(long seekTime) {
        try {
            JSONObject object = new JSONObject();
            // Zero counts as forward, so a seek of 0 is sent as "forward-time" 0. A value of -1500
            // is sent as "backward-time" 1500.
            if (seekTime < 0) {
                object.put("backward-time", Math.abs(seekTime));
            } else {
                object.put("forward-time", seekTime);
            }
            ReportUtils2.reportEventWithFields("usr/click/gesturecontrol/videoedit-videoplay", "用户/点击/手势调整进度/视频工具-播放页", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Codes 1, 2 and 3 pick specific labels. Any other value, such as 0 or 9, falls to the last
     * branch, dragging the progress bar left.
     */
    public static void reportDragProgressClick(int kind) {
        try {
            JSONObject object = new JSONObject();
            object.put("kind", kind == 1 ? "拖拽进度条向右" : kind == 2 ? "手势向左滑动" :
                    kind == 3 ? "手势向右滑动" : "拖拽进度条向左");
            ReportUtils2.reportEventWithFields("usr/click/dragprogress/videoedit-preview", "用户/点击/拖动进度/视频工具-预览页", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }

    /**
     * Sends the page location for the entry click. It uses the same key as reportRecordTabShow, so
     * the two events can be compared by "pageloc".
     */
    public static void reportRecordTabEntryClick(String pageloc) {
        try {
            JSONObject object = new JSONObject();
            object.put("pageloc", pageloc);
            ReportUtils2.reportEventWithFields("usr/click/recordtab-entry/videoedit", "直播录像tab“更多”入口点击", "", object.toString());
        } catch (Exception e) {
            L.error("VeReportUtil", e);
        }
    }


}
