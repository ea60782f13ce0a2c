/*
 * Binder interface for receiving a single string state callback from another process. The nested
 * stub registers itself under a fixed descriptor and answers the interface query with that
 * descriptor. For transaction code 1 it checks the descriptor, reads one string, passes it to
 * onBoostStateChanged and writes a no-exception reply; every other code goes to Binder's default
 * handling.
 */
package belnebex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BelneBexNotifier extends IInterface {
    abstract class BelneBexNotifierStub extends Binder implements BelneBexNotifier {
        public BelneBexNotifierStub() {
            attachInterface(this, "com.coloros.gamespace.gamesdk.IBelneBexNotifier");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != INTERFACE_TRANSACTION) {
                if (code == 1) {
                    // enforceInterface throws when the caller's token differs from this
                    // descriptor, so onBoostStateChanged is never reached for a mismatched caller.
                    data.enforceInterface("com.coloros.gamespace.gamesdk.IBelneBexNotifier");
                    onBoostStateChanged(data.readString());
                    reply.writeNoException();
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.coloros.gamespace.gamesdk.IBelneBexNotifier");
            return true;
        }
    }

    void onBoostStateChanged(String state) throws RemoteException;
}
