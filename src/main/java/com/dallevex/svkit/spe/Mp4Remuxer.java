/*
 * Drives a native remuxer for local MP4 sources through a long handle that the constructor creates
 * and finalize releases. remux checks the listener, the handle, both paths and the file suffix,
 * registers the listener natively and returns the native Remux result. Once the handle is zero,
 * cancel reports an error to the last listener and the getters return the stored paths instead of
 * asking native code.
 */
package com.dallevex.svkit.spe;

import android.util.Log;

import androidx.annotation.Keep;

import org.wysaid.nativePort.a_2;

@Keep
public class Mp4Remuxer  extends RemuxerBase {

    // Native-side setup that must run before any native method of this class is used
    static {
        a_2.a();
    }

    public Mp4Remuxer() {
        _mRemuxer = NewRemuxer();
    }

    @Override
    public void finalize() {
        // Resetting to zero after release stops a repeated finalize from releasing the handle
        // again.
        if (_mRemuxer != 0) {
            ReleaseRemuxer(_mRemuxer);
            _mRemuxer = 0;
        }
        _mListener = null;
    }

    @Override
    public int remux(String srcFilePath, String dstFilePath, Listener listener) {
        // Delegates with startTime 0 and duration 0.
        return remux(srcFilePath, dstFilePath, 0, 0,listener);
    }

    @Override
    public int remux(String srcFilePath, String dstFilePath, long startTime, long duration, Listener listener) {
        // Without a listener there is no callback, only the -1 return.
        if (null == listener) {
            return -1;
        }
        if (0 == _mRemuxer) {
            listener.onError(this, -1, "No effective remuxer");
            return -1;
        }
        // Stored before the path checks, so even a rejected call updates the fallback paths used
        // by the getters.
        _mListener = listener;
        _mSrcFilePath = srcFilePath;
        _mDstFilePath = dstFilePath;
        if (null == srcFilePath || srcFilePath.isEmpty() || null == dstFilePath || dstFilePath.isEmpty()) {
            listener.onError(this, -1, "Invalid parameter");
            return -1;
        }
        // endsWith, so "clip.mp4?x=1" and ".Mp4" are rejected with -1 and an "Invalid parameter"
        // error.
        if (!srcFilePath.endsWith(".mp4") && !srcFilePath.endsWith(".MP4")) {
            Log.e("Remuxer", "remux: not .mp4 file, this may cause incorrect results");
            listener.onError(this, -1, "Invalid parameter");
            return -1;
        }

        // The listener must be registered before Remux, which uses the same handle.
        SetListener(_mRemuxer, listener);
        Log.d("Remuxer", "remux: src:" + srcFilePath + ", dst:" + dstFilePath + ", s:" + startTime + ", t:" + duration);
        // Whatever native Remux returns is returned unchanged.
        return Remux(_mRemuxer, srcFilePath, dstFilePath, startTime, duration);
    }

    @Override
    public void cancel() {
        // A zero handle turns the cancel request into an error callback, if a listener was ever
        // stored.
        if (_mRemuxer != 0) Cancel(_mRemuxer);
        else if (_mListener != null) {
            _mListener.onError(this, -1, "No effective remuxer");
        }
    }

    @Override
    public String getSrcFileName() {
        if (0 != _mRemuxer) return GetSrcFileName(_mRemuxer);
        else return _mSrcFilePath;
    }

    @Override
    public String getDstFileName() {
        // Falls back to the last destination path stored by remux once the handle has been
        // released.
        if (0 != _mRemuxer) return GetDstFileName(_mRemuxer);
        else return _mDstFilePath;
    }

    private native long NewRemuxer();
    private native int Remux(long pRemuxer, String srcFilePath, String dstFilePath, long startTime, long duration);
    private native void Cancel(long pRemuxer);
    private native void ReleaseRemuxer(long pRemuxer);
    private native String GetSrcFileName(long pRemuxer);
    private native String GetDstFileName(long pRemuxer);
    private native void SetListener(long pRemuxer, Listener listener);
}
