/*
 * Sends one Bundle across a binder with onEvent. The Proxy parcels the Bundle and makes a blocking
 * call, and Stub.onTransact rebuilds it and hands it to the subclass. Because the Bundle may be
 * null, it travels behind an int marker: 1 followed by its contents, or 0 alone.
 */
package com.duowan.live;

import android.os.Bundle;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the live app tells a bound game: the recorder's extras as a Bundle.
 * A binder interface between processes (as its .aidl would generate it).
 */
public interface IGameCallback extends IInterface {
    void onEvent(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IGameCallback {
        private static final String DESCRIPTOR = "com.duowan.live.IGameCallback";
        /**
         * Code 1, since FIRST_CALL_TRANSACTION is 1; the Proxy and the Stub both use this
         * constant.
         */
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IGameCallback asInterface(IBinder obj) {
            // A null binder gives null rather than a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, the Stub is used directly and the Bundle is passed as a
            // reference rather than parcelled.
            if (iin instanceof IGameCallback) {
                return (IGameCallback) iin;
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
                case TRANSACTION_onEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // A marker of 0 yields a null Bundle. Any other value means the Bundle's
                    // contents follow, and Bundle.CREATOR reads them.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onEvent(bundle);
                    // Written only after onEvent returns normally; the Proxy's readException
                    // checks this header.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IGameCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onEvent(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The marker lets the receiver tell null from an empty Bundle: null writes
                    // only 0, while an empty Bundle writes 1 and then its contents.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 blocks the caller until the receiver's onEvent returns; an exception
                    // it reports comes back through readException.
                    mRemote.transact(TRANSACTION_onEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
