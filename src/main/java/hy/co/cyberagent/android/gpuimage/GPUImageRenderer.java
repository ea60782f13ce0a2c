/*
 * Draws a GPU image filter into a GLSurfaceView. Each frame it renders the external OES texture
 * inputTexture through a full-screen quad, using textureBuffer for rotation and flips. Work that
 * needs the GL thread, such as swapping the filter, uploading a bitmap or deleting a texture, is
 * queued from any thread into runOnDraw and drained at the start of the next onDrawFrame.
 * runOnDrawEnd is drained after the draw. onSurfaceChanged records the output size, resizes the
 * filter and notifies lock. When a SurfaceTexture is attached, each frame ends by latching its
 * next image.
 */
package hy.co.cyberagent.android.gpuimage;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import imagefilter.BitmapTextureLoader;
import imagefilter.GPUImageFilter;
import imagefilter.ImageFilterAdapter;
import imagefilter.RemoteImageFilter;
import textureutil.TextureRotationUtil2;

/**
 * Renderer for GLSurfaceView.
 */
@TargetApi(11)
public class GPUImageRenderer implements GLSurfaceView.Renderer {
    
    /**
     * Four clip-space corners spanning -1 to 1, ordered bottom-left, bottom-right, top-left,
     * top-right. This order suits a triangle strip that covers the whole viewport.
     */
    public static final float CUBE[] = {
	        -1.0f, -1.0f,
	        1.0f, -1.0f,
	        -1.0f, 1.0f,
	        1.0f, 1.0f,
    };
    
    public GPUImageFilter filter;
    
    public final Object lock = new Object();
    
    public int imageWidth;
    public int imageHeight;

    /**
     * Tasks posted from other threads and run on the GL thread. runOnDraw runs before the filter
     * draws and runOnDrawEnd after it; each queue is guarded by its own monitor.
     */
    public final Queue<Runnable> runOnDraw;
    public final Queue<Runnable> runOnDrawEnd;
    public Rotation rotation;
    public int outputWidth;
    public int outputHeight;
    /**
     * 1 when setImage widened an odd-width bitmap by one transparent column, otherwise 0.
     */
    public int addedPadding;

    public final FloatBuffer vertexBuffer;
    public final FloatBuffer textureBuffer;
    
    public boolean flipHorizontal;
    public boolean flipVertical;
    public GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;

