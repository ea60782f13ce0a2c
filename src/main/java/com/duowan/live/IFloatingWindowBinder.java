/*
 * Carries one call, setWindowState(pid), across a binder. A caller wraps the service's IBinder
 * with Stub.asInterface; the Proxy writes the interface token and the int into a Parcel and makes
 * a blocking call. On the serving side, Stub.onTransact checks the token, reads the int back and
 * calls the subclass's setWindowState. Proxy and Stub share DESCRIPTOR and the call number, so
 * both ends must agree on them.
 */
package com.duowan.live;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Lets a game process show the live app's floating window.
 * A binder interface between processes (as its .aidl would generate it).
 */
public interface IFloatingWindowBinder extends IInterface {
    void setWindowState(int pid) throws RemoteException;

    abstract class Stub extends Binder implements IFloatingWindowBinder {
        private static final String DESCRIPTOR = "com.duowan.live.IFloatingWindowBinder";
        /**
         * This is code 1, since FIRST_CALL_TRANSACTION is 1; a peer that numbers its calls
         * differently would reach the default branch instead.
         */
        static final int TRANSACTION_setWindowState = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that asInterface in the same process gets
            // it back from queryLocalInterface and calls it directly, without parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFloatingWindowBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IFloatingWindowBinder) {
                return (IFloatingWindowBinder) iin;
            }
            // A binder from another process has no local interface, so its calls go through a
            // Proxy that parcels them.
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
                case TRANSACTION_setWindowState: {
                    // Throws SecurityException when the parcel's token is not DESCRIPTOR, before
                    // any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    this.setWindowState(pid);
                    // Marks the reply as successful; the Proxy's readException reads this header
                    // and rethrows an exception written in its place.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFloatingWindowBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void setWindowState(int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    // Flags 0 makes a two-way call that returns only after the remote onTransact
                    // has finished.
                    mRemote.transact(TRANSACTION_setWindowState, data, reply, 0);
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
