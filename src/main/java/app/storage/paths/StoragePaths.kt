/*
 * Resolves app storage paths once, at first use; null without a context.
 */
package app.storage.paths

import com.duowan.auk.ArkValue

object StoragePaths {
    val externalPath: String? = ArkValue.gContext?.getExternalFilesDir("")?.absolutePath

    val filesPath: String? = ArkValue.gContext?.filesDir?.absolutePath
}
