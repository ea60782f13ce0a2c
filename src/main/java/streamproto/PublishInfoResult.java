/*
 * A Jce struct for push settings: writeTo puts each field under a fixed tag from 0 to 5, and
 * readFrom reads them back by the same tags, so both methods must change together when a field is
 * added.
 */
package streamproto;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The publish (push) settings the stream manager answers: stream name, sequence, stream type,
 * upload url, additional url parameters and extra parameters.
 */
public class PublishInfoResult extends JceStruct {
    /**
     * Passed to the reader as the type template for tag 5: a map with one String key and one
     * String value.
     */
    private static final Map<String, String> cache_extraParams = Collections.singletonMap("", "");

    public String streamName = "";
    public long sequence = 0;
    public int streamType = 0;
    public String upUrl = "";
    public String additionalParam = "";
    public Map<String, String> extraParams = new HashMap<>();

    public void writeTo(JceOutputStream os) {
        // A null string is not written, so its tag is missing and a reader into a fresh object
        // keeps the empty default.
        if (this.streamName != null) {
            os.write(this.streamName, 0);
        }
        os.write(this.sequence, 1);
        os.write(this.streamType, 2);
        if (this.upUrl != null) {
            os.write(this.upUrl, 3);
        }
        if (this.additionalParam != null) {
            os.write(this.additionalParam, 4);
        }
        os.write(this.extraParams, 5);
    }

    public void readFrom(JceInputStream is) {
        this.streamName = is.read(this.streamName, 0, false);
        this.sequence = is.read(this.sequence, 1, false);
        this.streamType = is.read(this.streamType, 2, false);
        this.upUrl = is.read(this.upUrl, 3, false);
        this.additionalParam = is.read(this.additionalParam, 4, false);
        Map<String, String> read = is.read(cache_extraParams, 5, false);
        // A null result becomes an empty HashMap, so extraParams is never null after a read.
        this.extraParams = read != null ? read : new HashMap<String, String>();
    }
}
