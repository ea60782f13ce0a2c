/*
 * Declares a Binder callback interface with no methods of its own;
 * HPresentationBridge.bindCallback passes it as a handle. Stub.asInterface returns null for a null
 * binder and the local object when the binder's local interface implements this type. In every
 * other case it returns a Proxy2 holding the remote binder.
 */
package com.dallevex.sm.bridge;

import android.os.IBinder;
import android.os.IInterface;

public interface IPresentationBridgeCallback extends IInterface {
    public static abstract class Stub extends android.os.Binder implements com.dallevex.sm.bridge.IPresentationBridgeCallback {

        private static final String DESCRIPTOR = "com.dallevex.sm.bridge.IPresentationBridgeCallback";

        public static com.dallevex.sm.bridge.IPresentationBridgeCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.dallevex.sm.bridge.IPresentationBridgeCallback))) {
                return ((com.dallevex.sm.bridge.IPresentationBridgeCallback) iin);
            }
            return new Proxy2(obj);
        }

        public static class Proxy2 implements com.dallevex.sm.bridge.IPresentationBridgeCallback {

            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

        }
    }
}
