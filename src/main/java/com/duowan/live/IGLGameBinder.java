/*
 * Sends three calls over one binder: setState, bindSurface and releaseSurface, each keyed by an
 * int pid, with bindSurface also passing an IBinder from the caller. A Proxy turns each call into
 * a Parcel holding the interface token and its arguments, then makes a blocking call by number.
 * Stub.onTransact matches the number, checks the token, reads the arguments in the same order and
 * calls the subclass. None of the calls returns a value, so each reply holds only the exception
 * header.
 */
package com.duowan.live;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A game's GL surface link: it binds its callback, asks for the recorder's state and releases it.
 * A binder interface between processes (as its .aidl would generate it).
 */
public interface IGLGameBinder extends IInterface {
    void setState(int pid) throws RemoteException;
    void bindSurface(int pid, IBinder binder) throws RemoteException;
    void releaseSurface(int pid) throws RemoteException;

    abstract class Stub extends Binder implements IGLGameBinder {
        private static final String DESCRIPTOR = "com.duowan.live.IGLGameBinder";
        static final int TRANSACTION_setState = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_bindSurface = IBinder.FIRST_CALL_TRANSACTION + 1;
        /**
         * The three codes are 1, 2 and 3. Proxy and Stub both take them from these constants, and
         * their order fixes what a peer must send.
         */
        static final int TRANSACTION_releaseSurface = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that a caller in the same process gets it
            // back from asInterface without parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IGLGameBinder asInterface(IBinder obj) {
            if (obj == null) {
                // A null binder gives null rather than a Proxy, so callers must check the result.
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, the Stub itself is returned and its methods run directly on the
            // calling thread.
            if (iin instanceof IGLGameBinder) {
                return (IGLGameBinder) iin;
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
                case TRANSACTION_setState: {
                    // Rejects a parcel whose token is not DESCRIPTOR with a SecurityException
                    // before reading pid.
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    this.setState(pid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindSurface: {
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    // Reads the binder that the Proxy wrote with writeStrongBinder. It may be null
                    // if the caller passed null.
                    IBinder binder = data.readStrongBinder();
                    this.bindSurface(pid, binder);
                    // Written after the subclass returns. An exception thrown by the subclass
                    // skips this line, so the Proxy's readException does not see success.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseSurface: {
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    this.releaseSurface(pid);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than these three fall to Binder's default handling, which answers the
            // system codes and reports unknown ones as unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IGLGameBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void setState(int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    // Flags 0 makes this a blocking call, so the caller waits until the remote
                    // setState returns.
                    mRemote.transact(TRANSACTION_setState, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void bindSurface(int pid, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // pid goes before the binder, and the Stub reads them in this order; swapping
                    // either side would misread the parcel.
                    data.writeInt(pid);
                    // Passes a reference to the caller's object, not a copy; the other process
                    // receives a binder that calls back into it.
                    data.writeStrongBinder(binder);
                    mRemote.transact(TRANSACTION_bindSurface, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void releaseSurface(int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    mRemote.transact(TRANSACTION_releaseSurface, data, reply, 0);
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
