/*
 * Mirrors the screen into an external OES texture and hands each frame to the listener as a
 * DetectFrame. It does this by pointing a virtual display at a Surface built on a SurfaceTexture.
 * start checks the config and takes the size from autoWidth and autoHeight. createCapture then
 * builds the texture and surface, and makes the display either from the projection cached in
 * MediaProjectionHelper or from DisplayManager directly. Size and orientation changes build a new
 * surface, then recreate or resize the display. The started flag gates stop and the projection's
 * onStop error report. Gaps of five seconds or more between frames raise a long-wait flag, which
 * clears after a configured number of steady frames.
 */
package app.capture.screen

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.opengl.GLES11Ext
import android.opengl.Matrix
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import app.detect.DetectFrame
import app.gl.GlUtil2
import app.gl.cleanup.TextureReleaser
import app.gl.texture.BitmapTextureUploader
import app.monitor.MonitorTrackerHub
import app.stats.StatsNode
import app.stats.StatsSample
import com.dallevex.mint.capture.api.CaptureError
import com.dallevex.mint.capture.api.video.IVideoCapture
import com.dallevex.mint.capture.api.video.screen.ProjectionCaptureConfig
import log.MintLogFacade

/**
 * Each SurfaceTexture made in initSurface registers this instance as its frame listener, and
 * resizeDisplay detaches it from the old texture.
 */
