package com.dallevex.sdk.live;

import app.render7.VideoRenderItem;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Message classes for the media layer. Each marshall writes its numeric event type first, then its
 * fields in a fixed order, and returns the bytes built by HPMarshaller. The evtType field and the
 * number passed to pushInt are written separately in each class, so changing one means changing
 * the other too.
 */
public class MediaInvoke {
    public static class MIEDeleteDownload extends HPMarshaller {
        public final int evtType;// = 503
        private byte[] url;
        private long streamId;

        public MIEDeleteDownload(long streamId, byte[] url) {
            evtType = 503;
            this.url = url;
            this.streamId = streamId;
        }

        /**
         * The layout is the type number, then the stream id, then the url bytes. The other
         * download messages start with the same three values.
         */
        public byte[] marshall() {
            pushInt(503L);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    };

    public static class MIEPauseDownload extends HPMarshaller {
        public final int evtType;// = 502
        private byte[] url;
        private long streamId;
        private boolean isPause;
        private byte[] flvVpList;

        public MIEPauseDownload(long streamId, byte[] url, boolean isPause, byte[] flvVpList) {
            evtType = 502;
            this.url = url;
            this.streamId = streamId;
            this.isPause = isPause;
            this.flvVpList = flvVpList;
        }

        /**
         * isPause sits between url and flvVpList, so this layout is MIEStartDownload's with one
         * boolean inserted after the url.
         */
        public byte[] marshall() {
            pushInt(502L);
            pushInt64(streamId);
            pushBytes(url);
            pushBool(isPause);
            pushBytes(flvVpList);
            return super.marshall();
        }
    };

    public static class MIEStartDownload extends HPMarshaller {
        public final int evtType;// = 501
        private byte[] url;
        private long streamId;
        private byte[] flvVpList;

        public MIEStartDownload(long streamId, byte[] url, byte[] flvVpList) {
            evtType = 501;
            this.url = url;
            this.streamId = streamId;
            this.flvVpList = flvVpList;
        }

        public byte[] marshall() {
            pushInt(501L);
            pushInt64(streamId);
            pushBytes(url);
            pushBytes(flvVpList);
            return super.marshall();
        }
    };

    public static class MIEDownloadGetSchedule extends HPMarshaller {
        public final int evtType;// = 504
        private byte[] url;
        private long streamId;

        public MIEDownloadGetSchedule(long streamId, byte[] url) {
            evtType = 504;
            this.url = url;
            this.streamId = streamId;
        }

        public byte[] marshall() {
            pushInt(504L);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    };

    public static class MIEDownloadGetState extends HPMarshaller {
        public final int evtType;// = 504
        private byte[] url;
        private long streamId;

        public MIEDownloadGetState(long streamId, byte[] url) {
            evtType = 504;
            this.url = url;
            this.streamId = streamId;
        }

        public byte[] marshall() {
            pushInt(504L);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    };

    public static class MIEInitDownload extends HPMarshaller {
        public final int evtType;// = 501
        private byte[] path;

        public MIEInitDownload(byte[] path) {
            evtType = 501;
            this.path = path;
        }

        /**
         * Only the path follows the type number; no stream id is written.
         */
        public byte[] marshall() {
            pushInt(501L);
            pushBytes(path);
            return super.marshall();
        }
    };

    public static class MIESetPlayCodeRate extends HPMarshaller {
        public final int evtType;// = 507
        private byte[] url;
        private long streamId;
        private long codeRate;

        public MIESetPlayCodeRate(long streamId, byte[] url, long codeRate) {
            evtType = 507;
            this.url = url;
            this.streamId = streamId;
            this.codeRate = codeRate;
        }

        /**
         * codeRate follows the url as a 64-bit value, unlike the int coderate in MIEStartStream.
         */
        public byte[] marshall() {
            pushInt(507L);
            pushInt64(streamId);
            pushBytes(url);
            pushInt64(codeRate);
            return super.marshall();
        }
    };

    public static class MIEGetPlayCodeRate extends HPMarshaller {
        public final int evtType;// = 508
        private byte[] url;
        private long streamId;

        public MIEGetPlayCodeRate(long streamId, byte[] url) {
            evtType = 508;
            this.url = url;
            this.streamId = streamId;
        }

