/*
 * Serializable record tying a name to gather and miroro ids, with a mutable response flag.
 */
package gather

data class GatherInfo(
    val name: String,
    val gatherId: Long,
    val miroroId: Long,
    var response: Boolean
) : java.io.Serializable
