package com.duowan.mobile.mediaproxy;

import com.duowan.mobile.Constant;

/*
 * Stand-in for the video view of the YY media SDK (com.duowan.mobile.mediaproxy; no registry
 * serves it): a view that the SDK's native renderer draws one linked stream into.
 */
public interface YSpVideoView {

    enum ViewType {
        SoftDecodeView, HardDecodeView
    }

    ViewType getViewType();

    void linkToStream(long groupId, long streamId);

    void unLinkFromStream(long groupId, long streamId);

    void setScaleMode(Constant.ScaleMode mode);

    Constant.ScaleMode getScaleMode();

    void setPlayListner(PlayNotify.PlayListner listener);

    void release();
}