        public byte[] marshall() {
            pushInt(508L);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    };

    public static class MIETransformOBStream extends HPMarshaller {
        public final int evtType;// = 517
        private long  playerId;
        private float x;
        private float y;
        private float scale;

        public MIETransformOBStream(long playerId, float x, float y, float scale) {
            evtType         = 517;
            this.playerId   = playerId;
            this.x          = x;
            this.y          = y;
            this.scale      = scale;
        }

        /**
         * x, y and scale follow the player id in the same order as the last three values of
         * MIEStartOBStream.
         */
        public byte[] marshall() {
            pushInt(517L);
            pushInt64(playerId);
            pushFloat(x);
            pushFloat(y);
            pushFloat(scale);
            return super.marshall();
        }
    };

    public static class MIEStopOBStream extends HPMarshaller {
        public final int evtType;// = 518
        private long  playerId;

        public MIEStopOBStream(long playerId) {
            evtType         = 518;
            this.playerId   = playerId;
        }

        public byte[] marshall() {
            pushInt(518L);
            pushInt64(playerId);
            return super.marshall();
        }
    };


    //interface for ob stream start
    public static class MIEStartOBStream extends HPMarshaller {
        public final int evtType;// = 517
        private long                    playerId;
        private String                  flvIpList;
        private long                    anchorUID;
        private int                     codeRate;
        private int                     columns;
        private int                     gridHeight;
        private int                     gridWidth;
        private int                     lineId;
        private Map<String,String>      p2pMap;
        private int                     rows;
        private int                     streamType;
        private String                  playUrl;
        private float                   x;
        private float                   y;
        private float                   scale;

        public MIEStartOBStream(long playerId,
                                String flvIpList,
                                long   anchorUID,
                                int    codeRate,
                                int    columns,
                                int    gridHeight,
                                int    gridWidth,
                                int    lineId,
                                Map<String,String> p2pMap,
                                int    rows,
                                int    streamType,
                                String playUrl,
                                float  x,
                                float  y,
                                float  scale) {
            this.evtType    = 517;
            this.playerId   = playerId;
            this.flvIpList  = flvIpList;
            this.anchorUID  = anchorUID;
            this.codeRate   = codeRate;
            this.columns    = columns;
            this.gridHeight = gridHeight;
            this.gridWidth  = gridWidth;
            this.lineId     = lineId;
            this.p2pMap     = p2pMap;
            this.rows       = rows;
            this.streamType = streamType;
            this.playUrl    = playUrl;
            this.x          = x;
            this.y          = y;
            this.scale      = scale;
        }

        /**
         * Strings here go through pushString16 rather than as raw bytes, and the map goes through
         * pushMap with String values. The same position rule applies: every push after a change
         * shifts.
         */
        public byte[] marshall() {
            pushInt(517L);
            pushInt64(playerId);
            pushString16(flvIpList);
            pushInt64(anchorUID);
            pushInt(codeRate);
            pushInt(columns);
            pushInt(gridHeight);
            pushInt(gridWidth);
            pushInt(lineId);
            pushMap(p2pMap, String.class);
            pushInt(rows);
            pushInt(streamType);
            pushString16(playUrl);
            pushFloat(x);
            pushFloat(y);
            pushFloat(scale);
            return super.marshall();
        }
    };

    public static class MIEStartStream extends HPMarshaller {
        public final int evtType;// = 440
        private int  streamType;
        private long presenterUid;
        private long sid;
        private int  flvId;
        private byte[] url;
        private int  coderate;
        private byte[] flvVpList;
        private Map<String,String> p2pMap;
        private long streamId;
        private int  autoBitrate;
        private int  gameId;
        private int  isHlsAbr;
        private int  isLowLatency;
        private int pullStreamReason;
        private Vector<Integer> bitRateList;
        private HyVodPlayerTsInfo vodPlayerTsInfo;
        private Map<String,String> extraParam;

