/*
 * Lets a raw IBinder be handled as an ILoginModuleAIDL. Stub registers itself under DESCRIPTOR
 * when it is built. asInterface then returns that same object when the binder lives in this
 * process, and wraps any other binder in a Proxy.
 */
package com.dallevex.component.login.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface whose stub app.hsm.BinderProxyFactory turns a service binder into; it carries no calls of its own here.
 */
public interface ILoginModuleAIDL extends IInterface {

    abstract class Stub extends Binder implements ILoginModuleAIDL {

        /**
         * queryLocalInterface matches this string, so both sides must use the same value for the
         * in-process case to be found.
         */
        private static final String DESCRIPTOR = "com.dallevex.component.login.api.ILoginModuleAIDL";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILoginModuleAIDL asInterface(IBinder obj) {
            // A null binder gives null rather than a Proxy around nothing.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ILoginModuleAIDL) {
                return (ILoginModuleAIDL) iin;
            }
            // Reached when the binder belongs to another process or registered another descriptor.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ILoginModuleAIDL {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Hands back the wrapped remote binder, not the Proxy, as Binder proxies do.
                return mRemote;
            }
        }
    }
}
