/*
 * Gives the caller any cached entity first and then always goes to the network. A listener can
 * therefore see onResponse twice: once from the cache and again from the network. Unlike the
 * cache-first path, refreshCache is never called here, since the network fetch runs regardless.
 */
package data.fetch;

import app.http.HttpResponse;
import codec.CodecWrapper;
import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.param.NetworkParams;
import com.dallevex.mtp.http.f_2;
import data.transport.BaseTransporter;

public class CacheThenNetStrategy<Rsp> extends FetchStrategy<Rsp> {

    @Override
    public void fetch(final CodecWrapper<? extends NetworkParams<Rsp>, HttpResponse, Rsp> params,
                      final DataListener<Rsp> listener) {
        fetchFromCache(params, new DataListener<f_2<Rsp>>() {
            @Override
            public void onResponse(f_2<Rsp> result, BaseTransporter<?, ?> transporter) {
                Rsp entity = result.c() ? null : result.a;
                if (entity != null) {
                    listener.onResponse(entity, transporter);
                }
                // Runs on every cache response, whether or not an entity was found; a result with
                // c() true only skips the early delivery.
                fetchFromNetwork(params, listener);
            }

            @Override
            public void onError(DataException exception, BaseTransporter<?, ?> transporter) {
                // Cache errors are swallowed and replaced by the network fetch.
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
