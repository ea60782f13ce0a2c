package com.yy.mobile;

import android.os.Message;

import java.util.concurrent.CopyOnWriteArraySet;

/*
 * Stand-in for the sign-in SDK's handler list (com.yy.mobile, not served by any registry): the
 * SDK posts each of its answers to every handler added here that can take the message.
 */
public class YYHandlerMgr {

    private final CopyOnWriteArraySet<YYHandler> mHandlers = new CopyOnWriteArraySet<>();

    public void add(YYHandler handler) {
        mHandlers.add(handler);
    }

    public void remove(YYHandler handler) {
        mHandlers.remove(handler);
    }

    /** Posts what with the payload to each handler; one argument goes as msg.obj itself. */
    public void notify2(int what, Object... params) {
        for (YYHandler handler : mHandlers) {
            if (handler.canHandleMessage(what)) {
                Message msg = Message.obtain(handler, what, params.length == 1 ? params[0] : params);
                handler.sendMessage(msg);
            }
        }
    }
}
