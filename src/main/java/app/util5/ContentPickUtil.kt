/*
 * Starts the system video capture screen for an activity and handles permissions on the URI that
 * comes back. pickCamera calls createVideoFile to make an empty .mp4 file in the app's
 * camera_photos folder, turns it into a FileProvider content URI, and passes that URI as the
 * capture output. Any result is delivered to the activity's onActivityResult under the given
 * request code. handleResultUri is meant to run on a picked URI after the result arrives.
 */
package app.util5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.duowan.auk.util.L
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ContentPickUtil {

    fun handleResultUri(context: Context, data: Intent, uri: Uri?) {
        if (uri == null) {
            return
        }
        L.info("ContentPickUtil", "afterResultUri START")
        // A persistable permission is taken again only when the URI already appears among the
        // persisted grants; otherwise nothing is taken.
        for (uriPermission in context.contentResolver.persistedUriPermissions) {
            if (uriPermission.uri == uri) {
                // Keeps only the low two bits of the result intent's flags as the mode passed to
                // takePersistableUriPermission.
                val takeFlags = data.flags and 3
                context.contentResolver.takePersistableUriPermission(uri, takeFlags)
                L.info("ContentPickUtil", "afterResultUri hasPersistablePermission")
                break
            }
        }
        L.info("ContentPickUtil", "afterResultUri END")
    }

    @Throws(IOException::class)
    fun createVideoFile(context: Context): File {
        val file: File?

        // Create a video file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "VIDEO_$timeStamp"
        // Uses internal storage when the external files folder is unavailable, so a folder is
        // always chosen.
        val imagePath: File = context.getExternalFilesDir("camera_photos")
            ?: File(context.filesDir.absolutePath + "/" + "camera_photos")
        if (!imagePath.exists()) {
            imagePath.mkdirs()
        }
        // createTempFile inserts generated characters between prefix and suffix, so two calls
        // within the same second still get different names.
        file = File.createTempFile(imageFileName, ".mp4", imagePath)
        return file
    }

    @JvmOverloads
    fun pickCamera(activity: Activity, requestCode: Int, durationLimitSec: Int = 0) {
        val photoFile: File?
        try {
            photoFile = createVideoFile(activity)
        } catch (ex: IOException) {
            ex.printStackTrace()
            // If the file cannot be created, no capture screen is launched.
            return
        }
        if (photoFile == null) {
            return
        }
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        try {
            L.info("ContentPickUtil", "pickCamera:" + photoFile.absolutePath + ", " + photoFile.exists())
            val authority = activity.packageName + ".fileprovider"
            val videoUri = FileProvider.getUriForFile(activity, authority, photoFile)
            L.info("ContentPickUtil", "pickCamera videoUri:$videoUri,authority $authority")

            try {
                // Opening the URI checks that it resolves to a readable file; EXTRA_OUTPUT is
                // added only if it does, and otherwise the capture app falls back to its own
                // output location.
                val openInputStream = activity.contentResolver.openInputStream(videoUri)
                L.info("ContentPickUtil", "pickCamera has inputStream" + (openInputStream != null))
                if (openInputStream != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                }
                openInputStream?.close()
            } catch (ignore: Exception) {
                L.error("ContentPickUtil", ignore)
            }
        } catch (e: Exception) {
            L.error("ContentPickUtil", e)
        }
        if (durationLimitSec > 0) {
            // The limit is padded by two seconds, so durationLimitSec 15 becomes 17; zero or a
            // negative value leaves the recording unlimited.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimitSec + 2)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }

}
