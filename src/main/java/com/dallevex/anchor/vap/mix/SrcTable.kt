/*
 * Builds a map of Src entries keyed by srcId from the "src" array of the given JSON object,
 * skipping entries whose type is unknown.
 */
package com.dallevex.anchor.vap.mix

import org.json.JSONArray
import org.json.JSONObject

class SrcTable( json: JSONObject )    {
    val srcMap: HashMap<String, Src> = HashMap<String, Src>()

    init {
        val jsonArray: JSONArray? = json.getJSONArray("src")
        val jsonArrayLength = jsonArray?.length() ?: 0

        for (i in 0 until jsonArrayLength) {
            val sourceJson: JSONObject? = jsonArray?.getJSONObject(i)

            if (sourceJson != null) {
                val source = Src(sourceJson)

                // UNKNOWN entries are dropped; a repeated srcId replaces the earlier one, so the
                // last one in the array wins.
                if (source.srcType != Src.SrcType.UNKNOWN) {
                    this.srcMap.put(source.srcId, source)
                }
            }
        }
    }
}
