/*
 * Holds video encoder choices: the encoder kind from EncoderType, codec, bitrate and its mode,
 * profile, key frame interval, latency and async flags, restart settings and config strings. It
 * carries no size or frame rate. Instances come only from Builder, whose chained setters fill a
 * private constructor that copies them.
 */
package com.dallevex.mint.encode.api.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoEncodeConfig {


    // params for the encoder
    public EncodeConfig.CodecType codecType;
    public int bitrateMode;
    public int bitRate;
    /**
     * Defaults to EncoderType.Hard (0). The builder's own default is also Hard, so a config built
     * without calling encoderType stays Hard.
     */
    public int encoderType = EncoderType.Hard;
    public boolean isUseHuyaEncode;
    public boolean lowLantency;
    public boolean enableAsyncMediacodec;
    /**
     * The default of 32 is repeated in Builder. The constructor always overwrites this field with
     * the builder's value.
     */
    public int profile = 32;
    public int keyFrameInterval = -1;
    public String configKey = "";
    public String configExtra = "";
    public int resAdapterMode = 0;
    public boolean enableEncodeRestart = false;
    public int encodeSwitchWaitCnt = 0;
    /**
     * restartCnt has no builder setter and is not copied by the constructor. It starts at 0 and
     * changes only through direct assignment.
     */
    public int restartCnt;
    public boolean enableEncodeTest = false;
    /**
     * enableEncodeDump, dumpPath and initQpBase are likewise not set by the builder, so they keep
     * these declared defaults until the public fields are assigned.
     */
    public boolean enableEncodeDump = false;
    public String dumpPath = "";
    public int initQpBase = 0;

    /**
     * Private, so Builder.build is the only way to make an instance. It copies all fifteen builder
     * fields.
     */
    private VideoEncodeConfig(Builder b) {
        this.encoderType = b.encoderType;
        this.codecType = b.codecType;
        this.bitrateMode = b.bitrateMode;
        this.bitRate = b.bitRate;
        this.isUseHuyaEncode = b.isUseHuyaEncode;
        this.lowLantency = b.lowLantency;
        this.enableAsyncMediacodec = b.enableAsyncMediacodec;
        this.configKey = b.configKey;
        this.configExtra = b.configExtra;
        this.resAdapterMode = b.resAdapterMode;
        this.profile = b.profile;
        this.keyFrameInterval = b.keyFrameInterval;
        this.enableEncodeRestart = b.enableEncodeRestart;
        this.encodeSwitchWaitCnt = b.encodeSwitchWaitCnt;
        this.enableEncodeTest = b.enableEncodeTest;
    }

    /**
     * The constants live in a source-retention annotation type, and encoderType is a plain int.
     * Nothing stops a value outside 0 to 3 from being stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EncoderType {
        int Hard = 0;
        int AsyncHard = 1;
        int AsyncHard2 = 2;
        int soft = 3;
    }
    
    /**
     * Defaults match the outer class's field initializers: Hard, profile 32, keyFrameInterval -1,
     * empty strings, zero counts and all flags off. codecType stays null unless it is set.
     */
    public static class Builder {
        private int encoderType = EncoderType.Hard;
        private EncodeConfig.CodecType codecType;
        private int bitrateMode;
        private int bitRate;
        private boolean isUseHuyaEncode;
        private boolean lowLantency;
        private boolean enableAsyncMediacodec;
        private int profile = 32;
        private int keyFrameInterval = -1;
        private String configKey = "";
        private String configExtra = "";
        private int resAdapterMode = 0;
        private int encodeSwitchWaitCnt = 0;
        private boolean enableEncodeRestart = false;
        private boolean enableEncodeTest = false;

        /**
         * Stores any int without a range check.
         */
        public Builder encoderType(int val) {
            encoderType = val;
            return this;
        }

        public Builder codecType(EncodeConfig.CodecType val) {
            codecType = val;
            return this;
        }

        public Builder bitrateMode(int val) {
            bitrateMode = val;
            return this;
        }

        public Builder bitRate(int val) {
            bitRate = val;
            return this;
        }

        public Builder isUseHuyaEncode(boolean isUseHuyaEncode) {
            this.isUseHuyaEncode = isUseHuyaEncode;
            return this;
        }

        public Builder lowLantency(boolean lowLantency) {
            this.lowLantency = lowLantency;
            return this;
        }

        public Builder enableAsyncMediacodec(boolean enableAsyncMediacodec) {
            this.enableAsyncMediacodec = enableAsyncMediacodec;
            return this;
        }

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

        public Builder profile(int profile) {
            this.profile = profile;
            return this;
        }

        public Builder keyFrameInterval(int keyFrameInterval) {
            this.keyFrameInterval = keyFrameInterval;
            return this;
        }

        public Builder enableEncodeRestart(boolean enableEncodeRestart) {
            this.enableEncodeRestart = enableEncodeRestart;
            return this;
        }

        public Builder encodeSwitchWaitCnt(int encodeSwitchWaitCnt) {
            this.encodeSwitchWaitCnt = encodeSwitchWaitCnt;
            return this;
        }

        public Builder enableEncodeTest(boolean enableEncodeTest) {
            this.enableEncodeTest = enableEncodeTest;
            return this;
        }

        /**
         * Each call returns a new config from the current values, so the same builder can be
         * adjusted and built again.
         */
        public VideoEncodeConfig build() {
            return new VideoEncodeConfig(this);
        }
    }

}
