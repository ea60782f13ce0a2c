/*
 * Abstract base for transporters that each take one parameter type and deliver one response type
 * through a listener. Subclasses report whether they can handle given params and do the transport,
 * and instances compare by priority so that an ascending sort puts higher priority first.
 */
package data.transport;

import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.param.Params;

import app.http.BaseResponse;

public abstract class BaseTransporter<Req extends Params, Rsp extends BaseResponse> implements Comparable<BaseTransporter> {

    public volatile int priority;

    @Override
    public synchronized int compareTo(BaseTransporter another) {
        if (another == null) {
            return 0;
        }

        // The operands are swapped on purpose: the result is another minus this, so with this=1
        // and another=5 the result is 4 and this sorts after the higher-priority one.
        int thisPriority = another.getPriority();
        int thatPriority = this.getPriority();
        return thisPriority - thatPriority;
    }

    public abstract void transport(Req params, TransportRequestListener<Rsp> listener);

    public abstract boolean canHandle(Req params);

    public int getPriority() {
        return priority;
    }
    /**
     * Sets the transporter priority.
     * <p/>
     * The larger, the higher priority.
     * </p>
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
