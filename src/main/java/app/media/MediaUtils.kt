package app.media

import android.net.Uri
import android.os.Build
import android.provider.MediaStore

/**
 * Facts about the device and media URIs used by the permission checks of the edit screens.
 */
object MediaUtils {

    @JvmField
    val SDK_INT: Int = Build.VERSION.SDK_INT

    /**
     * Whether the URI points into the shared media store (the album), either directly
     * (content://media/...) or through the media documents provider.
     */
    @JvmStatic
    fun isAlbumUri(uri: Uri): Boolean {
        if ("content" != uri.scheme) {
            return false
        }
        val authority = uri.authority ?: return false
        return authority == MediaStore.AUTHORITY || authority == "com.android.providers.media.documents"
    }
}
