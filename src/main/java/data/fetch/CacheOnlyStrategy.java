/*
 * Reads results only from the cache and never calls the network. getCachedResult reads
 * synchronously through readFromCache. fetch goes through fetchFromCache with an adapter that
 * unwraps the f_2 result and turns a missing entity into a CacheNotFoundError delivered to the
 * caller's onError.
 */
package data.fetch;

import app.http.HttpResponse;
import codec.CodecWrapper;
import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.exception.CacheNotFoundError;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.param.NetworkParams;
import com.dallevex.mtp.http.f_2;
import data.transport.BaseTransporter;

public class CacheOnlyStrategy<Rsp> extends FetchStrategy<Rsp> {

    @Override
    public Rsp getCachedResult(CodecWrapper<? extends NetworkParams<Rsp>, HttpResponse, Rsp> params) {
        f_2<Rsp> cacheResult = readFromCache(params);
        return cacheResult.c() ? null : cacheResult.a;
    }

    @Override
    public void fetch(final CodecWrapper<? extends NetworkParams<Rsp>, HttpResponse, Rsp> params,
                      final DataListener<Rsp> listener) {
        fetchFromCache(params, new DataListener<f_2<Rsp>>() {
            @Override
            public void onResponse(f_2<Rsp> result, BaseTransporter<?, ?> transporter) {
                Rsp entity = result.c() ? null : result.a;
                if (entity != null) {
                    listener.onResponse(entity, transporter);
                    // After the entity is delivered, d() being true triggers refreshCache for the
                    // same params.
                    if (result.d()) {
                        refreshCache(params);
                    }
                } else {
                    DataException exception = new CacheNotFoundError();
                    // Calls this adapter's own onError, so a miss takes the same path as a real
                    // cache error and the caller receives a single onError.
                    onError(exception, transporter);
                }
            }

            @Override
            public void onError(DataException e, BaseTransporter<?, ?> transporter) {
                listener.onError(e, transporter);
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
