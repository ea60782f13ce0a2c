/*
 * Holds eight read-only sets of runtime permission names, one per group; membership is checked by
 * string equality.
 */
package app.permission5

import android.Manifest

/**
 * Android's runtime permissions by the group that a permission dialog names.
 */
object PermissionGroups {
    /**
     * Given as literal strings rather than Manifest constants; as set members they match any
     * permission name with the same text.
     */
    val MEDIA = setOf(
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_VIDEO",
        "android.permission.READ_MEDIA_AUDIO",
        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
    )
    val STORAGE = setOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val CAMERA = setOf(Manifest.permission.CAMERA)
    /**
     * Call-log access is grouped with phone state and calling here.
     */
    val PHONE = setOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.WRITE_CALL_LOG
    )
    val MICROPHONE = setOf(Manifest.permission.RECORD_AUDIO)
    val LOCATION = setOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val CONTACTS = setOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    val SMS = setOf(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)
}