        public MIEStartStream(int  streamType,
                              long presenterUid,
                              long sid,
                              int  flvId,
                              byte[] url,
                              int  coderate,
                              byte[] flvVpList,
                              Map<String,String> p2pMap,
                              long streamId,
                              int  autoBitrate,
                              int  gameId,
                              int  isHlsAbr,
                              int  isLowLatency,
                              int pullStreamReason,
                              Vector<Integer> bitRateList,
                              HyVodPlayerTsInfo vodPlayerTsInfo,
                              Map<String, String> extraParam) {
            this.evtType = 440;
            this.streamType = streamType;
            this.presenterUid = presenterUid;
            this.sid = sid;
            this.flvId = flvId;
            this.url = url;
            this.coderate = coderate;
            this.flvVpList = flvVpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.autoBitrate = autoBitrate;
            this.gameId = gameId;
            this.isHlsAbr = isHlsAbr;
            this.isLowLatency = isLowLatency;
            this.pullStreamReason = pullStreamReason;
            // The list is copied here, so later changes to the caller's Vector do not reach the
            // message. A null list throws NullPointerException at this point, not later in
            // marshall.
            this.bitRateList = new Vector<>(bitRateList);
            this.vodPlayerTsInfo = vodPlayerTsInfo;
            this.extraParam = extraParam;
        }

        /**
         * Fields go out in this exact order, which differs from the constructor's parameter order:
         * extraParam is written before the ts info. The receiver reads by position, so moving or
         * inserting a push shifts every field after it.
         */
        public byte[] marshall() {
            pushInt(440L);
            pushInt(streamType);
            pushInt64(presenterUid);
            pushInt64(sid);
            pushInt(flvId);
            pushBytes(url);
            pushInt(coderate);
            pushBytes(flvVpList);
            pushMap(p2pMap, String.class);
            pushInt64(streamId);
            pushInt(autoBitrate);
            pushInt(gameId);
            pushInt(isHlsAbr);
            pushInt(isLowLatency);
            pushInt(pullStreamReason);
            // The element count comes before the values. For example, [500, 1200, 2000] is written
            // as 3, 500, 1200, 2000. Each element is unboxed to int, so a null entry throws
            // NullPointerException here.
            pushInt(bitRateList.size());
            for (int b : bitRateList)
                pushInt(b);
            pushMap(extraParam, String.class);
            // With no ts info, only an empty string is written and the six numeric ts fields are
            // left out. This message therefore has two different lengths, depending on whether
            // vodPlayerTsInfo is null.
            if (vodPlayerTsInfo == null) {
                pushString16("");
            } else {
                pushString16(vodPlayerTsInfo.tsUrl);
                pushInt(vodPlayerTsInfo.tsIndex);
                pushInt64(vodPlayerTsInfo.tsLength);
                pushInt64(vodPlayerTsInfo.tsOffset);
                pushInt(vodPlayerTsInfo.firstTsPts);
                pushInt(vodPlayerTsInfo.tsStartTime);
                pushInt(vodPlayerTsInfo.totalTime);
            }
            return super.marshall();
        }
    }


    public static class MIELeaveLiveRoom extends HPMarshaller {
        public final int evtType;// = 361
        private long sessionId;

        public MIELeaveLiveRoom(long sessionId) {
            this.evtType = 361;
            this.sessionId = sessionId;
        }

        /**
         * Only the session id follows the type number.
         */
        public byte[] marshall() {
            pushInt(361L);
            pushInt64(sessionId);
            return super.marshall();
        }
    }

    public static class MIEJoinLiveRoom extends HPMarshaller {
        public final int evtType;// = 360
        private long sessionId;
        private long roomId;
        private long joinRoomTime;
        private boolean isLiving;

        public MIEJoinLiveRoom(long sessionId, long roomId, long joinRoomTime, boolean isLiving) {
            this.evtType = 360;
            this.sessionId = sessionId;
            this.roomId = roomId;
            this.joinRoomTime = joinRoomTime;
            this.isLiving = isLiving;
        }

        /**
         * The boolean comes last, after the three 64-bit values.
         */
        public byte[] marshall() {
            pushInt(360L);
            pushInt64(sessionId);
            pushInt64(roomId);
            pushInt64(joinRoomTime);
            pushBool(isLiving);
            return super.marshall();
        }
    }

    public static class MIESetHardDecoderStatus extends HPMarshaller {
        public final int evtType;// = 439
        private int status;
        private long speakerId;
        private long groupid;
        private long streamid;

        public MIESetHardDecoderStatus(int status, long speakerId, long groupid, long streamid) {
            this.evtType = 439;
            this.status = status;
            this.speakerId = speakerId;
            this.groupid = groupid;
            this.streamid = streamid;
        }

