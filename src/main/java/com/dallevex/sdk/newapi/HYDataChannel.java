/*
 * Runs one data channel instance with four kinds of per-port state. mPortMap holds the receive
 * ports (value 1 for sync, 0 otherwise) and is pushed whole to the media layer for mStreamId.
 * mSingalMap holds joined signalling groups, mMediaMap holds outgoing encoded-video channels, and
 * mPlayMap holds pulled streams. The constructor starts a dedicated HandlerThread and registers
 * its Handler with HYMedia, so media events reach handle() on that thread. handle() forwards
 * received data and send failures to the listener, and starts encoding when a publish-ready event
 * matches a media channel. The three per-port maps are guarded by synchronized(this), and mPortMap
 * is a ConcurrentHashMap. release() stops everything, unregisters the handler and quits the
 * thread.
 */
package com.dallevex.sdk.newapi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYDataChannelListenerAdapter;
import com.dallevex.sdk.api.IHYDataChannelListener;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 普通DataChannel通道
 */
public class HYDataChannel {
    /**
     * 流名前缀
     */
    private static final String kDataChannelName = "DataChan";

    private static final String TAG = "HYSDK/HYDataChannel";

    /**
     * Stays null until setDataChannelHandler is called; handle() checks for null before each
     * callback.
     */
    private HYDataChannelListenerAdapter mEventHandler;

    /**
     * Bound to mHandleThread's looper, registered with HYMedia in init() and removed in release().
     */
    private Handler mMsgHandler;// MsgHandler

    /**
     * Set in init() to " DataChannel@" plus the hex hashCode, and appended to log lines so that
     * instances can be told apart.
     */
    private String mDescription = "";

    //独立线程
    private HandlerThread mHandleThread;

    //默认统一的启停推句柄
    private long sessionId;

    //全局端口列表。
    private Map<Integer, Integer> mPortMap;

    //信令端口列表
    private Map<Integer, HYDataChannelPortInfo> mSingalMap;
    //MediaChannel信息
    private Map<Integer, HYDataChannelPortInfo> mMediaMap;
    //拉流列表
    private Map<Integer, HYDataChannelPortInfo> mPlayMap;

    /**
     * Incremented by every generateStreamId call, so two ids generated for the same name and port
     * still differ.
     */
    private int mSeqNum;

    /**
     * The stream whose common ports are enabled. It starts at 0 and changes only through
     * resetStreamId or release; handle() accepts received data only when the event carries this
     * id.
     */
    private long mStreamId;


    /**
     * One record per port in a map. streamId and streamName are set for every entry, roomId only
     * for signalling entries, and config only for media channel entries.
     */
    public class HYDataChannelPortInfo {
        private long streamId;//streamId
        private String streamName;//sdk内部分配的流名
        private HYDataChannelConfig.HYDataChannelPubConfig config;//如果是Media则要使用config
        private String roomId;

        /**
         * Private, so entries are only created inside HYDataChannel.
         */
        private HYDataChannelPortInfo() {
        }

        public HYDataChannelConfig.HYDataChannelPubConfig getConfig() {
            return config;
        }

        public String getRoomId() {
            return roomId;
        }

        public long getStreamId() {
            return streamId;
        }

        public String getStreamName() {
            return streamName;
        }

        public void setConfig(HYDataChannelConfig.HYDataChannelPubConfig config) {
            this.config = config;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setStreamId(long streamId) {
            this.streamId = streamId;
        }

        public void setStreamName(String streamName) {
            this.streamName = streamName;
        }
    }

    private HYDataChannel() {
        // The identity hash is passed as sessionId in YCStartPublish and YCStartHuyaStream
        // requests from this instance.
        sessionId = System.identityHashCode(this);
        // handle() reads mPortMap on the channel thread while the public methods change it, hence
        // the concurrent map; the other three maps rely on synchronized(this).
        mPortMap = new ConcurrentHashMap<>();
        mSingalMap = new HashMap<>();
        mMediaMap = new HashMap<>();
        mPlayMap = new HashMap<>();
        mSeqNum = 0;
        mStreamId = 0;
        // init() runs after every map exists, because events can arrive as soon as the handler is
        // registered.
        init();
    }

