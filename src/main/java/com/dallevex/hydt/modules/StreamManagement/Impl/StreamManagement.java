/*
 * Bridges a native stream-management object to Java. Each asynchronous request method takes a
 * request ID from native code, parks the caller's ISMCallback under that ID, and then calls the
 * matching native method. Native code answers through handleStreamEvent, for replies keyed by
 * request ID, or handleMediaBroadcast, for unsolicited notices keyed by notify ID. Both switch on
 * the numeric code and hand the bytes to a per-type decoder. A decoded reply goes to its parked
 * callback, which is then dropped, or to every registered Handler when no callback is found, while
 * notices always go to the Handlers. The local query methods instead decode a byte[] returned
 * synchronously, and init and deIinit create and release the native object, guarded by mInit.
 */
package com.dallevex.hydt.modules.StreamManagement.Impl;

import android.os.Handler;
import android.os.Message;

import com.dallevex.hydt.modules.StreamManagement.IStreamConstant$HYDT_SM_GroupType;
import com.dallevex.hydt.modules.StreamManagement.PlayBackInfo;
import com.dallevex.mtp.logwrapper.Logger;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import wn.AntiCodeResponse;
import wn.BlockThresholdResponse;
import wn.ChangeUpStreamResponse;
import wn.LocalInfoResponse;
import wn.MediaChangeUpStreamNotice;
import wn.MediaGroupResponse;
import wn.MediaPushConfResponse;
import wn.MediaStopStreamNotify;
import wn.PlaybackInfoResponse;
import wn.RequestExceptionResponse;
import wn.RoomStreamChangeResponse;
import wn.StreamInfoListResponse;
import streamproto.StreamInfoResult;
import wn.UpConfirmResponse;

public class StreamManagement{
    private static final String TAG = "StreamManagement";

    /**
     * Guards init and deIinit so that the native object is created at most once between releases
     * and is only released after a create.
     */
    private boolean        mInit = false;
    /**
     * Handle returned by nativeCreateObj; here it is only logged and handed back to
     * nativeReleaseObj.
     */
    private long   mNativeContext;

    /**
     * Pending one-shot callbacks keyed by request ID. A ConcurrentHashMap lets registration and
     * dispatch run without taking the lock used for the Handler list.
     */
    private Map<Integer, ISMCallback>    mStreamManagerCallbackMap = new ConcurrentHashMap <>();
    /**
     * Receivers of notices and of replies that have no callback. All access goes through
     * synchronized(this), never through the list itself.
     */
    private ArrayList<Handler>          mMsgHandlers = new ArrayList<>();

    /**
     * A null callback registers nothing, so the reply to that request falls through to the
     * Handlers instead.
     */
    private void addRequestCallback(int lRequestID, ISMCallback clientInfoCallback)
    {
        if (clientInfoCallback != null)
        {
            // put replaces any callback already stored under the same ID, so request IDs are
            // expected to be unique while a reply is pending.
            mStreamManagerCallbackMap.put(lRequestID, clientInfoCallback);
        }
    }

    /**
     * Returns true only when a callback exists for the ID. The callback runs on the calling thread
     * before this returns, and removing the entry is left to the caller.
     */
    private boolean dispatchStreamManagerCallback(int lRequestID, int lErrCode, final Object oData)
    {
        ISMCallback clientInfoCallback = mStreamManagerCallbackMap.get(lRequestID);

        if (clientInfoCallback != null)
        {
            clientInfoCallback.onResponse(lErrCode, oData);
            return true;
        } else {
            return false;
        }
    }

    private void removeRequestCallback(int lRequestID)
    {
        mStreamManagerCallbackMap.remove(lRequestID);
    }

    // 1
    private void onStreamInfoListChange(int lRequestID, byte[] data)
    {
        // Pattern shared by every reply handler below. If a callback is parked for the ID, it gets
        // error code 0 and the decoded result and is then removed. Otherwise the result is
        // broadcast with the response's own what code as Message.what, not the event number.
        StreamInfoListResponse streamInfoRsp = new StreamInfoListResponse();
        streamInfoRsp.decode(data);
        Logger.info(TAG, "streamInfoList, roomID:" + streamInfoRsp.result.roomId  );

        if (!dispatchStreamManagerCallback(lRequestID, 0, streamInfoRsp.result))
        {
            sendMessage(streamInfoRsp.what, streamInfoRsp.result);
        }
        else
        {
            // Removal happens only after a successful dispatch, so a second reply with the same ID
            // goes to the Handlers.
            removeRequestCallback(lRequestID);
        }
    }

    // 10000
    private void onStreamChangeNotify(int notify, byte[] data)
    {
        // Notices carry no request ID and never touch the callback map. The notify ID itself
        // becomes Message.what, 10000 for this one.
        StreamInfoListResponse streamInfoListResponse = new StreamInfoListResponse();
        streamInfoListResponse.decode(data);
        Logger.info(TAG, "onStreamChangeNotify, roomID:" + streamInfoListResponse.result.roomId );
        sendMessage(notify, streamInfoListResponse.result);
    }

