/*
 * Wraps one streamManagement worker behind a public API. The private constructor, reached only
 * through create(), builds and initializes the worker. Every other public method passes its
 * arguments to the matching worker method and returns that method's result unchanged. Calls that
 * take an ISMCallback return a long from the worker, while the getLocal*, parse* and getPrefer*
 * calls return SMObject values directly. Push-message Handlers and client extra info are
 * registered on the worker through add/remove pairs, and release() hands teardown to the worker.
 */
package com.dallevex.sdk.live.streamManage;

import android.os.Handler;

import java.util.Map;
import java.util.Vector;

public class streamManagementClient {

    /**
     * Created once in init() and never reassigned or cleared, so it is non-null from construction
     * onward.
     */
    private streamManagement mWorker;
    /**
     * Set only after the worker's init() has returned, so deInit() tears down only a worker that
     * finished initializing.
     */
    private boolean inited = false;


    /**
     * This is the only way to obtain a client, and each call builds a new instance with its own
     * worker.
     */
    public static streamManagementClient create() {
        return new streamManagementClient();
    }

    private streamManagementClient() {
        init();
    }

    /**
     * Locks on the class object rather than the instance, so initialization and teardown of all
     * clients are serialized with one another. The flag check turns a repeated call into a no-op.
     */
    private void init() {
        synchronized (streamManagementClient.class) {
            if (!inited) {
                mWorker = new streamManagement();
                mWorker.init();
                inited = true;
            }
        }
    }

    /**
     * Does nothing unless init() completed, and the worker reference itself is left in place here.
     */
    private void deInit() {
        synchronized (streamManagementClient.class) {
            if (inited) {
                mWorker.deIinit();
            }
        }
    }

    /**
     * Pair this with removePushMsgHandler, passing the same Handler instance.
     */
    public void addPushMsgHandler(Handler handler) {
        mWorker.addPushMsgHandler(handler);
    }

    public void removePushMsgHandler(Handler handler) {
        mWorker.removePushMsgHandler(handler);
    }

    /**
     * The new encoding parameters for the named stream go to the worker as given, and reserved is
     * passed through untouched.
     */
    public long liveInfoChange(String streamName, int newBitrate, int newFrameRate, int newVideoWidth, int newVideoHeight, int fluency, String reserved) {
        return mWorker.liveInfoChange(streamName, newBitrate, newFrameRate, newVideoWidth, newVideoHeight, fluency, reserved);
    }

    public void addLinkInfo(long linkId, String streamName, String shareUrl) {
        mWorker.addLinkInfo(linkId, streamName, shareUrl);
    }

    public void removeLinkInfo(long linkId, String streamName) {
        mWorker.removeLinkInfo(linkId, streamName);
    }


    /**
     * Public teardown entry that delegates to deInit(), which acts only when the worker was
     * initialized.
     */
    public void release() {
        deInit();
    }

    /**
     * The three getPushConf overloads share the same first thirteen arguments and differ only in
     * the tail. This one passes an extraInfo map, the next an int serviceType, and the third
     * serviceType plus a cookie string.
     */
    public long getPushConf(int index, String ajkToken, String anchorUrl, long anchorId, String anchorName, int defaultExpressType, int uploadUrl, int defaultStreamType, int streamAnchorId, String cdnName, long cdnSets, int paramType, int gameId, Map<String, String> extraInfo, ISMCallback theCallback) {
        return mWorker.GetPushConf(index, ajkToken, anchorUrl, anchorId, anchorName, defaultExpressType, uploadUrl, defaultStreamType, streamAnchorId, cdnName, cdnSets, paramType, gameId, extraInfo, theCallback);
    }

    public long getPushConf(int index, String ajkToken, String anchorUrl, long anchorId, String anchorName, int defaultExpressType, int uploadUrl, int defaultStreamType, int streamAnchorId, String cdnName, long cdnSets, int paramType, int gameId, int serviceType, ISMCallback theCallback) {
        return mWorker.GetPushConf(index, ajkToken, anchorUrl, anchorId, anchorName, defaultExpressType, uploadUrl, defaultStreamType, streamAnchorId, cdnName, cdnSets, paramType, gameId, serviceType, theCallback);
    }

    public long getUpConfirmByRoomId(String streamName, String bizId, ISMCallback theCallback) {
        return this.mWorker.GetUpConfirmByRoomId(streamName, bizId, theCallback);
    }

    public long removeMediaStream(String streamName, long delay, int amChannel, ISMCallback theCallback) {
        return mWorker.RemoveMediaStream(streamName, delay, amChannel, theCallback);
    }

    public long changeMediaUpStream(String streamName, String bizId, int streamType, Map<String, String> extraInfo, int streamAnchorId, int ispId, String locationId, Map<String, String> configs, ISMCallback theCallback) {
        return mWorker.ChangeMediaUpStream(streamName, bizId, streamType, extraInfo, streamAnchorId, ispId, locationId, configs, theCallback);
    }

    public long updateMediaProcessJobInfo(String streamName, int index, int sliceSecs, String notifyUrl, int transcodeType, Map<String, String> cdnPushInfo, ISMCallback theCallback) {
        return this.mWorker.UpdateMediaProcessJobInfo(streamName, index, sliceSecs, notifyUrl, transcodeType, cdnPushInfo, theCallback);
    }

