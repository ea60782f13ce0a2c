package app.feedback2;

import com.dallevex.mtp.data.exception.DataException;

import net.jalvovia.MultipartBodyFunction;

/**
 * Posts a multipart form to one address and hands the answer's text to onResult: ok is true with
 * the body, false with the error's message.
 */
public abstract class TextFetcher extends MultipartBodyFunction {

    private final String url;

    public TextFetcher(String url) {
        super(new MultipartParams());
        this.url = url;
    }

    public abstract void onResult(boolean ok, MultipartParams params, String rsp);

    public void send(MultipartParams params) {
        this.params = params;
        execute();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Class getResponseType() {
        return String.class;
    }

    @Override
    public void onResponse(Object rsp, boolean fromCache) {
        onResult(true, params, (String) rsp);
    }

    @Override
    public void onError(DataException error, boolean forceCallback) {
        super.onError(error, forceCallback);
        onResult(false, params, error.getMessage());
    }
}