    // 2
    private void onMediaGroupRsp(int lRequestID, byte[] data) {
        // Decoded result is logged before routing, so the log line appears whether a callback or
        // the Handlers receive it.
        MediaGroupResponse mediaGroupResponse = new MediaGroupResponse();
        mediaGroupResponse.decode(data);
        Logger.info(TAG, "onMediaGroupRsp status, action:" + mediaGroupResponse.result.action + "resCode:" + mediaGroupResponse.result.resCode + "msg:" + mediaGroupResponse.result.msg);

        if (!dispatchStreamManagerCallback(lRequestID, 0, mediaGroupResponse.result))
        {
            sendMessage(mediaGroupResponse.what, mediaGroupResponse.result);
        }
        else
        {
            removeRequestCallback(lRequestID);
        }
    }

    // 3
    private void onGetAntiCodeRsp(int lRequestID, byte[] data) {
        AntiCodeResponse antiCodeRsp = new AntiCodeResponse();
        antiCodeRsp.decode(data);
        Logger.info(TAG, "onReqException, streamName:" + antiCodeRsp.result.streamName + " antiCode:" + antiCodeRsp.result.antiCode);

        if (!dispatchStreamManagerCallback(lRequestID, 0, antiCodeRsp.result))
        {
            // Reached only when no callback was parked for this ID or it was already consumed by
            // an earlier reply.
            Logger.info(TAG, "onGetAntiCodeRsp, requstID unknown " + lRequestID);
            sendMessage(antiCodeRsp.what, antiCodeRsp.result);
        }
        else
        {
            removeRequestCallback(lRequestID);
        }
    }

    // 4
    private void onGetUpConfirmRsp(int lRequestID, byte[] data) {
        UpConfirmResponse upconfirmRsp = new UpConfirmResponse();
        upconfirmRsp.decode(data);
        Logger.info(TAG, "onReqException, resCode:" + upconfirmRsp.result.resCode + " streamType:" + upconfirmRsp.result.streamType);

        if (!dispatchStreamManagerCallback(lRequestID, 0, upconfirmRsp.result))
        {
            Logger.info(TAG, "onGetUpConfirmRsp, requstID unknown " + lRequestID);
            sendMessage(upconfirmRsp.what, upconfirmRsp.result);
        }
        else
        {
            removeRequestCallback(lRequestID);
        }
    }

    // 5
    private void onGetLocalInfoRsp(int lRequestID, byte[] data) {
        // Same routing as the other replies; the whole decoded result is both logged and
        // delivered.
        LocalInfoResponse antiCodeRsp = new LocalInfoResponse();
        antiCodeRsp.decode(data);
        Logger.info(TAG, "onReqException, localInfo:" + antiCodeRsp.result);

        if (!dispatchStreamManagerCallback(lRequestID, 0, antiCodeRsp.result))
        {
            Logger.info(TAG, "onGetLocalInfoRsp, requestID unknown " + lRequestID);
            sendMessage(antiCodeRsp.what, antiCodeRsp.result);
        }
        else
        {
            removeRequestCallback(lRequestID);
        }
    }

    // 10004
    private void onRoomStreamChangeNotify(int notify, byte[] data)
    {
        // Decoded into its own response type, but routed like every notice: straight to the
        // Handlers with the notify ID, 10004, as what.
        RoomStreamChangeResponse roomStreamChangeResponse = new RoomStreamChangeResponse();
        roomStreamChangeResponse.decode(data);
        Logger.info(TAG, "onRoomStreamChangeNotify, roomID:" + roomStreamChangeResponse.result.roomId + " seq:" + roomStreamChangeResponse.result.seq + " delay:" + roomStreamChangeResponse.result.delay);
        sendMessage(notify, roomStreamChangeResponse.result);
    }

    // 7
    public void onGetBlockThresholdInfo(int lRequestID, byte[] data) {
        BlockThresholdResponse blockThresholdResponse = new BlockThresholdResponse();
        blockThresholdResponse.decode(data);
        Logger.info(TAG, "onGetBlockThresholdInfo, tcpCalcTime:" + blockThresholdResponse.result.tcpCalcTime + " tcpRatio:" + blockThresholdResponse.result.tcpRatio +
        		" blockThreshold:" + blockThresholdResponse.result.blockThreshold + " udpCalcTime:" + blockThresholdResponse.result.udpCalcTime + " udpRatio:" + blockThresholdResponse.result.udpRatio + " lossThreshold:" + blockThresholdResponse.result.lossThreshold);

        if (!dispatchStreamManagerCallback(lRequestID, 0, blockThresholdResponse.result))
        {
            Logger.info(TAG, "onGetBlockThresholdInfo, requstID unknown " + lRequestID);
            sendMessage(blockThresholdResponse.what, blockThresholdResponse.result);
        }
        else
        {
            removeRequestCallback(lRequestID);
        }
    }

