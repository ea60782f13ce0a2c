/*
 * Loads images for a gallery and produces Base64 thumbnails. The ImageEngine callbacks check that
 * the context is still valid and then hand the work to ImageLoader2. loadThumbnailImage decodes
 * the image in two passes in getBitmapFitCenter or getBitmapCropBitmap, and applies the EXIF
 * rotation through fitCenterBitmap or centerCropBitmap. It then encodes the result with
 * bitmapToBase64 and stores it in mThumbnailCache under the path string it was given.
 * getThumbnailByUri only finds a thumbnail after loadThumbnailImage has finished for the same
 * string, and clearThumbnailCache empties the cache.
 */
package com.dallevex.live.talnoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.gallery.base.utils.GalleryUtils
import com.dallevex.live.rn.ui.photo.internal.utils.PathUtils
import com.dallevex.live.utils.image.ImageLoaderListener
import com.dallevex.picture.lib.engine.ImageEngine
import exif.ExifReader
import imageloader.ImageLoader2
import util.SafeMaps
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.HashMap

/**
 * One instance is created on first access to instance. The private constructor stops callers from
 * making their own, so every caller shares one thumbnail cache.
 */
class ImageLoadEngine private constructor() : ImageEngine {
    /**
     * Maps the path string given to loadThumbnailImage to a Base64 PNG. The first value stored for
     * a path is kept until clearThumbnailCache.
     */
    private val mThumbnailCache: HashMap<String, String> = hashMapOf()

    companion object {
        // by lazy uses synchronized initialization by default, so concurrent first calls still
        // build one instance.
        val instance: ImageLoadEngine by lazy {
            ImageLoadEngine()
        }
    }

