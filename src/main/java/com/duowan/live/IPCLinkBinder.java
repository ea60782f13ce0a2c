/*
 * Two calls go over one binder, each checked by the interface token: isConnected returns a boolean
 * encoded as an int, and sendMessage passes a String and an int. The Proxy writes the token and
 * the arguments, makes a blocking call and reads the reply. Stub.onTransact reads the same fields
 * in the same order, and writes any result after the exception header.
 */
package com.duowan.live;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The PC link service's binder interface (what aidl makes of IPCLinkBinder.aidl): whether a PC is
 * connected, and a request to connect to the PC at ip:port. PCLinkService implements the Stub; the
 * app reaches it through asInterface, a local object in the same process, else a proxy.
 */
public interface IPCLinkBinder extends IInterface {

    boolean isConnected() throws RemoteException;

    void sendMessage(String ip, int port) throws RemoteException;

    abstract class Stub extends Binder implements IPCLinkBinder {
        private static final String DESCRIPTOR = "com.duowan.live.IPCLinkBinder";
        /**
         * isConnected is code 1 and sendMessage is code 2; a peer must use the same numbers.
         */
        static final int TRANSACTION_isConnected = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that asInterface in the same process
            // returns it and skips the parcels.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPCLinkBinder asInterface(IBinder obj) {
            // A null binder gives null, not a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPCLinkBinder) {
                return (IPCLinkBinder) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isConnected:
                    // Throws SecurityException when the caller's token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    boolean connected = isConnected();
                    // The exception header goes before the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    // true travels as 1 and false as 0; the Proxy treats any non-zero int as true.
                    reply.writeInt(connected ? 1 : 0);
                    return true;
                case TRANSACTION_sendMessage:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the String is read before the
                    // int, the same order the Proxy wrote them.
                    sendMessage(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes get Binder's default handling, which reports unknown ones as
                    // unhandled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPCLinkBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call blocking, so the reply is filled when transact
                    // returns.
                    remote.transact(TRANSACTION_isConnected, data, reply, 0);
                    reply.readException();
                    // Returning inside try still runs the finally block, so the parcels are
                    // recycled after the value is read.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendMessage(String ip, int port) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, and the Stub's readString gives it back as null.
                    data.writeString(ip);
                    data.writeInt(port);
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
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
