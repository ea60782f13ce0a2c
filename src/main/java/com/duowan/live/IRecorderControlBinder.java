/*
 * Five calls go over one binder, each taking an int pid first: startRecording, stopRecording and
 * pauseRecording; getRecordPath, which returns a String; and setCallback, which passes an IBinder
 * from the caller. A Proxy writes the interface token and the arguments into a Parcel and makes a
 * blocking call by number. Stub.onTransact checks the token, reads the arguments in the order they
 * were written, calls the subclass, then writes the exception header followed by any result. Both
 * sides take the call numbers and DESCRIPTOR from the same constants.
 */
package com.duowan.live;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Lets a game process start, stop and follow the live app's screen recording.
 * A binder interface between processes (as its .aidl would generate it).
 */
public interface IRecorderControlBinder extends IInterface {
    void startRecording(int pid) throws RemoteException;
    void stopRecording(int pid) throws RemoteException;
    String getRecordPath(int pid) throws RemoteException;
    void setCallback(int pid, IBinder binder) throws RemoteException;
    void pauseRecording(int pid) throws RemoteException;

    abstract class Stub extends Binder implements IRecorderControlBinder {
        private static final String DESCRIPTOR = "com.duowan.live.IRecorderControlBinder";
        static final int TRANSACTION_startRecording = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_stopRecording = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getRecordPath = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        /**
         * Codes run from 1 to 5 in declaration order, so pauseRecording is 5. A call added in the
         * middle would shift the numbers a peer expects.
         */
        static final int TRANSACTION_pauseRecording = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that a caller in the same process gets it
            // back from asInterface and calls it without parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRecorderControlBinder asInterface(IBinder obj) {
            // A null binder gives null rather than a Proxy, so callers must check before use.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRecorderControlBinder) {
                return (IRecorderControlBinder) iin;
            }
            // A binder from another process has no local interface, so its calls are wrapped in a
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
                case TRANSACTION_startRecording: {
                    // Each case first checks the token; a mismatch throws SecurityException before
                    // pid is read.
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    this.startRecording(pid);
                    reply.writeNoException();
                    // Returning true tells Binder the code was handled and the reply is complete.
                    return true;
                }
                case TRANSACTION_stopRecording: {
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    this.stopRecording(pid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getRecordPath: {
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    // The subclass may return null; writeString carries it, and the Proxy's
                    // readString gives it back as null.
                    String result = this.getRecordPath(pid);
                    reply.writeNoException();
                    // The result follows the exception header, the order in which the Proxy reads
                    // them.
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    // May be null if the caller passed null, so the subclass gets whatever binder,
                    // or none, was written.
                    IBinder binder = data.readStrongBinder();
                    this.setCallback(pid, binder);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseRecording: {
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    this.pauseRecording(pid);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any code outside 1 to 5, and other than the interface query, gets Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRecorderControlBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void startRecording(int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    // Flags 0 blocks until the remote startRecording returns, so the caller knows
                    // it ran without error.
                    mRemote.transact(TRANSACTION_startRecording, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopRecording(int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    mRemote.transact(TRANSACTION_stopRecording, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getRecordPath(int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    mRemote.transact(TRANSACTION_getRecordPath, data, reply, 0);
                    reply.readException();
                    // The result is read after readException, so a remote failure throws here
                    // instead of returning a misread string.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCallback(int pid, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    // pid is written before the binder, matching the Stub's reads. The binder is
                    // passed as a reference that the other process can call back through.
                    data.writeStrongBinder(binder);
                    mRemote.transact(TRANSACTION_setCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pauseRecording(int pid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    // Code 5 with flags 0: a blocking call whose reply holds only the exception
                    // header.
                    mRemote.transact(TRANSACTION_pauseRecording, data, reply, 0);
                    reply.readException();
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
