/*
 * Defines a Binder interface for page-load callbacks with a hand-written Stub and Proxy pair. A
 * Proxy writes the interface token and arguments into a Parcel and makes a blocking transact call.
 * The Stub's onTransact checks the token, reads the arguments in the same order and calls the
 * matching method on the local implementation. asInterface returns the local object when caller
 * and stub share a process and a Proxy otherwise, so callers use the same interface either way.
 */
package com.dallevex.hybrid.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebViewLoadListenerAIDL extends IInterface {
    void onPageStarted(String url) throws RemoteException;
    void onDomContentLoaded(String url) throws RemoteException;
    void onPageFinished(String url) throws RemoteException;
    void onProgressChanged(int progress) throws  RemoteException;
    void onReceivedError(int errorCode, String description, String failingUrl) throws RemoteException;

    abstract class Stub extends Binder implements IWebViewLoadListenerAIDL {

        /**
         * Interface token: the Proxy writes it first and the Stub checks it with enforceInterface,
         * so both ends must use this same string.
         */
        private static final String DESCRIPTOR = "com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL";

        /**
         * Stub and Proxy share these codes. They do not follow declaration order
         * (onProgressChanged is +2, onPageFinished +3), and changing any value changes what both
         * ends send and dispatch.
         */
        static final int TRANSACTION_onPageStarted = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onDomContentLoaded = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onProgressChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPageFinished = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onReceivedError = IBinder.FIRST_CALL_TRANSACTION + 4;

        /**
         * Registers this stub under DESCRIPTOR so queryLocalInterface in asInterface finds it
         * without marshalling through a Parcel.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, and a binder whose local interface matches is cast directly. Any other
         * binder is wrapped in a Proxy that marshals every call.
         */
        public static IWebViewLoadListenerAIDL asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IWebViewLoadListenerAIDL))) {
                return ((IWebViewLoadListenerAIDL) iin);
            }
            return new IWebViewLoadListenerAIDL.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Descriptor query: the reply carries the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPageStarted: {
                    // Each case checks the token, reads arguments in the order the Proxy wrote
                    // them, and calls the method. It then writes a no-exception marker, which the
                    // Proxy consumes with readException.
                    data.enforceInterface(DESCRIPTOR);
                    String url;
                    url = data.readString();
                    this.onPageStarted(url);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDomContentLoaded: {
                    data.enforceInterface(DESCRIPTOR);
                    String url;
                    url = data.readString();
                    this.onDomContentLoaded(url);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onProgressChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int progress = data.readInt();
                    this.onProgressChanged(progress);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPageFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    String url = data.readString();
                    this.onPageFinished(url);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReceivedError: {
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode = data.readInt();
                    String description = data.readString();
                    String failingUrl = data.readString();
                    this.onReceivedError(errorCode, description, failingUrl);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side that forwards each call across mRemote as a transaction.
         */
        public static class Proxy implements IWebViewLoadListenerAIDL {

            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same token written into every outgoing parcel.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onPageStarted(String url) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    // Flags 0 make a two-way call that blocks until the Stub replies;
                    // readException then rethrows any exception the other side recorded.
                    mRemote.transact(Stub.TRANSACTION_onPageStarted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so a thrown RemoteException does not
                    // leave them unreturned to the pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDomContentLoaded(String url) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_onDomContentLoaded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onProgressChanged(int progress) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(progress);
                    mRemote.transact(Stub.TRANSACTION_onProgressChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPageFinished(String url) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_onPageFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Write order must match the reads in onTransact: the int code, then the
                    // description, then the failing URL.
                    _data.writeInt(errorCode);
                    _data.writeString(description);
                    _data.writeString(failingUrl);
                    mRemote.transact(Stub.TRANSACTION_onReceivedError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
