/*
 * A transparent TextureView that forwards its surface lifecycle to an assigned game preview
 * stream. The view registers itself as its own listener. When the texture becomes available, it
 * wraps the SurfaceTexture in a Surface and reports the size. Later resizes report the size again.
 * On destruction it tells the stream.
 */
package com.dallevex.live.textwidget.view.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

import com.dallevex.live.beauty.base.api.IGamePreviewStream

class GamePreviewTextureView : TextureView, TextureView.SurfaceTextureListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        surfaceTextureListener = this
        isOpaque = false
    }

    /**
     * While this is null, surface events are dropped and nothing replays them, so set it before
     * the texture becomes available.
     */
    var gameStream: IGamePreviewStream? = null

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        gameStream?.surfaceCreate(Surface(surface))
        gameStream?.surfaceChanged(width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        gameStream?.surfaceDestroyed()
        // Returning true lets TextureView release the SurfaceTexture itself after the stream has
        // been told.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        gameStream?.surfaceChanged(width, height)
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
