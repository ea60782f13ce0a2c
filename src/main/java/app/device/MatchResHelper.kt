package app.device

import android.util.Log
import com.duowan.auk.util.L
import org.json.JSONObject

object MatchResHelper {
    /**
     * 根据给定的JSON字符串和匹配逻辑判断是否匹配
     * 如果 matchFlag 不为空，serialValue 包含 matchFlag 时匹配
     * 如果 matchFlag 值为空，读取 matchJson 逐个匹配deviceInfo中的key，并将key对应的值与value对应的值进行模糊匹配
     * 如果任意一个key匹配成功，则返回true，否则返回false；没有 matchJson 时返回true
     * JSON示例：
     * ｛
     * "matchFlag":"",
     * "matchJson":{"market" : "","hardWare" : "amlogic","sdk":"30,31"}
     * ｝
     * 1.if(matchFlag is empty) then read matchJson,并且match deviceInfo(logic: Fuzzy Match)
     * 2.else match serialValue(logic: Fuzzy Match)
     * 3.Fuzzy Match logic ：If the key value in the deviceInfo contains the value characters
     * or one of them in matchJson, it represents a match.
     * eg. deviceInfo{hardWare:"amlogic-tvbox", sdk:31},
     * target={"market" : "","hardWare" : "amlogic","sdk":"30,31"}
     * hardWare:ok  amlogic-tvbox contains amlogic
     * sdk:ok 31 contains 31
     * result : match
     */
    fun isAiMatch(jsonString: String?, serialValue: String?, deviceInfo: MutableMap<String, String>?): Boolean {
        // No rules means everything matches.
        if (jsonString.isNullOrEmpty()) {
            return true
        }
        var isMatched = false
        try {
            // 转成JSON
            val jsonObject = JSONObject(jsonString)

            // 获取matchFlag
            val matchFlag = jsonObject.optString("matchFlag", "")

            // 判断 matchFlag 是否为空
            if (!matchFlag.isNullOrEmpty()) { //根据 matchFlag 进行匹配
                // A null serialValue never matches a non-empty matchFlag.
                isMatched = serialValue?.let {
                    it.contains(matchFlag)
                } ?: false
            } else {
                // 获取 matchJson
                val matchJsonObj = jsonObject.optJSONObject("matchJson")
                // With matchJson present but deviceInfo null, the result stays false.
                if (matchJsonObj == null) {
                    // 没有 matchJson 时视为匹配
                    isMatched = true
                } else if (deviceInfo != null) {
                    // 遍历 deviceInfo 的每个 key-value 对
                    for ((deviceKey, deviceValue) in deviceInfo) {
                        if (!deviceValue.isNullOrEmpty() && !deviceKey.isNullOrEmpty()) {
                            // 获取 matchJson 中对应的 matchValue
                            val matchValue = matchJsonObj.optString(deviceKey)
                            // Keys absent from matchJson give an empty string and are skipped.
                            if (!matchValue.isNullOrEmpty()) {
                                // Pieces are not trimmed: "30, 31" yields " 31". An empty piece,
                                // as from "30,,31", is contained in any value and so matches.
                                val splitValue = matchValue.split(",")
                                // 检查任意一个匹配值是否在 deviceValue 中
                                for (value in splitValue) {
                                    // Substring test: with "30,31", an sdk of "310" matches too.
                                    if (deviceValue.contains(value)) {
                                        isMatched = true
                                        // Leaves only the inner loop; the remaining keys are still
                                        // scanned, but the result cannot turn back to false.
                                        break // 找到匹配后跳出循环
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A malformed JSON string is logged and counts as no match.
            L.error("MatchResHelper", "isAiMatch: " + Log.getStackTraceString(e))
        }
        return isMatched
    }
}
