/*
 * Hand-written Binder interface with three one-way calls: handing over a service-manager binder,
 * and dropping a cached entry by process name or by binder name. The nested stub receives
 * transactions and dispatches them by code to the abstract methods. The nested proxy packs each
 * call into a parcel and sends it to the remote binder. The stub and proxy must agree on the
 * descriptor string and on each method's code. asInterface chooses between them: the local object
 * when the binder lives in the same process, otherwise a proxy wrapping it.
 */
package com.dallevex.sm.messenger;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 宿主和插件之间交换服务管理Binder的载体。
 */
public interface IServiceMessenger extends IInterface {

    void bindServiceManager(IBinder binder) throws RemoteException;

    void removeHpBinderInfo(String processName) throws RemoteException;

    void removeRemoteBinderInfo(String binderName) throws RemoteException;

    abstract class ServiceMessengerStub extends Binder implements IServiceMessenger {

        public ServiceMessengerStub() {
            // Registering the descriptor lets queryLocalInterface in this process return this
            // object itself, so same-process callers skip parceling.
            this.attachInterface(this, "com.dallevex.sm.messenger.IServiceMessenger");
        }

        /**
         * Returns null for a null binder. It returns the local object when the binder answers
         * queryLocalInterface with an IServiceMessenger, and otherwise wraps the binder in a new
         * MessengerProxy.
         */
        public static IServiceMessenger asInterface(IBinder b) {
            if (b == null) {
                return null;
            }

            IInterface iInterface = b.queryLocalInterface("com.dallevex.sm.messenger.IServiceMessenger");
            if (iInterface != null && iInterface instanceof IServiceMessenger) {
                return (IServiceMessenger) iInterface;
            } else {
                return new ServiceMessengerStub.MessengerProxy(b);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {


                // Answers the framework's descriptor query, which Binder uses to check which
                // interface an object implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.dallevex.sm.messenger.IServiceMessenger");
                    return true;
                }


                // Code 1 is bindServiceManager, code 2 removeRemoteBinderInfo and code 3
                // removeHpBinderInfo, matching the proxy's transact codes. enforceInterface throws
                // when the parcel's token differs from the descriptor. No reply is written because
                // the proxy sends one-way calls with a null reply.
                case 1: {
                    data.enforceInterface("com.dallevex.sm.messenger.IServiceMessenger");
                    IBinder _arg0;
                    _arg0 = data.readStrongBinder();
                    this.bindServiceManager(_arg0);
                    return true;
                }

                case 3: {
                    data.enforceInterface("com.dallevex.sm.messenger.IServiceMessenger");
                    this.removeHpBinderInfo(data.readString());
                    return true;
                }

                case 2: {
                    data.enforceInterface("com.dallevex.sm.messenger.IServiceMessenger");
                    this.removeRemoteBinderInfo(data.readString());
                    return true;
                }

                // Unknown codes fall through to Binder, which handles the system transactions such
                // as ping and dump.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }

            }
        }

        public static class MessengerProxy implements IServiceMessenger {

            public IBinder remote;

            public MessengerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void bindServiceManager(IBinder binder) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dallevex.sm.messenger.IServiceMessenger");
                    _data.writeStrongBinder(binder);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting for the
                    // remote method and no reply parcel is needed.
                    this.remote.transact(1, _data, (Parcel) null, 1);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws RemoteException.
                    _data.recycle();
                }
            }

            @Override
            public void removeHpBinderInfo(String processName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dallevex.sm.messenger.IServiceMessenger");
                    _data.writeString(processName);
                    this.remote.transact(3, _data, (Parcel) null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void removeRemoteBinderInfo(String binderName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dallevex.sm.messenger.IServiceMessenger");
                    _data.writeString(binderName);
                    this.remote.transact(2, _data, (Parcel) null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // The proxy's binder is the remote one, so asInterface on it in another process
                // builds a proxy again.
                return this.remote;
            }
        }
    }
}
