/*
 * Maps a single permission string to a localized title and description for BridgeActivity's
 * explanation card, which passes only a group's first permission. Matching is by exact equality
 * with Manifest constants, and related permissions share text, such as the two storage or the two
 * location permissions. Any unmatched name gives null, and the caller then hides the card.
 */
package com.dallevex.permissions.bridge

import android.Manifest
import android.content.Context

import com.duowan.live.R

object PermissionTipsProvider {
    @JvmStatic
    fun getTips(context: Context, permissionName: String): PermissionTips? {
        val title: String
        val content: String
        if (permissionName == Manifest.permission.READ_PHONE_STATE) {
            title = context.getString(R.string.hyzs_permission_title_devices)
            content = context.getString(R.string.hyzs_permission_desc_devices)
        } else if (permissionName == Manifest.permission.WRITE_EXTERNAL_STORAGE
                || permissionName == Manifest.permission.READ_EXTERNAL_STORAGE) {
            title = context.getString(R.string.hyzs_permission_title_storage)
            content = context.getString(R.string.hyzs_permission_desc_storage)
        } else if (permissionName == Manifest.permission.READ_MEDIA_IMAGES
                || permissionName == Manifest.permission.READ_MEDIA_VIDEO
                || permissionName == Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) {
            // Image, video and partial media selection share the storage description under the
            // media title.
            title = context.getString(R.string.hyzs_permission_title_media)
            content = context.getString(R.string.hyzs_permission_desc_storage)
        } else if (permissionName == Manifest.permission.READ_MEDIA_AUDIO) {
            title = context.getString(R.string.hyzs_permission_title_media)
            content = context.getString(R.string.hyzs_permission_desc_media_audio)
        } else if (permissionName == Manifest.permission.ACCESS_COARSE_LOCATION
                || permissionName == Manifest.permission.ACCESS_FINE_LOCATION) {
            title = context.getString(R.string.hyzs_permission_title_location)
            content = context.getString(R.string.hyzs_permission_desc_location)
        } else if (permissionName == Manifest.permission.CAMERA) {
            title = context.getString(R.string.hyzs_permission_title_camera)
            content = context.getString(R.string.hyzs_permission_desc_camera)
        } else if (permissionName == Manifest.permission.RECORD_AUDIO) {
            title = context.getString(R.string.hyzs_permission_title_record_audio)
            content = context.getString(R.string.hyzs_permission_desc_record_audio)
        } else {
            // Unrecognized names get empty strings so that the check below returns null.
            title = ""
            content = ""
        }
        // Null is also returned when a string resource resolves to empty text, so a card is never
        // filled with a blank title or body.
        if (title.isNullOrEmpty() || content.isNullOrEmpty()) {
            return null
        }
        return PermissionTips(title, content)
    }

    /**
     * The resolved title and body shown in the card.
     */
    data class PermissionTips(val title: String, val content: String)
}
