/*
 * Immutable value describing one scene: its key, scene name, title, body text and top image
 * resource.
 */
package app.scene

data class SceneInfo2(
    val key: String,
    val scene: String,
    val title: String,
    val content: String,
    val topImageResId: Int,
) {
    override fun toString(): String =
        "SceneInfo(key=$key, scene=$scene, title=$title, content=$content, topImageResId=$topImageResId)"
}
