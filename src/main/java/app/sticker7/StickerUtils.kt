/*
 * Resolves where sticker files live on disk and loads bitmaps, drawables and configs from them.
 * The layout depends on StickerPrefs.isStickerDisk(): when true, paths come from
 * StickerDiskMigrator, and otherwise from a per-uid folder under a "sticker" cache directory. A
 * sticker's content sits in getStickerDir(id)/md5(fileUrl), and getStickerFilePath,
 * getLivingBgPath and isStickerCached each compute that path the same way, so they must change
 * together. loadPluginStickerInfo reads config.json through readFileToString, readStream and
 * copyStream, then parses it with Gson.
 */
package app.sticker7

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.text.TextUtils
import android.util.DisplayMetrics
import app.sticker2.StickerDiskMigrator
import app.storage.paths.StoragePaths
import util.Md5Util
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.one.util.DisplayUtil
import com.google.gson.Gson
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.textwidget.bean.PluginStickerInfo
import com.dallevex.live.textwidget.bean.StickerBean
import com.dallevex.mtp.utils.FileUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer
import java.security.NoSuchAlgorithmException

object StickerUtils {
    /**
     * These options are shared and set only in init, which runs on the first access to
     * StickerUtils and reads ArkValue.gContext at that moment.
     */
    private val DECODE_OPTIONS = BitmapFactory.Options()

    init {
        DECODE_OPTIONS.inPreferredConfig = Bitmap.Config.ARGB_8888
        val densityDpi =
            ArkValue.gContext.resources.displayMetrics.densityDpi
        DECODE_OPTIONS.inTargetDensity = densityDpi
        DECODE_OPTIONS.inScreenDensity = densityDpi
        // Files are treated as 480dpi and scaled to the screen density; on a 320dpi screen, for
        // example, a 300px-wide image decodes 200px wide (300*320/480).
        DECODE_OPTIONS.inDensity = DisplayMetrics.DENSITY_XXHIGH
    }

    @JvmStatic
    fun decodeArgbBitmap(bitmapPath: String?): Bitmap? {
        if (TextUtils.isEmpty(bitmapPath)) return null
        // These are fresh options with no density fields set, so the image keeps the file's pixel
        // size, unlike decodeBitmapWithOptions.
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        return BitmapFactory.decodeFile(bitmapPath, options)
    }

    @JvmStatic
    fun decodeBitmapWithOptions(bitmapPath: String?): Bitmap? {
        if (TextUtils.isEmpty(bitmapPath)) return null
        return BitmapFactory.decodeFile(bitmapPath, DECODE_OPTIONS)
    }

    @JvmStatic
    fun getUserStickerDir(): String {
        val path: String
        // In disk mode the uid directory comes from the migrator; otherwise a uid folder is
        // created under the cache dir with a single-level mkdir.
        if (StickerPrefs.isStickerDisk()) {
            path = StickerDiskMigrator.getUidDir(LoginApi.getUid())
        } else {
            val userFolder = File(getStickerCacheDir(), "" + LoginApi.getUid())
            if (!userFolder.exists()) userFolder.mkdir()
            path = userFolder.absolutePath
        }
        return path
    }

    @JvmStatic
    fun loadDrawable(context: Context?, bgPath: String?): Drawable? {
        if (context == null) {
            return null
        }
        // An empty path, or a file that cannot be decoded, returns null here.
        val bitmap: Bitmap = decodeBitmapWithOptions(bgPath) ?: return null
        val chunk = bitmap.getNinePatchChunk()
        // isNinePatchChunk returns false for a null chunk, so any image without nine-patch data
        // becomes a plain BitmapDrawable.
        return if (NinePatch.isNinePatchChunk(chunk)) {
            L.info("StickerUtils", "getImageFromFile，点9：true")
            NinePatchDrawable(context.getResources(), bitmap, chunk, Rect(), null)
        } else {
            L.info("StickerUtils", "getImageFromFile，点9：false")
            BitmapDrawable(context.getResources(), bitmap)
        }
    }

