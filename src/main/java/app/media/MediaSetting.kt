/*
 * Input for MediaInfoExtractor: the file path and a media type, where the extractor treats 1 as an
 * image, 2 as a video and 3 as audio.
 */
package app.media

class MediaSetting{

    /**
     * 文件地址
     */
    private var filePath: String? = null

    /**
     * 媒体类型
     */
    private var mediaType //1图片 2视频
            : Int = 0

    fun getFilePath(): String? {
        return filePath
    }

    fun getMediaType(): Int {
        return mediaType
    }


    fun setFilePath(path: String?) {
        filePath = path
    }

    fun setMediaType(mediaType: Int) {
        this.mediaType = mediaType
    }

}
