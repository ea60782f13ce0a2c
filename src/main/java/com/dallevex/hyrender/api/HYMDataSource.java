/*
 * Holds a stream id and a group id and forwards decoded-frame, config, flush, end and
 * render-timing events to one listener. Every event except frames is stamped with the stored
 * stream id; frames carry the id passed by the caller. Until setListener is called, a default
 * listener discards every event, so the push methods can be called before a consumer attaches.
 */
package com.dallevex.hyrender.api;

public class HYMDataSource {

    static final String TAG = "HYCMediaPlayer/DataSource";
    private long mStreamId;
    private long mGroupId;
    /**
     * Default no-op listener; passing null to setListener makes every later forwarding call throw
     * NullPointerException.
     */
    private DataSourceListener mListener = new DataSourceListener() {
        @Override
        public void onVideoFrame(long streamId, long pts, byte[] data, long dts, int seqNum, int decodeWidth, int decodeHeight, byte[] extraInfo) {
        }

        @Override
        public void onVideoStreamEnd(long streamId) {
        }

        @Override
        public void onVideoFlush(long streamId, int flag) {
        }

        @Override
        public void onSetRenderStartPts(long streamId, long pts, int firstRenderDelayMs,int stutterDurRenderMs) {

        }

        @Override
        public void onSetRenderMinPts(long streamId, long pts) {

        }

        @Override
        public void onVideoConfig(long streamId,int seqNum, byte[] config, int width, int height, int seqRepeatInterval,
                                  int type) {
        }
    };

    /**
     * Leaves the stream id at 0 until setStreamId is called.
     */
    public HYMDataSource() {
    }

    public HYMDataSource(long streamId) {
        this.mStreamId = streamId;
    }

    /**
     * Events are delivered on the caller's thread, because every forwarding method calls the
     * listener directly.
     */
    public interface DataSourceListener {

        /**
         * 解码后视频数据帧
         *
         * @param streamId        流id
         * @param pts             时间戳
         * @param frame           帧数据
         * @param dts             流数据时间戳
         * @param streamType      流类型
         * @param decodeWidth     解码宽
         * @param decodeHeight    解码高
         * @param extraInfo       一些扩展信息
         */
        void onVideoFrame(long streamId, long pts, byte[] frame, long dts, int streamType, int decodeWidth, int decodeHeight, byte[] extraInfo);

        /**
         * 视频结束帧
         *
         * @param streamId 流id
         */
        void onVideoStreamEnd(long streamId);

        /**
         * 视频刷新帧
         *
         * @param streamId 流id
         * @param flag     标记
         */
        void onVideoFlush(long streamId, int flag);

        /**
         * 首帧延迟
         *
         * @param streamId               流id
         * @param pts                    渲染起始时间戳
         * @param firstRenderDelayMs     首帧渲染延迟多久开始
         * @param stutterDurRenderMs     卡顿时长ms
         */
        void onSetRenderStartPts(long streamId, long pts,int firstRenderDelayMs,int stutterDurRenderMs);

        /**
         * 等待解码帧的最小时间戳
         *
         * @param streamId 流id
         * @param pts      最小时间戳
         */
        void onSetRenderMinPts(long streamId, long pts);

        /**
         * 解码配置帧
         *
         * @param streamId  流id
         * @param cmd       配置命令
         * @param config    config数据
         * @param decWidth  解码宽
         * @param decHeight 解码高
         * @param reserved1 保留
         * @param reserved2 保留
         */
        void onVideoConfig(long streamId,int cmd, byte[] config, int decWidth, int decHeight, int
                reserved1, int reserved2);

    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    @Override
    public String toString() {
        // Shows only the stream id, not the group id or the listener.
        return "HYMDataSource{" +
                "mStreamId=" + mStreamId +
                '}';
    }

    public long getStreamId() {
        return mStreamId;
    }

    public void setStreamId(long streamId) {
        this.mStreamId = streamId;
    }

    public void setListener(DataSourceListener listener) {
        this.mListener = listener;
    }

    public void setRenderStartPts(long renderStartPts,int firstRenderDelayMs,int stutterDurRenderMs) {
        // Start pts, first-render delay and stutter duration are passed on unchanged, along with
        // mStreamId.
        mListener.onSetRenderStartPts(mStreamId, renderStartPts,firstRenderDelayMs,stutterDurRenderMs);
    }

    public void setRenderMinPts(long renderMinPts) {
        mListener.onSetRenderMinPts(mStreamId, renderMinPts);
    }

    /**
     * Uses its streamId argument rather than mStreamId, so a frame can carry an id different from
     * this source's own.
     */
    public void pushVideoFrame(long streamId, long pts, byte[] data, long dts, int streamType, int
            decodeWidth, int decodeHeight, byte[] payload) {
        mListener.onVideoFrame(streamId, pts, data, dts, streamType, decodeWidth, decodeHeight, payload);
    }

    /**
     * cmd arrives in the listener's second parameter, which the default listener names seqNum.
     */
    public void pushVideoConfig(int cmd, byte[] config, int decWidth, int decHeight,
                                int reserved1, int reserved2) {
        mListener.onVideoConfig(mStreamId,cmd, config, decWidth, decHeight, reserved1, reserved2);
    }

    public void flush(int flag) {
        // The flag is passed through without being interpreted.
        mListener.onVideoFlush(mStreamId, flag);
    }

    public void videoStreamEnd() {
        mListener.onVideoStreamEnd(mStreamId);
    }
}