    public long sendMediaProcessHeart(String streamName, int frameRate, int bitRate, int reportIntervalSecs, ISMCallback theCallback) {
        return mWorker.SendMediaProcessHeart(streamName, frameRate, bitRate, reportIntervalSecs, theCallback);
    }

    public long startMediaProcessJob(String streamName, int transcodeType, int frameRate, int bitRate, Map<String, String> extraInfo, ISMCallback theCallback) {
        return mWorker.StartMediaProcessJob(streamName, transcodeType, frameRate, bitRate, extraInfo, theCallback);
    }

    public long stopMediaProcessJob(String streamName, int stopType, int slantBitrate, int preBadStates, ISMCallback theCallback) {
        return mWorker.StopMediaProcessJob(streamName, stopType, slantBitrate, preBadStates, theCallback);
    }

    /**
     * This overload takes the serviceType form plus a cookie string, passed as the second-to-last
     * worker argument.
     */
    public long getPushConf(int index, String ajkToken, String anchorUrl, long anchorId, String anchorName, int defaultExpressType, int uploadUrl, int defaultStreamType, int streamAnchorId, String cdnName, long cdnSets, int paramType, int gameId, int serviceType, String cookie, ISMCallback theCallback) {
        return mWorker.GetPushConf(index, ajkToken, anchorUrl, anchorId, anchorName, defaultExpressType, uploadUrl, defaultStreamType, streamAnchorId, cdnName, cdnSets, paramType, gameId, serviceType, cookie, theCallback);
    }

    // Uses 0 as the default ispId
    public long getStreamInfoByRoom(String chUrls, ISMCallback theCallback) {
        return mWorker.GetLiveStreamInfoByRoom(chUrls, 0, theCallback);
    }

    /**
     * Makes the same worker call as the two-argument overload, but with the caller's ispId instead
     * of 0.
     */
    public long getStreamInfoByRoom(String chUrls, int ispId, ISMCallback theCallback) {
        return mWorker.GetLiveStreamInfoByRoom(chUrls, ispId, theCallback);
    }

    /**
     * Takes a Vector of names, so one request can cover several streams.
     */
    public long getStreamInfoByStreamName(Vector<String> streamNames, ISMCallback theCallback) {
        return mWorker.GetLiveStreamInfoByStreamName(streamNames, theCallback);
    }

    public long getAntiCodeForStream(String streamName, ISMCallback theCallback) {
        return mWorker.GetAntiCodeForStream(streamName, theCallback);
    }

    public long getMediaBlockThresholdInfo(ISMCallback mCallback) {
        return mWorker.GetMediaBlockThresholdInfo(mCallback);
    }

    public long getMcStreamName(String chUrl, String fromUrl, int stId, ISMCallback theCallback) {
        return mWorker.GetMcStreamName(chUrl, fromUrl, stId, theCallback);
    }

    public void addClientExInfo(Map<String, String> extinfo) {
        mWorker.addClientExInfo(extinfo);
    }

    public long getLocalInfo(ISMCallback mCallback) {
        return mWorker.GetLocalInfo(mCallback);
    }

    /**
     * Unlike the callback-based queries, the getLocal* methods return their SMObject result
     * synchronously from the worker.
     */
    public SMObject.StreamInfoList getLocalStreamsInfoByRoomID(String roomId) {
        return mWorker.GetLocalStreamsInfoByRoomID(roomId);
    }

    public SMObject.StreamInfoList getLocalStreamInfoByNames(Vector<String> streamNames) {
        return mWorker.GetLocalStreamInfoByNames(streamNames);
    }

    public SMObject.PlayBackInfo getLocalPlayInfoRand(String streamName, int num, int priority, int sortMode) {
        return mWorker.GetLocalPlaybackInfoRand(streamName, num, priority, sortMode);
    }

    public SMObject.PlayBackInfo getLocalPlayInfo(String streamName, int num, int priority, int lineId, int pos) {
        return mWorker.GetLocalPlaybackInfo(streamName, num, priority, lineId, pos);
    }

    /**
     * Removes entries by key and pairs with addClientExInfo, which takes the full key-value map.
     */
    public void removeClientExInfo(Vector<String> extinfokey) {
        mWorker.removeClientExInfo(extinfokey);
    }

    /**
     * Parses a raw response body supplied by the caller and returns the worker's parsed stream
     * list.
     */
    public SMObject.StreamInfoList parseLiveStreamInfo(byte[] body) {
        return mWorker.ParseLiveStreamInfo(body);
    }

    public SMObject.PlayBackInfo getPreferPlaybackInfo(String streamName, int smType, long reserved, int appId, int fsType) {
        return mWorker.GetPreferPlaybackInfo(streamName, smType, reserved, appId, fsType);
    }

    public SMObject.PlayBackInfo getPreferPlaybackInfoRand(String streamName, long priorityType, int lineType, int bizType) {
        return mWorker.GetPreferPlaybackInfoRand(streamName, priorityType, lineType, bizType);
    }

    /**
     * joinGroup and quitGroup take the same Vector of group names and the same callback form.
     */
    public long joinGroup(Vector<String> groups, ISMCallback theCallback) {
        return mWorker.JoinGroup(groups, theCallback);
    }

    public long quitGroup(Vector<String> groups, ISMCallback theCallback) {
        return mWorker.QuitGroup(groups, theCallback);
    }



}
