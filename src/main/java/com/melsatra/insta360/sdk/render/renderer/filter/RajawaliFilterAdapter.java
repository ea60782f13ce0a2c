/*
 * Runs a GPUImageFilter as a Rajawali post-processing effect pass. On the first render it
 * initializes the filter and builds full-screen vertex and texture-coordinate buffers. Each render
 * then draws target2's texture through the filter, into either the pass's target framebuffer or
 * target1. setSize only flags a change, which render forwards to the filter on the next frame.
 * onDestroy queues the filter's teardown as a renderer task instead of running it at once.
 */
package com.melsatra.insta360.sdk.render.renderer.filter;

import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.android.gpuimage.GPUImageFilterGroup;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import org.rajawali3d.postprocessing.APass;
import org.rajawali3d.postprocessing.IPass;
import org.rajawali3d.primitives.ScreenQuad;
import org.rajawali3d.renderer.RajawaliRenderer;
import org.rajawali3d.renderer.RenderTarget;
import org.rajawali3d.scene.RajawaliScene;

public class RajawaliFilterAdapter extends APass {

    private RajawaliRenderer renderer;
    private boolean initialized = false;
    private boolean sizeChanged = false;
    protected GPUImageFilter filter;

    protected FloatBuffer vertexBuffer;
    protected FloatBuffer textureBuffer;

    public RajawaliFilterAdapter(RajawaliRenderer renderer, GPUImageFilter filter) {
        // The pass is set up as an enabled effect pass that swaps targets, does not clear, and
        // renders to screen by default.
        mPassType = IPass.PassType.EFFECT;
        mNeedsSwap = true;
        mClear = false;
        mEnabled = true;
        mRenderToScreen = true;

        this.filter = filter;
        this.renderer = renderer;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    private void initBuffers() {
        // The four corners of clip space (bottom-left, bottom-right, top-left, top-right) match
        // TEX_COORD entry for entry.
        final float VERTEX[] = {
                -1.0f, -1.0f,
                1.0f, -1.0f,
                -1.0f, 1.0f,
                1.0f, 1.0f
        };

        // Four bytes per float gives 32 bytes for the 8 values. The buffer is direct and in native
        // order, so GL can read it.
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTEX);
        ((Buffer) vertexBuffer).position(0);


        final float TEX_COORD[] = {
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f
        };

        textureBuffer = ByteBuffer.allocateDirect(TEX_COORD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(TEX_COORD);
        ((Buffer) textureBuffer).position(0);
    }
    @Override
    public void render(RajawaliScene scene, RajawaliRenderer renderer, ScreenQuad screenQuad, RenderTarget target1, RenderTarget target2, long ellapsedTime, double deltaTime) {
        // Initialization waits for the first render, so filter.init and buffer setup run from
        // within the render pass.
        if(!this.initialized) {
            this.initialized = true;
            this.filter.init();
            initBuffers();
        }
        // A size set through setSize reaches the filter here, during render, and only once per
        // change.
        if(sizeChanged && filter != null) {
            sizeChanged = false;
            filter.onOutputSizeChanged(mWidth, mHeight);
        }

        if(filter != null && this.initialized) {

            // Depth testing and face culling are turned off so the full-screen quad is never
            // discarded.
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glDisable(GLES20.GL_CULL_FACE);

            if(mRenderToScreen) {
                // The filter is told the target framebuffer so it draws into it.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTargetFb);
                GLES20.glClearColor(0, 0, 0, 1);
                filter.setTargetFb(mTargetFb);
                filter.onDraw(target2.getTexture().getTextureId(), vertexBuffer, textureBuffer);
            } else {
                // When not rendering to screen, target1's framebuffer is bound around the draw and
                // unbound afterward.
                target1.bind();
                GLES20.glClearColor(0, 0, 0, 1);
                filter.setTargetFb(target1.getFrameBufferHandle());
                filter.onDraw(target2.getTexture().getTextureId(), vertexBuffer, textureBuffer);
                target1.unbind();
            }
        }
    }

    @Override
    public void setRotated(boolean rotated) {
        super.setRotated(rotated);

        Log.i("RajawaliFilterAdapter", "yRotated:" + rotated);

        // A group with merged filters passes the rotation only to its last merged filter. A plain
        // filter or an empty group receives it directly.
        GPUImageFilter f = filter;
        if (filter instanceof GPUImageFilterGroup) {
            if (((GPUImageFilterGroup) filter).getMergedFilters().size() > 0) {
                List<GPUImageFilter> fs = ((GPUImageFilterGroup) filter).getMergedFilters();
                f = fs.get(fs.size() - 1);
            }
        }
        
        f.setRotated(rotated);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        sizeChanged = true;
    }

    @Override
    public void onDestroy() {
        if (renderer != null) {
            // Teardown is queued on the renderer. If the renderer is already null, nothing is
            // freed.
            renderer.internalOfferTask(new Runnable() {
                @Override
                public void run() {
                    filter.destroy();
                    filter = null;
                    initialized = false;
                    vertexBuffer = null;
                    textureBuffer = null;
                    renderer = null;
                }
            });
        }
    }
}
