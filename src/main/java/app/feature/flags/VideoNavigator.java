/*
 * Static helpers that build Intents for the video module's screens and start them from a
 * caller-supplied Activity or Context. Most entry points funnel into a few launchers: the editor
 * through goEditVideoWithInfo or goEditVideoWithTitle, the release screen through
 * startReleaseActivity, and the crop player through goPlayCropWithUpdate or goPlayCropTitled. A
 * CropFromInfo records the origin code, and often a start time, and travels with each hop. Several
 * paths first put state into shared holders (ProjectData, TemplateIdHolder,
 * ChangeHeadState.accessor, VideoLaunchHelper.prepare*) and only then start the screen, so that
 * order must be kept. Most launches sit in try/catch and only print or log failures, so callers
 * get no error back.
 */
package app.feature.flags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.activity.HYVideoReleaseActivity;
import com.duowan.live.anchor.uploadvideo.activity.LiveRecordVideoActivity;
import com.duowan.live.anchor.uploadvideo.activity.LotterySettingsActivity;
import com.duowan.live.anchor.uploadvideo.activity.MyPublishedVideoActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoAddAssetActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoAllListActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoCoverActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoDraftActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoEditActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoHomeActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoMaterialActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoPhotoMovementActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoPlayActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoTagActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoTemplateActivity;
import com.duowan.live.anchor.uploadvideo.activity.VideoTemplateListActivity;
import com.duowan.live.anchor.uploadvideo.activity.cropplay.VideoCropPlayActivityNew;
import com.duowan.live.anchor.uploadvideo.changehead.ChangeHeadState;
import com.duowan.live.anchor.uploadvideo.changehead.VideoChangeHeadActivity;
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoStickerInInfo;
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo;
import com.duowan.live.anchor.uploadvideo.info.LuckyDrawInfo;
import com.duowan.live.anchor.uploadvideo.info.PointData;
import com.duowan.live.anchor.uploadvideo.info.VideoData;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.duowan.live.anchor.uploadvideo.mvvm.ui.material.view.CustomMaterialListActivity;
import com.duowan.live.anchor.uploadvideo.mvvm.ui.material.view.HYChangePlayActivity;
import com.duowan.live.anchor.uploadvideo.mvvm.ui.material.view.PlayWayInfoActivity;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipMsgInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.TemplateIdHolder;
import com.duowan.live.anchor.uploadvideo.sdk.data.TemplateInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.VideoDraftInfo;
import com.duowan.live.anchor.uploadvideo.webview.api.WebViewInfo;
import com.dallevex.live.common.speech.VideoTagInfo;

import launch.VideoLaunchHelper;
import app.video.util.TimelineUtil;
import app.video.util.VideoMetadataRetriever;
import app.video2.VideoProperties;
import app.videodata.VideoUploadInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频模块导航
 */
public class VideoNavigator {

