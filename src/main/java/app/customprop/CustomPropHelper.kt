/*
 * Reads the diy.json file from a prop's unzip directory and parses it into a CustomPropBean. It
 * returns null when the file is missing or when reading or parsing fails.
 */
package app.customprop

import com.duowan.auk.util.L
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.dallevex.live.props.render.custom.CustomPropBean
import app.props.PropResUtils
import app.props.PropsManager
import com.duowan.live.one.module.props.prop.SourcePropItem
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.StringReader

object CustomPropHelper {

    /***************************************************
     * 描述: 加载自定义模板json
     **************************************************/
    fun loadCustomProp(id: Int): CustomPropBean? {
        // The !! sits outside the try block, so a null PropsManager instance throws instead of
        // returning null.
        val propItem = PropsManager.instance!!.getLivingPropItem(id)
        // 获取道具解压目录
        val dstDir = PropResUtils.getUnzipDir(SourcePropItem.ExtendPropItem(propItem))

        var path = "${dstDir.absolutePath}/diy.json"
        val jsonFile = File(path)
        if (!jsonFile.exists()) {
            L.error("CustomPropHelper", "!jsonFile.exists() path：$jsonFile")
            return null
        }
        return try {
            val fis = FileInputStream(jsonFile)
            var availableBytes = ByteArray(10)
            val bytes = ByteArrayOutputStream()
            var count = 0
            // Reads the file in 10-byte chunks and writes only the count bytes each read returned,
            // stopping when read yields -1 at end of file.
            while (fis.read(availableBytes).also { count = it } != -1) {
                bytes.write(availableBytes, 0, count)
                availableBytes = ByteArray(10)
            }
            fis.close()
            var buf = StringBuilder(String(bytes.toByteArray()))
            L.debug("CustomPropHelper", "json:$buf")
            val read = JsonReader(StringReader(buf.toString()))
            // Lenient mode lets Gson accept JSON that strict parsing would reject; any parse error
            // goes to the catch and yields null.
            read.isLenient = true
            Gson().fromJson(read, CustomPropBean::class.java)
        } catch (e: Exception) {
            L.error("CustomPropHelper", e.message)
            null
        }

    }
}
