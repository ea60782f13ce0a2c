/*
 * Defines the Binder interface of the service registry, with a stub that unpacks calls on the
 * serving side and a proxy that packs them on the calling side. A caller gets an IServiceManager
 * through asInterface, which returns the stub itself inside the serving process and a
 * ServiceManagerProxy around the remote binder otherwise. Each proxy method writes the interface
 * token and its arguments into a Parcel and transacts with a fixed code. onTransact switches on
 * that code, checks the token, reads the arguments in the same order and calls the implementation.
 * Lookups return an HBinderInfo or null behind a presence flag.
 */
package com.dallevex.sm.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.dallevex.sm.model.HBinderInfo;

public interface IServiceManager extends IInterface {
    void registerService(String name, String processName, IBinder service) throws RemoteException;

    void unregisterService(String name) throws RemoteException;

    HBinderInfo getService(String name) throws RemoteException;

    HBinderInfo getHpService(String name) throws RemoteException;

    void registerMessenger(int pid, IBinder binder) throws RemoteException;

    void unregisterHpService(String processName) throws RemoteException;

    void registerHpService(String name, String processName, IBinder service) throws RemoteException;

    abstract class ServiceManagerStub extends Binder implements IServiceManager {
        /**
         * Token written first by every proxy call and checked by enforceInterface; it must also
         * equal the string given to attachInterface so queryLocalInterface finds the local stub.
         */
        static final String DESCRIPTOR = "com.dallevex.sm.manager.IServiceManager";

        public ServiceManagerStub() {
            // Attaching itself lets queryLocalInterface on this binder return this object, so
            // asInterface skips the proxy inside the serving process.
            this.attachInterface(this, "com.dallevex.sm.manager.IServiceManager");
        }

        public static com.dallevex.sm.manager.IServiceManager asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when obj is a local Binder attached with DESCRIPTOR; a binder from
            // another process returns null here and is wrapped in a proxy below.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.dallevex.sm.manager.IServiceManager))) {
                return ((com.dallevex.sm.manager.IServiceManager) iin);
            }
            return new ServiceManagerProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is itself the binder that is handed to clients, for example by
            // HServiceManagerService.bindMessenger.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // The descriptor query needs no token check and carries no arguments.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getService: {
                    // Throws SecurityException if the parcel does not begin with DESCRIPTOR as
                    // written by writeInterfaceToken on the proxy side.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    HBinderInfo _result = this.getService(_arg0);
                    // writeNoException must precede the payload, because the proxy calls
                    // readException first and only then reads the presence flag.
                    reply.writeNoException();
                    if ((_result != null)) {
                        // Presence flag: 1 followed by the parcelled HBinderInfo, or 0 when there
                        // is no entry; the proxy turns 0 into null.
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getHpService: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    HBinderInfo _result = this.getHpService(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_registerMessenger: {
                    // Arguments are read in the order the proxy wrote them: the pid as an int,
                    // then the messenger as a strong binder.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    android.os.IBinder _arg1;
                    _arg1 = data.readStrongBinder();
                    this.registerMessenger(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerHpService: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    // The read order (name, processName, binder) matches
                    // ServiceManagerProxy.registerHpService; changing one side without the other
                    // shifts every field.
                    String processName = data.readString();
                    android.os.IBinder _arg1;
                    _arg1 = data.readStrongBinder();
                    this.registerHpService(_arg0, processName, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerService: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    // Same three-field order as the register call in
                    // ServiceManagerProxy.registerService.
                    String processName = data.readString();
                    android.os.IBinder _arg1;
                    _arg1 = data.readStrongBinder();
                    this.registerService(_arg0, processName, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterService: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.unregisterService(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterHpService: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.unregisterHpService(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here fall through to the default handling in Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        public static class ServiceManagerProxy implements IServiceManager {
            /**
             * Remote end of the registry; every proxy call is transacted on it.
             */
            public android.os.IBinder remote;

            public ServiceManagerProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerService(String name, String processName, IBinder service) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // Token and field order must match the TRANSACTION_registerService case in
                    // onTransact.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(processName);
                    _data.writeStrongBinder(service);
                    // Flag 0 makes this a two-way call that blocks until the stub has replied.
                    remote.transact(ServiceManagerStub.TRANSACTION_registerService, _data, _reply, 0);
                    // Rethrows an exception that the stub reported; otherwise the call returns
                    // normally.
                    _reply.readException();
                } finally {
                    // Parcels come from a pool through obtain and are returned in finally, also
                    // when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterService(String name) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    remote.transact(ServiceManagerStub.TRANSACTION_unregisterService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public HBinderInfo getService(String name) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                HBinderInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    remote.transact(ServiceManagerStub.TRANSACTION_getService, _data, _reply, 0);
                    _reply.readException();
                    // Zero means the registry had no entry, so null is returned without reading
                    // any further.
                    if ((0 != _reply.readInt())) {
                        // CREATOR reads back the HBinderInfo fields that the stub wrote with
                        // writeToParcel.
                        _result = HBinderInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public HBinderInfo getHpService(String name) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                HBinderInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    remote.transact(ServiceManagerStub.TRANSACTION_getHpService, _data, _reply, 0);
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = HBinderInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void unregisterHpService(String processName) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    remote.transact(ServiceManagerStub.TRANSACTION_unregisterHpService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerHpService(String name, String processName, IBinder service) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(processName);
                    _data.writeStrongBinder(service);
                    remote.transact(ServiceManagerStub.TRANSACTION_registerHpService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerMessenger(int pid, IBinder binder) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    _data.writeStrongBinder(binder);
                    remote.transact(ServiceManagerStub.TRANSACTION_registerMessenger, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The codes are FIRST_CALL_TRANSACTION plus 0 to 6; the proxy and the stub on the two ends
         * of a call must agree on each number, so reordering or inserting codes breaks the
         * mapping.
         */
        static final int TRANSACTION_getService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getHpService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerMessenger = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_registerHpService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_registerService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_unregisterService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_unregisterHpService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    }
}
