/*
 * Runs at most one decoding thread at a time: start stops any earlier run, then posts decode to a
 * fresh HandlerThread, and stop clears the running flag and asks that thread's looper to quit.
 * decode opens the source, picks the first video track, builds the AnimParams that the render and
 * listener see, then calls playOnce repeatedly over the track, seeking back and flushing between
 * passes. The loop and size settings are read only when decode runs, while setScaleType and
 * setSurfaceSize also push their values to the render at once. Every exit of decode, whether it
 * finishes, fails or is vetoed, releases the codec, extractor and surface and reports
 * onVideoDestroy.
 */
package com.dallevex.anchor.vap

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import app.matrix.SpeedController
import com.dallevex.anchor.vap.inter.IAnimListener
import com.dallevex.anchor.vap.inter.IRender
import render.log.RenderLogger
import renderer.RenderBase

/**
 * Plays an animation video: decodes it with MediaCodec on its own thread into the surface texture
 * of its render, paced to the video's frame times, and tells the render and the listener about
 * the video size, each frame and the end. Loops loopCount times, or forever when infinite.
 */
class AnimPlayer(private val render: IRender) {

    companion object {
        private const val TAG = "AnimPlayer"
        private const val TIMEOUT_US = 10000L
        /**
         * Passed to onFailed: PARSE when the source has no video track, DECODE for any exception
         * thrown during decoding.
         */
        const val ERROR_TYPE_PARSE = 10001
        const val ERROR_TYPE_DECODE = 10002
    }

    /**
     * decode tells it start with the params, the index of each shown frame, and stop.
     */
    val codecWrapper = CodecWrapper()

    private var animListener: IAnimListener? = null
    private var audioEnabled = true
    private var loopCount = 1
    private var infiniteLoop = false
    private var scaleType = ScaleType.TYPE_CENTER_INSIDE
    private var scaleMode = 1
    private var keepFrame = false
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private var videoWidth = 0
    private var videoHeight = 0

    @Volatile
    private var thread: HandlerThread? = null
    private var handler: Handler? = null

    @Volatile
    private var running = false

    /**
     * The loop also needs to be on the current thread, so a stop followed by a new start, which
     * replaces thread, ends the old loop even though running is true again.
     */
    private fun isActive() = running && Thread.currentThread() === thread

    fun setAudioEnabled(enabled: Boolean) {
        audioEnabled = enabled
    }

    fun setLoopCount(count: Int) {
        loopCount = count
    }

    fun setInfiniteLoop(infinite: Boolean) {
        infiniteLoop = infinite
    }

    fun setAnimListener(listener: IAnimListener?) {
        animListener = listener
    }

    fun setScaleType(type: ScaleType) {
        scaleType = type
        render.updateScaleType(type)
    }

    fun setScaleMode(mode: Int) {
        scaleMode = mode
    }

    fun setKeepFrame(keep: Boolean) {
        keepFrame = keep
    }

    fun setSurfaceSize(width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        // A zero or negative size is stored but not sent to the render's viewport.
        if (width > 0 && height > 0) {
            render.updateViewPort(width, height)
        }
    }

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

    /**
     * Starts decoding on the player's thread. Without a surface texture nothing can be shown, so
     * the render is told that loading failed.
     */
    fun start(dataSource: AnimDataSource, performanceMode: Boolean, renderBase: RenderBase?,
              surfaceTexture: SurfaceTexture?) {
        // The check comes before stop, so an animation already playing keeps going when the new
        // start has no texture.
        if (surfaceTexture == null) {
            renderBase?.onLoadFailed("no surface texture")
            return
        }
        // stop clears running, so running must be set after it; the other way round, the new
        // decode would exit at once.
        stop()
        running = true
        val t = HandlerThread("AnimPlayer").also { it.start() }
        thread = t
        handler = Handler(t.looper).also {
            it.post { decode(dataSource, performanceMode, renderBase, surfaceTexture) }
        }
    }

