/*
 * Groups plain mutable holders with public fields and no validation. The VideoConfig constructor
 * turns a VideoParameters into a VideoConfig. A VideoConfig can be copied, flipped between cameras
 * and printed. VideoSizes, VideoInfo and CodecItem carry placement, stabilization and codec
 * values.
 */
package com.yy.hymedia.utils;

import android.hardware.Camera;

/**
 * Value types of the video chain: the encode/preview configuration, the view placement of a
 * preview, the parameters a live screen asks for, and the codec ids.
 */
public class VideoEntities {

    /** What a live screen asks the session for. */
    public static class VideoParameters {
        public int width;
        public int height;
        public int bitRateInKbps;
        public int frameRate;
        public int cameraFacing;
        public boolean videoStabilization;
        public boolean saveVideoToFile;
        public boolean enableHardware;
        public int transStrategy;
        public int linkWidth;
        public int linkHeight;
        public boolean linkVideoSydaLin;
    }

    /**
     * Encode, preview and link sizes together with rate, camera and orientation settings.
     */
    public static class VideoConfig {
        public int mEncodeWidth;
        public int mEncodeHeight;
        public int mPreviewWidth;
        public int mPreviewHeight;
        public int mLinkWidth;
        public int mLinkHeight;
        public boolean mLinkVideoSydaLin;
        public int mFrameRate;
        public int mBitRate;
        /**
         * Front by default, which the no-argument constructor and the other constructors keep
         * until they assign a facing.
         */
        public int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        public int mOrientation;
        public int mTransStrategy;
        public boolean videoStabilization;

        public VideoConfig() {
        }

        /**
         * A null other leaves the defaults: the front camera and zero everywhere else.
         */
        public VideoConfig(VideoConfig other) {
            assigne(other);
        }

        /**
         * Width and height become the encode size, and bitRateInKbps goes to mBitRate unchanged,
         * so mBitRate holds kbps here. Preview size and orientation stay 0. saveVideoToFile and
         * enableHardware are not carried over.
         */
        public VideoConfig(VideoParameters params) {
            mEncodeWidth = params.width;
            mEncodeHeight = params.height;
            mBitRate = params.bitRateInKbps;
            mFrameRate = params.frameRate;
            mCameraFacing = params.cameraFacing;
            videoStabilization = params.videoStabilization;
            mTransStrategy = params.transStrategy;
            mLinkWidth = params.linkWidth;
            mLinkHeight = params.linkHeight;
            mLinkVideoSydaLin = params.linkVideoSydaLin;
        }

        /** Copies every field of other into this one. */
        public void assigne(VideoConfig other) {
            // A null source leaves this config unchanged.
            if (other == null) {
                return;
            }
            mEncodeWidth = other.mEncodeWidth;
            mEncodeHeight = other.mEncodeHeight;
            mPreviewWidth = other.mPreviewWidth;
            mPreviewHeight = other.mPreviewHeight;
            mLinkWidth = other.mLinkWidth;
            mLinkHeight = other.mLinkHeight;
            mLinkVideoSydaLin = other.mLinkVideoSydaLin;
            mFrameRate = other.mFrameRate;
            mBitRate = other.mBitRate;
            mCameraFacing = other.mCameraFacing;
            mOrientation = other.mOrientation;
            mTransStrategy = other.mTransStrategy;
            videoStabilization = other.videoStabilization;
        }

        /** Turns to the other camera. */
        public void switchCamera() {
            // Only the front value maps to back; back, and any other value, maps to front.
            mCameraFacing = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        }

        @Override
        public String toString() {
            // Prints every field on one line for logging, with sizes shown as width x height.
            return "VideoConfig{encode=" + mEncodeWidth + "x" + mEncodeHeight
                    + ", preview=" + mPreviewWidth + "x" + mPreviewHeight
                    + ", link=" + mLinkWidth + "x" + mLinkHeight + ", sydaLin=" + mLinkVideoSydaLin
                    + ", fps=" + mFrameRate + ", bitRate=" + mBitRate
                    + ", facing=" + mCameraFacing + ", orientation=" + mOrientation
                    + ", transStrategy=" + mTransStrategy + ", stabilization=" + videoStabilization + "}";
        }
    }

    /** Where a video of a given size is drawn inside a surface. */
    public static class VideoSizes {
        /**
         * The encode size, the video size, the surface size and a view rectangle given by origin
         * and size.
         */
        public int mEncodeWidth;
        public int mEncodeHeight;
        public int mVideoWidth;
        public int mVideoHeight;
        public int mVideoSurfaceWidth;
        public int mVideoSurfaceHeight;
        public int mViewX;
        public int mViewY;
        public int mViewWidth;
        public int mViewHeight;
    }

    public static class VideoInfo {
        public boolean videoStabilization;
    }

    public static class CodecItem {
        /**
         * The two codec choices, H.264 and H.265.
         */
        public enum CodecId {
            H264, H265
        }
    }
}
