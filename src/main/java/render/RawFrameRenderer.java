/*
 * Uploads decoded frame planes to a YuvRenderer and can pass the Y plane through an external
 * enhancement interface first. enableEnhance and resetEnhanceInfo create or release that
 * interface. renderFrame releases any interface during the first warmupFrames enhance-path frames
 * after a size change, then recreates it once. When enhanceFrame returns a positive result, the
 * raw Y upload is skipped; U and V are uploaded on every call. The remaining public methods
 * forward to yuvRenderer, sometimes under a different name, so go by the call each one makes.
 * Optionally, each rendered frame's planes are also appended to a file.
 */
package render;

import android.opengl.GLES20;
import android.os.Environment;

import app.render7.EnhanceConfig;
import app.render7.Logger;
import app.render7.RenderFrame;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.api.HYCVideoEnhanceManager;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import render.mosaic.VideoEnhancer;

public class RawFrameRenderer {
    public final String TAG = "RawFrameRender/Monitor";
    public final YuvRenderer yuvRenderer;
    /**
     * With 5, the frames counted 0 to 4 after a size change run without an interface; on the
     * sixth, the interface is created again.
     */
    public final int warmupFrames = 5;
    public boolean dumpYuv = false;
    public FileOutputStream dumpStream;
    public byte[] dumpBuffer;
    /**
     * Set by the size setters and consumed only once the warmup is over.
     */
    public boolean sizeChanged = false;
    /**
     * Set each time an interface is created; on the next enhanced frame it triggers
     * onFirstEnhanceOut and a single notifyUpdate.
     */
    public boolean needsReset = true;
    public Object enhanceInterface;
    public String modelName = new String();
    public HYRDefine.OnVideoEnhanceListener videoEnhanceListener = null;
    public int videoWidth;
    public int videoHeight;
    public long frameCount = 0;
    public final VideoEnhancer enhancer;
    public boolean enhanceEnabled = false;
    /**
     * enhanceEnabled can be true with no interface, for example when the enhancer is unsupported;
     * this returns true only when both hold.
     */
    public final boolean isEnhancing() {
        return enhanceEnabled && enhanceInterface != null;
    }
    public RawFrameRenderer(int width, int height, float left, float right, float top) {
        // Four vertices of five floats each: left or right is the second float and top is the
        // third float of every vertex.
        this.yuvRenderer = new YuvRenderer(new float[] {
                        -1.0f, left, top, 0.0f, 1.0f,
                        -1.0f, right, top, 0.0f, 0.0f,
                        1.0f, right, top, 1.0f,  0.0f,
                        1.0f, left, top,  1.0f,  1.0f
                },
                width,
                height);
        this.enhancer = new VideoEnhancer(false);
    }
    /**
     * The arguments go straight to yuvRenderer.release. Any open dump stream is closed, and an
     * existing interface is released with its init time reset to 0, 0; in that case enhanceEnabled
     * is also cleared.
     */
    public void release(int args1, int args2) {
        Logger.info(TAG, "destroy monitor:" + enhanceEnabled + ", interface:" + enhanceInterface);
        yuvRenderer.release(args1, args2);
        if (null != dumpStream) {
            try {
                dumpStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dumpStream = null;
        }
        if (null != enhanceInterface) {
            enhancer.updateInitSdkTime(0, 0);
            HYCVideoEnhanceManager.releaseEnhanceInterface(enhanceInterface);
            enhanceInterface = null;
            enhanceEnabled = false;
        }
    }
    public void setUniformInt(int localtion, int value) {
        GLES20.glUniform1i(localtion, value);
    }
    /**
     * This method and the accessors below only delegate, often to differently named YuvRenderer
     * methods; check the target, not this name.
     */
    public void setUniformFloat(float value) {
        yuvRenderer.setAlpha(value);
    }
    public void setTextureUnit(int index) {
        yuvRenderer.setMode(index);
    }
    public void setPlaneOffset(int x, int y) {
        yuvRenderer.setViewport(x, y);
    }
    public void setViewport(int left, int top, int right, int bottom) {
        yuvRenderer.setCrop(left, top, right, bottom);
    }
    public float[] getProjectionMatrix() {
        return yuvRenderer.getMatrix();
    }
    public float[] getViewMatrix() {
        return yuvRenderer.getTexMatrix();
    }
    public int[] getViewport() {
        return yuvRenderer.getTextureIds();
    }
    /**
     * Despite its name, this performs yuvRenderer.draw with all six arguments.
     */
    public void setCrop(int left, int top, int right, int bottom, int stride, boolean sliceHeight) {
        yuvRenderer.draw(left, top, right, bottom, stride, sliceHeight);
    }
    public void setVideoSize(int width, int height, int stride) {
        // The format is forwarded on every call, but only a width or height change restarts the
        // warmup; a stride change alone does not.
        yuvRenderer.setFormat(width, height, stride);
        if (width != videoWidth ||
                height != videoHeight) {
            Logger.info(TAG, "setVideoSize origin.width:" + videoWidth + " " + "origin.height:" + videoHeight +
                    " " + "new.width:" + width + " " + "new" + ".height:" + height + ", imageWidth:" +
                    "" + stride + ", frame count:" + frameCount);
            // Example: switching from 1280x720 to 1920x1080 zeroes frameCount, so the next five
            // enhance-path frames release the interface and the sixth rebuilds it.
            this.videoWidth = width;
            this.videoHeight = height;
            frameCount = 0;
            sizeChanged = true;
        }
    }
    public void setSplitVideoSize(int width, int height, int textureWidth, int planeWidth, int planeHeight) {
        // Same pattern as setVideoSize; only width and height trigger a reset, not the texture or
        // plane sizes.
        yuvRenderer.setSize(width, height, textureWidth, planeWidth, planeHeight);
        if (width != videoWidth ||
                height != videoHeight) {
            Logger.info(TAG, "setSplitVideoSize origin.width:" + videoWidth + " " + "origin.height:" + videoHeight +
                    " " + "new.width:" + width + " " + "new" + ".height:" + height + ", imageWidth:" +
                    "" + textureWidth + ", frame count:" + frameCount + ", split width:" + planeWidth + ", split " + "height:" + planeHeight);
            this.videoWidth = width;
            this.videoHeight = height;
            frameCount = 0;
            sizeChanged = true;
        }
    }
    public void uploadRgb(int width, int height, int type, ByteBuffer buffer) {
        // RGB data goes through the Y upload path with GL_RGB as the format.
        yuvRenderer.uploadY(width, height, GLES20.GL_RGB, type, buffer);
    }
    /**
     * Returns -1 when there is no interface. The copy reads stride*sliceHeight bytes starting at
     * position cropWidth, for example 1280*720 = 921600 bytes, so the buffer must hold that much
     * past the offset. A result <= 0 releases the interface. notifyUpdate runs after the field is
     * nulled, so isEnhancing() there reports the released state.
     */
    public final int enhanceFrame(RenderFrame frame, EnhanceConfig config) {
        int ret = -1;
        if (null != enhanceInterface) {
            // The buffer's position is left past the copied bytes; renderFrame sets the position
            // again before each upload.
            int yPlaneSize = frame.stride * frame.sliceHeight;
            byte[] src = new byte[yPlaneSize];
            ByteBuffer yPlane = frame.buffer;
            yPlane.position(frame.cropWidth);
            yPlane.get(src, 0, yPlaneSize);
            ret = enhancer.enhanceVideo(enhanceInterface,
                    src,
                    frame.stride,
                    frame.sliceHeight,
                    config);
        }
        if ((0 >= ret) && null != enhanceInterface) {
            Logger.info(TAG, "enableEnhance fail: ret:" + ret);
            HYCVideoEnhanceManager.releaseEnhanceInterface(enhanceInterface);
            enhanceInterface = null;
            enhancer.notifyUpdate(isEnhancing(), config);
        }
        return ret;
    }
    public void renderFrame(RenderFrame frame, EnhanceConfig config, boolean enableEnhance) {
        int ret = -1;
        // frame.format 1 uploads chroma as two-byte GL_LUMINANCE_ALPHA texels; any other value
        // uses one-byte GL_LUMINANCE.
        int format = GLES20.GL_LUMINANCE;
        if (1 == frame.format) {
            format = GLES20.GL_LUMINANCE_ALPHA;
        }
        if (enableEnhance) {
            // Reports the state as it was before any release or creation during this frame.
            enhancer.onInputFrame(isEnhancing(), config);
            // During the warmup, sizeChanged stays set, so the block below runs only once
            // frameCount reaches warmupFrames.
            if(frameCount < warmupFrames) {
                enhancer.onVideoSizeChange(videoWidth, videoHeight);
                if (null != enhanceInterface) {
                    enhancer.updateInitSdkTime(0, 0);
                    HYCVideoEnhanceManager.releaseEnhanceInterface(enhanceInterface);
                    enhanceInterface = null;
                }
            }
            // Runs once per size change. It releases any current interface and creates a new one
            // only if enhancement is enabled and checkSupport has found support.
            if (frameCount >= warmupFrames && sizeChanged) {
                sizeChanged = false;
                enhancer.reset();
                enhancer.onVideoSizeChange(videoWidth, videoHeight);
                enhancer.checkSupport(config);
                HYCVideoEnhanceManager.releaseEnhanceInterface(enhanceInterface);
                enhanceInterface = null;
                if (enhanceEnabled && enhancer.isSupported()) {
                    this.needsReset = true;
                    // The two timestamps bracket the create call and are passed to the enhancer as
                    // the init time.
                    long timeStamp = System.currentTimeMillis();
                    this.enhanceInterface = HYCVideoEnhanceManager
                            .createEnhanceInterface(videoEnhanceListener, this.enhancer, config);
                    long timeStamp2 = System.currentTimeMillis();
                    enhancer.updateInitSdkTime(timeStamp, timeStamp2);
                }
            }
            if (enhanceEnabled) {
                // Texture unit 1 is selected before the enhancement call.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                ret = enhanceFrame(frame, config);
                // Runs even if enhanceFrame failed; in that case notifyUpdate reports
                // isEnhancing() as false.
                if (needsReset) {
                    needsReset = false;
                    enhancer.onFirstEnhanceOut();
                    enhancer.notifyUpdate(isEnhancing(), config);
                }
            }
        }
        ByteBuffer plane = frame.buffer;
        // ret stays -1 when enhancement is off, so the raw Y plane is uploaded; a positive result
        // means the enhancer supplied Y instead.
        if (ret <= 0) {
            yuvRenderer.uploadY(frame.stride, frame.sliceHeight, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane.position(frame.cropWidth));
        }
        // Both chroma planes are cropLeft x cropTop texels; U starts at byte offset cropHeight and
        // V at planeCount in the same buffer.
        yuvRenderer.uploadU(frame.cropLeft, frame.cropTop, format, GLES20.GL_UNSIGNED_BYTE, plane.position(frame.cropHeight));
        yuvRenderer.uploadV(frame.cropLeft, frame.cropTop, format, GLES20.GL_UNSIGNED_BYTE, plane.position(frame.planeCount));
        // Only enhance-path frames are counted, so the warmup does not advance while enableEnhance
        // is false.
        if (enableEnhance) {
            frameCount++;
        }
        // The dump file is named once from the first dumped frame's stride x sliceHeight; the
        // buffer grows to fit the Y plane. The chroma copies reuse that buffer, so cropLeft*cropTop must not exceed
        // it. Y, U and V are appended in that order.
        if (dumpYuv) {
            try {
                if (null == dumpStream) {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    path += "/hyqyuv_" + frame.stride + "x" + frame.sliceHeight + ".yuv";
                    dumpBuffer = new byte[frame.stride * frame.sliceHeight];
                    dumpStream = new FileOutputStream(path);
                }
                int yPlaneSize = frame.stride * frame.sliceHeight;
                if (dumpBuffer.length < yPlaneSize) {
                    dumpBuffer = new byte[yPlaneSize];
                }
                // The read offsets match the uploads above: Y at cropWidth, U at cropHeight, V at
                // planeCount.
                plane.position(frame.cropWidth);
                plane.get(dumpBuffer, 0, yPlaneSize);
                dumpStream.write(dumpBuffer, 0, yPlaneSize);
                int uvPlaneSize = frame.cropLeft * frame.cropTop;
                plane.position(frame.cropHeight);
                plane.get(dumpBuffer, 0, uvPlaneSize);
                dumpStream.write(dumpBuffer, 0, uvPlaneSize);
                plane.position(frame.planeCount);
                plane.get(dumpBuffer, 0, uvPlaneSize);
                dumpStream.write(dumpBuffer, 0, uvPlaneSize);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public void setUniforms(int size, int textureWidth, int textureHeight, int textureLeft, int textureBottom, int cropLeft, int cropBottom, int cropRight, int cropTop, int zoomLeft, int zoomBottom, int zoomRight, int zoomTop, int streamIndex, int textureBuffer, int textureFormat, int textureTarget, boolean flipX, boolean flipY, float[] modelMatrix, float[] viewMatrix, int[] glTexMaps, int[] textureLocs, int[] vertexStrides, int[] vertexOffsets, int vertexCount, boolean blend, int drawMode, float[] vertexArray, FloatBuffer vertexBuffer) {
        // Forwards every argument unchanged, in the same order.
        yuvRenderer.applyUniforms(size, textureWidth, textureHeight, textureLeft, textureBottom, cropLeft, cropBottom, cropRight, cropTop, zoomLeft, zoomBottom, zoomRight, zoomTop, streamIndex, textureBuffer, textureFormat, textureTarget, flipX, flipY, modelMatrix, viewMatrix, glTexMaps, textureLocs, vertexStrides, vertexOffsets, vertexCount, blend, drawMode, vertexArray, vertexBuffer);
    }
    public void draw(int vertexBuffer, int arrayLocation, boolean normalized, float[] vertexArray) {
        // Forwards to applyColor.
        yuvRenderer.applyColor(vertexBuffer, arrayLocation, normalized, vertexArray);
    }
    public void enableEnhance(boolean enable, EnhanceConfig config) {
        // Repeating the current state does nothing, so calling enable(true) twice does not create
        // a second interface.
        if (this.enhanceEnabled == enable){
            return;
        }
        this.enhanceEnabled = enable;
        // Enabling while unsupported leaves the interface null, so isEnhancing() stays false. An
        // interface that already exists is kept rather than recreated.
        if (this.enhanceEnabled && enhancer.isSupported()) {
            if (null == enhanceInterface) {
                this.needsReset = true;
                long timeStamp = System.currentTimeMillis();
                this.enhanceInterface = HYCVideoEnhanceManager
                        .createEnhanceInterface(videoEnhanceListener, this.enhancer, config);
                long timeStamp2 = System.currentTimeMillis();
                enhancer.updateInitSdkTime(timeStamp, timeStamp2);
            }
        } else {
            // Any disable, or enable while unsupported, releases the interface.
            HYCVideoEnhanceManager.releaseEnhanceInterface(enhanceInterface);
            enhanceInterface = null;
        }
        enhancer.notifyUpdate(isEnhancing(), config);
        Logger.info(TAG, "enableEnhance " + enable + ", mEnhanceInterface:" + enhanceInterface + ", support:" + enhancer.isSupported());
    }
    public void resetRender() {
        yuvRenderer.reset();
    }
    public void resetEnhanceInfo(boolean enable, String modelName, EnhanceConfig config) {
        // The enable argument is only logged and passed to notifyUpdate; it does not change
        // enhanceEnabled.
        Logger.info(TAG, "resetEnhanceInfo enable:" + enable + " curEnableEnhance:" + enhanceEnabled + " modelName:" + modelName);
        enhancer.setEnhanceConfig(modelName);
        this.modelName = modelName;
        // Support is checked again only after the warmup; before that, only the model name is
        // updated.
        if (frameCount >= warmupFrames) {
            enhancer.checkSupport(config);
        }
        // If support was lost, the live interface is released and its init time reset to 0, 0.
        if (!enhancer.isSupported() && null != enhanceInterface) {
            enhancer.updateInitSdkTime(0, 0);
            HYCVideoEnhanceManager.releaseEnhanceInterface(enhanceInterface);
            enhanceInterface = null;
        }
        enhancer.notifyUpdate(enable, config);
    }
    public void setEnhanceLevel(int level) {
        // The level is forwarded as the enhancer's GL version setting.
        enhancer.setGlVersion(level);
    }
    public void setVideoEnhanceListener(HYRDefine.OnVideoEnhanceListener videoEnhanceListener) {
        // Stored for later createEnhanceInterface calls and handed to the enhancer immediately.
        this.videoEnhanceListener = videoEnhanceListener;
        this.enhancer.setListener(videoEnhanceListener);
        Logger.info(TAG, "setVideoEnhanceListener " + videoEnhanceListener);
    }
}
