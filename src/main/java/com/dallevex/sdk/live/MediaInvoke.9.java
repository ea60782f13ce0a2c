package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each nested class builds one request: marshall writes the int event code first, then its fields
 * in a fixed order, and that order is the message layout the receiver reads. Every push has to
 * come before the closing super.marshall() call. Reordering, adding or dropping a push changes the
 * layout for that code, so each code must stay distinct and each push sequence must match what is
 * read for it.
 */
public class MediaInvoke{

    //===========================Set========================

    public static class MIEEnableCommonPorts extends HPMarshaller {
        final int evtTpye = 1001 ;
        private long streamId;
        private Map<Integer, Integer> ports;

        public MIEEnableCommonPorts(long streamId, Map<Integer, Integer> ports){
            this.streamId = streamId;
            this.ports = ports;
        }

        @Override
        public byte[] marshall()
        {
            pushInt(evtTpye);
            pushInt64(streamId);
            pushMap(ports,Integer.class);
            return super.marshall();
        }
    }

    public static class MIEJoinCommonGroup extends HPMarshaller {
        final int evtTpye = 1100 ;
        private long streamId;
        private String roomId;

        public MIEJoinCommonGroup(long streamId, String roomId) {
            this.roomId = roomId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall()
        {
            pushInt(evtTpye);
            pushInt64(streamId);
            pushString16(roomId);
            return super.marshall();
        }
    }

    public static class MIEQuitCommonGroup extends HPMarshaller {
        final int evtTpye = 1101 ;
        private long streamId;

