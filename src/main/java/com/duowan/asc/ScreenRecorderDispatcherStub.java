/*
 * Server-side Binder base for the dispatcher. It answers interface queries with its descriptor,
 * and for transaction code 1 it checks the token, rebuilds a controller proxy from the sent
 * binder, reads the parameter bundle and passes both to the subclass's dispatch. Any other code
 * falls back to Binder's default handling.
 */
package com.duowan.asc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ScreenRecorderDispatcherStub extends Binder implements IScreenRecorderDispatcher {
    public ScreenRecorderDispatcherStub() {
        attachInterface(this, "com.duowan.asc.IScreenRecorderControllerDispatcher");
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.duowan.asc.IScreenRecorderControllerDispatcher");
                return true;
            // Callers must write the exact descriptor checked here, then a binder, then a bundle.
            // The reply has no payload; writeNoException only lets the caller's readException
            // succeed.
            case 1: {
                data.enforceInterface("com.duowan.asc.IScreenRecorderControllerDispatcher");
                IScreenRecorderController controller = ScreenRecorderControllerProxy.asInterface(data.readStrongBinder());
                Bundle extra = data.readBundle();
                this.dispatch(controller, extra);
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
