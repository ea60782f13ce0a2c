/*
 * Tries the network first and falls back to the cache on a network error. The fallback logic lives
 * in NetFirstListener, which is given this strategy so it can call fetchFromCache and
 * refreshCache.
 */
package data.fetch;

import app.http.HttpResponse;
import codec.CodecWrapper;
import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.transporter.param.NetworkParams;

public class NetFirstStrategy<Rsp> extends FetchStrategy<Rsp> {

    @Override
    public void fetch(final CodecWrapper<? extends NetworkParams<Rsp>, HttpResponse, Rsp> params,
                      final DataListener<Rsp> listener) {
        fetchFromNetwork(params, new NetFirstListener(this, listener, params));
    }
}
