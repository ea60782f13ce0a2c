package httpclient;

/**
 * Factory settings of the NS HTTP client. {@link #mode} picks the kind of client the factory
 * builds; the main process sets it to 3 at start (AppMonitor.init).
 */
public class HttpClientFactory {
    public static int mode;
}
