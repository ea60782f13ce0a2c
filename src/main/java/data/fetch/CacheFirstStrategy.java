/*
 * Serves a request from the cache when the cache yields an entity, and otherwise from the network.
 * fetchFromCache reports to an adapter listener that unwraps the f_2 result. A usable entity goes
 * to the caller's listener. No entity, or a cache error, sends the request to fetchFromNetwork
 * with the caller's own listener.
 */
package data.fetch;

import app.http.HttpResponse;
import codec.CodecWrapper;
import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.param.NetworkParams;
import com.dallevex.mtp.http.f_2;
import data.transport.BaseTransporter;

public class CacheFirstStrategy<Rsp> extends FetchStrategy<Rsp> {

    @Override
    public void fetch(final CodecWrapper<? extends NetworkParams<Rsp>, HttpResponse, Rsp> params,
                      final DataListener<Rsp> listener) {
        fetchFromCache(params, new DataListener<f_2<Rsp>>() {
            @Override
            public void onResponse(f_2<Rsp> result, BaseTransporter<?, ?> transporter) {
                // The entity is null whenever c() is true, so such a result is handled exactly
                // like a cache miss.
                Rsp entity = result.c() ? null : result.a;
                if (entity != null) {
                    listener.onResponse(entity, transporter);
                    // The caller is answered first; only then, when d() is true, refreshCache runs
                    // with the same params.
                    if (result.d()) {
                        refreshCache(params);
                    }
                } else {
                    fetchFromNetwork(params, listener);
                }
            }

            @Override
            public void onError(DataException e, BaseTransporter<?, ?> transporter) {
                // A cache error never reaches the caller; it only triggers the network fetch.
                fetchFromNetwork(params, listener);
            }

            @Override
            public void onProducerEvent(int eventCode) {
                listener.onProducerEvent(eventCode);
            }

            @Override
            public void onRequestCancelled() {
                listener.onRequestCancelled();
            }
        });
    }
}
