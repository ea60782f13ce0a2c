/*
 * Abstract transport contract keyed by a CodecWrapper that binds a Params subtype, a Holder result
 * and a response type: a blocking execute, a listener-based executeAsync, cache to store a
 * response, and updateCache to refresh a stored one.
 */
package data.transporter;

import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.Params;

import app.datasource.CodecWrapper;
import app.network.holder.Holder;

public abstract class ParamTransporter<Param extends Params, RESULT extends Holder<?>, Rsp> {
    public abstract Rsp execute(CodecWrapper<? extends Param, RESULT, Rsp> codecWrapper);

    public abstract void executeAsync(CodecWrapper<? extends Param, RESULT, Rsp> codecWrapper, DataListener<Rsp> dataListener);

    public abstract void cache(CodecWrapper<? extends Param, RESULT, Rsp> codecWrapper, Rsp rsp);

    public abstract void updateCache(CodecWrapper<? extends Param, RESULT, Rsp> codecWrapper, Rsp rsp, UpdateListener updateListener);
}
