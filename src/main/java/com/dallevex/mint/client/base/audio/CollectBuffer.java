/*
 * Collects PCM chunks of any size in a circular buffer and hands them to the listener as 4096-byte
 * blocks, each stamped with a time taken when the block began filling.
 */
package com.dallevex.mint.client.base.audio;

import quadenia.CircleBuffer;

import util2.TimeUtils;

public class CollectBuffer {
    public CircleBuffer buffer = new CircleBuffer();
    public Listener listener;
    public long timestamp = 0;

    public CollectBuffer(){
    }

    /**
     * Emits at most one block per call; for example, 3000 bytes and then 3000 more produce one
     * block with 1904 bytes left over, restamped now. Data is dropped while no listener is set.
     */
    public void feed(byte[] data, int len){
        if (listener == null)
            return;
        buffer.write(data,len);
        if (0 == timestamp) {
            timestamp = TimeUtils.nowMillis();
        }
        if( buffer.available()>=4096){
            byte [] mdata = new byte[4096];
            buffer.read(mdata, 4096);

            listener.onBufferReady(mdata, 4096, timestamp);
            timestamp = buffer.available() > 0 ? TimeUtils.nowMillis() : 0;
        }
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }


    public interface Listener {
        void onBufferReady(byte[] buffer, int len, long timestamp);
    }
}
