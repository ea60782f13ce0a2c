/*
 * Declares the calls the anchor pages use for video editing, publishing and the video home,
 * without exposing the implementation. Questions about live records, new videos and creator
 * activities are answered through callback interfaces, so an answer may arrive after the call
 * returns.
 */
package com.duowan.live.anchor.uploadvideo.api;

import android.app.Activity;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import app.video2.VideoActiveInfo;

/**
 * The video edit service: starts the video SDK's editing, home and live record screens, publishes
 * videos and answers the new-video and creator-activity questions of the anchor pages.
 */
public interface IVideoEditService {

    void initVideo();

    void initVideoSDK(boolean isNeedPublishBroadCast);

    void stopUploadVideoService();

    void setPublishVideoListener(IPublishVideoListener listener);

    /**
     * Takes the same values as IPublishVideoListener.publishResult, the listener registered with
     * setPublishVideoListener.
     */
    void onPublishSuccess(int liveId, String filePath, String draftId);

    /**
     * The shorter startVideoEdit overloads leave out the record time, KTV flag, target activity,
     * and activity name and url that the longest one takes.
     */
    void startVideoEdit(Activity fromActivity, List<String> filePathList, int comeFrom);

    void startVideoEdit(Activity fromActivity, List<String> filePathList, int comeFrom, CharSequence activityName, CharSequence activityUrl);

    void startVideoEdit(Activity fromActivity, List<String> filePathList, int comeFrom, long recordTime, boolean isKtv, Class<? extends Activity> jumpActivity);

    void startVideoEdit(Activity fromActivity, List<String> filePathList, int comeFrom, long recordTime, boolean isKtv, Class<? extends Activity> jumpActivity, CharSequence activityName, CharSequence activityUrl);

    /**
     * Same parameters as the first startVideoEdit, except that the media is given as content uris
     * instead of file paths.
     */
    void startVideoEditFromUri(Activity fromActivity, List<Uri> filePathList, int comeFrom);

    void videoCover(Activity fromActivity, int aid, long vid);

    void editIllegalVideo(Activity fromActivity, long vid, int illegalType);

    /**
     * Writes the boolean that getNewVideoCache reads back.
     */
    void setNewVideoCache(boolean newVideo);

    boolean getNewVideoCache();

    void startVideoHome(Activity activity, boolean selectMyVideo, int selectedTabIndex, String reportPosition);

    void startVideoHome(Activity activity, boolean selectMyVideo, int tabIndex, String position, int comeFrom, long recordTime, boolean isKtv);

    void startVideoHome(Activity activity, boolean selectMyVideo, int tabIndex, String position, int comeFrom, long recordTime, boolean isKtv, Class<? extends Activity> jumpActivity);

    void publishByPath(Activity activity, int comeFrom, String path);

    void setEnableEditAnimSticker(boolean isKtv);

    void setNotifyIcon(int notifyIcon);

    void startChangePlayerActivity(Activity activity, int index);

    void startLiveRecordActivity(Activity activity);

    void startLiveRecordActivity(Activity activity, CharSequence name, CharSequence url);

    void getLiveRecord(IGetLiveRecordCallback listener);

    void haseNewVideo(INewVideoCallback listener);

    void hasLiveRecordVideo(IGetLiveRecordCallback listener);

    void getLanleViaAuthority();

    /**
     * The LifecycleOwner is passed along with the callback; getVideoActiveCache returns a list of
     * the same VideoActiveInfo type that the callback receives.
     */
    void getProducerActivityListReq(LifecycleOwner lifecycleOwner, IGetProducerActivityCallback activityCallback);

    List<VideoActiveInfo> getVideoActiveCache();

    boolean isUploadVideoStared();

    void initPush();

    void removePush();
}