    /**
     * 创建HYDataChannel
     *
     * @return
     */
    public static HYDataChannel create() {
        return new HYDataChannel();
    }

    /**
     * 调用enablePorts
     */
    private void enableCommonPorts() {
        // Sends the whole current port map rather than a change, so every edit to mPortMap is
        // followed by this call.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCEnableCommonPorts(mStreamId, mPortMap));
    }

    /**
     * Hashes the name as sum of chars times powers of 31, adds the incremented mSeqNum, keeps the
     * low 32 bits and puts the port in the high 32 bits. Example: stream "ab", port 5, first call:
     * hash 97*31+98 = 3105, plus 1 gives 3106, and the id is (5<<32)|3106 = 21474839586.
     */
    private long generateStreamId(String stream, int port) {
        int length = stream.length();
        int nHash = 0;
        for (int i = 0; i < length; ++i) {
            nHash = nHash * 31 + stream.charAt(i);
        }
        // The 0xffffffffL mask stops a negative int sum from sign-extending into the port bits.
        long streamId = ((long) port << 32) | ((nHash + ++mSeqNum) & 0xffffffffl);
        return streamId;
    }

    private void handle(Message message) {
        switch (message.what) {
            case 1600: {
                // Data is dropped unless it belongs to the current mStreamId and its port is
                // enabled.
                YCMessage.ReceiveCommonData event = (YCMessage.ReceiveCommonData) message.obj;
                if (event.streamId == mStreamId && mPortMap.containsKey(event.port)) {
                    if (null != mEventHandler) {
                        mEventHandler.onReceiveCommonData(event.data, event.len, event.port, event.uid, event.stampc);
                    }
                }
                break;
            }
            case 1601: {
                YCMessage.SendCommonDataFail event = (YCMessage.SendCommonDataFail) message.obj;
                if (null != mEventHandler) {
                    // errorType is used as an index into HYDataChannelError.values().
                    mEventHandler.onSendDataError(IHYDataChannelListener.HYDataChannelError.values()[event.errorType], event.port);
                }
                break;
            }
            //可以Start
            case 215: {
                // Only type 0 is handled. It starts encoded video live for the media channel entry
                // whose streamId matches the event, using that entry's config.
                YCMessage.PublishReady event = (YCMessage.PublishReady) message.obj;
                YCLog.info(TAG, "onPublishReady: " + event.streamName + mDescription);
                if (event.type == 0) {//bmsdk
                    synchronized (HYDataChannel.this) {
                        Iterator it = mMediaMap.values().iterator();
                        while (it.hasNext()) {
                            HYDataChannelPortInfo portInfo = (HYDataChannelPortInfo) it.next();
                            if (portInfo.getStreamId() == event.streamId) {
                                YCLog.info(TAG, "YCStartEncodedVideoLive: " + event.streamName + mDescription);
                                int appId = HYMedia.getInstance().getAppId();
                                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedVideoLive(event.streamId, appId, portInfo.getConfig().getCodecType(),
                                        portInfo.getConfig().getWidth(), portInfo.getConfig().getHeight(), portInfo.getConfig().getFrameRate(), portInfo.getConfig().getCodecType()));
                                // This break leaves only the while loop, since one entry per
                                // streamId is enough.
                                break;
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void init() {
        mHandleThread = new ShadowHandlerThread("[HY]DataChannel", "\u200bcom.huya.sdk.newapi.HYDataChannel");
        ShadowThread.setThreadName(mHandleThread, "\u200bcom.huya.sdk.newapi.HYDataChannel").start();
        // HandlerThread.getLooper waits for the started thread's looper, so start() must come
        // first.
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
        mDescription = " DataChannel@" + Integer.toHexString(hashCode());
        // From here on, HYMedia delivers its messages to handle() on the channel thread.
        HYMedia.getInstance().addMsgHandler(mMsgHandler);
        YCLog.info(TAG, "create data channel: " + mDescription);
    }


    /**
     * 删除所有流和开启的端口。
     */
    private void removeAll() {
        // Clears the receive ports and pushes the empty set first. It then quits every signalling
        // group, stops encoded video for every media channel and stops every pulled stream,
        // clearing each map after its loop.
        YCLog.info(TAG, "removeAll");
        mPortMap.clear();
        enableCommonPorts();
        //停止所有流.
        synchronized (this) {
            Iterator<HYDataChannelPortInfo> it = mSingalMap.values().iterator();
            while (it.hasNext()) {
                HYDataChannelPortInfo portInfo = it.next();
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCQuitCommonGroup(portInfo.streamId));
            }
            mSingalMap.clear();
            Iterator<HYDataChannelPortInfo> mediaIt = mMediaMap.values().iterator();
            while (mediaIt.hasNext()) {
                HYDataChannelPortInfo portInfo = mediaIt.next();
                int appId = HYMedia.getInstance().getAppId();
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedVideoLive(portInfo.streamId, appId));
            }
            mMediaMap.clear();
            Iterator<HYDataChannelPortInfo> playIt = mPlayMap.values().iterator();
            while (playIt.hasNext()) {
                HYDataChannelPortInfo portInfo = playIt.next();
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopHuyaStream(portInfo.getStreamId()));
            }
            mPlayMap.clear();
        }
    }

    /**
     * 停止接收所有端口的数据.
     */
    public void disableAllPort() {
        // Does the same as the first step of removeAll, but leaves groups and streams running.
        YCLog.info(TAG, "disableAllPort");
        mPortMap.clear();
        enableCommonPorts();
    }

    /**
     * 停止接收指定端口的数据
     *
     * @param port
     */
    public void disablePort(int port) {
        YCLog.info(TAG, "disablePort:" + port);
        // An unknown port sends nothing.
        if (mPortMap.containsKey(port)) {
            mPortMap.remove(port);
            enableCommonPorts();
        }
    }

    /**
     * 开始接收端口的数据
     *
     * @param port
     * @param sync 是否对齐流数据
     */
    public void enablePort(int port, boolean sync) {
        YCLog.info(TAG, "enablePort:" + port + " sync:" + sync);
        // A request is sent only when the port is new or its sync flag changes. For example,
        // enablePort(3, true) twice sends once, and a later enablePort(3, false) sends again with
        // 3 mapped to 0.
        if (mPortMap.containsKey(port)) {
            if (mPortMap.get(port) != (sync ? 1 : 0)) {
                mPortMap.put(port, sync ? 1 : 0);
                enableCommonPorts();
            }
        }
        else {
            mPortMap.put(port, sync ? 1 : 0);
            enableCommonPorts();
        }
    }

    /**
     * 获取当前端口数据
     *
     * @return
     */
    public List<Integer> getPortList() {
        // Returns a snapshot copy of the keys; ConcurrentHashMap gives no key order.
        List<Integer> portList = new ArrayList<>();
        Iterator<Integer> it = mPortMap.keySet().iterator();
        while (it.hasNext()) {
            portList.add(it.next());
        }
        return portList;
    }

    /**
     * 加入信令通道
     *
     * @param port
     * @param roomId
     */
    public void joinSingalChannel(int port, String roomId) {
        // Rejecting null here keeps stored roomIds non-null, which the equals call below depends
        // on.
        if (null == roomId) {
            YCLog.info(TAG, "joinSingalChannel null roomId:" + port);
            return;
        }
        synchronized (this) {
            HYDataChannelPortInfo portInfo = mSingalMap.get(port);
            // The same port and room does nothing. A different room on the same port quits the old
            // group first, then joins the new group and stores the new entry.
            if (null != portInfo && portInfo.roomId.equals(roomId)) {
                // Leaving the same port and room means nothing is sent.
                YCLog.info(TAG, "joinSingalChannel already join:" + port + " roomId:" + roomId);
                return;
            }
            if (null != portInfo) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCQuitCommonGroup(portInfo.streamId));
                mSingalMap.remove(port);
            }
        }
        YCLog.info(TAG, "joinSingalChannel:" + port + " roomId:" + roomId);
        // For example, roomId "r1" on port 7 gives "DataChan-r1-7", with a fresh id from
        // generateStreamId.
        String streamName = kDataChannelName + "-" + roomId + "-" + port;
        long streamId = generateStreamId(streamName, port);
        // The join request is sent before the entry is stored, outside the lock.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCJoinCommonGroup(streamId, streamName));
        synchronized (this) {
            HYDataChannelPortInfo portInfo = new HYDataChannelPortInfo();
            portInfo.streamId = streamId;
            portInfo.streamName = streamName;
            portInfo.roomId = roomId;
            mSingalMap.put(port, portInfo);
        }
    }

    /**
     * 退出信令通道
     *
     * @param port
     */
    public void leaveSingalChannel(int port) {
        YCLog.info(TAG, "leaveSingalChannel:" + port);
        synchronized (this) {
            // An unknown port is a no-op.
            HYDataChannelPortInfo portInfo = mSingalMap.get(port);
            if (null != portInfo) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCQuitCommonGroup(portInfo.streamId));
                mSingalMap.remove(port);
            }
        }
    }

