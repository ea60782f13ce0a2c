/*
 * A non-opaque TextureView that wraps its SurfaceTexture in a Surface and gives it, with the size,
 * to an IFenlaNexPlayer made in the constructor. Later size changes are forwarded; on destroy the
 * listener is detached, the player released and the wrapping Surface released. Loop count and
 * listener calls pass straight to the player.
 */
package com.dallevex.anchor.fenlanex.view;

import fenlanex.player.FenlaNexPlayer;

import alphalog.CodecWrapper;

import alphautil.DecoderMessage;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.dallevex.anchor.fenlanex.player.IFenlaNexPlayer;
import com.dallevex.anchor.fenlanex.player.PlayerListener;

public class FenlaNexTextureView extends TextureView implements IFenlaNexView, TextureView.SurfaceTextureListener {

    public static final String TAG = DecoderMessage.makeTag("FenlaNexTextureView");

    public IFenlaNexPlayer player;

    /**
     * Kept so the Surface this view creates can be released when the texture is destroyed.
     */
    private Surface videoSurface;

    public FenlaNexTextureView(Context context) {
        this(context, null);
    }

    public FenlaNexTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FenlaNexTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        player = new FenlaNexPlayer();
        init();
    }

    private void init() {
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLoopCount(int loopCount) {
        player.setLoopCount(loopCount);
    }

    @Override
    public void setPlayerListener(PlayerListener callback) {
        player.setPlayerListener(callback);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        CodecWrapper.log(TAG, "onSurfaceTextureAvailable, width=" + width + ", height=" + height);
        videoSurface = new Surface(surface);
        player.setSurface(videoSurface);
        // The size is sent here as well, because onSurfaceTextureSizeChanged only reports later
        // changes.
        player.setSize(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        CodecWrapper.log(TAG, "onSurfaceTextureSizeChanged, width=" + width + ", height=" + height);
        player.setSize(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        CodecWrapper.log(TAG, "onSurfaceTextureDestroyed");
        player.setPlayerListener(null);
        // The player is released before the Surface it was drawing into.
        player.release();
        // The null check and reset keep a repeated destroy from releasing the same Surface twice.
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
