package wn;

import com.duowan.taf.jce.JceInputStream;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The stream manager's local information, as key and value pairs (event 5).
 */
public class LocalInfoResponse {
    private static final Map<String, String> cache_result = Collections.singletonMap("", "");

    /** The message code the answer is posted under when no callback takes it. */
    public int what = 5;
    public Map<String, String> result = new HashMap<>();

    /** Reads the map (tag 0) from the bytes the native stream manager hands up. */
    public void decode(byte[] data) {
        Map<String, String> read = new JceInputStream(data).read(cache_result, 0, false);
        result = read != null ? read : new HashMap<String, String>();
    }
}
