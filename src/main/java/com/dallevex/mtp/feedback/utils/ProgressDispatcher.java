/*
 * Sends progress, failure and success events for an IProgressListener to the main thread by
 * posting them on a Handler tied to the main looper. The listener therefore runs on the main
 * thread whichever thread reports the event. Each method returns at once for a null listener. The
 * posted events run in the order they were posted.
 */
package com.dallevex.mtp.feedback.utils;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.mtp.feedback.api.IProgressListener;

public class ProgressDispatcher
{
    /**
     * Bound to the main looper when the class loads.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void notifyProgress(final IProgressListener listener, final long current, final long total)
    {
        if (listener == null)
        {
            return;
        }
        // post only queues the callback, so the reporting thread does not wait for the listener to
        // run.
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // current and total hold their values from when notifyProgress was called, not
                // from when this runs.
                listener.onProgress(current, total);
            }
        });
    }

    public static void notifyFail(final IProgressListener listener, final int errorCode, final String errorMsg)
    {
        if (listener == null)
        {
            return;
        }
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onFail(errorCode, errorMsg);
            }
        });
    }
    public static void notifySuccess(final IProgressListener listener)
    {
        if (listener == null)
        {
            return;
        }
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onSuccess();
            }
        });
    }
}
