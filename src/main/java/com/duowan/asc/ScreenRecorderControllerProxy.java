/*
 * Client-side Binder proxy that turns each IScreenRecorderController call into one transaction on
 * a remote IBinder. Every method obtains a request and a reply Parcel, writes the interface token
 * and then its arguments, transacts with a fixed code from 1 to 5, lets readException rethrow any
 * exception the remote side reported, and reads a single int result. The token, code and argument
 * order must match what the server's onTransact reads, or the remote side will reject or misread
 * the call. Both parcels are recycled in finally, so they go back to the pool even when a call
 * throws.
 */
package com.duowan.asc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class ScreenRecorderControllerProxy implements IScreenRecorderController {
    private IBinder remote;
    /**
     * Wraps any non-null binder in a new proxy and maps null to null, so callers must check the
     * result. It never asks the binder for a local interface, so even an in-process object is
     * reached through transact.
     */
    public static IScreenRecorderController asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }

        return new ScreenRecorderControllerProxy(obj);
    }

    ScreenRecorderControllerProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    public int registerFrameReceiver(IFrameBufferReceiver receiver) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int id = -1;
        try {
            data.writeInterfaceToken("com.duowan.asc.IScreenRecorderController");
            // receiver must be non-null, since asBinder is called on it; its binder is sent so the
            // remote side can call back into it.
            data.writeStrongBinder(receiver.asBinder());
            remote.transact(1, data, reply, 0);
            reply.readException();
            id = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return id;
    }

    public int getParameter(int what) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int value = -1;
        try {
            data.writeInterfaceToken("com.duowan.asc.IScreenRecorderController");
            data.writeInt(what);
            remote.transact(2, data, reply, 0);
            reply.readException();
            value = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return value;
    }

    /**
     * Unlike the other calls, any failure here, remote or local, is caught and logged, and the
     * method returns -1 instead of throwing.
     */
    public int startRecording(int sampleRate, String saveDir) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result = -1;
        try {
            data.writeInterfaceToken("com.duowan.asc.IScreenRecorderController");
            data.writeInt(sampleRate);
            data.writeString(saveDir);
            remote.transact(3, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } catch (Exception e) {
            Log.e("ScreenRecorderControllerProxy", "Exception while starting reocord: " + e.getMessage());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int status = -1;
        try {
            data.writeInterfaceToken("com.duowan.asc.IScreenRecorderController");
            remote.transact(4, data, reply, 0);
            reply.readException();
            status = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return status;
    }

    public int getProcessId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int pid = -1;
        try {
            data.writeInterfaceToken("com.duowan.asc.IScreenRecorderController");
            remote.transact(5, data, reply, 0);
            reply.readException();
            pid = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return pid;
    }
}
