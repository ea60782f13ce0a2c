/*
 * Implements the live-stream pull player on top of HYPlayerImp. It turns a stream config and a
 * per-line catalogue of stream messages into a stream id and a transport type, sends config,
 * start, switch and stop requests to the HYMedia engine, and feeds the render player
 * (mCMediaPlayer when mEnableNewRender is set, mMediaPlayer otherwise) through a data source keyed
 * by the current stream id. The usual order is setStreamConfig, then setStreamMessages, then
 * startPlay2 or one of the start variants, then switches, then stop and release. Engine
 * notifications come back through onHandleMessage; they are matched against mStreamId or the
 * tracked backup ids and passed on to the live event handler. State shared across these calls
 * includes mStreamId, mStreamMsgsMap, the replayable mLocalStreamConfigs, the lock-guarded backup
 * id set and the mosaic picture id set.
 */
package com.dallevex.sdk.newapi.internal;

import android.os.Message;

import com.dallevex.hyrender.HYRPluginFilter;
import com.dallevex.hyrender.api.HYMDataSource;
import com.dallevex.hyrender.api.HYStreamInfo;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYDataChannelListenerAdapter;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.newapi.HYDataChannel;
import com.dallevex.sdk.newapi.HYPlayer.HYLivePlayer;
import com.dallevex.sdk.newapi.HYPlayer.HYLiveStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;
import com.dallevex.sdk.newapi.HYPlayer.HYStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.IHYLivePlayerEventHandler;
import com.dallevex.sdk.newapi.HYPlayer.IHYPlayerEventHandler;
import com.dallevex.sdk.newapi.HYSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import render.Action2;
import render.BeautyRenderWrapper;
import app.render7.EnhanceConfig;
import app.render7.MaskShapes;

/**
 * 直播拉流
 */
public class HYLivePlayerImp extends HYPlayerImp implements HYLivePlayer {

    private static final String TAG = "HYSDK/HYLivePlayerImp";
    /**
     * Bitrate value that marks the automatic-bitrate entry. checkAutoBitrate drops catalogue
     * entries whose bitRate equals it, and the switch-result message (820) compares its
     * autoBitrate field against it to decide whether the engine picked the new rate on its own.
     */
    static final int AUTO_BITRATE = 1;

    /**
     * Seeded from the identity hash code of this instance, so it differs between live player
     * objects. It is sent only with the private-protocol start request in start(streamName,
     * channelMode, appSysName).
     */
    private long            sessionId    = System.identityHashCode(this);

    /**
     * Assigned only inside the runnable that setPlayerEventHandler posts to mMsgHandler, so it is
     * written on the message thread. Every dispatch in onHandleMessage checks it for null before
     * calling it.
     */
    IHYLivePlayerEventHandler mlivePlayerEventHandler;
    private HYLivePlayer.MosaicVideoCallback mMosaicVideoCallback;
    private String mAppSysName;

    /**
     * String keys written into the play-config maps that addPlayConfig, start, startPlay and
     * switchStream send with start and switch requests; the protected ones are also visible to
     * subclasses.
     */
    private final String tagStringName = "streamName";
    protected final String tagVolumeDb = "volumeDb";
    private final String tagOriginBitRate = "original_bitrate";
    protected final String tagMute = "mute";
    private final String tagFreeData = "isFreeLine";
    private final String tagH265 = "support_h265";
    private final String tagP2pSupport = "isSupportP2P";
    protected final String tagFadein = "fadein";
    private final String tagPvAbOexp = "pvAbOexp";
    private final String tagPvAbLiveId = "pvAbLiveId";

    /**
     * Bit masks tested against an HLS format's formatPropertyFlag in startPlay2. A flag of 3 sets
     * both isHlsAbr and isLowLatency to 1; a flag of 2 sets only isLowLatency.
     */
    private final int kEHLSFormatProperty_ABR = 1;
    private final int kEHLSFormatProperty_LowLatency = 1 << 1;

    /**
     * Zero means no pending UI-begin time. initStreamConfig, the switch branch of startPlay2 and
     * switchStream each send it once to their target stream id and then set it back to zero, so
     * only the first of them after setOnUiBegin reports it.
     */
    private long mUIBeginTime = 0;
    private long mLastPullStreamExceptionUploadTime = 0; // 最近一次上传拉流异常日志的时间
    private long mLastCallNeedMosaicImageTime = 0; // 最近一次通知应用层需要马赛克贴图的时间
    /**
     * Time of the last detailed mosaic log; mosaicVideoFrames logs at most once every 2000 ms
     * whichever render path is used.
     */
    private long mLastPrintMosaicLog = 0;


    protected HYConstant.STREAM_MODE_TYPE mStreamType = HYConstant.STREAM_MODE_TYPE.HY_PRIVATE; /*对外接口层的状态*/
    private HYConstant.STREAM_MODE_TYPE mActualStreamType = HYConstant.STREAM_MODE_TYPE.UNKNOWN_STREAM; /*底层接口反馈的真实状态*/

    /**
     * Sent as "1" or "0" under the mute key in every play config this class builds; the shown code
     * only reads it.
     */
    private boolean mMuteAudioStream = false;

    /**
     * URL handed to the engine as bytes by start and startPlay. start leaves the previous value in
     * place when the configured type is TX_XP2P_STREAM.
     */
    protected String mPlayUrl = "";

    // 用于记录多cdn设备切换或者pcdn开启关闭切换流对应的streamId
    private ReentrantReadWriteLock mBackupStreamIdsLock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock.ReadLock mBackupStreamIdsReadLock = mBackupStreamIdsLock.readLock();
    private ReentrantReadWriteLock.WriteLock mBackupStreamIdsWriteLock = mBackupStreamIdsLock.writeLock();
    /**
     * Ids of streams this player is switching to or through. isMyStreamId accepts them, so engine
     * messages addressed to a pending new stream reach this player. Ids are added by switchStream,
     * the switch branch of startPlay2 and messages 821 and 820, and pruned by
     * removeAllBackupStream when a switch succeeds.
     */
    private Set<Long> mBackupStreamIds = new HashSet<Long>();

    // 马赛克贴图黑名单
    private Set<Integer> mBanMosaicPicId = new HashSet<>();
    private HYDataChannel mDataChannel = HYDataChannel.create();
    // 已下发的流配置，用于重新下发
    private Map<Integer, Integer> mLocalStreamConfigs = new HashMap<>();
    /**
     * Read once in the constructor. It decides how mosaicVideoFrames uses mBanMosaicPicId: without
     * the strategy the set lists pictures to draw as plain mosaic, with it the set lists pictures
     * already handed to the renderer.
     */
    private boolean mEnableMosaicWithStrategy = false;

    /**
     * Returns true when the base class claims the id, otherwise checks the backup set under the
     * read lock. Handlers in onHandleMessage that use this test also accept messages for a stream
     * being switched to.
     */
    @Override
    public boolean isMyStreamId(long streamId) {
        if (super.isMyStreamId(streamId)) {
            return true;
        }

        if (null == mBackupStreamIdsReadLock) {
            return false;
        }

        boolean result = false;

        mBackupStreamIdsReadLock.lock();
        if (mBackupStreamIds != null && mBackupStreamIds.contains(streamId)) {
            result = true;
        }
        mBackupStreamIdsReadLock.unlock();

        return result;
    }

    /**
     * Per-line catalogue keyed by line id, filled only by setStreamMessages with processed clones,
     * never with the caller's objects. It stays null until that call, and generateStreamType,
     * generateStreamId, getRealBitrate, startPlay2 and checkPullStreamException all stop or fall
     * back early while it is null.
     */
    private Map<Integer, HYConstant.HyStreamMessage>    mStreamMsgsMap = null;

    /**
     * Adds under the write lock; a duplicate id is harmless because the backing set ignores it.
     */
    private void addBackupStreamId(long streamId) {
        if (null == mBackupStreamIdsWriteLock) {
            return;
        }

        mBackupStreamIdsWriteLock.lock();
        mBackupStreamIds.add(streamId);
        mBackupStreamIdsWriteLock.unlock();

        YCLog.info(TAG, "addBackupStreamId target stream " + mStreamId + " has " + mBackupStreamIds.size() + " backupstreams");
    }

    /**
     * Fills the play-config map sent with start and switch requests in startPlay2: mute and
     * volume, stream name, the three bitrate hints from the live stream config, the H.265 flag
     * from the player codec, and the two pvAb values. The stream type passed in may differ from
     * mStreamType, because startPlay2 can demote P2P to FLV before calling here.
     */
    private void addPlayConfig(Map<String, String> configMap, HYConstant.STREAM_MODE_TYPE streamType, HYConstant.HyStreamMessage streamMessage) {
        boolean isSupportH265 = mPlayerConfig.getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265;
        final HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
        configMap.put(tagMute, mMuteAudioStream ? "1" : "0");
        if (mVolumeDb != null)
            configMap.put(tagVolumeDb, String.valueOf(mVolumeDb));
        // 添加关于streamConfig的配置
        configMap.put(tagStringName, streamMessage.streamName);
        configMap.put("memoryBitrate", String.valueOf(streamConfig.getMemoryBitrate()));
        configMap.put("defaultBitrate", String.valueOf(streamConfig.getDefaultBitrate()));
        configMap.put("recommendBitrate", String.valueOf(streamConfig.getRecommendBitrate()));

        // 添加可选的配置
        int oriBR = streamMessage.originBitRate;
        // A zero origin bitrate is left out entirely; otherwise it is scaled by 1000, so 2000
        // becomes "2000000".
        if (oriBR != 0)
            configMap.put(tagOriginBitRate, String.valueOf(oriBR * 1000));

        configMap.put(tagH265, isSupportH265 ? "1" : "0");

        // Extra keys go in only for the two P2P stream types, and the multi-CDN flags also need
        // the SDK config "configMapAddMultiCdn" to be exactly "1".
        if ((streamType == HYConstant.STREAM_MODE_TYPE.P2P_STREAM)
                || (streamType == HYConstant.STREAM_MODE_TYPE.FLAC_IN_P2P_STREAM)) {
            configMap.put(tagP2pSupport, String.valueOf(streamMessage.isP2pSupport));

            String configMapAddMultiCdn = HYMedia.getInstance().getSdkConfig("configMapAddMultiCdn");
            if (configMapAddMultiCdn != null && configMapAddMultiCdn.equals("1")) {
                for (int lineId : mStreamMsgsMap.keySet()) {
                    if (lineId == streamConfig.getLineId()) {
                        continue;
                    }

                    switch (lineId) {
                        case 1:
                            configMap.put("multi_cdn_ws", "1");
                            break;

                        case 3:
                            configMap.put("multi_cdn_al", "1");
                            break;

                        case 5:
                            configMap.put("multi_cdn_tx", "1");
                            break;
                    }
                }
            }
        }
        configMap.put(tagPvAbOexp, streamConfig.getPvAbOexp());
        configMap.put(tagPvAbLiveId, streamConfig.getPvAbLiveId() + "");
    }

    /**
     *  排除码率为 AUTO_BITRATE(1) 的码率信息
     */
    private List<HYConstant.HyStreamBitRateMessage> checkAutoBitrate(List<HYConstant.HyStreamBitRateMessage> bitrateMessage) {
        // Builds a new list and keeps the input order, so the caller's list is not changed. For
        // bitRates [1, 2000, 4000] the result is [2000, 4000].
        List<HYConstant.HyStreamBitRateMessage> result = new ArrayList<>();

        for (HYConstant.HyStreamBitRateMessage message: bitrateMessage) {
            if (message.bitRate != AUTO_BITRATE) {
                result.add(message);
            } else {
                YCLog.info(TAG, "checkAutoBitrate skip autoBitrate:" + message.toString());
            }
        }

        return result;
    }

    /**
     * A format is usable only when it exists, isSupport is non-zero and both url and suffix are
     * non-empty; generateStreamType relies on this to rank P2P, FLV and HLS.
     */
    private boolean checkFormatAvailable(HYConstant.HyStreamFormatInfo formatInfo) {
        if (formatInfo == null) {
            return false;
        }

        if (formatInfo.isSupport == 0) {
            return false;
        }
        if (formatInfo.url == null || formatInfo.url.length() == 0) {
            return false;
        }
        if (formatInfo.suffix == null || formatInfo.suffix.length() == 0) {
            return false;
        }

        return true;
    }

    /**
     * 判断设备是否能播放用hevc编码的码率，和codeType以及app的配置相关
     *
     * @param streamMsg
     * @param isHevcSupport
     */
    private void checkH265Support(HYConstant.HyStreamBitRateMessage streamMsg, boolean isHevcSupport) {
        // The three result fields are reset first, so an entry that fails every test ends with
        // isH265 false and realBitRate equal to bitRate. The app-level HEVC route comes first;
        // when it applies, the codecType route is never reached.
        streamMsg.isH265 = false;
        streamMsg.isBitrateSupportHevc = false;
        streamMsg.realBitRate = streamMsg.bitRate;

        if (isHevcSupport) {
            // hevcBitrate为负 非hevc编码 跳过
            if (streamMsg.HEVCBitRate >= 0) {
                streamMsg.isBitrateSupportHevc = true;
                if (queryH265Support(streamMsg.HEVCBitRate)) {
                    streamMsg.realBitRate = streamMsg.HEVCBitRate;
                    streamMsg.isH265 = true;
                }
                return;
            }
        }

        // Reached when the stream does not advertise HEVC or HEVCBitRate is negative; here the
        // entry's own codecType decides, and the check uses bitRate itself.
        if (streamMsg.codecType == 1 || streamMsg.codecType == 4 || streamMsg.codecType == 6) {
            // hevc
            streamMsg.isBitrateSupportHevc = true;
            if (queryH265Support(streamMsg.bitRate)) {
                streamMsg.realBitRate = streamMsg.bitRate;
                streamMsg.isH265 = true;
            }
        }
    }

    /**
     * hdr 有两种: 真hdr 和 假hdr
     *
     * 真 hdr，使用 realHdrBitrate
     * 假 hdr，使用 fakeHdrBitrate
     *
     * @param streamMessages
     * @param presenterUid       主播uid
     * @param forceFakeHdr       是否强制使用假HDR码率
     * @return
     */
    private List<HYConstant.HyStreamBitRateMessage> checkHdrSupport(List<HYConstant.HyStreamBitRateMessage> streamMessages, long presenterUid, boolean forceFakeHdr) {
        // Runs after checkH265Support and the trick adjustment, so it reads the final realBitRate
        // and isH265. It returns a new list and may drop entries. For each HDR entry the order is:
        // a fake promotion rate if one exists, then real HDR if allowed, then a plain fake HDR
        // rate.
        List<HYConstant.HyStreamBitRateMessage> result = new ArrayList<>();

        for (HYConstant.HyStreamBitRateMessage streamMsg : streamMessages) {
            boolean isRealHdr = HYMedia.getInstance().isSupportRealHdr(streamMsg.compatibleFlag);
            boolean isFakeHdr = HYMedia.getInstance().isSupportFakeHdr(streamMsg.compatibleFlag);

            // An entry that is neither real nor fake HDR is kept unchanged, only marked hdrFlag 0.
            if (!isRealHdr && !isFakeHdr) {
                // 普通码率
                streamMsg.hdrFlag = 0;
                result.add(streamMsg);
                continue;
            }
            streamMsg.hdrFlag = 1;

            // Queried for every HDR entry but used only in the real-HDR test below; a value above
            // zero counts as supported.
            int realHdrSupportState = HYMedia.getInstance().queryRealHDRSupport(streamMsg.realBitRate);

            YCLog.info(TAG, "checkHdrSupport realHdrSupport:" + realHdrSupportState
                    + ", realHdr:" + isRealHdr + ", fakeHdr:" + isFakeHdr
                    + " , hevcBitrate:"+ streamMsg.realBitRate);

            // A promotion bitrate other than -1 replaces realBitRate and ends the handling of this
            // entry, even when real HDR would also qualify.
            if (isFakeHdr) {
                YCLog.info(TAG, "checkHdrSupport bitrate: " + streamMsg.realBitRate + " fps: " + streamMsg.frameRate);
                int fakeHdrPromotionBitrate = HYMedia.getInstance().getFakePromotionBitrate(presenterUid, streamMsg.frameRate, streamMsg.realBitRate);
                if (fakeHdrPromotionBitrate != -1) {
                    YCLog.info(TAG, "checkHdrSupport replace FakeHdrBitrate:" + streamMsg.realBitRate + " -> " + fakeHdrPromotionBitrate);
                    streamMsg.realBitRate = fakeHdrPromotionBitrate;
                    result.add(streamMsg);
                    continue;
                }
            }

            // 优先使用真HDR, 不满足时使用假HDR
            if (!forceFakeHdr && isRealHdr && ((realHdrSupportState > 0) && streamMsg.isH265)) {
                // 真hdr
                YCLog.info(TAG, "checkHdrSupport use realHdr");
                result.add(streamMsg);
            } else {
                if (isFakeHdr) {
                    // A result of -1 drops the entry from the list; any other value replaces
                    // realBitRate, for example 4000 becomes the returned fake rate.
                    int fakeHdrBitrate = HYMedia.getInstance().getFakeHdrBitrate(presenterUid, streamMsg.realBitRate);

                    if (fakeHdrBitrate == -1) {
                        // 假 hdr 码率不可用，直接丢弃
                        YCLog.info(TAG, "checkHdrSupport ignore FakeHdrBitrate:" + streamMsg.realBitRate + " -> " + fakeHdrBitrate);
                    } else {
                        // 替换为假HDR码率
                        YCLog.info(TAG, "checkHdrSupport replace FakeHdrBitrate:" + streamMsg.realBitRate + " -> " + fakeHdrBitrate);
                        streamMsg.realBitRate = fakeHdrBitrate;
                        result.add(streamMsg);
                    }

                }
            }
        }

        return result;
    }

