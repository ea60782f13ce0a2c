/*
 * Plain holder for one media file's duration, size, orientation, image flag, title and frame rate,
 * filled by MediaInfoExtractor through its setters. Fields start at 0, false or null and keep
 * those values when the chosen extraction does not set them, for example width and height for
 * audio.
 */
package app.media

class MediaInfo2 {

    /**
     * 时长(视频音频)
     */
    private var duration: Long = 0

    /**
     * 宽
     */
    private var width = 0

    /**
     * 高
     */
    private var height = 0

    /**
     * 是否竖向(视频)
     */
    private var isPortrait = false

    /**
     * 是否图片
     */
    private var isImage = false

    /**
     * 媒体文件的标题
     */
    private var title: String? = null

    /**
     * 视频帧率
     */
    private var frameRate = 0


    fun getDuration(): Long {
        return duration
    }

    fun getFrameRate(): Int {
        return frameRate
    }

    fun getHeight(): Int {
        return height
    }

    fun getTitle(): String? {
        return title
    }

    fun getWidth(): Int {
        return width
    }

    fun isImage(): Boolean {
        return isImage
    }

    fun isPortrait(): Boolean {
        return isPortrait
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setFrameRate(frameRate: Int) {
        this.frameRate = frameRate
    }

    fun setHeight(height: Int) {
        this.height = height
    }


    fun setImage(image: Boolean) {
        isImage = image
    }

    fun setPortrait(portrait: Boolean) {
        isPortrait = portrait
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    /**
     * Used in MediaInfoExtractor's log lines; the text is labelled with the extractor's tag name
     * rather than with this class name.
     */
    override fun toString(): String {
        return "HYVideoEditMediaExtractor(duration=$duration, width=$width, height=$height, isPortrait=$isPortrait, isImg=$isImage, title=$title), fps=$frameRate"
    }


}
