/*
 * Saves bitmaps or existing files into the shared picture collection through MediaStore and
 * returns the new item's content Uri. Each save method takes the same path: insertMediaStore
 * creates the MediaStore row, the data is written through resolver.openOutputStream, then
 * finishPending finishes the item. On Android Q and later the row gets a relative path and a
 * pending flag, which finishPending clears. On older versions a real file path under the public
 * Pictures directory is built, name clashes are avoided with queryMediaImage, and finishPending
 * records the size and requests a media scan. Failures are logged and come back as a null Uri.
 */
package album

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.live.utils.file.MimeType
import com.dallevex.mtp.utils.FileUtil
import java.io.File

class AlbumSaveHelper {
    companion object {
        const val TAG = "AlbumSaveHelper"
        private val pictureDirectory = Environment.DIRECTORY_PICTURES
        private val albumFolder = "huya"
        /**
         * Lives in the companion object, so every instance shares it and nextFileName numbering
         * carries on across helpers for the life of the process.
         */
        private var fileIndex = 0
        private val fileNamePrefix = "huya_pic"
    }

    /**
     * Picks the encoder only from the name's suffix, ignoring case: "Photo.JPEG" gives JPEG,
     * "a.webp" gives lossless WEBP on Android R and later, and any unknown suffix falls back to
     * PNG.
     */
    fun getCompressFormat(fileName: String): Bitmap.CompressFormat {
        val lowerName = fileName.lowercase()
        val format: Bitmap.CompressFormat = if (lowerName.endsWith(".png")) {
            Bitmap.CompressFormat.PNG
        } else if (lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg")) {
            Bitmap.CompressFormat.JPEG
        } else if (lowerName.endsWith(".webp")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bitmap.CompressFormat.WEBP_LOSSLESS
            } else {
                Bitmap.CompressFormat.WEBP
            }
        } else {
            Bitmap.CompressFormat.PNG
        }

