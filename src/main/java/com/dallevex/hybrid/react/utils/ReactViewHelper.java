/*
 * Runs a callback once a view has been laid out with a size. measureView runs it at once when the
 * view already has a size; otherwise it registers a pre-draw listener that runs the callback when
 * both dimensions become non-zero. Each pending listener is tracked by an
 * OnPreDrawListenerCleanup, so clean() can detach every listener still waiting and run its
 * callback anyway.
 */
package com.dallevex.hybrid.react.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dallevex.hybrid.react.ReactLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.safe.SafeLists;

public class ReactViewHelper {

    private static final String TAG = "ReactViewHelper";

    /**
     * Holds the listeners still waiting for a size; add ignores a listener already present, and
     * clean() calls cleanup on each, empties the list and returns true.
     */
    public static class OnPreDrawListenerCleanup implements Cleanup {
        private final List<OnPreDrawListener> mListeners;

        public OnPreDrawListenerCleanup() {
            mListeners = Collections.synchronizedList(new ArrayList<OnPreDrawListener>());
        }

        public void add(OnPreDrawListener listener) {
            synchronized (mListeners) {
                if (!SafeLists.safeContains(mListeners, listener)) {
                    SafeLists.safeAdd(mListeners, listener);
                }
            }
        }

        @Override
        public boolean clean() {
            synchronized (mListeners) {
                for (OnPreDrawListener listener : mListeners) {
                    listener.cleanup();
                }
                SafeLists.safeClear(mListeners);
            }
            return true;
        }
    }

    public interface OnPreDrawListener extends ViewTreeObserver.OnPreDrawListener {
        void cleanup();
    }

    /**
     * Defers only when width and height are both 0, so a view 100 wide and 0 high runs the
     * callback at once. The deferred listener, by contrast, waits until neither dimension is 0.
     */
    public synchronized static void measureView(OnPreDrawListenerCleanup helper, View containerView, Runnable runnable) {
        int width = containerView.getWidth();
        int height = containerView.getHeight();
        if (width == 0 && height == 0) {
            ReactLog.info(TAG, "wait onPreDraw1 until target size is not 0");
            runOnPreDraw(helper, containerView, runnable);
        } else {
            runnable.run();
        }
    }

    private synchronized static void runOnPreDraw(final OnPreDrawListenerCleanup helper, final View target, final Runnable runnable) {
        OnPreDrawListener listener = new OnPreDrawListener() {
            @Override
            public void cleanup() {
                ReactLog.info(TAG, "onPreDraw2 auto cleanup");

                try {
                    target.getViewTreeObserver().removeOnPreDrawListener(this);
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onPreDraw() {
                int width = target.getWidth();
                int height = target.getHeight();
                if (width != 0 && height != 0) {
                    ReactLog.info(TAG, "onPreDraw2 target view size is not 0");
                    // The listener leaves the helper's list here, so a later clean() does not
                    // call cleanup() on it.
                    helper.mListeners.remove(this);
                    target.getViewTreeObserver().removeOnPreDrawListener(this);
                    runnable.run();
                }
                // Returning true lets the current frame draw; the listener stays attached until
                // the view has a size or cleanup runs.
                return true;
            }
        };
        // Added to the helper before the view tree, so a clean() that runs right after this call
        // already sees the listener.
        helper.add(listener);
        target.getViewTreeObserver().addOnPreDrawListener(listener);
    }

}
