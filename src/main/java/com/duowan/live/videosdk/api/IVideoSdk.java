/*
 * Declares the entry points used to launch and prepare the video editing SDK and to hold a list of
 * shared video URIs; VideoSdkService implements them.
 */
package com.duowan.live.videosdk.api;

import android.app.Activity;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

public interface IVideoSdk {
    void start(Activity activity, int materialId, int topicId);
    void startVideoEditFromUri(Activity activity, List<Uri> uriList, int materialId);
    void startMyVideo(Activity activity);
    void startVideoSdkByHyAction(Activity activity, String hyaction);
    void getProducerActivityListReq(LifecycleOwner owner);
    void hasNewVideo();
    void getLanleViaAuthority();
    boolean enableLanleVia();
    /**
     * getShareVideoCacheList and setShareVideoCacheList read and replace the same list.
     */
    List<Uri> getShareVideoCacheList();
    void setShareVideoCacheList(List<Uri> list);
    void setEnableReceiveShareVideo(boolean enable, String from);
    void initVideoSdk();
}
