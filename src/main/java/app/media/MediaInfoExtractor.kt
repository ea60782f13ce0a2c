/*
 * Reads size, orientation, frame rate, duration or title from a media file named by a MediaSetting
 * and returns them in a MediaInfo2. The constructor copies the path and type and opens a
 * CainMediaMetadataRetriever on the file. The extraction paths do not use that retriever: they
 * open their own VideoMetadataRetriever, or use BitmapFactory and ExifInterface, so release() is
 * what frees it. extractByType picks the path by media type, and extractAsync runs it through
 * ThreadPoolUtil and hands a non-null result to the listener.
 */
package app.media

import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.text.TextUtils
import app.video.util.VideoMetadataRetriever
import com.duowan.auk.util.L
import com.duowan.hyvideosdk.extrator.HYVideoEditMediaExtractListener
import com.duowan.hyvideosdk.extrator.IHYVideoEditMediaExtractor
import com.duowan.live.one.util.ThreadPoolUtil
import com.dallevex.svmetadata.CainMediaMetadataRetriever
import java.io.IOException

class MediaInfoExtractor(setting: MediaSetting) : IHYVideoEditMediaExtractor {



    /**
     * 媒体文件地址
     */
    private var filePath: String? = null

    /**
     * 媒体类型
     */
    private var mediaType: Int = 0

    private var retriever: CainMediaMetadataRetriever? = null

    /**
     * Guards release() so the retriever is released at most once.
     */
    private var hasReleased = false

    companion object {
        private const val TAG = "HYVideoEditMediaExtractor"



    }

    init {
        filePath = setting.getFilePath()
        mediaType = setting.getMediaType()

        if (TextUtils.isEmpty(filePath)) {
            L.info(TAG, "filePath is null init fail")
        } else try {
            if ( retriever != null) {
                retriever!!.release()
                retriever = null
            }
            // If setDataSource throws, the retriever is already assigned, so release() still frees
            // it; the error is only logged.
            retriever = CainMediaMetadataRetriever()
            retriever!!.setDataSource(filePath)
            L.info(TAG, "init CainMediaMetadataRetriever,${retriever?.hashCode()}")
        }catch (ex : Exception) {
            L.error(TAG, ex)
            L.info(TAG, "init fail")
        }

    }

    /**
     * The listener is not called when the path is empty or the type yields null, so callers get no
     * callback in those cases.
     */
    override fun extractAsync(callback: HYVideoEditMediaExtractListener) {

        if (TextUtils.isEmpty(filePath)) {
            L.info(TAG, "文件地址为空")
            return
        }
        ThreadPoolUtil.executorAsync(object : Runnable{
            override fun run() {
                val mediaInfo = extractByType()
                if (mediaInfo != null){
                    callback.onExtracted(mediaInfo)
                }
            }
        })

    }

    override fun extractByType(): MediaInfo2? {

        if (TextUtils.isEmpty(filePath)) {
            L.info(TAG, "文件地址为空")
            return null
        }
        var result: MediaInfo2? = null

        // 1 is an image, 2 a video, and 3 audio, where only duration and title are filled; any
        // other type returns null.
        when (mediaType) {
            1 -> result = getImageInfo()
            2 -> result = extractMediaInfo()
            3 -> result = extractBasicInfo()
            else -> L.info(TAG, "暂时不支持该类型的解析")
        }


        return result
    }

    /**
     * 提取视频信息
     */
    private fun extractMediaInfo(): MediaInfo2 {
        val videoEditMediaInfo = MediaInfo2()

        val mmr = VideoMetadataRetriever()
        mmr.setDataSource(filePath)
        videoEditMediaInfo.setDuration(mmr.videoDuration)
        videoEditMediaInfo.setWidth(mmr.videoWidth)
        videoEditMediaInfo.setHeight(mmr.videoHeight)
        videoEditMediaInfo.setFrameRate(mmr.videoFps)
        val rotate = mmr.rotate
        // Example: a 1920x1080 video with rotation 90 becomes portrait and is swapped below to
        // 1080x1920.
        if (rotate == 90 || rotate == 270) {
            videoEditMediaInfo.setPortrait(true)
        } else {
            videoEditMediaInfo.setPortrait(false)
        }

        if (videoEditMediaInfo.isPortrait() && videoEditMediaInfo.getHeight() < videoEditMediaInfo.getWidth()) {
            val tempWidth = videoEditMediaInfo.getHeight()
            videoEditMediaInfo.setHeight(videoEditMediaInfo.getWidth())
            videoEditMediaInfo.setWidth(tempWidth)
        }

        // Also marks videos taller than wide as portrait when the rotation is 0 or 180.
        if (videoEditMediaInfo.getHeight() > videoEditMediaInfo.getWidth()) {
            videoEditMediaInfo.setPortrait(true)
        }

        mmr.release()

        L.info(TAG, "getMediaInfo:$videoEditMediaInfo")
        return videoEditMediaInfo
    }

    /**
     * 提取图片信息
     */
    private fun getImageInfo(): MediaInfo2 {

        val imageEditMediaInfo = MediaInfo2()

        if (filePath == null) return imageEditMediaInfo
        // Only the bounds are decoded to read the width and height
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        imageEditMediaInfo.setWidth(options.outWidth)
        imageEditMediaInfo.setHeight(options.outHeight)
        imageEditMediaInfo.setImage(true)

        // If ExifInterface cannot read the file, exif stays null, and portrait then depends only
        // on the decoded height exceeding the width.
        var exif: ExifInterface? = null
        try {
            exif = ExifInterface(filePath!!)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (exif != null) {
            // The default of 0 means no orientation tag, which counts as not rotated.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90.toInt() || orientation == ExifInterface.ORIENTATION_ROTATE_270.toInt()) {
                imageEditMediaInfo.setPortrait(true)
            } else {
                imageEditMediaInfo.setPortrait(false)
            }
        }

        if (imageEditMediaInfo.isPortrait() && imageEditMediaInfo.getHeight() < imageEditMediaInfo.getWidth()) {
            val temp = imageEditMediaInfo.getHeight()
            imageEditMediaInfo.setHeight(imageEditMediaInfo.getWidth())
            imageEditMediaInfo.setWidth(temp)
        }

        if (imageEditMediaInfo.getHeight() > imageEditMediaInfo.getWidth()) {
            imageEditMediaInfo.setPortrait(true)
        }

        L.info(TAG, "getImageInfo:$imageEditMediaInfo")
        return imageEditMediaInfo
    }

    /**
     * 提取音频信息
     */
    private fun extractBasicInfo(): MediaInfo2 {
        val basicEditMediaInfo = MediaInfo2()

        val mmr = VideoMetadataRetriever()
        mmr.setDataSource(filePath)
        // Width, height and frame rate stay 0 for this type.
        basicEditMediaInfo.setDuration(mmr.audioDuration)
        basicEditMediaInfo.setTitle(mmr.title)
        mmr.release()

        return basicEditMediaInfo
    }

    override fun release() {
        if (!hasReleased) {
            hasReleased = true
            L.info(TAG, "release,${retriever?.hashCode()}")
            retriever?.release()
        }
    }
}
