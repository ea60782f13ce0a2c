package http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

/**
 * The app's entry to its OkGo request builder: get(url) makes the GET request that the
 * downloaders tag and execute (raw, so that a chained tag() keeps the caller's body type).
 */
public class HttpClientHolder {

    public static GetRequest get(String url) {
        return OkGo.get(url);
    }
}
