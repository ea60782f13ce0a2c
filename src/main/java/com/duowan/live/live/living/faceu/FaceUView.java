/*
 * Owns a HandlerThread named "FaceUGiftRender" and six FaceUAnimTrack instances, one per position
 * 0 to 5. onCreate starts the thread and builds the tracks on it. add sends each FaceUData, on
 * that thread, to the track chosen by its config pos. onDestroy destroys the tracks on the render
 * thread and then quits the thread. runInRender runs a task inline when already on the render
 * thread and posts it otherwise, so track state is only touched from that thread.
 */
package com.duowan.live.live.living.faceu;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.live.common.framework.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class FaceUView implements IPresenter {

    private HandlerThread mRenderThread = null;
    private Handler mRenderHandler = null;

    private List<FaceUAnimTrack> mFaceTrackList = null;

    @Override
    public void onCreate() {
        mRenderThread = new HandlerThread("FaceUGiftRender");
        mRenderThread.start();
        mRenderHandler = new Handler(mRenderThread.getLooper());
        runInRender(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    private void init() {
        mFaceTrackList = new ArrayList<>();
        // Tracks are created for positions 0 to 5, and add drops any data whose pos falls outside
        // that range.
        for (int i = 0; i < 6; ++i) {
            mFaceTrackList.add(new FaceUAnimTrack(mRenderHandler, i));
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    @SuppressLint("NewApi")
    public void onDestroy() {
        runInRender(new Runnable() {
            @Override
            public void run() {
                for (FaceUAnimTrack item : mFaceTrackList) {
                    if (item != null) {
                        item.onDestroy();
                    }
                }
            }
        });
        if (null != mRenderThread) {
            try {
                // quitSafely lets messages already queued run before the looper stops, including
                // the destroy runnable posted just above. It does not exist on older Android
                // versions, where NoSuchMethodError is caught.
                HandlerThread moribund = mRenderThread;
                mRenderThread = null;
                moribund.quitSafely();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
            mRenderThread = null;
        }
        if (null != mRenderHandler) {
            mRenderHandler = null;
        }
    }

    public void add(final FaceUData data) {
        runInRender(new Runnable() {
            @Override
            public void run() {
                if (mFaceTrackList != null && data != null) {
                    // getFaceUAnimData may read and parse the config file, so this file access
                    // runs on the render thread rather than the caller's.
                    FaceUAnimData animData = data.getFaceUAnimData();
                    if (animData != null) {
                        int pos = animData.pos();
                        // pos is -1 when the config or its animation element is missing, so such
                        // data is dropped here without reaching a track.
                        if (pos >= 0 && pos < mFaceTrackList.size()) {
                            mFaceTrackList.get(pos).add(data);
                        }
                    }
                }
            }
        });
    }

    private boolean cheakInRender() {
        // Compares thread ids, which needs mRenderThread to be set.
        return Thread.currentThread().getId() == mRenderThread.getId();
    }

    private void runInRender(Runnable runnable) {
        if (cheakInRender()) {
            runnable.run();
        } else {
            mRenderHandler.post(runnable);
        }
    }


    /**
     * Wraps the parsed config and the webp path. When config or its animation element is missing,
     * the getters return -1, null or 1.0 instead.
     */
    static class FaceUAnimData {

        public FaceUConfig config;
        String animPath;


        public int pos() {
            if (null == config || null == config.animation) {
                return -1;
            }
            return config.animation.pos;
        }

        int loopStart() {
            if (null == config || null == config.animation) {
                return -1;
            }
            return config.animation.play_loop;
        }

        int loopEnd() {
            if (null == config || null == config.animation) {
                return -1;
            }
            return config.animation.play_end;

        }

        int loopCount() {
            if (null == config || null == config.animation) {
                return -1;
            }
            return config.animation.play_loop_count;
        }

        public int minLoopCount() {
            if (null == config || null == config.animation) {
                return -1;
            }
            return config.animation.min_play_loop_count;
        }

        PointF anchorPoint() {
            if (null == config || null == config.animation) {
                return null;
            }
            return config.animation.anchorPoint();
        }

        float sizeScale() {
            if (null == config || null == config.animation) {
                // Default when there is no config at all. A config with an empty size_scale gives
                // 2.0 instead, through Animation.sizeScale.
                return 1.0f;
            }
            return config.animation.sizeScale();
        }


    }

}
