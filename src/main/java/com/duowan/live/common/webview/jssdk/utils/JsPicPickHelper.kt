/*
 * Lets a page pick one image and get it back as a Base64 JPEG string. pickPicture shows a
 * PhotoSelector and wraps the caller's JsUploadPicListener in PickerListenerAdapter. A successful
 * pick goes through uploadPic to JsUploadHelper. JsUploadHelper decodes, rotates and compresses
 * the image off the calling code path and then hands the string to the listener.
 */
package com.duowan.live.common.webview.jssdk.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.PhotoSelector
import com.duowan.live.common.ImgPickerCache
import com.duowan.live.one.util.ThreadPoolUtil
import helper.BitmapLoader
import app.image.util.ExifUtil
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException

object JsPicPickHelper {
    fun pickPicture(activity : FragmentActivity,listener: JsUploadPicListener) {
        val imgPicker = PhotoSelector.getInstance(
                0,
                0,
                10047,
                false
            )

        imgPicker.setImgPickerListener(PickerListenerAdapter(listener))
        imgPicker.show(activity.supportFragmentManager)
    }
    class PickerListenerAdapter( private val listener: JsUploadPicListener) : ImgPickerCache.ImgPickerListener {

        override fun onImagePicked(
            success: Boolean,
            uri: Uri?,
            exportData: String?,
            errorDesc: String?
        ) {
            // A failed pick or a null Uri is dropped silently, so the listener is never called for
            // it.
            if(success && uri !=null ) {
                uploadPic(uri, listener)
            }
        }

    }

    interface JsUploadPicListener {
        fun onPicEncoded(base64 : String)
    }

    fun uploadPic(uri: Uri, listener: JsUploadPicListener ) {
        JsUploadHelper.uploadPicAsync(uri, listener)
    }

    private object JsUploadHelper {

        fun uploadPicAsync(uri: Uri, listener: JsUploadPicListener) {
            // The listener is called from inside this task. It is not posted to gMainHandler, so
            // it runs on whichever thread executes the task.
            ThreadPoolUtil.executorAsync {
                compressAndEncode(uri, listener)
            }
        }

        private fun compressAndEncode(uri: Uri, listener: JsUploadPicListener) {
            // Without an application context the work stops here and the listener is not called.
            val appContext = ArkValue.gContext ?: return
            L.info(TAG, "bitmap.uri:$uri")
            val encodedBitmap: String
            encodedBitmap = try {

                val bitmap = getBitmapForResize(appContext, uri)

                if (bitmap != null) {

                    val byteArrayOutputStream = ByteArrayOutputStream()
                    var options = 100

                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream)
                    L.info(
                        TAG, "bitmap.getWidth:" + bitmap.width + ";" + bitmap.height + " size:"
                                + byteArrayOutputStream.toByteArray().size + ";getByteCount:" + bitmap
                            .byteCount
                    )

                    // Recompresses while the JPEG is over 5 MB (5 * 1024 KB). The first pass in
                    // the loop reuses quality 100, because options drops only after compressing.
                    // Later passes use 90, 80 and so on.
                    while (byteArrayOutputStream.toByteArray().size / 1024.0 > 5 * 1024) {
                        L.info(TAG, "压缩: " + byteArrayOutputStream.toByteArray().size / 1024.0 + ";options:" + options)
                        byteArrayOutputStream.reset() //重置baos即清空baos
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream) //这里压缩options%，把压缩后的数据存放到baos中
                        options -= 10
                    }
                    val byteArray = byteArrayOutputStream.toByteArray()

                    // NO_WRAP keeps the Base64 output on one line, with no line breaks inserted.
                    val encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP)

                    L.info(TAG, "after byteArray.length:%d encodedBitmap.length %d", byteArray.size, encoded.length)
                    encoded
                } else {
                    ""
                }
            } catch (e: FileNotFoundException) {
                // On a missing file the user sees a toast and the method returns without calling
                // the listener.
                ArkToast.show(com.duowan.live.R.string.hyzs_not_found_picture)
                e.printStackTrace()
                return
            }
            // The listener gets only non-empty strings, and only while a main handler exists.
            if (!TextUtils.isEmpty(encodedBitmap) && ArkValue.gMainHandler != null) {
                listener.onPicEncoded(encodedBitmap)
            }
        }

        private fun getBitmapForResize(context: Context, uri: Uri): Bitmap? {
            // Bounds passed to decodeSampledBitmap for sampling down large images before they are
            // rotated.
            val width = 1080
            val height = 1080
            val bitmap = BitmapLoader.decodeSampledBitmap(uri, width, height)
            // The EXIF rotation angle is applied so the encoded image is upright.
            val angle = ExifUtil.getExifRotation(context, uri)
            return BitmapLoader.rotateBitmap(bitmap, angle)
        }

        private const val TAG = "JsUploadPicHelper"
    }
}
