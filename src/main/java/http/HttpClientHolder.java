package http;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * The app's entry to its OkGo request builder: get(url) makes the GET request that the
 * downloaders tag and execute (raw, so that a chained tag() keeps the caller's body type).
 */
public class HttpClientHolder {
    private static final HttpClientHolder sInstance = new HttpClientHolder();

    private Application application;

    public static HttpClientHolder getInstance() {
        return sInstance;
    }

    /** The OkHttp client that the requests go through. */
    public OkHttpClient getClient() {
        return OkGo.getInstance().getOkHttpClient();
    }

    public void setClient(OkHttpClient client) {
        OkGo.getInstance().setOkHttpClient(client);
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /** Cancels the requests made with this tag. */
    public void cancelTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /** Cancels every queued and running request. */
    public void cancelAll() {
        OkGo.getInstance().cancelAll();
    }

    public static GetRequest get(String url) {
        return OkGo.get(url);
    }

    /** Connect timeout in seconds for the requests made by post(); 0 keeps the client's own. */
    public static long connectTimeout;

    public static <T> PostRequest<T> post(String url) {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (connectTimeout > 0 && client.connectTimeoutMillis() != connectTimeout * 1000) {
            OkGo.getInstance().setOkHttpClient(client.newBuilder().connectTimeout(connectTimeout, TimeUnit.SECONDS).build());
        }
        return new PostRequest<>(url);
    }
}
