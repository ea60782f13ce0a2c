/*
 * Acts as the service behind the video editing and upload features, turning calls from the host
 * app into navigation, network requests, and events on the ArkUtils bus. onCreate registers the
 * object on that bus and sets up SvKit logging and error reporting, and onStop undoes the
 * registration; the @IASlot handlers only get events between these two calls. Navigation methods
 * often write VideoProperties statics first, so later screens read the recording time, source and
 * return activity from there instead of from arguments. Network results come back through
 * callbacks or posted events, and some are cached in fields that the getters read later. initPush
 * connects the object to the long-link push channel so that AI track notices become AiTrackData
 * events.
 */
package com.duowan.live.anchor.uploadvideo.service;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.HUYA.AITrackNotice;
import com.duowan.HUYA.UserId;
import com.duowan.HUYAVIDEO.GetProducerActivityListReq;
import com.duowan.HUYAVIDEO.GetProducerActivityListRsp;
import com.duowan.HUYAVIDEO.ProducerActivityInfo;
import com.duowan.HUYAVIDEO.VideoReqHeader;
import com.duowan.HUYAVIDEO.VideoRespHeader;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.api.IGetLiveRecordCallback;
import com.duowan.live.anchor.uploadvideo.api.IGetProducerActivityCallback;
import com.duowan.live.anchor.uploadvideo.api.INewVideoCallback;
import com.duowan.live.anchor.uploadvideo.api.IPublishVideoListener;
import com.duowan.live.anchor.uploadvideo.api.IVideoEditService;
import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.anchor.uploadvideo.callback.VideoHttpHelper;
import com.duowan.live.anchor.uploadvideo.helper.VideoFileUtils;
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo;
import com.duowan.live.anchor.uploadvideo.info.VideoData;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.video.wup.IVideoWup;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.service.BaseService;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.utils.FileUtil;
import com.dallevex.svkit.SvKitConfig;
import com.dallevex.svkit.basic.utils.LogCallBack;
import com.dallevex.svkit.edit.SvStatisticsCallBack;
import com.rxjava.rxlife.RxLife;

import app.video.util.MediaScanHelper;
import app.video.util.UriFileUtil;
import app.video.util.VideoCacheDirs;
import app.video.util.VideoDraftManager;

import rxutil.EmptyObserver;

import app.tracking2.AiTrackData;
import app.tracking2.UploadRequest;
import app.tracking2.VideoFeedbackRequest;

import app.videodata.DeleteVideoInfo;
import app.videodata.FlagHolder;
import app.videodata.KeyValuePair;
import app.videodata.LabelInfo;
import app.videodata.StateInfo;
import app.videodata.TagInfo;
import app.videodata.TextInfo;

import app.video2.VideoActiveInfo;
import app.video2.VideoPrefs;
import app.video2.VideoProperties;
import app.video2.VideoSettings;

import app.feature.flags.AsyncInitializer;
import app.feature.flags.FeatureFlags;
import app.feature.flags.VideoNavigator;

import app.upload.UploadServiceHelper;

import app.monitor.report.DraftImportReporter;
import app.monitor.report.PlayerErrorReporter;

import app.util5.UrlUtil;
import app.util5.VeReportUtil;

import album.AlbumSaveHelper;

