/*
 * Tracks per-room stream lists pushed by the stream service and turns them into playable
 * configurations for listeners and one-shot filters. A single lazily created instance wraps a
 * StreamManagement object whose push messages land on a main-looper Handler. That handler stores
 * each room's StreamInfoResult in mRoomInfoMap, applies add and remove notices to it and notifies
 * StreamListeners. After each update, updateLineForRoom walks every stream line and bitrate
 * through iterateLocalStreamInfo, asks StreamManagement for a local playback URL and hands the
 * first match to a room filter's callback. getPublishInfo separately requests push configuration
 * and records the answer in mPublishInfo.
 */
package com.dallevex.hydt.modules.StreamManagement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dallevex.hydt.modules.SignalChannel.HydtSignalClient;
import com.dallevex.hydt.modules.StreamManagement.Impl.ISMCallback;
import com.dallevex.hydt.modules.StreamManagement.Impl.StreamManagement;
import com.dallevex.mtp.logwrapper.LogWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import streamproto.BitrateInfo;
import streamproto.LineInfo;
import streamproto.MediaChangeNotice;
import streamproto.PublishInfoResult;
import streamproto.StreamInfo;
import streamproto.StreamInfoResult;
import streamproto.StreamRemoveNotice;

public class HydtStreamManager {

    /**
     * Passed to IGetPublishInfoCallBack.onError when getPublishInfo refuses to send because the
     * link status is not 4; static and mutable, so one value is shared by every caller.
     */
    public static int sErrorCode = -999;

    /**
     * mStreamLock guards replacing a room's list in the full-list case; mListenerLock is held
     * around every loop over mListeners, so listener changes made under the same lock cannot
     * interleave with a notification.
     */
    public final Object mStreamLock = new Object();
    public final Object mListenerLock= new Object();

    /**
     * Listeners are called in list order, on the main thread, while mListenerLock is held.
     */
    public List<StreamListener> mListeners = new ArrayList<>();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed manager
     * to other threads.
     */
    public static volatile HydtStreamManager sInstance = null;
    public StreamManagement mStreamManagement = null;
    /**
     * One shared record, overwritten by each successful getPublishInfo response; only the latest
     * result is kept.
     */
    public PublishInfo mPublishInfo = null;

    //roomID->ROOMINFO
    public Map<String, RoomInfo> mRoomInfoMap = new ConcurrentHashMap<>();

    /**
     * Field initializers run before this body, so mPushHandler already exists when it is
     * registered here; every push from StreamManagement is then handled on the main thread.
     */
    public HydtStreamManager() {
        mStreamManagement = new StreamManagement();
        mStreamManagement.init(false);
        mPublishInfo = new PublishInfo();
        mStreamManagement.addPushMsgHandler(mPushHandler);
    }

