/*
 * Base class with an empty onRecordFpsUpdate that subclasses may override.
 */
package com.melsatra.minicamera;

public class InfoUpdateListener {

    public void onRecordFpsUpdate(int fps) { }
}
