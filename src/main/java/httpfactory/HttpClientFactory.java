package httpfactory;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import httpclient.ClientOptions;
import httpclient.HttpClient2;
import okhttp3.OkHttpClient;

/**
 * Builds the app's HTTP client (HttpTransporter) over OkHttp with the options' timeouts. Retries
 * are left to each request (HttpRequestTask follows its params), so OkHttp's own retry is off.
 */
public class HttpClientFactory {

    public static HttpClient2 create(Context context, ClientConfig config, ClientOptions options) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(false);
        if (options != null && options.timeout > 0) {
            builder.connectTimeout(options.timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(options.timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(options.timeout, TimeUnit.MILLISECONDS);
        }
        return new HttpClient2(builder.build());
    }
}
