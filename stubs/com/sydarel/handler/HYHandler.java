package com.sydarel.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the sign-in SDK's message handler base (no served artifact): a plain Handler on the
 * given looper; subclasses handle the SDK's messages.
 */
public class HYHandler extends Handler {
    public HYHandler(Looper looper) {
        super(looper);
    }
}