    /**
     * Encodes a bitmap as PNG, then as single-line Base64, the form that stringToBitmap decodes. A
     * null bitmap or an IOException gives null.
     */
    fun bitmapToBase64(bitmap: Bitmap?): String? {
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            bitmap?.let {
                baos = ByteArrayOutputStream()
                it.compress(Bitmap.CompressFormat.PNG, 100, baos)

                baos?.flush()
                baos?.close()

                // Closing a ByteArrayOutputStream keeps its buffer, so toByteArray still works
                // after close, and the second close in finally has no effect.
                val bitmapBytes: ByteArray = baos!!.toByteArray()
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Takes the largest centered region of src that has the target aspect once rotated, then rotates and scales
     * it. Example: 1000x500 into 300x300 crops 500x500 at x=250 and scales by 0.6.
     */
    fun centerCropBitmap(src: Bitmap?, targetW: Int, targetH: Int, rotation: Float): Bitmap? {
        var result: Bitmap? = null
        src?.run {
            var newW: Int; var newH: Int; var x: Int; var y: Int
            val mScale = this.width.toFloat() / this.height.toFloat()
            // A 90 or 270 degree turn swaps width and height, so the crop is chosen against the
            // inverted target aspect. At 0 or 180 degrees the target aspect is used as is.
            val quarterTurn = rotation % 180f != 0f
            val hasScale = if (quarterTurn) targetH.toFloat() / targetW.toFloat() else targetW.toFloat() / targetH.toFloat()
            if (mScale == hasScale) {
                newW = this.width
                newH = this.height
                x = 0
                y = 0
            } else if (mScale > hasScale) {
                newW = (this.height.toFloat() * hasScale).toInt()
                newH = this.height
                x = (this.width - newW) / 2
                y = 0
            } else {
                newW = this.width
                newH = (this.width.toFloat() / hasScale).toInt()
                y = (this.height - newH) / 2
                x = 0
            }

            val matrix = Matrix()
            matrix.postRotate(rotation)
            // After a quarter turn the crop's height becomes the output width, hence the swapped
            // divisors. Example: a 1000x500 crop rotated 90 into 300x600 scales by 300/500 and
            // 600/1000, both 0.6, giving 300x600.
            if (quarterTurn) {
                matrix.postScale(targetW.toFloat() / newH.toFloat(), targetH.toFloat() / newW.toFloat())
            } else {
                matrix.postScale(targetW.toFloat() / newW.toFloat(), targetH.toFloat() / newH.toFloat())
            }

            result = Bitmap.createBitmap(this, x, y, newW, newH, matrix, true)
        }
        return result
    }

    fun clearThumbnailCache() {
        mThumbnailCache.clear()
    }

    fun fitCenterBitmap(src: Bitmap?, targetW: Int, targetH: Int, rotation: Float): Bitmap? {
        var result: Bitmap? = null
        src?.run {
            // Rotates first so the rotated size decides the fit, then draws the result onto a
            // targetW x targetH canvas with bars on two sides.
            val matrix = Matrix()
            matrix.postRotate(rotation)
            val rotateBitmap = Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)

            var newW = rotateBitmap.width
            var newH = rotateBitmap.height

            val mScale = newW.toFloat() / newH.toFloat()
            val hasScale = targetW.toFloat() / targetH.toFloat()

            // newW or newH grows into a box with the target aspect that just contains the rotated
            // image. Scaling that box to the target gives the same scale on both axes.
            if (mScale != hasScale) {
                if (mScale > hasScale) {
                    newH = (newW.toFloat() / hasScale).toInt()
                } else {
                    newW = (newH.toFloat() * hasScale).toInt()
                }
            }

            val fitMatrix = Matrix()
            val scaleX = targetW.toFloat() / newW.toFloat()
            val scaleY = targetH.toFloat() / newH.toFloat()
            // dx and dy center the scaled image. Example: 1000x500 into 300x300 at 0 degrees makes
            // newH 1000 and the scale 0.3 both ways. The image becomes 300x150, so dy =
            // (300-150)/2 = 75 and dx = 0.
            val dy = Math.abs(((rotateBitmap.height.toFloat() * scaleY) - targetH.toFloat()) / 2).toInt()
            val dx = Math.abs(((rotateBitmap.width.toFloat() * scaleX) - targetW.toFloat()) / 2).toInt()
            fitMatrix.postScale(scaleX, scaleY)
            fitMatrix.postTranslate(dx.toFloat(), dy.toFloat())

            // The ARGB_8888 canvas is filled white first, so the bars are white rather than
            // transparent.
            val finalBMP = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(finalBMP)
            val paint = Paint()
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
            canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
            canvas.drawBitmap(rotateBitmap, fitMatrix, paint)

            result = finalBMP
        }
        return result
    }

    @Throws(FileNotFoundException::class, IOException::class)
    fun getBitmapCropBitmap(context: Context, uri: Uri, targetW: Int, targetH: Int): Bitmap? {
        // The first pass decodes bounds only and consumes the stream. The stream is therefore
        // closed and opened again for the real decode.
        var inputStream: InputStream? = context.contentResolver.openInputStream(uri)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        options.inDither = true
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        BitmapFactory.decodeStream(inputStream, null, options)
        inputStream?.close()

        val width = options.outWidth
        val height = options.outHeight

        // An outWidth or outHeight of -1 means the bounds decode failed, so no bitmap is made.
        if (options.outWidth == -1 || options.outHeight == -1) {
            return null
        }
        val bitmapWidth = width.toFloat()
        val bitmapHeight = height.toFloat()

        val realScale = bitmapWidth / bitmapHeight
        val hasScale = targetW.toFloat() / targetH.toFloat()

        val sampleOptions = BitmapFactory.Options()
        // For a crop the side that fits limits quality, so a wider source samples by height.
        // Example: 4000x3000 into 300x300 gives 3000/300 = 10, which BitmapFactory rounds down to
        // 8, decoding 500x375. centerCropBitmap then cuts 375x375 at x=62 and scales it by 0.8. A
        // matching aspect gives 0, which the decoder treats as 1.
        sampleOptions.inSampleSize = if (realScale == hasScale) {
            0
        } else if (realScale > hasScale) {
            height / targetH
        } else {
            width / targetW
        }

        options.inDither = true
        sampleOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
        inputStream = context.contentResolver.openInputStream(uri)
        // The sampled decode can return null, and centerCropBitmap then returns null as well.
        var bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream, null, sampleOptions)
        inputStream?.close()

        val filePath = PathUtils.getPath(context, uri) ?: ""
        val exifInterface = ExifReader(filePath)
        // A missing Orientation tag reads as 1. Any value other than 6, 3 or 8, including the
        // mirrored ones, gets no rotation.
        val orientation = exifInterface.getAttributeInt("Orientation", 1);
        var resultBitmap: Bitmap? = null
        // EXIF orientation: 6 = 90°, 3 = 180°, 8 = 270°
        when (orientation) {
            6 -> {
                resultBitmap = centerCropBitmap(bitmap, targetW, targetH, 90f)
            }
            3 -> {
                resultBitmap = centerCropBitmap(bitmap, targetW, targetH, 180f)
            }
            8 -> {
                resultBitmap = centerCropBitmap(bitmap, targetW, targetH, 270f)
            }
            else -> {
                resultBitmap = centerCropBitmap(bitmap, targetW, targetH, 0f)
            }
        }
        return resultBitmap
    }

    @Throws(FileNotFoundException::class, IOException::class)
    fun getBitmapFitCenter(context: Context, uri: Uri, targetW: Int, targetH: Int): Bitmap? {
        // Uses the same two-pass decode and EXIF handling as getBitmapCropBitmap; only the sample
        // choice and the final fit differ.
        var inputStream: InputStream? = context.contentResolver.openInputStream(uri)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        options.inDither = true
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        BitmapFactory.decodeStream(inputStream, null, options)
        inputStream?.close()

        val width = options.outWidth
        val height = options.outHeight

        if (options.outWidth == -1 || options.outHeight == -1) {
            return null
        }
        val bitmapWidth = width.toFloat()
        val bitmapHeight = height.toFloat()

        val realScale: Float = bitmapWidth / bitmapHeight
        val hasScale: Float = targetW.toFloat() / targetH.toFloat()

        val sampleOptions = BitmapFactory.Options()
        // For a fit the longer relative side limits, so a wider source samples by width, the
        // reverse of getBitmapCropBitmap. Example: 4000x3000 into 300x300 gives 4000/300 = 13,
        // rounded down to 8, decoding 500x375. fitCenterBitmap scales that by 0.6 to 300x225,
        // leaving bars of about 37 pixels above and below.
        sampleOptions.inSampleSize = if (realScale == hasScale) {
            0
        } else if (realScale > hasScale) {
            width / targetW
        } else {
            height / targetH
        }
        options.inDither = true
        sampleOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
        inputStream = context.contentResolver.openInputStream(uri)
        var bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream, null, sampleOptions)
        inputStream?.close()

