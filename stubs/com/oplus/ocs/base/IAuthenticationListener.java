/*
 * Follows the AIDL Stub/Proxy pattern, but unlike a generated Stub, this Stub overrides no
 * onTransact, so incoming transactions get Binder's defaults.
 */
package com.oplus.ocs.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the outside device-id / vendor SDK binder interface of the same name (no served artifact); only the members app.hsm.BinderProxyFactory calls.
 */
public interface IAuthenticationListener extends IInterface {

    abstract class Stub extends Binder implements IAuthenticationListener {

        private static final String DESCRIPTOR = "com.oplus.ocs.base.IAuthenticationListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAuthenticationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAuthenticationListener) {
                return (IAuthenticationListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAuthenticationListener {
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
