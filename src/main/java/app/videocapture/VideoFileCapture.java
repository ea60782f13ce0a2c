/*
 * Feeds frames to the capture listener from a file under outputDir instead of a camera. start
 * picks one of two sources by the static useDecoder flag: a BitmapCapture fed with a decoded image
 * file, or a VideoEncoder that plays the video file onto a SurfaceTextureImpl surface in an
 * endless loop. Both paths deliver frames to onFrameAvailable, which can overwrite each frame's
 * timestamp with the time last reported to onFrameCall. stop tears down whichever parts start
 * created.
 */
package app.videocapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import com.dallevex.mint.capture.api.CaptureError;
import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.capture.api.video.surface.SurfaceConfig;
import com.dallevex.mint.capture.api.video.surface.SurfaceTextureImpl;
import com.dallevex.mint.decode.api.DecodeCallback;

import app.AppEnvironment;
import app.capture.bitmap2.BitmapCapture;
import app.capture.bitmap2.BitmapCaptureConfig;
import app.detect.DetectFrame;
import audio.decode.EncoderConfig;
import audio.decode.VideoEncoder;
import log.MintLogFacade;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;

/**
 * description ： 支持视频文件采集和图片文件采集.
 *可以同时支持:
 * - 图片文件
 * - 视频文件
 *
 * 用于采集视频文件.
 *
 */
public class VideoFileCapture extends IVideoCapture implements  DecodeCallback,  ISurface.Listener {

    /**
     * These static paths and flags are read when start runs, so changing them only affects later
     * starts.
     */
    public static String outputDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mint/";
    public static String videoFileName = "mint-profiler.mp4";
    public static String imageFileName = "mint-profiler.jpg";

    // false使用视频时间戳, true使用解码回调的时间戳
    public static boolean useFrameTimestamp = false;

    // 使用图片作为输入源,不解码视频直接转码成yuv. 默认使用视频
    public static boolean useDecoder = false;

    public final int index;

    public VideoEncoder encoder;
    public SurfaceTextureImpl surfaceTexture;

    public BitmapCapture decodePipeline;

    @Override
    public void makePreviewCurrent() {
    }

    @Override
    public void updateDisplayOrientation() {
    }

    public VideoFileCapture(int i) {
        index = i;
    }

    /**
     * Last onFrameCall time divided by 1000; 0 before any call or when the reported time is not
     * positive.
     */
    public long lastFrameTime = 0;

    @Override
    public boolean start(final VideoCaptureConfig config) {
        MintLogFacade.info("VideoFileCapture", "start");

        if (useDecoder) {
            // The pipeline is bound to the calling thread's Looper.
            decodePipeline = new BitmapCapture(Looper.myLooper());
            decodePipeline.setListener(new Listener() {
                @Override
                public void onCameraStart(CameraParam cp) {

                }

                @Override
                public void onCaptureError(CaptureError captureError) {

                }

                @Override
                public void onCaptureFps(int fps) {
                }

                @Override
                public void onCaptureResult(DetectFrame frame) {
                    // Image frames take the same listener and timestamp path as video frames.
                    VideoFileCapture.this.onFrameAvailable(frame);
                }
            });

            Bitmap bitmap = BitmapFactory.decodeFile(outputDir + imageFileName);
            decodePipeline.setBitmap(bitmap);
            BitmapCaptureConfig bitmapCaptureConfig = new BitmapCaptureConfig(AppEnvironment.getInstance().getApplication(),
                    config.width,
                    config.height,
                    config.fps,
                    config.drawExt,
                    config.draw2d);
            decodePipeline.start(bitmapCaptureConfig);
        } else {
            try {
                surfaceTexture = new SurfaceTextureImpl();
                surfaceTexture.setNeedSwitchSizeForCamera(false);
                surfaceTexture.setListener(this);
                // Context stays null when config has no weak reference or the reference has been
                // cleared.
                Context context = null;
                if (config.weakContext != null) {
                    context = config.weakContext.get();
                }
                surfaceTexture.start(new SurfaceConfig(context, config.width, config.height, config.drawExt, config.draw2d));

                String videoPath = outputDir + videoFileName;
                encoder = new VideoEncoder(new File(videoPath), surfaceTexture.getSurface(), new EncoderConfig(), this);
                // Sizes the surface to the encoder's width and height instead of the config's.
                surfaceTexture.updateSize(encoder.getWidth(), encoder.getHeight());
            } catch (IOException e) {
                MintLogFacade.logErrorArgs("VideoFileCapture", "start IOException, e=%s", e);
                e.printStackTrace();
                // A failed start stops and clears the surface texture and returns false.
                if (surfaceTexture != null) {
                    surfaceTexture.stop();
                    surfaceTexture = null;
                }
                return false;
            }

            // Decoding only starts when an encoder exists.
            if (encoder != null) {
                // -1: 循环播放
                encoder.setLoopCount(-1);
                encoder.startDecode();
            }
        }

        return true;
    }

    @Override
    public void onOneLoopEnd() {

    }

    @Override
    public void onDecodeEnd() {
        MintLogFacade.info("VideoFileCapture", "onDecodeEnd");
    }

    @Override
    public void stop() {
        // Each part is stopped and nulled only if present, so stop works after either mode or a
        // failed start, and a second call does nothing.
        if (decodePipeline != null) {
            decodePipeline.stop();
            decodePipeline = null;
        }

        // The encoder, which was given the surface texture's Surface, is stopped before that
        // surface texture.
        if (encoder != null) {
            encoder.stop();
            encoder = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.stop();
            surfaceTexture = null;
        }

    }

    @Override
    public void onFrameAvailable(DetectFrame frame) {
        if (useFrameTimestamp) {
            // Example: onFrameCall(1_234_567) stores 1_234, so the frame gets 1_234_000_000; the
            // division drops the last three digits of the reported time.
            frame.timestamp = lastFrameTime * 1000_000;
        }

        // Frames are dropped when no listener is set.
        if (mListener != null) {
            mListener.onCaptureResult(frame);
        }
    }

    @Override
    public void onFrameCall(long time) {
        lastFrameTime = time > 0 ? time / 1000 : 0;
    }

}
