/*
 * Holds the source URL, output path and time window that VideoEditTranscoder checks and passes to
 * the remuxer.
 */
package transcode

class VideoEditTranscodeSetting {
    var videoUrl: String? = null
    var outPath: String? = null
    var startTime: Long = 0
    var duration: Long = 0

    override fun toString(): String {
        return "HYVideoEditTranscodeSetting(videoUrl=$videoUrl, outPath=$outPath, startTime=$startTime, duration=$duration)"
    }
}
