/*
 * Builds the file paths under which icon and resource downloads are cached. Each public path
 * method picks a category folder, asks getIdDirectory for a per-id folder inside it, and names the
 * file by hashing or signing the source URL or item bytes. getIdDirectory relies on
 * getFilesSubdir, and each of the two creates its folder with a single-level mkdir when the folder
 * is missing. A NoSuchAlgorithmException from the naming step turns into a null result, which
 * callers must handle.
 */
package app.cartoon.icon

import app.cartoon2.CartoonItem
import cartoon.PresenterResourceHolder
import cartoon.PresenterResourceSet
import com.duowan.auk.ArkValue
import com.duowan.live.one.util.SignUtils
import java.io.File
import java.security.NoSuchAlgorithmException

internal object CartoonIconCache {
    fun cartoonFigurePath(presenterResourceItem: PresenterResourceSet.PresenterResourceItem?): String? {
        // When the item or its conf is null, the safe-call chain yields null and toString() turns
        // it into the text "null", so all such items share one folder named "null".
        val idDirectory = getIdDirectory(presenterResourceItem?.conf?.iId.toString(), "cartoon_figure")
        return try {
            // The file name depends on sFileUrl, so a changed URL under the same id gives a
            // different file name in the same folder.
            idDirectory + File.separator + util.Md5Util.md5(presenterResourceItem?.conf?.sFileUrl?.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    fun smartAssistCartoonIconPath(iconUrl: String, id: String): String? {
        val idDirectory = getIdDirectory(id, "smart_assist/cartoon_figure_icon")
        return try {
            idDirectory + File.separator + SignUtils.sign(iconUrl)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    fun smartAssistRandomImagePath(iconUrl: String, id: String): String? {
        val idDirectory = getIdDirectory(id, "smart_assist/random_image_icon")
        return try {
            idDirectory + File.separator + SignUtils.sign(iconUrl)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    fun smartFieldControlPath(presenterResourceHolder: PresenterResourceHolder?): String? {
        val idDirectory = getIdDirectory(presenterResourceHolder?.conf?.iId.toString(), "smart_assist/smart_field_control")
        return try {
            idDirectory + File.separator + util.Md5Util.md5(presenterResourceHolder?.conf?.sFileUrl?.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    fun aiCartoonIconPath(iconUrl: String, id: String): String? {
        val idDirectory = getIdDirectory(id, "ai_cartoon_icon")
        return try {
            idDirectory + File.separator + SignUtils.sign(iconUrl)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    fun randomVirtualPath(cartoonItem: CartoonItem?): String? {
        // A null sNameId is concatenated as the text "null" inside getIdDirectory.
        val idDirectory = getIdDirectory(cartoonItem?.cartoon?.sNameId, "random_virtual")
        return try {
            // Unlike the other methods, the name comes from the cartoon object's own bytes rather
            // than from a URL string.
            idDirectory + File.separator + util.Md5Util.md5(cartoonItem?.cartoon?.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    fun getIdDirectory(id: String?, dir: String): String {
        val path = getFilesSubdir(dir) + File.separator + id
        val file = File(path)
        // Creates the folder only when it is absent, so repeated calls reuse the same folder.
        if (!file.exists()) {
            file.mkdir()
        }
        return path
    }

    fun getFilesSubdir(name: String): String {
        // Debuggable builds put the cache in the app-specific external files directory, which can
        // be inspected from outside the app. Release builds use the internal filesDir.
        val filesDir = if (ArkValue.debuggable()) ArkValue.gContext.getExternalFilesDir("") else ArkValue.gContext.filesDir
        val file = File(filesDir, name)
        if (!file.exists()) {
            file.mkdir()
        }
        return file.absolutePath
    }
}
