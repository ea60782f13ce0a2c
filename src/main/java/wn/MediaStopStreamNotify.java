package wn;

import com.duowan.taf.jce.JceInputStream;

import streamproto.StreamRemoveNotice;

/**
 * A stream stopped (notice 10002).
 */
public class MediaStopStreamNotify {
    /** The message code the answer is posted under when no callback takes it. */
    public int what = 10002;
    public StreamRemoveNotice result = new StreamRemoveNotice();

    /** Reads the result from the bytes the native stream manager hands up (JCE, tags from 0). */
    public void decode(byte[] data) {
        result.readFrom(new JceInputStream(data));
    }
}