        /**
         * status is written before the three ids, even though it is the only 32-bit value here.
         */
        public byte[] marshall() {
            pushInt(439L);
            pushInt(status);
            pushInt64(speakerId);
            pushInt64(groupid);
            pushInt64(streamid);
            return super.marshall();
        }
    }

    public static class MIECoefficientOfVariationOfRenderIntervalEvent extends HPMarshaller {
        public final int evtType;// = 437
        public long mUserGroupId;
        public long mStreamId;
        public long mIntervalMilliTs;
        public int mCoef;

        public MIECoefficientOfVariationOfRenderIntervalEvent(long userSessionId,
                                                              long streamId,
                                                              long intervalMilliTs,
                                                              double coefficientOfVariationOfRenderInteval) {
            this.evtType = 437;
            // The userSessionId argument is what gets sent in the group id position.
            this.mUserGroupId = userSessionId;
            this.mStreamId = streamId;
            this.mIntervalMilliTs = intervalMilliTs;
            // Stored as fixed point with three decimals. For example, 0.1234 becomes 123, and
            // -0.5678 becomes -567 because the cast truncates toward zero. NaN becomes 0, and
            // values beyond the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
            this.mCoef = (int)(coefficientOfVariationOfRenderInteval * 1000);
        }

        public byte[] marshall() {
            pushInt(437L);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt64(mIntervalMilliTs);
            pushInt(mCoef);
            return super.marshall();
        }
    }

    public static class MIEVideoRenderEvent extends HPMarshaller {
        public final int evtType;// = 434
        public List<VideoRenderItem> mItems;

        /**
         * The list is kept by reference, not copied, so items added or removed before marshall are
         * included in the output.
         */
        public MIEVideoRenderEvent(ArrayList<VideoRenderItem> items) {
            this.evtType = 434;
            this.mItems = items;
        }

        public byte[] marshall() {
            pushInt(434L);
            // The count comes first, then one fixed-shape record per item: seven 64-bit values, a
            // boolean and an int. A null list throws NullPointerException here.
            pushInt(mItems.size());
            for (VideoRenderItem item : mItems) {
                pushInt64(item.userGroupId);
                pushInt64(item.streamId);
                pushInt64(item.pts);
                pushInt64(item.renderStamp);
                pushInt64(item.surfaceReadyStamp);
                pushInt64(item.decodeStamp);
                pushInt64(item.receiveStamp);
                pushBool(item.isFirstFrame);
                pushInt(item.mosaicStatus);
            }
            return super.marshall();
        }
    }

    public static class MIEVideoRenderNotify extends HPMarshaller {
        public final int evtType;// = 438
        public long mUserGroupId;
        public long mStreamId;
        public long mPts;
        public long mRenderStamp;
        public long mSurfaceReadyStamp;
        public boolean mIsFirstFrame;
        public int mMosaicStatus;

        public MIEVideoRenderNotify(long userSessionId,
                                    long streamId,
                                    long pts,
                                    long renderStamp,
                                    long surfaceReadyStamp,
                                    boolean isFirstFrame,
                                    int mosaicStatus) {
            this.evtType = 438;
            // As in the event class above, the userSessionId argument fills the group id field.
            this.mUserGroupId = userSessionId;
            this.mStreamId = streamId;
            this.mPts = pts;
            this.mRenderStamp = renderStamp;
            this.mSurfaceReadyStamp = surfaceReadyStamp;
            this.mIsFirstFrame = isFirstFrame;
            this.mMosaicStatus = mosaicStatus;
        }

        /**
         * This layout is one MIEVideoRenderEvent item without decodeStamp and receiveStamp, so the
         * two layouts cannot be parsed with the same record size.
         */
        public byte[] marshall() {
            pushInt(438L);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt64(mPts);
            pushInt64(mRenderStamp);
            pushInt64(mSurfaceReadyStamp);
            pushBool(mIsFirstFrame);
            pushInt(mMosaicStatus);
            return super.marshall();
        }
    }

    public static class MIEAudioDiagnose extends HPMarshaller {
        public final int evtType;// = 17
        private int mAudioDiagnose;

        public MIEAudioDiagnose(int diagnose) {
            evtType = 17;
            mAudioDiagnose = diagnose;
        }

