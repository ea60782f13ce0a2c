/*
 * Hosts a video output surface for a CameraMediaClient and relays that surface's lifecycle to the
 * client's video handler. init stores the client first and then builds a SurfaceView or
 * TextureView child, so surface callbacks can already reach the controller. Both kinds of callback
 * funnel into the three notify methods, which log and forward to the handler. The view also fixes
 * its own height from the screen size and consumes every touch.
 */
package com.dallevex.gallery.media.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import torritix.CameraMediaClient;

import util2.ScreenUtils;

import log.MintLogFacade;

public class VideoRenderView extends FrameLayout implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener, View.OnTouchListener {

    /**
     * Must be set through init before any surface callback arrives, because every notify method
     * calls into it.
     */
    public CameraMediaClient controller;
    public final float aspectRatio = 16f/9f;

    public VideoRenderView(Context context) {
        this(context, null);
    }

    public VideoRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // type 0 uses a SurfaceView, type 1 a TextureView
    public final void createRenderSurface(int type, boolean needTransparentPixels, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        if (type == 0) {
            SurfaceView sv = new SurfaceView(getContext());
            // Surface lifecycle events arrive through this view's SurfaceHolder.Callback methods.
            sv.getHolder().addCallback(this);
            if (needTransparentPixels) {
                sv.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }

            // Layers this surface above ordinary media surfaces while keeping it beneath the
            // window's own views.
            sv.setZOrderMediaOverlay(true);
            addView(sv, params);
        }
        else if (type == 1) {
            TextureView tv = new TextureView(getContext());
            addView(tv, params);
            tv.setSurfaceTextureListener(this);
            // An opaque TextureView skips blending, so translucency is enabled only when
            // requested.
            tv.setOpaque(!needTransparentPixels);
        }
    }

    public void init(CameraMediaClient controller, int renderType, boolean needTransparentPixel, int width, int height) {
        this.controller = controller;
        this.createRenderSurface(renderType, needTransparentPixel, width, height);
        this.setOnTouchListener(this);
    }

    public final void notifySurfaceChanged(int width, int height) {
        MintLogFacade.info("LinkRenderView", "surfaceChanged: w=" + width + "" + height);
        controller.getVideoHandler().onSurfaceChanged(width, height);
    }

    public final void notifySurfaceCreated(Surface realSurface) {
        MintLogFacade.info("LinkRenderView", "surfaceCreated: ");
        controller.getVideoHandler().onSurfaceCreated(realSurface);
    }

    public final void notifySurfaceDestroyed() {
        MintLogFacade.info("LinkRenderView", "surfaceDestroyed: ");
        controller.getVideoHandler().onSurfaceDestroyed();
    }

    public int getAbsoluteHeight() {
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());
        int config = getContext().getResources().getConfiguration().orientation;
        // Orientation 1 is portrait; in any other orientation the width is halved. Portrait
        // 1080x2340: 1080/5.5 truncates to 196, integer division makes 196/5*2 equal 78, and the
        // result is 2340-(196+78+100)=1966.
        if (config != 1) {
            width = width / 2;
        }
        width = (int) (width / 5.5F);
        return height - (width + width / 5 * 2 + 100);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height constraint with the exact computed height, while the width
        // spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getAbsoluteHeight(), MeasureSpec.EXACTLY));
    }

    // SurfaceHolder SurfaceCallback
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        notifySurfaceCreated(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        notifySurfaceChanged(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        notifySurfaceDestroyed();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Availability brings no separate size callback, so created and then changed are sent
        // together, in that order.
        Surface realSurface = new Surface(surface);
        notifySurfaceCreated(realSurface);
        notifySurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        notifySurfaceChanged(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        notifySurfaceDestroyed();
        // Returning true lets the TextureView release the SurfaceTexture itself once the handler
        // has been told.
        return true;
    }

    /**
     * Per-frame updates need no handling here.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Reports every touch as handled, so this view's own onTouchEvent never runs.
        return true;
    }
}
