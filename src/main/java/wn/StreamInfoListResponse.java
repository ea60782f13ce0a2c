package wn;

import com.duowan.taf.jce.JceInputStream;

import streamproto.StreamInfoResult;

/**
 * The stream list of a room, answered to a request (event 1) or pushed as a change notice (10000).
 */
public class StreamInfoListResponse {
    /** The message code the answer is posted under when no callback takes it. */
    public int what = 1;
    public StreamInfoResult result = new StreamInfoResult();

    /** Reads the result from the bytes the native stream manager hands up (JCE, tags from 0). */
    public void decode(byte[] data) {
        result.readFrom(new JceInputStream(data));
    }
}
