/*
 * Plays one pulled link stream through MediaPlayerManager and routes its decoded audio and video
 * into the local media client. startPlay saves the stream settings, builds either an offscreen
 * pull-draw path or a background-bitmap layout depending on the resource type, creates a player
 * whose decode callbacks land in this object, and starts a pull timer whose onPullStream callback
 * replays startPlay with the saved settings. Decoded audio is copied into a reused direct buffer
 * and pushed under a per-uid key. Decoded video goes either to VideoLinkPullDraw or straight to
 * the video handler, and first-frame timings, errors, SEI changes and volumes are forwarded to
 * metrics and to the MixPolicyListener.
 */
package com.dallevex.live.talnoto.module.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.leaf.cloudreport.CloudDelayReporter;
import com.dallevex.live.leaf.cloudreport.CloudReportType;
import com.dallevex.live.leaf.cloudreport.ComCloudReportMgr;
import com.dallevex.live.link.api.LinkResConfig;
import log.ThrottledLogger;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.client.base.video.VideoHandler;
import com.dallevex.mint.common.draw.link.DrawType;
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData;
import com.dallevex.mint.common.huyasdk.player.MediaPlayerManager;
import com.dallevex.mint.common.huyasdk.player.SeiBean;
import com.dallevex.mint.common.huyasdk.player.TimePullStream;
import com.dallevex.mint.common.huyasdk.player.apm.PlayerStatisticsListener;
import com.dallevex.sdk.api.HYConstant;

