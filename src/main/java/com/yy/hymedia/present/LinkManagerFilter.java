/*
 * Routes link video work to one StarShowLinkLiveFilterExtra created in the constructor. Incoming
 * samples, init and deInit, render data, link start and stop, link size, margin and bitmap updates
 * are forwarded to it, mostly behind a null check that logs or skips. PK mode and default-bitmap
 * calls cast it to StarShowLinkLiveFilterExtra directly. The config, link size, bottom margin and
 * a weak callback reference are also kept on this object.
 */
package com.yy.hymedia.present;

import android.content.Context;
import android.graphics.Bitmap;

import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.present.common.BaseLinkLiveFilter;
import com.yy.hymedia.present.common.VideoLiveSession;
import com.yy.hymedia.present.starshow.StarShowLinkLiveFilterExtra;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 连麦管理Filter
 */
public class LinkManagerFilter implements YYMediaFilter {

    protected GlManager mGlManager = null;
    protected Context mContext = null;
    protected WeakReference<VideoLiveSession.ILinkVideoDataCallback> mLinkDataCB = null;
    protected int mLinkScreenMarginBottom = 0;

    private        BaseLinkLiveFilter mCurrentLiveFilter;
    private        BaseLinkLiveFilter mOldLiveFilter;
    private AtomicBoolean             mIsPKMode           = new AtomicBoolean(false);
    private YYMediaFilter mDownStream = null;

    public YYMediaFilter mUpStream = null;
    public VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();

    /**
     * mCurrentLiveFilter is private and assigned only here, so after construction it is the
     * StarShowLinkLiveFilterExtra that the casts below rely on.
     */
    public LinkManagerFilter(Context avContext, GlManager glManager, boolean isUsedPkLinkFliter) {
        mContext = avContext;
        mGlManager = glManager;
        mCurrentLiveFilter = new StarShowLinkLiveFilterExtra(this.mContext, this.mGlManager);
    }


    public void setDownStream(YYMediaFilter duStream) {
        // Sets the inner filter's downstream directly, so its output goes straight to duStream.
        mCurrentLiveFilter.mDownStream = duStream;
    }


    @Override
    public boolean processMediaSample(YYMediaSample sammple, Object filterChain) {
        // Returns false whatever the inner filter returns.
        if (mCurrentLiveFilter != null) {
            mCurrentLiveFilter.processMediaSample(sammple, filterChain);
        }
        return false;
    }

    public void init(VideoEntities.VideoConfig vConfig, boolean doInit) {
        if (mCurrentLiveFilter == null) {
            YMFLog.error(this, "mCurrentLiveFilter == null");
        } else {
            // The config is recorded here before the inner filter's init, and only when an inner
            // filter exists.
            mVideoConfig.assigne(vConfig);
            mCurrentLiveFilter.init(vConfig, doInit);
        }
    }

    public void deInit(boolean doRelease) {
        if (mCurrentLiveFilter == null) {
            YMFLog.error(this, "mCurrentLiveFilter == null");
        } else {
            mCurrentLiveFilter.deInit(doRelease);
        }
    }

    public void setRenderData(int dataLen, int w, int h, long rotate, int type, ByteBuffer data) {
        if (mCurrentLiveFilter != null) {
            mCurrentLiveFilter.setRenderData(dataLen, w, h, rotate, type, data);
        }
    }

    public void setRenderData(int textureId, int inWidth, int inHeight, int outWidth, int outHeight) {
        if (mCurrentLiveFilter != null) {
            mCurrentLiveFilter.setRenderData(textureId, inWidth, inHeight, outWidth, outHeight);
        }
    }

    public void setLinkDataCB(VideoLiveSession.ILinkVideoDataCallback linkVideoDataCallback) {
        // Only a weak reference is kept here, while the inner filter receives the callback object
        // itself.
        this.mLinkDataCB = new WeakReference<>(linkVideoDataCallback);

        if (mCurrentLiveFilter == null) {
            YMFLog.error(this, "mCurrentLiveFilter == null");
        } else {
            mCurrentLiveFilter.setLinkDataCB(linkVideoDataCallback);
        }
    }

    public void startLink() {
        if (mCurrentLiveFilter == null) {
            YMFLog.error(this, "mCurrentLiveFilter == null");
        } else {
            mCurrentLiveFilter.startLink();
        }
    }

    public void stopLink() {
        if (mCurrentLiveFilter == null) {
            YMFLog.error(this, "mCurrentLiveFilter == null");
        } else {
            mCurrentLiveFilter.stopLink();
        }
    }

    public void startPKMode(int screenWidth, int screenHeight, int encodeWidth, int encodeHeight, boolean isStartMixLayout) {
        // mIsPKMode tracks requests made through this class, but isPKMode reports the inner
        // filter's own state.
        mIsPKMode.set(true);
        ((StarShowLinkLiveFilterExtra) mCurrentLiveFilter).startPKMode(screenWidth, screenHeight, encodeWidth, encodeHeight, isStartMixLayout);
    }

    public void stopPKMode() {
        mIsPKMode.set(false);
        ((StarShowLinkLiveFilterExtra) mCurrentLiveFilter).stopPKMode();
    }

    public boolean isPKMode() {
        return  ((StarShowLinkLiveFilterExtra) mCurrentLiveFilter).isPKMode();
    }

    public void initDefaultBitmap(Bitmap defaultBitmap, int screenWidth, int screenHeight) {
        ((StarShowLinkLiveFilterExtra) mCurrentLiveFilter).initDefaultBitmap(defaultBitmap,screenWidth,screenHeight);
    }

    public void updateSelfInviteFlag(boolean invite) {
         ((StarShowLinkLiveFilterExtra) mCurrentLiveFilter).updateSelfInviteFlag(invite);
    }

    /**
     * The new link size is recorded in mVideoConfig before it is forwarded.
     */
    public void resetLinkSize(int linkWidth, int linkHeight) {
        if (mVideoConfig != null) {
            mVideoConfig.mLinkWidth = linkWidth;
            mVideoConfig.mLinkHeight = linkHeight;
            if (mCurrentLiveFilter != null) {
                mCurrentLiveFilter.resetLinkSize(linkWidth, linkHeight);
            }
        }
    }

    public int getLinkScreenMarginBottom() {
        return mLinkScreenMarginBottom;
    }

    public void setLinkScreenMarginBottom(int linkScreenMarginBottom) {
        // The margin is cached so getLinkScreenMarginBottom answers without asking the inner
        // filter.
        this.mLinkScreenMarginBottom = linkScreenMarginBottom;
        if (mCurrentLiveFilter != null) {
            mCurrentLiveFilter.setLinkScreenMarginBottom(linkScreenMarginBottom);
        }
    }

    public void updateTextWidgetBitmapPath(String path) {
        if (mCurrentLiveFilter != null) {
            mCurrentLiveFilter.updateTextWidgetBitmapPath(path);
        }
    }

    public void updateOrderBitmap(Bitmap succedPayBitmap) {
        if (mCurrentLiveFilter != null) {
            mCurrentLiveFilter.updateOrderBitmap(succedPayBitmap);
        }
    }
}
