/*
 * Handles the cache read that follows a failed network request in the net-first path. It keeps the
 * network error and its transporter, so that when the cache has no entity or fails too, the caller
 * receives the original network error rather than a cache error. Callbacks reach the listener,
 * strategy and params held by the parent NetFirstListener.
 */
package data.fetch;

import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.http.f_2;
import data.transport.BaseTransporter;

public class NetFirstFallbackListener<Rsp> implements DataListener<f_2<Rsp>> {
    public final NetFirstListener<Rsp> parent;
    public final DataException exception;
    public final BaseTransporter<?, ?> transporter;

    public NetFirstFallbackListener(NetFirstListener<Rsp> parent, DataException exception, BaseTransporter<?, ?> transporter) {
        this.parent = parent;
        this.exception = exception;
        this.transporter = transporter;
    }

    @Override
    public void onResponse(f_2<Rsp> result, BaseTransporter<?, ?> responseTransporter) {
        Rsp entity = result.c() ? null : result.a;
        if (entity != null) {
            // A cached entity is reported with the transporter of the cache response, not the
            // stored network one.
            parent.listener.onResponse(entity, responseTransporter);
            if (result.d()) {
                parent.strategy.refreshCache(parent.params);
            }
            return;
        }
        parent.listener.onError(exception, transporter);
    }

    @Override
    public void onError(DataException e, BaseTransporter<?, ?> transporter) {
        // The cache's own exception e is dropped in favour of the stored network error.
        parent.listener.onError(exception, this.transporter);
    }

    @Override
    public void onProducerEvent(int eventCode) {
        parent.listener.onProducerEvent(eventCode);
    }

    @Override
    public void onRequestCancelled() {
        parent.listener.onRequestCancelled();
    }
}
