/*
 * Draws a bitmap into a rectangle set by setSize. setBitmap detects an embedded nine-patch chunk
 * and keeps a NinePatch for it. draw stretches that patch into bounds, or otherwise scales the
 * whole bitmap with a filtered, dithered paint. A null or recycled bitmap draws nothing.
 */
package live.overlay.drawer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Rect
import com.duowan.auk.util.L
import com.dallevex.live.IDrawer

open class NinePatchDrawer constructor(drawer: IDrawer?) : IDrawer(drawer) {
      @JvmField
    var bitmap: Bitmap? = null
    /**
     * Stays empty until setSize is called, so nothing visible is drawn before then.
     */
    val bounds: Rect
    @JvmField
    var height: Int = 0
    val paint: Paint
    var ninePatch: NinePatch? = null
    @JvmField
    var width: Int = 0

    init {
        bounds = Rect()
        paint = Paint(1)
        paint.isFilterBitmap = true
        paint.isDither = true
    }

    override fun draw(canvas: Canvas) {
        val bitmap = this.bitmap
        if (bitmap != null && !bitmap.isRecycled) {
            val patch = ninePatch
            if (patch != null) {
                // The NinePatch path draws without the shared paint.
                patch.draw(canvas, bounds)
            } else {
                canvas.drawBitmap(bitmap, null as Rect?, bounds, paint)
            }
        }
    }

    fun getHeight(): Int {
        return height
    }

    fun getWidth(): Int {
        return width
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        // A bitmap without a valid chunk clears any earlier patch, so draw falls back to the
        // plain-bitmap path.
        var ninePatch: NinePatch? = null
        if (bitmap != null && !bitmap.isRecycled) {
            if (NinePatch.isNinePatchChunk(bitmap.ninePatchChunk)) {
                L.info(tag, "getImageFromFile，点9：true")
                ninePatch = NinePatch(bitmap, bitmap.ninePatchChunk, null)
            }
            this.ninePatch = ninePatch
            return
        }
        this.ninePatch = null
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        bounds.set(0, 0, width, height)
    }

    companion object {
         val tag: String? = NinePatchDrawer::class.java.simpleName
    }
}
