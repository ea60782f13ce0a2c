/*
 * Shows the camera preview with a darkening viewfinder, a scan frame and an optional subclass
 * layout stacked in one FrameLayout, and scans for QR codes. The camera opens only once the
 * preview surface exists and the camera permission is granted. From then on, one preview frame at
 * a time is handed to a single-thread executor. The main-thread handler then takes a success or
 * failure message and asks for the next frame. onPause stops the camera and executor and drops
 * pending messages; onResume builds a fresh executor.
 */
package com.dallevex.live.qrscan;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.zxing.client.android.camera.CameraManager;
import com.dallevex.live.zxing.client.android.neo.DecodeRunable;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The camera QR scanner screen. The subclass's layout (layoutId, set before onCreate) lies over the
 * camera preview, the viewfinder and the scan frame; each preview frame is decoded off the main
 * thread (DecodeRunable) inside the viewfinder's frame rect, and a decoded code reaches
 * handleScanResult on the main thread.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback, Handler.Callback {

    private static final String TAG = "CaptureActivity";
    /**
     * Request code that onRequestPermissionsResult matches to know the answer belongs to this
     * screen's camera request.
     */
    private static final int REQUEST_CAMERA = 0x5c4;
    /** Pause after a decoded code before the next frame is decoded. */
    private static final long RESCAN_DELAY_MS = 1500;
    /** The same code again within this time is taken as already handled. */
    private static final long SAME_RESULT_MS = 3000;

    /** The subclass's layout; 0 shows only the camera. */
    protected int layoutId;
    /** True when the last decoded code needs no handling (the screen is closing, or it was just handled). */
    protected boolean scanHandled;
    /** The scan frame drawn over the preview; the subclass sizes and places it. */
    protected View scanFrameView;

    private ViewfinderView viewFinder;
    private SurfaceView surfaceView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to choose between
     * opening the camera now and waiting for the surface.
     */
    private boolean hasSurface;
    /**
     * The permission is asked at most once per instance; after a denial, initCamera returns
     * without asking again.
     */
    private boolean permissionRequested;
    private CameraManager cameraManager;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private ExecutorService decodeExecutor;
    private Handler handler;
    /**
     * lastText and lastTime drive the duplicate check in handleScanResult.
     */
    private String lastText;
    private long lastTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewFinder = new ViewfinderView(this);
        root.addView(viewFinder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scanFrameView = new View(this);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.GREEN);
        scanFrameView.setBackground(frame);
        // Zero-sized, so the frame stays invisible until the subclass gives it real layout params.
        root.addView(scanFrameView, new FrameLayout.LayoutParams(0, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // Inflated last so the subclass layout lies above the preview and mask; layoutId must be
        // set before this line runs.
        if (layoutId != 0) {
            getLayoutInflater().inflate(layoutId, root, true);
        }
        setContentView(root);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        multiFormatReader.setHints(hints);
        // Bound to the main looper so results posted from the decode thread reach handleMessage on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
        cameraManager = new CameraManager(getApplication());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new executor each time, because onPause shuts the old one down and it cannot take
        // tasks again.
        decodeExecutor = Executors.newSingleThreadExecutor();
        if (hasSurface) {
            initCamera(surfaceView.getHolder());
        } else {
            surfaceView.getHolder().addCallback(this);
        }
    }

    @Override
    public void onPause() {
        // Drops a pending delayed requestFrame so it cannot reach the camera after the driver is
        // closed.
        handler.removeCallbacksAndMessages(null);
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        decodeExecutor.shutdownNow();
        // While the surface exists the callback stays registered, so surfaceDestroyed can still
        // clear hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    public ViewfinderView getViewFinder() {
        return viewFinder;
    }

    /** A decoded code; the subclass acts on it unless scanHandled is set. */
    public void handleScanResult(Result rawResult) {
        String text = rawResult.getText();
        long now = System.currentTimeMillis();
        // The window is measured from the last scan. Example: "A" at 10000 ms, again at 12000
        // (2000 < 3000) is handled, and lastTime moves to 12000. "A" at 14500 (2500 ms later) is
        // also handled, so a code held in view stays handled.
        scanHandled = isFinishing() || (text != null && text.equals(lastText) && now - lastTime < SAME_RESULT_MS);
        lastText = text;
        lastTime = now;
    }

    private void initCamera(SurfaceHolder holder) {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                permissionRequested = true;
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
            // No camera yet; onRequestPermissionsResult retries initCamera when the grant arrives
            // and the surface exists.
            return;
        }
        try {
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            L.error(TAG, "open camera failed");
            L.error(TAG, e);
            cameraManager.closeDriver();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && hasSurface) {
            initCamera(surfaceView.getHolder());
        }
    }

    private void requestFrame() {
        // A frame is asked for only here. After initCamera, that happens only from handleMessage,
        // once the previous decode has answered.
        cameraManager.requestPreviewFrame(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point size = cameraManager.getPreviewSize();
        // Frames after onPause or before a preview size is known are dropped, and since none is
        // requested again, the loop ends here.
        if (size == null || decodeExecutor == null || decodeExecutor.isShutdown()) {
            return;
        }
        // Read on every frame, so a new frame rect set on the viewfinder applies to the next
        // decode.
        cameraManager.setFramingRect(viewFinder.getFrameRect());
        decodeExecutor.execute(new DecodeRunable(multiFormatReader, handler, data, size.x, size.y,
                System.currentTimeMillis(), cameraManager));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.decode_succeeded) {
            if (!isFinishing()) {
                handleScanResult((Result) msg.obj);
            }
            // The pause keeps a code in view from being decoded again at once; it works with
            // SAME_RESULT_MS for duplicates.
            handler.postDelayed(this::requestFrame, RESCAN_DELAY_MS);
            return true;
        } else if (msg.what == R.id.decode_failed) {
            requestFrame();
            return true;
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second surfaceCreated opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
