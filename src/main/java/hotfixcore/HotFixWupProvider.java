/*
 * Sends the hotfix servant's wup packets. When a transporter has been set, send posts the packet
 * through it and blocks the calling thread until a callback answers or the wait runs out; without
 * one it uses the base protocol's own send. WupHttpParams wraps the URL and packet as the
 * transporter's request.
 */
package hotfixcore;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.param.HttpParams;
import com.dallevex.mtp.hyns.NSHttpTransporter;
import com.dallevex.mtp.hyns.wup.WupProtocol;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.http.SizedResponse;

import data.transport.BaseTransporter;

/**
 * The wup protocol that HotFixWupApi names: the hotfix servant's calls go out as wup packets,
 * posted through the transporter that the app hands in (HotFixSdk.initNetwork), or straight to the
 * address while none is set.
 */
public class HotFixWupProvider extends WupProtocol {

    /**
     * Each attempt is given 10 s and one retry is allowed, so send waits 10000 × (1 + 1) = 20000
     * ms before giving up.
     */
    private static final int TIMEOUT_MS = 10000;
    private static final int MAX_RETRY_TIMES = 1;

    /**
     * Volatile, so a transporter set on one thread is seen by send on another; send reads it once
     * into a local, so a change during a call can't switch paths halfway.
     */
    private volatile NSHttpTransporter mTransporter;

    public void setTransporter(NSHttpTransporter transporter) {
        mTransporter = transporter;
    }

    @Override
    protected byte[] send(final String url, final byte[] packet) throws DataException {
        NSHttpTransporter transporter = mTransporter;
        if (transporter == null) {
            return super.send(url, packet);
        }
        final CountDownLatch done = new CountDownLatch(1);
        // One-element arrays let the anonymous listener hand its result back to this thread; the
        // latch's countDown and await order those writes before the reads below.
        final byte[][] answer = new byte[1][];
        final DataException[] error = new DataException[1];
        transporter.sendRequest(new WupHttpParams(url, packet), new TransportRequestListener<SizedResponse>() {
            @Override
            public void onResponse(SizedResponse rsp, BaseTransporter<?, ?> sender) {
                answer[0] = rsp.response.data;
                done.countDown();
            }

            @Override
            public void onError(DataException dataException, BaseTransporter<?, ?> sender) {
                error[0] = dataException;
                done.countDown();
            }

            @Override
            public void onProducerEvent(int eventCode) {
            }

            @Override
            public void onCancelled() {
                error[0] = new DataException("hotfix request cancelled: " + url);
                done.countDown();
            }
        });
        try {
            // A false from await means no callback came within 20 s; a callback arriving after
            // that changes nothing, as send has already thrown.
            if (!done.await((long) TIMEOUT_MS * (MAX_RETRY_TIMES + 1), TimeUnit.MILLISECONDS)) {
                throw new DataException("hotfix request timed out: " + url);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so callers further up can still see
            // it.
            Thread.currentThread().interrupt();
            throw new DataException("hotfix request interrupted: " + url, e);
        }
        // An error or cancel wins over any body, and a response with null data is turned into an
        // error too, so this path never returns null.
        if (error[0] != null) {
            throw error[0];
        }
        if (answer[0] == null) {
            throw new DataException("hotfix request got no body: " + url);
        }
        return answer[0];
    }

    /** One wup packet posted to the servant's address. */
    private static final class WupHttpParams implements HttpParams {
        private final String mUrl;
        private final byte[] mBody;

        WupHttpParams(String url, byte[] body) {
            mUrl = url;
            mBody = body;
        }

        @Override
        public String getUrl() {
            return mUrl;
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }

        @Override
        public Map<String, String> getParams() {
            return Collections.emptyMap();
        }

        @Override
        public byte[] getBody() {
            return mBody;
        }

        @Override
        public String getBodyContentType() {
            return "application/multipart-formdata";
        }

        @Override
        public String getCacheKey() {
            return mUrl;
        }

        @Override
        public String getCgi() {
            return null;
        }

        @Override
        public String getReportId() {
            return null;
        }

        @Override
        public int getTimeout() {
            // The transporter is told these same timeout and retry values that size the latch wait
            // in send.
            return TIMEOUT_MS;
        }

        @Override
        public int getTimeoutIncrement() {
            return 0;
        }

        @Override
        public int getMaxRetryTimes() {
            return MAX_RETRY_TIMES;
        }

        @Override
        public void updateCurrentRetryTimes(int currentRetryTimes) {
        }
    }
}
