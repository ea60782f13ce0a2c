/*
 * Binder interface for a remote screen recorder: register a frame receiver, read a parameter by
 * key, start recording, and query status and process id.
 */
package com.duowan.asc;

import android.os.IInterface;
import android.os.RemoteException;

public interface IScreenRecorderController extends IInterface {
    public int registerFrameReceiver(IFrameBufferReceiver receiver) throws RemoteException;
    public int getParameter(int key) throws RemoteException;
    public int startRecording(int sampleRate, String saveDir);
    public int getStatus() throws RemoteException;
    public int getProcessId() throws RemoteException;
}
