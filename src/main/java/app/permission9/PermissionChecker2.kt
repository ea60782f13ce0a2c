package app.permission9

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Builds the permission lists of camera, microphone and storage requests. Apps targeting Android
 * 13 ask for storage as the media permissions (images, video, audio), older ones as external
 * storage.
 */
object PermissionChecker2 {
    private val MEDIA_PERMISSIONS = arrayOf(
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_VIDEO",
        "android.permission.READ_MEDIA_AUDIO"
    )

    @JvmStatic
    fun buildPermissionList(
        context: Context,
        requestCamera: Boolean,
        requestMicrophone: Boolean,
        requestStorage: Boolean
    ): Array<String> {
        val permissions = ArrayList<String>()
        if (requestCamera) {
            permissions.add(Manifest.permission.CAMERA)
        }
        if (requestMicrophone) {
            permissions.add(Manifest.permission.RECORD_AUDIO)
        }
        if (requestStorage) {
            permissions.addAll(storagePermissions(context))
        }
        return permissions.toTypedArray()
    }

    /**
     * Whether every permission of the same request is granted already.
     */
    @JvmStatic
    fun hasPermissions(
        context: Context,
        requestCamera: Boolean,
        requestMicrophone: Boolean,
        requestStorage: Boolean
    ): Boolean {
        return buildPermissionList(context, requestCamera, requestMicrophone, requestStorage).all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * The permissions needed to pick pictures from the album.
     */
    @JvmStatic
    fun getRequiredPermissions(context: Context): Array<String> {
        return storagePermissions(context).toTypedArray()
    }

    @JvmStatic
    fun isMediaPermission(permission: String?): Boolean {
        return permission != null && MEDIA_PERMISSIONS.contains(permission)
    }

    private fun storagePermissions(context: Context): List<String> {
        return if (VersionUtils.isTargetingAndroid13(context)) {
            MEDIA_PERMISSIONS.toList()
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
