/*
 * Wraps a native remuxer for HLS playlist sources, held as a long handle that the constructor
 * creates and finalize releases and resets to zero. remux checks the request, reads the playlist
 * text on the Java side, passes the listener and that text to the native remuxer, then returns the
 * result of the native Remux call. While the handle is nonzero, cancel and the name getters
 * forward to native code; otherwise cancel reports an error to the last stored listener and the
 * getters return the stored paths.
 */
package com.dallevex.svkit.spe;

import androidx.annotation.Keep;

import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.loader.M3u8ContentFetcher;

import org.wysaid.nativePort.a_2;

@Keep
public class M3U8Remuxer extends RemuxerBase {

    // Native-side setup that must run before any native method of this class is used
    static {
        a_2.a();
    }

    public M3U8Remuxer() {
        // Every method here treats a handle of zero as "no native remuxer".
        _mRemuxer = NewRemuxer();
    }

    @Override
    public void finalize() {
        // Zeroing after release means a second finalize finds zero and releases nothing.
        if (_mRemuxer != 0) {
            ReleaseRemuxer(_mRemuxer);
            _mRemuxer = 0;
        }
        _mListener = null;
    }

    @Override
    public int remux(String srcFilePath, String dstFilePath, Listener listener) {
        // Both overloads share one validation path, with startTime and duration both passed as 0.
        return remux(srcFilePath, dstFilePath, 0, 0,listener);
    }

    @Override
    public int remux(String srcFilePath, String dstFilePath, long startTime, long duration, Listener listener) {
        // With no listener there is nowhere to report an error, so the call fails with -1 and no
        // callback.
        if (null == listener) {
            return -1;
        }
        if (0 == _mRemuxer) {
            listener.onError(this, -1, "No effective remuxer");
            return -1;
        }
        // These are stored before the parameter checks, so a rejected call still leaves the fields
        // set to its arguments.
        _mListener = listener;
        _mSrcFilePath = srcFilePath;
        _mDstFilePath = dstFilePath;
        if (null == srcFilePath || srcFilePath.isEmpty() || null == dstFilePath || dstFilePath.isEmpty()) {
            listener.onError(this, -1, "Invalid parameter");
            return -1;
        }
        // This is a substring test, so "list.m3u8?k=1" passes, while mixed case such as ".M3u8" is
        // rejected.
        if (!srcFilePath.contains(".m3u8") && !srcFilePath.contains(".M3U8")) {
            ALog.e("Remuxer", "remux: Need m3u8 link, but given '" + srcFilePath + "'");
            listener.onError(this, -1, "Invalid parameter");
            return -1;
        }

        // The listener is registered natively before the playlist is set and before Remux runs.
        SetListener(_mRemuxer, listener);
        // The playlist text is read on the Java side and handed to the native remuxer
        M3u8ContentFetcher m3u8Fetcher = new M3u8ContentFetcher();
        String m3u8Str = m3u8Fetcher.fetch(srcFilePath);
        // A null or empty playlist stops the call here, so the native remuxer never receives empty
        // content.
        if (m3u8Str == null || m3u8Str.isEmpty()) {
            ALog.e("Remuxer", "remux: Failed get m3u8 content");
            listener.onError(this, -1, "Failed get m3u8 content");
            return -1;
        }
        SetM3U8Content(_mRemuxer, m3u8Str);

        ALog.d("Remuxer", "remux: src:" + srcFilePath + ", dst:" + dstFilePath + ", s:" + startTime + ", t:" + duration);
        // The native return code is passed through unchanged; -1 is the value this method itself
        // uses for failure.
        return Remux(_mRemuxer, srcFilePath, dstFilePath, startTime, duration);
    }

    @Override
    public void cancel() {
        // With a zero handle there is nothing to stop, so the stored listener, if any, gets the
        // error instead.
        if (_mRemuxer != 0) Cancel(_mRemuxer);
        else if (_mListener != null) {
            _mListener.onError(this, -1, "No effective remuxer");
        }
    }

    @Override
    public String getSrcFileName() {
        // After finalize zeroes the handle, this returns the last source path that remux stored.
        if (0 != _mRemuxer) return GetSrcFileName(_mRemuxer);
        else return _mSrcFilePath;
    }

    @Override
    public String getDstFileName() {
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
    private native void SetM3U8Content(long pRemuxer, String content);
}
