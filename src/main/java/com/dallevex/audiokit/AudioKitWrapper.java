/*
 * Wraps a native audio effect engine from hyaudiokit behind a long handle. init creates the engine
 * and stores the handle. Callers then hand bytes in with setAudioData, call audioProcess, and read
 * results with getAudioOutputSize and getAudioData, adjusting effects through the enable, disable
 * and setter methods. release frees the engine and zeroes the handle. Enums reach the native side
 * as ints in two ways: the Param enums carry explicit index values, while the Type enums are sent
 * by ordinal, so reordering their constants changes the numbers sent.
 */
package com.dallevex.audiokit;

public class AudioKitWrapper {
    public enum ChangeType {
        kMan2Woman,
        kWoman2Man,
        kMonster,
        kYuJie,
        kLoli,
        kUncle,
        kNoEffect
    }

    /**
     * The indices start at 1, not 0, and setChangeParam sends index(), so kRatio goes out as 2.
     */
    public enum ChangeParam {
        kShift(1),
        kRatio(2);

        private int index;

        ChangeParam(int index) {
            this.index = index;
        }

        public int index() {
            return index;
        }
    }

    /**
     * setChangePlusType sends ordinal(), so kYUANSHENG goes out as 0 and kNAIGOU as 16, and
     * inserting or moving a constant shifts every later value.
     */
    public enum ChangePlusType {
        kYUANSHENG,
        kLUOLI,
        kDASHU,
        kYUJIE,
        kZHENGTAI,
        kSHUAIGE,
        kFEIZAI,
        kKONGLING,
        kHUAINANHAI,
        kGANMAO,
        kZHONGJINSHU,
        kLUBAN,
        kQIANGDIANLIU,
        kJINGSONG,
        kKUNSHOU,
        kMOSHOU,
        kNAIGOU
    }

    /**
     * setReverbType sends ordinal(), which runs from kRecordStudio as 0 to NoEffect as 6.
     */
    public enum ReverbType {
        kRecordStudio,
        kKtv,
        kPop,
        kDistant,
        kEthereal,
        kMagnetic,
        NoEffect
    }

    /**
     * Explicit indices 1 to 5, which setReverbParam sends as the parameter key.
     */
    public enum ReverbParam {
        kDry(1),
        kWet(2),
        kRoomSize(3),
        kDamp(4),
        kWidth(5);

        private int index;

        ReverbParam(int index) {
            this.index = index;
        }

        public int index() {
            return index;
        }
    }

    public enum ReverbPlusType {
        rLUYINPENG,
        rKTV,
        rGESHEN,
        rYOUYUAN,
        rKONGLING,
        rCIXING,
        rJUCHANG,
        rYINYUETING,
        rJIAOTANG,
        rQINFANG,
        rPhonograph,
        rNoEffect
    }

    /**
     * Explicit indices 1 to 3, independent of declaration order.
     */
    public enum TimeScaleParam {
        kPitchRatio(1),
        kTimeRatio(2),
        kFinal(3);

        private int index;

        TimeScaleParam(int index) {
            this.index = index;
        }

        public int index() {
            return index;
        }
    }

    /**
     * Unlike the other Param enums, these indices start at 0 and run to 9.
     */
    public enum GeqParam {
        k60(0),
        k170(1),
        k370(2),
        k600(3),
        k1K(4),
        k3K(5),
        k6K(6),
        k12K(7),
        k14K(8),
        k15K(9);

        private int index;

        GeqParam(int index) {
            this.index = index;
        }

        public int index() {
            return index;
        }
    }

    /**
     * Explicit indices 1 to 5, so kRatio here is 1, while ChangeParam.kRatio is 2.
     */
    public enum DrcParam {
        kRatio(1),
        kCompThreshold(2),
        kGateThreshold(3),
        kAttackTime(4),
        kDecayTime(5);

        private int index;

        DrcParam(int index) {
            this.index = index;
        }

        public int index() {
            return index;
        }
    }

    /**
     * setAudioEffectModType sends ordinal(), which runs from kNoEffect as 0 to kHulk as 31, so the
     * declaration order fixes each effect's number.
     */
    public enum AudioModEffectType {
        kNoEffect,
        k100Robot,
        k165Robot,
        k200Robot,
        kMChords0,
        kMChords1,
        kWahWah,
        kDoublepitch,
        kRingModulation,
        kFuzz,
        kPhaser,
        kFlanger,
        kTremole,
        kTractor,
        kWhisper,
        kDroppler,
        kDistortio0,
        kDistortio1,
        kDoublepitchUp,
        kDoublepitchDown,
        kXiaohuangren,
        kGuaishou,
        kNolinear,
        kTelephone,
        kMan2Woman,
        kWoMan2Man,
        kSecondEcho,
        kPanning,
        kLoudspeakers,
        kEightBit,
        kPig,
        kHulk
    }

    public enum AudioBeautyType {
        kNoBeautyType,
        kChat,
        kLoFi,
        kPopular,
        kResonant
    }

