/*
 * Hosts a SurfaceView or a TextureView that fills this frame and passes its surface lifecycle on
 * to a RenderMediaClient. Surface creation starts preview on that Surface, size changes forward
 * the new width and height, and destruction stops preview. Both view kinds funnel into the same
 * three onSurface* methods, which dereference renderer, so attachRenderer has to run before any
 * surface exists. Touch handling for the whole subtree can be switched off, and the video size
 * fields are only stored.
 */
package com.dallevex.live.zennorio.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import app.render2.RenderMediaClient;
import log.MintLogFacade;

public class LinkRenderView extends FrameLayout implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {


    public int videoWidth;
    public int videoHeight;

    public boolean touchEnabled = true;
    public View renderView;
    public RenderMediaClient renderer;

    public LinkRenderView(Context context) {
        this(context, null);
    }

    public LinkRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the render view: 1 creates a SurfaceView, 2 a TextureView.
     */
    public final void createRenderView(int type) {

        // Both view kinds fill the frame, so the surface size reported to the renderer follows
        // this layout's size.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        // Any type other than 1 or 2 adds no view and leaves renderView as it was, null on first
        // use, so hideView and showView then do nothing.
        if (type == 1) {
            SurfaceView mSurfaceView = new SurfaceView(getContext());
            mSurfaceView.getHolder().addCallback(this);
            renderView = mSurfaceView;
            addView(renderView, layoutParams);
        } else if (type == 2) {
            TextureView textureView = new TextureView(getContext());
            renderView = textureView;
            addView(renderView, layoutParams);
            textureView.setSurfaceTextureListener(this);
        }
    }

    public void hideView() {
        if (renderView != null) {
            renderView.setVisibility(View.GONE);
        }
    }

    /**
     * The renderer is stored before the view is created because that view's surface callbacks call
     * into it; each call adds another child view.
     */
    public void attachRenderer(RenderMediaClient renderer, int type) {
        this.renderer = renderer;
        createRenderView(type);
    }

    public void showView() {
        if (renderView != null) {
            renderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled this returns false for the whole subtree, so neither this view nor its
        // children get the event.
        if (touchEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        onSurfaceChanged(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        onSurfaceCreated(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        onSurfaceDestroyed();
    }

    public final void onSurfaceChanged(int w, int h) {
        MintLogFacade.info("LinkRenderView", "surfaceChanged: w=" + w + ",h=" + h);
        renderer.onSurfaceChanged(w, h);
    }

    public final void onSurfaceCreated(Surface surface) {
        MintLogFacade.info("LinkRenderView", "surfaceCreated: ");
        renderer.startPreview(surface);
    }

    public final void onSurfaceDestroyed() {
        MintLogFacade.info("LinkRenderView", "surfaceDestroyed: ");
        renderer.stopPreview();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * 是否允许LinkRenderView拦截事件
     *
     * @param enableTouch true允许拦截
     */
    public void setEnableTouch(boolean enableTouch) {
        touchEnabled = enableTouch;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // TextureView supplies only a SurfaceTexture, so it is wrapped in a new Surface. It also
        // has no separate first size callback like SurfaceHolder.surfaceChanged, so the initial
        // size is forwarded here.
        onSurfaceCreated(new Surface(surface));
        onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        onSurfaceChanged(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        onSurfaceDestroyed();
        // Returning true lets TextureView release the SurfaceTexture itself once preview has
        // stopped.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Stored only; nothing in this class reads videoWidth or videoHeight for layout or rendering.
     */
    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