    // 8
    private void onChangeUpStreamRsp(int lRequestID, byte[] data) {
        // The decoded result is delivered as a single object, so the callback or Handler reads the
        // URL, IP list and code fields from it.
        ChangeUpStreamResponse changeUpStreamResponse = new ChangeUpStreamResponse();
        changeUpStreamResponse.decode(data);
        Logger.info(TAG, "onChangeUpStreamRsp, resCode:" + changeUpStreamResponse.result.resCode + " streamType:" + changeUpStreamResponse.result.streamType +
                " upUrl:" + changeUpStreamResponse.result.upUrl + " IPList:" + changeUpStreamResponse.result.ipList + " TLL:" + changeUpStreamResponse.result.tll);

        if (!dispatchStreamManagerCallback(lRequestID, 0, changeUpStreamResponse.result))
        {
            Logger.info(TAG, "onChangeUpStreamRsp, requstID unknown " + lRequestID);
            sendMessage(changeUpStreamResponse.what, changeUpStreamResponse.result);
        }
        else
        {
            removeRequestCallback(lRequestID);
        }
    }

    // 9
    private void onMediaPushConfRsp(int lRequestID, byte[] data) {
        // Same callback-or-broadcast routing as the other replies, with error code 0.
        MediaPushConfResponse mediaPushConfResponse = new MediaPushConfResponse();
        mediaPushConfResponse.decode(data);
        Logger.info(TAG, "onMediaPushConfRsp, streamType:" + mediaPushConfResponse.result.streamType +
                " upUrl:" + mediaPushConfResponse.result.upUrl );

        if (!dispatchStreamManagerCallback(lRequestID, 0, mediaPushConfResponse.result))
        {
            Logger.info(TAG, "onMediaPushConfRsp, requstID unknown " + lRequestID);
            sendMessage(mediaPushConfResponse.what, mediaPushConfResponse.result);
        }
        else
        {
            removeRequestCallback(lRequestID);
        }
    }

    // 10
    private void onReqException(int lRequestID, byte[] data) {
        // Reports a failed request for a given request ID, so its callback is consumed here just
        // as a success reply would consume it.
        RequestExceptionResponse requestExceptionResponse = new RequestExceptionResponse();
        requestExceptionResponse.decode(data);
        Logger.info(TAG, "onReqException, errType:" + requestExceptionResponse.result.errType + " errMsg:" + requestExceptionResponse.result.errMsg);

        // Unlike the other replies, the error type is passed as the error code and only errMsg as
        // the data, so a callback must check the code before treating oData as a result object.
        // The Handler fallback still receives the whole result.
        if (!dispatchStreamManagerCallback(lRequestID, requestExceptionResponse.result.errType, requestExceptionResponse.result.errMsg))
        {
            Logger.info(TAG, "onMediaPushConfRsp, requstID unknown "+ lRequestID);
            sendMessage(requestExceptionResponse.what, requestExceptionResponse.result);
        }
        else
        {
            removeRequestCallback(lRequestID);
        }
    }

    // 10002
    private void onMediaStopStreamNotify(int notifyId, byte[] data)
    {
        // Stop notices go only to the Handlers, with 10002 as what; no pending callback is
        // affected.
        MediaStopStreamNotify mediaStopStreamNotify = new MediaStopStreamNotify();
        mediaStopStreamNotify.decode(data);
        Logger.info(TAG, "onMediaStopStreamNotify, streamName:" + mediaStopStreamNotify.result.streamName + " isAnchor:" + mediaStopStreamNotify.result.isAnchor);
        sendMessage(notifyId, mediaStopStreamNotify.result);
    }

    // 10003
    private void onMediaChangeUpStreamNotic(int notifyId, byte[] data)
    {
        MediaChangeUpStreamNotice mediaChangeUpStreamNotice = new MediaChangeUpStreamNotice();
        mediaChangeUpStreamNotice.decode(data);
        // The log reads ips.size(), so decoding must leave ips non-null for this notice to reach
        // the Handlers.
        Logger.info(TAG, "onMediaChangeUpStreamNotic, iStreamtype:" + mediaChangeUpStreamNotice.result.type
        		+ " sUpUrl:" + mediaChangeUpStreamNotice.result.url + " vips size:" + mediaChangeUpStreamNotice.result.ips.size());
        sendMessage(notifyId, mediaChangeUpStreamNotice.result);
    }

