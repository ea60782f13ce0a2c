/*
 * Builds one overlapping thumbnail strip from up to three image URLs and shows it as this view's
 * bitmap. setContent starts a coroutine that fetches each URL on the IO dispatcher, stretches it
 * into a unitSize square and rounds its corners. Back on the main thread, jointBitmaps lays the
 * squares left to right, each shifted by stepOffset, and draws a rounded mask just behind every
 * square after the first. loadJob holds the single running load and is cancelled on each new call
 * and on detach.
 */
package com.duowan.live.anchor.uploadvideo.ecommerce.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.util.DisplayUtil
import imageloader.ImageLoader2
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.SafeLists

class JointImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ImageView(context, attrs, defStyleAttr, defStyleRes) {

    private var loadJob: Job? = null

    companion object {
        private const val TAG = "JointImageView"
    }

    /**
     * Pixel sizes: unitSize is the side of each square and the strip's height, and stepOffset is
     * the shift between squares.
     */
    private val unitSize = DisplayUtil.dpToPx(20f)
    private val stepOffset = DisplayUtil.dpToPx(12f)
    private val gapWidth = DisplayUtil.dpToPx(2f)

    fun setContent(urls: List<String>) {
        L.info(TAG, "setContent size:${urls.size} urls:$urls")
        // URLs past the third are dropped, so five URLs load only the first three.
        val newUrls = if (urls.size > 3) {
            urls.subList(0, 3)
        } else {
            urls
        }
        // Cancelling the old job means it stops at the withContext boundary and never reaches
        // jointBitmaps to overwrite the newer result.
        loadJob?.cancel()
        // Runs on the main dispatcher so that drawing and setImageBitmap happen on the UI thread;
        // only the fetches move to IO.
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            val result = mutableListOf<Bitmap>()
            withContext(Dispatchers.IO) {
                newUrls.forEach { url ->
                    fetchBitmap(url)?.let {
                        // A URL whose fetch gives null is skipped, so fewer bitmaps than URLs may
                        // be joined.
                        SafeLists.add(result, it.centerSquareScale().roundCorners())
                    }
                }
            }
            jointBitmaps(result)
        }
    }

    private fun fetchBitmap(url: String): Bitmap? {
        L.debug(TAG, "NetImageFetcher getBitmap Start, url: $url")
        // An empty URL returns null without calling the loader.
        if (TextUtils.isEmpty(url)) {
            return null
        }

        val bitmap = ImageLoader2.getInstance().loadImage(context, url)
        L.debug(TAG, "NetImageFetcher getBitmap DONE, url: %s | bm: %s", url, bitmap)
        L.debug(TAG, "NetImageFetcher centerSquareScaleBitmap->GetRoundedCornerBitmap:%s", bitmap)

        return bitmap
    }

    /**
     * Draws an opaque rounded rectangle, then paints the source with SRC_IN so only the pixels
     * inside it remain and the corners become transparent. The receiver is recycled, so callers
     * must use only the returned bitmap. On any exception the receiver is returned unrounded.
     */
    private fun Bitmap.roundCorners(radius : Float = DisplayUtil.dpToPx(2f).toFloat()): Bitmap {
        return try {
            val roundCornerBitmap = Bitmap.createBitmap(this.width, this.height, this.config)

            val canvas = android.graphics.Canvas(roundCornerBitmap)
            val paint = android.graphics.Paint()
            val rect = android.graphics.Rect(0, 0, this.width, this.height)
            val rectF = android.graphics.RectF(rect)
            paint.isAntiAlias = true
            canvas.drawARGB(0, 0, 0, 0)

            paint.color = Color.BLACK
            canvas.drawRoundRect(rectF, radius, radius, paint)
            paint.xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(this, rect, rect, paint)

            // the source bitmap is replaced by its rounded copy
            this.recycle()
            roundCornerBitmap
        } catch (e: Exception) {
            L.warn(TAG, "GetRoundedCornerBitmap Excep!", e)
            this
        }
    }

    private fun jointBitmaps(list: MutableList<Bitmap>) {
        L.info(TAG, "jointBitmap size:${list.size}")
        // This is the background tile drawn behind each overlapping square, rounded the same way
        // as the thumbnails.
        val mask = resources.getDrawable(R.drawable.ve_joint_iv_bg).toBitmap()
            .roundCorners()
        // The width fits the last square: in dp it is 20 + (n - 1) * 12, so three images give 44
        // by 20. An empty list gives a blank strip 8dp wide.
        val newBitMap = Bitmap.createBitmap(
            unitSize + (list.size - 1) * stepOffset,
            unitSize,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(newBitMap)
        list.forEachIndexed { index, bitmap ->
            if (index != 0) {
                val top = 0f
                // The mask starts gapWidth left of the square drawn after it, so a 2dp strip of it
                // shows over the previous image as a separator. For index 1, the mask starts at
                // 10dp and the image at 12dp.
                val left = index * stepOffset - gapWidth.toFloat()
                val bottom = top + unitSize
                val right = left + unitSize
                canvas.drawBitmap(
                    mask, null, RectF(
                        left,
                        top,
                        right,
                        bottom
                    ), null
                )
            }
            val top = 0f
            val left = index * stepOffset.toFloat()
            canvas.drawBitmap(bitmap, left, top, null)
        }
        setImageBitmap(newBitMap)
    }

    /**
     * scale the whole bitmap into a unitSize square
     * @return scaled bitmap
     */
    private fun Bitmap.centerSquareScale(): Bitmap {
        // A 40 by 20 source is stretched, not cropped, to fill the square, so non-square images
        // come out distorted.
        val outBitmap = Bitmap.createBitmap(unitSize, unitSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outBitmap)
        val top = 0f
        val left = 0f
        val bottom = top + unitSize
        val right = left + unitSize
        canvas.drawBitmap(
            this, null, RectF(
                left,
                top,
                right,
                bottom
            ), null
        )
        return outBitmap
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.info(TAG, "loadBitmapJob cancel")
        // Stops a pending load so it does not set a bitmap after the view has left the window.
        loadJob?.cancel()
    }

}
