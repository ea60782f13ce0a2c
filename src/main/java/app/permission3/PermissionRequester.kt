/*
 * Requests runtime permissions through PermissionHelper, pairing each permission set with an
 * authorization key and request code 1, and checks media access. The camera, microphone and
 * storage requests each pass one fixed permission. The photo request builds its list through
 * PermissionChecker2 from three flags, and the media request is the photo request with camera and
 * microphone only. checkAndRequestUriPermission combines the media check and the media request for
 * album URIs.
 */
package app.permission3

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import app.media.MediaUtils
import app.permission9.PermissionChecker2
import com.dallevex.permissions.PermissionHelper

object PermissionRequester {

    /**
     * 申请麦克风权限
     */
    @JvmStatic
    fun requestMicrophonePermission(
        context: Context,
        permissionCallback: PermissionHelper.PermissionCallback?
    ) {
        val authorizationType = "key_authorization_microphone_videorecord"
        val requestCode = 1
        val permissionsRequest = arrayOf(Manifest.permission.RECORD_AUDIO)
        PermissionHelper.requestPermissions(
            context,
            authorizationType,
            requestCode,
            permissionCallback,
            *permissionsRequest
        )
    }

    /**
     * 申请摄像头权限
     */
    @JvmStatic
    fun requestCameraPermission(
        context: Context,
        permissionCallback: PermissionHelper.PermissionCallback?
    ) {
        val authorizationType = "key_authorization_camera_moment"
        val requestCode = 1
        val permissionsRequest = arrayOf(Manifest.permission.CAMERA)
        PermissionHelper.requestPermissions(
            context,
            authorizationType,
            requestCode,
            permissionCallback,
            *permissionsRequest
        )
    }

    /**
     * 申请媒体相关权限
     */
    @JvmStatic
    fun requestMediaPermission(
        context: Context,
        permissionCallback: PermissionHelper.PermissionCallback?
    ) {
        // Camera and microphone are requested; storage is not.
        requestPhotoPermission(context, permissionCallback, true, true, false)
    }

    /**
     * 申请摄像头、麦克风、存储权限
     */
    @JvmStatic
    fun requestPhotoPermission(
        context: Context,
        permissionCallback: PermissionHelper.PermissionCallback?,
        requestCamera: Boolean,
        requestMicrophone: Boolean,
        requestStorage: Boolean
    ) {
        // Uses the same authorization key as requestStoragePermission.
        val authorizationType = "key_authorization_photo_moment"
        val requestCode = 1
        val permissionsRequest =
            PermissionChecker2.buildPermissionList(
                context,
                requestCamera,
                requestMicrophone,
                requestStorage
            )
        PermissionHelper.requestPermissions(
            context,
            authorizationType,
            requestCode,
            permissionCallback,
            *permissionsRequest
        )
    }

    /**
     * 申请存储权限
     */
    @JvmStatic
    fun requestStoragePermission(
        context: Context,
        permissionCallback: PermissionHelper.PermissionCallback?
    ) {
        val authorizationType = "key_authorization_photo_moment"
        val requestCode = 1
        val permissionsRequest = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PermissionHelper.requestPermissions(
            context,
            authorizationType,
            requestCode,
            permissionCallback,
            *permissionsRequest
        )
    }

    fun hasMediaPermission(
        context: Context
    ): Boolean {
        return PermissionChecker2.hasPermissions(
            context,
            requestCamera = true,
            requestMicrophone = true,
            requestStorage = false
        )
    }

    /**
     * 判断资源是否是相册uri，如果是要进行权限申请
     */
    fun checkAndRequestUriPermission(activity: Activity, vararg uris: Uri?): Boolean {
        // Returns true only when an album URI is given, camera or microphone access is missing,
        // and a request was started. Below Build.VERSION_CODES.M, runtime permissions do not
        // apply, so false is returned without checking.
        if (MediaUtils.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        if (uris.isEmpty()) {
            return false
        }
        // Only whether some non-null album URI exists matters. If none is found, for example when
        // every URI is null, the method returns false.
        uris.find { uri ->
            uri != null && MediaUtils.isAlbumUri(uri)
        } ?: return false

        //上面判断是可以从相册选择资源

        if (!PermissionChecker2.hasPermissions(
                activity,
                requestCamera = true,
                requestMicrophone = true,
                requestStorage = false
            )
        ) {
            // No callback is passed, so true only tells the caller that a request was started; the
            // outcome is not reported here.
            requestMediaPermission(activity, null)
            return true
        }
        return false
    }

}
