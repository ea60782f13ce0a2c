/*
 * Binder IPC contract for fetching a device id, an Android id and a byte array from another
 * process. Stub is the receiving side: onTransact unpacks a transaction code and calls the
 * matching abstract method. Proxy2 is the calling side: each of its methods writes the interface
 * token, sends the code through mRemote and unpacks the reply. asInterface chooses between the
 * two, so callers in the same process skip marshalling.
 */
package com.duowan.live;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISystemInfoUtilsInterface extends IInterface {
    public String getDeviceId() throws RemoteException;

    public String getAndroidId() throws RemoteException;

    public static abstract class Stub extends Binder implements ISystemInfoUtilsInterface {
        /**
         * Token that every proxy call writes and that enforceInterface checks on the stub side;
         * both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.duowan.live.ISystemInfoUtilsInterface";
        /**
         * Stub and Proxy2 must agree on these codes, and the codes must stay at or above Binder's
         * FIRST_CALL_TRANSACTION, which is 1.
         */
        static final int TRANSACTION_getAndroidId = 1;
        static final int TRANSACTION_getDeviceId = 2;
        static final int TRANSACTION_getInfoBytes = 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface can hand it
            // straight to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub itself when the binder lives in this
         * process, and otherwise a Proxy2 that wraps the binder.
         */
        public static ISystemInfoUtilsInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface == null || !(iInterface instanceof ISystemInfoUtilsInterface)) {
                return new Proxy2(obj);
            } else {
                return (ISystemInfoUtilsInterface) iInterface;
            }
        }

        public static ISystemInfoUtilsInterface getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getAndroidId:
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR,
                    // before the implementation runs.
                    data.enforceInterface(DESCRIPTOR);
                    String androidId = getAndroidId();
                    // The no-exception marker must come before the value, to match the proxy's
                    // order of readException and then read.
                    reply.writeNoException();
                    reply.writeString(androidId);
                    return true;
                case TRANSACTION_getDeviceId:
                    data.enforceInterface(DESCRIPTOR);
                    String deviceID = getDeviceId();
                    reply.writeNoException();
                    reply.writeString(deviceID);
                    return true;
                case TRANSACTION_getInfoBytes:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] infoBytes = getInfoBytes();
                    reply.writeNoException();
                    reply.writeByteArray(infoBytes);
                    return true;
                default:
                    // Unknown codes go to Binder, which handles its own system codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }
        public static class Proxy2 implements ISystemInfoUtilsInterface {

            public IBinder mRemote;
            /**
             * Fallback implementation that is consulted only when transact returns false; it
             * starts as null, and while it is null the proxy reads the reply anyway.
             */
            public static ISystemInfoUtilsInterface sDefaultImpl;


            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getAndroidId() throws RemoteException {
                // Both parcels come from Parcel's pool and go back to it in the finally block,
                // even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    String _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking two-way call that waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAndroidId, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAndroidId();
                    }
                    // Rethrows an exception that the remote side wrote into the reply, so the
                    // caller sees it thrown here.
                    _reply.readException();
                    _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    String _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceId, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceId();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] getInfoBytes() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    byte[] _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getInfoBytes, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInfoBytes();
                    }
                    _reply.readException();
                    // createByteArray reads the length-prefixed array that writeByteArray wrote on
                    // the stub side.
                    _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Declared after Stub but part of the contract like the other two methods; it is served by
     * transaction code 3.
     */
    byte[] getInfoBytes() throws RemoteException;
}