import app.detect.DetectFrame;
import app.draw.DrawData;
import app.draw.DrawElement;
import app.link.LinkConfig;
import app.norviren.LinkHardDraw;
import app.norviren.LinkSoftDraw;
import avatar.AvatarConfig;
import log.MintLogFacade;
import bitmap.BitmapLoader;
import util.SafeLists;
import util.SafeMaps;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoLinkMixPolicy implements IHYDecodeData, VideoLinkPullDraw.VideoLinkPullDrawListener, PlayerStatisticsListener,
        TimePullStream.Listener {

    private static final String TAG = "BaseMixPolicy";

    /**
     * Receives stream status, SEI and volume events; when null, status changes are only logged and
     * the other events are dropped.
     */
    protected MixPolicyListener mMixPolicyListener;
    protected BaseClient mMediaClient;
    protected boolean mUseHardDecode;
    private ThrottledLogger mReceiveAudioLog = new ThrottledLogger("ReceiveLinkAudio", 10000L);
    private ThrottledLogger mReceiveVideoLog = new ThrottledLogger("ReceiveVideoLog", 10000L);
    /**
     * Reused across audio callbacks and replaced only when a frame is larger than its capacity, so
     * steady-size audio does not allocate per frame.
     */
    private ByteBuffer mAudioByteBuffer = null;
    private MediaPlayerManager mPlayer;
    private String mStreamName;
    private TimePullStream mTimePullStream = new TimePullStream();
    /**
     * Copied from startPlay's resType; 1 selects the VideoLinkPullDraw path for video and
     * pushByteBufferWithBytes for audio, any other value selects the direct VideoHandler path and
     * pushByteBuffer.
     */
    private int mFlag = 1;
    private VideoLinkPullDraw mPullDraw;
    protected VideoConfig mVideoConfig;
    private int mVideoWidth;
    private int mVideoHeight;
    private long mUid;
    private long mStartTime;
    /**
     * One-shot flags armed by startPlay and cleared by the first decoded video or audio frame, so
     * each play reports exactly one first-frame latency per media type.
     */
    private boolean mNeedVideoReport = false;
    private boolean mNeedAudioReport = false;
    protected Handler mGlHandler;
    /**
     * Caches the audio data key per uid so IAudioCapture.getAudioDataKey runs once per uid rather
     * than on every audio frame.
     */
    private Map<Long, String> mAudioKeyMap = new ArrayMap<>();
    private volatile String mCurSeiData;

    public VideoLinkMixPolicy(BaseClient client) {
        mMediaClient = client;
        mTimePullStream.setListener(this);
    }

    private MediaPlayerManager initPlayer(long uid, boolean hardDecode) {

        // The GL handler is fetched once, only when hard decoding is requested, and kept for later
        // players and for release; a soft-decode-only session passes null to both createPlayer and
        // release.
        if (hardDecode && mGlHandler == null) {
            mGlHandler = mMediaClient.getVideoHandler().getHandler();
        }

        MediaPlayerManager player = new MediaPlayerManager();
        player.withPullMode(true);
        player.withVideoCodeType(String.valueOf(AvatarConfig.videoCodeType.get()));
        player.createPlayer(uid, 0, hardDecode, HYConstant.ClientTypeKey.HY_ANDROID_YY, true, mGlHandler);
        player.setDecodeDataCallback(this);
        player.setPlayerStatisticsListener(this);
        mPlayer = player;

        return player;
    }

    /**
     * Detaches the decode and delay callbacks before releasing, then drops the reference so later
     * calls see no player; releasing with mGlHandler matches the handler the player was created
     * with.
     */
    private void destroyPlayer() {
        if (mPlayer != null) {
            mPlayer.setDecodeDataCallback(null);
            mPlayer.setStreamDelayListener(null);
            mPlayer.release(mGlHandler);
            mPlayer = null;
        }
    }

    private void startPullDraw(int width, int height, boolean useHardDecode, int flag) {

        // Flag 1 renders the link video into an offscreen texture; the pull drawer is reused
        // across plays but gets a fresh DrawHandler on each setLooper call.
        if (flag == 1) {
            if (mPullDraw == null) {
                mPullDraw = new VideoLinkPullDraw();
            }
            if (mMediaClient != null && mMediaClient.getVideoHandler() != null) {
                mPullDraw.setLooper(mMediaClient.getVideoHandler().getHandler().getLooper());
                // Only the hard path needs the GL drawer, because soft frames are drawn by
                // VideoLinkPullDraw's own YuvDrawer.
                if(useHardDecode)
                    mPullDraw.setFullFrameRect(mMediaClient.getVideoHandler().getGlContext());
                mPullDraw.setVideoLinkPullDrawListener(this);
                mMediaClient.applyEncodeParam(flag);
            }
            mPullDraw.start(width, height);
        } else {
            // Non-1 flags stop any pull drawer left from an earlier play and instead install a
            // single full-frame link element, with id 0 and a rect covering width by height, drawn
            // over the bundled background bitmap.
            if (mPullDraw != null) {
                mPullDraw.stop();
            }
            Rect rect = new Rect(0, 0, width, height);
            CopyOnWriteArrayList<DrawElement> drawElements = new CopyOnWriteArrayList<>();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false keeps the asset at its stored pixel size instead of scaling it by
            // screen density.
            options.inScaled = false;
            Bitmap link_bg = BitmapLoader.decodeAsset(ArkValue.gContext, LinkResConfig.MultiVideoBg, options);
            if (useHardDecode) {
                LinkHardDraw draw = new LinkHardDraw(0L, width, height, rect, null);
                draw.setBitmap(link_bg);
                draw.setDrawType(DrawType.LINK);
                SafeLists.add(drawElements, draw);
            } else {
                LinkSoftDraw draw = new LinkSoftDraw(0L, width, height, rect, null);
                draw.setBitmap(link_bg);
                draw.setDrawType(DrawType.LINK);
                SafeLists.add(drawElements, draw);
            }
            DrawData data = new DrawData(width, height, drawElements);
            // Draw data is cleared before the new layout is set, so the handler never keeps
            // elements from the previous layout.
            mMediaClient.getVideoHandler().updateDrawData(null, null);
            mMediaClient.getVideoHandler().updateDrawData(data, null);
        }

    }

    /**
     * Runs in order: stop offscreen drawing, reset the media session, then clear draw data; the
     * last two steps are skipped when there is no client or video handler.
     */
    private void stopPullDraw() {
        if (mPullDraw != null) {
            mPullDraw.stop();
        }

        if (mMediaClient != null && mMediaClient.getVideoHandler() != null) {
            mMediaClient.resetMediaSession();
        }

        if (mMediaClient != null && mMediaClient.getVideoHandler() != null) {
            mMediaClient.getVideoHandler().updateDrawData(null, null);
        }
    }

    @Override
    public void onHYDecodeAudio(long uid, int sampleRate, int channel, int samplePreChannel, byte[] data) {
        mReceiveAudioLog.log(TAG + " onHuyaLinkAudio, dataLen=%d, sampleRate=%d, channels=%d, bits=%d",
                data.length, sampleRate, channel, samplePreChannel);
        // Latency is measured from mStartTime set in startPlay; for example a play started at 1000
        // ms whose first audio arrives at 1350 ms reports 350.
        if (mNeedAudioReport) {
            mNeedAudioReport = false;
            MultiVideoApm.Code.linkAudioFirst(System.currentTimeMillis() - mStartTime);
        }

        int dataLen = data.length;
        // Example: a 3840-byte frame allocates 3840 bytes, a following 1920-byte frame reuses it,
        // and a 7680-byte frame replaces it; position and limit are then set so put fills exactly
        // dataLen bytes.
        if (mAudioByteBuffer == null || mAudioByteBuffer.capacity() < dataLen) {
            mAudioByteBuffer = ByteBuffer.allocateDirect(dataLen);
            mAudioByteBuffer.order(ByteOrder.nativeOrder());
        }
        ((Buffer) mAudioByteBuffer).position(0);
        ((Buffer) mAudioByteBuffer).limit(dataLen);
        mAudioByteBuffer.put(data, 0, dataLen);
        if (mMediaClient != null && mMediaClient.getVideoHandler() != null) {
            // Same per-uid key either way; only flag 1 also hands over the raw byte array next to
            // the direct buffer.
            if (mFlag == 1) {
                mMediaClient.getAudioHandler().pushByteBufferWithBytes(getAudioKey(uid), mAudioByteBuffer, data, dataLen, sampleRate, channel, samplePreChannel);
            } else {
                mMediaClient.getAudioHandler().pushByteBuffer(getAudioKey(uid), mAudioByteBuffer, dataLen, sampleRate, channel, samplePreChannel);
            }
        }
    }

    @Override
    public void onHYVpLinkSuccess() {
    }

    public void onPlayStreamStatus(int state, long uid, String streamName, String errorType) {
        if (mMixPolicyListener != null) {
            mMixPolicyListener.onPlayStreamStatus(state, uid, streamName, errorType);
        } else {
            L.info(TAG, "onPlayStreamStatus mixPolicyListener is null!");
        }
    }

    @Override
    public void onHYHardDecodeVideo(long timeStamp, int masterTextureRatio, int width, int height, int cropOffsetX, int cropOffsetY, long visiblePts) {
        mTimePullStream.markVideoDataAvailable();
        mReceiveVideoLog.log(TAG + " onHuyaLinkVideo, hardDecode width=%d, height=%d, cropWidth=%d, cropHeight=%d",
                width, height, cropOffsetX, cropOffsetY);
        ComCloudReportMgr.Companion.getInstance().reportStreamValue(CloudReportType.PK, mStreamName, "multi_vfpsdecode", visiblePts);
        if (mNeedVideoReport) {
            mNeedVideoReport = false;
            MultiVideoApm.Code.linkVideoFirst(System.currentTimeMillis() - mStartTime);
            onPlayStreamStatus(1, mUid, mStreamName, "");
        }

        if (mFlag == 1) {
            if (mPullDraw != null) {
                // masterTextureRatio is passed as setHardData's OES texture id and the two crop
                // offsets as its crop width and height.
                mPullDraw.setHardData(masterTextureRatio, width, height, cropOffsetX, cropOffsetY);
            }
        } else {
            // Outside flag 1 the frame goes straight to the video handler with id 0, matching the
            // single link element built in startPullDraw.
            VideoHandler videoHandler = mMediaClient.getVideoHandler().handler;
            if (videoHandler != null) videoHandler.setSoftLinkFrame(0L, masterTextureRatio, width, height, cropOffsetX, cropOffsetY, "");
        }

    }

    @Override
    public void onHYSoftDecodeVideo(long timeStamp, int srcWidth, int srcHeight, int srcFormat, int[] planeSize,
                                    int[] offset, byte[] imageData, long dts, long visiblePts) {
        mTimePullStream.markVideoDataAvailable();
        mReceiveVideoLog.log(TAG + " onHuyaLinkVideo, softDecode dataLen=%d, width=%d, height=%d",
                imageData != null ? imageData.length : 0, srcWidth, srcHeight);
        ComCloudReportMgr.Companion.getInstance().reportStreamValue(CloudReportType.PK, mStreamName, "multi_vfpsdecode", visiblePts);
        if (mNeedVideoReport) {
            mNeedVideoReport = false;
            MultiVideoApm.Code.linkVideoFirst(System.currentTimeMillis() - mStartTime);
            onPlayStreamStatus(1, mUid, mStreamName, "");
        }
        if (mFlag == 1) {
            if (mPullDraw != null) {
                mPullDraw.setSoftData(srcWidth, srcHeight, srcFormat, planeSize, offset, imageData);
            }
        } else {
            VideoHandler videoHandler = mMediaClient.getVideoHandler().handler;
            if (videoHandler != null) videoHandler.setLinkFrame(0L, srcWidth, srcHeight, srcFormat, planeSize, offset, imageData, "");
        }
    }

    @Override
    public void onHYDecodeError(int errorType) {

        L.error(TAG, "onHYDecodeError:" + errorType);
        MultiVideoApm.Code.linkFail("DecodeError:" + errorType);
        onPlayStreamStatus(0, mUid, mStreamName, "DecodeError:" + errorType);
    }

    @Override
    public void onHYVpLinkError() {

        L.error(TAG, "onHYVpLinkError");
        MultiVideoApm.Code.linkFail("VpLinkError");
        onPlayStreamStatus(0, mUid, mStreamName, "VpLinkError");
    }

    @Override
    public void onPlayerStatistics(String s) {

    }

    @Override
    public void onLocalMixAudioVolume(long l, int i) {

    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> map) {

        if (mMixPolicyListener != null) {
            mMixPolicyListener.onQuadeNiaVolume(map);
        }

    }

    @Override
    public void onVideoNodeDelayInfos(List<HYConstant.HYVDelayNodeInfo> list) {
        // Reports the delay nodes tagged with the current user's uid and UA and the current stream
        // name.
        CloudDelayReporter.reportDelayNodes(list, "多人视频",
                String.valueOf(UserApi.getUserId().lUid), UserApi.getUserId().sHuYaUA, "", mStreamName);
    }

    @Override
    public void onPullStream() {
        // mStreamName is null after stopPlay, so a pull request after stopping is ignored instead
        // of restarting playback.
        if (TextUtils.isEmpty(mStreamName)) {
            L.error(TAG, "onPullStream, mStreamName is null or empty.");
            return;
        }
        L.info(TAG, "onPullStream, startPlay.");

        // Replays the last startPlay arguments, which fully replaces the current player.
        startPlay(mVideoWidth, mVideoHeight, mStreamName, mUseHardDecode, mUid, mFlag);
    }

    public void startPlay(int pullWidth, int pullHeight, String streamName,
                          boolean useHardDecode, long uid, int resType) {

        // Returns before any state is touched, so a zero-size request leaves a running play
        // unaffected.
        if (pullWidth == 0 || pullHeight == 0) {
            MintLogFacade.logError(TAG, "startPlay width height is null");
            return;
        }

        // The config switch can only force hard decode on, never force it off.
        if (LinkConfig.linkVideoHardDecode.get()) {
            useHardDecode = true;
        }
        mUseHardDecode = useHardDecode;

        mStreamName = streamName;
        MintLogFacade.info(TAG, "startPlay=" + mStreamName + ",hardDecode=" + useHardDecode + ",videoWidth=" + pullWidth + ",videoHeight=" + pullHeight);

        // An existing player is stopped and destroyed before a new one is created
        if (mPlayer != null) {
            mTimePullStream.stop();
            destroyPlayer();
        }

        // Saved here so onPullStream and the decode callbacks use the settings of this play.
        mFlag = resType;
        mVideoWidth = pullWidth;
        mVideoHeight = pullHeight;
        mUid = uid;
        startPullDraw(pullWidth, pullHeight, useHardDecode, resType);

        MediaPlayerManager player = initPlayer(uid, useHardDecode);
        // Reset per play, so first-frame latencies and linkStart refer to this start and not to an
        // earlier one.
        mStartTime = System.currentTimeMillis();
        mNeedVideoReport = true;
        mNeedAudioReport = true;
        // Clearing the last SEI content means content that repeats from a previous play is
        // reported again.
        mCurSeiData = "";
        player.startPlayer(pullWidth, pullHeight, mStreamName, true, HYConstant.LINK_MIC_TYPE.LINK_MIC_RESERVED, "nf_mix");
        player.setAudioMute(false);
        player.setVoiceVolume(100);
        mTimePullStream.start();
        if (mMediaClient != null) {
            mMediaClient.setAudioCaptureEnabled(true);
        }

        MultiVideoApm.Code.linkStart(mStreamName, mFlag, mStartTime, pullWidth, pullHeight, mUseHardDecode);
    }

    public void stopPlay() {

        // The timer is stopped first so onPullStream cannot restart playback while teardown runs.
        mTimePullStream.stop();
        if (mPlayer != null) {
            MintLogFacade.info(TAG, "stopPlay");
            destroyPlayer();
            // Cleared only when a player existed; together with the timer stop this keeps later
            // onPullStream calls from replaying the stream.
            mStreamName = null;
        }

        if (mMediaClient != null) {
            mMediaClient.getAudioHandler().updateLinkState(false);
            mMediaClient.setAudioCaptureEnabled(false);
        }
        stopPullDraw();
        mCurSeiData = "";
    }

    /**
     * An empty cached key is treated like a missing one and regenerated with the "link_cloud_"
     * prefix and the uid.
     */
    private String getAudioKey(long uid) {
        String key = SafeMaps.get(mAudioKeyMap, uid, null);
        if (TextUtils.isEmpty(key)) {
            key = IAudioCapture.getAudioDataKey("link_cloud_", String.valueOf(uid));
            SafeMaps.put(mAudioKeyMap, uid, key);
        }
        return key;
    }

    @Override
    public void onSeiDataCallBeforeRender(List<SeiBean> seiBeans) {
        if (seiBeans != null && seiBeans.size() > 0) {
            for (SeiBean bean : seiBeans) {
                // Only entries with type 5 and this exact tag count, and the listener is told only
                // when their content differs from the last seen value.
                if (bean.type == 5 && "HUYA:00000301".equals(bean.tag)) {
                    if (mCurSeiData == null || !mCurSeiData.equals(bean.content)) {
                        mCurSeiData = bean.content;
                        onSeiDataChange();
                    }
                }
            }
        }
    }

    private void onSeiDataChange() {
        if (mMixPolicyListener != null) {
            mMixPolicyListener.onSeiChange(mCurSeiData);
        }
    }

    public void setVideoConfig(VideoConfig videoConfig) {
        mVideoConfig = videoConfig;
    }

    /**
     * Hard or soft element is chosen by the decode mode of the last startPlay, which is false
     * before any play; unlike startPullDraw, no draw type is set here.
     */
    public DrawElement createDraw(long id, int showWidth, int showHeight, Rect region, RectF rect, Bitmap bitmap) {

        if (mUseHardDecode) {
            LinkHardDraw draw = new LinkHardDraw(id, showWidth, showHeight, region, rect);
            draw.setBitmap(bitmap);
            return draw;
        }
        LinkSoftDraw draw = new LinkSoftDraw(id, showWidth, showHeight, region, rect);
        draw.setBitmap(bitmap);
        return draw;
    }

    public void updateRenderLayout(int bgColor, int type, List<DrawItem> items) {

    }

    public void updateDraw() {

    }

    public void setMixPolicyListener(MixPolicyListener listener) {
        mMixPolicyListener = listener;
    }

    @Override
    public void onPullDraw(DetectFrame detectFrame) {
        if (mMediaClient != null && mMediaClient.getVideoHandler() != null) {
            mMediaClient.getVideoHandler().setMultiLinkPullData(detectFrame);
        }
    }

}