    /**
     * 释放DataChannel
     */
    public void release() {
        YCLog.info(TAG, "release :" + mDescription);
        // removeAll runs while the handler is still registered. The handler is then unregistered,
        // and quitSafely lets messages already due run before the looper stops. Only after that is
        // mStreamId reset to 0.
        this.removeAll();
        HYMedia.getInstance().removeMsgHandler(mMsgHandler);
        mHandleThread.quitSafely();
        mStreamId = 0;
    }

    /**
     * 更新StreamId
     *
     * @param id
     */
    public void resetStreamId(long id) {
        // When the id changes, the old id's ports are disabled with an empty map, then the current
        // ports are enabled on the new id. For example, moving from 0 to 42 sends (0, {}) and then
        // (42, mPortMap). The same id sends nothing.
        if (mStreamId != id) {
            //变更后，先关闭旧StreamId的端口
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCEnableCommonPorts(mStreamId, new HashMap<Integer, Integer>()));
            mStreamId = id;
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCEnableCommonPorts(mStreamId, mPortMap));
        }
        else {
            mStreamId = id;
        }

    }

    /**
     * 信息发送
     *
     * @param data   数据。
     * @param len    长度
     * @param config 发送配置
     */
    public void sendCommonData(byte[] data, int len, HYDataChannelConfig config) {
        // A null config is ignored. Any data type other than the three handled below also sends
        // nothing.
        if (null == config) {
            YCLog.info(TAG, "sendCommonData null config");
            return;
        }
        if (config.getDataType() == HYDataChannelConfig.HYDataChannelType.DATA_CHANNEL_SINGNAL) {
            // The data type's enum ordinal is sent as the type, with HYMedia's tick count as the
            // timestamp.
            int type = config.getDataType().ordinal();
            long timestamp = HYMedia.getTickCount();
            synchronized (this) {
                // Signalling data is sent only on a port joined through joinSingalChannel, under
                // that group's stream name; otherwise it is dropped without a log.
                HYDataChannelPortInfo portInfo = mSingalMap.get(config.getPort());
                if (null != portInfo) {//对应的有效roomId
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSendCommonData(type, config.getPort(), timestamp,
                            data, len, config.getSeiExtend().isSecure(), config.getSeiExtend().isSendKey(),
                            config.getSeiExtend().getSendCount(), config.getSeiExtend().getLevel(), portInfo.getStreamName(), 0));
                }
            }
        }
        else if (config.getDataType() == HYDataChannelConfig.HYDataChannelType.DATA_CHANNEL_VIDEO_SEI) {
            int type = config.getDataType().ordinal();
            long timestamp = HYMedia.getTickCount();
            // Video SEI data needs no per-port state and is sent with a null stream name.
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSendCommonData(type, config.getPort(), timestamp,
                    data, len, config.getSeiExtend().isSecure(), config.getSeiExtend().isSendKey(),
                    config.getSeiExtend().getSendCount(), config.getSeiExtend().getLevel(), null, 0));
        }
        else if (config.getDataType() == HYDataChannelConfig.HYDataChannelType.DATA_CHANNEL_MEDIA_TRANS) {
            if (null != config.getMediaExtend()) {//推视频
                synchronized (this) {
                    // Frames go to the media channel started on this port by startMediaChannel,
                    // and only when the media extension has a value; otherwise they are logged and
                    // dropped.
                    HYDataChannelPortInfo portInfo = mMediaMap.get(config.getPort());
                    //如果端口有效并且包含数据.
                    if (null != portInfo && config.getMediaExtend().hasValue()) {
                        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedVideoData(portInfo.getStreamId(),
                                data, len, config.getMediaExtend().getPts(), config.getMediaExtend().getDts(),
                                config.getMediaExtend().getFrameType(), config.getMediaExtend().getCodecType(), null, null));
                    }
                    else {
                        YCLog.info(TAG, "sendCommonData trans error:" + (null != portInfo) + " hasValue:" + config.getMediaExtend().hasValue() + " pts:" +
                                config.getMediaExtend().getPts() + " dts:" + config.getMediaExtend().getDts());
                    }
                }
            }
            else {//发Sei

                YCLog.info(TAG, "sendCommonData trans:" + config.getPort());
                int type = config.getDataType().ordinal();
                long timestamp = HYMedia.getTickCount();
                // With no media extension, the data goes out as common data in the same way as
                // SEI.
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSendCommonData(type, config.getPort(), timestamp,
                        data, len, config.getSeiExtend().isSecure(), config.getSeiExtend().isSendKey(),
                        config.getSeiExtend().getSendCount(), config.getSeiExtend().getLevel(), null, 0));
            }
        }
    }

    /**
     * @param handler 回调
     */
    public void setDataChannelHandler(HYDataChannelListenerAdapter handler) {
        // The field is assigned before the check, so passing null clears the listener and then
        // throws ClassCastException.
        mEventHandler = handler;
        if (null == handler) {
            throw new ClassCastException("handler");
        }
    }

    /**
     * 开启MediaChannel
     *
     * @param port   端口号
     * @param config MediaChannel配置
     */
    public void startMediaChannel(int port, HYDataChannelConfig.HYDataChannelPubConfig config) {
        if (null == config) {
            YCLog.info(TAG, "startMediaChannel null config:" + port);
            return;
        }
        synchronized (this) {
            HYDataChannelPortInfo portInfo = mMediaMap.get(port);
            // A port that has already started keeps its existing channel and config, whereas
            // startMediaStream restarts the stream.
            if (null != portInfo) {
                YCLog.info(TAG, "startMediaChannel already start:" + port);
                return;
            }
        }
        YCLog.info(TAG, "startMediaChannel:" + port);
        // A default login session is required, because its uid forms the stream name; for example,
        // uid 1001 on port 2 gives "DataChan-1001-2".
        if (null == HYSDK.getInstance().getDefaultLoginSession()) {
            YCLog.info(TAG, "startMediaChannel session null:" + port);
            return;
        }
        String streamName = kDataChannelName + "-" + HYSDK.getInstance().getDefaultLoginSession().getUid() + "-" + port;
        long streamId = generateStreamId(streamName, port);
        boolean isH265 = config.getCodecType() == HYConstant.VelnoFenOutputInfo.HyVideoCodeType.h265;
        // Encoding is not started here. handle() starts it when the publish-ready event for this
        // streamId finds the entry stored below.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartPublish(0, config.getCodeRate(), config.isAudio(), isH265, false, streamId,
                streamName.getBytes(), new byte[0], config.getClientType(), streamId, new byte[0], new byte[0], new byte[0], port, 0, 0, sessionId));
        synchronized (this) {
            HYDataChannelPortInfo portInfo = new HYDataChannelPortInfo();
            portInfo.streamId = streamId;
            portInfo.streamName = streamName;
            portInfo.config = config;
            mMediaMap.put(port, portInfo);
        }
    }

    /**
     * 拉流通道。注意：如果停止DataChannel所有流。则此通道同时也会一起停止
     *
     * @param port   拉流端口号
     * @param config 拉流配置
     */
    public void startMediaStream(int port, HYDataChannelConfig.HYDataChannelPlayConfig config) {
        if (null == config) {
            YCLog.info(TAG, "startMediaStream null config:" + port);
            return;
        }
        synchronized (this) {
            HYDataChannelPortInfo portInfo = mPlayMap.get(port);
            if (null != portInfo) {
                YCLog.info(TAG, "startMediaStream stop first:" + port);
                // Calling stopMediaStream while holding the lock is allowed, because Java monitors
                // are reentrant; the old stream stops before a new id is generated.
                stopMediaStream(port);
            }
        }
        YCLog.info(TAG, "startMediaStream:" + port);
        String streamName = kDataChannelName + "-" + config.getUid() + "-" + port;
        long streamId = generateStreamId(streamName, port);
        Map<String, Long> mapId = new HashMap<>();
        mapId.put(streamName, streamId);
        // Codec type 0 selects H264, and any other value selects H265.
        HYConstant.CODEC_MIME_TYPE codeType = config.getCodecType() == 0 ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264 : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartHuyaStream(0, mapId, 4, 0, 2, "", codeType, port, config.getUid(), sessionId, 4));
        synchronized (this) {
            HYDataChannelPortInfo portInfo = new HYDataChannelPortInfo();
            portInfo.streamId = streamId;
            portInfo.streamName = streamName;
            // Play entries carry no config or roomId.
            mPlayMap.put(port, portInfo);
        }
    }

    /**
     * 停止端口mediaChannel推流
     *
     * @param port
     */
    public void stopMediaChannel(int port) {
        YCLog.info(TAG, "stopMediaChannel:" + port);
        synchronized (this) {
            HYDataChannelPortInfo portInfo = mMediaMap.get(port);
            if (null != portInfo) {
                int appId = HYMedia.getInstance().getAppId();
                // Sends stop encoded video and then leave anchor role; an unknown port sends
                // nothing.
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedVideoLive(portInfo.streamId, appId));
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveAnchorRole(appId, portInfo.streamId, portInfo.streamName, 0));
                mMediaMap.remove(port);
            }
        }
    }

    /**
     * 停止端口拉流
     *
     * @param port
     */
    public void stopMediaStream(int port) {
        YCLog.info(TAG, "stopMediaStream:" + port);
        synchronized (this) {
            HYDataChannelPortInfo portInfo = mPlayMap.get(port);
            if (null != portInfo) {
                // Sends stop subscribe, leave stream and stop stream, in that order, then drops
                // the entry.
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSubscribeVideo(HYMedia.getInstance().getAppId(), portInfo.getStreamId()));
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveStream(HYMedia.getInstance().getAppId(), portInfo.getStreamId(), portInfo.getStreamName()));
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopHuyaStream(portInfo.getStreamId()));
                mPlayMap.remove(port);
            }
        }
    }
}
