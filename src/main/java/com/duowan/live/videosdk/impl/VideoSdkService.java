/*
 * Implements the video SDK entry points as a service created by the service framework. Each action
 * that needs the SDK first calls VideoSdkInit.init and does its work inside the callback, only
 * when the result is true. A launch is therefore skipped without notice when the SDK's dynamic
 * resources are not loaded. Because init calls back before it returns, each launch happens on the
 * caller's thread. The share-video methods skip initialisation and read or write static state in
 * VideoSettings directly.
 */
package com.duowan.live.videosdk.impl;

import android.app.Activity;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.api.IVideoEditService;
import com.duowan.live.videosdk.api.IVideoSdk;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.videoeditsdk.HYVideoEditStartParam;
import com.dallevex.live.videoeditsdk.VideoEditSdk;

import java.util.List;

import app.video2.VideoSettings;

@InitServiceType
public class VideoSdkService extends BaseService implements IVideoSdk {
    private static final String TAG = "VideoSdkService";
    @Override
    public void onCreate() {
        super.onCreate();
        L.info(TAG, "VideoSdkService..onCreate....");
    }


    /**
     * Opens the editor with the given material and topic; topicId is also passed as init's page
     * id, while the other methods pass 0.
     */
    @Override
    public void start(Activity activity, int materialId, int topicId) {
        VideoSdkInit.init(new VideoSdkInit.VideoSdkInitCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    L.info(TAG, "start......startVideoHome=" + result);
                    // Apart from material and topic, the builder gets the same fixed values that
                    // startMyVideo uses.
                    HYVideoEditStartParam startParam = new HYVideoEditStartParam.HYVideoEditStartParamBuilder()
                            .setMaterialId(materialId)
                            .setTopicId(topicId)
                            .setEnableEditAnimSticker(false)
                            .setFromPage("")
                            .setNeedReInit(false)
                            .build();
                    VideoEditSdk.startVideoEdit(activity, startParam);
                }
            }
        }, topicId);

    }


    /**
     * Delegates to IVideoEditService rather than VideoEditSdk. If the service lookup returns null,
     * it only logs at debug level and the URIs are not used.
     */
    @Override
    public void startVideoEditFromUri(Activity activity, List<Uri> uriList, int materialId) {
        VideoSdkInit.init(new VideoSdkInit.VideoSdkInitCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    IVideoEditService videoService = ServiceManager.getInstance().getService(IVideoEditService.class);
                    if (videoService != null) {
                        videoService.startVideoEditFromUri(activity, uriList, materialId);
                    } else {
                        L.debug(TAG, "startVideoEditFromUri is null..");
                    }
                }
            }
        }, 0);
    }

    /**
     * Reads the current value of a VideoSettings property on each call, with no SDK init.
     */
    @Override
    public boolean enableLanleVia() {
        return VideoSettings.enableLanleViaProperty.get();
    }

     /**
      * Returns the static list itself, so changes a caller makes to it are seen by every other
      * caller.
      */
     @Override
    public List<Uri> getShareVideoCacheList() {
        return VideoSettings.gameVideoUriList;
    }

    /**
     * Replaces the static reference with the given list as it is, so a later change to that list
     * is visible through getShareVideoCacheList.
     */
    @Override
    public void setShareVideoCacheList(List<Uri> list) {
        VideoSettings.gameVideoUriList = list;
    }

    @Override
    public void setEnableReceiveShareVideo(boolean enable, String reason) {
        VideoSettings.setEnableReceiveShareVideo(enable, reason);
    }

    /**
     * Only brings the SDK up ahead of use: the result is logged and nothing else acts on it.
     */
    @Override
    public void initVideoSdk() {
        L.info(TAG, "initVideoSdk......");
        VideoSdkInit.init(new VideoSdkInit.VideoSdkInitCallback() {
            @Override
            public void onResult(boolean result) {
                L.info(TAG, "initVideoSdk......success=" + result);
                if (result) {
                    L.info(TAG, "initVideoSdk......success=" + result);
                }
            }
        }, 0);
    }



    /**
     * Uses a fixed material id 1 and topic 0, and opens the editor through startVideoEditAt with 0
     * as its second argument.
     */
    @Override
    public void startMyVideo(Activity activity) {
        VideoSdkInit.init(result -> {
            if (result) {
                L.info(TAG, "start......VideoStartActivity success");
                HYVideoEditStartParam startParam = new HYVideoEditStartParam.HYVideoEditStartParamBuilder()
                        .setMaterialId(1)
                        .setTopicId(0)
                        .setEnableEditAnimSticker(false)
                        .setFromPage("")
                        .setNeedReInit(false)
                        .build();
                VideoEditSdk.startVideoEditAt(activity, 0, startParam);
            }
        }, 0);

    }

    /**
     * Passes the hyaction string to startVideoEditByUrl unchanged, with an empty string and null
     * as the remaining arguments.
     */
    @Override
    public void startVideoSdkByHyAction(Activity activity, String hyaction) {
        L.info(TAG, "VideoSdkService..startVideoSdkByHyAction....");

        VideoSdkInit.init(new VideoSdkInit.VideoSdkInitCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    L.info(TAG, "start......startVideoSdkByHyAction=" + result);
                    VideoEditSdk.startVideoEditByUrl(activity, hyaction, "", null);
                }
            }
        }, 0);
    }

    /**
     * Fetches the producer activity list through IVideoEditService once the SDK is up, passing
     * null as the second argument.
     */
    @Override
    public void getProducerActivityListReq(LifecycleOwner owner) {
        L.info(TAG, "getProducerActivityListReq......");
        VideoSdkInit.init(new VideoSdkInit.VideoSdkInitCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    IVideoEditService videoService = ServiceManager.getInstance().getService(IVideoEditService.class);
                    if (videoService != null) {
                        videoService.getProducerActivityListReq(owner, null);
                    } else {
                        L.debug(TAG, "IVideoEditService is null..");
                    }
                }
            }
        }, 0);
    }
    /**
     * Follows the same pattern as getProducerActivityListReq, calling haseNewVideo with a null
     * argument; nothing is returned to the caller.
     */
    @Override
    public void hasNewVideo() {
        L.info(TAG, "hasNewVideo......");
        VideoSdkInit.init(new VideoSdkInit.VideoSdkInitCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    IVideoEditService videoService = ServiceManager.getInstance().getService(IVideoEditService.class);
                    if (videoService != null) {
                        videoService.haseNewVideo(null);
                    } else {
                        L.debug(TAG, "IVideoEditService is null..");
                    }
                }
            }
        }, 0);
    }
    @Override
    public void getLanleViaAuthority() {
    }
}