    public static HydtStreamManager getInstance() {
        if (sInstance == null) {
            synchronized (HydtStreamManager.class) {
                if (sInstance == null) {
                    sInstance = new HydtStreamManager();
                }
            }
        }
        return sInstance;
    }
    /**
     * callback must be non-null. If the link status is anything but 4, onError(sErrorCode) runs
     * synchronously and no request is sent; otherwise the outcome arrives later through
     * smCallback.
     */
    public void getPublishInfo(String roomId, String streamName, String param, int bitrate,
                               int width, int height, int streamTypeExt, int streamType, int role,
                               String peerRoomId, long peerUid, int screenType, Map<String, String> extraParams,
                               int atomNodeCnt, int mediaType, final IGetPublishInfoCallBack callback) {
        LogWrapper.info("HydtStreamManager", "getPublishInfo roomId:" +roomId +
                " streamName:" + streamName + " param" + param + " bitrate" + bitrate +
                " w:" + width + " h:" + height + " role:" + role +
                " peerRoomId:" + peerRoomId + " peerUid:" + peerUid + " mode:" + mediaType);
        if (HydtSignalClient.getLinkStatus2() != 4) {
            callback.onError(sErrorCode);
            return;
        }

        // Success needs both resCode 0 and a non-null result: resCode 0 with a null object still
        // goes to onError(0). The object is cast to PublishInfoResult, so any other type would
        // throw here.
        ISMCallback smCallback = new ISMCallback() {
            @Override
            public void onResponse(int i, Object o) {
                LogWrapper.info("HydtStreamManager", "getPublishInfo callback resCode:" + i);
                if (i == 0 && o != null) {
                    PublishInfoResult res = (PublishInfoResult) o;
                    LogWrapper.info("HydtStreamManager", "getPublishInfo onResponse"
                            + ", streamName:" + res.streamName
                            + " sequence: " + res.sequence
                            + " streamType " + res.streamType
                            + " upUrl " + res.upUrl
                            + " additionalParam " + res.additionalParam);
                    // roomId comes from this call's argument, not the response; srcStreamName adds
                    // a suffix, so a stream "abc" gets "abc_src".
                    mPublishInfo.roomId = roomId;
                    mPublishInfo.streamName = res.streamName;
                    mPublishInfo.srcStreamName = res.streamName + "_src";
                    mPublishInfo.sequence = res.sequence;
                    mPublishInfo.streamType = res.streamType;
                    mPublishInfo.additionalParam = res.additionalParam;

                    callback.onSuccess(res.streamName, res.sequence, res.additionalParam, res.streamType, res.upUrl, res.extraParams);
                } else {
                    LogWrapper.info("HydtStreamManager", "getPublishInfo callback error");
                    callback.onError(i);
                }
            }
        };
        // String.valueOf on a String uses the Object overload, so a null roomId becomes the text
        // "null" rather than failing.
        String sRoomId = String.valueOf(roomId);

        // Values go in a different order from this method's parameters (streamType first,
        // streamTypeExt before width), so edits must follow getPushConf's own signature.
        mStreamManagement.getPushConf(streamType, streamName, param, 0L, sRoomId, bitrate, streamTypeExt, width,
                height, role, peerRoomId, peerUid, screenType, -1, extraParams, atomNodeCnt, mediaType, smCallback);
    }