        public MIEQuitCommonGroup(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtTpye);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIESendCommonData extends HPMarshaller {
        public final int evtType = 1000 ;
        private int chanType;
        private int port;
        private long stamp;
        private byte[] data;
        private boolean secure;
        private boolean sendkey;
        private int sendCount;
        private int level;
        private String groupId;
        private long streamId;

        public MIESendCommonData(int chanType, int port, long stamp, byte[] data, boolean secure, boolean sendkey
                , int sendCount, int level, String groupId, long streamId){
            this.chanType = chanType;
            this.port = port;
            this.stamp = stamp;
            this.data = data;
            this.secure = secure;
            this.sendkey = sendkey;
            this.sendCount = sendCount;
            this.level = level;
            this.groupId = groupId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall()
        {
            pushInt(evtType);
            pushInt(chanType);
            pushInt(port);
            pushInt(stamp);
            // This payload uses pushBytes32, while the other byte arrays in this file use
            // pushBytes. The choice is part of this message's layout and must match what the
            // reader expects.
            pushBytes32(data);
            // secure and sendkey are two bare booleans written back to back. Swapping them would
            // still produce a message of the same shape, so the mistake would not show.
            pushBool(secure);
            pushBool(sendkey);
            pushInt(sendCount);
            pushInt(level);
            pushString16(groupId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEMuteAudioFrames extends HPMarshaller {
        public final int evtType = 553 ;
        public final long streamId;
        public final long beginDts;
        public final long endDts;
        public final HYMedia.MuteDtsType muteDtsType;
        public final HashMap<String, String> misc;

        public MIEMuteAudioFrames(long streamId, long beginDts, long endDts, HYMedia.MuteDtsType muteDtsType, HashMap<String, String> misc) {
            this.streamId = streamId;
            this.beginDts = beginDts;
            this.endDts = endDts;
            this.muteDtsType = muteDtsType;
            this.misc = misc;
        }

        @Override
        public byte[] marshall()
        {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt64(beginDts);
            pushInt64(endDts);
            // The enum's ordinal is sent, so reordering or inserting MuteDtsType constants changes
            // the number written for the same constant. A null muteDtsType throws
            // NullPointerException here.
            pushInt(muteDtsType.ordinal());
            pushHashMap(misc, String.class);
            return super.marshall();
        }
    }

    public static class MIESetVodVideoInfo extends HPMarshaller {
        public final int evtType = 626 ;
        public long mStreamId;
        public HYConstant.HYVodVideoInfo mVodVideoInfo;

        public MIESetVodVideoInfo(long streamId, HYConstant.HYVodVideoInfo vodVideoInfo) {
            this.mStreamId = streamId;
            this.mVodVideoInfo = vodVideoInfo;
        }

        /**
         * Joins the entries with commas and no trailing separator, e.g. ["a", "b", "c"] gives
         * "a,b,c" and a one-entry list gives just that entry. Null and empty lists both give an
         * empty string, so the two cannot be told apart once written.
         */
        private String generateIpList(List<String> ipList){
            if(ipList==null || ipList.size()==0){
                return new String();
            }
            StringBuilder ret = new StringBuilder();
            int size = ipList.size();
            for(int i=0; i<size; ++i){
                ret.append(ipList.get(i));
                if(i<(size-1)){
                    ret.append(",");
                }
            }
            return ret.toString();
        }

        /**
         * Layout: definition count, then for each definition its stream-info count, that many info
         * records, and only after them the definition name and line index. mVodVideoInfo, its
         * videoDefinitions and every videoStreamInfos list must be non-null, or the size() calls
         * throw NullPointerException.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mStreamId);
            // Each list is preceded by its own count, which tells the reader how many records
            // follow. The count is taken before iterating, so the list must not change while
            // marshall runs.
            pushInt(mVodVideoInfo.videoDefinitions.size());
            for (HYConstant.HYVodStreamDefinition definition:mVodVideoInfo.videoDefinitions) {
                pushInt(definition.videoStreamInfos.size());
                for (HYConstant.HYVodStreamInfo info:definition.videoStreamInfos) {
                    pushString16(info.size);
                    pushString16(info.width);
                    pushString16(info.height);
                    pushString16(info.format);
                    pushString16(info.mp4Url);
                    pushString16(info.m3u8Url);
                    pushString16(info.ts1Url);
                    pushString16(info.ts1Offset);
                    pushInt(info.bitrate);
                    pushString16(info.codec);
                    // The IP lists go out as one comma-joined string each, not as a counted list
                    // like the stream infos.
                    pushString16(generateIpList(info.mp4IpList));
                    pushString16(generateIpList(info.m3u8IpList));
                    // The class argument matches the map's value type, as in the other pushMap
                    // calls in this file.
                    pushMap(info.extraParam, String.class);
                }
                pushString16(definition.definition);
                pushInt(definition.lineIndex);
            }
            return super.marshall();
        }
    }

    public static class MIESetSdkHeartbeatReport extends HPMarshaller {
        public final int evtType = 624 ;
        private long mStreamId;
        private Map<String, String> mDimension;

        public MIESetSdkHeartbeatReport(long streamId, Map<String, String> dimension) {
            this.mStreamId = streamId;
            this.mDimension = dimension;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mStreamId);
            pushMap(mDimension, String.class);
            return super.marshall();
        }
    }

    public static class MIEUpdatePvAbTestConfig extends HPMarshaller {
        public final int evtType = 623 ;
        private final Map<String,String> configs;

        public MIEUpdatePvAbTestConfig(Map<String , String > config) {
            configs = config;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushMap(configs, String.class);
            return super.marshall();
        }
    }


    public static class MIESetLocalAnonymousUid extends HPMarshaller {
        public final int evtType = 617 ;
        private long localAnonymousUid;
        public MIESetLocalAnonymousUid(long anonymousUid){
            localAnonymousUid = anonymousUid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(localAnonymousUid);
            return super.marshall();
        }
    }

    public static class MIEUpdateAutoXp2pUrl extends HPMarshaller {
        public final int evtType = 618 ;
        private long streamId;
        private Map<Integer,String> xp2pUrlMap;
        public MIEUpdateAutoXp2pUrl(long streamId, Map<Integer, String> xp2pUrlMap) {
            this.streamId = streamId;
            this.xp2pUrlMap = xp2pUrlMap;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            // The keys are Integer and the values String, and String.class follows the value type.
            // The Integer-valued port and config maps pass Integer.class the same way.
            pushMap(this.xp2pUrlMap, String.class);
            return super.marshall();
        }
    }

    public static class MIENotifyAutoSwitchOpen extends HPMarshaller {
        public final int evtType = 619 ;
        private long streamId;
        private int openStatus;

        public MIENotifyAutoSwitchOpen(long streamId,int openStatus){
            this.streamId = streamId;
            this.openStatus = openStatus;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(this.streamId);
            pushInt(openStatus);
            return super.marshall();
        }
    }

    public static class MIERemoveStreamConfigs extends HPMarshaller {
        public final int evtType = 620;
        private long streamId;

        public MIERemoveStreamConfigs(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(this.streamId);
            return super.marshall();
        }
    }

    public static class MIEGetTrickBitRate extends HPMarshaller {
        public final int evtType = 621;
        private long presenterUid;
        private int lineId;
        private int bitRate;

        public MIEGetTrickBitRate(long presenterUid,int lineId,int bitRate) {
            this.presenterUid = presenterUid;
            this.lineId = lineId;
            this.bitRate = bitRate;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(presenterUid);
            pushInt(lineId);
            pushInt(bitRate);
            return super.marshall();
        }
    }

    public static class MIENotifyRenderMosaicStatus extends HPMarshaller {
        public final int evtType = 627;
        private long streamId;
        private boolean isEnd;

        public MIENotifyRenderMosaicStatus(long streamId,boolean isEnd) {
            this.streamId = streamId;
            this.isEnd = isEnd;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBool(isEnd);
            return super.marshall();
        }
    }

    //====================================Preload===============================================
    public static class MIEAddPreload extends HPMarshaller {
        /**
         * Preload requests use the 1200 range. Unlike most messages here, streamId comes after the
         * URL, code rate, IP list and p2p map. tsInfo is passed earlier in the constructor but is
         * written last.
         */
        public final int evtType = 1200;
        private int streamType;
        private byte[] url;
        private int coderate;
        private byte[] flvIpList;
        private Map<String, String> p2pMap;
        private long streamId;
        private HyVodPlayerTsInfo tsInfo;
        private int cacheTimeInMs;
        private boolean cacheEntireVideo;
        private long keepTime;
        private boolean autoBitrate;

        public MIEAddPreload(int streamType, byte[] url, int coderate, byte[] flvIpList, Map<String, String> p2pMap,
                             long streamId, HyVodPlayerTsInfo tsInfo, int cacheTimeInMs, boolean cacheEntireVideo, long keepTime,
                             boolean autoBitrate){
            this.streamType = streamType;
            this.url = url;
            this.coderate = coderate;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.tsInfo = tsInfo;
            this.cacheTimeInMs = cacheTimeInMs;
            this.cacheEntireVideo = cacheEntireVideo;
            this.keepTime = keepTime;
            this.autoBitrate = autoBitrate;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(streamType);
            pushBytes(url);
            pushInt(coderate);
            pushBytes(flvIpList);
            pushMap(p2pMap,String.class);
            pushInt64(streamId);
            pushInt(cacheTimeInMs);
            pushBool(cacheEntireVideo);
            pushInt64(keepTime);
            pushBool(autoBitrate);
            // With no tsInfo only an empty string is written and the message ends there. Otherwise
            // the URL is followed by index, length, offset, first pts, start time and total time.
            // A tsInfo whose tsUrl is empty starts with the same empty string as the null case,
            // then carries the extra fields.
            if(tsInfo == null){
                pushString16("");
            }else{
                pushString16(tsInfo.tsUrl);
                pushInt(tsInfo.tsIndex);
                pushInt64(tsInfo.tsLength);
                pushInt64(tsInfo.tsOffset);
                pushInt(tsInfo.firstTsPts);
                pushInt(tsInfo.tsStartTime);
                pushInt(tsInfo.totalTime);
            }
            return super.marshall();
        }
    }

    public static class MIESetPreloadCachePath extends HPMarshaller {
        public final int evtType = 1201;
        public byte[] path;

        public MIESetPreloadCachePath(byte[] path) {
            this.path = path;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes(path);
            return super.marshall();
        }
    }

    public static class MIESetPreloadParams extends HPMarshaller {
        public final int evtType = 1202;
        public int paramsType;
        public long param;

        public MIESetPreloadParams(int paramsType, long param) {
            this.paramsType = paramsType;
            this.param = param;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(paramsType);
            pushInt64(param);
            return super.marshall();
        }
    }

    public static class MIERemoveAllPreload extends HPMarshaller {
        public final int evtType = 1203;

        public MIERemoveAllPreload() {
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    public static class MIERemovePreloadByUrl extends HPMarshaller {
        public final int evtType = 1204;

        public byte[] url;
        public MIERemovePreloadByUrl(byte[] url) {
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEGetPreloadParams extends HPMarshaller {
        public final int evtType = 1205;
        public int paramsType;

        public MIEGetPreloadParams(int paramsType) {
            this.paramsType = paramsType;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(paramsType);
            return super.marshall();
        }
    }

    public static class MIEPauseAllPreload extends HPMarshaller {
        public final int evtType = 1206;
        public boolean pause;
        public byte[] url;

        public MIEPauseAllPreload(boolean pause) {
            this.pause = pause;
        }

        @Override
        public byte[] marshall() {
            // Only the flag is sent, and it applies to every preload. Code 1207 below is the
            // per-URL form and also writes the URL.
            pushInt(evtType);
            pushBool(pause);
            return super.marshall();
        }
    }

    public static class MIEPausePreloadByUrl extends HPMarshaller {
        public final int evtType = 1207;
        public boolean pause;
        public byte[] url;

        public MIEPausePreloadByUrl(boolean pause, byte[] url) {
            this.pause = pause;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(pause);
            pushBytes(url);
            return super.marshall();
        }
    }

    //=======================================media==============================================
    public static class MIEStartFileP2PReceive extends HPMarshaller {
        public final int evtType = 630;
        public long mStreamId;
        public String mUrl;
        public String mPath;
        public Map<Integer, Integer> mConfigMap;
        public Map<String, String> mParams;
        public Map<String, String> mHttpRequestHeader;

        public MIEStartFileP2PReceive(long streamId, String url, String path, Map<Integer, Integer> configMap,
                                      Map<String, String> params, Map<String, String> httpRequestHeader) {
            mStreamId = streamId;
            mUrl = url;
            mPath = path;
            mConfigMap = configMap;
            mParams = params;
            mHttpRequestHeader = httpRequestHeader;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mStreamId);
            pushString16(mUrl);
            pushString16(mPath);
            pushMap(mConfigMap, Integer.class);
            pushMap(mParams, String.class);
            pushMap(mHttpRequestHeader, String.class);
            return super.marshall();
        }
    }

    public static class MIEStopFileP2PReceive extends HPMarshaller {
        public final int evtType = 631;
        public long mStreamId ;

        public MIEStopFileP2PReceive(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mStreamId);
            return super.marshall();
        }
    }

    public static class MIEUpdateFileP2PReceiveConfig extends HPMarshaller {
        public final int evtType = 632;
        public long mStreamId;
        public Map<Integer, Integer> mConfigMap;

        public MIEUpdateFileP2PReceiveConfig(long streamId, Map<Integer, Integer> configMap) {
            mStreamId = streamId;
            mConfigMap = configMap;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mStreamId);
            pushMap(mConfigMap, Integer.class);
            return super.marshall();
        }
    }

    public static class MIEUpdateFileP2PPublishConfig extends HPMarshaller {
        public final int evtType = 633;
        public Map<Integer, Integer> mConfigMap;

        public MIEUpdateFileP2PPublishConfig(Map<Integer, Integer> configMap) {
            mConfigMap = configMap;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushMap(mConfigMap, Integer.class);
            return super.marshall();
        }
    }

    public static class MIEPauseFileP2PReceive extends HPMarshaller {
        public final int evtType = 634;
        public long mStreamId;
        public boolean mPause;

        public MIEPauseFileP2PReceive(long streamId, boolean pause) {
            mStreamId = streamId;
            mPause = pause;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mStreamId);
            pushBool(mPause);
            return super.marshall();
        }
    }

    public static class MIEUpdateLiveList extends HPMarshaller {
        public final int evtType = 1251;
        public long mAnchorUid;
        public HYConstant.HYLiveListType mListType;
        public int mRequestScene;
        public int mLevel;
        public ArrayList<HYConstant.HYLiveListInfo> mLiveListInfos;
        public MIEUpdateLiveList(long anchorUid, HYConstant.HYLiveListType listType, int requestScene, int level, ArrayList<HYConstant.HYLiveListInfo> liveListInfos) {
            mAnchorUid = anchorUid;
            mListType = listType;
            mRequestScene = requestScene;
            mLevel = level;
            mLiveListInfos = liveListInfos;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mAnchorUid);
            // The value from getType() is sent. MuteDtsType, by contrast, is sent by ordinal.
            pushInt(mListType.getType());
            pushInt(mRequestScene);
            pushInt(mLevel);
            // The entry count precedes the entries, so a null mLiveListInfos throws
            // NullPointerException before any entry is written. Each entry's eleven fields follow
            // in the order below.
            pushInt(mLiveListInfos.size());
            for(HYConstant.HYLiveListInfo item:mLiveListInfos) {
                pushInt64(item.anchorUid);
                pushInt(item.lineId);
                pushInt(item.gameId);
                pushInt(item.iP2pFlag);
                pushString16(item.streamName);
                pushInt(item.codeRate);
                pushString16(item.codec);
                // miscInfo sits between codec and cdnType within each entry. Moving it shifts
                // every later field of that entry for the reader.
                pushMap(item.miscInfo, String.class);
                pushString16(item.cdnType);
                pushString16(item.sDefaultFlvUrl);
                pushString16(item.sDefaultP2pUrl);
            }
            return super.marshall();
        }
    }

    public static class MIEUpdateLiveListAnchor extends HPMarshaller {
        public final int evtType = 1250;
        public long mAnchorUid;
        public HYConstant.HYLiveListType mListType;
        public int mGameId;

        public MIEUpdateLiveListAnchor(long anchorUid, HYConstant.HYLiveListType listType, int gameId) {
            mAnchorUid = anchorUid;
            mListType = listType;
            mGameId = gameId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mAnchorUid);
            pushInt(mListType.getType());
            pushInt(mGameId);
            return super.marshall();
        }
    }

    public static class MIEUpdateFreeFlowFlag extends HPMarshaller {
        public final int evtType = 1252;
        public int mFreeFlowFlag;

        public MIEUpdateFreeFlowFlag(int freeFlowFlag) {
            mFreeFlowFlag = freeFlowFlag;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mFreeFlowFlag);
            return super.marshall();
        }
    }

    /**
     * The fail flag is written last, after rtt and reqId. rtt is sent as reported even when beFail
     * is true.
     */
    public static class MIESetPingHostResult extends HPMarshaller {
        final int evtType = 1260;
        private long streamId;
        private int rtt;
        private int reqId;
        private boolean beFail;

        public MIESetPingHostResult(long streamId, int rtt, int reqId, boolean beFail) {
            this.streamId = streamId;
            this.rtt = rtt;
            this.reqId = reqId;
            this.beFail = beFail;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(rtt);
            pushInt(reqId);
            pushBool(beFail);
            return super.marshall();
        }
    }

    // 获取config_p2pSupport_type
    public static class MIEGetConfigP2pSupportType extends HPMarshaller {
        /**
         * Three bare booleans are written back to back before the presenter uid, so their order is
         * significant and a swap would go unnoticed in the message shape.
         */
        public final int evtType = 614;
        private boolean isFlac;
        private boolean isFreeData;
        private boolean isH265;
        private long presenterUid;

        public MIEGetConfigP2pSupportType(boolean isFlac, boolean isFreeData, boolean isH265, long presenterUid){
            this.isFlac = isFlac;
            this.isFreeData = isFreeData;
            this.isH265 = isH265;
            this.presenterUid = presenterUid;
        }

        @Override
        public byte[] marshall()
        {
            pushInt(evtType);
            pushBool(isFlac);
            pushBool(isFreeData);
            pushBool(isH265);
            pushInt64(presenterUid);
            return super.marshall();
        }
    }

    // 获取antiCode
    public static class MIEGetAntiCodeByStreamId extends HPMarshaller {
        public final int evtType = 615;
        private long streamId;

        public MIEGetAntiCodeByStreamId(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall()
        {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIENotifyRenderStart extends HPMarshaller {
        public final int evtType = 616;
        private long streamId;

        public MIENotifyRenderStart(long streamId){
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall()
        {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

}
