/*
 * Holds the settings handed to a video encoder: picture size, bitrate and its mode, frame rate,
 * profile, codec, async and latency flags, plus an EGL core, draw data and GL drawers. Instances
 * come only from Builder. Its setters each store one value and return the builder for chaining,
 * and build copies those values into a new config. CodecType maps each codec to its MediaFormat
 * MIME type string.
 */
package com.dallevex.mint.encode.api.video;

import android.media.MediaFormat;

import com.dallevex.mint.common.gles.GlDrawer;

import app.draw.DrawData;

import egl.EglCore2;

/**
 * EncodeConfig
 */
public class EncodeConfig {

    // params for the encoder
    public int width;
    public int height;
    public int bitRate;
    public int frameRate;
    public int bitRateMode;
    public int profile;
    public CodecType codecType;
    public boolean enableAsyncMediacodec;
    public DrawData drawData;
    public EglCore2 eglCore;
    public GlDrawer draw2d;
    public boolean isUseHuyaEncode;
    public boolean lowLatency;
    /**
     * Starts at -1. The constructor then overwrites it with the builder's value, whose default is
     * also -1, so a builder that never sets it leaves -1 here.
     */
    public int keyFrameInterval = -1;
    public String configKey = "";
    public String configExtra = "";
    public int resAdapterMode = 0;
    public boolean enableEncodeTest = false;
    /**
     * enableEncodeDump, dumpPath and initQpBase have no builder setters, and the constructor does
     * not copy them. A built config therefore holds these declared defaults until the public
     * fields are assigned directly.
     */
    public boolean enableEncodeDump = false;
    public String dumpPath = "";
    public int initQpBase = 0;


    public GlDrawer drawExt;


    /**
     * Lists only the numeric settings, the codec and the flags. The EGL core, draw data, drawers,
     * config strings, resAdapterMode and keyFrameInterval are left out of the text.
     */
    @Override
    public String toString() {
        return "EncodeConfig{" + ", width=" + width + ", height=" + height
                + ", bitRate=" + bitRate + ", frameRate=" + frameRate + ", bitRateMode=" + bitRateMode
                + ", profile=" + profile + ", codecType=" + codecType + ", enableAsyncMediacodec=" + enableAsyncMediacodec
                + ", isUseHuyaEncode=" + isUseHuyaEncode + ", lowLatency=" + lowLatency + '}';
    }

    /**
     * Private, so Builder.build is the only way to make an instance. It copies all nineteen
     * builder fields. Object fields such as eglCore, drawData and the drawers are assigned by
     * reference, so the builder and every config built from it share those objects.
     */
    private EncodeConfig(Builder b) {
        this.eglCore = b.eglCore;
        this.width = b.width;
        this.height = b.height;
        this.bitRate = b.bitRate;
        this.frameRate = b.frameRate;
        this.bitRateMode = b.bitRateMode;
        this.profile = b.profile;
        this.codecType = b.codecType;
        this.enableAsyncMediacodec = b.enableAsyncMediacodec;
        this.drawData = b.drawData;
        this.drawExt = b.drawExt;
        this.draw2d = b.draw2d;
        this.isUseHuyaEncode = b.isUseHuyaEncode;
        this.lowLatency = b.lowLatency;
        this.configKey = b.configKey;
        this.configExtra = b.configExtra;
        this.resAdapterMode = b.resAdapterMode;
        this.keyFrameInterval = b.keyFrameInterval;
        this.enableEncodeTest = b.enableEncodeTest;
    }

    /**
     * Unset ints stay 0, booleans false and object fields null. The exceptions are
     * keyFrameInterval, which defaults to -1, and the two config strings, which default to empty.
     * No setter checks its argument, so a null codecType or a zero width reaches the config
     * unchanged.
     */
    public static class Builder {
        private EglCore2 eglCore;
        private int width;
        private int height;
        private int bitRate;
        private int frameRate;
        private int bitRateMode;
        private int profile;
        private CodecType codecType;
        private boolean enableAsyncMediacodec;
        private DrawData drawData;
        private GlDrawer draw2d;
        private GlDrawer drawExt;
        private boolean isUseHuyaEncode;
        private boolean lowLatency;

        private int keyFrameInterval = -1;
        private String configKey = "";
        private String configExtra = "";
        private int resAdapterMode = 0;
        private boolean enableEncodeTest = false;

        public Builder eglCore(EglCore2 val) {
            eglCore = val;
            return this;
        }

        public Builder width(int val) {
            width = val;
            return this;
        }

        public Builder height(int val) {
            height = val;
            return this;
        }

        public Builder bitRate(int val) {
            bitRate = val;
            return this;
        }

        public Builder frameRate(int val) {
            frameRate = val;
            return this;
        }

        public Builder bitRateMode(int val) {
            bitRateMode = val;
            return this;
        }

        public Builder profile(int val) {
            profile = val;
            return this;
        }

        public Builder codecType(CodecType val) {
            codecType = val;
            return this;
        }

        public Builder enableAsyncMediacodec(boolean val) {
            enableAsyncMediacodec = val;
            return this;
        }

        public Builder drawData(DrawData val) {
            drawData = val;
            return this;
        }

        public Builder draw2d(GlDrawer val) {
            draw2d = val;
            return this;
        }

        public Builder drawExt(GlDrawer val) {
            drawExt = val;
            return this;
        }

        public Builder isUseHuyaEncode(boolean isUseHuyaEncode) {
            this.isUseHuyaEncode = isUseHuyaEncode;
            return this;
        }

        public Builder lowLatency(boolean lowLatency) {
            this.lowLatency = lowLatency;
            return this;
        }

        /**
         * A null argument is stored as is. The empty-string default survives only if this setter
         * is never called.
         */
        public Builder configKey(String configKey) {
            this.configKey = configKey;
            return this;
        }

        public Builder configExtra(String configExtra) {
            this.configExtra = configExtra;
            return this;
        }

        public Builder resAdapterMode(int resAdapterMode) {
            this.resAdapterMode = resAdapterMode;
            return this;
        }

        public Builder keyFrameInterval(int keyFrameInterval) {
            this.keyFrameInterval = keyFrameInterval;
            return this;
        }

        public Builder enableEncodeTest(boolean enableEncodeTest) {
            this.enableEncodeTest = enableEncodeTest;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values. The builder can then be
         * changed and reused without altering configs already built, apart from the shared object
         * references.
         */
        public EncodeConfig build() {
            return new EncodeConfig(this);
        }
    }

    public enum CodecType {
        H264, H265;

        /**
         * Returns MediaFormat.MIMETYPE_VIDEO_AVC ("video/avc") for H264 and
         * MediaFormat.MIMETYPE_VIDEO_HEVC ("video/hevc") for H265.
         */
        public String mineType() {
            if(this == H264) {
                return MediaFormat.MIMETYPE_VIDEO_AVC;
            } else if(this == H265) {
                return MediaFormat.MIMETYPE_VIDEO_HEVC;
            } else {
                return "";
            }
        }
    }

}
