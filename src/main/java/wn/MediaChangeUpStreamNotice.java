package wn;

import com.duowan.taf.jce.JceInputStream;

import streamproto.MediaChangeNotice;

/**
 * The server moved the upload stream (notice 10003).
 */
public class MediaChangeUpStreamNotice {
    /** The message code the answer is posted under when no callback takes it. */
    public int what = 10003;
    public MediaChangeNotice result = new MediaChangeNotice();

    /** Reads the result from the bytes the native stream manager hands up (JCE, tags from 0). */
    public void decode(byte[] data) {
        result.readFrom(new JceInputStream(data));
    }
}
