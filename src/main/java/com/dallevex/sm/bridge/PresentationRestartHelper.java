/*
 * Binder IPC contract with a single call, restart, which carries a process name string to the
 * remote side. Proxy writes the interface token and the name, transacts with TRANSACTION_restart
 * and rethrows any remote exception. On the other side, Stub.onTransact checks the token, reads
 * the name and calls the implementation's restart. A service implements restart by subclassing
 * Stub, and a client gets a Proxy from asInterface unless the binder is local.
 */
package com.dallevex.sm.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PresentationRestartHelper extends IInterface {
    void restart(String processName) throws RemoteException;

    public static abstract class Stub extends Binder implements PresentationRestartHelper {

        private static final String DESCRIPTOR = "com.dallevex.sm.bridge.PresentationRestartHelper";

        static final int TRANSACTION_restart = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PresentationRestartHelper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }  else {
                // This literal must stay equal to DESCRIPTOR, or a local lookup returns null and
                // in-process callers get a Proxy instead of the object.
                IInterface iin = binder.queryLocalInterface("com.dallevex.sm.bridge.PresentationRestartHelper");
                return (PresentationRestartHelper)(iin != null && iin instanceof PresentationRestartHelper ? iin : new PresentationRestartHelper.Stub.Proxy(binder));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_restart: {
                    data.enforceInterface(DESCRIPTOR);
                    // The name is passed through exactly as read; a null written by the caller
                    // arrives as null.
                    this.restart(data.readString());
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements PresentationRestartHelper{

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void restart(String processName) throws RemoteException {
                // Both parcels are recycled in finally, even if transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    this.mRemote.transact(Stub.TRANSACTION_restart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

    }
}