    /**
     * Visits rooms, then streams, then lines, then bitrates, building one PlayConfig per bitrate
     * entry and a getLocalPlaybackInfo call for each. One room with one stream of two lines
     * holding three bitrates each gives six configs. Returns true only when the callback accepts
     * one, which stops the walk; an empty map, no acceptance or a null callback give false. Room
     * order follows ConcurrentHashMap iteration and is unspecified.
     */
    public final boolean iterateLocalStreamInfo(IterateCallBack back) {
        if (mRoomInfoMap.isEmpty()) {
            LogWrapper.info("HydtStreamManager", "iterateLocalStreamInfo streamInfoMap isEmpty");
            return false;
        }

        for (RoomInfo roomInfo : mRoomInfoMap.values()) {
            StreamInfoResult info = roomInfo.info;
            // Rooms registered but not yet sent a full stream list are skipped.
            if (info == null) {
                continue;
            }
            LogWrapper.info("HydtStreamManager", "iterateLocalStreamInfo info:" + info.describe());
            for (Map.Entry<String, StreamInfo> entry : info.streamInfos.entrySet()) {
                StreamInfo streamInfo = entry.getValue();
                for (Map.Entry<Integer, LineInfo> lineInfo : streamInfo.lineMap.entrySet()) {
                    for (BitrateInfo bit : lineInfo.getValue().bitrates) {
                        PlayConfig config = new PlayConfig();
                        config.bitRate = bit.bitrate;
                        // Every config gets codecType "264" and hardDecode 0 regardless of the
                        // stream.
                        config.codecType = "264";
                        config.hardDecode = 0;
                        config.lineId = lineInfo.getKey();
                        config.roomId = info.roomId;
                        config.streamName = entry.getKey();
                        config.streamId = streamInfo.getStreamId();
                        config.uid = streamInfo.uid;
                        config.property = streamInfo.property;

                        LogWrapper.info("HydtStreamManager", "iterateLocalStreamInfo getLocalPlayInfo streamName:" +
                                config.streamName + " lindId:" + config.lineId + " bitRate:" + config.bitRate);
                        PlayBackInfo playBackInfo = mStreamManagement.getLocalPlaybackInfo(
                                config.streamName, config.lineId, config.bitRate, 1,
                                0);
                        // Without playback info, playUrl stays null but the config is still
                        // offered to the callback.
                        if (playBackInfo != null) {
                            config.playUrl = playBackInfo.url;
                        }
                        // A null callback lets the walk visit every entry and end with false.
                        if (back == null) {
                            continue;
                        }
                        if (back.accept(config)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Resolves at most one pending filter of roomId per call: a match fires its callback, removes
     * the filter and returns true, which ends the walk. With filters for uids 7 and 9 both
     * matchable, only the first one met resolves; the other waits for the next update. The walk
     * covers all rooms, so only a filter's own room id check limits configs to this room.
     */
    public final void updateLineForRoom(String roomId) {
        RoomInfo roomInfo = mRoomInfoMap.get(roomId);
        if (roomInfo == null) {
            LogWrapper.info("HydtStreamManager", "onUpdateLine roomId:" + roomId + " RoomInfo is null");
            return;
        }
        LogWrapper.info("HydtStreamManager", "onUpdateLine filters:" + roomInfo.filters);
        iterateLocalStreamInfo(new IterateCallBack() {
            @Override
            public boolean accept(PlayConfig config) {
                // Filter lookup and removal lock on the class object, a different monitor from
                // mStreamLock and mListenerLock.
                synchronized (HydtStreamManager.class) {
                    // config.uid is a long, so it boxes to Long and matches the map's key type.
                    StreamInfoFilter filter = roomInfo.filters.get(config.uid);
                    if (filter != null) {
                        if (filter.matches(config.roomId, config.uid, config.property, config.lineId, config.bitRate)) {
                            if (filter.mCallback != null) {
                                filter.mCallback.onStreamInfo(config);
                            }
                            roomInfo.filters.remove(config.uid);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * Runs on the main looper, one message at a time; msg.what picks how msg.obj is cast, and
     * unknown codes are ignored.
     */
    public Handler mPushHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: { // stream list notify
                    // A full list replaces the room's info; the room must already be in
                    // mRoomInfoMap, or the list is dropped and no listener hears of it.
                    final StreamInfoResult res = (StreamInfoResult)msg.obj;
                    String roomId = res.roomId;
                    synchronized(mStreamLock) {
                        RoomInfo roomInfo = mRoomInfoMap.get(roomId);
                        if (roomInfo == null) {
                            LogWrapper.info("HydtStreamManager", "getStreamInfoByRoom onResponse roomId:" +roomId
                                    + " can not find RoomInfo");
                            return;
                        }
                        roomInfo.info = res;
                        // info and cachedInfo end up as the same object, so later add and remove
                        // notices that patch info also show in cachedInfo.
                        roomInfo.cachedInfo = res;
                    }
                    LogWrapper.info("HydtStreamManager", "getStreamInfoByRoom onResponse:" + res.describe());
                    for (Map.Entry<String, StreamInfo> entry : res.streamInfos.entrySet()) {
                        // A stream counts as arrived only with property 1, kind 5 and a lineMap
                        // key of 4; each such stream gets onStreamArrive before the single
                        // onStreamInfoList for the room.
                        if (entry.getValue().property == 1 && entry.getValue().kind == 5
                                && entry.getValue().lineMap.containsKey(4)) {
                            LogWrapper.info("HydtStreamManager", "getStreamInfoByRoom uid:" + entry.getValue().uid);
                            synchronized(mListenerLock) {
                                if (!mListeners.isEmpty()) {
                                    for (StreamListener l : mListeners) {
                                        l.onStreamArrive(roomId, entry.getValue().uid, entry.getKey());
                                    }
                                }
                            }
                        }
                    }

                    synchronized(mListenerLock) {
                        if (!mListeners.isEmpty()) {
                            LogWrapper.info("HydtStreamManager", "onStreamInfoList roomId :" + roomId);
                            for (StreamListener l : mListeners) {
                                l.onStreamInfoList(roomId);
                            }
                        }
                    }
                    // Runs after the listeners so pending filters are checked against the new
                    // list.
                    updateLineForRoom(roomId);
                    break;
                }
                case 10000: { // STREAM_CHANGE_NOTIFY
                    StreamInfoResult res = (StreamInfoResult)msg.obj;
                    RoomInfo roomInfo = mRoomInfoMap.get(res.roomId);
                    // With no registered room or no full list yet there is nothing to patch, so
                    // the notice is dropped.
                    if (roomInfo == null) {
                        break;
                    }
                    StreamInfoResult info = roomInfo.info;
                    if (info == null) {
                        break;
                    }

                    LogWrapper.info("HydtStreamManager", "handleMessage STREAM_CHANGE_NOTIFY before onBroadcast info:" +res.streamInfos + " infoList:" + info.streamInfos);
                    for (Map.Entry<String, StreamInfo> entry : res.streamInfos.entrySet()) {
                        if (entry.getValue().property == 1
                                && entry.getValue().kind == 5) {
                            if (entry.getValue().lineMap.containsKey(4)) {
                                info.streamInfos.put(entry.getKey(), entry.getValue());
                                synchronized(mListenerLock) {
                                    if (!mListeners.isEmpty()) {
                                        LogWrapper.info("HydtStreamManager", "onStreamArrive roomId :" + res.roomId + " uid" + entry.getValue().uid);
                                        for (StreamListener l : mListeners) {
                                            l.onStreamArrive(res.roomId, entry.getValue().uid, entry.getKey());
                                        }
                                    }
                                }
                                LogWrapper.info("HydtStreamManager", "handleMessage STREAM_CHANGE_NOTIFY onBroadcast add stream:"
                                        + res.describe() + "all info:" + info.describe());
                            } else {
                                // onStreamLeave runs before removal, so listeners can still find
                                // the stream in the room's list.
                                synchronized(mListenerLock) {
                                    if (!mListeners.isEmpty()) {
                                        LogWrapper.info("HydtStreamManager", "onStreamLeave roomId :" + res.roomId + " uid" + entry.getValue().uid);
                                        for (StreamListener l : mListeners) {
                                            l.onStreamLeave(res.roomId, entry.getValue().uid, entry.getKey());
                                        }
                                    }
                                }
                                info.streamInfos.remove(entry.getKey());
                                LogWrapper.info("HydtStreamManager", "handleMessage STREAM_CHANGE_NOTIFY onBroadcast remove stream:"
                                        + res.describe() + "all info:" + info.describe());
                            }
                        }
                    }
                    updateLineForRoom(res.roomId);
                    LogWrapper.info("HydtStreamManager", "handleMessage STREAM_CHANGE_NOTIFY after onBroadcast info:" +res.streamInfos + " infoList:" + info.streamInfos);
                    break;
                }
                // Removes the named stream from every room's list without telling listeners or
                // rechecking filters.
                case 10002: { // stream remove notify
                    StreamRemoveNotice res = (StreamRemoveNotice)msg.obj;
                    LogWrapper.info("HydtStreamManager", "onBroadcast streamInfo remove:" + res.streamName);
                    for (RoomInfo roomInfo : mRoomInfoMap.values()) {
                        StreamInfoResult info = roomInfo.info;
                        if (info != null) {
                            info.streamInfos.remove(res.streamName);
                        }
                    }
                    break;
                }
                // Forwarded straight to listeners; mRoomInfoMap is left unchanged.
                case 10003: { // upstream media change notify
                    MediaChangeNotice res = (MediaChangeNotice)msg.obj;
                    LogWrapper.info("HydtStreamManager", "onMediaChangeUpStreamNotic streamType:" + res.type + " url:" + res.url + " ips size:" + res.ips.size());
                    synchronized(mListenerLock) {
                        if (!mListeners.isEmpty()) {
                            for (StreamListener l : mListeners) {
                                l.onMediaChangeUpStream(res.type, res.url, res.ips);
                            }
                        }
                    }
                    break;
                }
            }
        }
    };


    /**
     * Called on the main thread while mListenerLock is held.
     */
    public interface StreamListener {
        void onStreamArrive(String roomId, long uid, String stream);
        void onStreamLeave(String roomId, long uid, String stream);
        void onStreamInfoList(String roomId);

        void onMediaChangeUpStream(int streamType, String url, Vector<String> ips);
    }

    /**
     * onError may run synchronously inside getPublishInfo or later from the StreamManagement
     * response.
     */
    public interface IGetPublishInfoCallBack {
        void onSuccess(String streamName, long sequence, String additionalParam, int streamType, String upUrl, Map<String, String> extraParams);
        void onError(int resCode);
    }

    public interface IChangeMediaUpStreamCallBack {
    }

    public interface IGetBlockThresholdInfoCallBack {
    }

    /**
     * Non-static inner class, so each instance is tied to its manager; filled only by a successful
     * getPublishInfo.
     */
    public class PublishInfo {
        public String roomId;
        public String streamName;
        public String srcStreamName;
        public long sequence;
        public int streamType;
        public String additionalParam;
    }

    /**
     * filters is keyed by uid, so a room holds at most one pending filter per uid, and each is
     * removed once it matches.
     */
    public class RoomInfo {
        public StreamInfoResult info;
        public StreamInfoResult cachedInfo;
        public Map<Long, StreamInfoFilter> filters;
    }

    public class StreamInfoFilter {
        public String mRoomId;
        public long mUid;
        public int mProperty;
        public int mLineId;
        public int mBitrate;
        public IGetStreamInfoCallBack mCallback;

        /**
         * TextUtils.isEmpty is true for null and for "", so either matches every room.
         */
        public final boolean matchRoomId(String roomId) {
            if (TextUtils.isEmpty(mRoomId)) {
                return true;
            }
            return TextUtils.equals(mRoomId, roomId);
        }

        public final boolean matchUid(long uid) {
            return mUid == -1 || mUid == uid;
        }

        public final boolean matchProperty(long property) {
            return mProperty == -1 || mProperty == property;
        }

        public final boolean matchLineId(long lineId) {
            return mLineId == -1 || mLineId == lineId;
        }

        public final boolean matchBitrate(int bitrate) {
            return mBitrate == -1 || mBitrate == bitrate;
        }

        /**
         * All five checks must pass, evaluated left to right with short-circuiting.
         */
        public boolean matches(String roomId, long uid, int property, int lineId, int bitrate) {
            return matchRoomId(roomId)
                    && matchUid(uid)
                    && matchProperty(property)
                    && matchLineId(lineId)
                    && matchBitrate(bitrate);
        }

        @Override
        public String toString() {
            return "StreamInfoFilter{" +
                    "mRoomId=" + mRoomId +
                    ", mUid=" + mUid +
                    ", mProperty=" + mProperty +
                    ", mLineId=" + mLineId +
                    ", mBitrate=" + mBitrate +
                    ", mCallback=" + mCallback +
                    '}';
        }
    }

    public interface IGetStreamInfoCallBack {
        void onStreamInfo(PlayConfig playConfig);
    }

    /**
     * Returning true stops iterateLocalStreamInfo at this config.
     */
    public interface IterateCallBack {
        boolean accept(PlayConfig playConfig);
    }

    /**
     * Built per bitrate entry by iterateLocalStreamInfo; playUrl may be null when no local
     * playback info exists.
     */
    public class PlayConfig {
        public String roomId;
        public String streamName;
        public String codecType;
        public long streamId;
        public int lineId;
        public int bitRate;
        public int hardDecode;
        public String playUrl;
        public long uid;
        public int property;
        @Override
        public String toString() {
            return "PlayConfig{" +
                    "roomId='" + roomId + '\'' +
                    ", streamName='" + streamName + '\'' +
                    ", codecType='" + codecType + '\'' +
                    ", streamID=" + streamId +
                    ", lindId=" + lineId +
                    ", bitRate=" + bitRate +
                    ", hardDecode=" + hardDecode +
                    ", playUrl='" + playUrl + '\'' +
                    ", uid=" + uid +
                    ", property=" + property +
                    '}';
        }
    }
}
