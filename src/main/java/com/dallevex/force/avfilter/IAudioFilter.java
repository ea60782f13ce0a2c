/*
 * Audio filter contract: init with the stream format, select a filter type, process buffers, then
 * uninit.
 */
package com.dallevex.force.avfilter;

public interface IAudioFilter {
    void init(int sampleRate, int channels, int bits, byte[] extraData, int extraDataLen);
    void setFilterType(int filterType);
    void process(byte[] inData, byte[] outData);
    void uninit();
}