    public enum MusicEffectType {
        kNoEffect,
        kDigitalBar,//电音吧
        kHIFISite,
        kBassBoost,
        rHifiManIR,
        rBeatsSolo2IR,
        rBeatsStudio3,
        rAKGK100,
        rSonyWH1000,
        rSimpleSurround
    }

    /**
     * Zero until init and again after release. The wrappers pass it on without checking, so a call
     * made outside that window hands 0 to the native side.
     */
    public long nativeHandle = 0;

    public void init() {
        // Each call stores a fresh handle without releasing the previous one, so pair every init
        // with one release.
        nativeHandle = Init(44100, 44100, 2, 2);
    }

    /**
     * Returns the native int status unchanged, and the bytes go to the native side without a size
     * argument.
     */
    public int setAudioData(byte[] inData) {
        return SetAudioData(nativeHandle, inData);
    }

    public int getAudioData(byte[] outData) {
        return GetAudioData(nativeHandle, outData);
    }

    public int getAudioOutputSize() {
        return GetAudioOutputSize(nativeHandle);
    }

    public int audioProcess() {
        return AudioProcess(nativeHandle);
    }

    /**
     * The type is a raw int passed straight through, with no enum mapping applied here.
     */
    public void disableEffect(int type) {
        Disable(nativeHandle, type);
    }

    public void enableEffect(int type) {
        Enable(nativeHandle, type);
    }

    /**
     * Returns the float produced natively, unchanged.
     */
    public float setChangeParam(ChangeParam param, int value) {
        return SetChangeParam(nativeHandle, param.index(), value);
    }

    public void setChangePlusType(ChangePlusType type) {
        SetChangePlusType(nativeHandle, type.ordinal());
    }

    public void setReverbType(ReverbType type) {
        SetReverbType(nativeHandle, type.ordinal());
    }

    public float setReverbParam(ReverbParam param, int value) {
        return SetReverbParam(nativeHandle, param.index(), value);
    }

    public void setGender(int g) {
        SetGender(nativeHandle, g);
    }

    public int setAudioEffectModType(AudioModEffectType type) {
        return SetAudioEffectModType(nativeHandle, type.ordinal());
    }

    /**
     * Zeroing after Uninit means a second release passes 0 to Uninit, not the freed handle.
     */
    public void release() {
        Uninit(nativeHandle);
        nativeHandle = 0;
    }

    private native long Init(int inSampleRate, int inChannel, int outSampleRate, int outChannel);

    private native float SetChangeParam(long obj, int type, int param);

    private native int GetAudioData(long obj, byte[] outData);

    private native int SetAudioData(long obj, byte[] inData);

    private native int GetAudioOutputSize(long obj);

    private native void Disable(long obj, int type);

    private native void Enable(long obj, int type);

    private native void DisableAll(long obj);

    private native void SetChangeType(long obj, int type);

    private native void SetChangePlusType(long obj, int type);

    private native int setChangePlusPitchStrength(long obj, float strength, int type);

    private native void SetReverbType(long obj, int type);

    private native float SetReverbParam(long obj, int type, int param);

    private native void SetReverbPlusType(long obj, int type);

    private native void SetResampleParam(long obj, float factor, int originSR, int currentSR);

    private native void SetGender(long obj, int g);

    private native void SetPhonographGain(long obj, float gain);

    private native int GetGender(long obj, int isOutData);

    private native void GenderModelSwitch(long obj, int cid);

    private native float SetHPFilterParam(long obj, int paramKey, int paramValue);

    private native float SetLPFilterParam(long obj, int paramKey, int paramValue);

    private native float SetGeqParam(long obj, int level, int filterIdx, int gain);

    private native float SetDrcParam(long obj, int paramKey, int paramValue);

    private native float SetPitchParam(long obj, int paramKey, int paramValue);

    private native void SetPVPitchShiftValue(long obj, float pitchShiftValue);

    private native float SetTimeScaleParam(long obj, int paramKey, int paramValue);

    private native int SetVolumeScale(long obj, float volumeScale);

    private native int SetLimiterParam(long obj, float max, float preDelay, float release);

    private native int SetAudioDataSize(long obj, byte[] data, int size);

    private native int GetAudioDataSize(long obj, byte[] data, int size);

    private native int SetAudioEffectModType(long obj, int type);

    private native int SetAudioBeautyType(long obj, int type);

    private native int AudioProcess(long obj);

    private native int AudioProcessFlush(long obj);

    private native int GetOutputLength(long obj, int wavByteSize);

    private native void Process(long obj, int inBitDeep, int outBitDeep, byte[] in, int totalSize, int blockSize, byte[] out);

    private native int LoadModel(long obj, String modelPath);

    private native int SetMusicEffectType(long obj, int type);

    private native int GetMusicEffectType(long obj);

    private native int OpenAndroidDebugLog(long obj);

    private native void Uninit(long obj);

    private native void GetProcessTime(long obj, int[] outTime);

    static {
        System.loadLibrary("hyaudiokit");
    }
}