    /**
     * Starts the photo movement screen for a result with request code 100, so the caller's
     * onActivityResult must match 100; a launch failure is only printed.
     */
    public static void goPhotoMovement(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(activity, VideoPhotoMovementActivity.class), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到模板
     *
     * @param activity
     * @param uploadInfo
     */
    public static void goTemplate(Activity activity, VideoUploadInfo2 uploadInfo) {
        // When template data is present, resets the shared project, records a template id,
        // transforms the template and opens the template screen; otherwise it falls back to the
        // editor with an empty path and origin code 7.
        try {
            if (uploadInfo != null && uploadInfo.templateData != null) {
                // Clearing the ProjectData singleton before the transform means the template is
                // not launched on top of whatever project the singleton held before.
                ProjectData.getInstance().clear();
                // The id joins prefix and suffix with an underscore, e.g. prefix "a12" and suffix
                // "3" give "a12_3"; a null part becomes the text "null" through string
                // concatenation.
                TemplateIdHolder.getInstance().setTemplateId(uploadInfo.idPrefix + "_" + uploadInfo.idSuffix);
                String url = "asset://video_edit_sdk/default.png";
                TemplateInfo.transformTemplate(uploadInfo.templateData, uploadInfo.templateConfig, url);

                Intent intent = new Intent(activity, VideoTemplateActivity.class);
                // The extra is read back from the holder, so it equals the id set above; receivers
                // must use the key spelled exactly "templat_id".
                intent.putExtra("templat_id", TemplateIdHolder.getInstance().getTemplateId());
                activity.startActivity(intent);
            } else {
                // This fallback routes through goEditVideoPath, so the editor opens with request
                // code 104, not the template screen.
                goEditVideoPath(activity, "", 7);
            }
        } catch (Exception e) {
            // Only the exception message is logged, with no stack trace, and the message may be
            // null.
            L.error("VideoStartActivity", e.getMessage());
        }
    }

    /**
     * 跳转到我的模板
     *
     * @param context
     */
    public static void goTemplateList(Context context) {
        // Launches the template list with no extras; any failure is printed and swallowed.
        try {
            Intent intent = new Intent(context, VideoTemplateListActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到我的视频
     *
     * @param activity
     */
    public static void goMyVideos(Activity activity, boolean isShowRed, int activeId) {
        // Passes the red-marker flag and activeId as extras and starts the home screen for a
        // result with request code 105.
        try {
            Intent podcastIntent = new Intent();
            podcastIntent.setClass(activity, VideoHomeActivity.class);
            podcastIntent.putExtra("isShowRed", isShowRed);
            podcastIntent.putExtra("activeId", activeId);
            L.info("VideoStartActivity", "myVideo");
            activity.startActivityForResult(podcastIntent, 105);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到视频播放页面
     *
     * @param activity
     * @param videoData
     * @param isEdit
     * @param extension
     */
    public static void goPlayVideo(Activity activity, VideoData videoData, boolean isEdit, String extension) {
        // The player gets the definition URL as its data URI plus the whole VideoData; a null
        // videoData throws on the field read inside the try, so nothing starts and only a trace is
        // printed.
        try {
            Intent intent = new Intent();
            intent.setClass(activity, VideoPlayActivity.class);
            intent.setData(Uri.parse(videoData.definitionUrl));
            intent.putExtra("video_data", videoData);
            intent.putExtra("extension", extension);
            // The isEdit argument travels under the key "is_delete", so the receiver reads it by
            // that name.
            intent.putExtra("is_delete", isEdit);
            // The custom action string is set alongside an explicit class; the explicit component
            // decides which activity opens.
            intent.setAction("com.duowan.live.action.VIEW");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地视频路径跳转到发布页面
     *
     * @param activity
     * @param videoPath
     */
    public static void goUploadVideoPath(Activity activity, final String videoPath) {
        // Origin code 14 with the current time is recorded before the path is handed to the launch
        // helper and wrapped in a VideoUploadInfo. None of this is in a try, so an exception from
        // the helper reaches the caller.
        CropFromInfo fromInfo = new CropFromInfo();
        fromInfo.setComeFrom(14);
        fromInfo.startTime = System.currentTimeMillis();
        // This runs before the release screen starts, so whatever the helper prepares from the
        // path exists when that screen opens.
        VideoLaunchHelper.prepareFromPath(videoPath, fromInfo.resourceKind);

        VideoUploadInfo videoUpdate = new VideoUploadInfo();
        videoUpdate.cropFromInfo = fromInfo;
        videoUpdate.videoPath = videoPath;

        // In this call 2 is the request code and 103 the result type sent as the "result_type"
        // extra; the same order applies to the other goReleaseForResult callers.
        goReleaseForResult(activity, 2, videoUpdate, 103);
    }

    /**
     * 跳转到发布页面
     *
     * @param activity
     * @param videoUpdate
     */
    public static void goReleaseVideo(Activity activity, VideoUploadInfo videoUpdate) {
        // Same release launch as above but with result type 100, request code still 2.
        goReleaseForResult(activity, 2, videoUpdate, 100);
    }

    /**
     * 跳转到 添加页面
     *
     * @param context
     */
    public static void goAddAsset(Context context) {
        // Unlike most helpers here, this launch has no try/catch, so a failure to start reaches
        // the caller.
        Intent intent = new Intent(context, VideoAddAssetActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到编辑页面
     *
     * @param activity
     * @param fromInfo
     */
    public static void goEditVideo(Activity activity, CropFromInfo fromInfo) {
        // Opens the editor with no upload info, so the "video_update_info" extra is left out.
        goEditVideoWithInfo(activity, fromInfo, null);
    }

    /**
     * Central editor launcher. A null fromInfo is replaced by a default with origin code 7 stamped
     * with the current time, so the later field reads cannot hit null. The screen starts for a
     * result with request code 104.
     */
    public static void goEditVideoWithInfo(Activity activity, CropFromInfo fromInfo, VideoUploadInfo videoUpdate) {
        try {
            if (fromInfo == null) {
                fromInfo = new CropFromInfo();
                fromInfo.setComeFrom(7);
                fromInfo.startTime = System.currentTimeMillis();
            }
            Intent releaseIntent2 = new Intent(activity, VideoEditActivity.class);
            releaseIntent2.putExtra("crop_from_info", fromInfo);
            // playId is copied out under "activity_Id" as well as riding inside the CropFromInfo.
            releaseIntent2.putExtra("activity_Id", fromInfo.playId);
            // The upload info extra is only added when present, so the editor must tolerate its
            // absence.
            if (videoUpdate != null) {
                releaseIntent2.putExtra("video_update_info", videoUpdate);
            }
            activity.startActivityForResult(releaseIntent2, 104);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same defaults and request code 104 as goEditVideoWithInfo, but it carries title and
     * introduction instead of upload info.
     */
    public static void goEditVideoWithTitle(Activity activity, CropFromInfo fromInfo, CharSequence title, CharSequence introduction) {
        try {
            if (fromInfo == null) {
                fromInfo = new CropFromInfo();
                fromInfo.setComeFrom(7);
                fromInfo.startTime = System.currentTimeMillis();
            }
            Intent releaseIntent2 = new Intent(activity, VideoEditActivity.class);
            releaseIntent2.putExtra("crop_from_info", fromInfo);
            releaseIntent2.putExtra("activity_Id", fromInfo.playId);
            // Title and introduction go into a nested Bundle under the key "bundle", not as
            // top-level extras, so the editor must read them from that bundle; null values are
            // stored as null.
            Bundle bundle = new Bundle();
            bundle.putCharSequence("video_title", title);
            bundle.putCharSequence("video_introduction", introduction);
            releaseIntent2.putExtra("bundle", bundle);
            activity.startActivityForResult(releaseIntent2, 104);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到Web页面
     *
     * @param context
     * @param title
     * @param playInfoUrl
     * @param count
     * @param activityId
     */
    public static void goWayInfo(Context context, String title, String playInfoUrl, int count, long activityId, int fromType) {
        // Opens the web-based play info page with its URL, title, activity id and maximum count.
        try {
            Intent webActivityIntent = new Intent(context, PlayWayInfoActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start this screen, which Android
            // otherwise refuses.
            webActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WebViewInfo webViewInfo = new WebViewInfo();
            webViewInfo.setUrl(playInfoUrl);
            webViewInfo.setTitle(title);
            webActivityIntent.putExtra("webview_info", webViewInfo);
            webActivityIntent.putExtra("id", activityId);
            webActivityIntent.putExtra("max_count", count);

            // This CropFromInfo carries only the origin code; no start time is stamped, unlike
            // most other helpers.
            CropFromInfo fromInfo = new CropFromInfo();
            fromInfo.setComeFrom(fromType);
            webActivityIntent.putExtra("crop_from_info", fromInfo);

            context.startActivity(webActivityIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到换头页面
     *
     * @param activity
     * @param requestCode
     * @param selectPosition
     * @param clipInfo
     * @param orgClip
     * @param stickerData
     */
    public static void goChangeHead(Activity activity, int requestCode, int selectPosition, ClipInfo clipInfo, ClipMsgInfo orgClip, VideoStickerInInfo stickerData) {
        // The Intent carries no extras: the clip index, clip, original clip message and sticker
        // data go onto the shared ChangeHeadState accessor. They are set before the launch, and
        // each call replaces what the previous call left there.
        try {
            Intent intent = new Intent(activity, VideoChangeHeadActivity.class);
            ChangeHeadState.StateAccessor accessor = ChangeHeadState.accessor;
            accessor.setClipIndex(selectPosition);
            accessor.setClipInfo(clipInfo);
            accessor.setClipMsgInfo(orgClip);
            accessor.setStickerInInfo(stickerData);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到封面页
     *
     * @param activity
     * @param requestCode
     * @param coverTime
     */
    public static void goCover(Activity activity, int requestCode, long coverTime) {
        // Delegates with result type -1.
        goCoverWithResult(activity, requestCode, coverTime, -1);
    }

    /**
     * The fromType argument is sent under "result_type", and the cover time under "cover_time".
     */
    public static void goCoverWithResult(Activity activity, int requestCode, long coverTime, int fromType) {
        try {
            Intent intent = new Intent(activity, VideoCoverActivity.class);
            intent.putExtra("cover_time", coverTime);
            intent.putExtra("result_type", fromType);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到裁剪页面
     *
     * @param activity
     * @param pointData
     * @param fromType
     * @param fromMaterialPager
     */
    public static void goPlayCrop(Activity activity, PointData pointData, int fromType, boolean fromMaterialPager, CharSequence title, CharSequence introduction) {
        // Builds the origin from fromType; fromMaterialPager is set to 1 only when the flag is
        // true and otherwise keeps the CropFromInfo default. The crop screen gets an empty
        // extension and start time 0.
        CropFromInfo cropFromInfo = new CropFromInfo();
        cropFromInfo.setComeFrom(fromType);
        if (fromMaterialPager) {
            cropFromInfo.fromMaterialPager = 1;
        }
        goPlayCropTitled(activity, pointData, "", 0, cropFromInfo, title, introduction);
    }

    /**
     * Delegates with no upload info, so that extra is left out.
     */
    public static void goPlayCropWithInfo(Activity activity, PointData pointData, String extension, int videoInitTime, CropFromInfo cropFromInfo) {
        goPlayCropWithUpdate(activity, pointData, extension, videoInitTime, cropFromInfo, null);
    }

    /**
     * 跳转到裁剪页面
     *
     * @param activity
     * @param pointData
     * @param extension
     * @param videoInitTime
     * @param cropFromInfo
     * @param videoUpdate
     */
    public static void goPlayCropWithUpdate(Activity activity, PointData pointData, String extension, int videoInitTime, CropFromInfo cropFromInfo, VideoUploadInfo videoUpdate) {
        // A null PointData or an empty URL returns without logging or launching, and this check
        // sits outside the try.
        if (pointData == null || TextUtils.isEmpty(pointData.videoUrl)) {
            return;
        }
        L.info("VideoStartActivity", "videoPlayCrop videoUrl:%s", pointData.videoUrl);
        try {
            // Channel id and name are written into the caller's CropFromInfo, so the caller's
            // object changes. A null cropFromInfo throws here and is absorbed by the catch.
            cropFromInfo.channelId = pointData.channelId;
            cropFromInfo.channelName = pointData.channelName;

            Intent podcastIntent = new Intent();
            podcastIntent.setClass(activity, VideoCropPlayActivityNew.class);
            // The video URL becomes the data URI, and the PointData is also passed whole under
            // "point_data".
            podcastIntent.setData(Uri.parse(pointData.videoUrl));
            podcastIntent.setAction("com.duowan.live.action.VIEW");
            podcastIntent.putExtra("point_data", pointData);
            podcastIntent.putExtra("extension", extension);
            podcastIntent.putExtra("videoInitTime", videoInitTime);
            podcastIntent.putExtra("crop_from_info", cropFromInfo);
            // The upload info extra is added only when non-null.
            if (videoUpdate != null) {
                podcastIntent.putExtra("video_update_info", videoUpdate);
            }
            activity.startActivity(podcastIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard and extras as goPlayCropWithUpdate, but it attaches a title and introduction
     * bundle instead of upload info.
     */
    public static void goPlayCropTitled(Activity activity, PointData pointData, String extension, int videoInitTime, CropFromInfo cropFromInfo, CharSequence title, CharSequence introduction) {
        if (pointData == null || TextUtils.isEmpty(pointData.videoUrl)) {
            return;
        }
        L.info("VideoStartActivity", "videoPlayCrop videoUrl:%s", pointData.videoUrl);
        try {
            cropFromInfo.channelId = pointData.channelId;
            cropFromInfo.channelName = pointData.channelName;

            Intent podcastIntent = new Intent();
            podcastIntent.setClass(activity, VideoCropPlayActivityNew.class);
            podcastIntent.setData(Uri.parse(pointData.videoUrl));
            podcastIntent.setAction("com.duowan.live.action.VIEW");
            podcastIntent.putExtra("point_data", pointData);
            podcastIntent.putExtra("extension", extension);
            podcastIntent.putExtra("videoInitTime", videoInitTime);
            podcastIntent.putExtra("crop_from_info", cropFromInfo);
            // Title and introduction ride in the nested "bundle" extra, the same layout the editor
            // and recorder helpers use.
            Bundle bundle = new Bundle();
            bundle.putCharSequence("video_title", title);
            bundle.putCharSequence("video_introduction", introduction);
            podcastIntent.putExtra("bundle", bundle);
            activity.startActivity(podcastIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到标签页
     *
     * @param activity           activity
     * @param videoTagId         requestCode
     * @param msgId              channelId
     * @param videoTagEditTags   videoTagEditTags
     * @param videoTaLocalgEdits videoTaLocalgEdits
     */
    public static void goVideoTags(
            Activity activity,
            int videoTagId,
            String msgId,
            ArrayList<VideoTagInfo> videoTagEditTags,
            ArrayList<VideoTagInfo> videoTaLocalgEdits
    ) {
        // videoTagId is used as the request code and msgId is stored as "channelId". The second
        // list goes under "videoTagLocalEditTags", whatever the parameter is called, and
        // everything rides in the nested "bundle".
        try {
            Intent tagEdit = new Intent();
            tagEdit.setClass(activity, VideoTagActivity.class);
            Bundle bundle = new Bundle();

            bundle.putParcelableArrayList("videoTagEditTags", videoTagEditTags);
            bundle.putParcelableArrayList("videoTagLocalEditTags", videoTaLocalgEdits);
            bundle.putString("channelId", msgId);

            tagEdit.putExtra("bundle", bundle);
            activity.startActivityForResult(tagEdit, videoTagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布页面
     *
     * @param activity
     * @param info
     */
    public static void goReleaseVideoResult(Activity activity, VideoUploadInfo info) {
        // Release launch with request code 2 and result type 107.
        goReleaseForResult(activity, 2, info, 107);
    }

    /**
     * Passes null title and introduction, so those extras are present but hold null.
     */
    public static void goReleaseForResult(Activity activity, int requestCode, VideoUploadInfo info, int resultType) {
        startReleaseActivity(activity, requestCode, info, resultType, null, null);
    }

    /**
     * Final release launcher. Unlike the editor and crop helpers, title and introduction are
     * top-level extras here rather than inside a nested bundle.
     */
    public static void startReleaseActivity(Activity activity, int requestCode, VideoUploadInfo info, int resultType, CharSequence title, CharSequence introduction) {
        try {
            Intent releaseVideo = new Intent();
            releaseVideo.setClass(activity, HYVideoReleaseActivity.class);
            releaseVideo.putExtra("video_info", info);
            releaseVideo.putExtra("result_type", resultType);
            releaseVideo.putExtra("video_title", title);
            releaseVideo.putExtra("video_introduction", introduction);
            // A fresh Throwable's stack trace is logged so each release launch records the call
            // path that reached it; nothing is thrown.
            L.info("VideoStartActivity", "editVideoInfo requestCode " + requestCode + ",resultType:" + resultType + ",videoUploadInfo:" + info
                    + ",from:" + Log.getStackTraceString(new Throwable()));
            activity.startActivityForResult(releaseVideo, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到编译页面
     *
     * @param activity
     * @param compilePath
     */
    public static void goCompile(Activity activity, String compilePath) {
        // The target class and topic index come from static fields on VideoProperties, read at
        // call time, so they must be set before this runs; the screen starts with request code
        // 106.
        try {
            Intent compileIntent = new Intent(activity, VideoProperties.activityClass);
            compileIntent.putExtra("COMPILE_PATH", compilePath);
            compileIntent.putExtra("topicId", VideoProperties.selectedIndex);
            activity.startActivityForResult(compileIntent, 106);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到自定义素材页
     *
     * @param context
     * @param playId
     * @param count
     * @param fromType
     */
    public static void goCustomMaterials(Context context, long playId, int count, int fromType) {
        // playId goes out twice, as "custom_video_id" and inside the CropFromInfo, which also
        // carries the origin code.
        try {
            Intent webActivityIntent = new Intent(context, CustomMaterialListActivity.class);
            webActivityIntent.putExtra("custom_video_id", playId);
            webActivityIntent.putExtra("custom_video_max_count", count);
            CropFromInfo info = new CropFromInfo();
            info.setComeFrom(fromType);
            info.playId = playId;
            webActivityIntent.putExtra("crop_from_info", info);
            context.startActivity(webActivityIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the draft list with no extras.
     */
    public static void goDrafts(Activity activity) {
        try {
            Intent intent = new Intent(activity, VideoDraftActivity.class);
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes only the change play list id.
     */
    public static void goChangePlay(Context context, long changePlayListId) {
        try {
            Intent changePlayIntent = new Intent(context, HYChangePlayActivity.class);
            changePlayIntent.putExtra("change_play_list_id", changePlayListId);
            context.startActivity(changePlayIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the recorder with no extras.
     */
    public static void goRecordVideo(Context context) {
        try {
            Intent intent = new Intent(context, LiveRecordVideoActivity.class);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Title and introduction go into the nested "bundle" extra, the same layout as
     * goEditVideoWithTitle.
     */
    public static void goRecordVideoWithTitle(Context context, CharSequence title, CharSequence introduction) {
        try {
            Intent intent = new Intent(context, LiveRecordVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putCharSequence("video_title", title);
            bundle.putCharSequence("video_introduction", introduction);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 跳转到抽奖设置
     *
     * @param activity
     * @param info
     * @param requestCode
     */
    public static void goLotterySettings(Activity activity, LuckyDrawInfo info, int requestCode) {
        // The bundle is always attached, but the lottery info is placed in it only when non-null,
        // so the receiver may find an empty bundle.
        try {
            Intent intent = new Intent(activity, LotterySettingsActivity.class);
            Bundle bundle = new Bundle();
            if (info != null)
                bundle.putParcelable("key_lottery_setting", info);
            intent.putExtra("bundle", bundle);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 跳转到全部页面
     *
     * @param context
     * @param tabIndex
     * @param videoInitTime
     * @param fromV3
     * @param startTime
     */
    public static void goAllVideos(Context context, int tabIndex, int videoInitTime, boolean fromV3, long startTime) {
        // The origin code follows the tab: tabIndex 0 gives 2 and any other value, e.g. 1 or -1,
        // gives 4. The start time comes from the caller rather than the clock.
        try {
            Intent intent = new Intent(context, VideoAllListActivity.class);

            intent.putExtra("videoInitTime", videoInitTime);

            final CropFromInfo cropFromInfo = new CropFromInfo();
            cropFromInfo.setComeFrom(tabIndex == 0 ? 2 : 4);
            cropFromInfo.startTime = startTime;
            intent.putExtra("crop_from_info", cropFromInfo);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到已发布视频
     *
     * @param activity
     * @param tabIndex
     */
    public static void goPublishedVideos(Activity activity, int tabIndex) {
        // Passes the tab to select under "select_tab_index".
        try {
            Intent intent = new Intent();
            intent.putExtra("select_tab_index", tabIndex);
            intent.setClass(activity, MyPublishedVideoActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到编辑界面
     *
     * @param activity
     * @param templatePath 视频素材地址
     * @param comeFrom     来源
     */
    public static void goEditVideoPath(Activity activity, String templatePath, int comeFrom) {
        // Stamps the origin and current time, prepares the launch helper from the path, then opens
        // the editor through goEditVideo with request code 104. goTemplate calls this with an
        // empty path and code 7.
        CropFromInfo cropFromInfo = new CropFromInfo();
        cropFromInfo.setComeFrom(comeFrom);
        cropFromInfo.startTime = System.currentTimeMillis();
        VideoLaunchHelper.prepareFromPath(templatePath, cropFromInfo.resourceKind);
        goEditVideo(activity, cropFromInfo);
    }

    public static void goTrimVideo(Activity activity, String path, CropFromInfo fromInfo, long startTime, long endTime, CharSequence title, CharSequence introduction) {
        // Logs the path and trim bounds, then prepares a trimmed clip before the editor starts.
        // fromInfo is dereferenced outside any try, so a null one throws to the caller, and the
        // editor's null default is never reached.
        L.info("VideoStartActivity", "goVideoEdit path:" + path + ",trimIn=" + startTime + ";trimOut=" + endTime);
        VideoLaunchHelper.prepareTrimmedPath(path, fromInfo.resourceKind, startTime, endTime, null, "0", null);
        goEditVideoWithTitle(activity, fromInfo, title, introduction);
    }

    /**
     * 跳转到编辑界面
     */
    public static void goPublishVideo(Activity activity, String path, CropFromInfo fromInfo, String title, String introduction) {
        // Delegates with null tags.
        goPublishVideoWithTags(activity, path, fromInfo, title, introduction, null);
    }

    public static void goPublishVideoWithTags(Activity activity, String path, CropFromInfo fromInfo, String title, String introduction, String tags) {
        // Title, introduction and tags go to the launch helper here rather than into Intent
        // extras, and the helper must run before the editor starts.
        VideoLaunchHelper.prepareFromPublish(path, fromInfo.resourceKind, title, introduction, tags);
        goEditVideo(activity, fromInfo);
    }

    /**
     * 跳转到编辑界面
     */
    public static void goEditVideoWithMusic(Activity activity, String path, CropFromInfo fromInfo, String title, String introduction, String tags, VideoMetadataRetriever.MediaInfo2 musicInfo, Boolean music, VideoUploadInfo uploadInfo) {
        // The music info and flag are handed to the helper before the editor opens with the given
        // upload info.
        VideoLaunchHelper.prepareWithMusic(path, fromInfo.resourceKind, title, introduction, tags, musicInfo, music);
        goEditVideoWithInfo(activity, fromInfo, uploadInfo);
    }

    /**
     * 视频集合跳转到编辑界面
     */
    public static void goEditVideoList(Activity activity, List<String> videos, CropFromInfo fromInfo, CharSequence title, CharSequence introduction) {
        // Prepares from the path list, then opens the editor with the title bundle.
        VideoLaunchHelper.prepareFromList(videos, fromInfo.resourceKind);
        goEditVideoWithTitle(activity, fromInfo, title, introduction);
    }

    /**
     * 视频素材地址(数组)跳转到编辑界面
     *
     * @param activity
     * @param videos
     * @param fromInfo
     * @param title
     * @param introduction
     * @param tags
     * @param mediaInfos
     * @param uploadInfo
     */
    public static void goEditVideoArray(Activity activity, String[] videos, CropFromInfo fromInfo, String title, String introduction, String tags, ArrayList<VideoMetadataRetriever.MediaInfo2> mediaInfos, VideoUploadInfo uploadInfo) {
        // Prepares from the path array and media infos, then opens the editor with the given
        // upload info.
        VideoLaunchHelper.prepareFromArray(videos, fromInfo.resourceKind, title, introduction, tags, mediaInfos);
        goEditVideoWithInfo(activity, fromInfo, uploadInfo);
    }

    /**
     * 视频素材地址集合跳转到编辑界面
     *
     * @param activity
     * @param list
     * @param fromInfo
     */
    public static void goVideoModels(Activity activity, List<VideoModel> list, CropFromInfo fromInfo) {
        // Prepares from the model list, then opens the editor through goEditVideo with request
        // code 104.
        VideoLaunchHelper.prepareFromModels(list, fromInfo.resourceKind);
        goEditVideo(activity, fromInfo);
    }

    /**
     * Opens the editor from a draft with origin code 7 and the current time. Unlike the other
     * editor paths it uses startActivity, so no result comes back.
     */
    public static void goDraft(Activity activity, VideoDraftInfo videoDraftInfo) {
        try {
            CropFromInfo fromInfo = new CropFromInfo();
            fromInfo.setComeFrom(7);
            fromInfo.startTime = System.currentTimeMillis();
            Intent intent = new Intent(activity, VideoEditActivity.class);
            intent.putExtra("draftId", videoDraftInfo.draftId);
            VideoLaunchHelper.prepareDraft(videoDraftInfo);
            // The lost-asset check runs after prepareDraft, so it reflects the resources of the
            // draft just prepared; swapping these steps would check stale state.
            intent.putExtra("isAssetLost", TimelineUtil.markLostResources());
            intent.putExtra("crop_from_info", fromInfo);
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The failure is both printed and logged, and a null draft also ends here because the
            // draftId read throws inside the try.
            L.error("goDraft", ex.getMessage());
        }
    }

    /**
     * 跳转到模板编辑界面
     *
     * @param activity
     * @param template
     */
    public static void goTemplateEdit(Activity activity, long template) {
        // The origin code is 3 and the template id rides in the CropFromInfo; no start time is
        // stamped.
        CropFromInfo cropFromInfo = new CropFromInfo();
        cropFromInfo.setComeFrom(3);
        cropFromInfo.template = template;
        goEditVideo(activity, cropFromInfo);
    }

    /**
     * 跳转到素材选择界面
     *
     * @param context
     * @param comeFrom
     * @param isOnlyVideo
     */
    public static void goMaterials(Context context, int comeFrom, boolean isOnlyVideo) {
        // Delegates with the local album option turned off.
        goMaterialsWithAlbum(context, comeFrom, isOnlyVideo, false);
    }

    /**
     * 跳转到素材选择界面
     *
     * @param context
     * @param comeFrom
     * @param isOnlyVideo
     * @param activityId
     */
    public static void goMaterialsWithId(Context context, int comeFrom, boolean isOnlyVideo, long activityId) {
        // Every value goes into the nested "bundle", including the activity id as a long under
        // "activity_Id".
        try {
            Intent intent = new Intent(context, VideoMaterialActivity.class);

            Bundle bundle = new Bundle();
            CropFromInfo cropFromInfo = new CropFromInfo();
            cropFromInfo.setComeFrom(comeFrom);
            cropFromInfo.startTime = System.currentTimeMillis();
            bundle.putParcelable("crop_from_info", cropFromInfo);
            bundle.putBoolean("crop_only_video", isOnlyVideo);
            bundle.putLong("activity_Id", activityId);
            intent.putExtra("bundle", bundle);


            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到素材选择界面
     *
     * @param context
     * @param comeFrom
     * @param isOnlyVideo
     */
    public static void goMaterialsWithAlbum(Context context, int comeFrom, boolean isOnlyVideo, boolean showDoAlbum) {
        // Same bundle layout as goMaterialsWithId, but the album flag "video_open_local_album"
        // replaces the activity id.
        try {
            Intent intent = new Intent(context, VideoMaterialActivity.class);

            Bundle bundle = new Bundle();
            CropFromInfo cropFromInfo = new CropFromInfo();
            cropFromInfo.setComeFrom(comeFrom);
            cropFromInfo.startTime = System.currentTimeMillis();
            bundle.putParcelable("crop_from_info", cropFromInfo);
            bundle.putBoolean("crop_only_video", isOnlyVideo);
            bundle.putBoolean("video_open_local_album", showDoAlbum);
            intent.putExtra("bundle", bundle);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The upload info is put into the bundle even when null, unlike the editor and crop helpers,
     * which leave that key out.
     */
    public static void goMaterialsWithUpdate(Context context, int comeFrom, boolean isOnlyVideo, boolean showLocalAlbum, VideoUploadInfo uploadInfo) {
        try {
            Intent intent = new Intent(context, VideoMaterialActivity.class);

            Bundle bundle = new Bundle();
            CropFromInfo cropFromInfo = new CropFromInfo();
            cropFromInfo.setComeFrom(comeFrom);
            cropFromInfo.startTime = System.currentTimeMillis();
            bundle.putParcelable("crop_from_info", cropFromInfo);
            bundle.putBoolean("crop_only_video", isOnlyVideo);
            bundle.putParcelable("video_update_info", uploadInfo);
            bundle.putBoolean("video_open_local_album", showLocalAlbum);
            intent.putExtra("bundle", bundle);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
