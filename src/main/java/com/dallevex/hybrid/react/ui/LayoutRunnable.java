/*
 * Holds a layout request for a fragment's root container, with relative and absolute position and
 * size plus the promise to settle, as a task that first measures the container. Once measuring is
 * done, MeasuredRunnable passes everything to the fragment's doRealSetLayout. The request values
 * are stored unchanged.
 */
package com.dallevex.hybrid.react.ui;

import com.facebook.react.bridge.Promise;
import com.dallevex.hybrid.react.utils.ReactViewHelper;

class LayoutRunnable implements Runnable {

    final HYReactFragment fragment;
    final double rX;
    final double rY;
    final double rWidth;
    final double rHeight;
    final double absoluteX;
    final double absoluteY;
    final double absoluteWidth;
    final double absoluteHeight;
    final Promise promise;

    public LayoutRunnable(HYReactFragment fragment, double rX, double rY, double rWidth, double rHeight, double absoluteX, double absoluteY, double absoluteWidth, double absoluteHeight, Promise promise) {
        this.fragment = fragment;
        this.rX = rX;
        this.rY = rY;
        this.rWidth = rWidth;
        this.rHeight = rHeight;
        this.absoluteX = absoluteX;
        this.absoluteY = absoluteY;
        this.absoluteWidth = absoluteWidth;
        this.absoluteHeight = absoluteHeight;
        this.promise = promise;
    }

    @Override
    public void run() {
        // measureView below needs both fields; if either is missing, the request is rejected with
        // code "-1", or dropped silently when no promise was given.
        if (fragment.mRootContainer == null || fragment.mCleanup == null) {
            if (promise != null) {
                promise.reject("-1", "RootContainer is null");
            }

            return;
        }

        // MeasuredRunnable receives this task so it can read the stored request once the container
        // has been measured.
        ReactViewHelper.measureView(fragment.mCleanup, fragment.mRootContainer,
                new MeasuredRunnable(LayoutRunnable.this));
    }
}
