/*
 * Adapts SurfaceView holder callbacks and TextureView surface-texture callbacks to one
 * RenderViewListener, so a renderer sees the same create, size-change and destroy sequence from
 * either view. It keeps the current Surface and last reported size in public fields, and on
 * destroy it tells the listener first, then releases and clears the Surface.
 */
package com.dallevex.mint.client.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dallevex.mint.client.render.bean.RenderViewListener;

import log.MintLogFacade;

public class RenderView extends FrameLayout implements SurfaceHolder.Callback , TextureView.SurfaceTextureListener {
    /**
     * May be null; events before setLister are only logged and update the fields.
     */
    public RenderViewListener listener;
    public Surface surface;
    public int viewWidth ;
    public int viewHeight;

    public RenderView(Context context) {
        super(context);
    }

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void notifySurfaceChanged(int viewWidth ,int viewHeight) {
        MintLogFacade.info("VideoRenderView","surfaceChanged: w="+viewWidth+",h="+viewHeight);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        if ( listener != null) {
            listener.surfaceChanged(viewWidth,viewHeight);
        }
    }

    public final void  notifySurfaceCreated(Surface currentSurface){
        MintLogFacade.info("VideoRenderView","surfaceCreated: ");
        if ( listener != null) {
            listener.surfaceCreate(currentSurface);
        }
    }

    public final void notifySurfaceDestroyed(){
        MintLogFacade.info("VideoRenderView","surfaceDestroyed: ");
        if ( listener != null) {
            listener.surfaceDestroyed();
        }
        // Released only after the listener returns from surfaceDestroyed, so the renderer can stop
        // using it first.
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void  setLister(RenderViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();
        notifySurfaceCreated(surface);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int viewWidth, int viewHeight) {
        notifySurfaceChanged(viewWidth,viewHeight);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        notifySurfaceDestroyed();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A leftover Surface blocks a new one and skips both notifications until a destroy clears
        // the field.
        if (surface != null) {
            MintLogFacade.warn("VideoRenderView","onSurfaceTextureAvailable mSurface is not null");
            return;
        }
        surface = new Surface(surfaceTexture);
        notifySurfaceCreated(surface);
        // Size is reported right after create, matching the create-then-changed order of the
        // holder callbacks.
        notifySurfaceChanged(width,height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
         notifySurfaceChanged(width,height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        notifySurfaceDestroyed();
        // Returning true tells TextureView that no more rendering goes into this SurfaceTexture,
        // so the view releases it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
