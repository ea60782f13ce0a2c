/*
 * Sends every request straight to the network with the caller's listener, with no cache read and
 * no cache fallback on error.
 */
package data.fetch;

import app.http.HttpResponse;
import codec.CodecWrapper;
import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.transporter.param.NetworkParams;

public class NetOnlyStrategy<Rsp> extends FetchStrategy<Rsp> {

    @Override
    public void fetch(final CodecWrapper<? extends NetworkParams<Rsp>, HttpResponse, Rsp> params,
                      final DataListener<Rsp> listener) {
        fetchFromNetwork(params, listener);
    }

}