    /**
     * Checks the URL the engine actually used against the catalogue and classifies any mismatch.
     * URLs with no scheme separator return OTHER_EXCEPTION; a missing catalogue and audio-only
     * URLs return NONE. Lines are scanned in turn and each is tested as FLV, then P2P, then HLS;
     * the first protocol whose base URL occurs in the used URL decides.
     */
    private HYConstant.PULL_STREAM_EXCEPTION checkPullStreamException(long streamId, String usedUrl) {
        String originUsedUrl = usedUrl;
        int beginIndex = usedUrl.indexOf("://");
        if (beginIndex == -1) {
            YCLog.info(TAG, "checkPullStreamException url exception: " + usedUrl);
            return HYConstant.PULL_STREAM_EXCEPTION.OTHER_EXCEPTION;
        }
        usedUrl = usedUrl.substring(beginIndex + 3);

        if (mStreamMsgsMap == null) {
            return HYConstant.PULL_STREAM_EXCEPTION.NONE;
        }

        // 排除纯音频流
        if (usedUrl.contains("_audio")) {
            return HYConstant.PULL_STREAM_EXCEPTION.NONE;
        }

        boolean find = false;
        for (Map.Entry<Integer, HYConstant.HyStreamMessage> entry : mStreamMsgsMap.entrySet()) {
            HYConstant.HyStreamMessage originUrl = entry.getValue();

            // 需要按照FLV/P2P/HLS的顺序判断，目前FLV在最前面
            beginIndex = originUrl.flvUrl.indexOf("://");
            if (beginIndex != -1 && usedUrl.contains(originUrl.flvUrl.substring(beginIndex + 3))) {
                int ratio = 0;
                // The ratio is read up to the next '&' or the end of the URL:
                // "...&ratio=2000&codec=265" gives 2000. With no ratio parameter it stays 0, so
                // some entry must have realBitRate 0 or the result is BITRATE_EXCEPTION. A
                // non-numeric value gives PROTOCOLLIST_EXCEPTION.
                beginIndex = usedUrl.indexOf("&ratio=");
                if (beginIndex != -1) {
                    beginIndex += 7;
                    int endIndex = usedUrl.indexOf("&", beginIndex);

                    try {
                        if (endIndex == -1) {
                            ratio = Integer.parseInt(usedUrl.substring(beginIndex));
                        } else {
                            ratio = Integer.parseInt(usedUrl.substring(beginIndex,endIndex));
                        }
                    } catch (NumberFormatException e) {
                        return HYConstant.PULL_STREAM_EXCEPTION.PROTOCOLLIST_EXCEPTION;
                    }
                }
                boolean bitRateMatched = false;
                // Compared with realBitRate, the value after the H.265, trick and HDR steps in
                // setStreamMessages, not with the raw catalogue bitrate.
                for (HYConstant.HyStreamBitRateMessage hyStreamBitRateMessage: originUrl.bitRateMessages) {
                    if (ratio == hyStreamBitRateMessage.realBitRate) {
                        bitRateMatched = true;

                        beginIndex = usedUrl.indexOf("&codec=");
                        if (beginIndex != -1) {
                            beginIndex += 7;
                            int endIndex = usedUrl.indexOf("&", beginIndex);

                            String str;
                            if (endIndex == -1) {
                                str = usedUrl.substring(beginIndex);
                            } else {
                                str = usedUrl.substring(beginIndex, endIndex);
                            }

                            // 判断codec是否用错了？
                            if ("265".equals(str)) {
                                 if (!hyStreamBitRateMessage.isH265) {
                                     return HYConstant.PULL_STREAM_EXCEPTION.CODEC_EXCEPTION;
                                 }
                            }
                        }
                        break;
                    }
                }

                // 码率不在码率列表中
                if (!bitRateMatched) {
                    return HYConstant.PULL_STREAM_EXCEPTION.BITRATE_EXCEPTION;
                }
                find = true;
                break;
            }

            // P2P不一定存在
            beginIndex = originUrl.p2pUrl.indexOf("://");
            if (beginIndex != -1 && usedUrl.contains(originUrl.p2pUrl.substring(beginIndex + 3))) {
                // 判断是否支持P2P
                if (originUrl.isP2pSupport == 0){
                    return HYConstant.PULL_STREAM_EXCEPTION.PROTOCOLLIST_EXCEPTION;
                }
                String codecType;
                int bitRate = -1;
                int h265 = 0;
                // 从url中解析码率和编码类型
                beginIndex = usedUrl.indexOf("_");
                if (beginIndex == -1) {
                    YCLog.info(TAG, "checkPullStreamException url error");
                    return HYConstant.PULL_STREAM_EXCEPTION.OTHER_EXCEPTION;
                }
                int endIndex = usedUrl.indexOf("_", beginIndex+1);
                if (endIndex == -1) {
                    YCLog.info(TAG, "checkPullStreamException url error");
                    return HYConstant.PULL_STREAM_EXCEPTION.OTHER_EXCEPTION;
                }
                codecType = usedUrl.substring(beginIndex + 1, endIndex);

                int codeType;
                try {
                    codeType = Integer.parseInt(codecType);
                } catch (NumberFormatException e) {
                    return HYConstant.PULL_STREAM_EXCEPTION.PROTOCOLLIST_EXCEPTION;
                }

                // One-digit tokens give bitrate 0: "2" as H.265, "0" as H.264. Three-digit tokens
                // carry the rate in hundreds: "512" gives (512 % 500) * 100 = 1200 as H.265 and
                // "420" gives 2000 as H.264. A three-digit token starting with another digit
                // leaves bitRate -1, which then normally fails the match.
                int length = codecType.length();
                if (length == 1) {
                    if ('2' == codecType.charAt(0)) {
                        bitRate = 0;
                        h265 = 1;
                    } else if ('0' == codecType.charAt(0)) {
                        bitRate = 0;
                        h265 = 0;
                    }
                } else if (length == 3) {
                    if ('5' == codecType.charAt(0)) {
                        bitRate = (codeType % 500) * 100;
                        h265 = 1;
                    } else if ('4' == codecType.charAt(0)) {
                        bitRate = (codeType % 400) * 100;
                        h265 = 0;
                    }
                } else {
                    // Token lengths other than 1 and 3 are not judged and give NONE at once.
                    YCLog.info(TAG, "checkPullStreamException codecType: " + codecType);
                    return HYConstant.PULL_STREAM_EXCEPTION.NONE;
                }
                boolean bitRateMatched = false;
                for (HYConstant.HyStreamBitRateMessage bitRateMessage: originUrl.bitRateMessages) {
                    if (bitRate == bitRateMessage.realBitRate) {
                        bitRateMatched = true;
                        // 判断编码类型是否使用对了？
                        if (h265 != 0) {
                            if (!bitRateMessage.isH265) {
                                return HYConstant.PULL_STREAM_EXCEPTION.CODEC_EXCEPTION;
                            }
                        }
                        break;
                    }
                }
                if (!bitRateMatched) {
                    return HYConstant.PULL_STREAM_EXCEPTION.BITRATE_EXCEPTION;
                }
                find = true;
                break;
            }

            // HLS
            beginIndex = originUrl.hlsUrl.indexOf("://");
            // HLS ends the scan without setting find, so the check below still runs for it.
            if (beginIndex != -1 && usedUrl.contains(originUrl.hlsUrl.substring(beginIndex + 3))) {
                // 对于HLS直播，不校验ratio以及codec
                YCLog.info(TAG, "checkPullStreamException protocollist use hls");
                break;
            }
        }

        // 排除使用本地服务的情况
        if (!find) {
            // With no FLV or P2P match the URL counts as a protocol-list error unless it holds
            // both the loopback host and a "?url=" query, which marks the local-service case.
            if (!usedUrl.contains("127.0.0.1") || !usedUrl.contains("?url=")) {
                YCLog.info(TAG, "checkPullStreamException mStreamMsgsMap no match usedUrl. usedUrl: " + originUsedUrl);
                return HYConstant.PULL_STREAM_EXCEPTION.PROTOCOLLIST_EXCEPTION;
            }
        }

        return HYConstant.PULL_STREAM_EXCEPTION.NONE;
    }

    /**
     * Asks the engine for the bitrate to use for this presenter and line and logs any change;
     * checkTrickStreamName below does the same for the stream name. setStreamMessages writes both
     * results back into the cloned catalogue.
     */
    private int checkTrickBitRate(long presenterUid, int lineIndex, int bitRate) {
        int resultBitRate = mMedia.getTrickBitRate(presenterUid, lineIndex, bitRate);

        if (resultBitRate != bitRate) {
            YCLog.info(TAG, "checkTrickBitRate!! presenterUid:" + presenterUid + " lineIndex:" + lineIndex + " bitRate:" + bitRate + " kbps -> " + resultBitRate + "kbps");
        }

        return resultBitRate;
    }

    private String checkTrickStreamName(long presenterUid, String streamName) {
        String resultStreamName = mMedia.getTrickStreamName(presenterUid, streamName);

        if (!streamName.equals(resultStreamName)) {
            YCLog.info(TAG, "checkTrickStreamName!! presenterUid:" + presenterUid + " streamName:" + streamName + " -> " + resultStreamName);
        }

        return resultStreamName;
    }

    /**
     * First entry that matches wins: H.265 entries are matched on HEVCBitRate, others on bitRate,
     * and the matching entry's realBitRate is returned. An entry with bitRate 2000, HEVCBitRate
     * 1500 and isH265 set matches 1500 but not 2000. With no match or no message the input comes
     * back unchanged.
     */
    private int findRealBitrate(HYConstant.HyStreamMessage streamMessage, int coderate) {
        if (streamMessage == null) {
            return coderate;
        }
        int finalBitRate = coderate;
        // 从码率信息列表里查找选定码率的实际用的码率信息
        for (HYConstant.HyStreamBitRateMessage bitRateMessage : streamMessage.bitRateMessages) {
            boolean bMatched = false;
            if (bitRateMessage.isH265) {
                // hevc
                if (bitRateMessage.HEVCBitRate == coderate) {
                    bMatched = true;
                }
            } else {
                if (bitRateMessage.bitRate == coderate) {
                    bMatched = true;
                }
            }

            if (bMatched) {
                finalBitRate = bitRateMessage.realBitRate;
                break;
            }
        }

        return finalBitRate;
    }

    /**
     * Derives mStreamId from mStreamType, the presenter of the configured line and the coderate;
     * setStreamMessages calls generateStreamType first because this method uses mStreamType. A
     * missing catalogue or line leaves mStreamId as it was.
     */
    private void generateStreamId() {
        if (mStreamMsgsMap == null) {
            YCLog.error(TAG, "generateStreamId fail! mStreamMsgsMap is null" + mDescription);
            return;
        }

        HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
        int lineId = streamConfig.getLineId();
        HYConstant.HyStreamMessage streamMsg = mStreamMsgsMap.get(lineId);
        if (streamMsg == null) {
            YCLog.error(TAG, "generateStreamId fail! can't find StreamMessage lineId:" + lineId + mDescription);
            return;
        }

        // The config coderate is in kbps, as the log text and bps key names elsewhere show, so
        // 2000 becomes 2000000 for the engine.
        int coderate = streamConfig.getCoderate() * 1000;
        boolean support265 = mPlayerConfig.getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265;
        Map config = new HashMap<String, String>();
        config.put(tagH265, support265 ? "1" : "0");

        mStreamId = mMedia.getStreamID(mStreamType.getType(), streamMsg.presenterUid, coderate, config);

        // Configs recorded for the old id must not be replayed to the new one, and the data
        // channel is pointed at the new id.
        mLocalStreamConfigs.clear();
        mDataChannel.resetStreamId(mStreamId);
    }

    /**
     * Picks the transport for the configured line and stores it in both mStreamType and the stream
     * config. A missing catalogue, line or stream name returns before mStreamType is touched.
     */
    private void generateStreamType() {
        if (mStreamMsgsMap == null) {
            YCLog.error(TAG, "generateStreamType fail! mStreamMsgsMap is null" + mDescription);
            return;
        }

        HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
        int lineId = streamConfig.getLineId();
        HYConstant.HyStreamMessage streamMsg = mStreamMsgsMap.get(lineId);
        if (streamMsg == null) {
            YCLog.error(TAG, "generateStreamType fail! can't find StreamMessage lineId: " + lineId + mDescription);
            return;
        }

        boolean server = mPlayerConfig.getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265;
        boolean freeData = streamConfig.getIsFreeData();
        boolean flac = streamConfig.isFlac();
        long presenterUid = streamMsg.presenterUid;
        String streamName = streamMsg.streamName;
        if (streamName == null || streamName.length() == 0) {
            YCLog.error(TAG, "generateStreamType fail! streamName error!" + mDescription);
            return;
        }

        // The engine's answer is mapped by ordinal; a value at or beyond the enum size falls back
        // to NOT_SUPPORT_P2P.
        int configP2pSupportTypeInt = (int) mMedia.getConfigP2pSupportType(flac, freeData, server, presenterUid);
        HYConstant.CONFIG_P2P_SUPPORT_TYPE configP2pSupportType = HYConstant.CONFIG_P2P_SUPPORT_TYPE.NOT_SUPPORT_P2P;
        if (configP2pSupportTypeInt < HYConstant.CONFIG_P2P_SUPPORT_TYPE.values().length) {
            configP2pSupportType = HYConstant.CONFIG_P2P_SUPPORT_TYPE.values()[configP2pSupportTypeInt];
        }

        // Reset first, so the failure return below leaves mStreamType as UNKNOWN_STREAM and the
        // config's stream type unchanged.
        mStreamType = HYConstant.STREAM_MODE_TYPE.UNKNOWN_STREAM;

        HYConstant.HyStreamFormatInfo formatInfoP2P = streamMsg.formatInfos.get("p2p");
        HYConstant.HyStreamFormatInfo formatInfoFlv = streamMsg.formatInfos.get("flv");
        HYConstant.HyStreamFormatInfo formatInfoHls = streamMsg.formatInfos.get("hls");
        boolean useHls = parseBoolConfig("checkUseLiveHls");

        if (streamConfig.isForceFlv()) {
            mStreamType = flac ? HYConstant.STREAM_MODE_TYPE.FLAC_IN_FLV_STREAM : HYConstant.STREAM_MODE_TYPE.FLV_STREAM;
        } else if ((configP2pSupportType == HYConstant.CONFIG_P2P_SUPPORT_TYPE.SUPPORT_XP2P) && (lineId == 5)) {
            mStreamType = flac ? HYConstant.STREAM_MODE_TYPE.FLAC_IN_P2P_STREAM : HYConstant.STREAM_MODE_TYPE.TX_XP2P_STREAM;
        } else if (checkFormatAvailable(formatInfoP2P) && (configP2pSupportType != HYConstant.CONFIG_P2P_SUPPORT_TYPE.NOT_SUPPORT_P2P)) {
            mStreamType = flac ? HYConstant.STREAM_MODE_TYPE.FLAC_IN_P2P_STREAM : HYConstant.STREAM_MODE_TYPE.P2P_STREAM;
        } else if (checkFormatAvailable(formatInfoFlv)) {
            mStreamType = flac ? HYConstant.STREAM_MODE_TYPE.FLAC_IN_FLV_STREAM : HYConstant.STREAM_MODE_TYPE.FLV_STREAM;
        } else if (checkFormatAvailable(formatInfoHls) && useHls) {
            mStreamType = HYConstant.STREAM_MODE_TYPE.LIVE_HLS;
        }

        if (mStreamType == HYConstant.STREAM_MODE_TYPE.UNKNOWN_STREAM) {
            YCLog.error(TAG, "generateStreamType fail! can't find available format" + mDescription);
            return;
        }

        YCLog.info(TAG, " generateStreamType streamType:" + mStreamType
                + " forceFlv:" + streamConfig.isForceFlv()
                + " configP2pSupportType:" + configP2pSupportType
                + " p2p Available:" + checkFormatAvailable(formatInfoP2P)
                + mDescription);
        // initStreamConfig(false) copies the config's stream type back into mStreamType, so this
        // write keeps the two in agreement.
        mStreamConfig.setStreamType(mStreamType);
    }

