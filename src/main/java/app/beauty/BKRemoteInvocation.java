/*
 * Starts and stops an SDK remote-invocation server on the wrapper that BKInstanceMgr holds under
 * an identity, such as a nodeId registered by addNode.
 */
package app.beauty;

import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.mint.filter.api.beatuty.IBKRemoteInvocation;

public class BKRemoteInvocation implements IBKRemoteInvocation {

    public static class Holder {
        public static BKRemoteInvocation instance = new BKRemoteInvocation();
    }

    public static BKRemoteInvocation getInstance() {
        return BKRemoteInvocation.Holder.instance;
    }

    @Override
    public int startBkRemoteInvocationServer(String bkIdentify, int atom) {
        // An unknown identity returns 0 without contacting the SDK; otherwise the listening port
        // the SDK reports is returned.
        BKRenderWrapper renderWrapper = BKInstanceMgr.getInstance().getWrapper(bkIdentify);
        if (renderWrapper == null) {
            return 0;
        }

        int listenPort = renderWrapper.startRemoteInvocationServer(atom);
        return listenPort;
    }

    @Override
    public void endBkRemoteInvocationServer(String bkIdentify, int port) {
        // Does nothing for an unknown identity.
        BKRenderWrapper renderWrapper = BKInstanceMgr.getInstance().getWrapper(bkIdentify);
        if (renderWrapper == null) {
            return;
        }
        renderWrapper.endRemoteInvocationServer(port);
    }


}
