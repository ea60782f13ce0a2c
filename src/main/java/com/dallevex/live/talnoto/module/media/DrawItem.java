/*
 * Plain holder for one drawable stream: the user id, the stream name, where it is placed and which
 * part of the source is cropped. It is filled through setters with no checks, and the Rect
 * references are kept as given.
 */
package com.dallevex.live.talnoto.module.media;

import android.graphics.Rect;

public class DrawItem {
    private long uid;//用户id
    private String streamName;//流名
    private Rect putRect;//放置区域
    private Rect cropRect;//裁剪区域

    public Rect getCropRect() {
        return cropRect;
    }

    public Rect getPutRect() {
        return putRect;
    }

    public String getStreamName() {
        return streamName;
    }

    public long getUid() {
        return uid;
    }

    public void setCropRect(Rect mCropRect) {
        this.cropRect = mCropRect;
    }

    public void setPutRect(Rect mPutRect) {
        this.putRect = mPutRect;
    }

    public void setStreamName(String mStreamName) {
        this.streamName = mStreamName;
    }

    public void setUid(long mUid) {
        this.uid = mUid;
    }
}
