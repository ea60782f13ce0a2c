/*
 * Turns a binder into an IHybridClientUpdate, using the Stub directly when the binder is local and
 * a Proxy when it is not. Both forms answer asBinder, the Stub with itself and the Proxy with the
 * binder it wraps.
 */
package hybrid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface whose stub app.hsm.BinderProxyFactory turns a service binder into; it carries no calls of its own here.
 */
public interface IHybridClientUpdate extends IInterface {

    abstract class Stub extends Binder implements IHybridClientUpdate {

        private static final String DESCRIPTOR = "hybrid.IHybridClientUpdate";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IHybridClientUpdate asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object registered under this descriptor but of
            // another type from being cast; such a binder gets a Proxy instead.
            if (iin instanceof IHybridClientUpdate) {
                return (IHybridClientUpdate) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IHybridClientUpdate {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
