/*
 * Binder interface through which the download side asks for a delay in milliseconds... rather, a
 * long delay value, for a NewDownloadInfo, possibly across processes. The stub receives
 * transactions, checks the interface token, reads an int flag (1 then the parcelled info, 0 for
 * null) and replies with no-exception followed by the long. The proxy writes the same layout and
 * reads the reply in that order. asInterface returns the local object when the binder lives in
 * this process and a proxy otherwise. The default implementation always answers 0.
 */
package com.dallevex.downloadmanager.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dallevex.downloadmanager.NewDownloadInfo;

public interface IDownloadDelayManagerAIDL extends IInterface {

    //是否延迟下载
    long getDelay(NewDownloadInfo info) throws RemoteException;

    /**
     * Server side: subclasses supply getDelay, and onTransact turns incoming parcels into that
     * call.
     */
    public static abstract class DelayManagerStub extends Binder implements IDownloadDelayManagerAIDL {
        private static final java.lang.String DESCRIPTOR = "com.dallevex.downloadmanager.aidl.IDownloadDelayManagerAIDL";
        /**
         * The only method code; it must match on both proxy and stub.
         */
        static final int TRANSACTION_getDelay = (IBinder.FIRST_CALL_TRANSACTION);
        public DelayManagerStub() {
            // Attaching the descriptor lets queryLocalInterface return this object directly for
            // same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder objects into an com.dallevex.downloadmanager.aidl.IDownloadDelayManagerAIDL
         * interface, generating a proxy if needed.
         */
        public static IDownloadDelayManagerAIDL asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means caller and stub share a process, so no marshalling
            // is needed.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDownloadDelayManagerAIDL))) {
                return ((IDownloadDelayManagerAIDL) iin);
            }
            return new IDownloadDelayManagerAIDL.DelayManagerStub.DelayManagerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IDownloadDelayManagerAIDL getDefaultImpl() {
            return IDownloadDelayManagerAIDL.DelayManagerStub.DelayManagerProxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers descriptor queries with the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getDelay: {
                    // Rejects the call unless the caller wrote the same descriptor with
                    // writeInterfaceToken.
                    data.enforceInterface(descriptor);
                    NewDownloadInfo in = null;
                    // A 0 flag means the caller sent null, so getDelay receives null.
                    if ((0 != data.readInt())) {
                        in = NewDownloadInfo.CREATOR.createFromParcel(data);
                    }
                    long result = this.getDelay(in);
                    // Written before the result so the proxy's readException passes before it
                    // reads the long.
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class DelayManagerProxy implements IDownloadDelayManagerAIDL {
            public IBinder remote;

            public DelayManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Static fallback used by the proxy when transact returns false.
             */
            public static IDownloadDelayManagerAIDL sDefaultImpl;

            @Override
            public long getDelay(NewDownloadInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    // The write order must mirror what onTransact reads: token, flag, optional
                    // info.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(TRANSACTION_getDelay, _data, _reply, 0);
                    // When the transaction is not handled and a fallback is registered, its answer
                    // is returned instead.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDelay(info);
                    }
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // a RemoteException is thrown.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * Local implementation with no binder: every download gets a delay of 0.
     */
    class DefaultDelayManagerImpl implements IDownloadDelayManagerAIDL {
        @Override
        public long getDelay(NewDownloadInfo info) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
