/*
 * Lets either side of a Binder connection treat a binder as an Action2: the stub registers itself
 * under a fixed descriptor, and asInterface returns that stub when the binder lives in this
 * process, otherwise a Proxy around it. With no transactions defined, a Proxy only keeps the
 * remote binder.
 */
package hybrid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface whose stub app.hsm.BinderProxyFactory turns a service binder into; it carries no calls of its own here.
 */
public interface Action2 extends IInterface {

    abstract class Stub extends Binder implements Action2 {

        private static final String DESCRIPTOR = "hybrid.Action2";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it in this process
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static Action2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof Action2) {
                return (Action2) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements Action2 {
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
