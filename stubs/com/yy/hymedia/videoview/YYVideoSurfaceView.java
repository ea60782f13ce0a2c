package com.yy.hymedia.videoview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Stand-in for the preview view of the maker's old native YY media library (no registry serves
 * it): a SurfaceView that, once linked to a stream id, reports its surface to
 * YYVideoSurfaceManager under that id and its index.
 */
public class YYVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final int mIndex;
    private long mStreamId = -1;
    private long mUserGroup;

    public YYVideoSurfaceView(Context context, int index) {
        super(context);
        mIndex = index;
        getHolder().addCallback(this);
    }

    public void link2Stream(long streamId, long userGroup) {
        mStreamId = streamId;
        mUserGroup = userGroup;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mStreamId != -1) {
            YYVideoSurfaceManager.instance().onSurfaceChanged(mStreamId, mIndex, holder.getSurface(), width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mStreamId != -1) {
            YYVideoSurfaceManager.instance().onSurfaceDestroyed(mStreamId, mIndex);
        }
    }
}
