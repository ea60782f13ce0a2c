/*
 * Static helpers around the video editing SDK and UploadVideoService. initVideoSdk points the SDK
 * cache at the sticker image cache directory and resets TimelineTracker. releaseVideoSdk tears
 * down the caches, the release API, the upload service, the project data and the tracker. The
 * static uploadStarted flag gates the service: start only launches it while the flag is false, and
 * stop only halts it while the flag is true. Neither method changes the flag; it is changed
 * through setUploadStarted.
 */
package app.upload;

import android.content.Intent;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.api.IVideoEditService;
import com.duowan.live.anchor.uploadvideo.helper.VideoComposerHelper;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.service.UploadVideoService;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.sdk.videoedit.api.IReleaseApi;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.svkit.SvKitConfig;

import app.player.TimelineTracker;

import app.video.util.VideoCacheDirs;

import util.SafeMaps;

/**
 * 视频上传服务帮助类
 */
public class UploadServiceHelper {
    public static boolean uploadStarted = false;

    public static void initVideoSdk() {
        SvKitConfig.setCachePathDir(VideoCacheDirs.getStickerImgCacheDir());
        TimelineTracker.getInstance().reset();
    }

    public static void releaseVideoSdk() {
        L.info("releaseVideoSdk");
        SvKitConfig.releaseAllCache();
        IReleaseApi releaseApi = BaseApi.getApi(IReleaseApi.class);
        // The API lookup and, further down, the service lookup may each return null; in that case
        // that step is skipped and the rest of the teardown still runs.
        if (releaseApi != null) {
            releaseApi.release();
        }
        // Stopping depends on uploadStarted, so the service is not stopped here unless the flag
        // was set to true beforehand.
        stopUploadService();
        ProjectData.releaseInstance();
        System.gc();
        // Remaining tracker entries are logged before clear, because clear would discard them.
        TimelineTracker.getInstance().logRemainingEntries();
        TimelineTracker.getInstance().clear();
        IVideoEditService videoEditService = ServiceManager.getInstance().getService(IVideoEditService.class);
        if (videoEditService != null) {
            videoEditService.removePush();
        }
        SafeMaps.clear(VideoComposerHelper.mediaInfoCache);
    }

    public static void setUploadStarted(boolean uploadStarted) {
        L.info(UploadServiceHelper.class.getSimpleName(), "setIsUploadVideoStared:" + uploadStarted);
        UploadServiceHelper.uploadStarted = uploadStarted;
    }

    public static void startUploadService() {
        L.info(UploadServiceHelper.class.getSimpleName(), "startUploadVideoService:" + uploadStarted);
        // With a null global context nothing is started, and the only trace left is the log line
        // above.
        if (!uploadStarted && ArkValue.gContext != null) {
            Intent serIntent = new Intent(ArkValue.gContext, UploadVideoService.class);
            ArkValue.gContext.startService(serIntent);
        }
    }

    public static void stopUploadService() {
        if (uploadStarted && ArkValue.gContext != null) {
            Intent serIntent = new Intent(ArkValue.gContext, UploadVideoService.class);
            ArkValue.gContext.stopService(serIntent);
        }
    }
}