    @JvmStatic
    fun getLivingBgPath(sticker: StickerBean): String? {
        // getStickerDir creates the directory as a side effect, even when only the path is needed.
        val stickerDir = getStickerDir(sticker.id)
        try {
            val fileUrl = sticker.fileUrl
            val bytes = fileUrl.toByteArray(Charsets.UTF_8)
            // 1、计算存储路径
            val md5 = Md5Util.md5(bytes)
            // For sticker 123 this gives <stickerDir>/<md5 of fileUrl>/livingBg.png, which is the
            // folder from getStickerFilePath plus the file name.
            return "$stickerDir${File.separator}$md5${File.separator}livingBg.png"
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun loadPluginStickerInfo(stickerBean: StickerBean?): PluginStickerInfo? {
        if (stickerBean == null) return null

        val configPath: String
        if (StickerPrefs.isStickerDisk()) {
            // In disk mode the caller's bean is modified: its filePath is replaced before
            // config.json is located.
            stickerBean.filePath = StickerDiskMigrator.getFilePath(stickerBean)
            configPath = stickerBean.filePath + "/config.json"
        } else {
            configPath = stickerBean.filePath + "/config.json"
        }

        var jsonStr = readFileToString(configPath)
        var info: PluginStickerInfo? = null
        // A missing or empty config returns null, and malformed JSON also returns null after the
        // error is recorded.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                info = Gson().fromJson(
                    jsonStr,
                    PluginStickerInfo::class.java
                )
            } catch (e: Exception) {
                L.error("StickerUtils", e)
                return null

            }
        }
        if (info != null) {
            // 设置图片资源路径
            info.imageFilePath = stickerBean.filePath + "/" + info.stickerImagename
            info.finishImageFilePath =
                stickerBean.filePath + "/" + info.finishImagename
            info.id = stickerBean.id
            info.stickerName = stickerBean.pasterName
            info.secondCategory = stickerBean.secondCategory
            val textSize = info.textSize
            // textSize is read as dp and converted to px only when it is positive; zero or a
            // negative value is kept as is.
            if (textSize > 0) {
                info.textSize = DisplayUtil.dpToPx(textSize).toFloat()
            }
        }
        return info
    }

    @JvmStatic
    fun getStickerDir(stickerId: Int): String {
        // This base-dir path is replaced by the migrator's path in disk mode; either way the
        // folder is created with mkdirs, including its parents.
        var stickerDir = getStickerBaseDir() + File.separator + stickerId
        val stickerDiskDir = StickerDiskMigrator.getStickerDir(stickerId)
        if (StickerPrefs.isStickerDisk()) {
            stickerDir = stickerDiskDir
        }
        val folder = File(stickerDir)

        if (!folder.exists()) {
            folder.mkdirs()
        }
        return stickerDir
    }

    @JvmStatic
    fun getStickerFilePath(sticker: StickerBean): String? {
        val stickerDir = getStickerDir(sticker.id)
        try {
            val fileUrl = sticker.fileUrl
            val bytes = fileUrl.toByteArray(Charsets.UTF_8)
            // 1、计算存储路径
            val md5 = Md5Util.md5(bytes)
            // This uses the same md5(fileUrl) folder that isStickerCached checks and that
            // getLivingBgPath builds on.
            return stickerDir + File.separator + md5
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns null for an empty path, a missing file or any read error, so callers cannot tell
     * these cases apart.
     */
    fun readFileToString(filePath: String?): String? {
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val file = File(filePath)
        if (!file.exists()) {
            return null
        }
        var inputStream: InputStream? = null
        try {
            inputStream = FileInputStream(file)
            return readStream(inputStream, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * A null encode makes the InputStreamReader constructor throw; the exception is caught and the
     * method returns null.
     */
    fun readStream(`is`: InputStream, encode: String?): String? {
        var reader: InputStreamReader? = null
        try {
            val writer = StringWriter()
            reader = InputStreamReader(`is`, encode)
            copyStream(reader, writer)
            return writer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    @Throws(IOException::class)
    fun copyStream(`is`: Reader, os: Writer): Int {
        // Copies through a 4096-char buffer and closes neither side. For example, 10000 chars are
        // read as 4096, 4096 and 1808, and the method returns 10000.
        val buffer = CharArray(1024 * 4)
        var count = 0
        var n = 0
        while (-1 != `is`.read(buffer).also { n = it }) {
            os.write(buffer, 0, n)
            count += n
        }
        return count
    }

    @JvmStatic
    fun getStickerBaseDir(): String {
        var path: String
        // In disk mode this returns the migrator's base dir rather than the uid dir from
        // getUserStickerDir; in the other mode both methods return the same uid folder.
        if (StickerPrefs.isStickerDisk()) {
            path = StickerDiskMigrator.getBaseDir()
        } else {
            val userFolder = File(getStickerCacheDir(), "" + LoginApi.getUid())
            if (!userFolder.exists()) userFolder.mkdir()
            path = userFolder.absolutePath
        }
        return path
    }

    @JvmStatic
    fun isStickerCached(stickerBean: StickerBean): Boolean {
        val stickerDir = getStickerDir(stickerBean.id)
        if (FileUtil.exists(stickerDir)) {
            try {
                val fileUrl = stickerBean.fileUrl
                val bytes = fileUrl.toByteArray(Charsets.UTF_8)
                // 1、计算存储路径
                val md5 = Md5Util.md5(bytes)
                val path = stickerDir + File.separator + md5


                // Only the folder's existence is checked, not what it contains.
                return if (FileUtil.exists(path)) {
                    // 缓存已存在，直接返回
                    true
                } else {
                    false
                }
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }

        return false
    }

    fun getStickerCacheDir(): String {
        // 开发版缓存到sdcard上，正式版缓存到手机内部存储
        val dirPath: String? = if (ArkValue.debuggable()) {
            StoragePaths.externalPath
        } else {
            StoragePaths.filesPath
        }

        val cacheDir = File(dirPath, "sticker")
        if (!cacheDir.exists()) {
            // mkdir creates only the last level, so this relies on dirPath already existing.
            cacheDir.mkdir()
        }
        return cacheDir.absolutePath
    }

    fun getSubStickerDir(stickerId: Long, subId: Int): String {
        val cacheDir = getStickerCacheDir()
        // This path ignores isStickerDisk and the uid folder, and mkdir creates the subId folder
        // only when the stickerId folder already exists.
        val stickerDir = cacheDir + File.separator + stickerId + File.separator + subId
        val folder = File(stickerDir)
        if (!folder.exists()) {
            folder.mkdir()
        }
        return stickerDir
    }

    fun isLandscape(context: Context?): Boolean {
        var isLandscape = false
        if (context != null) {
            // A null context, or any orientation other than landscape such as
            // ORIENTATION_UNDEFINED, gives false.
            val or = context.resources.configuration.orientation
            if (or == Configuration.ORIENTATION_PORTRAIT) {
                isLandscape = false
            } else if (or == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true
            }
        }
        return isLandscape
    }
}
