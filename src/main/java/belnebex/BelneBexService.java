/*
 * Client side of a Binder service with three calls: register a notifier binder, start a boost for
 * a package name, and stop it. asInterface returns the local object when the binder lives in this
 * process, and otherwise wraps it in a proxy. The proxy marshals each call into a Parcel with a
 * fixed interface token and transaction code 2, 4 or 5. When transact returns false and a static
 * default implementation is set, the proxy calls that instead; otherwise it reads any remote
 * exception from the reply.
 */
package belnebex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BelneBexService extends IInterface {
    abstract class BelneBexServiceStub extends Binder implements BelneBexService {
        public static BelneBexService getDefaultImpl() {
            return BelneBexServiceProxy.sDefaultImpl;
        }

        /**
         * Returns null for a null binder; the instanceof check keeps a local object of another
         * interface from being cast to this one.
         */
        public static BelneBexService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.coloros.gamespace.gamesdk.IBelneBexService");
            if (iin != null && (iin instanceof BelneBexService)) {
                return (BelneBexService) iin;
            }
            return new BelneBexServiceProxy(obj);
        }

        public static final class BelneBexServiceProxy implements BelneBexService {
            /**
             * Static fallback shared by all proxies; while it is null, a failed transaction is not
             * redirected and the reply is read as usual.
             */
            public static BelneBexService sDefaultImpl;
            public IBinder remote;

            public BelneBexServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean registerNotifier(IBinder notifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.coloros.gamespace.gamesdk.IBelneBexService");
                    _data.writeStrongBinder(notifier);
                    // Flag 0 makes the call synchronous, so the reply is filled in before transact
                    // returns.
                    boolean _status = this.remote.transact(2, _data, _reply, 0);
                    if (!_status && BelneBexServiceStub.getDefaultImpl() != null) {
                        return BelneBexServiceStub.getDefaultImpl().registerNotifier(notifier);
                    }
                    _reply.readException();
                    // The result arrives as an int; any nonzero value, not just 1, reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws; neither may be used afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void startBoost(String pkg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.coloros.gamespace.gamesdk.IBelneBexService");
                    _data.writeString(pkg);
                    boolean _status = this.remote.transact(4, _data, _reply, 0);
                    if (!_status && BelneBexServiceStub.getDefaultImpl() != null) {
                        BelneBexServiceStub.getDefaultImpl().startBoost(pkg);
                        return;
                    }
                    // With no return value, readException is the only read; it rethrows an
                    // exception written by the remote side.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void stopBoost() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.coloros.gamespace.gamesdk.IBelneBexService");
                    boolean _status = this.remote.transact(5, _data, _reply, 0);
                    if (!_status && BelneBexServiceStub.getDefaultImpl() != null) {
                        BelneBexServiceStub.getDefaultImpl().stopBoost();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    boolean registerNotifier(IBinder iBinder) throws RemoteException;

    void startBoost(String str) throws RemoteException;

    void stopBoost() throws RemoteException;
}
