/*
 * Builds or reuses a link controller so that its class matches Properties.isMultiLink at the
 * moment of the call.
 */
package com.duowan.live.one.module.huyasdk.link;

import android.os.Looper;

import com.dallevex.live.common.Properties;

/**
 * Properties.isMultiLink picks ServerPriraRia when set and PriraRia otherwise.
 */
public class PriraRiaFactory {

    public static BasePriraRia createPriraRia(Looper looper) {
        if (Properties.isMultiLink.get()) {
            return new ServerPriraRia(looper);
        }
        return new PriraRia(looper);
    }

    /**
     * Returns the given controller unchanged when its class already matches the flag. Otherwise
     * the old one is stopped before a replacement is built, and null simply creates a new one.
     * Callers must store the returned value.
     */
    public static BasePriraRia getPriraRia(Looper looper, BasePriraRia basePriraRia) {
        if (basePriraRia == null) {
            return createPriraRia(looper);
        }
        if (Properties.isMultiLink.get()) {
            if (!(basePriraRia instanceof ServerPriraRia)) {
                basePriraRia.stop();
                return new ServerPriraRia(looper);
            }
        } else {
            if (!(basePriraRia instanceof PriraRia)) {
                basePriraRia.stop();
                return new PriraRia(looper);
            }
        }
        return basePriraRia;
    }
}
