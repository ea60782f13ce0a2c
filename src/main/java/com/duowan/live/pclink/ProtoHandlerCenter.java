/*
 * Routes incoming Proto frames to registered handlers by a key built from the head's group and
 * sub, then runs each handler later on the thread of the Handler created with this object.
 * Handlers are held only through weak references, so whoever registers them must keep them
 * strongly reachable. Cleared references are pruned during dispatch.
 */
package com.duowan.live.pclink;

import android.os.Handler;
import android.util.SparseArray;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.protocol.PCLinkProto;
import com.google.protobuf.ProtocolMessageEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ProtoHandlerCenter {
    public interface ProtoHandler {
        public void handle(Proto proto);
    }

    /**
     * Keys are group << 24 | sub << 16, the same value as ProtoHead.getUri, so handlers registered
     * through the int overloads match the heads of incoming frames.
     */
    private SparseArray<ArrayList<WeakReference<ProtoHandler>>> handlers = new SparseArray<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this center, so
     * that thread must have one.
     */
    private Handler uiHandler = new Handler();

    /**
     * Registering the same handler object twice for one uri is ignored; handlers are compared by
     * identity.
     */
    public synchronized void register(int uri, ProtoHandler handler) {
        if (handler == null) {
            throw new NullPointerException();
        }
        JLog.verbose(Developer.Jagle, "register uri:%x, handler:%s", uri, handler.toString());
        ArrayList<WeakReference<ProtoHandler>> list = handlers.get(uri);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(uri, list);
        }
        int i;
        for (i = 0; i < list.size(); ++i) {
            WeakReference<ProtoHandler> ref = list.get(i);
            if (ref != null && ref.get() == handler) {
                break;
            }
        }
        if (i != list.size()) {
            JLog.debug(Developer.Jagle, "handler already been registered");
        } else {
            list.add(new WeakReference<>(handler));
        }
    }

    public void register(int group, int sub, ProtoHandler handler) {
        register(group << 24 | sub << 16, handler);
    }

    public void register(ProtocolMessageEnum group, ProtocolMessageEnum sub, ProtoHandler handler) {
        register(group.getNumber(), sub.getNumber(), handler);
    }

    /**
     * Registers the handler for each listed sub under the same group; passing no subs registers
     * nothing.
     */
    public void register(ProtoHandler handler, PCLinkProto.PGroup group, ProtocolMessageEnum... subs) {
        for (ProtocolMessageEnum sub : subs) {
            register(group, sub, handler);
        }
    }

    private void dispatchAsync(final ProtoHandler handler, final Proto proto) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.handle(proto);
            }
        });
    }

    /**
     * Posts each handler instead of calling it, so handlers run after dispatch returns, in posting
     * order. Cleared entries are removed in place, which is why the index advances only when an
     * entry is kept.
     */
    public synchronized void dispatch(Proto proto) {
        if (proto == null || proto.head == null) {
            JLog.error(Developer.Jagle, "null proto or head");
            return;
        }
        int uri = proto.head.getUri();
        ArrayList<WeakReference<ProtoHandler>> list = handlers.get(uri);
        if (list == null) {
            JLog.debug(Developer.Jagle, "no handler for uri:%x", uri);
            return;
        }

        for (int i = 0; i < list.size(); ) {
            WeakReference<ProtoHandler> ref = list.get(i);
            if (ref == null || ref.get() == null) {
                list.remove(i);
                continue;
            }
            dispatchAsync(ref.get(), proto);
            ++i;
        }
    }
}
