/*
 * Routes reads and writes of a response through a ParamTransporter strategy, passing this provider
 * in as the codec and, for the async calls, again as the callback. Each no-argument overload asks
 * getDefaultStrategy for a strategy and delegates to the matching overload that takes one. A null
 * strategy turns every call into a no-op, and read then returns null.
 */
package app.datasource;

import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.Params;

import app.network.holder.Holder;
import data.transporter.ParamTransporter;

/**
 * A base class of '策略模式' for sub data models
 *
 * @param <P>   参数类型.
 * @param <R>   请求类型.
 * @param <Rsp> 返回类型.
 */
public abstract class StrategyDataProvider<P extends Params, R extends Holder<?>, Rsp> extends CodecWrapper<P, R, Rsp>
        implements DataListener<Rsp>, UpdateListener {

    /**
     * Asked again on every no-argument call, so returning null here silently disables those calls.
     */
    public abstract ParamTransporter<P, R, Rsp> getDefaultStrategy();

    public Rsp read(ParamTransporter<P, R, Rsp> strategy) {
        if (strategy == null) {
            return null;
        }
        return strategy.execute(this);
    }

    public void readAsync(ParamTransporter<P, R, Rsp> strategy) {
        if (strategy == null) {
            return;
        }
        // The provider is passed twice, as codec and as the listener that receives the result.
        strategy.executeAsync(this, this);
    }

    public void write(ParamTransporter<P, R, Rsp> strategy, Rsp node) {
        if (strategy == null) {
            return;
        }
        strategy.cache(this, node);
    }

    public void writeAsync(ParamTransporter<P, R, Rsp> strategy, Rsp node) {
        if (strategy == null) {
            return;
        }
        // As in readAsync, this provider is both the codec and the callback for the update.
        strategy.updateCache(this, node, this);
    }

    public Rsp read() {
        return read(getDefaultStrategy());
    }

    public void readAsync() {
        readAsync(getDefaultStrategy());
    }

    public void write(Rsp node) {
        write(getDefaultStrategy(), node);
    }

    public void writeAsync(Rsp node) {
        writeAsync(getDefaultStrategy(), node);
    }
}
