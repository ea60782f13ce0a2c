/*
 * Server-side Binder base for IVoiceBufferReceiver. It answers interface queries with its
 * descriptor and maps transaction codes 3, 4 and 5 to configure, readBuffer and writeBuffer. Each
 * branch checks the interface token, reads its int arguments in the order the caller wrote them,
 * calls the subclass method, then writes no-exception followed by the int result. Any other code,
 * including 1 and 2, goes to Binder's default handling.
 */
package com.duowan.asc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VoiceBufferReceiverStub extends Binder implements IVoiceBufferReceiver {
    public VoiceBufferReceiverStub() {
        // attachInterface makes queryLocalInterface return this object to in-process callers that
        // ask with the same descriptor.
        attachInterface(this, "com.duowan.asc.IVoiceBufferReceiver");
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.duowan.asc.IVoiceBufferReceiver");
                return true;
            }
            case 3: {
                data.enforceInterface("com.duowan.asc.IVoiceBufferReceiver");
                // The two ints are passed by position, so the second always reaches configure's
                // second parameter whatever the caller meant by it.
                int workType = data.readInt();
                int bufferSize = data.readInt();
                int result = this.configure(workType, bufferSize);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 4: {
                data.enforceInterface("com.duowan.asc.IVoiceBufferReceiver");
                int pos = data.readInt();
                int offset = data.readInt();
                int len = data.readInt();
                int result = this.readBuffer(pos, offset, len);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 5: {
                data.enforceInterface("com.duowan.asc.IVoiceBufferReceiver");
                int pos = data.readInt();
                int offset = data.readInt();
                int len = data.readInt();
                int result = this.writeBuffer(pos, offset, len);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
