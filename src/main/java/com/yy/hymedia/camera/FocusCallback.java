/*
 * Reports where a focus attempt started, then whether it succeeded.
 */
package com.yy.hymedia.camera;

public interface FocusCallback {
    void onFocusStart(float x, float y);

    void onFocusResult(boolean result);
}
