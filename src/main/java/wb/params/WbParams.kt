/*
 * Holds face-verification parameters as mutable strings and fills them from either a JSONObject or
 * a Map. Every missing value becomes empty text, and fillFrom sets every field except mode.
 */
package wb.params

import org.json.JSONObject

/**
 * 人脸认证参数
 */
data class WbParams(
    var sSign: String = "",
    var sign: String = "",
    var mode: String = "",
    var nonce: String = "",
    var orderNo: String = "",
    var version: String = "",
    var wbAppId: String = "",
    var name: String = "",
    var idNum: String = "",
    var faceId: String = "",
    var userId: String = "",
) {

    /**
     * @param obj 可以是JSONObject
     * @param key 键名
     */
    fun readString(obj: Any?, key: String?): String {
        // For a JSONObject, optString gives empty text for a missing key. For a Map, a value that
        // is absent or not a String becomes null, and any other obj type also gives null; the
        // elvis turns both into empty text.
        return (if (obj is JSONObject) {
            obj.optString(key, "")
        } else if (obj is Map<*, *>) {
            (obj[key] as? String)
        } else {
            null
        }) ?: ""
    }

    /**
     * @param params 可以是JSONObject
     * @param gameUid 比较保底
     */
    fun fillFrom(params: Any, gameUid: Long) {
        sSign = readString(params, "sSign")
        sign = readString(params, "sign")
        nonce = readString(params, "nonce")
        orderNo = readString(params, "orderNo")
        version = readString(params, "version")
        wbAppId = readString(params, "wbAppId")
        name = readString(params, "name")
        idNum = readString(params, "idNum")
        faceId = readString(params, "faceId")
        userId = readString(params, "userId")
        // When the source has no userId, the decimal text of gameUid is used instead, so 12345
        // becomes "12345".
        if (userId.isEmpty()) {
            userId = gameUid.toString()
        }
    }
}
