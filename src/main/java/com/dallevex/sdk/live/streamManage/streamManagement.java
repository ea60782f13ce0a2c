/*
 * Wraps a native stream-management object behind a Java API, keeping the handle that init()
 * creates in mNativeContext and passing it to every native call. Asynchronous requests take a
 * request id from the native object, store the caller's ISMCallback under that id in requestCbMap,
 * and only then send the request. handleStreamEvent and handleMediaBroadcast take an event id and
 * a serialized payload, pick a parser by id and unmarshall the payload into the matching event
 * type. A response is delivered to the callback stored under its request id, which is then
 * removed, or otherwise to every registered Android Handler as a Message, while broadcasts always
 * go to the Handlers. Local lookups instead return a parsed object at once, or null when the
 * native call yields no bytes.
 */
package com.dallevex.sdk.live.streamManage;

import android.os.Handler;
import android.os.Message;

import com.dallevex.sdk.live.streamManage.SMObject.PlayBackInfo;
import com.dallevex.sdk.live.streamManage.SMObject.StreamInfoList;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETChangeUpStreamRsp;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETGetAntiCodeRsp;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETGetBlockThresholdInfo;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETGetLocalInfoRsp;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETGetMCStreamName;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETGetUpConfirmRsp;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETMediaChangeUpStreamNotic;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETMediaGroupChangeStatus;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETMediaProcessHeart;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETMediaPushConf;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETMediaReqException;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETMediaStopStreamNotify;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETPlaybackInfo;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETRoomStreamChangeNotify;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETStartMediaProcessJob;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETStopMediaProcessJob;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETStreamInfoList;
import com.dallevex.sdk.live.streamManage.StreamManagementEvent.SMETUpdateMediaProcessJob;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.newapi.HYSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class streamManagement {
    /**
     * Static, so it is shared by every instance: after one successful load, later loadLibraries
     * calls skip loading, while a failed load leaves it false so the next call tries again.
     */
    private static boolean mLoadLib;
    /**
     * True from a completed init() until the next deIinit(); it stops init() from creating a
     * second native object and deIinit() from releasing a handle twice.
     */
    private boolean mInit = false;
    /**
     * Targets of sendMessage for broadcasts and for responses that find no stored callback. It is
     * read and changed only inside synchronized(this) blocks in the add, remove and send methods.
     */
    private ArrayList<Handler> mMsgHandlers = new ArrayList();
    /**
     * Handle returned by nativeCreateObj and passed as the first argument of every native call; it
     * is 0 before init() and again after deIinit().
     */
    private long mNativeContext;
    /**
     * Maps a request id from nativeGetReqID to the callback waiting for that response. An entry is
     * added just before a request is sent and is removed only after a response carrying that id
     * has reached the callback.
     */
    private Map<Integer, ISMCallback> requestCbMap = new ConcurrentHashMap();

    /**
     * Formats each byte as two hex digits followed by a space, then uppercases the whole string.
     * Masking with 255 treats each byte as unsigned, so (byte) -1 becomes 255. Example: {0x0A,
     * (byte) 0xFF} builds "0a " and then "ff ", giving "0A FF " with a trailing space. An empty
     * array gives an empty string.
     */
    public static String conver16HexStr(byte[] b) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Values below 16 print as a single hex digit, so a leading zero pads them to two and
            // keeps every field the same width.
            if ((b[i] & 255) < 16) {
                result.append("0");
            }
            result.append(Long.toString((long) (b[i] & 255), 16));
            result.append(" ");
        }
        return result.toString().toUpperCase();
    }

    /**
     * Loads the native libraries through HYSDK unless an earlier call succeeded. An
     * UnsatisfiedLinkError is logged and not rethrown, so this method returns normally even when
     * loading fails, and mLoadLib stays false.
     */
    private static void loadLibraries() {
        if (!mLoadLib) {
            try {
                HYSDK.loadLibraries();
                mLoadLib = true;
                YCLog.info((Object) streamManagement.class, "streamManagement LoadLibrary OK.");
            } catch (UnsatisfiedLinkError ex) {
                mLoadLib = false;
                YCLog.error((Object) streamManagement.class, "streamManagement LoadLibrary failed " + ex.getMessage());
            }
        }
    }

    /**
     * Creates the native object once per init/deIinit cycle. If nativeCreateObj throws,
     * loadLibraries runs again and creation is retried once; if the retry also throws, the
     * exception leaves the method with mInit still false, so a later init() starts over.
     */
    public void init() {
        if (!this.mInit) {
            loadLibraries();
            try {
                this.mNativeContext = nativeCreateObj();
            } catch (Throwable th) {
                // loadLibraries does nothing if an earlier load already succeeded, so this second
                // call reloads only when the first load failed.
                loadLibraries();
                this.mNativeContext = nativeCreateObj();
            }
            // Set only after a handle was obtained, so an exception from either creation attempt
            // never marks this object initialized.
            this.mInit = true;
            YCLog.info((Object) streamManagement.class, "streamManagement nativeCreateObj OK:" + this.mNativeContext);
        }
    }

    /**
     * This releases the native object only if init() completed. mInit and mNativeContext are
     * reset afterwards, so a later init() creates a new native object.
     */
    public void deIinit() {
        if (this.mInit) {
            nativeReleaseObj(this.mNativeContext);
            this.mNativeContext = 0;
            this.mInit = false;
        }
    }

    private native int nativeAddClientExInfo(long context, Map<String, String> info);

    private native int nativeAddLinkInfo(long context, long subSid, String key, String val);

    private native int nativeChangeMediaUpStream(long context, int reqId, String jobKey, String upUrl, int subSid, Map<String, String> upFlowInfo, int mainSid, int srcCodec, String desCodec, Map<String, String> tag);

    /**
     * Returns the handle that init() stores in mNativeContext; nativeReleaseObj takes it back in
     * deIinit().
     */
    private native long nativeCreateObj();

    private native long nativeGetAntiCodeForStream(long context, int reqId, String streamName);

    private native long nativeGetLiveStreamInfoByRoom(long context, int reqId, String roomId, int uid);

    private native long nativeGetLiveStreamInfoByStreamName(long context, int reqId, Vector<String> streamNames);

    private native long nativeGetLocalInfo(long context, int reqId);

    /**
     * The byte[] natives here and below return a serialized result that the public wrappers
     * unmarshall; the wrappers treat an empty array as no result and return null.
     */
    private native byte[] nativeGetLocalPlayInfo(long context, String roomId, int anchorUid, int sendType, int protocol, int rate);

    private native byte[] nativeGetLocalPlayInfoRand(long context, String roomId, int anchorUid, int sendType, int protocol);

    private native byte[] nativeGetLocalStreamInfoByNames(long context, Vector<String> streamNames);

    private native byte[] nativeGetLocalStreamsInfoByRoomID(long context, String roomId);

    private native int nativeGetMcStreamName(long context, int reqId, String roomId, String streamName, int appType);

    private native int nativeGetMediaBlockThresholdInfo(long context, int reqId);

    private native byte[] nativeGetPreferPlaybackInfo(long context, String stream, int subSid, long anchorUid, int sendType, int protocol);

    private native byte[] nativeGetPreferPlaybackInfoRand(long context, String streamName, long preLineId, int streamLvl, int codec);

    private native long nativeGetPushConf(long context, int reqId, int autoOrForceLine, String lastGuildId, String roomId, long anchorUid, String stream, int property, int sendType, int clj, int protocol, String sessionId, long phoneType, int width, int height, Map<String, String> extInfo, int definition, String sExtInfo);

    /**
     * Supplies the id under which each asynchronous request stores its callback and which the
     * matching response must carry to reach it.
     */
    private native int nativeGetReqID(long context);

    private native long nativeGetUpConfirm(long context, int reqId, String streamName, String subRoomName);

    private native long nativeJoinGroup(long context, int reqId, Vector<String> roomIds);

    private native long nativeLiveInfoChange(long context, String roomId, int lastGuiId, int property, int srcCodec, int destCodec, int sendType, String sGardName);

    private native byte[] nativeParseLiveStreamInfo(long context, byte[] streamInfo);

    private native long nativeQuitGroup(long context, int reqId, Vector<String> roomIds);

    private native long nativeReleaseObj(long context);

    private native int nativeRemoveClientExInfo(long context, Vector<String> infoKeys);

    private native int nativeRemoveLinkInfo(long context, long subSid, String key);

    private native long nativeRemoveMediaStream(long context, int reqId, String streamName, long uid, int property);

    private native int nativeSendMediaProcessHeart(long context, int reqId, int subSid, int mainSid, String jobKey, int srcCodec);

    private native int nativeStartMediaProcessJob(long context, int reqId, String jobKey, int mainSid, int subSid, int srcCodec, Map<String, String> param);

    private native int nativeStopMediaProcessJob(long context, int reqId, int subSid, int mainSid, String jobKey, int srcCodec);

    private native int nativeUpdateMediaProcessJobInfo(long context, int reqId, String jobKey, int streamId, int taskId, String jobVersion, int streamLvl, Map<String, String> param);

    /**
     * Fans one event out to every registered Handler: each gets its own Message with what set to
     * event and obj set to the same object, so all handlers share that object. The loop holds this
     * instance's lock, which also blocks the handler add/remove methods, addReqCb and callback
     * until it ends. With no handlers the event is logged and dropped.
     */
    public void sendMessage(int event, Object obj) {
        synchronized (this) {
            if (this.mMsgHandlers == null || this.mMsgHandlers.isEmpty()) {
                YCLog.warn((Object) this, "[call] sendMessage 4 error");
                return;
            }
            Iterator it = this.mMsgHandlers.iterator();
            while (it.hasNext()) {
                Handler handler = (Handler) it.next();
                // obtainMessage binds the Message to this handler, so sendMessage queues it for
                // that handler's own thread rather than running it here.
                Message msg = handler.obtainMessage();
                msg.what = event;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Registers a Handler for broadcasts and for responses with no stored callback. Null and a
     * Handler already in the list are ignored, so each Handler receives one Message per event.
     */
    public void addPushMsgHandler(Handler h) {
        synchronized (this) {
            // Recreates the list if the field is null, so registration works whatever state the
            // list is in.
            if (this.mMsgHandlers == null) {
                this.mMsgHandlers = new ArrayList();
            }
            if (h != null && !this.mMsgHandlers.contains(h)) {
                this.mMsgHandlers.add(h);
                YCLog.info((Object) this, "[call] addMsgHandler %d", Integer.valueOf(this.mMsgHandlers.size()));
            }
        }
    }

    /**
     * Unregisters a Handler; null or a Handler not in the list is ignored. Only the list changes,
     * so Messages already queued on that Handler stay queued.
     */
    public void removePushMsgHandler(Handler h) {
        synchronized (this) {
            if (this.mMsgHandlers == null) {
                return;
            }
            if (h != null && this.mMsgHandlers.contains(h)) {
                this.mMsgHandlers.remove(h);
                YCLog.info((Object) this, "[call] removeMsgHandler %d", Integer.valueOf(this.mMsgHandlers.size()));
            }
        }
    }

    /**
     * A null callback is not stored, so the response to a request sent with a null cb falls
     * through to the Handlers. Storing under a seq already present replaces the earlier callback.
     */
    public synchronized void addReqCb(int seq, ISMCallback cb) {
        if (cb == null) {
            return;
        }
        this.requestCbMap.put(Integer.valueOf(seq), cb);
    }

    /**
     * Called by each response parser right after its callback has run, so a later event with the
     * same id goes to the Handlers instead of the same callback.
     */
    public synchronized void removeReqCb(int seq) {
        this.requestCbMap.remove(Integer.valueOf(seq));
    }

    /**
     * Returns 0 when a callback is stored for requestID and has been invoked, -1 when none is
     * stored; the parsers remove the entry on 0 and fall back to sendMessage on -1. The entry
     * stays in place here. onResponse runs while this instance's lock is held, so it blocks
     * sendMessage and the other synchronized methods until it returns.
     */
    public synchronized int callback(int requestID, int retCode, Object ret) {
        int i;
        if (this.requestCbMap.containsKey(Integer.valueOf(requestID))) {
            this.requestCbMap.get(Integer.valueOf(requestID)).onResponse(retCode, ret);
            i = 0;
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Passes the map straight to the native object on the calling thread; the native int result is
     * discarded and no callback is involved.
     */
    public void addClientExInfo(Map<String, String> info) {
        nativeAddClientExInfo(this.mNativeContext, info);
    }

    public void removeClientExInfo(Vector<String> infoKeys) {
        nativeRemoveClientExInfo(this.mNativeContext, infoKeys);
    }

    /**
     * Like addClientExInfo, the native result is discarded, so the caller learns nothing about
     * whether the pair was stored.
     */
    public void addLinkInfo(long subSid, String key, String val) {
        nativeAddLinkInfo(this.mNativeContext, subSid, key, val);
    }

    public void removeLinkInfo(long subSid, String key) {
        nativeRemoveLinkInfo(this.mNativeContext, subSid, key);
    }

    /**
     * Shared pattern of every asynchronous request: take a request id, store cb under it, then
     * send. The returned value is the native call's own result, not the request id; the outcome
     * reaches cb only through a later response event carrying reqID.
     */
    public long JoinGroup(Vector<String> roomIds, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        // Stored before the native call so the entry already exists by the time a response with
        // this id is handled.
        addReqCb(reqID, cb);
        return nativeJoinGroup(this.mNativeContext, reqID, roomIds);
    }

    /**
     * Same three steps as JoinGroup, with the quit request and its own fresh request id.
     */
    public long QuitGroup(Vector<String> roomIds, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return nativeQuitGroup(this.mNativeContext, reqID, roomIds);
    }

    /**
     * Asks the native object for the streams of one room and uid; the answer arrives later through
     * the response path.
     */
    public long GetLiveStreamInfoByRoom(String roomId, int uid, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return nativeGetLiveStreamInfoByRoom(this.mNativeContext, reqID, roomId, uid);
    }

    /**
     * Same request pattern, but the native object is asked for the info of each named stream in
     * the Vector.
     */
    public long GetLiveStreamInfoByStreamName(Vector<String> streamNames, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return nativeGetLiveStreamInfoByStreamName(this.mNativeContext, reqID, streamNames);
    }

    /**
     * Synchronous: the native object turns the raw bytes into its serialized form, which is
     * unmarshalled here. Returns null for a null or empty native result; nothing is sent to
     * callbacks or Handlers.
     */
    public StreamInfoList ParseLiveStreamInfo(byte[] streamInfo) {
        YCLog.info((Object) this, "ParseLiveStreamInfo start");
        byte[] ret = nativeParseLiveStreamInfo(this.mNativeContext, streamInfo);
        YCLog.info((Object) this, "ParseLiveStreamInfo end");
        if (ret == null || ret.length == 0) {
            YCLog.info((Object) this, "ParseLiveStreamInfo null");
            return null;
        }
        SMETStreamInfoList smetStreamInfoList = new SMETStreamInfoList();
        smetStreamInfoList.unmarshall(ret);
        YCLog.info((Object) this, "ParseLiveStreamInfo:" + smetStreamInfoList.InfoList.display());
        return smetStreamInfoList.InfoList;
    }

    /**
     * Synchronous lookup of cached stream info by name; an empty native array gives null,
     * otherwise the parsed list, whose entry count is logged.
     */
    public StreamInfoList GetLocalStreamInfoByNames(Vector<String> streamNames) {
        byte[] ret = nativeGetLocalStreamInfoByNames(this.mNativeContext, streamNames);
        if (ret.length != 0) {
            SMETStreamInfoList smetStreamInfoList = new SMETStreamInfoList();
            smetStreamInfoList.unmarshall(ret);
            YCLog.info((Object) this, "SMETMediaStreamNames streamNames info size:" + smetStreamInfoList.InfoList.streamInfoList.size());
            return smetStreamInfoList.InfoList;
        }
        YCLog.info((Object) this, "GetLocalStreamInfoByNames null");
        return null;
    }

    /**
     * Same as GetLocalStreamInfoByNames, but the native object selects the streams by room id.
     */
    public StreamInfoList GetLocalStreamsInfoByRoomID(String roomId) {
        byte[] ret = nativeGetLocalStreamsInfoByRoomID(this.mNativeContext, roomId);
        if (ret.length != 0) {
            SMETStreamInfoList smetStreamInfoList = new SMETStreamInfoList();
            smetStreamInfoList.unmarshall(ret);
            YCLog.info((Object) this, "GetLocalStreamsInfoByRoomID info size:" + smetStreamInfoList.InfoList.streamInfoList.size());
            return smetStreamInfoList.InfoList;
        }
        YCLog.info((Object) this, "GetStreamNamesByRoomID null");
        return null;
    }

    /**
     * Synchronous; rate is forwarded unchanged. Returns the unmarshalled playback info, or null
     * for an empty native array.
     */
    public PlayBackInfo GetLocalPlaybackInfo(String roomId, int anchorUid, int sendType, int protocol, int rate) {
        byte[] info = nativeGetLocalPlayInfo(this.mNativeContext, roomId, anchorUid, sendType, protocol, rate);
        if (info.length != 0) {
            SMETPlaybackInfo smetPlaybackInfo = new SMETPlaybackInfo();
            smetPlaybackInfo.unmarshall(info);
            return smetPlaybackInfo.info;
        }
        YCLog.info((Object) this, "GetPlaybackInfo null");
        return null;
    }

    /**
     * Variant of GetLocalPlaybackInfo without rate; on success it logs the url and the info's
     * toString before returning it.
     */
    public PlayBackInfo GetLocalPlaybackInfoRand(String roomId, int anchorUid, int sendType, int protocol) {
        byte[] info = nativeGetLocalPlayInfoRand(this.mNativeContext, roomId, anchorUid, sendType, protocol);
        if (info.length != 0) {
            SMETPlaybackInfo smetPlaybackInfo = new SMETPlaybackInfo();
            smetPlaybackInfo.unmarshall(info);
            YCLog.info((Object) this, "GetStreamInfoRand url:" + smetPlaybackInfo.info.url + " IPList:" + smetPlaybackInfo.info.toString());
            return smetPlaybackInfo.info;
        }
        YCLog.info((Object) this, "GetPlaybackInfoRand null");
        return null;
    }

    /**
     * Returns null for a null or empty native result, logging the inputs; otherwise returns the
     * unmarshalled info after logging its lineId, streamName and url.
     */
    public PlayBackInfo GetPreferPlaybackInfo(String stream, int subSid, long anchorUid, int sendType, int protocol) {
        byte[] ret = nativeGetPreferPlaybackInfo(this.mNativeContext, stream, subSid, anchorUid, sendType, protocol);
        if (ret == null || ret.length == 0) {
            YCLog.info((Object) this, "GetPreferPlaybackInfo ret null roomId:" + stream + " property:" + subSid + " anchorUid:" + anchorUid + " streamType:" + sendType + " codec:" + protocol);
            return null;
        }
        SMETPlaybackInfo smetPlaybackInfo = new SMETPlaybackInfo();
        smetPlaybackInfo.unmarshall(ret);
        YCLog.info((Object) this, "GetPreferPlaybackInfo lineId:" + smetPlaybackInfo.info.lineId + " streamName:" + smetPlaybackInfo.info.streamName + " url:" + smetPlaybackInfo.info.url + " IPList:" + smetPlaybackInfo.info.toString());
        return smetPlaybackInfo.info;
    }

    /**
     * Same as GetPreferPlaybackInfo but selected by stream name, a previous line id, stream level
     * and codec, with start/end log lines around the native call.
     */
    public PlayBackInfo GetPreferPlaybackInfoRand(String streamName, long preLineId, int streamLvl, int codec) {
        YCLog.info((Object) this, "GetPreferPlaybackInfoRand start");
        byte[] ret = nativeGetPreferPlaybackInfoRand(this.mNativeContext, streamName, preLineId, streamLvl, codec);
        YCLog.info((Object) this, "GetPreferPlaybackInfoRand end");
        if (ret == null || ret.length == 0) {
            YCLog.info((Object) this, "GetPreferPlaybackInfoRand ret null roomId:" + streamName + " anchorUid:" + preLineId + " biteRate:" + streamLvl + " codec:" + codec);
            return null;
        }
        SMETPlaybackInfo smetPlaybackInfo = new SMETPlaybackInfo();
        smetPlaybackInfo.unmarshall(ret);
        YCLog.info((Object) this, "GetPreferPlaybackInfoRand lineId:" + smetPlaybackInfo.info.lineId + " streamName:" + smetPlaybackInfo.info.streamName + " url:" + smetPlaybackInfo.info.url + " IPList:" + smetPlaybackInfo.info.toString());
        return smetPlaybackInfo.info;
    }

    /**
     * The native call takes mainSid before subSid, the reverse of this method's parameter order,
     * so the two are swapped on the way in. The native int result is widened to long.
     */
    public long StartMediaProcessJob(String jobKey, int subSid, int mainSid, int srcCodec, Map<String, String> param, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return (long) nativeStartMediaProcessJob(this.mNativeContext, reqID, jobKey, mainSid, subSid, srcCodec, param);
    }

    /**
     * taskId and streamId also trade places between this signature and the native one; Param and
     * the String jobVersion are passed as given.
     */
    public long UpdateMediaProcessJobInfo(String jobKey, int taskId, int streamId, String jobVersion, int streamLvl, Map<String, String> Param, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return (long) nativeUpdateMediaProcessJobInfo(this.mNativeContext, reqID, jobKey, streamId, taskId, jobVersion, streamLvl, Param);
    }

    /**
     * Arguments are reordered to the native order subSid, mainSid, jobKey, srcCodec; the int
     * result is widened to long.
     */
    public long StopMediaProcessJob(String jobKey, int subSid, int mainSid, int srcCodec, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return (long) nativeStopMediaProcessJob(this.mNativeContext, reqID, subSid, mainSid, jobKey, srcCodec);
    }

    /**
     * Same argument order and widening as StopMediaProcessJob, with a fresh request id for each
     * heartbeat.
     */
    public long SendMediaProcessHeart(String jobKey, int subSid, int mainSid, int srcCodec, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return (long) nativeSendMediaProcessHeart(this.mNativeContext, reqID, subSid, mainSid, jobKey, srcCodec);
    }

    /**
     * Forwards both maps unchanged, with srcCodec as an int and desCodec as a String; the int
     * result is widened to long.
     */
    public long ChangeMediaUpStream(String jobKey, String upUrl, int subSid, Map<String, String> upFlowInfo, int mainSid, int srcCodec, String desCodec, Map<String, String> tag, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return (long) nativeChangeMediaUpStream(this.mNativeContext, reqID, jobKey, upUrl, subSid, upFlowInfo, mainSid, srcCodec, desCodec, tag);
    }

    /**
     * Same request pattern; the native call already returns long, so no widening is needed.
     */
    public long RemoveMediaStream(String streamName, long uid, int property, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return nativeRemoveMediaStream(this.mNativeContext, reqID, streamName, uid, property);
    }

    /**
     * Requests the anti-code for one stream; the answer reaches cb through the response path, not
     * through this return value.
     */
    public long GetAntiCodeForStream(String streamName, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return nativeGetAntiCodeForStream(this.mNativeContext, reqID, streamName);
    }

    /**
     * Request with no arguments beyond the id; the local info arrives later through the response
     * path.
     */
    public long GetLocalInfo(ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return nativeGetLocalInfo(this.mNativeContext, reqID);
    }

    /**
     * Forwards the stream name and sub-room name to nativeGetUpConfirm under a fresh request id.
     */
    public long GetUpConfirmByRoomId(String streamName, String subRoomName, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return nativeGetUpConfirm(this.mNativeContext, reqID, streamName, subRoomName);
    }

    /**
     * Same pattern with no arguments beyond the id; the int result is widened to long.
     */
    public long GetMediaBlockThresholdInfo(ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return (long) nativeGetMediaBlockThresholdInfo(this.mNativeContext, reqID);
    }

    /**
     * All three overloads call nativeGetPushConf; this one sends a null extInfo map and an empty
     * sExtInfo string.
     */
    public long GetPushConf(int autoOrForceLine, String lastGuildId, String roomId, long anchorUid, String stream, int property, int sendType, int clj, int protocol, String sessionId, long phoneType, int width, int hight, int definition, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return nativeGetPushConf(this.mNativeContext, reqID, autoOrForceLine, lastGuildId, roomId, anchorUid, stream, property, sendType, clj, protocol, sessionId, phoneType, width, hight, null, definition, "");
    }

    /**
     * Same as the previous overload but forwards sExtInfo; extInfo is still null.
     */
    public long GetPushConf(int autoOrForceLine, String lastGuildId, String roomId, long anchorUid, String stream, int property, int sendType, int clj, int protocol, String sessionId, long phoneType, int width, int hight, int definition, String sExtInfo, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return nativeGetPushConf(this.mNativeContext, reqID, autoOrForceLine, lastGuildId, roomId, anchorUid, stream, property, sendType, clj, protocol, sessionId, phoneType, width, hight, null, definition, sExtInfo);
    }

    /**
     * Forwards the extInfo map instead, with definition fixed at 0 and an empty sExtInfo string.
     */
    public long GetPushConf(int autoOrForceLine, String lastGuildId, String roomId, long anchorUid, String stream, int property, int sendType, int clj, int protocol, String sessionId, long phoneType, int width, int hight, Map<String, String> extInfo, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return nativeGetPushConf(this.mNativeContext, reqID, autoOrForceLine, lastGuildId, roomId, anchorUid, stream, property, sendType, clj, protocol, sessionId, phoneType, width, hight, extInfo, 0, "");
    }

    /**
     * Synchronous and registers no callback; the native result is returned directly.
     */
    public long liveInfoChange(String roomId, int lastGuiId, int property, int srcCodec, int destCodec, int sendType, String sGardName) {
        return nativeLiveInfoChange(this.mNativeContext, roomId, lastGuiId, property, srcCodec, destCodec, sendType, sGardName);
    }

    /**
     * Same request pattern; EMAnchorAppType is forwarded unchanged as the app type.
     */
    public long GetMcStreamName(String roomID, String streamName, int EMAnchorAppType, ISMCallback cb) {
        int reqID = nativeGetReqID(this.mNativeContext);
        addReqCb(reqID, cb);
        return nativeGetMcStreamName(this.mNativeContext, reqID, roomID, streamName, EMAnchorAppType);
    }

    /**
     * Routes unsolicited notifications by id: 10000, 10002, 10003 and 10004 each have their own
     * parser, none of which looks up a callback; each passes its result to the Handlers with
     * eventId as Message.what. Any other id, for example 10001, is only logged.
     */
    public void handleMediaBroadcast(int eventId, byte[] response) {
        switch (eventId) {
            case 10000:
                onStreamChangeNotify(eventId, response);
                return;
            case 10002:
                onMediaStopStreamNotify(eventId, response);
                return;
            case 10003:
                onMediaChangeUpStreamNotic(eventId, response);
                return;
            case 10004:
                onRoomStreamChangeNotify(eventId, response);
                return;
            default:
                YCLog.info((Object) streamManagement.class, "unknown notifyID : " + eventId);
                return;
        }
    }

    /**
     * Routes responses to earlier requests by event id and passes requstID on so the parser can
     * find the stored callback. Ids 1 to 5 match the outer switch; any other id falls into the
     * inner switch, which handles 10 to 12, 1000, 2000 and 6000 to 6003. An id such as 7 misses
     * both and is only logged.
     */
    public void handleStreamEvent(int eventId, int requstID, byte[] response) {
        switch (eventId) {
            case 1:
                onStreamInfoListUpdate(requstID, response);
                return;
            case 2:
                onMediaGroupRsp(requstID, response);
                return;
            case 3:
                onGetAntiCodeRsp(requstID, response);
                return;
            case 4:
                onGetUpConfirmRsp(requstID, response);
                return;
            case 5:
                onGetLocalInfoRsp(requstID, response);
                return;
            default:
                // Reached for every id the outer switch does not match.
                switch (eventId) {
                    case 10:
                        onGetBlockThresholdInfo(requstID, response);
                        return;
                    case 11:
                        onChangeUpStreamRsp(requstID, response);
                        return;
                    case 12:
                        onMcGetStreamNameRsp(requstID, response);
                        return;
                    case 1000:
                        onMediaPushConfRsp(requstID, response);
                        return;
                    case 2000:
                        onReqException(requstID, response);
                        return;
                    case 6000:
                        onStartMediaProcessJob(requstID, response);
                        return;
                    case 6001:
                        onStopMediaProcessJob(requstID, response);
                        return;
                    case 6002:
                        onMediaProcessHeart(requstID, response);
                        return;
                    case 6003:
                        onUpdateMediaProcessJob(requstID, response);
                        return;
                    default:
                        YCLog.info((Object) streamManagement.class, "unknown event : " + eventId + " requestID:" + requstID);
                        return;
                }
        }
    }

    /**
     * Pattern shared by the response parsers: unmarshall, log, then try the callback for requstID
     * with code 0. On success the entry is removed; otherwise every Handler gets the result with
     * the unmarshalled object's mEvtType as Message.what, not requstID.
     */
    public void onStreamInfoListUpdate(int requstID, byte[] response) {
        SMETStreamInfoList smetStreamInfoList = new SMETStreamInfoList();
        smetStreamInfoList.unmarshall(response);
        String rs = smetStreamInfoList.InfoList.roomID;
        YCLog.info((Object) streamManagement.class, "streamInfoList, roomID:" + rs);
        // The callback receives InfoList itself, the same object the Handler path would have sent.
        if (callback(requstID, 0, smetStreamInfoList.InfoList) == 0) {
            removeReqCb(requstID);
        } else {
            sendMessage(smetStreamInfoList.mEvtType, smetStreamInfoList.InfoList);
        }
    }

    /**
     * Broadcast path: no callback lookup; the Handlers receive InfoList with eventId as
     * Message.what, 10000 when reached from handleMediaBroadcast.
     */
    public void onStreamChangeNotify(int eventId, byte[] response) {
        SMETStreamInfoList smetStreamInfoList = new SMETStreamInfoList();
        smetStreamInfoList.unmarshall(response);
        String rs = String.valueOf(smetStreamInfoList.InfoList.display());
        YCLog.info((Object) streamManagement.class, "onStreamChangeNotify, info:" + rs);
        sendMessage(eventId, smetStreamInfoList.InfoList);
    }

    /**
     * Delivers confInfo with code 0; unlike onStreamInfoListUpdate it logs the unknown request id
     * before falling back to the Handlers.
     */
    public void onMediaPushConfRsp(int requstID, byte[] response) {
        SMETMediaPushConf smetMediaPushConf = new SMETMediaPushConf();
        smetMediaPushConf.unmarshall(response);
        int ish = smetMediaPushConf.confInfo.streamType;
        String rs = smetMediaPushConf.confInfo.upUrl;
        YCLog.info((Object) streamManagement.class, "onMediaPushConfRsp, streamType:" + ish + " upUrl:" + rs);
        if (callback(requstID, 0, smetMediaPushConf.confInfo) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onMediaPushConfRsp, requstID unknown " + requstID);
            sendMessage(smetMediaPushConf.mEvtType, smetMediaPushConf.confInfo);
        }
    }

    /**
     * Delivers upConfirm with code 0 whatever resCode holds, so a callback must read resCode from
     * the object itself.
     */
    public void onGetUpConfirmRsp(int requstID, byte[] response) {
        SMETGetUpConfirmRsp smetGetUpConfirmRsp = new SMETGetUpConfirmRsp();
        smetGetUpConfirmRsp.unmarshall(response);
        int ret = smetGetUpConfirmRsp.upConfirm.resCode;
        int streamType = smetGetUpConfirmRsp.upConfirm.pushMethod;
        YCLog.info((Object) streamManagement.class, "onReqException, resCode:" + ret + " streamType:" + streamType);
        if (callback(requstID, 0, smetGetUpConfirmRsp.upConfirm) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onGetUpConfirmRsp, requstID unknown " + requstID);
            sendMessage(smetGetUpConfirmRsp.mEvtType, smetGetUpConfirmRsp.upConfirm);
        }
    }

    /**
     * Broadcast: logs stream type, up url and the number of entries in vIps, then hands
     * streamTypeInfo to the Handlers.
     */
    public void onMediaChangeUpStreamNotic(int eventId, byte[] response) {
        SMETMediaChangeUpStreamNotic smetMediaChangeUpStreamNotic = new SMETMediaChangeUpStreamNotic();
        smetMediaChangeUpStreamNotic.unmarshall(response);
        int ish = smetMediaChangeUpStreamNotic.streamTypeInfo.iStreamtype;
        String rs = smetMediaChangeUpStreamNotic.streamTypeInfo.sUpUrl;
        int size = smetMediaChangeUpStreamNotic.streamTypeInfo.vIps.size();
        YCLog.info((Object) streamManagement.class, "onMediaChangeUpStreamNotic, iStreamtype:" + ish + " sUpUrl:" + rs + " vips size:" + size);
        sendMessage(eventId, smetMediaChangeUpStreamNotic.streamTypeInfo);
    }

    /**
     * Broadcast: logs the stream name and iFlag, then passes stopInfo to the Handlers with eventId
     * as Message.what.
     */
    public void onMediaStopStreamNotify(int eventId, byte[] response) {
        SMETMediaStopStreamNotify smetMediaStopStreamNotify = new SMETMediaStopStreamNotify();
        smetMediaStopStreamNotify.unmarshall(response);
        String rs = smetMediaStopStreamNotify.stopInfo.sStreamName;
        int ish = smetMediaStopStreamNotify.stopInfo.iFlag;
        YCLog.info((Object) streamManagement.class, "onMediaStopStreamNotify, streamName:" + rs + " isAnchor:" + ish);
        sendMessage(eventId, smetMediaStopStreamNotify.stopInfo);
    }

    /**
     * Delivers the antiCode object with code 0 to the callback or, for an unknown request id, to
     * the Handlers.
     */
    public void onGetAntiCodeRsp(int requstID, byte[] response) {
        SMETGetAntiCodeRsp smetGetAntiCodeRsp = new SMETGetAntiCodeRsp();
        smetGetAntiCodeRsp.unmarshall(response);
        String rs = smetGetAntiCodeRsp.antiCode.streamName;
        String antiCode = smetGetAntiCodeRsp.antiCode.antiCode;
        // the anti-code itself is not logged
        YCLog.info((Object) streamManagement.class, "onReqException, streamName:" + rs + " antiCode:" + (antiCode == null ? "null" : "***"));
        if (callback(requstID, 0, smetGetAntiCodeRsp.antiCode) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onGetAntiCodeRsp, requstID unknown " + requstID);
            sendMessage(smetGetAntiCodeRsp.mEvtType, smetGetAntiCodeRsp.antiCode);
        }
    }

    /**
     * String.valueOf makes a null localInfo log as "null" instead of throwing; the same object
     * goes to the callback or Handlers.
     */
    public void onGetLocalInfoRsp(int requstID, byte[] response) {
        SMETGetLocalInfoRsp smetGetLocalInfoRsp = new SMETGetLocalInfoRsp();
        smetGetLocalInfoRsp.unmarshall(response);
        String rs = String.valueOf(smetGetLocalInfoRsp.localInfo);
        YCLog.info((Object) streamManagement.class, "onReqException, localInfo:" + rs);
        if (callback(requstID, 0, smetGetLocalInfoRsp.localInfo) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onGetLocalInfoRsp, requestID unknown " + requstID);
            sendMessage(smetGetLocalInfoRsp.mEvtType, smetGetLocalInfoRsp.localInfo);
        }
    }

    /**
     * Logs resCode, stream type, up url, IP list and TLL, then delivers streamInfo with code 0,
     * leaving resCode for the receiver to check.
     */
    public void onChangeUpStreamRsp(int requstID, byte[] response) {
        SMETChangeUpStreamRsp smetChangeUpStreamRsp = new SMETChangeUpStreamRsp();
        smetChangeUpStreamRsp.unmarshall(response);
        int ret = smetChangeUpStreamRsp.streamInfo.resCode;
        int streamType = smetChangeUpStreamRsp.streamInfo.streamType;
        String upUrl = smetChangeUpStreamRsp.streamInfo.upUrl;
        String ips = String.valueOf(smetChangeUpStreamRsp.streamInfo.IPList);
        int tll = smetChangeUpStreamRsp.streamInfo.TLL;
        YCLog.info((Object) streamManagement.class, "onChangeUpStreamRsp, resCode:" + ret + " streamType:" + streamType + " upUrl:" + upUrl + " IPList:" + ips + " TLL:" + tll);
        if (callback(requstID, 0, smetChangeUpStreamRsp.streamInfo) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onChangeUpStreamRsp, requstID unknown " + requstID);
            sendMessage(smetChangeUpStreamRsp.mEvtType, smetChangeUpStreamRsp.streamInfo);
        }
    }

    /**
     * Delivers confInfo holding TCP and UDP calculation times and ratios plus the block and loss
     * thresholds; all six are logged first.
     */
    public void onGetBlockThresholdInfo(int requstID, byte[] response) {
        SMETGetBlockThresholdInfo smetGetBlockThresholdInfo = new SMETGetBlockThresholdInfo();
        smetGetBlockThresholdInfo.unmarshall(response);
        int tt = smetGetBlockThresholdInfo.confInfo.tcpCalcTime;
        int ish = smetGetBlockThresholdInfo.confInfo.tcpRatio;
        int bt = smetGetBlockThresholdInfo.confInfo.blockThreshold;
        int ut = smetGetBlockThresholdInfo.confInfo.udpCalcTime;
        int ur = smetGetBlockThresholdInfo.confInfo.udpRatio;
        int lt = smetGetBlockThresholdInfo.confInfo.lossThreshold;
        YCLog.info((Object) streamManagement.class, "onGetBlockThresholdInfo, tcpCalcTime:" + tt + " tcpRatio:" + ish + " blockThreshold:" + bt + " udpCalcTime:" + ut + " udpRatio:" + ur + " lossThreshold:" + lt);
        if (callback(requstID, 0, smetGetBlockThresholdInfo.confInfo) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onGetBlockThresholdInfo, requstID unknown " + requstID);
            sendMessage(smetGetBlockThresholdInfo.mEvtType, smetGetBlockThresholdInfo.confInfo);
        }
    }

    /**
     * String.valueOf lets a null streamNames log as "null"; info is delivered with code 0.
     */
    public void onMcGetStreamNameRsp(int requstID, byte[] response) {
        SMETGetMCStreamName getMCStreamName = new SMETGetMCStreamName();
        getMCStreamName.unmarshall(response);
        String rid = getMCStreamName.info.roomId;
        String names = String.valueOf(getMCStreamName.info.streamNames);
        YCLog.info((Object) streamManagement.class, "onMcGetStreamNameRsp, roomId:" + rid + ", streamNames:" + names);
        if (callback(requstID, 0, getMCStreamName.info) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onMcGetStreamNameRsp, requstID unknown " + requstID);
            sendMessage(getMCStreamName.mEvtType, getMCStreamName.info);
        }
    }

    /**
     * The only parser that passes something other than the constant 0 as the code: errorType
     * becomes retCode and errMsg, a String, becomes the result, so a callback must check retCode
     * before casting ret. The Handler fallback sends the whole errInfo instead.
     */
    public void onReqException(int requstID, byte[] response) {
        SMETMediaReqException smetMediaReqException = new SMETMediaReqException();
        smetMediaReqException.unmarshall(response);
        int ret = smetMediaReqException.errInfo.errorType;
        String rs = smetMediaReqException.errInfo.errMsg;
        YCLog.info((Object) streamManagement.class, "onReqException, errType:" + ret + " errMsg:" + rs);
        if (callback(requstID, smetMediaReqException.errInfo.errorType, smetMediaReqException.errInfo.errMsg) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onReqException, requstID unknown " + requstID);
            sendMessage(smetMediaReqException.mEvtType, smetMediaReqException.errInfo);
        }
    }

    /**
     * Delivers status, with its action, resCode and msg, to the callback or, with no extra log
     * line, to the Handlers.
     */
    public void onMediaGroupRsp(int requstID, byte[] response) {
        SMETMediaGroupChangeStatus getMCStreamName = new SMETMediaGroupChangeStatus();
        getMCStreamName.unmarshall(response);
        int at = getMCStreamName.status.action;
        int rs = getMCStreamName.status.resCode;
        String reason = getMCStreamName.status.msg;
        YCLog.info((Object) streamManagement.class, "onMediaGroupRsp status, action:" + at + "resCode:" + rs + "msg:" + reason);
        if (callback(requstID, 0, getMCStreamName.status) == 0) {
            removeReqCb(requstID);
        } else {
            sendMessage(getMCStreamName.mEvtType, getMCStreamName.status);
        }
    }

    /**
     * Delivers info with code 0; resCode and jobKey are logged first and resCode stays for the
     * receiver to check.
     */
    public void onStartMediaProcessJob(int requstID, byte[] response) {
        SMETStartMediaProcessJob getMCStreamName = new SMETStartMediaProcessJob();
        getMCStreamName.unmarshall(response);
        int rs = getMCStreamName.info.resCode;
        String rv = getMCStreamName.info.jobKey;
        YCLog.info((Object) streamManagement.class, "onStartMediaProcessJob, resCode:" + rs + " jobKey:" + rv);
        if (callback(requstID, 0, getMCStreamName.info) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onStartMediaProcessJob, requstID unknown " + requstID);
            sendMessage(getMCStreamName.mEvtType, getMCStreamName.info);
        }
    }

    /**
     * Here jobVersion is an int, while UpdateMediaProcessJobInfo sends jobVersion as a String;
     * info is delivered with code 0.
     */
    public void onUpdateMediaProcessJob(int requstID, byte[] response) {
        SMETUpdateMediaProcessJob getMCStreamName = new SMETUpdateMediaProcessJob();
        getMCStreamName.unmarshall(response);
        int rs = getMCStreamName.info.resCode;
        int rv = getMCStreamName.info.jobVersion;
        YCLog.info((Object) streamManagement.class, "onUpdateMediaProcessJob, resCode:" + rs + " jobVersion:" + rv);
        if (callback(requstID, 0, getMCStreamName.info) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onUpdateMediaProcessJob, requstID unknown " + requstID);
            sendMessage(getMCStreamName.mEvtType, getMCStreamName.info);
        }
    }

    /**
     * Delivers info with code 0 after logging its resCode; unknown request ids go to the Handlers.
     */
    public void onStopMediaProcessJob(int requstID, byte[] response) {
        SMETStopMediaProcessJob getMCStreamName = new SMETStopMediaProcessJob();
        getMCStreamName.unmarshall(response);
        int rs = getMCStreamName.info.resCode;
        YCLog.info((Object) streamManagement.class, "onStopMediaProcessJob, resCode:" + rs);
        if (callback(requstID, 0, getMCStreamName.info) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onStopMediaProcessJob, requstID unknown " + requstID);
            sendMessage(getMCStreamName.mEvtType, getMCStreamName.info);
        }
    }

    /**
     * Same shape as onStopMediaProcessJob for the heartbeat response; resCode is logged and left
     * in info.
     */
    public void onMediaProcessHeart(int requstID, byte[] response) {
        SMETMediaProcessHeart getMCStreamName = new SMETMediaProcessHeart();
        getMCStreamName.unmarshall(response);
        int rs = getMCStreamName.info.resCode;
        YCLog.info((Object) streamManagement.class, "onMediaProcessHeart, resCode:" + rs);
        if (callback(requstID, 0, getMCStreamName.info) == 0) {
            removeReqCb(requstID);
        } else {
            YCLog.info((Object) streamManagement.class, "onMediaProcessHeart, requstID unknown " + requstID);
            sendMessage(getMCStreamName.mEvtType, getMCStreamName.info);
        }
    }

    /**
     * Broadcast: logs room id, sequence and delay, then passes roomStreamInfo to the Handlers with
     * eventId as Message.what.
     */
    public void onRoomStreamChangeNotify(int eventId, byte[] response) {
        SMETRoomStreamChangeNotify smetStreamInfoList = new SMETRoomStreamChangeNotify();
        smetStreamInfoList.unmarshall(response);
        String rs = smetStreamInfoList.roomStreamInfo.sRoomId;
        String seq = smetStreamInfoList.roomStreamInfo.sSeq;
        int idelay = smetStreamInfoList.roomStreamInfo.iDelay;
        YCLog.info((Object) streamManagement.class, "onRoomStreamChangeNotify, roomID:" + rs + " seq:" + seq + " delay:" + idelay);
        sendMessage(eventId, smetStreamInfoList.roomStreamInfo);
    }
}
