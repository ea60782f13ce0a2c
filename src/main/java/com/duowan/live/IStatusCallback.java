/*
 * Carries one int status across a binder with onStatusChanged. The Proxy writes the interface
 * token and the value and makes a blocking call; Stub.onTransact checks the token, reads the int
 * and calls the subclass. The sender waits until the receiver's onStatusChanged has returned.
 */
package com.duowan.live;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the recorder control tells a game: each change of the recording status.
 * A binder interface between processes (as its .aidl would generate it).
 */
public interface IStatusCallback extends IInterface {
    void onStatusChanged(int status) throws RemoteException;

    abstract class Stub extends Binder implements IStatusCallback {
        private static final String DESCRIPTOR = "com.duowan.live.IStatusCallback";
        /**
         * Code 1, since FIRST_CALL_TRANSACTION is 1; Proxy and Stub share this constant.
         */
        static final int TRANSACTION_onStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that asInterface in the same process
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IStatusCallback asInterface(IBinder obj) {
            // A null binder gives null rather than a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IStatusCallback) {
                return (IStatusCallback) iin;
            }
            // A binder from another process has no local interface, so calls go through a Proxy.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onStatusChanged: {
                    // Throws SecurityException when the parcel's token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int status = data.readInt();
                    this.onStatusChanged(status);
                    // Written only after onStatusChanged returns normally; the Proxy's
                    // readException checks it.
                    reply.writeNoException();
                    return true;
                }
            }
            // Other codes get Binder's default handling, which reports unknown ones as unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IStatusCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStatusChanged(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    // Flags 0 makes a blocking call, so a slow receiver holds up the sender.
                    mRemote.transact(TRANSACTION_onStatusChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
