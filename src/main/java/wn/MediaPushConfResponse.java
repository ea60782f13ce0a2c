package wn;

import com.duowan.taf.jce.JceInputStream;

import streamproto.PublishInfoResult;

/**
 * The publish settings answered to a push-config request (event 9).
 */
public class MediaPushConfResponse {
    /** The message code the answer is posted under when no callback takes it. */
    public int what = 9;
    public PublishInfoResult result = new PublishInfoResult();

    /** Reads the result from the bytes the native stream manager hands up (JCE, tags from 0). */
    public void decode(byte[] data) {
        result.readFrom(new JceInputStream(data));
    }
}
