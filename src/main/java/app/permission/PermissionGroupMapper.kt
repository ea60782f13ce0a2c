/*
 * Maps a permission name to a group label through the PermissionGroups collections. A name that
 * matches none of them passes through unchanged.
 */
package app.permission

import app.permission5.PermissionGroups

object PermissionGroupMapper {
    fun getPermissionGroup(permission: String): String {
        // Branches are tried top to bottom, so a name in several collections takes the first
        // label, for example MEDIA before STORAGE.
        return when (permission) {
            in PermissionGroups.MEDIA -> "MEDIA"
            in PermissionGroups.STORAGE -> "STORAGE"
            in PermissionGroups.CAMERA -> "CAMERA"
            in PermissionGroups.PHONE -> "PHONE"
            in PermissionGroups.MICROPHONE -> "MICROPHONE"
            in PermissionGroups.LOCATION -> "LOCATION"
            in PermissionGroups.CONTACTS -> "CONTACTS"
            in PermissionGroups.SMS -> "SMS"
            else -> permission
        }
    }
}
