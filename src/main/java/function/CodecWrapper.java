package function;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.v2.CacheType;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.ValidationException;
import com.dallevex.mtp.hyns.wup.WupError;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network.holder.ResultHolder;
import source.ResponseSource;

/**
 * A call to the server written as a class: the subclass encodes its request (encodeBody) and
 * decodes the answer (onReadResponse). execute() sends it off the main thread and hands the
 * response to onResponse, or the failure to onError(VolleyError), on the main thread. With
 * shouldUseCustomCache() the last response is kept per getCacheKey() and served by getCache()
 * while it is younger than getCacheExpireTimeMillis().
 */
public abstract class CodecWrapper<Rsp> {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Map<String, Cache<?>> sCaches = new HashMap<>();

    private volatile boolean mCanceled;

    /** A kept response and when it arrived; data is null when there is none or it expired. */
    public static class Cache<Rsp> {
        public final Rsp data;
        public final long time;

        public Cache(Rsp data, long time) {
            this.data = data;
            this.time = time;
        }
    }

    public abstract byte[] encodeBody();

    public abstract Rsp onReadResponse(ResultHolder holder) throws DataException;

    public abstract void onResponse(Object response, boolean fromCache);

    public abstract void onError(VolleyError error);

    public abstract String getCacheKey();

    public abstract Request.Priority getPriority();

    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    /** Checks a decoded response; a failure is handed to onError instead of the response. */
    public void validateResponse(Rsp response) throws ValidationException {
    }

    /** Whether a server error writes the decoded response into its message. */
    public boolean needPrintEntity() {
        return false;
    }

    public boolean isShortRequest() {
        return false;
    }

    public boolean shouldUseCustomCache() {
        return false;
    }

    public long getCacheExpireTimeMillis() {
        return 0;
    }

    /** The timeout in milliseconds the call asks for; 0 leaves the transport's own. */
    public int getTimeout() {
        return 0;
    }

    /** How often a call that failed in transport is sent again. */
    public int getMaxRetryTimes() {
        return 1;
    }

    /** Progress of reading an answer (the event ids are the subclass's). */
    public void onProducerEvent(int event) {
    }

    public void onCancelled() {
    }

    public Executor getFunctionExecutor() {
        return sExecutor;
    }

    @SuppressWarnings("unchecked")
    public Cache<Rsp> getCache() {
        Cache<?> cache;
        synchronized (sCaches) {
            cache = sCaches.get(getCacheKey());
        }
        long age = cache == null ? 0 : System.currentTimeMillis() - cache.time;
        if (cache == null || age < 0 || age > getCacheExpireTimeMillis()) {
            return new Cache<>(null, 0);
        }
        return (Cache<Rsp>) cache;
    }

    public void execute() {
        execute(CacheType.AsConfig);
    }

    public void execute(final CacheType cacheType) {
        mCanceled = false;
        getFunctionExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (cacheType != CacheType.AsConfig) {
                    Rsp cached = getCache().data;
                    if (cached != null) {
                        onResponse(cached, ResponseSource.CACHE);
                        if (cacheType == CacheType.CacheFirst) {
                            return;
                        }
                    }
                }
                for (int attempt = 0; ; attempt++) {
                    if (mCanceled) {
                        onCancelled();
                        return;
                    }
                    try {
                        onResponse(fetch(), ResponseSource.NETWORK);
                        return;
                    } catch (WupError e) {
                        onError(e, ResponseSource.NETWORK);
                        return;
                    } catch (DataException e) {
                        if (attempt >= getMaxRetryTimes()) {
                            onError(e, ResponseSource.NETWORK);
                            return;
                        }
                    }
                }
            }
        });
    }

    public void cancel() {
        mCanceled = true;
    }

    /** Sends the request on the calling thread and returns the decoded, checked response. */
    public Rsp fetch() throws DataException {
        byte[] answer = WupHelper.sendRequest(encodeBody());
        Rsp response = onReadResponse(new ResultHolder(new NetworkResponse(answer)));
        validateResponse(response);
        return response;
    }

    /** A response from source (null: the network): kept when asked to, then delivered. */
    @SuppressWarnings("unchecked")
    public void onResponse(final Object response, final ResponseSource source) {
        final boolean fromCache = source == ResponseSource.CACHE;
        if (!fromCache && response != null && shouldUseCustomCache()) {
            synchronized (sCaches) {
                sCaches.put(getCacheKey(), new Cache<>((Rsp) response, System.currentTimeMillis()));
            }
        }
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mCanceled) {
                    onResponse(response, fromCache);
                }
            }
        });
    }

    /**
     * A failure: a server's error answer reaches onError as the VolleyError kind of WupError,
     * with its code and response; anything else (null too) as a plain VolleyError.
     */
    public void onError(DataException error, ResponseSource source) {
        final VolleyError volleyError = error instanceof WupError
                ? new com.duowan.auk.http.v2.wup.WupError(error.getMessage(), ((WupError) error).mCode, error.mResponse)
                : new VolleyError(error);
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mCanceled) {
                    onError(volleyError);
                }
            }
        });
    }
}
