/*
 * Sends one call, getService(pid, type), that returns an IBinder across a binder. The Proxy writes
 * the interface token, pid and type, makes a blocking call, then reads the returned binder after
 * the exception header. Stub.onTransact checks the token, reads pid and then type, calls the
 * subclass and writes its result.
 */
package com.duowan.live;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hands a game process the binder of one recorder service: 1 GL game, 2 floating window, 3 recorder control.
 * A binder interface between processes (as its .aidl would generate it).
 */
public interface IServiceBinder extends IInterface {
    IBinder getService(int pid, int type) throws RemoteException;

    abstract class Stub extends Binder implements IServiceBinder {
        private static final String DESCRIPTOR = "com.duowan.live.IServiceBinder";
        /**
         * Code 1, since FIRST_CALL_TRANSACTION is 1.
         */
        static final int TRANSACTION_getService = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that asInterface in the same process
            // returns it instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IServiceBinder asInterface(IBinder obj) {
            if (obj == null) {
                // A null binder gives null rather than a Proxy.
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IServiceBinder) {
                return (IServiceBinder) iin;
            }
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
                case TRANSACTION_getService: {
                    // Throws SecurityException when the token is not DESCRIPTOR, before either int
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    // pid is read before type, the order the Proxy writes them; swapping either
                    // side would swap the two values.
                    int type = data.readInt();
                    IBinder result = this.getService(pid, type);
                    reply.writeNoException();
                    // A null result is written as a null binder, so the Proxy's readStrongBinder
                    // returns null.
                    reply.writeStrongBinder(result);
                    return true;
                }
            }
            // Other codes get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IServiceBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IBinder getService(int pid, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    data.writeInt(type);
                    // Flags 0 blocks until the remote getService has returned its binder.
                    mRemote.transact(TRANSACTION_getService, data, reply, 0);
                    reply.readException();
                    // The result is a raw IBinder, possibly null. Turning it into a typed
                    // interface needs that interface's Stub.asInterface.
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    data.recycle();
                }
            }
        }
    }
}
