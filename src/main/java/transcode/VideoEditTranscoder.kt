/*
 * Runs a remux of a video segment in the background and relays its progress and outcome to a
 * listener. startTranscode checks the settings and queues remux on ThreadPoolUtil. remux reports
 * onStart, then hands the URL, output path, start time and duration to SpeRemuxer, with this
 * object as the RemuxerBase.Listener. Its four callbacks forward to the matching listener methods.
 * The listener is held weakly, so once it is collected the callbacks are dropped. destroy cancels
 * and clears the remuxer, after which a queued remux makes no remuxer call.
 */
package transcode

import android.text.TextUtils
import com.duowan.auk.util.L
import com.duowan.hyvideosdk.transcoder.IHYVideoEditTranscode
import com.duowan.hyvideosdk.transcoder.IHYVideoEditTranscodeListener
import com.duowan.live.one.util.ThreadPoolUtil
import com.dallevex.svkit.spe.RemuxerBase
import com.dallevex.svkit.spe.SpeRemuxer
import java.lang.ref.WeakReference

class VideoEditTranscoder(callback: IHYVideoEditTranscodeListener) : RemuxerBase.Listener,
    IHYVideoEditTranscode {
    companion object {
        private const val kEditTag = "HYVideoEditTranscoder"
    }
    var remuxer: SpeRemuxer? = null
    /**
     * A weak reference, so the transcoder does not stop the listener from being garbage collected.
     */
    val listenerRef: WeakReference<IHYVideoEditTranscodeListener>

    init {
        listenerRef = WeakReference(callback)
        remuxer = SpeRemuxer()
    }

    /**
     * Invalid settings are only logged and the method returns; the listener gets neither onStart
     * nor onError.
     */
    override fun startTranscode(hyVideoEditTranscodeSetting: VideoEditTranscodeSetting) {
        if (TextUtils.isEmpty(hyVideoEditTranscodeSetting.videoUrl)) {
            L.info(kEditTag, "HYVideoEditTranscoder videoUrl is empty")
            return
        }
        if (TextUtils.isEmpty(hyVideoEditTranscodeSetting.outPath)) {
            L.info(kEditTag, "HYVideoEditTranscoder outPath is empty")
            return
        }
        if (hyVideoEditTranscodeSetting.duration <= 0) {
            L.info(kEditTag, "HYVideoEditTranscoder hyVideoEditTranscodeSetting.duration <= 0")
            return
        }
        // Returns after queuing the work, and remux runs through ThreadPoolUtil.executorAsync.
        ThreadPoolUtil.executorAsync(Runnable { remux(hyVideoEditTranscodeSetting) })
    }

    override fun destroy() {
        remuxer?.cancel()
        remuxer = null
    }

    override fun onCanceled(base: RemuxerBase?) {
        L.info(kEditTag, "HYVideoEditTranscoder onCanceled")
        val listener = listenerRef.get()
        listener?.onCancel()
    }

    override fun onError(base: RemuxerBase?, errorCode: Int, msg: String?) {
        L.info(kEditTag, "HYVideoEditTranscoder onError errorCode=$errorCode,msg=$msg")
        val listener = listenerRef.get()
        listener?.onError(errorCode, msg)
    }

    override fun onProgressChanged(base: RemuxerBase?, progress: Float) {
        L.info(kEditTag, "HYVideoEditTranscoder onProgressChanged progress=$progress")
        val listener = listenerRef.get()
        listener?.onProgressValue(progress)
    }

    /**
     * Forwards the start time and duration that the remuxer reports, not the values from the
     * settings.
     */
    override fun onSucceed(base: RemuxerBase?, startTime: Long, duration: Long) {
        L.info(kEditTag, "HYVideoEditTranscoder onSucceed startTime=$startTime")
        val listener = listenerRef.get()
        listener?.onSucceed(startTime, duration)
    }

    private fun remux(hyVideoEditTranscodeSetting: VideoEditTranscodeSetting) {
        L.info(kEditTag, "hyVideoEditTranscodeSetting：$hyVideoEditTranscodeSetting")
        val hyVideoEditTranscodeListener = listenerRef.get()
        // onStart is sent before the remuxer is called.
        hyVideoEditTranscodeListener?.onStart()
        remuxer?.remux(
            hyVideoEditTranscodeSetting.videoUrl,
            hyVideoEditTranscodeSetting.outPath,
            hyVideoEditTranscodeSetting.startTime,
            hyVideoEditTranscodeSetting.duration,
            this@VideoEditTranscoder
        )
    }
}