import upload.video.VideoListCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoEditService extends BaseService implements IVideoEditService, NSLongLinkApi.PushListener {
    private static final String TAG = "VideoEditService";

    /**
     * Holds the result of the latest getProducerActivityListReq. It is null before the first reply
     * and after an error, and an empty list when the server answers with a non-zero code.
     */
    private List<VideoActiveInfo> mVideoActiveList = null;
    /**
     * Written by setNewVideoCache and by every haseNewVideo answer, so it holds whichever of the
     * two ran last.
     */
    private boolean mHasNewVideoCache = false;
    /**
     * Keeps a repeated onCreate from registering on the bus and installing the SvKit callbacks a
     * second time. It also lets onStop skip unregistering when there is no active registration.
     */
    private boolean mIsCreated = false;
    /**
     * Set only while an unforced getUserVideos request is in flight; mOutTime holds the time that
     * request started.
     */
    private boolean mGetUserData = false;
    private long mOutTime;

    /**
     * Read once into a local in onPublishSuccess, so a listener swapped or cleared at the same
     * moment cannot be null-checked and then called as a different value.
     */
    private IPublishVideoListener mPublishListener;

    @Override
    public void onStop() {
        // Unregistering and dropping the listener happen only when onCreate completed. The flag is
        // reset in every case so that a later onCreate registers again.
        L.info(TAG, "VideoEditService is onStop");
        if (mIsCreated) {
            L.info(TAG, "VideoEditService is Created");
            ArkUtils.unregister(this);
            mPublishListener = null;
        }
        mIsCreated = false;
        super.onStop();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        L.info(TAG, "VideoEditService is onCreate");
        if (mIsCreated) {
            L.info(TAG, "VideoEditService is Created");
            return;
        }
        // Registration must come before mIsCreated is set at the end. Otherwise the guard above
        // could skip it for good.
        ArkUtils.register(this);
        SvKitConfig.IS_DEBUG = ArkValue.debuggable() || ArkValue.gIsSnapshot;
        SvKitConfig.setLogCallBack(new LogCallBack() {
            @Override
            public void onLog(int level, String tag, String log) {
                // Android's Log.VERBOSE is 2, so verbose kit logs and anything lower are dropped.
                // Levels without a case of their own, such as Log.ASSERT (7), are logged as info.
                if (level <= 2) {
                    return;
                }

                switch (level) {
                    case Log.DEBUG:
                        L.debug("SvKit_" + tag, log);
                        break;
                    case Log.INFO:
                        L.info("SvKit_" + tag, log);
                        break;
                    case Log.WARN:
                        L.warn("SvKit_" + tag, log);
                        break;
                    case Log.ERROR:
                        L.error("SvKit_" + tag, log);
                        break;
                    default:
                        L.info("SvKit_" + tag, log);
                        break;
                }
            }
        });
        SvKitConfig.setStatisticsCallBack(new SvStatisticsCallBack() {
            @Override
            public void onError(int i, String s) {
                L.info(TAG, "setStatisticsCallBack onError = " + i + "s0");
                // Each kit error code and message goes to both the draft-import reporter and the
                // player error reporter.
                DraftImportReporter.getInstance().onSvkitError(i, s);
                PlayerErrorReporter.getInstance().reportPlayerError(i, s);
            }
        });
        mIsCreated = true;
    }

    @Override
    public void initVideo() {
        AsyncInitializer.init(ArkValue.gContext);
    }

    @Override
    public void initVideoSDK(boolean isNeedPublishBroadCast) {
        UploadServiceHelper.initVideoSdk();

        // Only callers that pass true subscribe to pushes. Everyone else must call initPush
        // themselves if they want AiTrackData events.
        if (isNeedPublishBroadCast) {
            initPush();
        }
    }

    @Override
    public void stopUploadVideoService() {
        UploadServiceHelper.stopUploadService();
    }

    @Override
    public void setPublishVideoListener(IPublishVideoListener listener) {
        mPublishListener = listener;
    }

    @Override
    public void onPublishSuccess(int liveId, String filePath, String draftId) {
        L.info(TAG, "onPublishSuccess type " + liveId + " vid " + filePath + " fromPage:" + draftId + "--end");

        IPublishVideoListener listener = mPublishListener;
        if (listener != null) {
            listener.publishResult(liveId, filePath, draftId);
        }
    }


    @Override
    public void startVideoEdit(Activity fromActivity, List<String> filePathList, int comeFrom) {
        // Passes null activity name and URL, so the two-argument variant is handled the same way
        // with no activity attached.
        startVideoEdit(fromActivity, filePathList, comeFrom, null, null);

    }

    @Override
    public void startVideoEdit(Activity fromActivity, List<String> filePathList, int comeFrom, CharSequence activityName, CharSequence activityUrl) {
        // Each edit session gets a fresh CropFromInfo stamped with the current time.
        // VeReportUtil's edit timer starts only after navigation has been asked for.
        CropFromInfo tempUploadInfo = new CropFromInfo();
        tempUploadInfo.setComeFrom(comeFrom);
        tempUploadInfo.startTime = System.currentTimeMillis();
        VideoNavigator.goEditVideoList(fromActivity, filePathList, tempUploadInfo, activityName, activityUrl);
        VeReportUtil.startEditTimer();
    }

    @Override
    public void startVideoEdit(Activity fromActivity, List<String> filePathList, int comeFrom, long recordTime, boolean isKtv, Class<? extends Activity> jumpActivity) {
        startVideoEdit(fromActivity, filePathList, comeFrom, recordTime, isKtv, jumpActivity, null, null);
    }

    @Override
    public void startVideoEdit(Activity fromActivity, List<String> filePathList, int comeFrom, long recordTime, boolean isKtv, Class<? extends Activity> jumpActivity, CharSequence activityName, CharSequence activityUrl) {
        // Stores the caller's values in VideoProperties statics, where later edit screens can read
        // them. It then forwards the fixed source value 13 instead of comeFrom. The caller's
        // comeFrom survives only in VideoProperties.selectedIndex.
        VideoProperties.isEditing = isKtv;
        VideoProperties.recordTime = recordTime;
        VideoProperties.selectedIndex = comeFrom;
        VideoProperties.activityClass = jumpActivity;
        startVideoEdit(fromActivity, filePathList, 13, activityName, activityUrl);
    }

    @Override
    public void startVideoEditFromUri(Activity fromActivity, List<Uri> filePathList, int comeFrom) {
        // A null or empty URI list still opens the editor, just with an empty path list. The share
        // check below runs only when at least one URI is given.
        List<String> list = new ArrayList<>();
        if (filePathList != null && filePathList.size() > 0) {
            if (VideoSettings.receiveShareVideoProperty.get()) {
                for (int i = 0; i < filePathList.size(); i++) {
                    Uri uri = filePathList.get(i);
                    // Each URI is turned into a file path. Entries that resolve to nothing, point
                    // to missing files, or have a suffix the media check rejects are logged and
                    // skipped, so the editor may open with fewer paths than URIs, or with none.
                    String path = UriFileUtil.getPathFromUriSafe(fromActivity, uri);
                    if (!TextUtils.isEmpty(path) && FileUtil.exists(path)) {
                        String suffix = VideoFileUtils.getSuffix(path);
                        if (VideoFileUtils.isMediaSuffix(suffix)) {
                            list.add(path);
                        } else {
                            L.error(TAG, "startVideoEditFromUri:暂不支持此类格式的视频哦:%s", path);
                        }
                    } else {
                        L.error(TAG, "startVideoEditFromUri:文件不存在，请重新添加:%s", path);
                    }
                }
            } else {
                // When share receiving is turned off, the user sees a toast and the method returns
                // without opening the editor, even though URIs were given.
                L.error(TAG, "startVideoEditFromUri:当前页面不支持分享...");
                ToastHelper.showResToastWithGravity(R.string.ve_can_t_share, true);
                return;
            }
        }
        startVideoEdit(fromActivity, list, comeFrom);
    }

    @Override
    public void videoCover(Activity fromActivity, int aid, long vid) {
        VideoNavigator.goCover(fromActivity, aid, vid);
    }

    @Override
    public void editIllegalVideo(Activity fromActivity, long vid, int illegalType) {
        // The only data passed to the release result screen is the vid as a string and the illegal
        // type.
        VideoUploadInfo videoInfo = new VideoUploadInfo();
        videoInfo.vid = String.valueOf(vid);
        videoInfo.illegalType = illegalType;
        VideoNavigator.goReleaseVideoResult(fromActivity, videoInfo);
    }

    @Override
    public void setNewVideoCache(boolean newVideo) {
        mHasNewVideoCache = newVideo;
    }

    @Override
    public boolean getNewVideoCache() {
        return mHasNewVideoCache;
    }


    @Override
    public void startVideoHome(Activity activity, boolean selectMyVideo, int selectedTabIndex, String reportPosition) {

    }

    @Override
    public void startVideoHome(Activity activity, boolean selectMyVideo, int tabIndex, String position, int comeFrom, long recordTime, boolean isKtv) {
        startVideoHome(activity, selectMyVideo, tabIndex, position, comeFrom, recordTime, isKtv, null);
    }

    @Override
    public void startVideoHome(Activity activity, boolean selectMyVideo, int tabIndex, String position, int comeFrom, long recordTime, boolean isKtv, Class<? extends Activity> jumpActivity) {
        // Writes the same four VideoProperties statics as the recording variant of startVideoEdit
        // before opening the My Videos screen. The click report is skipped when position is null
        // or empty.
        VideoProperties.isEditing = isKtv;
        VideoProperties.recordTime = recordTime;
        VideoProperties.selectedIndex = comeFrom;
        VideoProperties.activityClass = jumpActivity;
        VideoNavigator.goMyVideos(activity, selectMyVideo, tabIndex);
        if (!TextUtils.isEmpty(position)) {
            VeReportUtil.reportMyVideoClick(position);
        }
    }

    @Override
    public void publishByPath(Activity activity, int comeFrom, String path) {
        // Overwrites the static source index but leaves the other VideoProperties values from the
        // previous flow in place.
        VideoProperties.selectedIndex = comeFrom;
        VideoNavigator.goUploadVideoPath(activity, path);
    }

    @Override
    public void setEnableEditAnimSticker(boolean isKtv) {
        VideoProperties.isEditing = isKtv;
    }

    @Override
    public void setNotifyIcon(int notifyIcon) {
        // -1 means "keep the current icon", so FeatureFlags.clipIconRes is changed only for any
        // other value.
        if (notifyIcon == -1) {
            return;
        }

        FeatureFlags.clipIconRes = notifyIcon;
    }

    @Override
    public void startChangePlayerActivity(Activity activity, int index) {
        VideoNavigator.goChangePlay(activity, index);
    }

    @Override
    public void startLiveRecordActivity(Activity activity) {
        VideoNavigator.goRecordVideo(activity);
    }

    @Override
    public void startLiveRecordActivity(Activity activity, CharSequence name, CharSequence url) {
        VideoNavigator.goRecordVideoWithTitle(activity, name, url);
    }

    @Override
    public void getLiveRecord(IGetLiveRecordCallback listener) {

    }

    @Override
    public void haseNewVideo(final INewVideoCallback listener) {
        // Asks for the user's video list with the first argument set to true, the same forced mode
        // that getUserVideos uses when stateInfo.enabled is true. Every outcome, failure included,
        // ends in notifyNewVideo, which updates mHasNewVideoCache before calling the listener.
        VideoHttpHelper.getUserVideos(true, new VideoHttpHelper.IGetUerVideos() {
            @Override
            public void onGetVideosSuccess(ArrayList<VideoData> data, boolean needPayback) {
                if (data == null || data.isEmpty()) {
                    notifyNewVideo(false);
                    return;
                }
                // The stored string is a comma-joined vid list. A vid counts as seen only if it is
                // one of its entries. The listener is told true at the first vid not found, and
                // the loop stops there.
                String vid = VideoPrefs.getVideoLiveVid();
                for (VideoData videoData : data) {
                    // Example: if the stored value is "101,102" and the server returns vid 1, the
                    // test looks for ",1," in ",101,102,". It is not found, so vid 1 counts as new
                    // even though "1" is a prefix of a stored entry.
                    if (!("," + vid + ",").contains("," + videoData.vid + ",")) {
                        notifyNewVideo(true);
                        return;
                    }
                }
                notifyNewVideo(false);
            }

            @Override
            public void onGetVideosFailure(int responseStatus, boolean needPayback) {
                notifyNewVideo(false);
            }

            private void notifyNewVideo(boolean newVideo) {
                L.info(TAG, "mHasNewVideoCache:" + newVideo);
                mHasNewVideoCache = newVideo;
                if (listener != null) {
                    listener.hasNewVideo(newVideo);
                }

            }
        });
    }

    @Override
    public void hasLiveRecordVideo(final IGetLiveRecordCallback listener) {
        // Reports true as soon as the list has at least one video; the vids are not compared.
        // Unlike haseNewVideo, it does not change mHasNewVideoCache, even though the log line uses
        // that name.
        VideoHttpHelper.getUserVideos(true, new VideoHttpHelper.IGetUerVideos() {
            @Override
            public void onGetVideosSuccess(ArrayList<VideoData> data, boolean needPayback) {
                if (data == null || data.isEmpty()) {
                    notifyLiveRecord(false);
                    return;
                }
                notifyLiveRecord(true);
            }

            @Override
            public void onGetVideosFailure(int responseStatus, boolean needPayback) {
                notifyLiveRecord(false);
            }

            private void notifyLiveRecord(boolean newVideo) {
                L.info(TAG, "mHasNewVideoCache:" + newVideo);
                if (listener != null) {
                    listener.hasLiveRecord(newVideo);
                }
            }
        });
    }

    @Override
    public void getLanleViaAuthority() {
        VideoHttpHelper.getLanleViaAuthority(null);
    }

    @Override
    public void getProducerActivityListReq(LifecycleOwner lifecycleOwner, final IGetProducerActivityCallback activityCallback) {
        VideoReqHeader videoReqHeader = new VideoReqHeader();
        // The request header needs the video protocol's own UserId type, so each field of the
        // app's UserId is copied across one by one.
        UserId userId = BaseApi.getUserId();
        com.duowan.HUYAVIDEO.UserId videoUserId = new com.duowan.HUYAVIDEO.UserId();
        videoUserId.lUid = userId.lUid;
        videoUserId.sGuid = userId.sGuid;
        videoUserId.sToken = userId.sToken;
        videoUserId.sHuYaUA = userId.sHuYaUA;
        videoUserId.sCookie = userId.sCookie;
        videoUserId.iTokenType = userId.iTokenType;
        videoReqHeader.userId = videoUserId;
        final GetProducerActivityListReq req = new GetProducerActivityListReq();
        req.reqHeader = videoReqHeader;
        // The request runs on the io scheduler and delivers on the main thread. Through RxLife,
        // the subscription is bound to lifecycleOwner, so the callbacks are tied to that owner's
        // lifecycle.
        NS.get(IVideoWup.class).getProducerActivityList(req).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(RxLife.as(lifecycleOwner)).subscribe(new EmptyObserver<GetProducerActivityListRsp>() {
            @Override
            public void onNext(GetProducerActivityListRsp rsp) {
                L.debug(TAG, "getProducerActivityListReq:" + rsp);
                List<VideoActiveInfo> list = new ArrayList<>();
                VideoRespHeader respHeader = rsp.respHeader;
                // A missing header or a non-zero code still delivers a list, just an empty one.
                // Only a transport error (onError) delivers null, so callers must handle both
                // cases.
                if (null != respHeader && respHeader.code == 0) {
                    ArrayList<ProducerActivityInfo> infoList = rsp.vProducerActivityList;
                    if (null != infoList){
                        for (ProducerActivityInfo info:infoList){
                            VideoActiveInfo activeInfo = new VideoActiveInfo();
                            activeInfo.mText = info.sIntro;
                            activeInfo.mActiveId = info.iId;
                            // Every entry made from this response gets type 2, and its text and id
                            // come from the server's intro and id fields.
                            activeInfo.mType = 2;
                            list.add(activeInfo);
                        }
                    }
                }
                deliverActivities(list);
            }

            @Override
            public void onError(Throwable e) {
                L.error("getProducerActivityListReq", "getProducerActivityListReq:" + e);
                deliverActivities(null);
            }



            private void deliverActivities(List<VideoActiveInfo> list){
                // The cache is replaced before the callback runs, so getVideoActiveCache already
                // returns this result during the callback.
                mVideoActiveList = list;
                if (activityCallback != null) {
                    activityCallback.onGetProducerActivity(list);
                }
            }
        });
    }

    @Override
    public List<VideoActiveInfo> getVideoActiveCache() {
        return mVideoActiveList;
    }

    @Override
    public boolean isUploadVideoStared() {
        // Reads the static flag kept by UploadServiceHelper; this service does not track upload
        // state itself.
        return UploadServiceHelper.uploadStarted;
    }

    @IASlot
    public void onRemovePointVideo(LabelInfo labelInfo) {
        VideoHttpHelper.removeClip(labelInfo);
    }

    @IASlot
    public void cancleUploadedVideo(KeyValuePair pair) {
        VideoHttpHelper.cancelUploadedVideo(pair);
    }


    @IASlot
    public void deleteUploadedVideo(DeleteVideoInfo deleteVideoInfo) {
        VideoHttpHelper.deleteVideoStub(deleteVideoInfo);
    }


    @IASlot
    public void getVideoTags(TagInfo tagInfo) {
        VideoHttpHelper.getVideoTags(tagInfo);
    }


    @IASlot
    public void getUserVideos(StateInfo stateInfo) {
        long curTime = System.currentTimeMillis();
        // Only unforced requests (enabled false) are throttled. If one is already running and
        // started less than 3000 ms ago, the new one is dropped. Example: a start at t=1000
        // followed by a request at t=2500 is dropped (1500 < 3000), while one at t=4200 goes
        // through (3200 ≥ 3000) and restarts the timer. Forced requests never check or change the
        // flag.
        if (!stateInfo.enabled) {
            if (mGetUserData) {
                if ((curTime - mOutTime) < 3000) {
                    L.info(TAG, "getUserVideos：正在获取中" + stateInfo.state);
                    return;
                }
            }
            mOutTime = System.currentTimeMillis();
            mGetUserData = true;
        }
        L.info(TAG, "getUserVideos：" + stateInfo.state);
        VideoHttpHelper.getUserVideos(stateInfo.enabled, new VideoHttpHelper.IGetUerVideos() {
            @Override
            public void onGetVideosSuccess(ArrayList<VideoData> data, boolean needPayback) {
                L.info(TAG, "getUserVideos：onSuccess:" + stateInfo.state);
                // Clears the in-flight flag on both success and failure, so the next unforced
                // request is not held until the 3000 ms window runs out.
                if (!stateInfo.enabled) {
                    mGetUserData = false;
                }
                // The result is sent as a VideoListCallback event, not returned, and carries the
                // enabled flag so listeners can tell forced loads from unforced ones. A failure
                // sends ERROR with a null list.
                ArkUtils.send(new VideoListCallback(BaseCallback.Status.SUCCESS, stateInfo.enabled, data));
            }

            @Override
            public void onGetVideosFailure(int responseStatus, boolean needPayback) {
                if (!stateInfo.enabled) {
                    mGetUserData = false;
                }
                L.info(TAG, "getUserVideos：false:" + stateInfo.state);
                ArkUtils.send(new VideoListCallback(BaseCallback.Status.ERROR, stateInfo.enabled, null));
            }
        });
    }

    @IASlot
    public void getThermalMap(TextInfo textInfo) {
        VideoHttpHelper.getThermalMap(textInfo);
    }

    @IASlot
    public void getVideoFeedbackData(VideoFeedbackRequest request) {
        VideoHttpHelper.getVideoFeedbackData(request, new VideoHttpHelper.IGetVideoFeedbackData() {
        });
    }

    @IASlot
    public void onUploadSuccess(UploadRequest uploadRequest) {
        try {
            //视频保存到本地相册
            String videoPath = uploadRequest.uploadInfo.videoPath;
            L.info(TAG, "onUploadSuccess videoPath=" + videoPath);
            // Nothing is saved, deleted or cleaned up when the upload info has no video path. This
            // includes draft deletion further down.
            if (TextUtils.isEmpty(videoPath)) {
                return;
            }
            // On Android 10 (Q) and later the file goes to the album through AlbumSaveHelper under
            // its own name. On older versions it is copied into the camera directory and then
            // media-scanned as video/mp4 so it shows up in the gallery. In both cases, isSaveLocal
            // == 0 deletes the file instead of saving it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (uploadRequest.uploadInfo.isSaveLocal == 0) {
                    VideoCacheDirs.deletePath(uploadRequest.uploadInfo.videoPath);
                } else {
                    AlbumSaveHelper saveHelper = new AlbumSaveHelper();
                    String name = FileUtil.getFileName(videoPath);
                    L.info(TAG, "onUploadSuccess videoPath:" + videoPath + ",fileName:" + name);
                    saveHelper.saveFileToAlbumNamed(ArkValue.gContext, name, videoPath);
                }
            } else {
                String targetPath = VideoCacheDirs.getCameraDir()
                        + File.separator + FileUtil.getFileName(videoPath);
                L.info(TAG, "onUploadSuccess videoPath:" + videoPath + ", savePath:" + targetPath);
                if (uploadRequest.uploadInfo.isSaveLocal == 0) {
                    VideoCacheDirs.deletePath(uploadRequest.uploadInfo.videoPath);
                } else {
                    FileUtil.copyFile(videoPath, targetPath);
                    MediaScanHelper.scanFile(targetPath, "video/mp4");
                }
            }
            // After the file is handled, a non-empty draftId removes the matching draft, looked up
            // with VideoProperties.recordTime. A FlagHolder event is then posted.
            if (!TextUtils.isEmpty(uploadRequest.uploadInfo.draftId)) {
                VideoDraftManager.deleteDraft(VideoProperties.recordTime, uploadRequest.uploadInfo.draftId);
                ArkUtils.send(new FlagHolder());
            }
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }


    @Override
    public void initPush() {
        // Adds this object as a long-link push listener, which is what makes onPush and
        // onLinkStateChange get called. removePush reverses it.
        NS.get(NSLongLinkApi.class).addPushListener(this);
    }

    @Override
    public void removePush() {
        NS.get(NSLongLinkApi.class).removePushListener(this);
    }

    @Override
    public void onLinkStateChange(int i) {
        // 链接通道状态的变化
       L.info(TAG, "onLinkStateChange" + i);
    }

    @Override
    public void onPush(NSLongLinkApi.HySignalMessage hySignalMessage) {
        // 对应uri的推送
        L.info(TAG, "onPush uri= %s, groupId = %s", hySignalMessage.getIUri(), hySignalMessage.getSGroupId());
        // Only messages with iUri 1500100 are handled; all others are just logged. The payload in
        // sMsg is read as an AITrackNotice, and an AiTrackData event is posted that counts as a
        // success only when ret is 0.
        if (hySignalMessage.iUri == 1500100) {
            AITrackNotice trackNotice = new AITrackNotice();
            trackNotice.readFrom(new JceInputStream(hySignalMessage.sMsg));
            L.info(TAG, "onPush  trackId = %d,msg= %s,ret = %d", trackNotice.trackId, trackNotice.msg, trackNotice.ret);
            ArkUtils.send(new AiTrackData(trackNotice.ret == 0, trackNotice.trackId, trackNotice.aiTrackInfos));
        }
    }
}
