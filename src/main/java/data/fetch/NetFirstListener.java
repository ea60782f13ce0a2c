/*
 * Wraps the caller's listener for a network-first fetch. Network successes, producer events and
 * cancellations pass straight through. A network error starts a cache read through the owning
 * strategy, and NetFirstFallbackListener handles its result. That fallback listener reads the
 * public fields to reach the caller, run refreshCache and reuse the same params.
 */
package data.fetch;

import app.http.HttpResponse;
import codec.CodecWrapper;
import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.param.NetworkParams;
import data.transport.BaseTransporter;

public class NetFirstListener<Rsp> implements DataListener<Rsp> {
    public final DataListener<Rsp> listener;
    public final CodecWrapper<? extends NetworkParams<Rsp>, HttpResponse, Rsp> params;
    public final NetFirstStrategy<Rsp> strategy;

    public NetFirstListener(NetFirstStrategy<Rsp> strategy, DataListener<Rsp> listener, CodecWrapper<? extends NetworkParams<Rsp>, HttpResponse, Rsp> params) {
        this.strategy = strategy;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void onResponse(Rsp result, BaseTransporter<?, ?> transporter) {
        listener.onResponse(result, transporter);
    }

    /**
     * Starts the cache fallback instead of forwarding the error, so the caller sees an error only
     * if the cache also yields nothing.
     */
    @Override
    public void onError(DataException e, final BaseTransporter<?, ?> transporter) {
        // try cache
        strategy.fetchFromCache(params, new NetFirstFallbackListener(this, e, transporter));
    }

    @Override
    public void onProducerEvent(int eventCode) {
        listener.onProducerEvent(eventCode);
    }

    @Override
    public void onRequestCancelled() {
        listener.onRequestCancelled();
    }
}
