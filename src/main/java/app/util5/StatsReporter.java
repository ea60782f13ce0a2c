/*
 * Sends analytics events through ReportUtils2, one static method per event. Methods without fields
 * pass a TrackingPaths path and label to reportEventWithValue. The other methods build a
 * JSONObject, serialize it and pass it as the fourth argument of reportEventWithFields, with an
 * empty third argument. Every body catches Exception and hands only its message to L.error, so a
 * failure while building or sending is never rethrown to the caller. Some methods read static
 * VideoProperties fields at call time instead of taking them as parameters.
 */
package app.util5;

import com.duowan.HUYAVIDEO.VideoGoodDetail;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;

import app.report4.ReportUtils2;
import app.tracking2.TrackingPaths;
import app.video2.VideoProperties;

import java.util.ArrayList;

import org.json.JSONObject;

public class StatsReporter {
    /**
     * Both strings go into the payload unchanged; with org.json, putting a null value removes the
     * key, so a null releaseParam leaves release-param out.
     */
    public static void reportAddVideoHomeClick(String sourcePackage, String releaseParam) {
        try {
            JSONObject json = new JSONObject();
            json.put("sourcepakage", sourcePackage);
            json.put("release-param", releaseParam);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickAddVideoHome, TrackingPaths.clickAddMaterialHomeLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * The payload is the single vid field; reportChangeFaceCuttingShow sends the same field on the
     * page-view path for this menu.
     */
    public static void reportChangeFaceCuttingClick(String vid) {
        try {
            JSONObject json = new JSONObject();
            json.put("vid", vid);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickChangeFaceCuttingMenu, TrackingPaths.clickChangeFaceButtonLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Event without fields: only the main-menu path and label are reported.
     */
    public static void initStart() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickChangeFaceMainMenu, TrackingPaths.clickMainMenuLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * proportion is sent as a string, exactly as the caller formats it.
     */
    public static void reportConfirmCutClick(String proportion) {
        try {
            JSONObject json = new JSONObject();
            json.put("proportion", proportion);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickConfirmCutPage, TrackingPaths.clickConfirmCutPageLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Sends the chosen option and the text length under txtcount; textCount is boxed as a JSON
     * number, so a count of 0 is still sent.
     */
    public static void readStart(String choice, int textCount) {
        try {
            JSONObject json = new JSONObject();
            json.put("choice", choice);
            json.put("txtcount", textCount);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickConfirmDubbing, TrackingPaths.clickConfirmDubbingLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportConfirmVoiceClick(String choice) {
        try {
            JSONObject json = new JSONObject();
            json.put("choice", choice);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickConfirmVoice, TrackingPaths.clickConfirmVoiceLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * startX and startY report the same cut click without fields, for the edit menu and the
     * picture-in-picture menu; they differ only in path and label.
     */
    public static void startX() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickCutEditMenu, TrackingPaths.clickCutEditMenuLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void startY() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickCutPipMenu, TrackingPaths.clickCutPipMenuLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Sends the init-failed page view with the record id and the reason shown to the user.
     */
    public static void reportReason(String recordId, String reason) {
        try {
            JSONObject json = new JSONObject();
            json.put("record-id", recordId);
            json.put("reason", reason);
            // Same path and label as reportInitFailed, which sends sourcepakage instead of
            // record-id next to reason.
            ReportUtils2.reportEventWithFields(TrackingPaths.pvInitFailed, TrackingPaths.pvInitFailedLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportInitEnd(long startTime, String draftId) {
        try {
            JSONObject json = new JSONObject();
            // Elapsed whole seconds since startTime in milliseconds, truncated by long division:
            // 61,999 ms ago gives 61, and a startTime 1,500 ms in the future gives -1.
            json.put("during-seconds", (System.currentTimeMillis() - startTime) / 1000);
            json.put("draft-id", draftId);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickDeleteDraftHome, TrackingPaths.clickDeleteDraftLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * reportDivideEditClick and reportDividePipClick are the edit-menu and picture-in-picture
     * versions of the same click without fields.
     */
    public static void reportDivideEditClick() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickDivideEditMenu, TrackingPaths.clickDivideEditMenuLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportDividePipClick() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickDividePipMenu, TrackingPaths.clickDividePipMenuLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Event without fields on the dubbing audio menu path with the compose-dubbing label; nothing
     * is started or stopped here.
     */
    public static void endRecord() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickDubbingAudioMenu, TrackingPaths.clickComposeDubbingLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportHomeReleasedClick() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickHomeReleasedButton, TrackingPaths.clickHomeReleasedButtonLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportMosaicFreeScaleClick() {
        try {
            JSONObject json = new JSONObject();
            // Reads the shared static VideoProperties.recordTime when called and sends it under
            // sourcepackage, so the value is whatever was last stored there.
            json.put("sourcepackage", VideoProperties.recordTime);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickMosaicFreeScale, TrackingPaths.clickMosaicFreeScaleLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Same payload as reportMosaicFreeScaleClick, sent on the uniform-scale path.
     */
    public static void reportMosaicUniformScaleClick() {
        try {
            JSONObject json = new JSONObject();
            json.put("sourcepackage", VideoProperties.recordTime);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickMosaicUniformScale, TrackingPaths.clickMosaicUniformScaleLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * times is the caller's count, sent as a JSON number with both tag names.
     */
    public static void reportOnlineVideoShowMore(String firstTagName, String secondTagName, int times) {
        try {
            JSONObject json = new JSONObject();
            json.put("first-tag-name", firstTagName);
            json.put("second-tag-name", secondTagName);
            json.put("times", times);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickOnlineVideoShowMore, TrackingPaths.clickOnlineVideoShowMoreLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * A null name drops the name key; position is always sent as a number.
     */
    public static void reportOnlineVideoTabClick(int position, String name) {
        try {
            JSONObject json = new JSONObject();
            json.put("position", position);
            json.put("name", name);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickOnlineVideoTab, TrackingPaths.clickOnlineVideoTabLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Four fields identify the clicked online video; any null string among them is left out of the
     * payload instead of being sent as null.
     */
    public static void reportOnlineVideoClick(String firstTagName, String secondTagName, String vid, String title) {
        try {
            JSONObject json = new JSONObject();
            json.put("first-tag-name", firstTagName);
            json.put("second-tag-name", secondTagName);
            json.put("vid", vid);
            json.put("title", title);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickOnlineVideoVideo, TrackingPaths.clickOnlineVideoVideoLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportReleaseStart(long startTime, String draftId) {
        try {
            JSONObject json = new JSONObject();
            // Same elapsed-seconds computation as reportInitEnd, here on the open-draft path.
            json.put("during-seconds", (System.currentTimeMillis() - startTime) / 1000);
            json.put("draft-id", draftId);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickOpenDraftHome, TrackingPaths.clickOpenDraftLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * sourcePackage is a boxed Long, so null is accepted and drops the key; a non-null value is
     * sent as a JSON number, not a string.
     */
    public static void mtpInitEnd(Long sourcePackage, String activityName) {
        try {
            JSONObject json = new JSONObject();
            json.put("sourcepakage", sourcePackage);
            json.put("activityname", activityName);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickActivityEdit, TrackingPaths.homeActivityListClickLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportPipClick() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickPip, TrackingPaths.clickPipDrawLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * tabLevel is a string, so its format is whatever the caller passes.
     */
    public static void reportSoundTabClick(String tabName, String tabLevel) {
        try {
            JSONObject json = new JSONObject();
            json.put("tab-name", tabName);
            json.put("tab-level", tabLevel);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickSoundTab, TrackingPaths.clickSoundTabLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * reportSpeedEditClick and reportSpeedPipClick are the edit-menu and picture-in-picture
     * versions of the speed click without fields.
     */
    public static void reportSpeedEditClick() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickSpeedEditMenu, TrackingPaths.clickSpeedCutMenuLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportSpeedPipClick() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickSpeedPipMenu, TrackingPaths.clickSpeedPipMenuLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportStickyMosaicClick(int position) {
        try {
            JSONObject json = new JSONObject();
            // Combines the shared recordTime value with the caller's position.
            json.put("sourcepackage", VideoProperties.recordTime);
            json.put("position", position);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickStickyMosaic, TrackingPaths.clickStickyMosaicLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Same two fields as reportSoundTabClick, sent on the sticky-tab path.
     */
    public static void reportStickyTabClick(String tabName, String tabLevel) {
        try {
            JSONObject json = new JSONObject();
            json.put("tab-name", tabName);
            json.put("tab-level", tabLevel);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickStickyTab, TrackingPaths.clickStickyTabLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Page view with the number of videos; reportReleasedPageShow and reportOtherPageShow send the
     * same video-num field for their pages.
     */
    public static void reportAuditingPageShow(int videoNum) {
        try {
            JSONObject json = new JSONObject();
            json.put("video-num", videoNum);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvAuditingPageMyVideo, TrackingPaths.pvAuditingPageMyVideoLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * endX and endY are the edit-menu and picture-in-picture versions of the transparency click
     * without fields.
     */
    public static void endX() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickTransparencyEditMenu, TrackingPaths.clickTransparencyEditMenuLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportDeleteVideoShow(String vid, int tab, int order) {
        try {
            JSONObject json = new JSONObject();
            // Android's JSONObject keeps insertion order, so the serialized string lists order,
            // vid and tab in this sequence.
            json.put("order", order);
            json.put("vid", vid);
            json.put("tab", tab);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvDeleteVideoMyVideo, TrackingPaths.pvDeleteVideoLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void endY() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickTransparencyPipMenu, TrackingPaths.clickTransparencyPipMenuLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportLocalVideoTabShow(int num) {
        try {
            JSONObject json = new JSONObject();
            json.put("num", num);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvLocalVideoTab, TrackingPaths.pvLocalVideoTabLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Event without fields on the voice audio menu path.
     */
    public static void endZ() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickVoiceAudioMenu, TrackingPaths.clickVoiceAudioMenuLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportOtherPageShow(int videoNum) {
        try {
            JSONObject json = new JSONObject();
            json.put("video-num", videoNum);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvOtherPageMyVideo, TrackingPaths.pvOtherPageMyVideoLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Page-view counterpart of mtpInitEnd: the same two fields, on the pvActivityEdit path with
     * the list label.
     */
    public static void activityListShowEvent(Long sourcePackage, String activityName) {
        try {
            JSONObject json = new JSONObject();
            json.put("sourcepakage", sourcePackage);
            json.put("activityname", activityName);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvActivityEdit, TrackingPaths.homeActivityListLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Page view without fields for the record page.
     */
    public static void initEndPos() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.pvRecordPageEdit, TrackingPaths.pvRecordPageEditLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportReleasedPageShow(int videoNum) {
        try {
            JSONObject json = new JSONObject();
            json.put("video-num", videoNum);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvReleasedPageMyVideo, TrackingPaths.pvReleasedPageMyVideoLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Sound counterpart of startRecord: tab name, position in the tab and sound-id.
     */
    public static void reportAddSoundShow(String tabName, int position, String soundId) {
        try {
            JSONObject json = new JSONObject();
            json.put("tab-name", tabName);
            json.put("position", position);
            json.put("sound-id", soundId);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvAddSoundToEdit, TrackingPaths.pvAddSoundToEditLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Sends the sticker chosen for editing: tab name, position and sticky-id; nothing is recorded
     * here.
     */
    public static void startRecord(String tabName, int position, String stickyId) {
        try {
            JSONObject json = new JSONObject();
            json.put("tab-name", tabName);
            json.put("position", position);
            json.put("sticky-id", stickyId);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvAddStickyToEdit, TrackingPaths.pvAddStickyToEditLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportAddVideoShow(String vid) {
        try {
            JSONObject json = new JSONObject();
            json.put("vid", vid);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvAddVideoToEdit, TrackingPaths.pvAddVideoToEditLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Five fields describe the finished face change; the four ints are sent as JSON numbers even
     * when they are zero.
     */
    public static void reportRecordEnd(String vid, int changeGoal, int changeResult, int stickyOnlineNum, int pictureLocalNum) {
        try {
            JSONObject json = new JSONObject();
            json.put("vid", vid);
            json.put("change-goal", changeGoal);
            json.put("change-result", changeResult);
            json.put("sticky-online-num", stickyOnlineNum);
            json.put("picture-local-num", pictureLocalNum);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvChangeFaceSucceed, TrackingPaths.pvChangeFaceSucceedLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportChangeFaceCuttingShow(String vid) {
        try {
            JSONObject json = new JSONObject();
            json.put("vid", vid);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvChangeFaceCuttingMenu, TrackingPaths.pvChangeFaceButtonLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * vid plus the change goal, with the same change-goal key that reportRecordEnd sends.
     */
    public static void reportChangeFacePageShow(String vid, int changeGoal) {
        try {
            JSONObject json = new JSONObject();
            json.put("vid", vid);
            json.put("change-goal", changeGoal);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvChangeFacePage, TrackingPaths.pvChangeFacePageLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * videoUploadInfo must be non-null: a null value throws at the goods lookup below, the catch
     * swallows it, and no event is sent.
     */
    public static void reportReleaseSucceed(String hasChangeFace, long startTime, String sourcePackage, int videoLength, int videoPartNum, int videoStickNum, int videoMusicNum, int videoPipNum, VideoUploadInfo videoUploadInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("has-change-face", hasChangeFace);
            // working-time is whole seconds since startTime, e.g. 125,400 ms elapsed gives 125.
            json.put("working-time", (System.currentTimeMillis() - startTime) / 1000);
            json.put("sourcepakage", sourcePackage);
            json.put("video-length", videoLength);
            json.put("video-part-num", videoPartNum);
            json.put("video-stick-num", videoStickNum);
            json.put("video-music-num", videoMusicNum);
            json.put("video-PIP-num", videoPipNum);
            // The goods count falls back to 0 when either the commodity info or its list is null;
            // a list of 3 gives 3.
            ArrayList<VideoGoodDetail> goodDetails = videoUploadInfo.commodityInfo == null ? null : videoUploadInfo.commodityInfo.videoGoodDetailList;
            json.put("with-goods-num", goodDetails == null ? 0 : goodDetails.size());
            // The topic id is sent only when non-zero, so a selectedIndex of 0 means the
            // with-topic-id key is absent.
            if (VideoProperties.selectedIndex != 0) {
                json.put("with-topic-id", VideoProperties.selectedIndex);
            }
            // Vote fields are added only when vote info exists; a null option list inside it
            // throws, and the catch drops the whole event.
            if (videoUploadInfo.voteInfo != null) {
                json.put("with-vote-title", videoUploadInfo.voteInfo.sVoteTitle);
                json.put("with-vote-optionnum", videoUploadInfo.voteInfo.vVoteOption.size());
            }
            // The prize name and tag-num keys each appear only when their info object is present.
            if (videoUploadInfo.awardInfo != null) {
                json.put("with-prize-prizename", videoUploadInfo.awardInfo.awardName);
            }
            if (videoUploadInfo.cropFromInfo != null) {
                json.put("tag-num", videoUploadInfo.cropFromInfo.tagsNum);
            }
            if (videoUploadInfo.commodityInfo != null && videoUploadInfo.commodityInfo.videoGoodDetailList != null) {
                json.put("with-goods-num", videoUploadInfo.commodityInfo.videoGoodDetailList.size());
            }
            // frompage is read from the shared VideoProperties.fromPage at send time.
            json.put("frompage", VideoProperties.fromPage);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvFinalSucceed, TrackingPaths.pvReleaseSucceedLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * draft-num is sent as a number along with the two caller strings.
     */
    public static void reportHomePageShow(int draftNum, String sourcePackage, String releaseParam) {
        try {
            JSONObject json = new JSONObject();
            json.put("draft-num", draftNum);
            json.put("sourcepakage", sourcePackage);
            json.put("release-param", releaseParam);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvHomePage, TrackingPaths.pvHomePageLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Shares the init-failed path and label with reportReason; the two differ only in the first
     * key sent.
     */
    public static void reportInitFailed(String sourcePackage, String reason) {
        try {
            JSONObject json = new JSONObject();
            json.put("sourcepakage", sourcePackage);
            json.put("reason", reason);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvInitFailed, TrackingPaths.pvInitFailedLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * has-change-face is a string and is sent as given.
     */
    public static void initEndResult(String hasChangeFace) {
        try {
            JSONObject json = new JSONObject();
            json.put("has-change-face", hasChangeFace);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvMainMenu, TrackingPaths.pvMainMenuLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportSourcePackage(String sourcePackage) {
        try {
            JSONObject json = new JSONObject();
            json.put("sourcepakage", sourcePackage);
            ReportUtils2.reportEventWithFields(TrackingPaths.sourcePackageEvent, TrackingPaths.sourcePackageEventLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Page-view counterpart of the mosaic clicks, with the same shared recordTime value under
     * sourcepackage.
     */
    public static void reportStickyMosaicShow() {
        try {
            JSONObject json = new JSONObject();
            json.put("sourcepackage", VideoProperties.recordTime);
            ReportUtils2.reportEventWithFields(TrackingPaths.pvStickyMosaic, TrackingPaths.pvStickyMosaicLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * The page-specific click reports that follow send only the clicked item's order, each on its
     * own path.
     */
    public static void reportAuditingPageVideoClick(int order) {
        try {
            JSONObject json = new JSONObject();
            json.put("order", order);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickAuditingPageVideo, TrackingPaths.clickAuditingPageVideoLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Event without fields for the local video "more" entry.
     */
    public static void endT() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickLocalVideoMoreEdit, TrackingPaths.clickLocalVideoMoreLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportLocalVideoTabVideoClick(int order) {
        try {
            JSONObject json = new JSONObject();
            json.put("order", order);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickLocalVideoTabVideo, TrackingPaths.clickLocalVideoTabVideoLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportOtherPageVideoClick(int order) {
        try {
            JSONObject json = new JSONObject();
            json.put("order", order);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickOtherPageVideo, TrackingPaths.clickOtherPageVideoLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportRecordPageVideoClick(int order) {
        try {
            JSONObject json = new JSONObject();
            json.put("order", order);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickRecordPageVideo, TrackingPaths.clickRecordPageLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * The released-page version also sends the clicked video's vid.
     */
    public static void reportReleasedPageVideoClick(int order, String vid) {
        try {
            JSONObject json = new JSONObject();
            json.put("order", order);
            json.put("vid", vid);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickReleasedPageVideo, TrackingPaths.clickReleasedPageVideoLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * materialid carries the chosen material's id for the picture-in-picture add.
     */
    public static void reportAddMaterialPipClick(String materialId) {
        try {
            JSONObject json = new JSONObject();
            json.put("materialid", materialId);
            ReportUtils2.reportEventWithFields(TrackingPaths.clickAddMaterialPipMenu, TrackingPaths.clickAddMaterialPipMenuLabel, "", json.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Event without fields for the add picture-in-picture menu.
     */
    public static void reportAddPipClick() {
        try {
            ReportUtils2.reportEventWithValue(TrackingPaths.clickAddPipMenu, TrackingPaths.clickAddPipMenuLabel);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
}
