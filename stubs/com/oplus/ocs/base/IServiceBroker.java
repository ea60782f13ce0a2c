/*
 * Follows the AIDL Stub/Proxy pattern, but unlike a generated Stub, it overrides no onTransact, so
 * incoming transactions get Binder's defaults.
 */
package com.oplus.ocs.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the outside device-id / vendor SDK binder interface of the same name (no served artifact); only the members app.hsm.BinderProxyFactory calls.
 */
public interface IServiceBroker extends IInterface {

    abstract class Stub extends Binder implements IServiceBroker {

        private static final String DESCRIPTOR = "com.oplus.ocs.base.IServiceBroker";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IServiceBroker asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IServiceBroker) {
                return (IServiceBroker) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IServiceBroker {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
