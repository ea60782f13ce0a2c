/*
 * Defines a Binder IPC contract for managing surfaces described by HSurfaceModel across processes:
 * adding and removing them, querying their state, binding a callback and forwarding MotionEvents.
 * Stub is the receiving side: a service subclasses it and implements the five methods, and
 * onTransact unmarshals each incoming Parcel by transaction code and calls them. Proxy2 is the
 * calling side: each method writes the interface token and arguments, calls transact on the remote
 * binder, then reads back any exception and the result. Both sides must agree on codes, argument
 * order and null-presence flags, so a change to one must be mirrored in the other.
 */
package com.dallevex.sm.bridge;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;

import com.dallevex.sm.model.HSurfaceModel;

public interface HPresentationBridge extends IInterface {

    boolean dispatchMotionEvent(HSurfaceModel model, MotionEvent event) throws RemoteException;

    void bindCallback(HSurfaceModel model, IPresentationBridgeCallback callback) throws RemoteException;

    void removeSurface(HSurfaceModel model) throws RemoteException;

    Bundle queryState(HSurfaceModel model) throws RemoteException;

    void addSurface(HSurfaceModel model) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements com.dallevex.sm.bridge.HPresentationBridge {

        /**
         * The proxy writes this as the interface token and enforceInterface in onTransact checks
         * it. It is also the reply to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.dallevex.sm.bridge.HPresentationBridge";

        /**
         * Transaction codes. Their numbering does not follow the order in which the methods are
         * declared, and proxy and stub must use the same constant for each method.
         */
        static final int TRANSACTION_addSurface = 1;
        static final int TRANSACTION_dispatchMotionEvent = 2;
        static final int TRANSACTION_removeSurface = 3;
        static final int TRANSACTION_queryState = 4;
        static final int TRANSACTION_bindCallback = 5;

        /**
         * Registers this object as the local implementation. asInterface in the same process then
         * returns it directly instead of wrapping it in a proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the binder lives in this process and implements the
         * interface, it returns the local object; otherwise it returns a Proxy2 that marshals
         * calls.
         */
        public static com.dallevex.sm.bridge.HPresentationBridge asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.dallevex.sm.bridge.HPresentationBridge))) {
                return ((com.dallevex.sm.bridge.HPresentationBridge) iin);
            }
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries without checking any token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_addSurface: {
                    // enforceInterface rejects a parcel whose token does not match DESCRIPTOR
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    com.dallevex.sm.model.HSurfaceModel _arg0;
                    // A leading int of 0 means the caller passed null. Any other value means an
                    // HSurfaceModel follows, as writeModel in Proxy2 produces.
                    if ((0 != data.readInt())) {
                        _arg0 = com.dallevex.sm.model.HSurfaceModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.addSurface(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeSurface: {
                    data.enforceInterface(DESCRIPTOR);
                    com.dallevex.sm.model.HSurfaceModel _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.dallevex.sm.model.HSurfaceModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.removeSurface(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryState: {
                    data.enforceInterface(DESCRIPTOR);
                    com.dallevex.sm.model.HSurfaceModel _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.dallevex.sm.model.HSurfaceModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    android.os.Bundle _result = this.queryState(_arg0);
                    reply.writeNoException();
                    // The reply carries 1 followed by the Bundle, or 0 alone for null.
                    // Proxy2.queryState reads it in the same order.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_bindCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    com.dallevex.sm.model.HSurfaceModel _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.dallevex.sm.model.HSurfaceModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    com.dallevex.sm.bridge.IPresentationBridgeCallback _arg1;
                    // The callback travels as a binder reference. asInterface turns it into a
                    // local object or a proxy, and a null binder yields a null callback.
                    _arg1 = com.dallevex.sm.bridge.IPresentationBridgeCallback.Stub.asInterface(data.readStrongBinder());
                    this.bindCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dispatchMotionEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    com.dallevex.sm.model.HSurfaceModel _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = com.dallevex.sm.model.HSurfaceModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    android.view.MotionEvent _arg1;
                    // Second presence flag, for the event. Model and event are read in the order
                    // the proxy writes them, model first.
                    if ((0 != data.readInt())) {
                        _arg1 = android.view.MotionEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    boolean _result = this.dispatchMotionEvent(_arg0, _arg1);
                    reply.writeNoException();
                    // The boolean result is encoded as int 1 or 0 and decoded by the proxy as
                    // nonzero.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy2 implements com.dallevex.sm.bridge.HPresentationBridge {

            /**
             * The remote binder that every call is sent to; asBinder also returns it.
             */
            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            // Writes a presence flag followed by the model, as onTransact expects it
            private static void writeModel(Parcel data, HSurfaceModel model) {
                if (model != null) {
                    data.writeInt(1);
                    model.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            @Override
            public boolean dispatchMotionEvent(HSurfaceModel model, MotionEvent event) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeModel(_data, model);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_dispatchMotionEvent, _data, _reply, 0);
                    // readException rethrows any exception raised by the remote method before the
                    // result is read.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindCallback(HSurfaceModel model, IPresentationBridgeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeModel(_data, model);
                    // A null callback is sent as a null binder, which the stub turns back into
                    // null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_bindCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeSurface(HSurfaceModel model) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeModel(_data, model);
                    this.mRemote.transact(TRANSACTION_removeSurface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle queryState(HSurfaceModel model) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeModel(_data, model);
                    this.mRemote.transact(TRANSACTION_queryState, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        return Bundle.CREATOR.createFromParcel(_reply);
                    }
                    return null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addSurface(HSurfaceModel model) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    writeModel(_data, model);
                    this.mRemote.transact(TRANSACTION_addSurface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

    }
}
