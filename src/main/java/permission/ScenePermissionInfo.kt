/*
 * Immutable record pairing a permission key and scene with title, content and a top image resource
 * id.
 */
package permission

data class ScenePermissionInfo(
    val key: String,
    val scene: String,
    val title: String,
    val content: String,
    val topImageResId: Int
)