        return format
    }

    /**
     * Builds the name from the prefix, the current counter and ".jpg", then increments the
     * counter, so two calls give index 0 and then index 1.
     */
    fun nextFileName(): String {
        return "$fileNamePrefix${fileIndex++}.jpg"
    }

    /**
     * Runs after the data is written; errors are logged and swallowed, so the save methods still
     * return the Uri.
     */
    fun finishPending(uri: Uri, context: Context?, resolver: ContentResolver, file: File?) {
        try {
            val values = ContentValues()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Only the pre-Q branch of insertMediaStore returns a File, so the size is set
                // only when a real file path exists.
                file?.let {
                    values.put(MediaStore.Images.Media.SIZE, it.length())
                }

                resolver.update(uri, values, null, null)

                context?.let {
                    // Asks the media scanner to index the new item so that gallery queries find
                    // it.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                    it.sendBroadcast(intent)
                }
            } else {
                // Clears the flag that insertMediaStore set, which makes the item visible to other
                // apps.
                values.put(MediaStore.Images.Media.IS_PENDING, 0)

                resolver.update(uri, values, null, null)
            }
        } catch (e: Exception) {
            L.error(TAG, "finishPending: error: ${Log.getStackTraceString(e)}")
        }
    }

    /**
     * Returns the inserted row's Uri and, before Q only, the target File; a null Uri means the
     * directory could not be made or the insert failed.
     */
    fun insertMediaStore(fileName: String, resolver: ContentResolver): Pair<Uri?, File?> {
        val fileDir = pictureDirectory
        val values = ContentValues()

        // Takes the text after the last dot: "a.b.png" gives "png"; with no dot lastIndexOf is -1,
        // so the whole name is used.
        val ext = fileName.substring(fileName.lastIndexOf('.') + 1)
        val mimeType = MimeType.getContentType(ext)

        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        // MediaStore date columns hold seconds, so the milliseconds are divided by 1000.
        val time = System.currentTimeMillis() / 1000
        values.put(MediaStore.Images.Media.DATE_ADDED, time)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val saveDir = MimeType.getSaveDirectory(mimeType)
            val relativePath = "$saveDir/$albumFolder"
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
            // Keeps the item hidden while it is being written; finishPending resets it to 0.
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
            val mediaStoreUri = MimeType.getMediaStoreUri(mimeType)
            Log.i(TAG, "insertMediaStore mimeType:$mimeType saveDir: $saveDir,external:$mediaStoreUri")
            return Pair(resolver.insert(mediaStoreUri, values), null)
        } else {
            // This branch always uses the Pictures directory, whatever the MIME type.
            val saveDir = File(Environment.getExternalStoragePublicDirectory(fileDir), albumFolder)
            if (!saveDir.exists()) {
                if (!saveDir.mkdirs()) {
                    L.error(TAG, "insertMediaStore error: can't create directory")
                    return Pair(null, null)
                }
            }
            var file = File(saveDir, fileName)

            val name = file.nameWithoutExtension
            val ext2 = file.extension

            var oldUri = queryMediaImage(file.absolutePath)

            // Append "(n)" to the original base name until no existing image uses the path
            var count = 1
            // Example: if "pic.jpg" and "pic(1).jpg" are both found, the loop settles on
            // "pic(2).jpg".
            while (oldUri != null) {
                file = File(saveDir, name + "(" + count++ + ")." + ext2)
                oldUri = queryMediaImage(file.absolutePath)
            }
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            // Stores the chosen absolute path, which queryMediaImage later matches against the
            // DATA column.
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)

            return Pair(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values), file)
        }
    }

    /**
     * Reports whether a path is taken: a readable file on disk gives a file Uri; otherwise the
     * first MediaStore row whose DATA equals the path gives a content Uri. Null means the path is
     * free, and on Q and later the result is always null.
     */
    fun queryMediaImage(filePath: String): Uri? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null
        }

        val fileQ = File(filePath)
        if (fileQ.canRead() && fileQ.exists()) {
            L.info(TAG, "queryMediaImage: $filePath exists")
            return Uri.fromFile(fileQ)
        }

        val contentResolver = ArkValue.gContext.contentResolver
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = contentResolver.query(
            imageUri,
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA),
            MediaStore.Images.Media.DATA + " == ?",
            arrayOf(filePath),
            null
        )
        // The cursor is closed by use, and returning inside the loop yields only the first
        // matching row.
        cursor?.use { c ->
            while (c.moveToNext()) {
                val idIndex = c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
                val id = c.getLong(idIndex)
                val curImageUri = ContentUris.withAppendedId(imageUri, id)
                L.info(TAG, "query: path: $filePath exists uri: $curImageUri")
                return curImageUri
            }
        }

        return null
    }

    /**
     * A null context, a failed insert or a failed stream open each return null; any exception is
     * logged and also gives null.
     */
    fun saveBitmapToAlbum(context: Context?, fileName: String, bitmap: Bitmap?): Uri? {
        try {
            val resolver = context?.contentResolver

            if (resolver == null) {
                return null
            }

            val (uri, fileQ) = insertMediaStore(fileName, resolver)
            if (uri == null) {
                L.error(TAG, "insert: error: uri == null")
                return null
            }

            val os = resolver.openOutputStream(uri)
            if (os == null) {
                return null
            }

            os.use {
                val format = getCompressFormat(fileName)
                // Quality 100 is passed, and the PNG format ignores it.
                bitmap?.compress(format, 100, it)

                finishPending(uri, context, resolver, fileQ)

                return uri
            }
        } catch (e: Exception) {
            L.error(TAG, "saveToAlbum: error: ${Log.getStackTraceString(e)}")
        }

        return null
    }

    /**
     * Copies the bytes unchanged, so fileName sets only the album name and MIME type, not the
     * encoding.
     */
    fun saveFileToAlbum(context: Context?, fileName: String, srcFile: File): Uri? {
        try {
            // Checks the source before inserting, so no MediaStore row is created for an
            // unreadable or missing file.
            if (!srcFile.canRead() || !srcFile.exists()) {
                L.error(TAG, "read file error")
                return null
            }

            val resolver = context?.contentResolver
            if (resolver == null) {
                return null
            }

            val (uri, fileQ) = insertMediaStore(fileName, resolver)
            if (uri == null) {
                L.error(TAG, "insert: error: uri == null")
                return null
            }

            val os = resolver.openOutputStream(uri)
            if (os == null) {
                return null
            }

            os.use {
                srcFile.inputStream().use { fis ->
                    fis.copyTo(it)
                }

                finishPending(uri, context, resolver, fileQ)

                return uri
            }
        } catch (e: Exception) {
            L.error(TAG, "saveToAlbum: error: ${Log.getStackTraceString(e)}")
        }

        return null
    }

    /**
     * Lets the album entry's name differ from the source file's name.
     */
    fun saveFileToAlbumNamed(context: Context?, fileName: String, filePath: String): Uri? {
        val file = File(filePath)

        return saveFileToAlbum(context, fileName, file)
    }

    /**
     * Uses the name that FileUtil.getFileName returns for the source path as the album entry's
     * name.
     */
    fun saveFileToAlbumByPath(context: Context?, filePath: String): Uri? {
        val fileName = FileUtil.getFileName(filePath)
        val file = File(filePath)

        return saveFileToAlbum(context, fileName, file)
    }
}