    private fun decode(dataSource: AnimDataSource, performanceMode: Boolean, renderBase: RenderBase?,
                       surfaceTexture: SurfaceTexture) {
        val extractor = MediaExtractor()
        var decoder: MediaCodec? = null
        var surface: Surface? = null
        try {
            dataSource.setDataSource(extractor)
            var track = -1
            var format: MediaFormat? = null
            for (i in 0 until extractor.trackCount) {
                val f = extractor.getTrackFormat(i)
                // Tracks without a MIME string are skipped, and only the first video track is
                // used, so an earlier audio track does not matter.
                if (f.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true) {
                    track = i
                    format = f
                    break
                }
            }
            if (track < 0 || format == null) {
                fail(renderBase, ERROR_TYPE_PARSE, "no video track in $dataSource")
                return
            }
            extractor.selectTrack(track)
            val params = AnimParams().apply {
                videoWidth = format.getInteger(MediaFormat.KEY_WIDTH)
                videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT)
                // Inside apply, the unqualified names are the params' own fields. The output size
                // uses setVideoSize values when they are positive, otherwise the decoded size; for
                // example, a 720x1280 video after setVideoSize(360, 640) gives width 360 and
                // height 640, while videoWidth stays 720.
                width = if (this@AnimPlayer.videoWidth > 0) this@AnimPlayer.videoWidth else videoWidth
                height = if (this@AnimPlayer.videoHeight > 0) this@AnimPlayer.videoHeight else videoHeight
                // The colour area spans the whole decoded frame.
                rgbPointRect = VapRect(0, 0, videoWidth, videoHeight)
            }
            // Only an explicit false vetoes playback; with no listener the call yields null and
            // playback goes on. The return still runs finally, so onVideoDestroy fires without
            // onVideoStart.
            if (animListener?.checkConfig(params) == false) {
                return
            }
            render.setAnimConfig(params)
            render.updateVideoSize(params.width, params.height)
            render.updateScaleType(scaleType)
            // The texture's buffer takes the decoded size, not the output size in params.
            surfaceTexture.setDefaultBufferSize(params.videoWidth, params.videoHeight)
            surface = Surface(surfaceTexture)
            val mime = format.getString(MediaFormat.KEY_MIME)!!
            decoder = MediaCodec.createDecoderByType(mime)
            decoder.configure(format, surface, null, 0)
            decoder.start()
            val speed = SpeedController()
            // Without a frame rate in the format, the controller's fps is left as it was.
            if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                speed.setFps(format.getInteger(MediaFormat.KEY_FRAME_RATE))
            }
            codecWrapper.start(params)
            render.onVideoReady(params)
            animListener?.onVideoStart()
            var played = 0
            // With loopCount 3 and no infinite loop, played reaches 1, 2, then 3 and the loop
            // breaks: three passes with two seeks between them. A loopCount of 0 or less still
            // plays once, because the check comes after the first pass.
            while (isActive()) {
                playOnce(extractor, decoder, speed, params)
                played++
                if (!isActive() || (!infiniteLoop && played >= loopCount)) break
                // The seek, flush and reset together make the next pass start from the first sync
                // frame with no buffers or pacing carried over from the last pass.
                extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                decoder.flush()
                speed.reset()
            }
            // Also reached when stop ends the loop early, so onVideoComplete follows a stop as
            // well as the last pass.
            codecWrapper.stop()
            animListener?.onVideoComplete()
        } catch (e: Exception) {
            fail(renderBase, ERROR_TYPE_DECODE, "decode failed: $e")
        } finally {
            try {
                // Errors from stopping or releasing the decoder are only logged, so the extractor
                // and surface are still released.
                decoder?.stop()
                decoder?.release()
            } catch (e: Exception) {
                RenderLogger.error(TAG, "release decoder: $e")
            }
            extractor.release()
            surface?.release()
            animListener?.onVideoDestroy()
        }
    }

    private fun playOnce(extractor: MediaExtractor, decoder: MediaCodec, speed: SpeedController, params: AnimParams) {
        val info = MediaCodec.BufferInfo()
        var inputDone = false
        var frameIndex = 0
        // Input and output share one loop: each turn feeds at most one sample and drains at most
        // one output buffer, and each wait lasts up to TIMEOUT_US (10 ms).
        while (isActive()) {
            if (!inputDone) {
                val inIndex = decoder.dequeueInputBuffer(TIMEOUT_US)
                if (inIndex >= 0) {
                    val buffer = decoder.getInputBuffer(inIndex)!!
                    val size = extractor.readSampleData(buffer, 0)
                    // A negative size means no samples are left: one empty buffer flagged end of
                    // stream is queued and input stops, while output keeps draining until that
                    // flag comes back.
                    if (size < 0) {
                        decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        decoder.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                        extractor.advance()
                    }
                }
            }
            val outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
            if (outIndex >= 0) {
                val end = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                // Only buffers with data are rendered and counted; true in releaseOutputBuffer
                // sends the frame to the surface. frameIndex starts again at 0 on each pass.
                val show = info.size > 0
                if (show) {
                    // Pacing runs before the buffer is released to the surface.
                    speed.syncFrame(info.presentationTimeUs)
                }
                decoder.releaseOutputBuffer(outIndex, show)
                if (show) {
                    codecWrapper.frame(frameIndex)
                    animListener?.onVideoRender(frameIndex, params)
                    frameIndex++
                }
                // When stop is called, the loop ends through isActive instead, without waiting for
                // end of stream.
                if (end) return
            }
        }
    }

    private fun fail(renderBase: RenderBase?, type: Int, msg: String) {
        RenderLogger.error(TAG, msg)
        animListener?.onFailed(type, msg)
        renderBase?.onLoadFailed(msg)
    }

    /** Stops decoding; the thread ends once the current frame is done. */
    fun stop() {
        // Does not wait for the thread; decode's finally later runs on that thread and releases
        // the codec there.
        running = false
        thread?.quitSafely()
        thread = null
        handler = null
    }

    fun release() {
        stop()
        codecWrapper.release()
        codecWrapper.destroy()
    }
}
