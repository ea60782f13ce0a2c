/*
 * Binder interface for an audio buffer endpoint: configure it, then read or write regions given by
 * position, offset and length.
 */
package com.duowan.asc;

import android.os.IInterface;

public interface IVoiceBufferReceiver extends IInterface {
    public int configure(int sampleRate, int channels);
    public int readBuffer(int pos, int offset, int length);
    public int writeBuffer(int pos, int offset, int length);
}