    /**
     * Texture handed to the filter every frame as a GL_TEXTURE_EXTERNAL_OES target; 0 until
     * assigned.
     */
    public int inputTexture = 0; // 外部输入

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
    	runOnDraw = new LinkedList<Runnable>();
        runOnDrawEnd = new LinkedList<Runnable>();
        // GL reads vertex data through a native pointer, so the buffer must be direct and in
        // native byte order, at 4 bytes per float. position(0) rewinds it so reading starts at the
        // first coordinate.
        vertexBuffer = ByteBuffer.allocateDirect(CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(CUBE).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil2.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureBuffer.put(TextureRotationUtil2.TEXTURE_NO_ROTATION).position(0);
        // Replaces the unrotated coordinates just loaded with the ones TextureRotationUtil2 gives
        // for NORMAL and no flips.
        setRotation(Rotation.NORMAL, false, false);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // Runs here because a GL context is current only on the render thread once the surface
        // exists.
        filter.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());
        // A zero size from before this call is replaced here; setFilter also reuses these stored
        // values for a filter swapped in later.
        filter.onOutputSizeChanged(outputWidth, outputHeight);
        adjustTextureBuffer();
        // Wakes any thread waiting on lock for the surface to get its size.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Pending tasks run first, so a filter or image set since the last frame is already in
        // place for this draw.
        runAll(runOnDraw);
        // Remote filters draw through their own entry point. Every other filter gets the OES
        // target and the default matrix from BitmapTextureLoader.
        if (filter instanceof RemoteImageFilter) {
            ((RemoteImageFilter) filter).drawFrame(inputTexture, vertexBuffer, textureBuffer);
        }else{
            filter.onDraw(inputTexture, vertexBuffer, textureBuffer, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, BitmapTextureLoader.DEFAULT_MATRIX);
        }
        runAll(runOnDrawEnd);
        // Latches the next frame into the external texture after drawing, so the content updated
        // here is drawn on the following onDrawFrame.
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }
    
    /**
     * Holds the queue's monitor for the whole drain, so addToRunOnDraw from another thread blocks
     * until it ends. The monitor is reentrant, so a task that enqueues into the same queue on this
     * thread is run in the same pass.
     */
    public final void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    /**
     * Defers the swap to the GL thread. Non-remote filters are wrapped in ImageFilterAdapter, so
     * the stored filter is either the remote one as given or an adapter.
     */
    public void setFilter(final GPUImageFilter filter) {
        addToRunOnDraw(new Runnable() {
            @Override
            public void run() {
                final GPUImageFilter oldFilter = GPUImageRenderer.this.filter;
                if (filter instanceof RemoteImageFilter) {
                    GPUImageRenderer.this.filter = filter;
                } else {
                    GPUImageRenderer.this.filter = new ImageFilterAdapter(filter);
                }
                // The old filter is destroyed before the new one is initialised, both on the GL
                // thread, and the new one is sized to the last known output size.
                if (oldFilter != null) {
                    oldFilter.destroy();
                }
                GPUImageRenderer.this.filter.init();
                GPUImageRenderer.this.filter.onOutputSizeChanged(outputWidth, outputHeight);
            }
        });
    }

    /**
     * glDeleteTextures needs the current GL context, so it is queued. Resetting textureId to -1
     * makes the next setImage start without a texture id.
     */
    public void deleteImage() {
        addToRunOnDraw(new Runnable() {

            @Override
            public void run() {
                GLES20.glDeleteTextures(1, new int[] {
                    textureId
                }, 0);
                textureId = -1;
            }
        });
    }

    public void addToRunOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }
    
    /**
     * -1 means no bitmap texture has been uploaded. It is passed back into loadTexture so a later
     * upload can reuse it.
     */
    public int textureId = -1;
    public SurfaceTexture surfaceTexture = null;

    /**
     * A null bitmap is dropped before anything is queued. Otherwise the upload runs on the GL
     * thread at the next frame.
     */
    public void setImage(final Bitmap bitmap, final boolean set_auto_revert) {
        if (bitmap == null) return;
        addToRunOnDraw(new Runnable() {
            @Override
            public void run() {
                Bitmap resizedBitmap = null;
                // Odd widths are padded to even. For example, a 301x200 bitmap is drawn onto a
                // transparent 302x200 ARGB_8888 copy and addedPadding becomes 1, while imageWidth
                // still records 301.
                if (bitmap.getWidth() % 2 == 1) {
                    resizedBitmap = Bitmap.createBitmap(bitmap.getWidth() + 1, bitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas can = new Canvas(resizedBitmap);
                    can.drawARGB(0x00, 0x00, 0x00, 0x00);
                    can.drawBitmap(bitmap, 0, 0, null);
                    addedPadding = 1;
                } else {
                    addedPadding = 0;
                }
                // Uploads the padded copy if one was made; the copy is recycled right after upload
                // because only the texture is kept.
                textureId = BitmapTextureLoader.loadTexture(resizedBitmap != null ? resizedBitmap : bitmap, textureId, set_auto_revert);
                if (resizedBitmap != null) {
                    resizedBitmap.recycle();
                }
                imageWidth = bitmap.getWidth();
                imageHeight = bitmap.getHeight();
                adjustTextureBuffer();
            }
        });
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Note the argument order: flipVertical comes before flipHorizontal. clear() resets position
     * and limit so the full array fits, and position(0) rewinds for GL.
     */
    public final void adjustTextureBuffer() {
        float[] textureCords = TextureRotationUtil2.getRotation(rotation, flipVertical, flipHorizontal);

        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);
    }
    
    public void setRotation(final Rotation rotation) {
        this.rotation = rotation;
        adjustTextureBuffer();
    }

    /**
     * The flags are stored before delegating, so adjustTextureBuffer inside setRotation reads the
     * new values.
     */
    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        setRotation(rotation);
    }

}
