/*
 * Writes layout output as '#'-separated entries of uid, volume and relative rectangle edges inside
 * a one-element JSON array. It also parses such strings back into maps keyed by uid text. Two
 * parsed maps compare equal when their key sets match and each entry has the same uid and edges.
 */
package app.ixlevik

import com.duowan.live.ixlevik.layout.IxleVikOutputData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SeiMapUtils {
    @JvmStatic
    fun parseSeiMap(input: String): Map<String, SeiItem> {
        // The uid and volume must be unsigned digits, while each edge may carry a minus sign and a
        // decimal part, so "5,100,0.0,-0.5,1,1." matches.
        val regex =
            Regex("^(\\d+),(\\d+),(-?\\d+\\.?\\d*),(-?\\d+\\.?\\d*),(-?\\d+\\.?\\d*),(-?\\d+\\.?\\d*)$")
        // Trimming and dropping empty pieces lets a trailing '#' (as toJsonArray writes) or blank
        // input parse cleanly, the latter to an empty map.
        val list = input.trim().split("#").filter {
            it.isNotEmpty()
        }

        return list.associate { entry ->
            // Any malformed entry discards the whole map
            val matchEntire = regex.matchEntire(entry) ?: return HashMap()
            // The key is the uid text as written, so "007" and "7" are different keys, and a
            // repeated uid keeps only its last entry.
            val value = matchEntire.groupValues[1]
            value to SeiItem(
                value.toLong(),
                matchEntire.groupValues[2].toInt(),
                matchEntire.groupValues[3].toFloat(),
                matchEntire.groupValues[4].toFloat(),
                matchEntire.groupValues[5].toFloat(),
                matchEntire.groupValues[6].toFloat()
            )
        }
    }

    @JvmStatic
    fun sameSeiMaps(lastMap: Map<String, SeiItem>, seiMap: Map<String, SeiItem>): Boolean {
        // Key sets compare by content, so two maps with different uids are unequal before any
        // entry is checked.
        if (lastMap.keys != seiMap.keys) {
            return false
        }
        if (lastMap.isEmpty()) {
            return true
        }
        for ((key, value) in lastMap) {
            val value2 = seiMap[key] ?: return false
            if (!sameSeiItem(value, value2)) {
                return false
            }
        }
        return true
    }

    fun sameSeiItem(a: SeiItem, b: SeiItem): Boolean {
        // The volume is not compared
        return a.uid == b.uid && a.left == b.left && a.top == b.top && a.right == b.right && a.bottom == b.bottom
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun toJsonArray(outputData: IxleVikOutputData, port: Int): JSONArray {
        val seiBuilder = StringBuilder()

        // Items without a relative rect are skipped. Volume is written as 100 when the input
        // volume is positive and 0 otherwise. A missing input writes uid 0.
        outputData.outputItems?.forEach { item ->
            if (item?.relativeRect != null) {
                // Determine vol
                val vol = if (item.inputData != null && item.inputData.volume > 0) 100 else 0
                // Build string with the format uid,volume,relLeft,relTop,relRight,relBottom#
                seiBuilder.append(item.inputData?.uid ?: 0L).append(',')
                    .append(vol).append(',')
                    .append(item.relativeRect.left).append(',')
                    .append(item.relativeRect.top).append(',')
                    .append(item.relativeRect.right).append(',')
                    .append(item.relativeRect.bottom).append('#')
            }
        }

        // The string goes into a single {port, data} object, so with no usable items data is empty
        // but the array still has one element.
        val payloadArr = JSONArray()
        val payloadObj = JSONObject()
        payloadObj.put("port", port)
        payloadObj.put("data", seiBuilder.toString())  // "data" holds the SEI string
        payloadArr.put(payloadObj)
        return payloadArr
    }
}
