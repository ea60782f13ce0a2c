/*
 * Builds and launches the system screen-capture permission request and reads its result.
 * startCapture launches the intent from createCaptureIntent for a result, and the caller passes
 * the returned data to isAuthDenied.
 */
package screencapture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.os.Build
import com.duowan.auk.util.L

object ScreenCaptureHelper {
    @JvmStatic
    fun createCaptureIntent(activity: Activity, needProjection: Boolean): Intent {
        val mediaProjectionManager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        var capture: Intent? = null
        // From API 34 the request is limited to the default display; older versions use the plain
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val builder = MediaProjectionConfig.createConfigForDefaultDisplay()
            capture = mediaProjectionManager.createScreenCaptureIntent(builder)
        }
        if (capture == null) {
            capture = mediaProjectionManager.createScreenCaptureIntent()
        }
        // When the RomUtils check passes and no projection is needed, an extra tells the system
        // dialog not to require one.
        if (RomUtils.isVivo() && !needProjection) {
            capture.putExtra("need_mediaprojection", false)
        }
        return capture
    }

    @JvmStatic
    fun isAuthDenied(data: Intent): Boolean {
        // A missing auth_result reads as -1, so only an explicit 1 counts as granted.
        return data.getIntExtra("auth_result", -1) != 1
    }

    @JvmStatic
    fun startCapture(activity: Activity, requestCode: Int, needProjection: Boolean): Boolean {
        try {
            val captureIntent = createCaptureIntent(activity, needProjection)
            activity.startActivityForResult(captureIntent, requestCode)
            // True only means the request was launched; the user's answer arrives in the activity
            // result under requestCode.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            L.error("CaptureIntentHelper", e)
            return false
        }
    }
}