    /**
     * Holds the same lock as addPushMsgHandler and removePushMsgHandler, so the list cannot change
     * mid-iteration. With no Handlers the data is dropped after an error log.
     */
    private void sendMessage(int nWhat, Object oData) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                Logger.error(TAG, "[call] sendMessage 4 error");
                return;
            }

            for (Handler handler: mMsgHandlers) {
                // obtainMessage binds the Message to this Handler, so sendMessage queues it on
                // that Handler's Looper. Each Handler gets its own Message, but all share one
                // oData object.
                Message msg = handler.obtainMessage();
                msg.what = nWhat;
                msg.obj = oData;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Only 10000, 10002, 10003 and 10004 are routed. Any other notify ID is logged and ignored.
     */
    public void handleMediaBroadcast(int notifyId, byte[] data) {
        switch (notifyId) {
            case 10000:
                onStreamChangeNotify(notifyId, data);
                break;
            case 10002:
                onMediaStopStreamNotify(notifyId, data);
                break;
            case 10003:
                onMediaChangeUpStreamNotic(notifyId, data);
                break;
            case 10004:
                onRoomStreamChangeNotify(notifyId, data);
                break;
            default:
                Logger.info(TAG, "unknown notifyID : " + notifyId);
                break;
        }
    }

    /**
     * Routes replies for event codes 1 to 5 and 7 to 10. Code 6 or any other value is only logged,
     * so a callback parked for that request ID stays in the map.
     */
    public void handleStreamEvent(int event, int lRequestID, byte[] data) {
        switch (event){
            case 1:
                onStreamInfoListChange(lRequestID, data);
                break;
            case 2:
                onMediaGroupRsp(lRequestID, data);
                break;
            case 3:
                onGetAntiCodeRsp(lRequestID, data);
                break;
            case 4:
                onGetUpConfirmRsp(lRequestID, data);
                break;
            case 5:
                onGetLocalInfoRsp(lRequestID, data);
                break;
            case 7:
                onGetBlockThresholdInfo(lRequestID, data);
                break;
            case 8:
                onChangeUpStreamRsp(lRequestID, data);
                break;
            case 9:
                onMediaPushConfRsp(lRequestID, data);
                break;
            case 10:
                onReqException(lRequestID, data);
                break;
            default:
                Logger.info(TAG, "unknown event : " + event + " requestID:" + lRequestID);
                break;
        }
    }

    /**
     * Source of the ID that links each asynchronous request to its later reply in
     * handleStreamEvent.
     */
    private native int nativeGetRequestId();

    //初始化构造函数
    private native long nativeCreateObj(boolean isloginVerify);

    //销毁函数
    private native long nativeReleaseObj(long lclient);

    /**
     * Methods taking a request ID first answer later through handleStreamEvent with that ID. Their
     * own return value is passed straight back to the caller.
     */
    private native long nativeJoinGroup(int lRequestID, Vector<String> streamNames, String roomID, int groupType);

    private native int nativeAddClientExInfo(Map<String, String> clientExInfo);

    private native int nativeRemoveClientExInfo(Vector<String> extKeys);

    private native int nativeAddLinkInfo(long lUid, String sRoomID, String sLinkInfo);

    private native int nativeRemoveLinkInfo( long lUID, String sRoomID);

    private native long nativeQuitGroup(int lRequestID, Vector<String> streamNames, String roomID, int groupType);

    private native long nativeGetLiveStreamInfoByRoom(int lRequestID, String roomID, int iNetType);

    private native long nativeGetAntiCodeForStream(int lRequestID, String streamName);

    private native int nativeGetAntiCodeForLiveInfo(int lRequestID, long lyyuid, int Source, int sid);

    private native long nativeGetLiveStreamInfoByStreamName(int lRequestID, Vector<String> streamNames);

    /**
     * Methods returning byte[] answer synchronously with an encoded payload. A null or empty array
     * means no data, and the wrappers turn it into a null result.
     */
    private native byte[] nativeGetLocalStreamsInfoByRoomID(String roomID);

    private native byte[] nativeGetLocalStreamInfoByNames(Vector<String> streamNames);

    private native int nativeGetLiveInfoByUid(int lRequestID, long lUid, String roomID);

    private native long nativeGetLocalInfo(int lRequestID);

    private native byte[] nativeGetPlaybackLiveInfo(long lyyuid, int sid, int bitRateId, int source, int streamType);

    private native byte[] nativeGetLocalPlayInfo(String streamName, int sid, int bitRateId, int source, int streamType);

    private native byte[] nativeGetLocalPlayInfoRand(String streamName, int sid, int bitRateId, int source);

    private native byte[] nativeGetPreferPlaybackInfo(String strRoomId, int iSID, long anchorUid, int iBitRateId, int Source);

    private native byte[] nativeGetPreferPlaybackInfoRand(String strRoomId, long anchorUid, int iBitRateId, int Source);

    private native long nativeGetPushConf(int requestID, int pushType, String roomID, String streamName, long UID, String appName, int width, int height, int fps, int bitRate, int codec,
            String source, long anchorUid, int iBitRateIU, int forceUdp, Map<String, String> UrlExt, int timeOutSec, int Retry);

    private native long nativeGetUpConfirm(int lRequestID, String streamName, String roomID);

    private native int nativeGetMediaBlockThresholdInfo(int lRequestID );

    private native long nativeChangeMediaUpStream(int lRequestID, String roomID, String streamName, int iStreamType, Map<String, String> UrlExt, int timeOutSec , int Retry, String source, Map<String, String> params );

    private native long nativeRemoveMediaStream(int lRequestID, String roomID, long UID, int iStreamType);

    private native byte[] nativeParseLiveStreamInfo(byte[] bliveStream);

    private native long nativeLiveInfoChange(String roomID, int sid, int subSid, int bitRateId, int codec, int iStreamType, String source );

    /**
     * This and the next three wrappers discard the native status code, so failures are not visible
     * to the caller.
     */
    public void addClientExInfo(Map<String, String> clientExInfo) {
        nativeAddClientExInfo(clientExInfo);
    }

    public void removeClientExInfo(Vector<String> extKeys) {
        nativeRemoveClientExInfo(extKeys);
    }

    public void addLinkInfo(long lUid, String sRoomID, String sLinkInfo) {
        nativeAddLinkInfo(lUid, sRoomID, sLinkInfo);
    }

    public void removeLinkInfo(long lUID, String sRoomID) {
        nativeRemoveLinkInfo(lUID, sRoomID);
    }

    /**
     * Synchronous pass-through: the native result is returned unchanged, with no request ID or
     * callback involved.
     */
    public long liveInfoChange(String roomID, int sid, int subSid, int bitRateId, int codec, int iStreamType, String source) {
        return nativeLiveInfoChange(roomID, sid, subSid, bitRateId, codec, iStreamType, source);
    }

    /**
     * 加入房间组
     *
     * @param vecStreamNames  流名称集合
     * @param strRoomId       房间id
     * @param eGroupType      HYDT_SM_GroupType 加入房间组类型
     * @param clientInfoCallback 回调
     * @return
     */
    public long joinGroup (Vector <String> vecStreamNames, String strRoomId, IStreamConstant$HYDT_SM_GroupType eGroupType, ISMCallback clientInfoCallback) {
        int lRequestID = nativeGetRequestId();
        // The callback is parked before the native call, so a reply delivered during or right
        // after the call already finds it.
        addRequestCallback(lRequestID, clientInfoCallback);
        // Returns the native call's value, not the join result; the result reaches the callback
        // later, or the Handlers if the callback is null.
        return nativeJoinGroup(lRequestID, vecStreamNames, strRoomId, eGroupType.getType());
    }

    /**
     * 获取指定房间的流信息，iStreamType:0 常规码率，1 超清，2 蓝光(默认传1)
     * @param strRoomId
     * @param iStreamType
     * @param clientInfoCallback
     * @return
     */
    public long getLiveStreamInfoByRoom(String strRoomId, int iStreamType, ISMCallback clientInfoCallback) {
        int lRequestID = nativeGetRequestId();
        addRequestCallback(lRequestID, clientInfoCallback);
        // Same request sequence as joinGroup: get an ID, park the callback, then issue the native
        // query.
        return nativeGetLiveStreamInfoByRoom(lRequestID, strRoomId, iStreamType);
    }

    /**
     * 通过流名获取直播流信息
     * @param vecSreamNames
     * @param clientInfoCallback
     * @return
     */
    public long getLiveStreamInfoByStreamName(Vector <String> vecSreamNames, ISMCallback clientInfoCallback) {
        int lRequestID = nativeGetRequestId();
        addRequestCallback(lRequestID, clientInfoCallback);
        // The stream-list reply arrives as event 1 and is decoded as a StreamInfoListResponse
        // before dispatch.
        return nativeGetLiveStreamInfoByStreamName(lRequestID, vecSreamNames);
    }

    /**
     * 退出房间
     * @param vecSreamNames 流名
     * @param strRoomId 房间号
     * @param eGroupType 房间类型
     * @param clientInfoCallback 回调
     * @return
     */
    public long quitGroup(Vector <String> vecSreamNames, String strRoomId, IStreamConstant$HYDT_SM_GroupType eGroupType, ISMCallback clientInfoCallback) {
        int lRequestID = nativeGetRequestId();
        // With a null callback the quit reply is broadcast to the Handlers instead.
        addRequestCallback(lRequestID, clientInfoCallback);
        return nativeQuitGroup(lRequestID, vecSreamNames, strRoomId, eGroupType.getType());
    }

    /**
     * 获取本地流信息
     * @param vecNames
     * @return
     */
    public StreamInfoResult getLocalStreamInfoByNames(Vector <String> vecNames) {
        StreamInfoResult vecLiveInfo;
        byte[] baData = nativeGetLocalStreamInfoByNames(vecNames);
        // Null or empty bytes map to a null return, so callers must check for null before reading
        // the result.
        if (baData == null || baData.length == 0) {
            Logger.info(TAG, "GetLocalStreamInfoByNames null");
            return null;
        }
        StreamInfoListResponse streamInfoRsp = new StreamInfoListResponse();
        streamInfoRsp.decode(baData);
        vecLiveInfo= streamInfoRsp.result;
        // Reads streamInfos.size(), so the decoded result must hold a non-null list.
        Logger.info(TAG, "SMETMediaStreamNames streamNames info size:" + vecLiveInfo.streamInfos.size());
        return vecLiveInfo;
    }

    /**
     * 获取本地流信息
     * @param strRoomID
     * @return
     */
    public StreamInfoResult getLocalStreamsInfoByRoomID(String strRoomID) {
        StreamInfoResult vecLiveInfo;
        // Same synchronous decode as getLocalStreamInfoByNames, only selected by room.
        byte[] baData = nativeGetLocalStreamsInfoByRoomID(strRoomID);
        if (baData == null || baData.length == 0) {
            Logger.info(TAG, "GetStreamNamesByRoomID null");
            return null;
        }
        StreamInfoListResponse streamInfoRsp = new StreamInfoListResponse();
        streamInfoRsp.decode(baData);
        vecLiveInfo = streamInfoRsp.result;
        Logger.info(this, "GetLocalStreamsInfoByRoomID info size:" + vecLiveInfo.streamInfos.size());
        return vecLiveInfo;
    }

    /**
     * 通过uid获取直播信息
     * @param uid
     * @param strRoomID
     * @param clientInfoCallback
     * @return
     */
    public int getLiveInfoByUid(long uid, String strRoomID, ISMCallback clientInfoCallback) {
        int lRequestID = nativeGetRequestId();
        addRequestCallback(lRequestID, clientInfoCallback);
        // The int from native code is returned as is; the live information itself arrives through
        // the callback.
        return nativeGetLiveInfoByUid(lRequestID, uid, strRoomID);
    }

    /**
     * 获取本地信息
     * @param clientInfoCallback
     * @return
     */
    public long getLocalInfo(ISMCallback clientInfoCallback) {
        int lRequestID = nativeGetRequestId();
        addRequestCallback(lRequestID, clientInfoCallback);
        // The local-info reply arrives as event 5 and is matched by this request ID.
        return nativeGetLocalInfo(lRequestID);
    }

    /**
     * 获取指定跳转的控制信息
     * @param lyyuid  目标用户ID
     * @param iSID     频道SID
     * @param Source   默认传1
     * @param iStreamType 流类型 0：音视频流，1：音频流
     * @return
     */
    public PlayBackInfo getPlaybackLiveInfo(long lyyuid, int iSID, int Source, int iStreamType, int iBitRateId){
        // Synchronous: the playback info is decoded from the returned bytes, and no callback is
        // involved.
        byte[] baData = nativeGetPlaybackLiveInfo(lyyuid, iSID, Source, iStreamType, iBitRateId);
        if (baData == null || baData.length == 0) {
              Logger.logFormat(TAG,"getPlaybackLiveInfo ret null uid: %s lineid: %s bitrate:%s streamType: %s codec: %s", lyyuid, iSID, Source , iStreamType, iBitRateId);
              return null;
        }
        PlaybackInfoResponse playbackInfoRsp = new PlaybackInfoResponse();
        playbackInfoRsp.decode(baData);
        Logger.info(TAG,
            "GetPreferPlaybackInfoRand lineId:" +playbackInfoRsp.result.lineId + " streamName:" + playbackInfoRsp.result.streamName +
            " url:" + playbackInfoRsp.result.url + " IPList:" + playbackInfoRsp.result.toString());

        // The decoded object is returned directly; no copy is made here.
        return playbackInfoRsp.result;
    }

    /**
     * 获取指定主播的概述信息
     * @param iSID          线路
     * @return
     */
    public PlayBackInfo getLocalPlaybackInfo(String streamName, int iSID, int Source ,int iStreamType, int iBitRateId) {
        // Null or empty bytes give a null result, as in every synchronous playback query.
        byte[] baData = nativeGetLocalPlayInfo(streamName, iSID, Source, iStreamType, iBitRateId);
        if (baData == null || baData.length == 0) {
            Logger.info(TAG, "GetPlaybackInfo null");
            return null;
        }

        PlaybackInfoResponse playbackInfoRsp = new PlaybackInfoResponse();
        playbackInfoRsp.decode(baData);
        Logger.info(TAG, "GetStreamInfo url:" + playbackInfoRsp.result.url + " IPList:" + playbackInfoRsp.result.toString());

        return playbackInfoRsp.result;
    }

    /**
     * 获取本地直播信息的控制信息
     * @param streamName   主播直播流ID
     * @param iSID          线路
     * @return
     */
    public PlayBackInfo getLocalPlaybackInfoRand(String streamName, int iSID, int Source, int iStreamType) {
        byte[] baData = nativeGetLocalPlayInfoRand(streamName, iSID, Source, iStreamType);
        // Same null or empty check as the other local queries, with the branches inverted.
        if (baData != null && baData.length != 0) {
            PlaybackInfoResponse playbackInfoRsp = new PlaybackInfoResponse();
            playbackInfoRsp.decode(baData);

            Logger.info(TAG, "GetStreamInfoRand url:" + playbackInfoRsp.result.url + " IPList:" + playbackInfoRsp.result.toString());

            return playbackInfoRsp.result;
        } else {
            Logger.info(TAG, "GetPlaybackInfoRand null");
            return null;
        }
    }

    /**
     * 首选控制信息
     * @param strRoomId     vid
     * @param iSID          sid
     * @param Source        默认传1
     * @param anchorUid     主播uid
     * @return
     */
    public PlayBackInfo getPreferPlaybackInfo(String strRoomId, int iSID, long anchorUid, int Source, int iBitRateId) {

        // Decoded with the same PlaybackInfoResponse as the other playback queries, so callers get
        // one result type.
        byte[] baData = nativeGetPreferPlaybackInfo(strRoomId, iSID, anchorUid, Source, iBitRateId);
        if (baData == null || baData.length == 0) {
            Logger.info(TAG,"GetPreferPlaybackInfo ret null roomId:" + strRoomId + " property:" + iSID +" anchorUid:"+ anchorUid + " streamType:" + Source + " codec:" + iBitRateId);
            return null;
        }
        PlaybackInfoResponse playbackInfoRsp = new PlaybackInfoResponse();
        playbackInfoRsp.decode(baData);
        Logger.info(TAG,"GetPreferPlaybackInfo lineId:" +playbackInfoRsp.result.lineId + " streamName:" + playbackInfoRsp.result.streamName +
                " url:" + playbackInfoRsp.result.url + " IPList:" + playbackInfoRsp.result.toString());

        return playbackInfoRsp.result;
    }

    /**
     * 随机的报备
     * @param roomId
     * @param anchorUid
     * @param iStreamType
     * @param iCodec
     * @return
     */
    public PlayBackInfo getPreferPlaybackInfoRand(String roomId, long anchorUid, int iStreamType, int iCodec) {
        // A null or empty payload is logged with all four arguments before returning null.
        byte[] baData = nativeGetPreferPlaybackInfoRand(roomId, anchorUid, iStreamType, iCodec);
        if(baData == null || baData.length == 0) {
            Logger.info(TAG,"GetPreferPlaybackInfoRand ret null roomId:" + roomId + " anchorUid:" + anchorUid + " biteRate:" + iStreamType + " codec:" + iCodec);
            return null;
        }
        PlaybackInfoResponse playbackInfoRsp = new PlaybackInfoResponse();
        playbackInfoRsp.decode(baData);
        Logger.info(TAG,"GetPreferPlaybackInfoRand lineId:" +playbackInfoRsp.result.lineId + " streamName:" + playbackInfoRsp.result.streamName +
                " url:" + playbackInfoRsp.result.url + " IPList:" + playbackInfoRsp.result.toString());

        return playbackInfoRsp.result;
    }

    /**
     * 获取推流配置
     * 1.iBitRateId|codec|iStreamType 均为 0时，用默认
     * 2.iBitRateId|codec|iStreamType 只传入一个为0， 用默认
     * 3.head 默认nullptr
     * 4.默认超时，随机的时间 10～15s
     * 5.retry 默认 0
     * @param iPushType 0 VgPushType::ptRtmp
     * @param roomId     null 表示没有报备 需要先报备，现在全传null表示没有报备
     * @param streamName  流id
     * @param UID
     * @param appName
     * @param width
     * @param height
     * @param fps
     * @param bitRate
     * @param codec
     * @param source
     * @param anchorUid
     * @param iStreamType
     * @param streamName_obs
     * @param head
     * @param timeOutSec
     * @param Retry
     * @param clientInfoCallback
     * @return
     */
    public long getPushConf(int iPushType, String roomId, String streamName, long UID, String appName, int width, int height, int fps, int bitRate, int codec,
            String source, long anchorUid, int iStreamType, int streamName_obs, Map<String, String> head, int timeOutSec, int Retry,
            ISMCallback clientInfoCallback) {
        // Request ID and callback are set up before the native call, as in every asynchronous
        // method. The header map and the remaining arguments go straight to native code.
        int lRequestID = nativeGetRequestId();
        addRequestCallback(lRequestID, clientInfoCallback);
        return nativeGetPushConf(lRequestID, iPushType, roomId, streamName, UID, appName, width, height, fps, bitRate, codec,
            source, anchorUid, iStreamType, streamName_obs, head, timeOutSec, Retry);
    }

    /**
     * 上行确认
     * @param roomId          房间id
     * @param strStreamName   直播流ID
     * @param clientInfoCallback
     * @return
     */
    public long getUpConfirmByRoomId(String roomId, String strStreamName, ISMCallback clientInfoCallback) {
        // The up-confirm reply arrives as event 4 and goes to this callback with code 0.
        int lRequestID = nativeGetRequestId();
        addRequestCallback(lRequestID, clientInfoCallback);
        return nativeGetUpConfirm(lRequestID, roomId, strStreamName);
    }

    /**
     * 获取流的防盗链
     * @param streamName     直播流ID
     * @param clientInfoCallback
     * @return
     */
    public long getAntiCodeForStream(String streamName, ISMCallback clientInfoCallback) {
        int lRequestID = nativeGetRequestId();
        addRequestCallback(lRequestID, clientInfoCallback);
        // The reply arrives as event 3, carrying stream name and anti-code fields.
        return nativeGetAntiCodeForStream(lRequestID, streamName);
    }

    /**
     * 获取指定用户的防盗链
     * @param uid
     * @param iStreamType
     * @param iSID
     * @param clientInfoCallback
     * @return
     */
    public int getAntiCodeForLiveInfo(long uid, int iStreamType, int iSID, ISMCallback clientInfoCallback) {
        int lRequestID = nativeGetRequestId();
        addRequestCallback(lRequestID, clientInfoCallback);
        // Returns the native int result as is; the anti-code reply is routed by request ID like
        // the others.
        return nativeGetAntiCodeForLiveInfo(lRequestID, uid, iStreamType, iSID);
    }

    /**
     * 流码率块信息
     * @param clientInfoCallback 回调
     * @return
     */
    public long getMediaBlockThresholdInfo(ISMCallback clientInfoCallback) {
      int lRequestID = nativeGetRequestId();
      addRequestCallback(lRequestID, clientInfoCallback);
      // The threshold reply arrives as event 7, through the public onGetBlockThresholdInfo.
      return nativeGetMediaBlockThresholdInfo(lRequestID);
    }

    /**
     * 切换流类型，切换线路
     * @param streamName    直播流ID
     * @param upstreamUrl   上行地址
     * @param iStreamType   流类型，主码流和蓝光，默认传1，表示主码流
     * @param UrlExt        扩展信息
     * @param timeOutSec    超时时间
     * @param Retry         重试次数
     * @param source        厂商
     * @param newParams     新的推流地址参数
     * @param clientInfoCallback 回调
     * @return
     */
    public long changeMediaUpStream(String streamName, String upstreamUrl, int iStreamType, Map<String, String> UrlExt, int timeOutSec, int Retry,
            String source, Map<String, String> newParams, ISMCallback clientInfoCallback) {
        int lRequestID = nativeGetRequestId();
        addRequestCallback(lRequestID, clientInfoCallback);
        // The change result arrives as event 8; if the callback is null, the Handlers receive it.
        return nativeChangeMediaUpStream(lRequestID, streamName, upstreamUrl, iStreamType, UrlExt, timeOutSec, Retry, source, newParams);
    }

    public long removeMediaStream(String streamName, long UID, int iStreamType, ISMCallback clientInfoCallback) {
        // Follows the same ID-then-callback-then-native sequence as the other asynchronous
        // methods.
        int lRequestID = nativeGetRequestId();
        addRequestCallback(lRequestID, clientInfoCallback);
        return nativeRemoveMediaStream(lRequestID, streamName, UID, iStreamType);
    }
    /**
     * 解析直播流信息
     * @param bData
     * @return
     */
    public StreamInfoResult parseLiveStreamInfo(byte[] bData) {
        // The native result is decoded with the same StreamInfoListResponse as stream-list
        // replies, so the return type matches getLocalStreamInfoByNames.
        byte[] baData = nativeParseLiveStreamInfo(bData);

        if (baData == null || baData.length == 0) {
            Logger.info(TAG,"ParseLiveStreamInfo null");
            return null;
        }
        StreamInfoListResponse streamInfoListResponse = new StreamInfoListResponse();
        streamInfoListResponse.decode(baData);
        StreamInfoResult vecInfo = streamInfoListResponse.result;
        // The log uses describe(), so the decoded result must be non-null here.
        Logger.info(TAG,"ParseLiveStreamInfo:" + vecInfo.describe());
        return vecInfo;
    }

    public void deIinit() {
        // Releases only after init has run. mNativeContext keeps its old value afterwards, and
        // pending callbacks and Handlers are left in place.
        if (mInit) {
            nativeReleaseObj(mNativeContext);
            mInit = false;
            Logger.info(TAG, "SMStreamManagement nativeReleaseObj:" + mNativeContext);
        }
    }

    public void init(boolean isloginVerify) {
        // Calls made while already initialised are ignored, so a different isloginVerify has no
        // effect until deIinit runs.
        if (!mInit) {
            mNativeContext = nativeCreateObj(isloginVerify);
            mInit = true;
            Logger.info(TAG, "SMStreamManagement nativeCreateObj OK:" + mNativeContext + " isloginVerify:" + isloginVerify);
        }
    }

    public void addPushMsgHandler(Handler handler) {
        synchronized (this) {
            // Recreates the list if it is absent.
            if (mMsgHandlers == null) {
                mMsgHandlers = new ArrayList<>();
            }

            // Null and already-registered Handlers are skipped, so each Handler receives at most
            // one copy of each message.
            if (handler != null && !mMsgHandlers.contains(handler)) {
                mMsgHandlers.add(handler);
                Logger.logFormat(TAG, "[call] addMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    public void removePushMsgHandler(Handler handler) {
        synchronized (this) {
            // remove returns false for a Handler that was never added, so only real removals are
            // logged.
            if (mMsgHandlers != null && handler != null && mMsgHandlers.remove(handler)) {
                Logger.logFormat(TAG, "[call] removeMsgHandler %d", mMsgHandlers.size());
            }
        }
    }
}
