package httpclient;

import com.dallevex.mtp.hyns.NSSettings;

/**
 * What an HTTP client is built with (httpfactory.HttpClientFactory.create): the connect, read and
 * write timeout in milliseconds that the given settings name (0: the client's own default).
 */
public class ClientOptions {

    public final int timeout;

    public ClientOptions(NSSettings settings) {
        this.timeout = settings == null ? 0 : settings.getTimeout();
    }
}
