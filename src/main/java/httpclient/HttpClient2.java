package httpclient;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP client that the app's transporters send through (HttpTransporter.client): one OkHttp
 * client whose connections and threads every request shares.
 */
public class HttpClient2 {

    public final OkHttpClient okHttpClient;

    public HttpClient2(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * A call of the request; a positive timeout (ms) replaces the client's connect, read and write
     * timeouts for this call only.
     */
    public Call newCall(Request request, int timeout) {
        OkHttpClient client = okHttpClient;
        if (timeout > 0) {
            client = okHttpClient.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client.newCall(request);
    }
}