        public byte[] marshall() {
            pushInt(17L);
            pushInt(mAudioDiagnose);
            return super.marshall();
        }
    }

    public static class MIEMedia2SignalPingRes extends HPMarshaller {
        public final int evtType;// = 424
        private int mStamp;
        private long mSignalJavaRecvReqStamp;
        private long mSignalCppRecvSReqtamp;
        private long mSignalJavaRecvRspStamp;
        private long mMediaJavaRecvRspStamp;

        public MIEMedia2SignalPingRes(int stamp,
                                       long signalJavaRecvReqStamp,
                                       long signalCppRecvReqStamp,
                                       long signalJavaRecvRspStamp,
                                       long mediaJavaRecvRspStamp) {
            evtType = 424;
            mStamp = stamp;
            mSignalJavaRecvReqStamp = signalJavaRecvReqStamp;
            mSignalCppRecvSReqtamp = signalCppRecvReqStamp;
            mSignalJavaRecvRspStamp = signalJavaRecvRspStamp;
            mMediaJavaRecvRspStamp = mediaJavaRecvRspStamp;
        }

        /**
         * stamp is pushed as a 32-bit int, while the four timestamps that follow are pushed as
         * 64-bit values.
         */
        public byte[] marshall() {
            pushInt(424L);
            pushInt(mStamp);
            pushInt64(mSignalJavaRecvReqStamp);
            pushInt64(mSignalCppRecvSReqtamp);
            pushInt64(mSignalJavaRecvRspStamp);
            pushInt64(mMediaJavaRecvRspStamp);
            return super.marshall();
        }
    }

    public static class MIEViewPlayEvent extends HPMarshaller {
        public final int evtType;// = 423
        private long mUserGroupId;
        private long mStreamId;
        private int mPlayEventType;
        private long mHappenTime;

        public MIEViewPlayEvent(long userGroupId, long strmid, int playEventType,
                       long happenTime) {
            evtType = 423;
            mUserGroupId = userGroupId;
            mStreamId = strmid;
            mPlayEventType = playEventType;
            mHappenTime = happenTime;
        }

        public byte[] marshall() {
            pushInt(423L);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt(mPlayEventType);
            pushInt64(mHappenTime);
            return super.marshall();
        }
    }

    public static class MIESetVoiceFadein extends HPMarshaller {
        public final int evtType;// = 456
        private long uid;
        private int speed;

        public MIESetVoiceFadein(long  uid, int isFadeIn) {
            evtType = 456;
            this.uid = uid;
            // The isFadeIn argument is stored and sent in the field named speed.
            speed = isFadeIn;
        }

        public byte[] marshall() {
            pushInt(456L);
            pushInt64(uid);
            pushInt(speed);
            return super.marshall();
        }
    }

    public static class MIESetKnownUidVolume extends HPMarshaller {
        public final int evtType; // = 433
        private long streamId;
        private int volume;

        public MIESetKnownUidVolume(long  strmid, int volume) {
            evtType = 433;
            streamId = strmid;
            this.volume = volume;
        }

        public byte[] marshall() {
            pushInt(433L);
            pushInt64(streamId);
            pushInt(this.volume);
            return super.marshall();
        }
    }

    public static class MIESetCellNetwork extends HPMarshaller {
        public final int evtType;
        public long networkHandler;
        public MIESetCellNetwork(long handler) {
            evtType = 24;
            networkHandler = handler;
        }

        public byte[] marshall() {
            pushInt(24L);
            pushInt64(networkHandler);
            return super.marshall();
        }
    }

    public static class MIESetStreamName extends HPMarshaller {
        public final int evtType;
        private byte[] data;
        public long seqId;
        public byte[] extParam;
        public MIESetStreamName(byte[] data, long seqId, byte[] extParam) {
            evtType = 23;
            this.data = data;
            this.seqId = seqId;
            this.extParam = extParam;
        }

        /**
         * The trailing seqId and extParam follow the same pattern as the end of MIESetVPList: a
         * byte field, then seqId, then extParam.
         */
        public byte[] marshall() {
            pushInt(23L);
            pushBytes32(data);
            pushInt64(seqId);
            pushBytes32(extParam);
            return super.marshall();
        }
    }

