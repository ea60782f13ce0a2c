package com.zmxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/*
 * Stand-in for the Zhima credit certification SDK (com.zmxy, no served version). Its credit service can't be
 * reached from this machine, so every certification ends as not passed, with code CODE_UNAVAILABLE, told to the
 * listener on the main thread; nobody is ever certified.
 */
public class ZMCertification {

    /** The result code of a certification that could not reach the credit service. */
    public static final int CODE_UNAVAILABLE = -1;

    private static final ZMCertification sInstance = new ZMCertification();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile ZMCertificationListener mListener;

    public static ZMCertification getInstance() {
        return sInstance;
    }

    public void setZMCertificationListener(ZMCertificationListener listener) {
        mListener = listener;
    }

    public void startCertification(Context context, String bizNo, String merchantNo, Map<String, String> extParams) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ZMCertificationListener listener = mListener;
                if (listener != null) {
                    listener.onFinish(false, false, CODE_UNAVAILABLE);
                }
            }
        });
    }
}
