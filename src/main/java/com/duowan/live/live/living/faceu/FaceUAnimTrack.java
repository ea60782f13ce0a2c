/*
 * Plays face-sticker animations for one face slot, mFaceType, one at a time from a queue. The head
 * of mDataList is the item playing. WebpShowHelper decodes its frames, and onData sends each frame
 * as an UpdateFaceSticker event with the cached anchor point and scale. When playback ends, fails
 * to load, or the timeout runnable fires on the handler, goNext drops the head and starts the next
 * item. FaceUView creates these tracks and calls them on its render thread, whose handler is the
 * one passed in.
 */
package com.duowan.live.live.living.faceu;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;

import com.duowan.auk.ArkUtils;
import com.duowan.kiwi.webp.WebpShowHelper;
import com.duowan.live.common.framework.IPresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.module.yysdk.Properties;
import com.yy.hymedia.glyy.FaceStickerHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class FaceUAnimTrack implements IPresenter, WebpShowHelper.Listener {

    private int mFaceType = -1;
    private List<FaceUData> mDataList = new ArrayList<>();
    private WebpShowHelper mWebpShowHelper = null;

    private PointF mAnchorPoint = null;
    private float mSizeScale = 1.0f;

    /**
     * Held weakly. If the handler has been collected, the timeout is neither posted nor removed,
     * and only onEnd or onLoadFail advances the queue.
     */
    private WeakReference<Handler> mHandler = null;
    /**
     * Caps how long one item may run by ending the current playback and advancing, even when the
     * helper never reports an end.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mWebpShowHelper.onEndOne();
            goNext();
        }
    };

    FaceUAnimTrack(Handler handler, int faceType) {
        mHandler = new WeakReference<>(handler);
        mFaceType = faceType;
        mWebpShowHelper = new WebpShowHelper();
        mWebpShowHelper.setIsLoop(false);
        mWebpShowHelper.setListener(this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (null != mHandler.get()) {
            mHandler.get().removeCallbacks(mTimeoutRunnable);
        }
        mWebpShowHelper.close();
    }

    public void add(FaceUData data) {
        // The queue is checked before adding: empty means nothing is playing, so the new item
        // starts at once. Example: A is playing and B of the same iItemType is added, giving size
        // 2, so A's loop count drops to 1 and it ends after one loop. Only size 2 is handled here,
        // because runAnim rechecks head against next each time an item starts.
        boolean noRunning = mDataList.isEmpty();
        mDataList.add(data);
        if (noRunning) {//之前没在执行动画
            runNextAnim();
        } else if (mDataList.size() == 2 && data.iItemType == mDataList.get(0).iItemType) {
            //礼物类型和上一个一样,修改上一个的切换的时机
            mWebpShowHelper.setLoopCount(1);
        }
    }

    /**
     * 执行下一个动画
     */
    private void runNextAnim() {
        if (!mDataList.isEmpty()) {
            runAnim(mDataList.get(0));
        }
    }

    private void runAnim(FaceUData data) {
        if (mWebpShowHelper != null) {
            FaceUView.FaceUAnimData faceUAnimData = data.getFaceUAnimData();
            if (faceUAnimData != null) {

                // When the following queued item has the same iItemType, the current one loops
                // once instead of its configured count, so a run of identical gifts moves along
                // quickly.
                boolean isNextSame = mDataList.size() > 1 && mDataList.get(0).iItemType == mDataList.get(1).iItemType;
                int loopCount = isNextSame ? 1 : faceUAnimData.loopCount();
                mWebpShowHelper.setLoopCount(loopCount);

                // The configured loop start and end are each passed one lower than the config
                // values.
                mWebpShowHelper.setLoopStart(faceUAnimData.loopStart() - 1);
                mWebpShowHelper.setLoopEnd(faceUAnimData.loopEnd() - 1);
                // Anchor point and scale are kept in fields because onData, called per frame,
                // needs them for the sticker.
                mAnchorPoint = faceUAnimData.anchorPoint();
                mSizeScale = faceUAnimData.sizeScale();
                mWebpShowHelper.start(faceUAnimData.animPath);
                if (null != mHandler.get()) {
                    // The timeout length comes from Properties.faceuMaxTime. It is removed in
                    // onEnd, onLoadFail and onDestroy so a stale one cannot skip the next item.
                    mHandler.get().postDelayed(mTimeoutRunnable, Properties.faceuMaxTime.get());
                }
            } else {
                goNext();
            }
        }
    }

    @Override
    public void onData(WebpShowHelper target, Bitmap bitmap) {
        FaceStickerHelper.StickerData stickerData = new FaceStickerHelper.StickerData(bitmap, mAnchorPoint, mSizeScale);
        ArkUtils.send(new LiveEvent.UpdateFaceSticker(mFaceType, stickerData));
    }

    @Override
    public void onLoadSuccess(WebpShowHelper target, int width, int height) {
    }

    @Override
    public void onLoadFail(WebpShowHelper target) {
        if (null != mHandler.get()) {
            mHandler.get().removeCallbacks(mTimeoutRunnable);
        }
        goNext();
    }

    @Override
    public void onEnd(WebpShowHelper target) {
        if (null != mHandler.get()) {
            mHandler.get().removeCallbacks(mTimeoutRunnable);
        }
        // A null sticker clears this slot before the next item starts.
        ArkUtils.send(new LiveEvent.UpdateFaceSticker(mFaceType, null));
        goNext();
    }

    /**
     * Does nothing on an empty queue. Otherwise it drops the finished head and starts the new
     * head, if any.
     */
    private void goNext() {
        if (!mDataList.isEmpty()) {
            mDataList.remove(0);
            runNextAnim();
        }
    }
}