    public static class MIEVPStatistics extends HPMarshaller {
        public final int evtType; // = 22
        private byte[] data;
        public MIEVPStatistics(byte data[]){
            evtType = 22;
            this.data = data;
        }

        public byte[] marshall() {
            pushInt(22L);
            pushBytes32(data);
            return super.marshall();
        }
    }

    public static class MIEAPStateNotify extends HPMarshaller {
        public final int evtType; // = 21
        private long sid;
        private int state;

        public MIEAPStateNotify(long sid, int state) {
            evtType = 21;
            this.sid = sid;
            this.state = state;
        }

        public byte[] marshall() {
            pushInt(21L);
            pushInt64(sid);
            pushInt(state);
            return super.marshall();
        }
    }

    public static class MIESetVPList extends HPMarshaller {
        public final int evtType;// = 20
        private long sid;
        private int loginType;
        private byte[] vpinfo;
        private byte[] streamName;
        private long seqId;
        private byte[] extParam;

        public MIESetVPList(long sid, int loginType, byte[] vpinfo, byte[] streamName,
                            long seqId, byte[] extParam) {
            evtType = 20;
            this.sid = sid;
            this.loginType = loginType;
            this.vpinfo = vpinfo;
            this.streamName = streamName;
            this.seqId = seqId;
            this.extParam = extParam;
        }

        /**
         * These byte fields use pushBytes32, while the download and stream messages use pushBytes.
         * They are separate calls, so swapping one for the other changes how that field is
         * encoded.
         */
        public byte[] marshall() {
            pushInt(20L);
            pushInt64(sid);
            pushInt(loginType);
            pushBytes32(vpinfo);
            pushBytes32(streamName);
            pushInt64(seqId);
            pushBytes32(extParam);
            return super.marshall();
        }
    }

    public static class MIELeaveAnchorRole extends HPMarshaller {
        public final int evtType;// = 18
        private byte[] streamName;
        private int pushType;
        private int appId;
        private long streamId;

        public MIELeaveAnchorRole(int appId, long streamId, String streamName, int pushType) {
            evtType = 18;
            this.streamName = null;
            this.pushType = 0;
            this.appId = appId;
            this.streamId = streamId;
            // getBytes() without a charset uses the platform default encoding. A null streamName
            // throws NullPointerException in the constructor.
            this.streamName = streamName.getBytes();
            this.pushType = pushType;
        }

        public byte[] marshall() {
            pushInt(18L);
            pushInt(appId);
            pushInt64(streamId);
            pushBytes32(streamName);
            pushInt(pushType);
            return super.marshall();
        }
    }

    public static class MIERtmpReconnetion extends HPMarshaller {
        public final int evtType;// = 339
        private long streamid;
        private byte[] url;

        public MIERtmpReconnetion(long streamid, byte[] url) {
            evtType = 339;
            this.streamid = streamid;
            this.url = url;
        }

        public byte[] marshall() {
            pushInt(339L);
            pushInt64(streamid);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIERtmpPolicy extends HPMarshaller {
        public final int evtType;// = 338
        private long streamid;
        private int policy;

        public MIERtmpPolicy(long streamid, int policy) {
            evtType = 338;
            this.streamid = streamid;
            this.policy = policy;
        }

        public byte[] marshall() {
            pushInt(338L);
            pushInt64(streamid);
            pushInt(policy);
            return super.marshall();
        }
    }

    public static class MIEUpdateToken extends HPMarshaller {
        public final int evtType;// = 330
        private byte[] token;
        private int tokenType;

        public MIEUpdateToken(byte[] token, int type) {
            this.evtType = 330;
            this.token = token;
            this.tokenType = type;
        }

        public byte[] marshall() {
            pushInt(330L);
            pushBytes32(token);
            pushInt(tokenType);
            return super.marshall();
        }
    }

    public static class MIESendChatText extends HPMarshaller {
        public final int evtType;// = 329
        private int color;
        private int height;
        private byte[] text;

        public MIESendChatText(int color, int height, byte[] text) {
            this.evtType = 329;
            this.color = color;
            this.height = height;
            this.text = text;
        }

        public byte[] marshall() {
            pushInt(329L);
            pushInt(color);
            pushInt(height);
            pushBytes32(text);
            return super.marshall();
        }
    }
}
