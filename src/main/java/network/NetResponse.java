package network;

import java.util.Map;

/**
 * An HTTP answer as a function reads it: the status code, the body and the headers.
 */
public class NetResponse {

    public final int code;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetResponse(int code, byte[] data, Map<String, String> headers) {
        this.code = code;
        this.data = data;
        this.headers = headers;
    }
}