    /**
     * Same matching rule as findRealBitrate, but returns the whole entry, or null when nothing
     * matches, for the HEVC report.
     */
    private HYConstant.HyStreamBitRateMessage getBitrateMessage(HYConstant.HyStreamMessage streamMsg, int coderate) {
        if (streamMsg == null) {
            return null;
        }

        HYConstant.HyStreamBitRateMessage result = null;
        for (HYConstant.HyStreamBitRateMessage bitRateMessage : streamMsg.bitRateMessages) {
            boolean bMatched = false;
            if (bitRateMessage.isH265) {
                // hevc
                if (bitRateMessage.HEVCBitRate == coderate) {
                    bMatched = true;
                }
            } else {
                if (bitRateMessage.bitRate == coderate) {
                    bMatched = true;
                }
            }

            if (bMatched) {
                result = bitRateMessage;
                break;
            }
        }

        return result;
    }

    /**
     * The engine session's HEVC answer for this bitrate is reported both raw and as a 0/1 flag
     * that is 1 only for values above zero. Without a session the map is empty.
     */
    private Map<String, String> getHevcSreBitrateInfo(int bitrate) {
        Map<String, String> report = new HashMap<>();
        ChannelSession channelSession = mMedia.getChannelSession();
        if (channelSession == null) {
            YCLog.error(TAG, "getHevcSreBitrateInfo error, channel session is null. , state=" + mIsStart + mDescription);
            return report;
        }
        int sreSupport = channelSession.queryHevcSupport(bitrate,  true);
        report.put("sre_support_hevc", Integer.toString(sreSupport));
        report.put("client_support_hevc", Integer.toString(sreSupport > 0 ? 1 : 0));
        return report;
    }

    /**
     * Returns an empty map when there is no session or no entry. Otherwise it reports whether the
     * entry itself can be HEVC, whether the app chose H.265, and the session's answer for the
     * entry's realBitRate.
     */
    private Map<String, String> getHevcSupportInfo(HYConstant.HyStreamBitRateMessage bitRateMessage) {
        Map<String, String> report = new HashMap<>();
        ChannelSession channelSession = mMedia.getChannelSession();
        if (channelSession == null) {
            YCLog.error(TAG, "getHevcSupportInfo error, channel session is null. , state=" + mIsStart + mDescription);
            return report;
        }

        if (bitRateMessage == null) {
            return report;
        }

        // 码率本身是否支持hevc
        report.put("bitreate_hevc_support", Integer.toString(bitRateMessage.isBitrateSupportHevc ? 1 : 0));
        // app是否配置hevc
        report.put("app_config_codec_type", Integer.toString(mPlayerConfig.getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 ? 1 : 0));
        // 客户端是否支持解码hevc以及此码率是否适合
        report.putAll(getHevcSreBitrateInfo(bitRateMessage.realBitRate));

        return report;
    }

    /**
     * Returns null when there is no catalogue or no such line, so callers in onHandleMessage skip
     * the heartbeat update. The bitrate is matched in kbps and the entry count is always added to
     * the map.
     */
    private Map<String, String> getHevcSupportInfoFrom(int bitrate, int lineId) {
        if (null == mStreamMsgsMap) {
            return null;
        }

        HYConstant.HyStreamMessage streamMsg = mStreamMsgsMap.get(lineId);
        Map<String, String> report = null;

        if (streamMsg != null) {
            report = getHevcSupportInfo(getBitrateMessage(streamMsg, bitrate));
            report.put("bitrate_num", String.valueOf(streamMsg.bitRateMessages.size()));
        }

        return report;
    }

    /**
     * Pushes the stream config to the engine and the render player. Private-protocol streams skip
     * id creation and the per-stream config batch here, because start(streamName, ...) handles
     * them. Called with true by setStreamConfig, which needs a fresh id, and with false by
     * setStreamMessages, which has just generated one.
     */
    private void initStreamConfig(boolean needCreateStreamId) {
        final HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
        HYConstant.STREAM_MODE_TYPE streamType = streamConfig.getStreamType();
        //是否私有协议
        if (streamType != HYConstant.STREAM_MODE_TYPE.HY_PRIVATE) {
            if (needCreateStreamId) {
                mStreamId = mMedia.getStreamID(streamConfig.getStreamType().getType(),
                        streamConfig.getAnchorUid(),
                        streamConfig.getCoderate() * 1000,
                        streamConfig.getMap());
                mDataChannel.resetStreamId(mStreamId);
                mLocalStreamConfigs.clear();
            }

            // Integer-keyed per-stream settings, with booleans sent as 1 or 0. The whole batch is
            // also recorded in mLocalStreamConfigs so startPlay and startPlay2 can send it again.
            Map<Integer, Integer> configs = new HashMap<>();
            configs.put(123, (this.mInitParam.enableHardwareDecoder ? 1 : 0));
            configs.put(126, (this.mInitParam.enableHevcHardwareDecoder ? 1 : 0));
            configs.put(1600, (streamConfig.isUseNewStreamManagement() ? 1 : 0));
            configs.put(1601, (streamConfig.isCarryNewwStreamPackage() ? 1 : 0));
            configs.put(1680, streamConfig.getGameId());
            configs.put(1611, streamConfig.IsUsingReUrl() ? 1 : 0);
            configs.put(1681, (streamConfig.resolutionSwitched() ? 1 : 0));
            configs.put(1682, (streamConfig.firstJoin() ? 1 : 0));
            // 64-bit times are split into a high half (value >> 32) and a low half (plain int
            // cast) under paired keys. 4294967297 becomes high 1 and low 1; the low half can come
            // out negative.
            configs.put(1602, (int) (streamConfig.getStreamPackageStartTime() >> 32));
            configs.put(1603, (int) streamConfig.getStreamPackageStartTime());
            configs.put(1604, (int) (streamConfig.getStreamPackageEndTime() >> 32));
            configs.put(1605, (int) streamConfig.getStreamPackageEndTime());
            configs.put(1606, (int) (streamConfig.getStartPlayTime() >> 32));
            configs.put(1607, (int) streamConfig.getStartPlayTime());
            configs.put(1608, (int) (streamConfig.getWrapperStartPlayTime() >> 32));
            configs.put(1609, (int) streamConfig.getWrapperStartPlayTime());
            configs.put(1501, streamConfig.isForceIpv6()? 1 : 0);
            configs.put(128, (this.mInitParam.enableVRMode ? 1 : 0));
            configs.put(130, (this.mInitParam.externalSurface != null ? 1 : 0));
            configs.put(4103, streamConfig.getIsFreeData() ? 1 : 0);
            configs.put(4301, streamConfig.isForceFlv() ? 1 : 0);
            configs.put(340, streamConfig.isEnablePullMode() ? 1 : 0);
            configs.put(4302, streamConfig.isOpenHDR() ? 1 : 0);

            if (this.mInitParam.enableVRMode && this.mInitParam.vrStyle != null) {
                configs.put(129, this.mInitParam.vrStyle.getValue());
            }

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, configs, mStreamId));
            updateLocalStreamConfigs(configs);

