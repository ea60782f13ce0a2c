/*
 * Publishes one voice-room audio stream through the HYMedia singleton. It tracks two separate
 * states in atomics: the audio module (microphone capture) and the upload channel. openAudioModule
 * stores the config and opens mic recording. openAudioUploadChannel requests a channel for the
 * configured source and registers this object for callbacks. onPublishReady then moves the channel
 * from OPEN to WORK and starts the upload, and the push methods accept data only in WORK. The
 * bEnableUpload flag makes each start or stop upload request go out once per change. The close
 * methods undo these steps, and release resets the virtual mic volume.
 */
package com.dallevex.sdk.voiceRoom;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYVoiceRoom;
import com.dallevex.sdk.api.IHYVoiceRoomListener;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class HYVoiceRoomUploadStream implements IHYVoiceRoomUploadStreamListener {
    private static final String TAG = "HYSDK/HYVoiceRoomUploadStream";

    public enum UPLOAD_TYPE {
        VIDEO(0),
        AUDIO(1);

        private final int value;
        UPLOAD_TYPE(int value) {
            this.value = value;
        }
        public int getValue() { return value; }
    }

    /**
     * Upload channel lifecycle: openAudioUploadChannel moves CLOSE to OPEN, onPublishReady moves
     * OPEN to WORK, and closeAudioUploadChannel returns any state to CLOSE.
     */
    public enum UPLOAD_STATUS {
        CLOSE(0),
        OPEN(1),
        WORK(2);

        private final int value;
        UPLOAD_STATUS(int value) {
            this.value = value;
        }
        public int getValue() { return value; }
    }

    public enum AUDIO_STATUS {
        CLOSE(0),
        OPEN(1);

        private final int value;
        AUDIO_STATUS(int value) {
            this.value = value;
        }
        public int getValue() { return value; }
    }

    public enum MicTesTMode {
        audioTestMode(0),
        checkMicMode(1);

        private final int value;
        MicTesTMode(int value) {
            this.value = value;
        }
        public int getValue() { return value; }
    }
    private long mRoomId;
    private long mStreamId;
    private int mAppId;//自己的appid
    /**
     * Stored as an int so getAndSet in the close method can return the previous state and skip the
     * teardown requests when the channel was already closed.
     */
    private AtomicInteger mUploadStatus = new AtomicInteger();
    private AtomicInteger mAudioStatus = new AtomicInteger();

    /**
     * True once a start-upload request has been sent and no stop since; every start/stop goes
     * through getAndSet so a repeated call sends nothing.
     */
    private AtomicBoolean bEnableUpload = new AtomicBoolean();
    private HYVoiceRoom mVoiceRoom;
    private IHYVoiceRoomListener mLister;

    /**
     * Replaced by openAudioModule; openAudioUploadChannel and the push methods read mAudioSource
     * from it, so calling them before openAudioModule uses this default config's source.
     */
    private HYConstant.HYAudioUploadChannelConfig mConfig = new HYConstant.HYAudioUploadChannelConfig();

    private int mMicVolume = 100;

    /**
     * True while the upload channel is closed; enableEarBack uses it to choose its second
     * argument.
     */
    private boolean mMicTestMode = true;

    private int mPushFrameCnt = 0;
    private long mLastPrintLogTime = 0L;
    /**
     * Logs push throughput at most once per interval. The first call only starts the window. Later
     * calls compute tenths of frames per second: 400 frames over 20000 ms gives 10000*400/20000 =
     * 200, printed as "20.0fps". After logging, the window start moves to now and the counter
     * resets.
     */
    private void printPushStatus(long intervalMs) {
        long now = System.currentTimeMillis();
        if (mLastPrintLogTime == 0L) {
            mLastPrintLogTime = now;
            return;
        }
        if (now < mLastPrintLogTime + intervalMs) {
            return;
        }

        long fps = 10000 * mPushFrameCnt / (now - mLastPrintLogTime);
        YCLog.info(TAG, "printPushStatus audioSource = " + mConfig.mAudioSource + ",in last " + (now - mLastPrintLogTime) + "ms, push " + mPushFrameCnt + " frames that " + (fps / 10) + "." + (fps % 10) + "fps");
        mLastPrintLogTime = now;
        mPushFrameCnt = 0;
    }

    /**
     * Starts with both the module and the channel CLOSE and upload disabled, and resets the
     * virtual mic volume to 100, as release also does.
     */
    public HYVoiceRoomUploadStream(long roomId, long streamId, HYVoiceRoom voiceRoom) {
        mRoomId = roomId;
        mStreamId = streamId;
        mVoiceRoom = voiceRoom;
        mAppId = HYMedia.getInstance().getAppId();
        mUploadStatus.set(UPLOAD_STATUS.CLOSE.getValue());
        mAudioStatus.set(AUDIO_STATUS.CLOSE.getValue());
        bEnableUpload.set(false);

        HYMedia.getInstance().SetVirtualMicVolume(100);
        YCLog.info(TAG, "create HYVoiceRoomUploadStream : " + this);
    }

    public static HYVoiceRoomUploadStream create(long roomId, long streamId, HYVoiceRoom voiceRoom) {
        return new HYVoiceRoomUploadStream(roomId, streamId, voiceRoom);
    }

    /*
    * 上传通道状态回调
    * */
    @Override
    public void onPublishReady(long streamId) {
        // The media layer may report other streams; only callbacks for this stream id are handled.
        if (mStreamId != streamId) {
            return;
        }
        // Only an OPEN channel becomes WORK, so a repeated ready callback, or one that arrives
        // after close, changes nothing and only logs.
        if (mUploadStatus.get() == UPLOAD_STATUS.OPEN.getValue()) {
            mUploadStatus.set(UPLOAD_STATUS.WORK.getValue());
            // The start request is skipped if openMic(true) or setMicVolume already enabled
            // upload.
            if(!bEnableUpload.getAndSet(true)) { // 初始化的时候bEnableUpload为false
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartAudioUpload(mStreamId));
            }

            if (mLister != null) {
                mLister.onAudioPublishReady(mRoomId);
            }
        }
        YCLog.info(TAG, "HYVoiceRoomUploadStream onAudioPublishReady, streamId = " + streamId + ",source = " + mConfig.mAudioSource);
    }

    /*
    * 推流状态回调
    * */
    @Override
    public void onPublishStatus(long streamId, int status, int type) {
        if (mStreamId != streamId) {
            return;
        }

        if (mLister == null) {
            return;
        }

        // Only status 1 counts as success; any other value is reported as a failure.
        boolean ok = true;
        if (status != 1) {
            ok = false;
        }

        // Video-type status is dropped; only audio results reach the listener.
        if (type == UPLOAD_TYPE.AUDIO.getValue()) {
            mLister.onAudioPublishStatus(mRoomId, ok);
        }
    }

    @Override
    public void onRemoveMicByServer(long uid, long sessionId, String kickReason) {
        YCLog.info(TAG, "HYVoiceRoomUploadStream onRemoveMicByServer, uid = " + uid +
                ", sessionId = " + sessionId + "kickReason : " + kickReason);

        // The close goes through the owning voice room before the listener is told about the
        // removal.
        mVoiceRoom.closeAudioUploadChannel();

        if (mLister != null) {
            mLister.onRemoveMicByServer(mRoomId, uid, sessionId, kickReason);
        }
    }

    /*
    * 设置HYVoiceRoomUploadStream监听
    * */
    public void setLister(IHYVoiceRoomListener lister) {
        mLister = lister;
    }

    /**
     * Does nothing unless the module is CLOSE. The state is set to OPEN before the source check so
     * that a second call returns early. The state goes back to CLOSE when the source is not the
     * mic. The quality level, code rate and VAD flag (3 when enabled, otherwise 0) are passed
     * under numeric keys for this app id.
     */
    public void openAudioModule(HYConstant.HYAudioUploadChannelConfig config, IHYVoiceRoomListener lister, int iAudioProfile) {
        if (mAudioStatus.get() != AUDIO_STATUS.CLOSE.getValue()) {
            return;
        }
        mAudioStatus.set(AUDIO_STATUS.OPEN.getValue());
        YCLog.info(TAG, "HYVoiceRoomUploadStream openAudioModule");

        // The config and listener are replaced even for non-mic sources, so a later
        // openAudioUploadChannel sees the new source.
        mConfig = config;
        mLister = lister;
        Map<Integer, Integer> params = new HashMap<>();
        params.put(201, mConfig.mAudioRecordQualityLevel);
        params.put(50, mConfig.mAudioCodeRate);
        params.put(404, mConfig.mEnableVad ? 3 : 0 );
        HYMedia.getInstance().requestMethod(
                new YCMediaRequest.YCSetConfigs(mAppId, params)
        );

        if (mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC.getValue()) {
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCOpenMicRecording(mStreamId, iAudioProfile)
            );
            // Registered here so that mic-mode publish callbacks reach this object even before the
            // upload channel opens.
            HYMedia.getInstance().setVoiceRoomUploadStreamListener(mStreamId, this);
            HYMedia.getInstance().SetAecType(2);
        } else {
            YCLog.error(TAG, "HYVoiceRoomUploadStream openAudioModule AudioSource != AUDIO_SOURCE_MIC");
            mAudioStatus.set(AUDIO_STATUS.CLOSE.getValue());
        }
    }

    /*
    * 开启音频上传通道，流与音频绑定
    * */
    public void openAudioUploadChannel() {
        if (mUploadStatus.get() != UPLOAD_STATUS.CLOSE.getValue()) {
            return;
        }
        mUploadStatus.set(UPLOAD_STATUS.OPEN.getValue());
        YCLog.info(TAG, "HYVoiceRoomUploadStream openAudioUploadChannel ");

        // Leaving test mode makes enableEarBack pass 40 instead of -1.
        mMicTestMode = false;

        if (mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC.getValue()) {
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCOpenAudioUploadChannel(mRoomId, true)
            );
        } else if (mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM.getValue() ||
                mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED.getValue()) {
            boolean isPCM = false;
            if (mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM.getValue()) {
                isPCM = true;
            }
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCStartEncodedAudioLive(
                            mStreamId, mConfig.mAudioChannels, mConfig.mAudioSample, mConfig.mAudioRecordQualityLevel, isPCM)
            );
        } else {
            YCLog.error(TAG, "HYVoiceRoomUploadStream openAudioUploadChannel unknow AudioSource:" + mConfig.mAudioSource);
            mUploadStatus.set(UPLOAD_STATUS.CLOSE.getValue());
            return;
        }

        HYMedia.getInstance().setVoiceRoomUploadStreamListener(mStreamId, this);
    }

    public void closeAudioUploadChannel() {
        // getAndSet returns the prior state, so a second close sends no requests.
        int oldStatus = mUploadStatus.getAndSet(UPLOAD_STATUS.CLOSE.getValue());
        YCLog.info(TAG, "HYVoiceRoomUploadStream closeAudioUploadChannel,status = " + oldStatus);
        // The listener is kept while the audio module is still open, because mic callbacks still
        // need it. This check runs even when the channel was already closed.
        if (mAudioStatus.get() == AUDIO_STATUS.CLOSE.getValue()) {
            HYMedia.getInstance().setVoiceRoomUploadStreamListener(mStreamId, null);
        }
        mMicTestMode = true;
        if (oldStatus == UPLOAD_STATUS.CLOSE.getValue()) {
            return;
        }
        // 静音
        if (bEnableUpload.getAndSet(false)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopAudioUpload(mStreamId));
        }
        // 关闭音频上传通道
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCOpenAudioUploadChannel(mRoomId, false));
    }

    public void closeAudioModule() {
        // Mirrors closeAudioUploadChannel: the listener is dropped only when the upload channel is
        // also CLOSE, and the teardown runs only if the module was open.
        int oldStatus = mAudioStatus.getAndSet(AUDIO_STATUS.CLOSE.getValue());
        YCLog.info(TAG, "HYVoiceRoomUploadStream closeAudioModule,status = " + oldStatus);
        if (mUploadStatus.get() == UPLOAD_STATUS.CLOSE.getValue()) {
            HYMedia.getInstance().setVoiceRoomUploadStreamListener(mStreamId, null);
        }

        if (oldStatus == AUDIO_STATUS.CLOSE.getValue()) {
            return;
        }
        // 关闭麦克风
        if (mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC.getValue()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCCloseMicRecording(mStreamId));
            HYMedia.getInstance().SetAudioEarBackStatus(false, -1);
        } else {
            YCLog.error(TAG, "HYVoiceRoomUploadStream closeAudioModule AudioSource != AUDIO_SOURCE_MIC");
        }
    }

    /**
     * Sets the virtual volume and also gates the upload. For example, volume 3 stops the upload if
     * it is enabled, and volume 5 or more starts it if it is disabled. This runs regardless of the
     * channel state.
     */
    public void setMicVolume(int volume) {
        HYMedia.getInstance().SetVirtualMicVolume(volume);
        if (volume < 5) {
            if (bEnableUpload.getAndSet(false)) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopAudioUpload(mStreamId));
            }
        } else {
            if(!bEnableUpload.getAndSet(true)) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartAudioUpload(mStreamId));
            }
        }
        mMicVolume = volume;
        YCLog.info(TAG, "HYVoiceRoomUploadStream setMicVolume volume:" + volume);
    }

    /**
     * Starts or stops the upload through the same flag as setMicVolume, without changing the
     * virtual volume.
     */
    public void openMic( boolean open) {
        if (open) {
            if(!bEnableUpload.getAndSet(true)) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartAudioUpload(mStreamId));
            }
        } else {
            if (bEnableUpload.getAndSet(false)) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopAudioUpload(mStreamId));
            }
        }
        YCLog.info(TAG, "HYVoiceRoomUploadStream setMicVolume open:" + open);
    }

    public void enableEarBack(boolean enable) {

        // The second argument is -1 while in mic test mode (channel closed) and 40 while the
        // channel is open.
        if (mMicTestMode) {
            HYMedia.getInstance().SetAudioEarBackStatus(enable, -1);
        } else {
            HYMedia.getInstance().SetAudioEarBackStatus(enable, 20 * 2);
        }
        YCLog.info(TAG, "HYVoiceRoomUploadStream SetAudioEarBackStatus enable:" + enable + " testMode:" + mMicTestMode);
    }

    public void setPlaybackVolume(int volume) {
        HYMedia.getInstance().SetPlaybackVirtualVolume(volume);
        YCLog.info(TAG, "HYVoiceRoomUploadStream setPlaybackVolume volume:" + volume);
    }

    public boolean pushEncodedAudioData(final byte[] data, HYConstant.AUDIO_ENCODE_TYPE type, long timeStamp) {
        // One timestamp serves as both pts and encTs.
        return pushEncodedAudioData(data, type, timeStamp, timeStamp);
    }

    public boolean pushEncodedAudioData(final byte[] data, HYConstant.AUDIO_ENCODE_TYPE type, long pts, long encTs) {
        // Frames are rejected until onPublishReady has moved the channel to WORK.
        if (mUploadStatus.get() != UPLOAD_STATUS.WORK.getValue()) {
            return false;
        }
        boolean pushed = false;
        // Returns false for PCM or mic sources. The (int) casts keep only the low 32 bits of pts,
        // which is passed in both int fields with encTs last.
        if (mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED.getValue()) {
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCPushEncodedAudioData(
                            mStreamId, data, data.length, type.getValue(), (int)pts, (int)pts, encTs)
            );
            mPushFrameCnt++;
            pushed = true;
        }
        // Throughput is checked on every call, so a log line can appear even when the frame is
        // rejected for its source.
        printPushStatus(1000 * 20);
        return pushed;
    }

    /**
     * Unlike pushEncodedAudioData, pts and encTs fill the two int fields separately, and the last
     * argument is fixed at 1.
     */
    public boolean pushEncodedAudioDataWithEncTs(final byte[] data, HYConstant.AUDIO_ENCODE_TYPE type, long pts, long encTs) {
        if (mUploadStatus.get() != UPLOAD_STATUS.WORK.getValue()) {
            return false;
        }
        boolean pushed = false;
        if (mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED.getValue()) {
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCPushEncodedAudioData(
                        mStreamId, data, data.length, type.getValue(), (int)pts, (int)encTs, 1L)
            );
            mPushFrameCnt++;
            pushed = true;
        }
        printPushStatus(1000 * 20);
        return pushed;
    }

    /**
     * Accepts data only in WORK with a PCM source, and truncates timeStamp to int.
     */
    public boolean pushRawAudioData(final byte[] data, long timeStamp) {
        if (mUploadStatus.get() != UPLOAD_STATUS.WORK.getValue()) {
            return false;
        }
        boolean pushed = false;
        if (mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM.getValue()) {
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCPushPcmAudioData(
                            mStreamId, data, data.length,
                            1, (int)timeStamp, 0, 10) // audioSource 音频数据来源：0、默认模块出 1、外部模块音频
            );
            mPushFrameCnt++;
            pushed = true;
        }
        printPushStatus(1000 * 20);
        return pushed;
    }

    /**
     * For external sources, flushes the throughput log with a 1000 ms interval, which prints only
     * if at least one second has passed since the window started. It sends no close request
     * itself.
     */
    public void release() {
        if (mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM.getValue() ||
                mConfig.mAudioSource == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED.getValue()) {
            printPushStatus(1000 );
        }
        HYMedia.getInstance().SetVirtualMicVolume(100);
        YCLog.info(TAG, "release HYVoiceRoomUploadStream mRoomId:" + mRoomId);
    }
}