        var filePath = PathUtils.getPath(context, uri) ?: ""
        var exifInterface = ExifReader(filePath)
        var orientation = exifInterface.getAttributeInt("Orientation", 1)

        var resultBitmap: Bitmap? = null
        // EXIF orientation: 6 = 90°, 3 = 180°, 8 = 270°
        resultBitmap = when (orientation) {
            6 -> {
                fitCenterBitmap(bitmap, targetW, targetH, 90f)
            }
            3 -> {
                fitCenterBitmap(bitmap, targetW, targetH, 180f)
            }
            8 -> {
                fitCenterBitmap(bitmap, targetW, targetH, 270f)
            }
            else -> {
                fitCenterBitmap(bitmap, targetW, targetH, 0f)
            }
        }
        return resultBitmap
    }

    fun getThumbnailByUri(uri: String): String {
        // Looks up by the exact string given to loadThumbnailImage, not by a parsed Uri, with an
        // empty-string default when nothing is cached.
        return SafeMaps.get(mThumbnailCache, uri, "")
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        // Each ImageEngine callback returns without loading when GalleryUtils reports the context
        // invalid.
        if (!GalleryUtils.isContextValid(context)) {
            return
        }
        ImageLoader2.getInstance().loadAlbumCover(
                context,
                imageView,
                url,
                R.drawable.hyzs_base_presenter_avatar_default,
                180,
                180,
                8,
                0.5f
        )
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!GalleryUtils.isContextValid(context)) {
            return
        }
        // The requested size is the view's current width and height, which are 0 before the view
        // is laid out. The listener only logs.
        ImageLoader2.getInstance().loadGrid(context, imageView, url, R.drawable.hyzs_base_presenter_avatar_default, imageView.width, imageView.height, false, object : ImageLoaderListener<Bitmap> {
            override fun onFail() {
                L.info("loadGridImage Fail")
            }

            override fun onLoadSuccess(resource: Bitmap?) {
                L.info("loadGridImage onLoadSuccess")
            }
        })
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!GalleryUtils.isContextValid(context)) {
            return
        }
        ImageLoader2.getInstance().loadPlain(context, imageView, url)
    }

    fun loadThumbnailImage(context: Context, uriPath: String?, width: Int, height: Int, fitCenter: Boolean) {
        if (!GalleryUtils.isContextValid(context)) {
            return
        }
        if (uriPath == null) {
            return
        }
        // From Android Q on, the string is parsed as a URI; before that it is treated as a file
        // path.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri.parse(uriPath)
        } else {
            Uri.fromFile(File(uriPath))
        }
        try {
            // The full decode runs synchronously on the calling thread.
            val bitmap = if (fitCenter) {
                getBitmapFitCenter(context, uri, width, height)
            } else {
                getBitmapCropBitmap(context, uri, width, height)
            }
            // The cache check comes after decoding, so a repeated path is decoded again but keeps
            // its first thumbnail. A null bitmap gives null Base64, and nothing is stored.
            if (!mThumbnailCache.containsKey(uriPath)) {
                val base64 = bitmapToBase64(bitmap)
                base64 ?: return
                SafeMaps.put(mThumbnailCache, uriPath, base64)
            }
        } catch (e: Exception) {
            // Any failure, including a missing file, is logged and passed to
            // ArkUtils.crashIfDebug, and the cache stays unchanged.
            L.error("ImageLoadEngine", "loadThumbnailImage $uri error${Log.getStackTraceString(e)}")
            ArkUtils.crashIfDebug("loadThumbnailImage $uri error", e)
        }
    }

    override fun pauseRequests(context: Context) {
        if (!GalleryUtils.isContextValid(context)) {
            return
        }
        // Pauses or resumes the ImageLoader2 requests tied to this context, behind the same
        // validity guard.
        ImageLoader2.getInstance().pauseRequests(context)
    }

    override fun resumeRequests(context: Context) {
        if (!GalleryUtils.isContextValid(context)) {
            return
        }
        ImageLoader2.getInstance().resumeRequests(context)
    }

    /**
     * Reverses bitmapToBase64. Malformed Base64 throws and is caught, giving null, and bytes that
     * are not an image make decodeByteArray return null.
     */
    fun stringToBitmap(string: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val bitmapArray: ByteArray
            bitmapArray = Base64.decode(string, Base64.NO_WRAP)
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, resizeX: Int, resizeY: Int) {
        if (!GalleryUtils.isContextValid(context)) {
            return
        }
        // This sized variant passes resizeX and resizeY straight to ImageLoader2.loadSized.
        ImageLoader2.getInstance().loadSized(context, imageView, url, resizeX, resizeY)
    }
}
