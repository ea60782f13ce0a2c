package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.duowan.mobile.Constant;

/*
 * Stand-in for the video layout of the YY media SDK (com.duowan.mobile.mediaproxy; no registry
 * serves it). The SDK's renderer is not rebuilt: the view it creates is a plain surface that keeps
 * the stream it is linked to, its scale mode and its listener, and shows no picture.
 */
public class YVideoViewLayout extends FrameLayout {

    /** The decode type VideoDecodeConfig calls hard decoding. */
    private static final int HARD_DECODE = 1;

    public YVideoViewLayout(Context context) {
        super(context);
    }

    /** Removes the views in this layout and adds a new video view for the decode type. */
    public YSpVideoView clearAndCreateNewView(int decodeType) {
        removeAllViews();
        SurfaceVideoView view = new SurfaceVideoView(getContext(),
                decodeType == HARD_DECODE ? YSpVideoView.ViewType.HardDecodeView : YSpVideoView.ViewType.SoftDecodeView);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private static class SurfaceVideoView extends SurfaceView implements YSpVideoView {
        private final ViewType mViewType;
        private Constant.ScaleMode mScaleMode = Constant.ScaleMode.FillParent;
        private PlayNotify.PlayListner mListener;
        private long mGroupId;
        private long mStreamId;

        SurfaceVideoView(Context context, ViewType viewType) {
            super(context);
            mViewType = viewType;
        }

        @Override
        public ViewType getViewType() {
            return mViewType;
        }

        @Override
        public void linkToStream(long groupId, long streamId) {
            mGroupId = groupId;
            mStreamId = streamId;
        }

        @Override
        public void unLinkFromStream(long groupId, long streamId) {
            if (mGroupId == groupId && mStreamId == streamId) {
                mGroupId = 0;
                mStreamId = 0;
            }
        }

        @Override
        public void setScaleMode(Constant.ScaleMode mode) {
            mScaleMode = mode;
        }

        @Override
        public Constant.ScaleMode getScaleMode() {
            return mScaleMode;
        }

        @Override
        public void setPlayListner(PlayNotify.PlayListner listener) {
            mListener = listener;
        }

        @Override
        public void release() {
            mListener = null;
            mGroupId = 0;
            mStreamId = 0;
        }
    }
}
