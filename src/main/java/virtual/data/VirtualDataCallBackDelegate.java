/*
 * Forwards onSuccess and onFail to a wrapped VirtualDataCallBack when one is set, and drops them
 * otherwise. It also carries a notified flag with a getter and setter. Neither callback reads or
 * changes that flag, so callers must set and check it themselves.
 */
package virtual.data;

import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.dallevex.live.pelritia.wup.callback.VirtualDataCallBack;

public class VirtualDataCallBackDelegate implements VirtualDataCallBack {

    public VirtualDataCallBack delegate;

    public boolean notified;

    public VirtualDataCallBackDelegate(VirtualDataCallBack delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(GetPelsaRiaResourceRsp resp) {
        if (delegate != null) {
            delegate.onSuccess(resp);
        }
    }

    public boolean getNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    @Override
    public void onFail() {
        if (delegate != null) {
            delegate.onFail();
        }
    }
}