internal class MediaProjectionCapture : IVideoCapture(),
    SurfaceTexture.OnFrameAvailableListener {
    /**
     * Holds -1 until initSurface creates a texture; releaseResources stores whatever
     * TextureReleaser.release returns.
     */
    private var textureId = -1
    /**
     * Reset to identity and refilled by getTransformMatrix on every frame, then passed into each
     * DetectFrame.
     */
    private val transformMatrix = FloatArray(GlUtil2.G2L.size)
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var config: ProjectionCaptureConfig? = null
    /**
     * Set by start and cleared only by stop. While false, stop does nothing and the projection's
     * onStop reports no error.
     */
    private var started = false
    private var width = 0
    private var height = 0
    /**
     * System.nanoTime of the previous delivered frame; 0 means no frame has arrived yet.
     */
    private var lastFrameTime = 0L
    /**
     * Number of short-gap frames that must follow a long gap before ptsLongWait clears; start
     * replaces it with config.captureWaitCnt.
     */
    private var captureWaitCount = 600
    private var longWaitCount = 0
    private var ptsLongWait = false
    /**
     * Stays registered until releaseResources, a SecurityException, re-registration or its own
     * onStop removes it.
     */
    private var projectionCallback: MediaProjection.Callback? = null
    override fun start(config: IVideoCapture.VideoCaptureConfig): Boolean {
        MintLogFacade.info("MediaProjectionCapture", "MediaProjectionCapture start")
        started = true
        if (this.mediaProjection != null || this.virtualDisplay != null) {
            MintLogFacade.info(
                "MediaProjectionCapture",
                "MediaProjection不为空,重新创建采集编码"
            )
            MonitorTrackerHub.getInstance()
                .onCapturePaused(true, 1, "停止上次录屏")
            // Restarting releases the previous display, surface and texture before new ones are
            // made. stop() clears started, so it is set again for the new capture.
            stop()
            started = true
        }
        // The type check runs after any restart stop, so a rejected config still leaves earlier
        // resources released.
        if (config !is ProjectionCaptureConfig) {
            MintLogFacade.logError(
                "MediaProjectionCapture",
                "the config is not the ProjectionCaptureConfig"
            )
            MonitorTrackerHub.getInstance()
                .onCapturePaused(true, -1, "录屏配置错误")
            return false
        }
        this.config = config
        // These must be set before createCapture, because initSurface sizes the buffer and the
        // display with them.
        width = config.autoWidth()
        height = config.autoHeight()
        captureWaitCount = config.captureWaitCnt
        MonitorTrackerHub.getInstance().onCapturePaused(true, 2, "录屏createSurface")
        return createCapture(config)
    }

    private fun createCapture(config: ProjectionCaptureConfig): Boolean {
        // The surface is built first because both display paths hand it to the new virtual
        // display.
        initSurface()
        var created = false
        if (config.needMediaProjection) {
            // Nothing is requested here; the projection must already have been cached by
            // MediaProjectionHelper.requestProjection, or createDisplay fails.
            mediaProjection = MediaProjectionHelper.projection
            created = createDisplay(config, mediaProjection)
        } else {
            created = createDisplayByService(config)
        }
        MintLogFacade.info(
            "MediaProjectionCapture",
            ("MediaProjectionCapture createCapture finish->"
                    + created)
        )
        return created
    }

    private fun createDisplay(
        config: ProjectionCaptureConfig,
        projection: MediaProjection?
    ): Boolean {
        MintLogFacade.info("MediaProjectionCapture", "createDisplay...")
        if (projection == null) {
            // Falls back to a fixed message when the helper has recorded no failure text.
            var msg = MediaProjectionHelper.lastError
            if (msg.length == 0) {
                msg = "MediaProjection未创建"
            }
            MintLogFacade.logError(
                "MediaProjectionCapture",
                "createDisplay, get MediaProjection error, data=" + config.resultData + ",msg=" + msg
            )
            MonitorTrackerHub.getInstance()
                .onCapturePaused(true, -3, msg)
            return false
        }
        try {
            // The callback is registered before createVirtualDisplay, which Android 14 (API 34)
            // and later require.
            registerProjectionCallback(projection)
            MonitorTrackerHub.getInstance().onCapturePaused(
                true,
                4,
                "录屏VirtualDisplay创建"
            )
            MintLogFacade.info(
                "MediaProjectionCapture",
                "MediaProjectionCapture start " + width + " * " + height
            )
            // Auto-mirror shows the default display's content on the surface at width × height and
            // config.dpi, with no display callback or handler.
            virtualDisplay = projection.createVirtualDisplay(
                "screen_capture",
                width,
                height,
                config.dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                surface,
                null,
                null
            )
            return checkVirtualDisplay()
        } catch (e: SecurityException) {
            projectionCallback?.let {
                projection.unregisterCallback(it)
            }
            projectionCallback = null
            MintLogFacade.errorThrowable("MediaProjectionCapture", e)
            notifyError(mListener, -2, "录屏创建失败", e)
            stop()
            MonitorTrackerHub.getInstance().onCapturePaused(
                true,
                -4,
                ("MediaProjection: "
                        + Log.getStackTraceString(e))
            )
        }
        return false
    }

    private fun createDisplayByService(config: ProjectionCaptureConfig): Boolean {
        // A cleared weak reference gives a null context and so a null DisplayManager, which takes
        // the failure path below.
        val context: Context? = config.weakContext.get()
        val systemService = context?.getSystemService(Context.DISPLAY_SERVICE)
        val dm = systemService as DisplayManager?
        if (dm == null) {
            MintLogFacade.logError(
                "MediaProjectionCapture",
                "create DisplayManager error"
            )
            stop()
            MonitorTrackerHub.getInstance().onCapturePaused(
                true,
                -4,
                "录屏DisplayManager创建失败"
            )
            return false
        }
        MintLogFacade.info(
            "MediaProjectionCapture",
            "createDisplayByService  " + width + " * " + height
        )
        // DisplayManager takes the surface before the flags, the reverse of
        // MediaProjection.createVirtualDisplay.
        virtualDisplay = dm.createVirtualDisplay(
            "screen_capture",
            width,
            height,
            config.dpi,
            surface,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            null,
            null
        )
        return checkVirtualDisplay()
    }

    /**
     * Overwrites textureId, surfaceTexture and surface without releasing them. Callers must either
     * have released the old objects, as start does through stop, or keep references to them, as
     * resizeDisplay does.
     */
    private fun initSurface() {
        textureId = BitmapTextureUploader.createTexture()
        MintLogFacade.info(
            "MediaProjectionCapture",
            "MediaProjectionCapture start " + width + " * " + height
        )
        val surfaceTexture = SurfaceTexture(textureId)
        surfaceTexture.setDefaultBufferSize(width, height)
        surfaceTexture.setOnFrameAvailableListener(this)
        this.surfaceTexture = surfaceTexture
        surface = Surface(this.surfaceTexture)
    }

    /**
     * Only the config's fields change here; resizeDisplay then derives the real size through
     * autoWidth and autoHeight.
     */
    override fun updateCaptureSize(newWidth: Int, newHeight: Int) {
        MintLogFacade.info(
            "MediaProjectionCapture",
            (("updateCaptureSize newWidth "
                    + newWidth) + ",newHeight " + newHeight + "," + this)
        )
        val config = config
        if (config == null) {
            MintLogFacade.logError(
                "MediaProjectionCapture",
                "Config is null, resolution update aborted"
            )
            return
        }
        config.width = newWidth
        config.height = newHeight
        resizeDisplay(config)
    }

    override fun updateAutoOrientation(isLandOrientation: Boolean) {
        MintLogFacade.info("MediaProjectionCapture", "updateAutoOrientation")
        val config = config
        if (config == null) {
            MintLogFacade.logError(
                "MediaProjectionCapture",
                "Config is null, updateAutoOrientation update aborted"
            )
            return
        }
        // The display is rebuilt only when the orientation actually changes, so repeated calls
        // with the same value do nothing.
        if (config.isLandOrientation != isLandOrientation) {
            config.isLandOrientation = isLandOrientation
            resizeDisplay(config)
        }
    }

    @SuppressLint("NewApi")
    private fun resizeDisplay(config: ProjectionCaptureConfig) {
        val newWidth = config.autoWidth()
        val newHeight = config.autoHeight()
        // Updated before initSurface so the new buffer and the display use the new size.
        this.width = newWidth
        this.height = newHeight
        MintLogFacade.info(
            "MediaProjectionCapture",
            "onCaptureSizeChange  " + newWidth + " * " + newHeight
        )
        val oldSurfaceTexture = this.surfaceTexture
        val oldSurface = this.surface
        val oldTextureId = this.textureId
        // Detaching the listener stops the old texture from delivering frames while the swap is in
        // progress.
        oldSurfaceTexture?.setOnFrameAvailableListener(null)
        try {
            initSurface()
            // Below API 34 the display is released and recreated on the new surface. From API 34
            // on, the same display is moved with setSurface and resize.
            if (Build.VERSION.SDK_INT < 34) {
                virtualDisplay?.let {
                    it.release()
                }
                virtualDisplay = null;
                val projection: MediaProjection? =
                    MediaProjectionHelper.projection
                if (config.needMediaProjection) {
                    // The result is ignored; on failure checkVirtualDisplay has already called
                    // stop.
                    createDisplay(config, projection)
                } else {
                    createDisplayByService(config)
                }
            } else {
                virtualDisplay?.let {
                    it.setSurface(this.surface)
                    it.resize(newWidth, newHeight, config.dpi)
                }
            }
            // The old surface, texture and texture id are freed only after the display has moved
            // to the new surface, so the display never draws into a released surface.
            if (oldSurface != null) {
                oldSurface.release()
            }
            if (oldSurfaceTexture != null) {
                oldSurfaceTexture.release()
            }
            TextureReleaser.release(oldTextureId)
        } catch (e: Exception) {
            MintLogFacade.logErrorArgs(
                "MediaProjectionCapture",
                "Resolution update failed",
                e
            )
        }
    }

    /**
     * Returns early when not started, so repeated calls release nothing twice. It logs the
     * caller's stack trace.
     */
    override fun stop() {
        if (!started) {
            return
        }
        MintLogFacade.info(
            "MediaProjectionCapture",
            ("MediaProjectionCapture->stop: "
                    + Log.getStackTraceString(Throwable()))
        )
        releaseResources()
        started = false
    }

    /**
     * The projection is not stopped here; only this instance's reference and callback are dropped,
     * and MediaProjectionHelper still holds the projection.
     */
    private fun releaseResources() {
        MintLogFacade.info("MediaProjectionCapture", "releaseCapture")
        mediaProjection?.let {
            projectionCallback?.let { projection ->
                it.unregisterCallback(projection)
            }
            projectionCallback = null;
            mediaProjection = null
        }
        // The display is released before the surface and texture so it stops producing into them
        // first.
        virtualDisplay?.let {
            it.release()
        }
        virtualDisplay = null;
        surface?.let {
            it.release()
        }
        surface = null
        surfaceTexture?.let {
            it.release()
        }
        surfaceTexture = null
        textureId = TextureReleaser.release(textureId)
    }

    /**
     * Always logs msg; the CaptureError is delivered only when a listener is set.
     */
    private fun notifyError(listener: IVideoCapture.Listener?, errorCode: Int, msg: String, errorExt: Any?) {
        MintLogFacade.logError("MediaProjectionCapture", msg)
        if (listener != null) {
            val error = CaptureError()
            error.code = errorCode
            error.msg = msg
            error.errorOj = errorExt
            listener.onCaptureError(error)
        }
    }

    override fun isFpsLongWait(): Boolean {
        return ptsLongWait
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        // A field cleared by releaseResources makes callbacks that arrive late return without
        // touching the released texture.
        if (this.surfaceTexture == null) {
            return
        }
        try {
            // A failed updateTexImage is only printed; the frame is still delivered with whatever
            // the texture holds.
            surfaceTexture.updateTexImage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Matrix.setIdentityM(this.transformMatrix, 0)
        surfaceTexture.getTransformMatrix(transformMatrix)
        // The timestamp comes from System.nanoTime when the callback runs, not from the
        // SurfaceTexture's own timestamp.
        val pts = System.nanoTime()
        deliverFrame(mListener, pts)
    }

    private fun deliverFrame(listener: IVideoCapture.Listener?, pts: Long) {
        if (listener == null) {
            return
        }
        val frame = DetectFrame(
            textureId,
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            width,
            height,
            transformMatrix,
            pts
        )
        // totalTime takes uptime milliseconds and sum takes wall-clock milliseconds, both taken as
        // the frame is built.
        val summary = StatsNode()
        summary.totalTime = SystemClock.uptimeMillis()
        val statsSample = StatsSample()
        statsSample.sum = System.currentTimeMillis()
        summary.child = statsSample
        frame.detectSummary = summary
        // The gap check runs before the listener is called, so isFpsLongWait already reflects this
        // frame.
        checkFrameGap(pts)
        listener.onCaptureResult(frame)
    }

    /**
     * Example with captureWaitCount 600: a gap of 6,000,000,000 ns logs wait 6000 ms, sets
     * ptsLongWait and zeroes the counter. The 601st later frame with a short gap pushes
     * longWaitCount to 601, which is above 600, and clears the flag.
     */
    private fun checkFrameGap(pts: Long) {
        if (lastFrameTime == 0L) {
            lastFrameTime = pts
            return
        }
        val tvl = pts - lastFrameTime
        // 5,000,000,000 ns is five seconds.
        if (tvl >= 5000000000L) {
            val wait = tvl / 1000000
            MintLogFacade.info(
                "MediaProjectionCapture",
                "onCaptureTvl wait->$wait"
            )
            MonitorTrackerHub.getInstance().reportMonitorEvent(
                "LIVE_CAPTURE_TRACKER",
                -1000,
                "手游采集长时间没有输出",
                "tvl=" + wait + ";pts=" + pts + ";"
            )
            ptsLongWait = true
            longWaitCount = 0
        } else if (ptsLongWait) {
            longWaitCount++
            if (longWaitCount > captureWaitCount) {
                ptsLongWait = false
                MintLogFacade.info(
                    "MediaProjectionCapture",
                    "onCaptureTvl mPtsLongWait->false"
                )
            }
        }
        lastFrameTime = pts
    }

    /**
     * When virtualDisplay is null, stop runs and status -4 is reported; otherwise success goes
     * through onCaptureStopped with 0. The same boolean is returned.
     */
    private fun checkVirtualDisplay(): Boolean {
        val displayCreated = virtualDisplay != null
        if (!displayCreated) {
            MintLogFacade.logError(
                "MediaProjectionCapture",
                "create VirtualDisplay error"
            )
            stop()
            MonitorTrackerHub.getInstance().onCapturePaused(
                true,
                -4,
                "录屏VirtualDisplay创建失败"
            )
        } else {
            MintLogFacade.info(
                "MediaProjectionCapture",
                "createDisplay finish..."
            )
            MonitorTrackerHub.getInstance().onCaptureStopped(true, 0, "录屏")
        }
        return displayCreated
    }

    private fun registerProjectionCallback(projection: MediaProjection) {
        MonitorTrackerHub.getInstance()
            .onCapturePaused(true, 3, "录屏监听")
        // Any earlier callback is removed first, so at most one callback from this instance stays
        // registered.
        projectionCallback?.let {
            projection.unregisterCallback(it)
        }
        projectionCallback = object : MediaProjection.Callback() {
            override fun onCapturedContentResize(width: Int, height: Int) {
                super.onCapturedContentResize(width, height)
                MintLogFacade.info(
                    "MediaProjectionCapture",
                    "onCapturedContentResize $width * $height"
                )
            }

            override fun onCapturedContentVisibilityChanged(capturedContentVisible: Boolean) {
                super.onCapturedContentVisibilityChanged(capturedContentVisible)
                MintLogFacade.info(
                    "MediaProjectionCapture",
                    "onCapturedContentVisibilityChanged $capturedContentVisible"
                )
            }

            // Fires when the projection is stopped, and unregisters through the mediaProjection
            // field. A listener error goes out only while capture is still started.
            override fun onStop() {
                MintLogFacade.info(
                    "MediaProjectionCapture",
                    "MediaProjection,onStop->isStart=" + started
                )
                super.onStop()
                projectionCallback?.let {
                    mediaProjection?.unregisterCallback(it)
                }
                projectionCallback = null
                if (started) {
                    notifyError(mListener, -1, "录屏权限被占用", null)
                }
            }
        }
        projectionCallback?.let {
            projection.registerCallback(it, null)
        }
    }
}
