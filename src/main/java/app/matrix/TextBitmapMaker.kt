package app.matrix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import com.dallevex.anchor.vap.mix.Src

/**
 * Draws one line of text from Src onto an ARGB_8888 bitmap the size of Src, centred both ways, in
 * Src's colour and in bold when Src asks for it. The text size starts at 80% of the bitmap height
 * and shrinks in steps until the text fits the width. createEmptyBitmap returns a 16x16 bitmap
 * erased to colour 0.
 */
object TextBitmapMaker {
    fun createTextBitmap(src: Src): Bitmap {
        val textWidth = src.width()
        val textHeight = src.height()
        val textBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(textBitmap)
        val textRect = Rect(0, 0, textWidth, textHeight)
        val textBound = Rect()
        val mTextPaint = TextPaint()
        val text = src.text()
        // All sizes are fractions of the bitmap height; e.g. a 50 px tall bitmap starts at 40 px
        // text.
        val textSize = textHeight.toFloat()
        var textRatio = 0.8f
        mTextPaint.textSize = textSize * textRatio
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.isAntiAlias = true
        if(src.style() == Src.Style.BOLD) {
            mTextPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        mTextPaint.color = src.color()
        // Shrink the text until it fits the bitmap width
        while (textRatio > 0.1f) {
            mTextPaint.getTextBounds(text, 0, text.length, textBound)
            if(textBound.width() <= textRect.width()) {
                break
            }
            textRatio -= 0.1f
            mTextPaint.textSize = textSize * textRatio
        }
        val fontMetrics = mTextPaint.fontMetricsInt
        // The baseline is moved by half of top plus bottom, with top negative, so the glyph box
        // sits on the centre line; e.g. centerY 50, top -80, bottom 20 give 50 + 40 - 10 = 80.
        val textY = textRect.centerY() - fontMetrics.top/2 - fontMetrics.bottom/2
        canvas.drawText(text, textRect.centerX().toFloat(), textY.toFloat(), mTextPaint)
        return textBitmap
    }

    fun createEmptyBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
        // Colour 0 makes every pixel fully transparent.
        bitmap.eraseColor(0)
        return bitmap
    }
}
