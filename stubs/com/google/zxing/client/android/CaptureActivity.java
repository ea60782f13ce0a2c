package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ZXing Barcode Scanner app's CaptureActivity (a camera QR scanner; the app is not
 * published to any registry). There is no camera here: the screen shows the subclass's layout
 * (mLayoutId), and a scan result reaches the subclass only through handleScanResult.
 */
public class CaptureActivity extends Activity {

    /** Layout the subclass sets before super.onCreate; 0 leaves the screen empty. */
    protected int mLayoutId;
    private boolean previewing;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if (mLayoutId != 0) {
            setContentView(mLayoutId);
        }
        previewing = true;
    }

    /** A decoded code: scanning pauses until continuePreview. */
    protected void handleScanResult(String result) {
        previewing = false;
    }

    /** Resumes scanning after a result was handled. */
    protected void continuePreview() {
        previewing = true;
    }

    protected boolean isPreviewing() {
        return previewing;
    }

    /** The scanner's beep and vibration on a result; the stand-in has neither. */
    protected void playBeepSoundAndVibrate() {
    }

    /** Shown when the camera cannot be opened; by default the screen closes. */
    protected void displayFrameworkBugMessageAndExit() {
        finish();
    }
}
