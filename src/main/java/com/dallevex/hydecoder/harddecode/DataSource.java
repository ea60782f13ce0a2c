/*
 * Receives one video stream's decoder events and forwards each to a replaceable listener, filling
 * in the object's own stream ID where the caller does not pass one. start registers the object
 * with VideoDecoderCenter under its current stream ID so that the center's per-stream deliveries
 * reach it, and stop unregisters it. Until setListener is called, the built-in listener discards
 * every event.
 */
package com.dallevex.hydecoder.harddecode;

import com.dallevex.hydecoder.api.HYCLog;

public class DataSource{

    public interface DataSourceListener {
        void onVideoRenderMinPts(long streamId, long pts, int codecType, int decoderFlag);
        void onDecoderFlush(long streamId, int codecType, int decoderFlag);
        void onRenderStartPts(long streamId, long pts, int codecType, int decoderFlag, int onlyNotify);
        void onVideoData(long id, long streamId, byte[] buffer, long sourcePts, long sourceId, int frameType, int codecType, int sliceIndex, int decoderFlag, byte[] extData, byte[] sideData);
        void onVideoConfig(long id, int codecType, byte[] buf, int width, int height, int buflen, int muPermuteSel, int decType, int decoderFlag);
    }
    public long streamId;
    /**
     * Default no-op listener, so forwarding works before setListener is called; passing null to
     * setListener instead makes every forwarding method throw NullPointerException.
     */
    public DataSourceListener listener = new DataSourceListener(){
        @Override
        public void onVideoData(long id, long streamId, byte[] buf, long sourcePts, long sourceId, int frameType, int codecType, int sliceIndex, int decoderFlag, byte[] extData, byte[] sideData) {
            
        }

        @Override
        public void onVideoConfig(long id, int codecType, byte[] buf, int width, int height, int buflen, int muPermuteSel, int decType, int decoderFlag) {
            
        }

        @Override
        public void onVideoRenderMinPts(long streamId, long pts, int codecType, int decoderFlag) {
            
        }

        @Override
        public void onDecoderFlush(long streamId, int codecType, int decoderFlag) {
            
        }

        @Override
        public void onRenderStartPts(long streamId, long pts, int codecType, int decoderFlag, int onlyNotify) {
            
        }



    };


    public DataSource(long streamId) {
        this.streamId= streamId;
    }

    /**
     * Leaves streamId at 0, so call setStreamId before start, because start registers under
     * whatever ID is current.
     */
    public DataSource() {
    }

    public void flush(int codecType, int decoderFlag){
        listener.onDecoderFlush(streamId, codecType, decoderFlag);
    }
    public long getStreamId() {
        return streamId;
    }

    /**
     * The stored stream ID is passed to the listener as its first argument, id.
     */
    public void deliverVideoConfig(int codecType, byte[] buf, int width, int height, int bufsize, int muPermuteSel, int decType, int decoderFlag) {
        listener.onVideoConfig(streamId, codecType, buf, width, height, bufsize, muPermuteSel, decType, decoderFlag);
    }

    /**
     * Unlike the other forwarders, this one takes the stream ID from the caller and does not read
     * the field.
     */
    public void deliverVideoData(long id, long streamId, byte[] buf, long sourcePts, long sourceId, int frameType, int codecType, int sliceIndex, int decoderFlag, byte[] extData, byte[] sideData) {
        listener.onVideoData(id, streamId, buf, sourcePts, sourceId, frameType, codecType, sliceIndex, decoderFlag, extData, sideData);
    }

    public void setListener(DataSourceListener listener) {
        this.listener = listener;
    }

    public void setVideoRenderMinPts(long pts, int codecType, int decoderFlag) {
        listener.onVideoRenderMinPts(streamId, pts, codecType, decoderFlag);
    }

    public void setRenderStartPts(long pts, int codecType, int decoderFlag, int onlyNotify) {
        listener.onRenderStartPts(streamId, pts, codecType, decoderFlag, onlyNotify);
    }

    /**
     * Change the ID only while stopped, because stop removes the registry entry under the current
     * ID and an entry made under the old ID would stay behind.
     */
    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public void start() {
        HYCLog.info("HYMDataSource", "DataSource start:"+this);
        // Registration replaces any source already held for the same stream ID.
        VideoDecoderCenter.addDataSource(this);
    }

    public void stop() {
        HYCLog.info("HYMDataSource", "DataSource stop:"+this);
        VideoDecoderCenter.removeDataSource(this);
    }

    @Override
    public String toString() {
        return "HYMDataSource{" +
            "mStreamId=" + streamId +
            '}';
    }
}
