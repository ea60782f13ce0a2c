package com.google.zxing.client.android;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the ZXing Barcode Scanner app's CaptureActivity (a camera QR scanner; the app is not
 * published to any registry). The screen shows the subclass's layout (mLayoutId); while it is in
 * front it runs the back camera's preview and decodes each frame (NV21) with ZXing core; a code
 * found while scanning reaches the subclass through handleScanResult, and scanning pauses until
 * continuePreview. A camera that cannot be opened goes to displayFrameworkBugMessageAndExit.
 */
public class CaptureActivity extends Activity {

    /** Layout the subclass sets before super.onCreate; 0 leaves the screen empty. */
    protected int mLayoutId;
    private boolean previewing;
    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if (mLayoutId != 0) {
            setContentView(mLayoutId);
        }
        previewing = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            displayFrameworkBugMessageAndExit();
            return;
        }
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera frameCamera) {
                decode(data, frameCamera);
            }
        });
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void decode(byte[] data, Camera frameCamera) {
        if (!previewing || data == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return;
        } finally {
            reader.reset();
        }
        handleScanResult(result.getText());
    }

    /**
     * A decoded code: scanning pauses until continuePreview. Started by the scanner's action
     * (SCAN.INNER, as the old app's screens ask for a code), it hands the code back as SCAN_RESULT.
     */
    protected void handleScanResult(String result) {
        previewing = false;
        if ("com.google.zxing.client.android.SCAN.INNER".equals(getIntent().getAction())) {
            setResult(RESULT_OK, new android.content.Intent().putExtra("SCAN_RESULT", result));
            finish();
        }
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
