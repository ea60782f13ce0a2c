/*
 * Plays a queue of up to ten face effect entries as animated WebP through WebpShowHelper, sending
 * each decoded frame as an IndexedItem overlay tagged with this track's face type. Entries wait
 * until setHasFace(true). The head of mDataList is the one playing, and goNext removes it when the
 * helper reports an end or load failure, or when the timeout posted on the handler fires. A null
 * IndexedItem clears the overlay after a normal end, and the listener hears onEnd when goNext
 * finds or leaves the queue empty.
 */
package com.dallevex.live.faceu;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.one.util.ThrottledLogger;
import com.duowan.kiwi.webp.WebpShowHelper;
import com.dallevex.mtp.utils.FP;
import app.overlay2.OverlayItem;
import util.SafeLists;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class FaceUAnimTrack extends BasePresenter implements WebpShowHelper.Listener, NoProguard {
    private static final String TAG = "FaceUAnimTrack";
    private static final boolean isDebugMode = true;
    public interface FaceUAnimTrackListener {
        void onEnd(int faceType);
    }
    private ThrottledLogger mTimeLog = new ThrottledLogger(TAG, 10000L);
    private int mFaceType = -1;
    private List<FaceUData> mDataList = new ArrayList<>();

    private WebpShowHelper mWebpShowHelper = null;

    private PointF mAnchorPoint = null;
    private float mSizeScale = 1.0f;

    private boolean mHasFace = false;

    /**
     * Held weakly so the track does not keep the handler alive; each use checks get() for null.
     */
    private WeakReference<Handler> mHandler = null;
    private FaceUAnimTrackListener mFaceUAnimTrackListener;

    /**
     * Bounds one animation by FaceUConfig2.maxTime and moves the queue on if the helper never
     * reports an end.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // 超时 停止 webp动画
            mWebpShowHelper.onEndOne();
            goNext();
        }
    };

    public FaceUAnimTrack(Handler handler, int faceType, FaceUAnimTrackListener listener) {
        mHandler = new WeakReference<>(handler);
        mFaceType = faceType;
        mWebpShowHelper = new WebpShowHelper();
        // Non-looping, so each animation ends by itself and reaches onEnd.
        mWebpShowHelper.setIsLoop(false);
        mWebpShowHelper.setListener(this);
        mFaceUAnimTrackListener = listener;
    }

    public void add(FaceUData faceUData) {
        if (mDataList.size() >= 10) {
            mTimeLog.logInfo("MAX_FACEU_QUEUE_SIZE < mDataList size:" + mDataList.size());
            // 缓存超过10 就不缓存了
            return;
        }

        if (!mHasFace) {
            SafeLists.add(mDataList, faceUData);
            mTimeLog.logInfo("mHasFace == false return");
            // 要等触发换脸的时机 才加载
            return;
        }

        boolean wasEmpty = mDataList.isEmpty();

        SafeLists.add(mDataList, faceUData);

        mTimeLog.logInfo("add:" + faceUData.iItemType);

        if (wasEmpty) {
            runNextAnim();
        } else {
            // When the new entry has the same item type as the playing head, the helper's loop
            // count is set to 1 while that head is still showing.
            if (faceUData.iItemType == SafeLists.get(mDataList, 0, null).iItemType) {
                mWebpShowHelper.setLoopCount(1);
            }
        }
    }

    public int getCacheSize() {
        return mDataList.size();
    }

    private void goNext() {
        if (mDataList.isEmpty()) {
            if (mFaceUAnimTrackListener != null) {
                mFaceUAnimTrackListener.onEnd(mFaceType);
            }
            return;
        }
        // Removes the finished head before starting the next, so index 0 always points at the
        // entry being played.
        SafeLists.removeAt(mDataList, 0);
        runNextAnim();

        if (mFaceUAnimTrackListener != null && FP.isCollectionEmpty(mDataList)) {
            mFaceUAnimTrackListener.onEnd(mFaceType);
        }
    }

    public boolean isRuning() {
        return mDataList.size() > 0;
    }

    @Override
    public void onData(WebpShowHelper helper, Bitmap bmp) {
        // Neither mAnchorPoint nor mSizeScale is reassigned in this class, so each overlay gets
        // null and 1.0.
        OverlayItem overlayItem = new OverlayItem(bmp, mAnchorPoint, mSizeScale);
        ArkUtils.send(new IndexedItem(mFaceType, overlayItem));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler.get() != null) {
            mHandler.get().removeCallbacks(mTimeoutRunnable);
        }
        mWebpShowHelper.close();
    }

    @Override
    public void onEnd(WebpShowHelper helper) {
        // Cancels the timeout first so it cannot advance the queue a second time for the same
        // entry.
        if (mHandler.get() != null) {
            mHandler.get().removeCallbacks(mTimeoutRunnable);
        }
        ArkUtils.send(new IndexedItem(mFaceType, null));
        goNext();
    }

    @Override
    public void onLoadFail(WebpShowHelper helper) {
        if (mHandler.get() != null) {
            mHandler.get().removeCallbacks(mTimeoutRunnable);
        }
        // A failed load skips the entry without sending the null overlay that onEnd sends.
        goNext();
    }

    @Override
    public void onLoadSuccess(WebpShowHelper helper, int framesCount, int loopCount) {
    }

    private void runAnim(FaceUData faceUData) {

        if (mWebpShowHelper == null) {
            return;
        }

        FaceUView.FaceUAnimData data = faceUData.getFaceUAnimData();
        if (data != null) {
            if (mDataList.size() > 1) {
                int itemType = SafeLists.get(mDataList, 0, null).iItemType;
                int nextItemType = SafeLists.get(mDataList, 1, null).iItemType;
            }
            L.info(TAG, "webp_play:" + faceUData.iItemType);
            mWebpShowHelper.start(data.animPath);
            // The timeout is posted only while the handler exists; otherwise the entry depends on
            // the helper's callbacks alone.
            if (mHandler.get() != null) {
                mHandler.get().postDelayed(mTimeoutRunnable, FaceUConfig2.maxTime.get().intValue());
            }
        } else {
            goNext();
        }
    }

    private void runNextAnim() {
        if (mDataList.isEmpty()) {
            return;
        }
        FaceUData data = SafeLists.get(mDataList, 0, null);
        runAnim(data);
    }

    public void setFaceUAnimTrackListener(FaceUAnimTrackListener faceUAnimTrackListener) {
        mFaceUAnimTrackListener = faceUAnimTrackListener;
    }

    public void setHasFace(boolean hasFace) {
        mHasFace = hasFace;
        // isShowing keeps a face arriving mid-playback from restarting the head.
        if (mHasFace && !mDataList.isEmpty() && !mWebpShowHelper.isShowing()) {
            runNextAnim();
        }
    }
}
