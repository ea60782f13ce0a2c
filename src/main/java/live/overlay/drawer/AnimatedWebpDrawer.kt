/*
 * Plays an animated WebP on top of the nine-patch drawer. loadWebp registers this object with
 * WebpAnimLoadHelper, and onLoaded stores the frames and the rate. Each draw then picks the frame
 * for the elapsed time and schedules the next redraw through frameRunnable. destroy unregisters
 * the callback.
 */
package live.overlay.drawer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import com.duowan.auk.util.L
import com.dallevex.live.IDrawer
import com.dallevex.live.textwidget.utils.helper.WebpAnimLoadHelper

class AnimatedWebpDrawer(drawer: IDrawer?) : NinePatchDrawer(drawer), WebpAnimLoadHelper.Callback {
    private var frameDelay = 0f
    private val frameRunnable: Runnable = object : Runnable {
        override fun run() {
            removePost(this)
            invalidate()
        }
    }
    private var frames: List<Bitmap>? = null
    private var lastFrameTime: Long = 0
    private var url: String? = null
    override fun onLoaded(bitmapList: List<Bitmap>, f: Float) {
        frames = bitmapList
        // f is taken as frames per second, so at 20 each frame lasts 50 ms.
        frameDelay = 1000f / f
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        if (frames != null && !frames.isNullOrEmpty() && frameDelay > 0) {
            if (lastFrameTime <= 0) {
                lastFrameTime = System.currentTimeMillis()
            }
            val frameDeclare = (System.currentTimeMillis() - lastFrameTime).toFloat()
            // Time counts from the first animated draw. With 50 ms frames, 4 frames and 130 ms
            // elapsed, 2.6 % 4 truncates to frame 2.
            val normLize = (frameDeclare / frameDelay % frames!!.size).toInt()
            if (frames!!.size > normLize) {
                // This assigns the field directly, so setBitmap's nine-patch detection does not
                // run and ninePatch is left as it was.
                bitmap = frames!![normLize]
            }
            // The wait lasts only until the next frame boundary, for example 50 - 130 % 50 = 20
            // ms.
            postDelayed(frameRunnable, (frameDelay - frameDeclare % frameDelay).toLong())
        }
        super.draw(canvas)
    }

    override fun destroy() {
        if (!TextUtils.isEmpty(url)) {
            WebpAnimLoadHelper.getInstance().removeCallback(url, this)
        }
        super.destroy()
    }

    override fun onFail() {
        L.error(tag4, "onFail: ")
    }

    fun loadWebp(str: String?) {
        url = str
        WebpAnimLoadHelper.getInstance().load(url, this)
    }

    companion object {
        val tag4: String? = AnimatedWebpDrawer::class.java.simpleName
    }
}
