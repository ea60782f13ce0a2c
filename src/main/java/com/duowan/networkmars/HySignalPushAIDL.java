/*
 * Standard binder glue. asInterface gives the local stub when the binder belongs to this process,
 * and otherwise wraps the binder in a Proxy. Both sides answer asBinder with the binder that
 * really carries the calls.
 */
package com.duowan.networkmars;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface whose stub app.hsm.BinderProxyFactory turns a service binder into; it carries no calls of its own here.
 */
public interface HySignalPushAIDL extends IInterface {

    abstract class Stub extends Binder implements HySignalPushAIDL {

        private static final String DESCRIPTOR = "com.duowan.networkmars.HySignalPushAIDL";

        /**
         * Registering this stub under DESCRIPTOR lets queryLocalInterface on the same binder find
         * it within the process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static HySignalPushAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This is null for a binder from another process, so that case falls through to a new
            // Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HySignalPushAIDL) {
                return (HySignalPushAIDL) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements HySignalPushAIDL {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The proxy's binder is the remote one it wraps, not the proxy itself.
                return mRemote;
            }
        }
    }
}
