/*
 * Holds one FaceStickerHelper per face slot and feeds all of them from a single landmark array per
 * frame. The eye distance and head angle are stored first. setKeyPoints then hands every helper
 * its landmark, those stored values and the fit size, and hides any helper whose landmark is
 * missing. Each setter runs at once when checkSameThread is true and otherwise is posted to
 * GlManager. A listener is told whether a face is present: from the key point path at most once
 * per second, or right away through updateFaceStickers.
 */
package com.yy.hymedia.glyy;

import android.graphics.PointF;
import android.os.SystemClock;

import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.utils.VideoEntities;

public class FaceStickersManager {

    public interface Listener {
        void onFaceStickers(boolean hasFace);
    }

    public static final int HEAD = 0;// 头
    private static final int LEFT_EYE = 1;// 左眼
    private static final int RIGHT_EYE = 2;// 右眼
    private static final int NOSE = 3;// 鼻子
    private static final int LEFT_CHEEK = 4;// 左脸颊
    private static final int RIGHT_CHEEK = 5;// 右脸颊
    /**
     * Number of slots; setData accepts only types 0 to STICKER_SIZE - 1.
     */
    public static final int STICKER_SIZE = 6;

    private FaceStickerHelper[] mFaceStickers = null;
    private float mInterocular = 0.0f;
    private float mHeadUpAngle = 0.0f;
    private GlManager mGlManager = null;
    private Listener mListener = null;
    /**
     * Uptime in milliseconds of the last listener call made from doSetKeyPoints.
     */
    private long mLastTime = 0;

    public FaceStickersManager(GlManager glManager, Listener listener) {
        mGlManager = glManager;
        mListener = listener;
        mFaceStickers = new FaceStickerHelper[STICKER_SIZE];
        // Each helper gets the index of the landmark it follows. Only HEAD is flagged as a head,
        // which shifts its position by the eye distance.
        mFaceStickers[HEAD] = new FaceStickerHelper(27, true);
        mFaceStickers[LEFT_EYE] = new FaceStickerHelper(36, false);
        mFaceStickers[RIGHT_EYE] = new FaceStickerHelper(45, false);
        mFaceStickers[NOSE] = new FaceStickerHelper(33, false);
        mFaceStickers[LEFT_CHEEK] = new FaceStickerHelper(3, false);
        mFaceStickers[RIGHT_CHEEK] = new FaceStickerHelper(13, false);
    }

    public void setVideoSize(int w, int h) {
        for (FaceStickerHelper faceSticker : mFaceStickers) {
            if (faceSticker != null) {
                faceSticker.setVideoSize(w, h);
            }
        }
    }

    /**
     * True only when every slot has no sticker data.
     */
    public boolean isEmpty() {
        boolean isEmpty = true;
        for (FaceStickerHelper faceSticker : mFaceStickers) {
            if (faceSticker != null && !faceSticker.isEmpty()) {
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }

    public void onDraw(YYMediaSample yySample, FullFrameRect fullFrameRect,
            VideoEntities.VideoConfig videoConfig) {
        for (FaceStickerHelper faceSticker : mFaceStickers) {
            if (faceSticker != null) {
                faceSticker.onDraw(yySample, fullFrameRect, videoConfig);
            }
        }
    }

    /**
     * Out-of-range types are ignored. The constructor fills every slot, so the lookup is never
     * null.
     */
    public void setData(int type, FaceStickerHelper.StickerData data) {
        if (type >= 0 && type < STICKER_SIZE) {
            mFaceStickers[type].setData(data);
        }
    }

    private void doSetInterocular(final float interocular) {
        mInterocular = interocular;
    }
    public void setInterocular(final float interocular) {
        if (mGlManager.checkSameThread()) {
            doSetInterocular(interocular);
        } else {
            mGlManager.post(new Runnable() {

                @Override
                public void run() {
                    doSetInterocular(interocular);
                }
            });
        }
    }

    private void doSetHeadUpAngle(final float headUpAngle) {
        mHeadUpAngle = headUpAngle;
    }
    public void setHeadUpAngle(final float headUpAngle) {
        if (mGlManager.checkSameThread()) {
            doSetHeadUpAngle(headUpAngle);
        } else {
            mGlManager.post(new Runnable() {

                @Override
                public void run() {
                    doSetHeadUpAngle(headUpAngle);
                }
            });
        }
    }

    /**
     * alignRst is read as three floats per landmark, with x and y first. Index 27 needs more than
     * 82 floats, because 27 * 3 + 1 must be below the length. A null or too-short array hides the
     * helper. The angle and eye distance are whatever the setters last stored, so they should be
     * set before the key points of the same frame.
     */
    private void doSetKeyPoints(final float[] alignRst, final int fitWidth, final int fitHeight) {
        for (FaceStickerHelper faceSticker : mFaceStickers) {
            if (faceSticker != null) {
                int index = faceSticker.get68PointsIndex();
                if (alignRst != null && (index * 3 + 1) < alignRst.length) {
                    PointF pos = new PointF(alignRst[index * 3], alignRst[index * 3 + 1]);
                    faceSticker.updatePosition(pos, mInterocular, mHeadUpAngle, fitWidth, fitHeight);
                } else {
                    faceSticker.invalidatePosition();
                }
            }
        }

        long curTime = SystemClock.uptimeMillis();
        //每秒回调一次人脸数据
        if (curTime - mLastTime > 1000) {
            mLastTime = curTime;
            // Also true when no stickers are set, so false is reported only for a null array while
            // some sticker has data.
            boolean hasFace = (alignRst != null) || isEmpty();
            if (mListener != null) {
                mListener.onFaceStickers(hasFace);
            }
        }

    }
    /**
     * Sends the same report as doSetKeyPoints, but at once, on the caller's thread and without
     * moving any sticker.
     */
    public void updateFaceStickers(float[] alignRst) {
        boolean hasFace = (alignRst != null) || isEmpty();
        if (mListener != null) {
            mListener.onFaceStickers(hasFace);
        }
    }

    /**
     * The posted Runnable holds the array itself, so the caller must not refill it before the work
     * runs.
     */
    public void setKeyPoints(final float[] alignRst, final int fitWidth, final int fitHeight) {
        if (mGlManager.checkSameThread()) {
            doSetKeyPoints(alignRst, fitWidth, fitHeight);
        } else {
            mGlManager.post(new Runnable() {

                @Override
                public void run() {
                    doSetKeyPoints(alignRst, fitWidth, fitHeight);
                }
            });
        }
    }
}
