/*
 * Immutable value pairing a key and scene with title, content and top-image resource.
 */
package com.dallevex.gallery.base.permissions.api

data class SceneInfo(
    val key: String,
    val scene: String,
    val title: String,
    val content: String,
    val topImageResId: Int
)
