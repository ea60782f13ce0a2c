/*
 * Demo screen that drives a native 2D model renderer through CL2DJni and CL2DJniBridgeJava while a
 * VideoStreamer streams and previews video on a SurfaceView. Buttons, three seek bars and raw
 * touch events are forwarded to the bridge's native calls, and each activity lifecycle callback is
 * mirrored to CL2DJni. The stream starts when the surface is created, is resized on surfaceChanged
 * and stops when the surface is destroyed. Toggling the live mode stops the stream and starts it
 * again with the other orientation.
 */
package com.duowan.liveroom.live.living.cl2d;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.duowan.auk.util.L;
import com.duowan.live.dynamicconfig.config.DynamicConfigs;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.dallevex.component.user.UserProperties;
import com.dallevex.live.cl2d.CL2DJni;
import com.dallevex.live.cl2d.CL2DJniBridgeJava;
import com.dallevex.live.media.video.VideoEncodeParams;
import com.dallevex.live.media.video.VideoHandler;
import com.dallevex.live.media.video.VideoStreamer;
import com.dallevex.live.media.video.orientation.VideoOrientation;
import com.dallevex.live.media.video.encode.EncodeConfig;

public class CL2dDemoActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    private SurfaceView surfaceView;
    /**
     * A single streamer is reused for every start and stop cycle during the activity's life.
     */
    private VideoStreamer streamer = new VideoStreamer();
    /**
     * Both offsets are kept in fields because each translate call sends the X and Y values
     * together. A change on one seek bar must resend the other axis's last value.
     */
    private float offsetX;
    private float offsetY;

    /**
     * These are the indices of the model and background currently shown in the native lists. Both
     * start at 0 and are advanced by the switch methods below.
     */
    private int modelIndex;
    private int backgroundIndex;
    /**
     * Only the values 0 and 1 are used. startStream passes this value to
     * VideoOrientation.isPortrait to choose the encode orientation.
     */
    private int liveMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The native layer is created before the layout is inflated, so it exists before the
        // surface callbacks can start a stream.
        CL2DJni.onCreate(this);
        setContentView(R.layout.activity_cl2d_demo);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        // Registering this activity as the holder callback is what ties the stream's life to the
        // surface. surfaceCreated starts it and surfaceDestroyed stops it.
        surfaceView.getHolder().addCallback(this);

        findViewById(R.id.btn_switch_background).setOnClickListener(this);
        findViewById(R.id.btn_switch_model).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_angry).setOnClickListener(this);
        findViewById(R.id.btn_ganga).setOnClickListener(this);
        findViewById(R.id.btn_ganxie).setOnClickListener(this);
        findViewById(R.id.btn_happy).setOnClickListener(this);
        findViewById(R.id.btn_shangxin).setOnClickListener(this);
        findViewById(R.id.btn_shangxin).setOnClickListener(this);
        findViewById(R.id.btn_switch_live_mode).setOnClickListener(this);

        ((SeekBar) findViewById(R.id.scale_seekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value is scaled linearly and used for both axes, so the model keeps
                // its aspect ratio. For example, progress 20 gives 0.9 on each axis.
                CL2DJniBridgeJava.nativeScaleRelative(progress * 0.045f, progress * 0.045f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ((SeekBar) findViewById(R.id.offet_x_seekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This maps the bar's midpoint to 0. Progress 50 gives 0, 0 gives -1 and 100 gives
                // 1. The stored Y offset is sent along with the new X.
                offsetX = (progress - 50) / 50.f;
                CL2DJniBridgeJava.nativeTranslateRelative(offsetX, offsetY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ((SeekBar) findViewById(R.id.offet_y_seekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This uses the same mapping as the X bar. It reuses the last X offset so the
                // horizontal position is kept.
                offsetY = (progress - 50) / 50.f;
                CL2DJniBridgeJava.nativeTranslateRelative(offsetX, offsetY);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_switch_background) {
            switchBackground();
        } else if (id == R.id.btn_switch_model) {
            switchModel();
        } else if (id == R.id.btn_angry) {
            CL2DJniBridgeJava.nativePlayMotion(0);
        } else if (id == R.id.btn_ganga) {
            CL2DJniBridgeJava.nativePlayMotion(1);
        } else if (id == R.id.btn_ganxie) {
            CL2DJniBridgeJava.nativePlayMotion(4);
        } else if (id == R.id.btn_happy) {
            CL2DJniBridgeJava.nativePlayMotion(2);
        } else if (id == R.id.btn_shangxin) {
            CL2DJniBridgeJava.nativePlayMotion(3);
        } else if (id == R.id.btn_switch_live_mode) {
            switchLiveMode();
        }
    }

    private void switchBackground() {
        // The count is read from the native side on every click, so the index wraps within
        // whatever list is loaded now. The native side is expected to report at least one
        // background, because a count of zero would make the modulo throw ArithmeticException.
        int bkgCount = CL2DJniBridgeJava.nativeBkgCount();
        // With 3 backgrounds and a current index of 2, this gives (2 + 1) % 3 = 0, so the list
        // wraps back to the first background.
        int index = (backgroundIndex + 1) % bkgCount;
        CL2DJniBridgeJava.nativeChangeBackGround(index);
        // The field is updated only after the native change call returns.
        backgroundIndex = index;
    }

    private void switchLiveMode() {
        // toggles between the two live modes and restarts the stream
        if (liveMode == 0) {
            liveMode = 1;
        } else {
            liveMode = 0;
        }
        // The old stream is stopped first so the new one can be configured again with the changed
        // orientation.
        streamer.stopStream((VideoHandler.StreamReleaseListener) null);
        startStream();
        // The surface itself has not changed, so no surfaceChanged callback will supply its size.
        // The current view size is pushed to the new stream by hand.
        streamer.updatePreviewSize(surfaceView.getWidth(), surfaceView.getHeight());
    }

    private void switchModel() {
        // This works the same way as switchBackground. The model count is read from the native
        // side, and the index wraps around it with a modulo.
        int modelCount = CL2DJniBridgeJava.nativeModelCount();
        int index = (modelIndex + 1) % modelCount;
        CL2DJniBridgeJava.nativeChangeModel(index);
        modelIndex = index;
    }

    @Override
    protected void onStart() {
        super.onStart();
        CL2DJni.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These immersive flags are applied again on every resume. They keep the demo full screen
        // with the navigation bar hidden.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CL2DJni.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CL2DJni.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stream is stopped before the native layer is destroyed.
        streamer.stopStream((VideoHandler.StreamReleaseListener) null);
        CL2DJni.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are the raw event values relative to this view, passed unchanged to the
        // native touch handlers.
        float x = event.getX();
        float y = event.getY();
        // Only down, move and up are forwarded. Cancel and multi-touch actions fall through to the
        // default case and reach the native side as nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CL2DJniBridgeJava.nativeOnTouchesBegan(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                CL2DJniBridgeJava.nativeOnTouchesMoved(x, y);
                break;
            case MotionEvent.ACTION_UP:
                CL2DJniBridgeJava.nativeOnTouchesEnded(x, y);
                break;
            default:
                break;
        }
        // The result of the superclass call is returned, so the activity does not claim the touch
        // event.
        return super.onTouchEvent(event);
    }

    /**
     * Builds one set of encode parameters and then starts streaming and previewing on the
     * surface's Surface. The caller must make sure the surface exists, which surfaceCreated and
     * switchLiveMode do.
     */
    private void startStream() {
        VideoEncodeParams videoEncodeParams = new VideoEncodeParams();
        videoEncodeParams.activity = this;
        videoEncodeParams.previewMode = 1;
        videoEncodeParams.surface = surfaceView.getHolder().getSurface();
        videoEncodeParams.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The preview and encode sizes are fixed and equal, so no scaling happens between capture
        // and encode.
        videoEncodeParams.previewWidth = 720;
        videoEncodeParams.previewHeight = 1280;
        videoEncodeParams.encodeWidth = 720;
        videoEncodeParams.encodeHeight = 1280;
        videoEncodeParams.bitRate = 1228800;
        // The only thing that differs between the two live modes is this portrait or landscape
        // choice.
        videoEncodeParams.orientation = VideoOrientation.isPortrait(liveMode) ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        int frameRate = 24;

        videoEncodeParams.frameRate = frameRate;
        videoEncodeParams.codecType = EncodeConfig.CodecType.H264;


        videoEncodeParams.uid = (int) UserProperties.uid.get();
        videoEncodeParams.useFaceU = false;
        // The beauty mode comes from the live config rules in resolveEncodeMode, not from this
        // screen.
        videoEncodeParams.beautyMode = resolveEncodeMode();
        videoEncodeParams.hardwareEncode = DynamicConfigs.hardwareEncodeEnabled.get();
        videoEncodeParams.rotation = 1;
        videoEncodeParams.maxKeyInterval = 1;
        videoEncodeParams.listener = null;
        videoEncodeParams.callback = null;


        // Logs the codec type as its enum ordinal, because the format string expects integers.
        L.info(
                "CL2dDemoActivity",
                "cameraFacing=%d, encodeWidth=%d, encodeHeight=%d, bitRate=%d, frameRate=%d, codecType=%d",
                videoEncodeParams.cameraFacing,
                videoEncodeParams.encodeWidth,
                videoEncodeParams.encodeHeight,
                videoEncodeParams.bitRate,
                videoEncodeParams.frameRate,
                videoEncodeParams.codecType.ordinal());
        // The stream has to be started before the preview is attached to the same surface.
        streamer.startStream(videoEncodeParams);
        streamer.startPreview(videoEncodeParams.surface);


    }

    /**
     * Returns 2 only when raw streaming is enabled, the live is a camera live and the camera type
     * is 0. Every other combination returns 0. For example, with raw streaming on, camera live
     * true and camera type 1, the result is 0.
     */
    private int resolveEncodeMode() {
        int encodeMode = 0;
        if (LiveConfig.getInstance().isRawStreamEnabled()) {
            boolean cameraLive = LiveConfig.getInstance().isCameraLive();
            int cameraType = LiveConfig.getInstance().getCameraType();
            if (cameraLive && cameraType == 0) {
                return 2;
            }
            return 0;
        }
        return encodeMode;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startStream();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The new surface size is passed to the streamer each time the surface changes, including
        // the first change right after it is created.
        streamer.updatePreviewSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        streamer.stopStream((VideoHandler.StreamReleaseListener) null);
    }
}
