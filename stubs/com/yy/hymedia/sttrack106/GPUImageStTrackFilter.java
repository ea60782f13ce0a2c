package com.yy.hymedia.sttrack106;

import com.yy.hymedia.glyy.GlManager;

/**
 * Stand-in for the face-shape (eye/face/chin) GL filter of the maker's old native YY media
 * library, driven by SenseTime key points; no registry serves it. It keeps the values it is given
 * and draws nothing.
 */
public class GPUImageStTrackFilter {
    private float[] mFaceKeyPoints;
    private float mEyeSize;
    private float mFaceSize;
    private float mChinSize;

    public GPUImageStTrackFilter(GlManager glManager) {
    }

    public void init() {
    }

    public void destroy() {
        mFaceKeyPoints = null;
    }

    public void setFaceKeyPoints(float[] keyPoints) {
        mFaceKeyPoints = keyPoints;
    }

    public void onDraw(int textureId) {
    }

    public void setEyeSize(float value) {
        mEyeSize = value;
    }

    public void setFaceSize(float value) {
        mFaceSize = value;
    }

    public void setChinSize(float value) {
        mChinSize = value;
    }
}
