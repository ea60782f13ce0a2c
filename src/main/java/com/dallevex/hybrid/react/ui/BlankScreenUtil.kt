/*
 * Detects a blank screen by taking a bitmap of a view at scale 0.3 on the main thread and checking
 * whether the sampled pixels share one RGB colour. isBlankScreen blocks its calling thread on a
 * latch until the main-thread capture finishes or fails. isBitmapSingleColor then checks the
 * bitmap.
 */
package com.dallevex.hybrid.react.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.dallevex.hybrid.react.ReactLog
import com.dallevex.hybrid.react.utils.CommonUtils
import com.dallevex.mtp.utils.ThreadUtils
import java.util.concurrent.CountDownLatch

class BlankScreenUtil {

    /**
     * Samples only every 8th column and row, so a 20x20 bitmap is checked at 9 points (0, 8, 16 on
     * each axis). Alpha is never compared, and the result is true when no sampled pixel has a
     * non-zero red value.
     */
    private fun isBitmapSingleColor(bitmap: Bitmap): Boolean {
        val width = bitmap.width
        val height = bitmap.height
        var singleColor: Int? = null
        for (i in 0 until width step 8) {
            for (j in 0 until height step 8) {
                val pixel = bitmap.getPixel(i, j)
                val red = Color.red(pixel)
                val green = Color.green(pixel)
                val blue = Color.blue(pixel)

                // The reference colour is the first sampled pixel with non-zero red; pixels
                // visited before it are not compared.
                if (singleColor == null && red != 0) {
                    singleColor = pixel
                }
                if (singleColor != null) {
                    if (red != Color.red(singleColor) || green != Color.green(
                            singleColor
                        ) || blue != Color.blue(singleColor)
                    ) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Both dimensions must be zero, so a 0x100 view returns false.
     */
    fun isViewSizeZero(view: View): Boolean {
        return view.width == 0 && view.height == 0
    }

    fun isBlankScreen(view: View): Boolean {
        // The count of 1 is released in finally, so await returns even when the capture throws.
        val countDownLatch = CountDownLatch(1)
        var bitmap: Bitmap? = null
        ThreadUtils.runOnMainThread {
            try {
                bitmap = CommonUtils.getBitmapFromView(view, 0.3f)
            } catch (e: Exception) {
                ReactLog.error("BlankScreenUtil", "get Bitmap From View error: ${e.message}")
                e.printStackTrace()
            } finally {
                countDownLatch.countDown()
            }
        }
        countDownLatch.await()
        // A failed capture leaves bitmap null, and that is reported as not blank.
        return bitmap?.let {
             isBitmapSingleColor(it)
        } ?: false
    }

}
