/*
 * Bridges event-bus events to the upload-video screen. It registers with ArkUtils in onCreate and
 * unregisters in onDestroy, and between those calls its slot methods receive edit, delete and
 * publish events and pass their payloads to UploadVideoActivity. The activity is held only through
 * a WeakReference, and each handler checks it before use, so an event that arrives after the
 * screen is gone is dropped. The edit and delete handlers also finish the activity that carried
 * the event.
 */
package com.duowan.live.anchor.uploadvideo;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.anchor.AnchorEvent;
import com.duowan.live.common.framework.IPresenter;

import java.lang.ref.WeakReference;

public class UploadVideoPresenter implements IPresenter {

    private WeakReference<UploadVideoActivity> mView = null;

    public UploadVideoPresenter(UploadVideoActivity view) {
        mView = new WeakReference<UploadVideoActivity>(view);
    }

    @Override
    public void onCreate() {
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onEditVideo(AnchorEvent.EditVideo event) {
        if (event != null && event.videoInfo != null) {
            if (mView != null && mView.get() != null) {
                mView.get().editVideoInfo(event.videoInfo);
                mView.get().switchPage(UploadVideoActivity.IS_UPLOADING, true);
            }
            // This runs even when the upload screen is gone, so the sending screen still closes.
            if (event.activity != null) {
                event.activity.finish();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onDeleteVideo(AnchorEvent.DeleteVideo event) {
        if (event != null && event.videoData != null) {
            if (mView != null && mView.get() != null) {
                mView.get().deleteUploadedVideo(event.videoData);
            }
            if (event.activity != null) {
                event.activity.finish();
            }
        }
    }

    @IASlot(executorID = 2)
    public void onPublishVideo(AnchorEvent.PublishVideo event) {
        if (event != null && event.intent != null) {
            if (mView != null && mView.get() != null) {
                mView.get().onEditVideoInfo(event.intent);
            }
        }
    }

}
