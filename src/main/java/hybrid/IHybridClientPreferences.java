/*
 * Gives callers an IHybridClientPreferences for any binder: a local one resolves to the Stub
 * registered under DESCRIPTOR, avoiding any transaction, and a remote one gets a Proxy. The Proxy
 * holds the binder and declares no methods of its own.
 */
package hybrid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface whose stub app.hsm.BinderProxyFactory turns a service binder into; it carries no calls of its own here.
 */
public interface IHybridClientPreferences extends IInterface {

    abstract class Stub extends Binder implements IHybridClientPreferences {

        private static final String DESCRIPTOR = "hybrid.IHybridClientPreferences";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IHybridClientPreferences asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IHybridClientPreferences) {
                return (IHybridClientPreferences) iin;
            }
            // Reached for remote binders and for local ones registered under another descriptor or
            // type; the Proxy is built without checking the remote side's descriptor.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IHybridClientPreferences {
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