            // The JSON config is sent only when it is not the empty string.
            if (!"".equals(streamConfig.getJsonConfig())) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetJsonConfigs(mAppId, streamConfig.getJsonConfig(), mStreamId));
            }

            // Sends the pending UI-begin time to the new id once and clears it.
            if (mUIBeginTime != 0) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnUiBegin(true, mUIBeginTime, mStreamId));
                mUIBeginTime = 0;
            }
        }

        // mStreamType follows the config here, including after generateStreamType set both.
        mStreamType = streamConfig.getStreamType();
        // 根据动态配置更改拉流模式
        checkPlayModeByDymConifg(streamConfig, mPlayerConfig);
        streamConfig.setStartPlayTime(System.currentTimeMillis());

        updateAppConfig(streamConfig);

        updatePlayerConfig();
        // The render player gets the anchor, current id, game and coderate; only the new renderer
        // also gets an enhance config built from that info.
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                HYStreamInfo hyStreamInfo = new HYStreamInfo(streamConfig.getAnchorUid(), mStreamId, streamConfig.getGameId(), streamConfig.getCoderate(), 1);
                EnhanceConfig config = getEnhanceConfig(hyStreamInfo);
                mCMediaPlayer.updateStreamInfo(hyStreamInfo, config);
            }
        } else {
            if (mMediaPlayer != null) {
                HYStreamInfo hyStreamInfo = new HYStreamInfo(streamConfig.getAnchorUid(), mStreamId, streamConfig.getGameId(), streamConfig.getCoderate(), 1);
                mMediaPlayer.updateStreamInfo(hyStreamInfo);
            }
        }

        // A second batch goes out only with a non-zero id; the player-config decode callback
        // entries are added only when mPlayerConfig is set.
        if (mStreamId != 0) {
            Map<Integer, Integer> configs2 = new HashMap<>();
            configs2.put(340, streamConfig.isEnablePullMode() ? 1 : 0);
            if (mPlayerConfig != null) {
                configs2.put(1211, mPlayerConfig.isCallbackDecodedVideoData() ? 1 : 0);
                configs2.put(1212, mPlayerConfig.isCallbackDecodedAudioData() ? 1 : 0);
                configs2.put(1220, mPlayerConfig.getCallbackDecodedAudioDataMode());
            }

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, configs2, mStreamId));
            updateLocalStreamConfigs(configs2);
        }

        YCLog.info(TAG, "setConfig: " + mStreamConfig + " streamId:" + mStreamId + " " + mDescription);
    }

    /**
     * Sends the base per-stream settings for a new id and records them. Both decode-callback keys
     * are driven by the single isDecodedCallback flag.
     */
    private void innerSetStreamConfig(HYLiveStreamConfig streamConfig, long streamId) {
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(0, streamConfig.getLoginModel());
        configs.put(123, (this.mInitParam.enableHardwareDecoder ? 1 : 0));
        configs.put(126, (this.mInitParam.enableHevcHardwareDecoder ? 1 : 0));
        configs.put(1501, streamConfig.isForceIpv6()? 1 : 0);
        configs.put(128, (this.mInitParam.enableVRMode ? 1 : 0));
        configs.put(130, (this.mInitParam.externalSurface != null ? 1 : 0));
        configs.put(340, (streamConfig.isEnablePullMode() ? 1 : 0));

        if (this.mInitParam.enableVRMode && this.mInitParam.vrStyle != null) {
            configs.put(129, this.mInitParam.vrStyle.getValue());
        }

        configs.put(1211, (mPlayerConfig.isDecodedCallback() ? 1 : 0));  // 是否启用视频解码数据回调
        configs.put(1212, (mPlayerConfig.isDecodedCallback() ? 1 : 0));  // 是否启用音频解码数据回调

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, configs, streamId));
        updateLocalStreamConfigs(configs);
    }

    /**
     * Splits on commas and keeps order: "a,b,c" gives [a, b, c], "a," gives [a], and "" gives an
     * empty list. A comma at position 0 stops the splitting, and the rest, comma included, is kept
     * as one element.
     */
    private List<String> stringToList(String src) {
        List<String> segList = new ArrayList<String>();
        String tempStr = src;
        int separetorIdx;
        while (tempStr.length() > 0) {
            separetorIdx = tempStr.indexOf(",");
            if (separetorIdx > 0) {
                segList.add(tempStr.substring(0, separetorIdx));
                tempStr = tempStr.substring(separetorIdx + 1, tempStr.length());
            } else {
                segList.add(tempStr);
                break;
            }
        }
        return segList;
    }

    /**
     * Joins the elements with no separator, so [a, b] gives "ab".
     */
    private String listToString(List<String> src) {
        StringBuilder dest = new StringBuilder();
        for (Iterator it = src.iterator(); it.hasNext();) {
            dest.append(it.next());
        }

        return dest.toString();
    }

    /**
     * Prints a long as an unsigned 64-bit value. For negatives, halving with >>> and dividing by 5
     * gives the value divided by 10, and the last digit is the difference, which wraps correctly.
     * For -1: (-1 >>> 1) / 5 = 1844674407370955161; -1 - 10 * that wraps to 5; the result is
     * "18446744073709551615".
     */
    private String longToUnsignedString(long data) {
        if (data >= 0) {
            return Long.toString(data);
        } else {
            long bit10 = (data >>> 1) / 5;
            long bit01 = data - 10 * bit10;
            return Long.toString(bit10) + bit01;
        }
    }

    /**
     * Only a non-zero value opens auto-switching on the active render player; zero is logged and
     * nothing else happens.
     */
    private void onAutoSwitchOpen(int isOpen) {
        YCLog.info(TAG, "onAutoSwitchOpen isOpen:" + isOpen + mDescription);
        if (isOpen != 0) {
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    mCMediaPlayer.openAutoSwitch();
                }
            } else {
                if (mMediaPlayer != null) {
                    mMediaPlayer.openAutoSwitch();
                }
            }
        }
    }

    /**
     * Runs only while started and not released. It records a restart event if delayed render-start
     * posting is on, then restarts the render player on a fresh data source for the current
     * mStreamId.
     */
    private void onRestartStream(long streamId, int newStreamType, int preStreamType, String url, final int bitRate) {
        if (mIsStart.get() && !mIsRelease.get()) {
            YCLog.info(TAG, "onRestartStream streamId:" + streamId + ", mStreamId: "+ mStreamId + ", newStreamType:" + newStreamType + ", preStreamType:" + preStreamType);

            // The event is keyed by the current mStreamId, not by the streamId argument, so it is
            // found by that key later and removed again in stop.
            if (mEnableDelayPostRenderStart) {
                synchronized(mRestartStreamEventObject) {
                    RestreamEventInfo restreamInfo = new RestreamEventInfo();
                    restreamInfo.eventStamp = System.currentTimeMillis();
                    mRestartStreamEventInfoMap.put(mStreamId, restreamInfo);

                    YCLog.info(TAG, "onRestartStream, enable delay to post onRenderStart, map size: " + mRestartStreamEventInfoMap.size());

                    // 超过10条时移除最早的记录
                    if (mRestartStreamEventInfoMap.size() >= 10) {
                        List<Map.Entry<Long, RestreamEventInfo>> resList = new ArrayList<Map.Entry<Long, RestreamEventInfo>>(mRestartStreamEventInfoMap.entrySet());
                        Collections.sort(resList, new Comparator<Map.Entry<Long, RestreamEventInfo>>() {
                            @Override
                            public int compare(Map.Entry<Long, RestreamEventInfo> f1, Map.Entry<Long, RestreamEventInfo> f2) {
                                return Long.compare(f1.getValue().eventStamp, f2.getValue().eventStamp);
                            }
                        });

                        Map.Entry<Long, RestreamEventInfo> mapping = (Map.Entry<Long, RestreamEventInfo>)resList.get(0);
                        mRestartStreamEventInfoMap.remove(mapping.getKey());
                    }
                }
            }

            // The player is stopped before getting a new data source, so it picks up the current
            // id. The mosaic picture set is cleared because picture ids from the old stream no
            // longer apply.
            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    mCMediaPlayer.stop();

                    mDataSource = new HYMDataSource(mStreamId);
                    mDataSource.setGroupId(HYMedia.getInstance().getAppId());

                    mCMediaPlayer.setDataSource(mDataSource);
                    mCMediaPlayer.start();
                    // 切流后清空马赛克前后图黑名单
                    mBanMosaicPicId.clear();
                }
            } else {
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();

                    mDataSource = new HYMDataSource(mStreamId);
                    mDataSource.setGroupId(HYMedia.getInstance().getAppId());

                    mMediaPlayer.setDataSource(mDataSource);
                    mMediaPlayer.start();
                    // 切流后清空马赛克前后图黑名单
                    mBanMosaicPicId.clear();
                }
            }
            if (mHeartBeatReport != null) {
                setSdkHeartbeatReport(mHeartBeatReport);
            }
        } else {
            YCLog.error(TAG, "onRestartStream isStart:" + mIsStart.get()
                    + ", isRelease:" + mIsRelease.get()
                    + ", streamId:" + mStreamId  + mDescription);
        }
    }

    private void onUpdateAutoXp2pUrl(Map<Integer, String> flvUrlMap) {

    }

    // 根据查询结果和hevc硬解开关判断是否可以播放该码率的h265
    private boolean queryH265Support(int bitRate) {
        // Combines the session answer with the HEVC hardware-decoder switch: 1 allows H.265 only
        // with that switch on, 2 only with it off, 3 in both cases. Any other answer, or no
        // session, means no H.265.
        ChannelSession channelSession = mMedia.getChannelSession();
        if (channelSession == null) {
            YCLog.error(TAG, "queryH265Support error, channel session is null. , state=" + mIsStart + mDescription);
            return false;
        }

        boolean enableHevcHardwareDecoder = mInitParam.enableHevcHardwareDecoder;
        int hevcSupport = channelSession.queryHevcSupport(bitRate, true);
        switch (hevcSupport) {
            case 1:
                return enableHevcHardwareDecoder;
            case 2:
                return !enableHevcHardwareDecoder;
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Keeps only the accepted id. {A, B, C} with B accepted becomes {B}, and an accepted id that
     * is not in the set leaves it empty.
     */
    private void removeAllBackupStream(long accptStreamId) {
        if (null == mBackupStreamIdsWriteLock) {
            return;
        }

        mBackupStreamIdsWriteLock.lock();
        Iterator it = mBackupStreamIds.iterator();
        while (it.hasNext()) {
            long id = (Long)it.next();
            if (id != accptStreamId) {
                it.remove();
            }
        }
        mBackupStreamIdsWriteLock.unlock();

        YCLog.info(TAG, "removeAllBackupStream target stream " + mStreamId + " has " + mBackupStreamIds.size() + " backupstreams");
    }

    /**
     * Builds "flvUrl/streamName.suffix?uid=U&uuid=U&" followed by the anti-code, "&codec=264" or
     * "&codec=265", "&ratio=R" when R is non-zero, and "&isHdr=1" for HDR. A zero user uid is
     * replaced by the local anonymous uid; an empty FLV base gives an empty string.
     */
    private String spliceFlvUrl(HYConstant.HyStreamMessage message, int ratio, boolean useHevc, boolean useHdr) {
        String url = new String();
        if (message == null || message.flvUrl.length() == 0) {
            return url;
        }

        String codec = useHevc ? "&codec=265" : "&codec=264";
        String addition = new String();

        String hdr = useHdr ? "&isHdr=1" : "";
        String rt = ratio != 0 ? ("&ratio=" + ratio) : addition;
        long uid = mMedia.getUserUid();

        uid = uid == 0 ? mMedia.getLocalAnonymousUid() : uid;
        String uidStr = "" + uid;

        url = message.flvUrl  + "/" + message.streamName + "." + message.flvUrlSuffix +
                "?" +
                "uid" + "=" + uidStr + "&" + "uuid" + "=" + uidStr + "&" +
                message.flvAntiCode + codec + rt + hdr;

        return url;
    }

    /**
     * Gives the active render player a new data source for the current mStreamId and the app's
     * group id, then starts it; without that player nothing happens.
     */
    private void startMediaPlayer() {
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mDataSource = new HYMDataSource(mStreamId);
                mDataSource.setGroupId(HYMedia.getInstance().getAppId());

                mCMediaPlayer.setDataSource(mDataSource);
                mCMediaPlayer.start();
            }
        } else {
            if (mMediaPlayer != null) {
                mDataSource = new HYMDataSource(mStreamId);
                mDataSource.setGroupId(HYMedia.getInstance().getAppId());

                mMediaPlayer.setDataSource(mDataSource);
                mMediaPlayer.start();
            }
        }
    }

    /**
     * App-level settings sent with YCSetConfigs, which carries no stream id, unlike the per-stream
     * batches. When tie-audio config is on and a session exists, the session's tie-stream map is
     * merged in and can overwrite the three base keys.
     */
    private void updateAppConfig(HYLiveStreamConfig config) {
        Map<Integer, Integer> configs = new HashMap<Integer,Integer>();
        configs.put(111, config.isAutoSubscribe()? 1 : 0);
        configs.put(4201, config.getLineId());
        configs.put(16, config.isFastHighPlay() ? 1 : 0);
        if(config.isUseTieAudioStreamConfig()){
            ChannelSession channelSession = mMedia.getChannelSession();
            if (channelSession != null) {
                configs.putAll(channelSession.GetTieStreamSpecialConfigMap(config.getAnchorUid()));
            }
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs));
    }

    /**
     * Sends the login model and line id again before every start or switch request, but only while
     * the SDK config "fixQvodLineID" is exactly "1".
     */
    private void updateLineIdConfig() {
        String needRefreshConfig = HYMedia.getInstance().getSdkConfig("fixQvodLineID");
        if (needRefreshConfig != null && needRefreshConfig.equals("1")) {
            HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
            Map<Integer, Integer> configs = new HashMap<Integer,Integer>();
            configs.put(0, streamConfig.getLoginModel());
            configs.put(4201, streamConfig.getLineId());
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs));
        }
    }

    /**
     * Merges into mLocalStreamConfigs, so a later value for the same key replaces the earlier one.
     * The map is cleared whenever mStreamId is regenerated and is sent again whole by startPlay
     * and startPlay2.
     */
    private void updateLocalStreamConfigs(Map<Integer, Integer> configs) {
        mLocalStreamConfigs.putAll(configs);
    }

    /**
     * The base class gets the init parameters and the flag true; the mosaic strategy switch is
     * read once here and then kept for the life of the player.
     */
    public HYLivePlayerImp(HYPlayerInitParam param) {
        super(param, true);

        mEnableMosaicWithStrategy = HYMedia.getInstance().enableMosaicWithStrategy();
    }

    /**
     * Filters work only with the new renderer; otherwise, or when its player is missing, this
     * returns false.
     */
    @Override
    public boolean addFilter(HYRPluginFilter filter) {
        YCLog.info(TAG, "addFilter: filter:" + filter);
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                return mCMediaPlayer.addPluginFilter(filter);
            }
        }

        return false;
    }

    /**
     * Ties this stream to another player's stream only after start. The tied id is kept until stop
     * resets it to 0.
     */
    @Override
    public void bindAudioStream(HYLivePlayer livePlayer) {
        YCLog.info(TAG, "bindAudioStream isStart:" + mIsStart.get() + " streamId:" + mStreamId + " livePlayer:" + livePlayer + " audioStreamId:" + livePlayer.getStreamId() + mDescription);
        if (mIsStart.get()) {
            mTiedStreamId = livePlayer.getStreamId();
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCTieAVStream(mStreamId, livePlayer.getStreamId()));
        }
    }

    /**
     * Clears mosaic state on whichever render player is active; the picture id set here is left as
     * it is.
     */
    public void clearAllMosaicInfo(){
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.clearAllMosaicInfo();
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.clearAllMosaicInfo();
            }
        }
    }

    /**
     * Each port call first points the data channel at the current mStreamId, because the id can
     * change after the channel was created.
     */
    @Override
    public void disableAllPort() {
        mDataChannel.resetStreamId(mStreamId);
        mDataChannel.disableAllPort();
    }

    @Override
    public void disablePort(int channelId) {
        mDataChannel.resetStreamId(mStreamId);
        mDataChannel.disablePort(channelId);
    }

    @Override
    public void enablePort(int channelId, boolean enable) {
        mDataChannel.resetStreamId(mStreamId);
        mDataChannel.enablePort(channelId, enable);
    }

    @Override
    public HYConstant.PlayerType getPlayerType() {
        return HYConstant.PlayerType.LIVE_PLAYER;
    }

    @Override
    public List<Integer> getPortList() {
        return mDataChannel.getPortList();
    }

    /**
     * Maps a requested coderate to the rate actually used on the configured line through
     * findRealBitrate. Without a config, a catalogue or the line, the input is returned unchanged.
     */
    @Override
    public int getRealBitrate(int coderate) {
        if ((mStreamConfig == null) || (mStreamMsgsMap == null)) {
            return coderate;
        }

        int finalBitRate = coderate;
        int lineId = ((HYLiveStreamConfig)mStreamConfig).getLineId();
        HYConstant.HyStreamMessage streamMsg = mStreamMsgsMap.get(lineId);
        if (streamMsg == null) {
            YCLog.error(TAG, "getRealBitrate fail! can't find StreamMessage streamId: " + mStreamId + ", lineId: " + lineId);
            return finalBitRate;
        }

        finalBitRate = findRealBitrate(streamMsg, coderate);

        return finalBitRate;
    }

    /**
     * Both queries use the current mStreamId, so results after a switch follow whatever id the
     * player holds at the time.
     */
    @Override
    public String getSeqid() {
        return mMedia.getSeqid(mStreamId, mStreamType.getType());
    }

    @Override
    public HYConstant.HyDtsInfo getVideoDtsInfo() {
        return mMedia.getVideoDtsInfo(mStreamId);
    }

    /**
     * Group join and quit requests target the current stream id only.
     */
    @Override
    public void joinGroup(String groupName) {
        YCLog.info(TAG, "joinGroup " + groupName);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCJoinGroup(mStreamId, groupName));
    }

    // 用户可以通过 SEI 的dts来对齐渲染
    @Override
    public int mosaicVideoFrames(HYConstant.DtsType dtsType, long beginDts, long endDts, long otherUid, HYConstant.HySafeRoiMaskProto proto, HashMap<String, String> msg) {
        // Feeds a mosaic description to the active render player for a dts range and then reports
        // it. For SEI dts, begin and end are shifted by dts - seiDts: with dts 5000 and seiDts
        // 4800 the range 4800–4900 becomes 5000–5100. For plain Dts the shift is 0. Invalid input
        // returns 0 before the report; otherwise the report runs after either path.
        HYConstant.HyDtsInfo dtsInfo = mMedia.getVideoDtsInfo(mStreamId);
        int paddingDts = 0;
        long seiDtsOffset = 0;

        if (dtsInfo == null) {
            YCLog.info(TAG, "mosaicVideoFrames dtsInfo null");
        } else {
            paddingDts = (int)((dtsType == HYConstant.DtsType.SeiDts) ? dtsInfo.seiDts : dtsInfo.dts);
            seiDtsOffset = dtsInfo.dts - dtsInfo.seiDts;
        }

        if (mEnableNewRender) {
            if (mCMediaPlayer == null) {
                return 0;
            }

            if (dtsType == HYConstant.DtsType.Dts) {
                seiDtsOffset = 0;
            }

            Set<Integer> needParseImagePicId = new HashSet<Integer>();

            // A null proto or shape list ends the call before any render update or report.
            if (proto == null || proto.contrs == null) {
                YCLog.info(TAG, "setRenderMosaic illegal input!" + mDescription);
                return 0;
            }
            long currentSystemTime = System.currentTimeMillis();
            boolean needPrint = false;
            // 每2秒最多打印一次
            if (mLastPrintMosaicLog + 2000L < currentSystemTime) {
                mLastPrintMosaicLog = currentSystemTime;
                needPrint = true;
            }
            BeautyRenderWrapper proto_wrapper = new BeautyRenderWrapper();
            proto_wrapper.verNo = proto.verNo;
            proto_wrapper.dts = proto.dts;
            proto_wrapper.frameWidth = proto.frameWidth;
            proto_wrapper.frameHeight = proto.frameHeight;
            proto_wrapper.ext = proto.ext;
            proto_wrapper.contrs = new ArrayList<>();
            for (HYConstant.HyMaskShape shape : proto.contrs) {
                // Without the strategy, a picture already in the set, or one missing from the
                // cache, is drawn as style 0. Missing pictures are added to the set, so they stay
                // as mosaic until a restart or stop clears it, even after the image arrives.
                if (shape.style == 1) { // 如果是贴图
                    if (!mEnableMosaicWithStrategy) {
                        if (needPrint) {
                            YCLog.info(TAG, "mosaicVideoFrames before preHandle style: " + shape.style + " picId: " + shape.pic_id);
                        }
                        boolean isBanPicId = false;
                        if (mBanMosaicPicId.contains(shape.pic_id)) {
                            shape.style = 0; //黑名单内的贴图改用马赛克
                            isBanPicId = true;
                        }
                        shape.image = HYSDK.getInstance().getMosaicVideoImageCache(shape.pic_id);
                        if (shape.image == null) {
                            needParseImagePicId.add(shape.pic_id);
                            mBanMosaicPicId.add(shape.pic_id);//没解析出来的贴图加入黑名单改用马赛克
                            shape.style = 0;
                        }
                        if (needPrint) {
                            YCLog.info(TAG, "mosaicVideoFrames after preHandle, ban flag: " + isBanPicId + ", style: " + shape.style + ", picId: " + shape.pic_id);
                        }
                    } else {
                        // With the strategy, shapes keep their style, and a picture or its
                        // fallback is queued when it is uncached or not yet delivered to the
                        // renderer.
                        if ((HYSDK.getInstance().getMosaicVideoImageCache(shape.pic_id) == null)
                                || !mBanMosaicPicId.contains(shape.pic_id)) {//策略模式下缓存贴图
                            needParseImagePicId.add(shape.pic_id);
                        }
                        if (shape.pic_id_fallback != 0) {//缓存fallback贴图
                            if (HYSDK.getInstance().getMosaicVideoImageCache(shape.pic_id_fallback) == null
                                    || !mBanMosaicPicId.contains(shape.pic_id_fallback)) {
                                needParseImagePicId.add(shape.pic_id_fallback);
                            }
                        }
                    }
                }
                // Each shape is copied field by field into the renderer's action type after the
                // style and image changes above.
                Action2 action2 = new Action2();
                action2.points = shape.points;
                action2.type = shape.type;
                action2.x = shape.x;
                action2.y = shape.y;
                action2.w = shape.w;
                action2.h = shape.h;
                action2.pixelColor = shape.pixelColor;
                action2.ext = shape.ext;
                action2.image = shape.image;
                action2.picId = shape.pic_id;
                action2.blurriness = shape.blurriness;
                action2.style = shape.style;
                if (mEnableMosaicWithStrategy) {
                    // Priority values are converted with Math.toIntExact, which throws
                    // ArithmeticException for a value outside the int range.
                    action2.priority = new ArrayList<>();//设置fallback列表顺序
                    if (shape.priority != null && !shape.priority.isEmpty()) {
                        for (Long p:shape.priority) {
                            action2.priority.add(Math.toIntExact(p));
                        }
                    }
                    //0->颜色 1->贴图 2->打码 3->打码模糊
                    action2.fallbackFlags = new HashMap<>();
                    action2.fallbackFlags.put(0, shape.color_fallback == 0);
                    action2.fallbackFlags.put(1, shape.pic_fallback == 0);
                    action2.fallbackFlags.put(2, shape.mosaic_fallback == 0);
                    action2.fallbackFlags.put(3, shape.blurriness_fallback == 0);

                    action2.picIdFallback = shape.pic_id_fallback;
                }
                proto_wrapper.contrs.add(action2);
            }

            boolean needCallback = false;
            // The request callback is throttled by an engine-given interval. Once allowed, every
            // uncached picture queued in this frame gets a callback, because needCallback is not
            // recomputed inside the loop.
            if (mLastCallNeedMosaicImageTime + HYMedia.getInstance().getMosaicCallbackDeltaTimeInMs() < currentSystemTime) {
                needCallback = true;
            }
            if (!HYMedia.getInstance().getMosaicDisableSetImage()) {
                for (int pictureId : needParseImagePicId) {
                    if (!HYSDK.getInstance().containMosaicVideoImageCache(pictureId)
                            && mMosaicVideoCallback != null && needCallback) {
                        YCLog.info(TAG, "mosaicVideoFrames need mosaic image pic id: " + pictureId + ", size: " + needParseImagePicId.size());
                        mLastCallNeedMosaicImageTime = currentSystemTime;
                        mMosaicVideoCallback.onNeedMosaicImage(pictureId);
                    }
                }
            }

            if (needPrint) {
                YCLog.info(TAG, "mosaicVideoFrames beginDts " + beginDts + " endDts: " + endDts + " dts: " + (dtsInfo != null ? dtsInfo.dts : "null") + ", seiDtsDelta: " + seiDtsOffset
                        + ", picIdSet size: " + needParseImagePicId.size() + ", ban picture size: " + mBanMosaicPicId.size());
            }

            // Cached pictures not yet delivered are attached to this frame once and then added to
            // the set, so later frames do not send them again.
            if (mEnableMosaicWithStrategy) {
                for (int pictureId : needParseImagePicId) {
                    MaskShapes.MaskPicture imageCache = HYSDK.getInstance().getMosaicVideoImageCache(pictureId);
                    if ((imageCache != null) && !mBanMosaicPicId.contains(pictureId)) {
                        if (proto_wrapper.imageInfo == null) {
                            proto_wrapper.imageInfo = new HashMap<>();
                        }
                        proto_wrapper.imageInfo.put(pictureId, imageCache);
                        mBanMosaicPicId.add(pictureId);
                    }
                }
            }

            mCMediaPlayer.setRenderMosaic(beginDts + seiDtsOffset, endDts + seiDtsOffset, proto_wrapper);
        } else if (mMediaPlayer != null) {
            // The older renderer has no strategy mode and receives the original proto with its
            // shapes changed in place, not a wrapper.
            if (dtsType == HYConstant.DtsType.Dts) {
                seiDtsOffset = 0;
            }

            Set<Integer> needParseImagePicId = new HashSet<Integer>();

            if (proto == null || proto.contrs == null) {
                YCLog.info(TAG, "setRenderMosaic illegal input!" + mDescription);
                return 0;
            }
            long currentSystemTime = System.currentTimeMillis();
            boolean needPrint = false;
            if (mLastPrintMosaicLog + 2000L < currentSystemTime) {
                mLastPrintMosaicLog = currentSystemTime;
                needPrint = true;
            }
            for (HYConstant.HyMaskShape shape : proto.contrs) {
                if (needPrint) {
                    YCLog.info(TAG, "mosaicVideoFrames before preHandle style: " + shape.style + " picId: " + shape.pic_id);
                }
                if (shape.style == 1) { // 如果是贴图
                    if (mBanMosaicPicId.contains(shape.pic_id)) {
                        shape.style = 0; //黑名单内的贴图改用马赛克
                    }
                    shape.image = HYSDK.getInstance().getMosaicVideoImageCache(shape.pic_id);
                    if (shape.image == null) {
                        needParseImagePicId.add(shape.pic_id);
                        mBanMosaicPicId.add(shape.pic_id);//没解析出来的贴图加入黑名单改用马赛克
                        shape.style = 0;
                    }
                    if (needPrint) {
                        YCLog.info(TAG, "mosaicVideoFrames after preHandle style: " + shape.style + " picId: " + shape.pic_id);
                    }
                }
            }

            boolean needCallback = false;
            if (mLastCallNeedMosaicImageTime + HYMedia.getInstance().getMosaicCallbackDeltaTimeInMs() < currentSystemTime) {
                needCallback = true;
            }
            if (!HYMedia.getInstance().getMosaicDisableSetImage()) {
                for (int pictureId : needParseImagePicId) {
                    if (!HYSDK.getInstance().containMosaicVideoImageCache(pictureId)
                            && mMosaicVideoCallback != null && needCallback) {
                        YCLog.info(TAG, "mosaicVideoFrames need mosaic image: " + pictureId);
                        mLastCallNeedMosaicImageTime = currentSystemTime;
                        mMosaicVideoCallback.onNeedMosaicImage(pictureId);
                    }
                }
            }

            if (needPrint) {
                YCLog.info(TAG, "beginDts " + beginDts + " endDts: " + endDts + " seiDtsDelta: " + seiDtsOffset);
            }

            mMediaPlayer.setRenderMosaic(beginDts + seiDtsOffset, endDts + seiDtsOffset, proto);
        }

        // 上报每帧马赛克情况
        mMedia.reportMosaicVideoFrameStatics(paddingDts, mStreamId, dtsType, beginDts, endDts, otherUid, proto, msg);
        return 0;
    }

    /**
     * Counts logged calls of muteAudioFrames so only the first ten are logged.
     */
    private int mMuteAudioFrameNum = 0;
    @Override
    public int muteAudioFrames(long beginDts, long endDts, HYMedia.MuteDtsType type, HashMap<String, String> misc) {  // 进行禁音
        if (mMuteAudioFrameNum < 10) {
            YCLog.info(TAG, "muteAudioFrames, beginDts: " + beginDts + ", endDts: " + endDts + ", type: " + type + ", misc size: " + (misc != null ? misc.size() : -1) + ", mMuteAudioFrameNum: " + mMuteAudioFrameNum + ", this: " + this + mDescription);
            mMuteAudioFrameNum++;   // 打印前10次
        }

        return mMedia.muteAudioFrames(mStreamId, beginDts, endDts, type, misc);
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Dispatches engine notifications by message code. Codes 408, 820, 821 and 1260 require
        // the exact current mStreamId; most others use isMyStreamId and so also accept backup ids.
        // Codes 1410, 1501, 1502 and 1503 are not filtered by stream at all.
        switch (msg.what) {
            case 408: {
                YCMessage.CdnFlow cdnFlow = (YCMessage.CdnFlow)msg.obj;
                if (mStreamId == cdnFlow.streamId) {
                    if (mlivePlayerEventHandler != null) {
                        mlivePlayerEventHandler.onCdnRate(cdnFlow.publishId, cdnFlow.flvId, cdnFlow.type, cdnFlow.dataRate);
                    }
                }
                break;
            }
            // 引入新消息上报vp拉流结果。
            case 503: {
                YCMessage.SetVpListResult result = (YCMessage.SetVpListResult)msg.obj;
                if (isMyStreamId(result.streamId)) {
                    if (mlivePlayerEventHandler != null) {
                        mlivePlayerEventHandler.onSetVpListResult(result.status, result.streamName);
                    }

                    YCLog.info(TAG, "onSetVpListResult streamId:" + mStreamId + " streamName:" + result.streamName + " status:" + result.status + mDescription);
                }
                break;
            }
            case 820: {
                // 取出码率提频前的码率和编码类型
                YCMessage.SwitchStreamResult deseriablizedResult = (YCMessage.SwitchStreamResult) msg.obj;
                // The pre-trick bitrate and codec come from the keys that startPlay2 adds to
                // playConfig when the trick changes the rate, with the current bitrate and codec
                // type as the other argument. The bitrate is turned from bps into kbps.
                int formerBitRate = com.dallevex.sdk.api.HYLivePlayer.myStringtoInt(deseriablizedResult.p2pMap.get("bitRatebps_before_trick"), deseriablizedResult.currentBitrate) / 1000;
                int isHevc = com.dallevex.sdk.api.HYLivePlayer.myStringtoInt(deseriablizedResult.p2pMap.get("isH265_before_trick"), deseriablizedResult.codecType);

                // The trick keys are removed before the map is stored into the stream config, so
                // they are not carried into later requests.
                deseriablizedResult.p2pMap.remove("bitRatebps_before_trick");
                deseriablizedResult.p2pMap.remove("isH265_before_trick");

                if (formerBitRate != deseriablizedResult.currentBitrate / 1000) {
                    YCLog.info(TAG, "onSwitchStreamResult BitRate Trick targetStreamId:" + deseriablizedResult.targetStreamId
                            + " bitRate(before trick):" + formerBitRate + "kbps realBitRate:" + deseriablizedResult.currentBitrate / 1000 + "kbps");
                }

                if (mStreamId == deseriablizedResult.targetStreamId) {
                    YCLog.info(TAG, "onSwitchStreamResult: targetStreamId: " + deseriablizedResult.targetStreamId
                            + " backupStreamId " + deseriablizedResult.backupStreamId
                            + " result " +  deseriablizedResult.result
                            + " errCode " + deseriablizedResult.errCode
                            + " ralmeNex " + deseriablizedResult.autoBitrate);

                    boolean isRalmeNex = false;
                    if (deseriablizedResult.autoBitrate == AUTO_BITRATE) {
                        isRalmeNex = true;
                    }

                    HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
                    // Only a successful automatic switch rewrites the config with the new line,
                    // the pre-trick rate, the map, the split IP list and the codec; codec values
                    // other than 0 and 1 leave the codec as it was.
                    if (deseriablizedResult.result && isRalmeNex && streamConfig != null) {
                        streamConfig.setCoderate(formerBitRate);
                        streamConfig.setLineId(deseriablizedResult.lineId);
                        streamConfig.setMap(deseriablizedResult.p2pMap);
                        streamConfig.setIpList(stringToList(deseriablizedResult.flvIpList));
                        switch (isHevc) {
                            case 0:
                                mPlayerConfig.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
                                break;
                            case 1:
                                mPlayerConfig.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265);
                                break;
                            default:
                                break;
                        }
                    }

                    // Any successful switch updates the render player's stream info with the
                    // current bitrate in kbps and the current mStreamId.
                    if (deseriablizedResult.result && streamConfig != null) {
                        if (mEnableNewRender) {
                            if (mCMediaPlayer != null) {
                                HYStreamInfo hyStreamInfo = new HYStreamInfo(streamConfig.getAnchorUid(), mStreamId, streamConfig.getGameId(), deseriablizedResult.currentBitrate / 1000, 1);
                                EnhanceConfig config = getEnhanceConfig(hyStreamInfo);
                                mCMediaPlayer.updateStreamInfo(hyStreamInfo, config);
                            }
                        } else {
                            if (mMediaPlayer != null) {
                                HYStreamInfo hyStreamInfo = new HYStreamInfo(streamConfig.getAnchorUid(), mStreamId, streamConfig.getGameId(), deseriablizedResult.currentBitrate / 1000, 1);
                                mMediaPlayer.updateStreamInfo(hyStreamInfo);
                            }
                        }
                    }

                    // A successful PCDN switch keeps its backup id, and removeAllBackupStream
                    // below then keeps only that id.
                    boolean isPreCDN = deseriablizedResult.pcdnSwitch;
                    if (isPreCDN && deseriablizedResult.result) {
                        addBackupStreamId(deseriablizedResult.backupStreamId);
                    }

                    // On success the backup set is pruned, and a heartbeat HEVC report is sent
                    // only for automatic switches. On failure the report uses the former bitrate.
                    if (deseriablizedResult.result) {
                        removeAllBackupStream(deseriablizedResult.backupStreamId);
                        // 码率变化后需要即时上报
                        if (deseriablizedResult.autoBitrate == AUTO_BITRATE) {
                            Map<String, String> hevcReport = getHevcSupportInfoFrom(deseriablizedResult.currentBitrate / 1000, deseriablizedResult.lineId);
                            if (hevcReport != null) {
                                setSdkHeartbeatReport(hevcReport);
                            }
                        }
                    } else {
                        Map<String, String> hevcReport = getHevcSupportInfoFrom(deseriablizedResult.formerBitrate / 1000, deseriablizedResult.lineId);
                        if (hevcReport != null) {
                            setSdkHeartbeatReport(hevcReport);
                        }
                    }

                    // PCDN switches are not reported to the app through onSwitchStreamResult.
                    if (mlivePlayerEventHandler != null && !isPreCDN) {
                        mlivePlayerEventHandler.onSwitchStreamResult(mPlayerInterface, deseriablizedResult.result,
                                YCMessage.SwitchStreamResult.ErrorCode.valueOf(deseriablizedResult.errCode), isRalmeNex, formerBitRate);
                    }
                }
                break;
            }
            case 821: {
                YCMessage.OnStartAutoBitrateSwitch deseriablizedResult = (YCMessage.OnStartAutoBitrateSwitch) msg.obj;
                if (mStreamId == deseriablizedResult.targetStreamId) {
                    // Tracked as a backup so later messages for the new stream pass isMyStreamId;
                    // rates are passed to the handler in kbps.
                    addBackupStreamId(deseriablizedResult.backupStreamId);
                    YCLog.info(TAG, "onStartAutoStreamSwitch: targetStreamId: " + deseriablizedResult.targetStreamId
                            + " backupStreamId " + deseriablizedResult.backupStreamId
                            + " formerRate " +  deseriablizedResult.formerBitrate
                            + " curRate " + deseriablizedResult.currentBitrate);

                    if (mlivePlayerEventHandler != null) {
                        mlivePlayerEventHandler.onStartAutoStreamSwitch(mPlayerInterface, deseriablizedResult.formerBitrate/1000, deseriablizedResult.currentBitrate/1000);
                    }
                }
                break;
            }
            case 404: {
                YCMessage.FlvOverHttpLinkStatus flvOverHttpStatus = (YCMessage.FlvOverHttpLinkStatus)msg.obj;
                if (isMyStreamId(flvOverHttpStatus.streamId)) {
                    if (mlivePlayerEventHandler != null) {
                        mlivePlayerEventHandler.onFlvOverHttpStatus(flvOverHttpStatus.publishId, flvOverHttpStatus.flvId, flvOverHttpStatus.status, flvOverHttpStatus.httpCode, flvOverHttpStatus.addr, flvOverHttpStatus.rtt);
                    }
                }
                break;
            }
            case 1400: {
                YCMessage.PlayParam playParam = (YCMessage.PlayParam) msg.obj;
                if (isMyStreamId(playParam.streamId)) {
                    HYConstant.STREAM_MODE_TYPE streamType = HYConstant.STREAM_MODE_TYPE.UNKNOWN_STREAM;
                    // Out-of-range stream type or reason ordinals fall back to UNKNOWN_STREAM and
                    // UNKNOW; codec values other than 0 and 1 are reported as CODEC_MIME_NONE.
                    if (playParam.streamType < HYConstant.STREAM_MODE_TYPE.values().length)  {
                        streamType = HYConstant.STREAM_MODE_TYPE.values()[playParam.streamType];
                    }
                    if (mlivePlayerEventHandler != null) {
                        int codecType = playParam.codecType;
                        HYConstant.CODEC_MIME_TYPE codec = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;

                        switch (codecType) {
                            case 0:
                                codec = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
                                break;
                            case 1:
                                codec = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265;
                                break;
                            default:
                                break;
                        }

                        HYConstant.ON_PLAY_PARAM_REASON reason = HYConstant.ON_PLAY_PARAM_REASON.UNKNOW;
                        if (playParam.reason < HYConstant.ON_PLAY_PARAM_REASON.values().length)  {
                            reason = HYConstant.ON_PLAY_PARAM_REASON.values()[playParam.reason];
                        }

                        mlivePlayerEventHandler.onPlayParam(this, playParam.codeRate, playParam.lineId, codec, streamType, reason, playParam.isAutoBitRate, playParam.url);
                    }

                    // Only mActualStreamType follows the engine; a different mStreamType is logged
                    // but left unchanged.
                    if (mStreamType != streamType) {
                        YCLog.info(TAG, "onPlayParam streamId:" + playParam.streamId + " update mStreamType:" + mStreamType + " -> " + streamType);
                    }

                    mActualStreamType = streamType;
                }
                break;
            }
            case 1402: {
                YCMessage.RestartStream restartStream = (YCMessage.RestartStream) msg.obj;
                if (isMyStreamId(restartStream.streamId)) {
                    onRestartStream(restartStream.streamId, restartStream.newStreamType,restartStream.preStreamType, restartStream.url, restartStream.bitRate);
                }
                break;
            }
            case 1403: {
                YCMessage.UpdateAutoXp2pUrl updateAutoXp2pUrl = (YCMessage.UpdateAutoXp2pUrl) msg.obj;
                if (isMyStreamId(updateAutoXp2pUrl.streamId)) {
                    onUpdateAutoXp2pUrl(updateAutoXp2pUrl.flvUrlMap);
                }
                break;
            }
            case 1410: {
                YCMessage.OnLanPlayerLoginStatus notice = (YCMessage.OnLanPlayerLoginStatus) msg.obj;
                if (mlivePlayerEventHandler != null) {
                    mlivePlayerEventHandler.onLanPlayerLoginStatus(this, notice.ip, notice.port, IHYLivePlayerEventHandler.LanPlayerLoginStatus.valueOf(notice.status), notice.streamId);
                }
                break;
            }
            case 1404: {
                YCMessage.AutoSwitchOpen notice = (YCMessage.AutoSwitchOpen) msg.obj;
                if (isMyStreamId(notice.streamId)) {
                    onAutoSwitchOpen(notice.isOpen);
                }
                break;
            }
            case 1501: {
                YCMessage.ForceAutoCnt notice = (YCMessage.ForceAutoCnt) msg.obj;
                if (mlivePlayerEventHandler != null) {
                    mlivePlayerEventHandler.onSetForceAutoCnt(notice.forceAutoCnt, notice.forceAutoEffectiveTime);
                }
                break;
            }
            case 1502: {
                YCMessage.BandWidthReport notice = (YCMessage.BandWidthReport) msg.obj;
                if (mlivePlayerEventHandler != null) {
                    mlivePlayerEventHandler.onBandWidthReport(notice.bandWidthMap);
                }
                break;
            }
            case 1503: {
                YCMessage.UploadSDKLog notice = (YCMessage.UploadSDKLog) msg.obj;
                if (mlivePlayerEventHandler != null) {
                    YCLog.info(TAG, "onNotifyUploadSDKLog :" + notice.reportType);
                    mlivePlayerEventHandler.onNotifyUploadSDKLog(notice.reportType, notice.reportContent);
                }
                break;
            }
            case 1411: {
                YCMessage.OnTieStreamResult notice = (YCMessage.OnTieStreamResult) msg.obj;
                if (isMyStreamId(notice.streamId)) {
                    YCLog.info(TAG, "onTieStreamResult :" + notice.result + " reason :" + notice.reason);
                    if (mlivePlayerEventHandler != null) {
                        mlivePlayerEventHandler.onTieStreamResult(this, notice.result, notice.reason);
                    }
                }
                break;
            }
            // 用来通知业务端 拉流异常了
            case 1700: {
                YCMessage.UsedUrlGenComplete usedUrlGenComplete = (YCMessage.UsedUrlGenComplete)msg.obj;
                // 上报级别为0时不检查
                int reportLevel = HYMedia.getInstance().enablePullStreamExceptionUploadLog();
                if (reportLevel > 0) {
                    if (isMyStreamId(usedUrlGenComplete.streamId)) {
                        HYConstant.PULL_STREAM_EXCEPTION exception = checkPullStreamException(usedUrlGenComplete.streamId, usedUrlGenComplete.usedUrl);
                        if (exception != HYConstant.PULL_STREAM_EXCEPTION.NONE) {
                            YCLog.info(TAG, "onUsedUrlGenComplete exception: " + exception);

                            long currentTime = System.currentTimeMillis();
                            // At most one report per 600000 ms (10 minutes). The numbers sent are
                            // the exception type, the current time and the previous report time,
                            // which is 0 for the first report.
                            if (currentTime - mLastPullStreamExceptionUploadTime > 10 * 60 * 1000) { // 每隔10分钟上报一次
                                HYMedia.getInstance().reportUserEvent(
                                        usedUrlGenComplete.streamId,
                                        "pull_stream_exception",
                                        new ArrayList<Long>(Arrays.asList(Long.valueOf(exception.getType()), currentTime,
                                                mLastPullStreamExceptionUploadTime)),
                                        new ArrayList<String>(Arrays.asList(usedUrlGenComplete.usedUrl)),
                                        new HashMap<String, String>(), new HashMap<String, String>());

                                mLastPullStreamExceptionUploadTime = currentTime;

                                if (reportLevel == 2 && mlivePlayerEventHandler != null) {
                                    mlivePlayerEventHandler.onNotifyUploadSDKLog("pull_stream_exception", "pull_stream_exception " + exception);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 1713: {
                YCMessage.onNotifyVideoBlock notice = (YCMessage.onNotifyVideoBlock) msg.obj;
                if (isMyStreamId(notice.streamId)) {
                    YCLog.info(TAG, "onNotifyVideoBlock reason :" + notice.reason);
                    if (mlivePlayerEventHandler != null) {
                        mlivePlayerEventHandler.onNotifyVideoBlock(this, notice.reason);
                    }
                }
                break;
            }
            // The decode error goes to the live handler. When an RTC handler exists, codecId 2002
            // maps to the HEVC hard or soft error and other ids to the general ones, chosen by
            // isHardware > 0.
            case 131: {
                YCMessage.VideoDecoderError deseriablizedNotice = (YCMessage.VideoDecoderError)msg.obj;
                if (isMyStreamId(deseriablizedNotice.streamId)) {
                    if (mlivePlayerEventHandler != null) {
                        YCLog.info(TAG, "onVideoDecoderError:" + deseriablizedNotice.streamId + ", errorCode:" + deseriablizedNotice.errCode + ", codecId:" + deseriablizedNotice.codecId + ", isHardware:" + deseriablizedNotice.isHardware);
                        mlivePlayerEventHandler.onVideoDecodeError(this, deseriablizedNotice.errCode, deseriablizedNotice.codecId, deseriablizedNotice.isHardware > 0 ? true : false);
                        if (mRtcEventHandler != null) {
                            if (deseriablizedNotice.codecId == 2002){
                                if (deseriablizedNotice.isHardware > 0) {
                                    mRtcEventHandler.onVideoDecodeError(HYConstant.HYPlayerVideoDecodeError.HARD_HEVC_DECODE_ERROR);
                                } else {
                                    mRtcEventHandler.onVideoDecodeError(HYConstant.HYPlayerVideoDecodeError.SOFT_HEVC_DECODE_ERROR);
                                }
                            } else {
                                if (deseriablizedNotice.isHardware > 0) {
                                    mRtcEventHandler.onVideoDecodeError(HYConstant.HYPlayerVideoDecodeError.HARD_DECODE_ERROR);
                                } else {
                                    mRtcEventHandler.onVideoDecodeError(HYConstant.HYPlayerVideoDecodeError.SOFT_DECODE_ERROR);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 1610: {
                YCMessage.NotifyHYVDelaySeiDataInfo deseriablizedNotice = (YCMessage.NotifyHYVDelaySeiDataInfo)msg.obj;
                if (isMyStreamId(deseriablizedNotice.streamId) &&
                        mlivePlayerEventHandler != null &&
                        deseriablizedNotice.nodeDelayInfos != null
                ) {
                    YCLog.info(TAG, "onHYVideoNodeDelayInfos:" + deseriablizedNotice.streamId + ", frameDts:" + deseriablizedNotice.frameDts + ", dtsGapSum:" + deseriablizedNotice.dtsGapSum + ", nodeDelayInfos.size:" + deseriablizedNotice.nodeDelayInfos.size());
                    mlivePlayerEventHandler.onHYVideoNodeDelayInfos(this, deseriablizedNotice.frameDts, deseriablizedNotice.dtsGapSum, deseriablizedNotice.nodeDelayInfos);
                }
                break;
            }
            case 1260: {
                YCMessage.StructuredMsg notice = (YCMessage.StructuredMsg) msg.obj;
                if (mStreamId == notice.streamId) {
                    if (mlivePlayerEventHandler != null) {
                        mlivePlayerEventHandler.onRecvStructuredMsg(notice.data);
                    }
                }
                break;
            }
            case 1730: {
                YCMessage.onDseDelayInfo notice = (YCMessage.onDseDelayInfo) msg.obj;
                if (isMyStreamId(notice.streamId)) {
                    YCLog.info(TAG, "onDseDelayInfo streamId:" + notice.streamId + " serverDelayInfo: " + notice.serverDelayInfo);
                    if (mlivePlayerEventHandler != null) {
                        mlivePlayerEventHandler.onDseDelayInfo(this, notice.totalDelay, notice.playDelay, notice.networkDelay, notice.serverDelayInfo, notice.pendingDelay, notice.renderDelay, notice.sdkUpDelay, notice.encodeDelay, notice.sendDelay, notice.capStamp, notice.renderStamp);
                    }
                }
                break;
            }
            case 117: {
                YCMessage.VideoP2PStatInfo notice = (YCMessage.VideoP2PStatInfo) msg.obj;
                if (isMyStreamId(notice.streamId)) {
                    if (mlivePlayerEventHandler != null) {
                        mlivePlayerEventHandler.onVideoP2PStatInfo(notice.appId, notice.lineId, notice.codecType, notice.anchorId, notice.retCode, notice.codeRate, notice.hardDecode, notice.tsdbSumMap, notice.tsdbCntMap, notice.statMap, notice.tsdbMsgMap);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void quitGroup() {
        YCLog.info(TAG, "quitGroup");
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCQuitGroup(mStreamId));
    }

    @Override
    public boolean release() {
        mDataChannel.release();
        return super.release();
    }

    @Override
    public boolean removeFilter(HYRPluginFilter filter) {
        YCLog.info(TAG, "removeFilter filter:" + filter);

        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.removePluginFilter(filter);
            }
        }

        return false;
    }

    @Override
    public void setAudioLevel(int level, boolean on) {
        super.setAudioLevel(level, on);

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetLivePlayerAudioLevel(mStreamId, level, on));
    }

    @Override
    public void setDataChannelHandler(HYDataChannelListenerAdapter adapter) {
        mDataChannel.setDataChannelHandler(adapter);
    }

    @Override
    public void setMosaicVideoCallback(HYLivePlayer.MosaicVideoCallback callback){
        YCLog.info(TAG, "setMosaicVideoCallback");
        mMosaicVideoCallback = callback;
    }

    @Override
    public void setOnUiBegin(boolean isMainPlayer, long createViewTime) {
        mUIBeginTime = createViewTime;
    }

    /**
     * The live handler is set on the message thread through a posted runnable, so it takes effect
     * only after earlier queued messages. Without mMsgHandler it is never set, though the base
     * class still gets the handler.
     */
    @Override
    public void setPlayerEventHandler(final IHYPlayerEventHandler handler) {
        YCLog.info(TAG, "setPlayerListener listener:" + handler);
        if (mMsgHandler != null) {
            mMsgHandler.post(new Runnable() {
                @Override
                public void run() {
                    YCLog.info(TAG, "handle setPlayerListener listener:" + handler);
                    mlivePlayerEventHandler = (IHYLivePlayerEventHandler) handler;
                }
            });
        }

        super.setPlayerEventHandler(handler);
    }

    /**
     * A null config is rejected with IllegalArgumentException. Before start and release the config
     * is applied at once and a new stream id is created; otherwise it is only stored and logged,
     * and takes effect through later start or switch calls.
     */
    @Override
    public void setStreamConfig(HYStreamConfig config) {
        final HYLiveStreamConfig liveStreamConfig = (HYLiveStreamConfig) config;
        if (liveStreamConfig == null) {
            throw new IllegalArgumentException("streamConfig is not a object of type HYLiveStreamConfig");
        }
        this.mStreamConfig = config;

        // 未开始播放且未释放时初始化配置
        if (!mIsStart.get() && !mIsRelease.get()) {
            initStreamConfig(true);
        } else {
            YCLog.info(TAG, "setStreamConfig: " + config.toString() + " streamId:" + mStreamId + " isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + mDescription);
        }
    }

    /**
     * Requires a non-zero stream id, which setStreamConfig creates, so the call order is
     * setStreamConfig first. Each message is cloned and processed, and then the whole catalogue
     * replaces mStreamMsgsMap.
     */
    @Override
    public void setStreamMessages(Map<Integer, HYConstant.HyStreamMessage> streamMsgs) {
        // streamId为零，说明HYLivePlayer的初始化流程有问题
        if (0L == mStreamId) {
            YCLog.info(TAG, "setStreamMessages failed! streamId is 0!!");
            return;
        }

        YCLog.info(TAG, "setStreamMessages! streamId:" + mStreamId + ", streamMsgs:" + ((streamMsgs == null) ? "is null" : ("size=" + streamMsgs.size())));

        final HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;

        // 需要先做拷贝
        Map<Integer, HYConstant.HyStreamMessage> streamMsgsCpy = new HashMap<>();
        if (streamMsgs != null) {
            StringBuilder msg = new StringBuilder();
            for (Map.Entry<Integer, HYConstant.HyStreamMessage> entry : streamMsgs.entrySet()) {
                if (entry.getValue() != null) {
                    HYConstant.HyStreamMessage value = (HYConstant.HyStreamMessage) entry.getValue().clone();

                    // 更新可用码率列表
                    value.bitRateMessages = checkAutoBitrate(value.bitRateMessages);

                    // 判断码率是否支持h.265
                    for (HYConstant.HyStreamBitRateMessage bitRateMessage : value.bitRateMessages) {
                        checkH265Support(bitRateMessage, value.isHEVCSupport != 0);
                        // 更新码率
                        bitRateMessage.realBitRate =
                                checkTrickBitRate(value.presenterUid, value.lineIndex, bitRateMessage.realBitRate);
                    }

                    // 更新streamName
                    value.streamName = checkTrickStreamName(value.presenterUid, value.streamName);

                    // 更新真 hdr 或 假 hdr 码率
                    value.bitRateMessages = checkHdrSupport(value.bitRateMessages, value.presenterUid, streamConfig.isForceFakeHdr());

                    // Format entries are built from the flat URL fields: FLV and HLS need only a
                    // non-empty URL, while P2P also needs isP2pSupport non-zero.
                    // generateStreamType and checkFormatAvailable read these entries.
                    if (value.flvUrl != null && value.flvUrl.length() > 0) {
                        HYConstant.HyStreamFormatInfo formatInfo = new HYConstant.HyStreamFormatInfo();
                        formatInfo.formatName = "flv";
                        formatInfo.url = value.flvUrl;
                        formatInfo.suffix = value.flvUrlSuffix;
                        formatInfo.ipList = value.flvIpList;
                        formatInfo.additionalParam = value.additionalParam;
                        formatInfo.isSupport = 1;
                        value.formatInfos.put("flv", formatInfo);
                    }

                    if (value.p2pUrl != null && value.p2pUrl.length() > 0 && value.isP2pSupport != 0) {
                        HYConstant.HyStreamFormatInfo formatInfo = new HYConstant.HyStreamFormatInfo();
                        formatInfo.formatName = "p2p";
                        formatInfo.url = value.p2pUrl;
                        formatInfo.suffix = value.p2pUrlSuffix;
                        formatInfo.ipList = value.p2pIpList;
                        formatInfo.additionalParam = value.additionalParam;
                        formatInfo.isSupport = 1;
                        value.formatInfos.put("p2p", formatInfo);
                    }

                    if (value.hlsUrl != null && value.hlsUrl.length() > 0) {
                        HYConstant.HyStreamFormatInfo formatInfo = new HYConstant.HyStreamFormatInfo();
                        formatInfo.formatName = "hls";
                        formatInfo.url = value.hlsUrl;
                        formatInfo.suffix = value.hlsUrlSuffix;
                        formatInfo.additionalParam = value.additionalParam;
                        formatInfo.isSupport = 1;
                        value.formatInfos.put("hls", formatInfo);
                    }

                    streamMsgsCpy.put(entry.getKey(), value);

                    msg.setLength(0);
                    msg.append("show streamMessage lineId:" + entry.getKey() + " ");
                    msg.append(value.toString());
                    YCLog.info(TAG, msg.toString());
                }
            }
        }

        mStreamMsgsMap = streamMsgsCpy;
        // 未开始播放时，重新生成流类型和streamId
        if (!mIsStart.get()) {
            mMedia.requestMethod(new YCMediaRequest.YCRemoveStreamConfigs(mStreamId));
            generateStreamType();
            generateStreamId();
            initStreamConfig(false);
        }

        // 同步更新至sdk的配置
        mMedia.requestMethod(new YCMediaRequest.YCSetStreamMessages(mStreamId, mStreamType.getType(), streamMsgsCpy));

    }

    /**
     * Starts playback from an explicit URL. It returns -3 when already started or released, -2
     * without a stream config, and 0 after the start request. The render player is started before
     * the engine request, and the stored heartbeat is re-sent afterwards.
     */
    @Override
    public int start(String url, final HYConstant.PULL_STREAM_REASON pullReason) {
        YCLog.info(TAG, "startPlay url: " + url  + " streamType:" + (mStreamConfig == null ? null : mStreamConfig.getStreamType()) + " streamId:" + mStreamId + this.mDescription);

        if (mIsStart.get() || mIsRelease.get()) {
            YCLog.error(TAG, "startPlay url isStart:" + mIsStart.get() + " isRelease:" +  mIsRelease.get() + " streamId:" + mStreamId + this.mDescription);
            return -3;
        }

        HYLiveStreamConfig liveStreamConfig = (HYLiveStreamConfig) mStreamConfig;
        if (liveStreamConfig == null) {
            return  -2;
        }

        if(HYConstant.STREAM_MODE_TYPE.TX_XP2P_STREAM == liveStreamConfig.getStreamType()){
            YCLog.info(TAG, "startPlay error streamType:" + liveStreamConfig.getStreamType() + " streamId:" + mStreamId + this.mDescription);
        }else{
            mPlayUrl = url;
        }

        mPullReason = pullReason;
        startMediaPlayer();
        Map<String, String> playConfig = liveStreamConfig.getMap();
        if (playConfig == null) {
            playConfig = new HashMap<String, String>();
        }
        playConfig.put(tagMute, mMuteAudioStream ? "1" : "0");
        if (mVolumeDb != null)
            playConfig.put(tagVolumeDb, String.valueOf(mVolumeDb));
        playConfig.put("memoryBitrate", String.valueOf(liveStreamConfig.getMemoryBitrate()));
        playConfig.put("defaultBitrate", String.valueOf(liveStreamConfig.getDefaultBitrate()));
        playConfig.put("recommendBitrate", String.valueOf(liveStreamConfig.getRecommendBitrate()));
        boolean autoBitrate = liveStreamConfig.getAutoBitrate();
        playConfig.put(tagPvAbOexp, liveStreamConfig.getPvAbOexp());
        playConfig.put(tagPvAbLiveId, liveStreamConfig.getPvAbLiveId() + "");

        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.enableAutoBitrate(autoBitrate?true:false);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.enableAutoBitrate(autoBitrate?true:false);
            }
        }

        // An empty vector is stored in the config when it has no bitrate list, so the request
        // never gets null.
        if (liveStreamConfig.getBitRateList() == null) {
            liveStreamConfig.setBitRateList(new Vector<Integer>());
        }

        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(340, (liveStreamConfig.isEnablePullMode() ? 1 : 0));
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, configs, mStreamId));
        updateLocalStreamConfigs(configs);

        updateLineIdConfig();

        // The configured coderate in kbps is scaled to bps, and auto bitrate is sent as 1 or 0.
        mMedia.requestMethod(new YCMediaRequest.YCStartStream(
                liveStreamConfig.getStreamType().getType(),
                liveStreamConfig.getAnchorUid(),
                liveStreamConfig.getSubSid(),
                liveStreamConfig.getLineId(),
                mPlayUrl.getBytes(),
                liveStreamConfig.getCoderate() * 1000,
                liveStreamConfig.getIpList(),
                playConfig,
                mStreamId,
                autoBitrate? 1: 0,
                liveStreamConfig.getGameId(),
                liveStreamConfig.getIsHlsAbr(),
                liveStreamConfig.getIsLowLatency(),
                pullReason,
                liveStreamConfig.getBitRateList(), null, null));
        updatePlayFlag(true);

        if (mHeartBeatReport != null) {
            setSdkHeartbeatReport(mHeartBeatReport);
        }

        return 0;
    }

    /**
     * Variant of start that takes the stream type, HLS flags and bitrate list from the caller. It
     * returns -2 without a config, -4 when already started or released, and 0 otherwise. Unlike
     * start, it sends every recorded stream config again before the start request.
     */
    public int startPlay(String url, int streamType, int isHlsAbr, int isLowLatency, final HYConstant.PULL_STREAM_REASON pullReason, Vector<Integer> bitRateList) {
        HYLiveStreamConfig liveStreamConfig = (HYLiveStreamConfig) mStreamConfig;
        if (liveStreamConfig == null) {
            return -2;
        }

        YCLog.info(TAG, "startPlay url: " + url  + " streamType:" + liveStreamConfig.getStreamType() + " streamId:" + mStreamId + this.mDescription);

        if (mIsStart.get() || mIsRelease.get()) {
            YCLog.error(TAG, "startPlay url isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + " streamId:" + mStreamId + this.mDescription);
            return -4;
        }

        mPlayUrl = url;
        mPullReason = pullReason;

        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mDataSource = new HYMDataSource(mStreamId);
                mDataSource.setGroupId(HYMedia.getInstance().getAppId());

                mCMediaPlayer.setDataSource(mDataSource);
                mCMediaPlayer.start();
            }
        } else {
            if (mMediaPlayer != null) {
                mDataSource = new HYMDataSource(mStreamId);
                mDataSource.setGroupId(HYMedia.getInstance().getAppId());

                mMediaPlayer.setDataSource(mDataSource);
                mMediaPlayer.start();
            }
        }

        mMedia.requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, mLocalStreamConfigs, mStreamId));
        Map<String, String> playConfig = liveStreamConfig.getMap();
        if (playConfig == null) {
            playConfig = new HashMap<String, String>();
        }
        playConfig.put(tagMute, mMuteAudioStream ? "1" : "0");
        playConfig.put(tagPvAbOexp, liveStreamConfig.getPvAbOexp());
        playConfig.put(tagPvAbLiveId, liveStreamConfig.getPvAbLiveId() + "");
        boolean autoBitrate = liveStreamConfig.getAutoBitrate();
        if (bitRateList == null) {
            bitRateList = new Vector<Integer>();
        }

        updateLineIdConfig();

        mMedia.requestMethod(new YCMediaRequest.YCStartStream(
                streamType,
                liveStreamConfig.getAnchorUid(),
                liveStreamConfig.getSubSid(),
                liveStreamConfig.getLineId(),
                mPlayUrl.getBytes(),
                liveStreamConfig.getCoderate() * 1000,
                liveStreamConfig.getIpList(),
                playConfig,
                mStreamId,
                autoBitrate? 1: 0,
                isHlsAbr, isLowLatency,
                pullReason,
                bitRateList, null, null));
        updatePlayFlag(true);
        return 0;
    }

    /**
     * @param isSwitchStream    只在清晰度切换时，传true，否则false
     * 1、isSwitchStream为true时，只有在已startPlay后才能调用此函数
     * 2、isSwitchStream为false时，只有未startPlay时才能调用此函数
     * 3、不管何时都不能在已release 后调用此函数
     */
    @Override
    public void startPlay2(boolean isSwitchStream, HYConstant.PULL_STREAM_REASON pullReason) {
        // Plays from the processed catalogue. It checks the start and release state against
        // isSwitchStream, then finds the configured line, maps the coderate to the real rate, may
        // demote P2P to FLV, and builds playConfig. It then either switches to a new stream id or
        // starts the current one.
        YCLog.info(TAG, " startPlay2 isSwitchStream:" + isSwitchStream +  ", streamId:" + longToUnsignedString(mStreamId) + mDescription);

        if (isSwitchStream && !mIsStart.get() || !isSwitchStream && mIsStart.get()) {
            YCLog.error(TAG, "startPlay2 isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + " streamId:" + mStreamId + this.mDescription);
            return;
        }

        if (mIsRelease.get()) {
            YCLog.error(TAG, "startPlay2 isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + " streamId:" + mStreamId + this.mDescription);
            return;
        }

        if (mStreamMsgsMap == null) {
            YCLog.error(TAG, "startPlay2 fail! mStreamMsgsMap is null");
            return;
        }

        final HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
        int reqLineId = streamConfig.getLineId();

        HYConstant.HyStreamMessage streamMessage = mStreamMsgsMap.get(reqLineId);
        if (streamMessage == null) {
            YCLog.error(TAG, "startPlay2 fail! can't find StreamMessage streamId: " + mStreamId + ", lineId: " + reqLineId);
            return;
        }

        mPullReason = pullReason;
        boolean isH265 = mPlayerConfig.getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265;
        // The config coderate is in kbps. It stays the pre-trick value sent in the trick keys and
        // used for the HEVC report, while realBitRate is what gets requested.
        int coderate = (int)streamConfig.getCoderate();
        // 用户设置的原始码率
        int bitRateBeforeTrick = coderate;

        int realBitRate = findRealBitrate(streamMessage, coderate);
        boolean autoBitrate = streamConfig.getAutoBitrate();
        boolean openHDR = streamConfig.isOpenHDR();
        HYConstant.STREAM_MODE_TYPE htSteamType = mStreamType;

        Map<String, String> configMap = new HashMap<>();
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.enableAutoBitrate(autoBitrate);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.enableAutoBitrate(autoBitrate);
            }
        }

        Map playConfig = new HashMap<String, String>();
        if (streamConfig.getMap() != null) {
            playConfig.putAll(streamConfig.getMap());
        }

        // When the catalogue maps the rate to a different real rate, the pre-trick values go into
        // playConfig, where message 820 reads them back, and the render player is told the real
        // rate.
        if (realBitRate != bitRateBeforeTrick) {
            playConfig.put(tagH265, isH265 ? "1" : "0");
            playConfig.put("bitRatebps_before_trick", String.valueOf(bitRateBeforeTrick * 1000));
            playConfig.put("isH265_before_trick", isH265 ? "1" : "0");

            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    HYStreamInfo hyStreamInfo = new HYStreamInfo(streamConfig.getAnchorUid(), mStreamId, streamConfig.getGameId(), realBitRate, 1);
                    EnhanceConfig config = getEnhanceConfig(hyStreamInfo);
                    mCMediaPlayer.updateStreamInfo(hyStreamInfo, config);
                }
            } else {
                if (mMediaPlayer != null) {
                    HYStreamInfo hyStreamInfo = new HYStreamInfo(streamConfig.getAnchorUid(), mStreamId, streamConfig.getGameId(), realBitRate, 1);
                    mMediaPlayer.updateStreamInfo(hyStreamInfo);
                }
            }

            YCLog.info(TAG, "startPlay2 bitRateTirck!! bitRate:" + bitRateBeforeTrick + " kbps -> " + realBitRate + "kbps" + ", streamId:" + mStreamId + this.mDescription);
        }

        // "closep2pcoderate" is a comma list with spaces removed. If any entry equals the real
        // rate, P2P becomes FLV and FLAC_IN_P2P becomes FLAC_IN_FLV for this call only. A
        // non-numeric entry makes Integer.parseInt throw NumberFormatException.
        boolean isNeedCheckCodeRate = false;
        String extArgs = streamMessage.mpExtArgs.get("closep2pcoderate");
        if (extArgs != null) {
            String tmpCodeRate = extArgs.replace(" ", "");
            String[] strs = tmpCodeRate.split(",");
            for (String str : strs) {
                int codeRate = Integer.parseInt(str);
                if (codeRate == realBitRate) {
                    isNeedCheckCodeRate = true;
                    break;
                }
            }
            if (isNeedCheckCodeRate) {
                if (htSteamType == HYConstant.STREAM_MODE_TYPE.P2P_STREAM) {
                    htSteamType = HYConstant.STREAM_MODE_TYPE.FLV_STREAM;
                } else if (htSteamType == HYConstant.STREAM_MODE_TYPE.FLAC_IN_P2P_STREAM)  {
                    htSteamType = HYConstant.STREAM_MODE_TYPE.FLAC_IN_FLV_STREAM;
                }

                YCLog.info(TAG, "startPlay2 codeRate:" + realBitRate + " in closep2pcoderate:" + tmpCodeRate + ", change streamType:" + htSteamType);
            }
        }

        addPlayConfig(playConfig, htSteamType, streamMessage);
        // The HEVC report looks up the entry by the pre-trick rate, so a rate changed by the trick
        // may find no entry and produce an empty base report.
        Map<String, String> hevcSupport = getHevcSupportInfo(getBitrateMessage(streamMessage, bitRateBeforeTrick));
        hevcSupport.put("bitrate_num", String.valueOf(streamMessage.bitRateMessages.size()));

        // The switch branch creates a new id for the possibly demoted type and the real rate,
        // sends the free-data setting and the switch request, and tracks the new id as a backup.
        // mStreamId stays the current stream until the engine reports back.
        if (isSwitchStream) {
            // 切流
            long presenterUid = streamMessage.presenterUid;
            long restore_new_mStreamId;

            restore_new_mStreamId = mMedia.getStreamID(htSteamType.getType(),
                    presenterUid,
                    realBitRate * 1000,
                    playConfig);

            if (mUIBeginTime != 0) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnUiBegin(true, mUIBeginTime, restore_new_mStreamId));
                mUIBeginTime = 0;
            }

            // 切流时重新下发免流配置
            Map<Integer, Integer> configs = new HashMap<>();
            configs.put(4103, (streamConfig.getIsFreeData() ? 1 : 0));
            mMedia.requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, configs, restore_new_mStreamId));

            updateLineIdConfig();

            mMedia.requestMethod(new YCMediaRequest.YCSwitchStream2(
                    restore_new_mStreamId,
                    mStreamId,
                    reqLineId,
                    realBitRate * 1000,
                    playConfig,
                    autoBitrate,
                    htSteamType.getType(),
                    pullReason, streamMessage, openHDR, hevcSupport));

            addBackupStreamId(restore_new_mStreamId);

            // 码率变化后需要即时上报sdk上一次的心跳包
            if (mHeartBeatReport != null) {
                setSdkHeartbeatReport(mHeartBeatReport);
            }

            // Encoder authorisation and package name are added to the heartbeat after the stored
            // report is re-sent.
            configMap.put("enc_auth", String.valueOf(HYMedia.getInstance().queryEncoderAuthorized()));
            configMap.put("pkg_name", HYMedia.getInstance().getpackageName());
            setSdkHeartbeatReport(configMap);

            return;
        }

        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mDataSource = new HYMDataSource(mStreamId);
                mDataSource.setGroupId(HYMedia.getInstance().getAppId());

                mCMediaPlayer.setDataSource(mDataSource);
                mCMediaPlayer.start();
            }
        } else {
            if (mMediaPlayer != null) {
                mDataSource = new HYMDataSource(mStreamId);
                mDataSource.setGroupId(HYMedia.getInstance().getAppId());

                mMediaPlayer.setDataSource(mDataSource);
                mMediaPlayer.start();
            }
        }

        // The start time is recorded in the replayable configs as high and low halves, and the
        // whole map is sent before the start request.
        streamConfig.setStartPlayTime(System.currentTimeMillis());
        mLocalStreamConfigs.put(1606, (int) (streamConfig.getStartPlayTime() >> 32));
        mLocalStreamConfigs.put(1607, (int) streamConfig.getStartPlayTime());
        mMedia.requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, mLocalStreamConfigs, mStreamId));

        // LIVE_HLS 时根据格式属性设置 ABR 和低延迟标记
        int isHlsAbr = 0;
        int isLowLatency = 0;

        // A LIVE_HLS start without an "hls" format entry ends here without starting the stream,
        // although the render player has already been started.
        if (htSteamType == HYConstant.STREAM_MODE_TYPE.LIVE_HLS) {
            HYConstant.HyStreamFormatInfo formatinfo = streamMessage.formatInfos.get("hls");
            if (formatinfo == null) {
                YCLog.error(TAG, "startPlay2 fail! streamType is HLS but can't find HLS formatInfo streamId: " + mStreamId + ", lineId: " + reqLineId);
                return;
            }

            long flag = formatinfo.formatPropertyFlag;
            if ((flag & kEHLSFormatProperty_ABR) != 0) {
                isHlsAbr = 1;
            } else {
                isHlsAbr = 0;
            }

            if ((flag & kEHLSFormatProperty_LowLatency) != 0) {
                isLowLatency = 1;
            } else {
                isLowLatency = 0;
            }
        }

        // The list starts with the configured coderate and then every catalogue bitRate, so the
        // configured rate can appear twice.
        Vector<Integer> retediaVector = new Vector<Integer>();
        retediaVector.add(coderate);

        for (HYConstant.HyStreamBitRateMessage bitRateMessage : streamMessage.bitRateMessages) {
            retediaVector.add(bitRateMessage.bitRate);
        }

        int realCoderate = realBitRate;
        updateLineIdConfig();

        mMedia.requestMethod(new YCMediaRequest.YCStartStream2(htSteamType.getType(),
                reqLineId,
                realCoderate * 1000,
                mStreamId,
                autoBitrate,
                streamConfig.getGameId(),
                isHlsAbr, isLowLatency,
                pullReason,
                retediaVector, streamMessage, playConfig, openHDR, hevcSupport));
        updatePlayFlag(true);

        // 码率信息变更，需要即时上报sdk上一次的流文本
        if (mHeartBeatReport != null) {
            setSdkHeartbeatReport(mHeartBeatReport);
        }

        configMap.put("enc_auth", String.valueOf(HYMedia.getInstance().queryEncoderAuthorized()));
        configMap.put("pkg_name", HYMedia.getInstance().getpackageName());
        setSdkHeartbeatReport(configMap);
    }

    /**
     * Does nothing unless started. Private-protocol streams stop video subscription and leave the
     * stream; every other type gets a stop-stream request. Afterwards the renderer stops and the
     * actual type, tied id, mosaic picture set and delayed restart record are reset.
     */
    @Override
    public void stop() {
        YCLog.info(TAG, "stopPlay url:" + mPlayUrl + " state:" + mIsStart + " mStreamType:" + mStreamType + " mStreamId:" + longToUnsignedString(mStreamId) + ", mMuteAudioFrameNum: " + mMuteAudioFrameNum + mDescription);
        if (mIsStart.get()) {
            updatePlayFlag(false);

            if (!mStreamType.equals(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE)) {
                mMedia.requestMethod(new YCMediaRequest.YCStopStream(mStreamId));
            } else if (mStreamType.equals(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE)) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSubscribeVideo(HYMedia.getInstance().getAppId(), mStreamId));
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveStream(HYMedia.getInstance().getAppId(), mStreamId, mStreamName));
            }

            if (mEnableNewRender) {
                if (mCMediaPlayer != null) {
                    mCMediaPlayer.stop();
                }
            } else {
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                }
            }

            mActualStreamType = HYConstant.STREAM_MODE_TYPE.UNKNOWN_STREAM;

            mTiedStreamId = 0;
            mBanMosaicPicId.clear();

            if (mEnableDelayPostRenderStart) {
                synchronized(mRestartStreamEventObject) {
                    mRestartStreamEventInfoMap.remove(mStreamId);
                }
            }
        }
    }

    /**
     * Subscribes or unsubscribes audio or video of the current stream id.
     */
    @Override
    public void subscribeStream(boolean isSubscribe, boolean isVideo) {
        YCLog.info(TAG, "subscribeStream streamId: " + mStreamId + " subscribe: " + isSubscribe + " isVideo: " + isVideo);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSubscribeStream(mStreamId, isSubscribe, isVideo));
    }

    /**
     * Switches from an explicit URL and config. It returns the new stream id, or 0 when mStreamId
     * is zero or the type is TX_XP2P_STREAM. The given config replaces mStreamConfig before the
     * request is built, the new id is tracked as a backup, and mStreamId stays the switch source.
     */
    @Override
    public long switchStream(String url, HYLiveStreamConfig liveStreamConfig, final HYConstant.PULL_STREAM_REASON pullReason) {
        if (0L == mStreamId) {
            YCLog.info(TAG, "switchStream failed by mStreamId is zero");
            return 0;
        }
        YCLog.info(TAG, "switchStream url: " + url + " streamType:" + liveStreamConfig.getStreamType() + " streamId:" + mStreamId + this.mDescription);

        if(HYConstant.STREAM_MODE_TYPE.TX_XP2P_STREAM == liveStreamConfig.getStreamType()){
            YCLog.info(TAG, "switchStream error streamType:" + liveStreamConfig.getStreamType() + " streamId:" + mStreamId + this.mDescription);
            return 0;
        }

        mPullReason = pullReason;
        mStreamConfig = liveStreamConfig;

        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                HYStreamInfo hyStreamInfo = new HYStreamInfo(liveStreamConfig.getAnchorUid(), mStreamId, liveStreamConfig.getGameId(), liveStreamConfig.getCoderate(), 1);
                EnhanceConfig config = getEnhanceConfig(hyStreamInfo);
                mCMediaPlayer.updateStreamInfo(hyStreamInfo, config);
            }
        } else {
            if (mMediaPlayer != null) {
                HYStreamInfo hyStreamInfo = new HYStreamInfo(liveStreamConfig.getAnchorUid(), mStreamId, liveStreamConfig.getGameId(), liveStreamConfig.getCoderate(), 1);
                mMediaPlayer.updateStreamInfo(hyStreamInfo);
            }
        }

        Map<String, String> playConfig = liveStreamConfig.getMap();
        if (playConfig == null) {
            playConfig = new HashMap<String, String>();
        }
        HYLiveStreamConfig streamConfig = (HYLiveStreamConfig) mStreamConfig;
        if (streamConfig != null) {
            playConfig.put(tagPvAbOexp, streamConfig.getPvAbOexp());
            playConfig.put(tagPvAbLiveId, streamConfig.getPvAbLiveId() + "");
        }

        // The new id is derived from the new config's type, anchor and coderate in bps, together
        // with the finished playConfig.
        long restore_new_mStreamId = mMedia.getStreamID(liveStreamConfig.getStreamType().getType(),
                liveStreamConfig.getAnchorUid(),
                liveStreamConfig.getCoderate() * 1000,
                playConfig);

        boolean autoBitrate = liveStreamConfig.getAutoBitrate();
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.enableAutoBitrate(autoBitrate?true:false);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.enableAutoBitrate(autoBitrate?true:false);
            }
        }

        if (mUIBeginTime != 0) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnUiBegin(true, mUIBeginTime, restore_new_mStreamId));
            mUIBeginTime = 0;
        }

        // 切流时重新下发免流配置
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(4103, (liveStreamConfig.getIsFreeData() ? 1 : 0));
        mMedia.requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, configs, restore_new_mStreamId));

        updateLineIdConfig();

        mMedia.requestMethod(new YCMediaRequest.YCSwitchStream(restore_new_mStreamId,
                                                               mStreamId,
                                                               liveStreamConfig.getLineId(),
                                                               liveStreamConfig.getCoderate() * 1000,
                                                               url, liveStreamConfig.getIpList(),
                                                               playConfig, autoBitrate ? 1 : 0,
                                                               pullReason));
        addBackupStreamId(restore_new_mStreamId);

        return restore_new_mStreamId;
    }

    /**
     * Logs each entry's stream type and forwards the map unchanged to the engine under the current
     * stream id; a null map or zero id does nothing.
     */
    @Override
    public void updateAllStreamParamsInAutoBitrate(Map<Integer, com.dallevex.sdk.api.HYLivePlayer.HyAutoBitrateStreamParam> Streams) {
        if (0L == mStreamId || Streams == null) {
            YCLog.info(TAG, "updateAllStreamParamsInAutoBitrate failed by mStreamId is zero");
            return;
        }
        for (Map.Entry<Integer, com.dallevex.sdk.api.HYLivePlayer.HyAutoBitrateStreamParam> streamsEnhance : Streams.entrySet()) {
            com.dallevex.sdk.api.HYLivePlayer.HyAutoBitrateStreamParam streamParam = streamsEnhance.getValue();
            YCLog.info(TAG, "Streams Key = " + streamsEnhance.getKey() + " streamType = "+ streamParam.streamType.toString());
        }
        mMedia.requestMethod(new YCMediaRequest.YCUpdateAutoBitrateStreams(mStreamId, Streams));
    }

    /**
     * Passes the blurriness to whichever render player is active; nothing happens without one.
     */
    public void updateMosaicBlurriness(int blurriness){
        if (mEnableNewRender) {
            if (mCMediaPlayer != null) {
                mCMediaPlayer.updateMosaicBlurriness(blurriness);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.updateMosaicBlurriness(blurriness);
            }
        }
    }

    /**
     * Sends the token as a P2P config entry for the current stream and logs only its length, 0 for
     * null.
     */
    @Override
    public void updateP2PToken(String p2pToken) {
        YCLog.info(TAG, "updateP2PToken token length:" + (p2pToken == null ? 0 : p2pToken.length()));
        Map<Integer, String> configs = new HashMap<>();
        configs.put(220, p2pToken);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetP2PConfigs(mAppId, mStreamId, configs));
    }

    /**
     * Private-protocol start by stream name. It returns -2 without a config and -3 when already
     * started. The stream id comes from the name, the recorded configs are cleared for that id,
     * and two config batches are sent before the render player and the start request.
     */
    @Override
    public int start(String streamName, HYConstant.LINK_MIC_TYPE channelMode, String appSysName) {
        HYLiveStreamConfig liveStreamConfig = (HYLiveStreamConfig) mStreamConfig;
        if (liveStreamConfig == null) {
            return -2;
        }

        if(mIsStart.get()){
            YCLog.info(TAG, "startPlaySytaTo already start streamId:" + mStreamId + " Description:" + mDescription);
            return -3;
        }

        mStreamId = HYMedia.getInstance().generateStreamId(streamName,0);

        mLocalStreamConfigs.clear();
        mDataChannel.resetStreamId(mStreamId);

        Map<Integer, Integer> uConfigs = new HashMap<>();
        uConfigs.put(0, liveStreamConfig.getLoginModel());
        uConfigs.put(123, (this.mInitParam.enableHardwareDecoder ? 1 : 0));
        uConfigs.put(126, (this.mInitParam.enableHevcHardwareDecoder ? 1 : 0));
        uConfigs.put(1501, liveStreamConfig.isForceIpv6()? 1 : 0);
        uConfigs.put(128, (this.mInitParam.enableVRMode ? 1 : 0));
        uConfigs.put(130, (this.mInitParam.externalSurface != null ? 1 : 0));
        uConfigs.put(340, (liveStreamConfig.isEnablePullMode() ? 1 : 0));

        if (this.mInitParam.enableVRMode && this.mInitParam.vrStyle != null) {
            uConfigs.put(129, this.mInitParam.vrStyle.getValue());
        }

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, uConfigs, mStreamId));
        updateLocalStreamConfigs(uConfigs);
        YCLog.info(TAG, "startPlaySytaTo streamName: " + streamName + " LINK_MIC_TYPE: " + channelMode + " streamId:" + mStreamId + " Description:" + mDescription);

        // The second batch repeats three keys from the first and adds the decode-callback
        // settings; both batches are recorded for replay.
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(0, liveStreamConfig.getLoginModel());
        configs.put(123, (this.mInitParam.enableHardwareDecoder ? 1 : 0));
        configs.put(126, (this.mInitParam.enableHevcHardwareDecoder ? 1 : 0));
        configs.put(1211, (mPlayerConfig.isCallbackDecodedVideoData() ? 1 : 0));  // 是否启用视频解码数据回调
        configs.put(1212, (mPlayerConfig.isCallbackDecodedAudioData() ? 1 : 0));  // 是否启用音频解码数据回调
        configs.put(1220, mPlayerConfig.getCallbackDecodedAudioDataMode());
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, configs, mStreamId));
        updateLocalStreamConfigs(configs);

        startMediaPlayer();

        mStreamType = HYConstant.STREAM_MODE_TYPE.HY_PRIVATE;
        mStreamName = streamName;
        // The start request carries a one-entry map from stream name to id, a null app name sent
        // as "", and sessionId. The config text is reported afterwards as well.
        Map<String, Long> streamMap = new HashMap<>();
        streamMap.put(mStreamName, mStreamId);
        mAppSysName = appSysName;
        if (mAppSysName == null) {
            mAppSysName = "";
        }

        updateLineIdConfig();

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartHuyaStream(
                0L,
                streamMap,
                channelMode.getValue(),
                liveStreamConfig.getCoderate(),
                liveStreamConfig.getClientType(),
                mAppSysName,
                mPlayerConfig.getCodecType(),
                liveStreamConfig.getGameId(),
                liveStreamConfig.getAnchorUid(),
                sessionId,
                liveStreamConfig.getLineId()));
        updatePlayFlag(true);

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCReportSetConfigInfo(mStreamId,
                1,
                liveStreamConfig.toString()));

        if (mHeartBeatReport != null) {
            setSdkHeartbeatReport(mHeartBeatReport);
        }

        return 0;
    }

    /**
     * Starts a local private-protocol stream. It returns -1 for an empty IP or no ports, -2
     * without a config, -3 when started, -4 when the derived id is zero, and 0 otherwise.
     */
    @Override
    public int start(String serverIp, int[] iPorts) {
        if (serverIp.isEmpty() || iPorts.length <= 0) {
            return -1;
        }

        HYLiveStreamConfig liveStreamConfig = (HYLiveStreamConfig) mStreamConfig;
        if (liveStreamConfig == null) {
            return -2;
        }
        YCLog.info(TAG, "start ip: " + serverIp + " port.length: " + iPorts.length + " Description:" + mDescription);

        if (mIsStart.get()) {
            YCLog.info(TAG, "start already start streamId:" + mStreamId + " Description:" + mDescription);
            return -3;
        }

        // The stream name is the IP followed by each port after a colon, so "h" with ports [8000,
        // 8001] gives "h:8000:8001"; the id is derived from this name.
        String streamName = serverIp;
        for (int i = 0; i < iPorts.length; i++) {
            streamName = streamName + ":" + iPorts[i];
        }
        mStreamId = HYMedia.getInstance().generateStreamId(streamName,0);

        mLocalStreamConfigs.clear();
        mDataChannel.resetStreamId(mStreamId);

        // A zero id returns -4 after the recorded configs have already been cleared and the data
        // channel reset to 0.
        if (0L == mStreamId) {
            return -4;
        }
        innerSetStreamConfig(liveStreamConfig, mStreamId);

        startMediaPlayer();

        mStreamType = HYConstant.STREAM_MODE_TYPE.HY_PRIVATE;
        mStreamName = streamName;

        updateLineIdConfig();

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartLocalHuyaStream(
                serverIp,
                iPorts,
                mStreamName,
                mStreamId));
        updatePlayFlag(true);
        return 0;
    }
}
