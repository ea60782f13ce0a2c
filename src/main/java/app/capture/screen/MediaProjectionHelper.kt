/*
 * Keeps one process-wide MediaProjection, created from a permission result Intent and reused until
 * stopProjection clears it. MediaProjectionCapture reads it to build its virtual display.
 * requestProjection, stopProjection and the projection setter all synchronize on the same lock
 * object. lastError holds the text of the latest creation failure and is emptied on success.
 */
package app.capture.screen

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.util.Log
import log.MintLogFacade
import java.util.concurrent.atomic.AtomicBoolean

object MediaProjectionHelper {
    /**
     * Used only as a monitor for synchronized blocks; its boolean value is never read.
     */
    private val lock = AtomicBoolean()

    @Volatile
    var projection: MediaProjection? = null
        set(value) {
            synchronized(lock) {
                field = value
            }
        }

    @Volatile
    var lastError = ""
        private set

    /**
     * Returns the cached projection whenever one exists, even if context or data is null. A null
     * context or data returns null without changing lastError.
     */
    fun requestProjection(context: Context?, data: Intent?): MediaProjection? {
        synchronized(lock) {
            var mediaProjection = projection
            if (mediaProjection != null) {
                return mediaProjection
            }
            if (data == null || context == null) {
                MintLogFacade.logError(
                    "MediaProjectionHelper",
                    "createMediaProjection, but "
                            + "the resultData or context is null!!"
                )
                return null
            }
            val systemService = context.applicationContext.getSystemService(
                Context.MEDIA_PROJECTION_SERVICE
            )
            val manager =
                if ((systemService is MediaProjectionManager)) systemService else null
            if (manager == null) {
                MintLogFacade.logError(
                    "MediaProjectionHelper",
                    "createMediaProjection," + " but the manager is null!!"
                )
                return null
            }
            try {
                // A resultCode of -1 is the value of Activity.RESULT_OK.
                mediaProjection = manager.getMediaProjection(-1, data)
                if (mediaProjection == null) {
                    MintLogFacade.logError(
                        "MediaProjectionHelper",
                        "createMediaProjection," + " getMediaProjection return null, data=$data"
                    )
                    lastError = "MediaProjectionHelper:MediaProjection创建失败"
                    return null
                }
                MintLogFacade.info(
                    "MediaProjectionHelper",
                    "createMediaProjection" + " return: $mediaProjection"
                )
                projection = mediaProjection
                lastError = ""
                return mediaProjection
            } catch (e: Exception) {
                MintLogFacade.logError(
                    "MediaProjectionHelper",
                    "createMediaProjection," + " get MediaProjection error: " + Log.getStackTraceString(
                        e
                    )
                )
                projection?.let {
                    MintLogFacade.info(
                        "MediaProjectionHelper",
                        "createMediaProjection error," + " but mMediaProjection is not null, return: $it"
                    )
                    return it
                }
                // Keeps the full stack trace so that MediaProjectionCapture can report it as the
                // failure text.
                lastError = "MediaProjectionHelper: " + Log.getStackTraceString(e)
                return null
            }
        }
    }

    /**
     * Returns false when nothing is held or an outer failure occurs. An exception from stop() is
     * only logged, and the projection is still cleared, so the next request creates a new one.
     */
    fun stopProjection(): Boolean {
        synchronized(lock) {
            val mediaProjection = projection ?: return false
            try {
                MintLogFacade.info(
                    "MediaProjectionHelper",
                    "stopMediaProjection->stop projection: "
                            + Log.getStackTraceString(Throwable())
                )
                try {
                    mediaProjection.stop()
                } catch (e: Exception) {
                    MintLogFacade.info(
                        "MediaProjectionHelper",
                        "stopMediaProjection->Exception: " + Log.getStackTraceString(
                            e
                        )
                    )
                }
                this.projection = null
            } catch (e2: Exception) {
                MintLogFacade.errorThrowable("MediaProjectionHelper", e2)
                return false
            }
        }
        return true
    }
}
