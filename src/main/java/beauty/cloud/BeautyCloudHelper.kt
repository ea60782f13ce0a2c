/*
 * Compares a cloud beauty configuration JSON with the locally stored beauty settings and reports
 * the outcome as a bit set of RESULT_IS_SAME, RESULT_NEED_UPDATE and RESULT_IS_DIFF.
 * diffCloudConfig ORs together the flags from the makeup, the filter and three nested items (thin
 * face, skin, skin grind). Only if none of them set the diff bit does it walk the remaining flat
 * integer keys against local percentages. Nested items are objects holding an id and a value, read
 * by readPair. Older flat fields, found through getExpandKey, override those values in both
 * compareExpandItem and readBeautyKeyPair. Several flags can be set at once, so one result may
 * carry both the same and the diff bit.
 */
package beauty.cloud

import android.text.TextUtils
import app.beauty8.BeautyKeyRegistry
import com.duowan.auk.util.L
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.config.BeautyKeys
import com.duowan.live.beauty.filter.BeautyFilterManager
import com.dallevex.live.beauty.base.bean.LiveBeautyKey
import org.json.JSONException
import org.json.JSONObject

object BeautyCloudHelper {

    /**
     * Returns the OR of all flags; for example makeup 1, filter 1 and nested items 1, 3 and 1 give
     * 3, so the generic key loop still runs, while any part returning 4 skips the loop.
     */
    @Throws(JSONException::class)
    fun diffCloudConfig(data: JSONObject): Int {
        val result = (compareMakeup(data) or compareFilter(data)
                or compareExpandItem(data, KEY_THIN_FACE)
                or compareExpandItem(data, KEY_SKIN_WHITE)
                or compareExpandItem(data, KEY_SKIN_GRIND))
        // This is result with the diff bit forced on, and it is what gets returned as soon as one
        // generic key mismatches.
        val diffResult = result.or(RESULT_IS_DIFF)
        if (diffResult != result) {//尚未判定为不同时才进入循环判断
            val keys = data.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Keys already covered by the dedicated comparisons above are not compared a
                // second time here.
                if (isSkippedKey(key)) {
                    continue
                }
                val value = data.get(key)
                // Only values that the JSONObject holds as Int are compared; strings, nested
                // objects and other number types are ignored.
                if (value is Int) {
                    val beautyKey = BeautyKeyMapper.toBeautyKey(key)
                    if (null == beautyKey) {
                        L.info(TAG, "beauty cloud :$key is not in local")
                        continue
                    }
                    // Cloud values for items whose isBeautyOnByName check is false are ignored
                    // instead of being counted as a difference.
                    if (!BeautyConfigManager.getInstance().isBeautyOnByName(beautyKey.value)) {
                        L.info(TAG, "beauty cloud :$key,is not in local")
                        continue
                    }
                    val localValue = BeautyConfigStore.getBeautyPercent(beautyKey.value)
                    if (value != localValue) {
                        L.info(TAG, "beauty diff cloud $key  : $value,local ${beautyKey.value}:$localValue")
                        // Stops at the first mismatch, so keys after it are neither inspected nor
                        // logged.
                        return diffResult
                    }
                }
            }
        }
        return result
    }

    /**
     * Tells diffCloudConfig which keys to leave out of its generic loop: the thin-face keys
     * recognised by BeautyKeyMapper plus every key handled by compareFilter, compareMakeup and
     * compareExpandItem, including the legacy tfType.
     */
    fun isSkippedKey(key: String): Boolean {
        return when {
            BeautyKeyMapper.isThinFaceKey(key) -> true
            key == KEY_FILTER -> true
            key == KEY_MAKEUP -> true
            key == KEY_THIN_FACE_TYPE -> true
            key == KEY_THIN_FACE -> true
            key == KEY_SKIN_WHITE -> true
            key == KEY_SKIN_GRIND -> true
            else -> false
        }
    }

    /**
     * Returns null when the key is absent or not a JSON object; a missing id becomes an empty
     * string and a missing value becomes 0.
     */
    fun readPair(data: JSONObject, key: String): Pair<String, Int>? {
        val subJson = data.optJSONObject(key) ?: return null
        return Pair(subJson.optString(KEY_EXPAND_ID, ""), subJson.optInt(KEY_EXPAND_VALUE, 0))
    }

    /**
     * Resolves the cloud item for key to a registry key and a percent. When the legacy flat field
     * exists it replaces the nested pair: skin with a nested value of 40 and a legacy white field
     * of 70 yields the key for ID_SKIN_WHITE and 70. The returned key may be null.
     */
    fun readBeautyKeyPair(data: JSONObject, key: String): Pair<LiveBeautyKey?, Int> {
        val pair = readPair(data, key)
        var id = pair?.first ?: ""
        var percent = pair?.second ?: 0

        val expandKey = getExpandKey(key)
        // An empty expand key means the key has no legacy form, so the nested pair is used
        // unchanged.
        if (expandKey.isNotEmpty() && data.has(expandKey)) {
            //兼容旧字段
            when (key) {
                KEY_SKIN_WHITE -> {
                    percent = data.optInt(expandKey, 0)
                    id = ID_SKIN_WHITE
                }
                KEY_SKIN_GRIND -> {
                    percent = data.optInt(expandKey, 0)
                    id = ID_SKIN_GRIND
                }
                KEY_THIN_FACE -> {
                    // tfType names the thin-face variant, and its percent sits under the mapped
                    // name of that variant's rawValue; an unknown name leaves the nested pair in
                    // place.
                    BeautyKeyMapper.toBeautyKey(data.optString(expandKey, ""))
                            ?.let {
                                percent = data.optInt(BeautyKeyMapper.mapKeyName(it.rawValue), 0)
                                id = it.value
                            }
                }
            }
        }
        return Pair(BeautyKeyRegistry.getKey(id), percent)
    }

    /**
     * Maps a nested item key to its legacy flat field name; any other key gets an empty string.
     */
    fun getExpandKey(key: String): String {
        when (key) {
            KEY_SKIN_WHITE -> return BeautyKeyMapper.mapKeyName("white")
            KEY_THIN_FACE -> return KEY_THIN_FACE_TYPE
            KEY_SKIN_GRIND -> return BeautyKeyMapper.mapKeyName("dermabrasion")
        }
        return ""
    }

    /**
     * Builds the flags for one nested item. It sets need-update when the nested object or its id
     * is missing, or when a legacy field disagrees with it. It then adds same or diff by comparing
     * the effective id and value with local storage.
     */
    private fun compareExpandItem(data: JSONObject, key: String): Int {
        var result = 0
        val subJson = data.optJSONObject(key)
        var cloudId = ""
        var cloudValue = 0
        if (null == subJson) {
            L.info(TAG, "beauty diff cloud isExpandSame " + key + " is null,need update")
            result = result.or(RESULT_NEED_UPDATE)
        } else {
            cloudId = subJson.optString(KEY_EXPAND_ID, "")
            cloudValue = subJson.optInt(KEY_EXPAND_VALUE, 0)
        }
        if (TextUtils.isEmpty(cloudId)) {
            L.info(TAG, "beauty diff cloud isExpandSame KEY_EXPAND_ID is null,need update")
            result = result.or(RESULT_NEED_UPDATE)
        }
        // A missing local key adds the diff bit but does not return; the final check then compares
        // an empty id against the cloud id.
        var localKey = BeautyKeys.getBeautyKeyByFatherValue(key)
        if (null == localKey) {
            L.info(TAG, "beauty diff cloud $key : $cloudId,local is null")
            result = result.or(RESULT_IS_DIFF)
        }
        val localValue = BeautyConfigStore.getBeautyPercent(localKey)
        // When legacy fields are present they win: the cloud id and value are replaced by them,
        // after need-update is flagged if they disagree with the nested object.
        when {
            KEY_THIN_FACE == key -> {
                BeautyKeyMapper.toBeautyKey(data.optString(KEY_THIN_FACE_TYPE, ""))
                        ?.let {
                            val percent = data.optInt(BeautyKeyMapper.mapKeyName(it.rawValue), 0)
                            if (it.rawValue != cloudId || cloudValue != percent) {
                                result = result.or(RESULT_NEED_UPDATE)
                            }
                            cloudId = it.rawValue
                            cloudValue = percent
                        }
            }
            KEY_SKIN_WHITE == key -> {
                // The -1 default lets percent >= 0 tell a present legacy field from a missing one,
                // so a legacy value of 0 still counts.
                val percent = data.optInt(BeautyKeyMapper.mapKeyName("white"), -1)
                if (percent >= 0) {
                    if (cloudValue != percent) {
                        result = result.or(RESULT_NEED_UPDATE)
                    }
                    L.info(TAG, "beauty old SKIN $percent,new $cloudValue")
                    cloudId = ID_SKIN_WHITE
                    cloudValue = percent
                }
            }
            KEY_SKIN_GRIND == key -> {
                val percent = data.optInt(BeautyKeyMapper.mapKeyName("dermabrasion"), -1)
                if (percent >= 0) {
                    if (cloudValue != percent) {
                        result = result.or(RESULT_NEED_UPDATE)
                    }
                    L.info(TAG, "beauty old SKIN_GRIND $percent,new $cloudValue")
                    cloudId = ID_SKIN_GRIND
                    cloudValue = percent
                }
            }
        }
        // For example, a local key whose value is skin_white with a stored percent of 60, against
        // an effective cloud skin_white/60, adds the same bit; any id or value mismatch adds diff.
        return if ((localKey?.value ?: "") == cloudId && cloudValue == localValue) {
            result.or(RESULT_IS_SAME)
        } else {
            L.info(TAG, "beauty diff cloud $key : $cloudId,local $localKey")
            result.or(RESULT_IS_DIFF)
        }
    }

    /**
     * A missing or id-less filter entry only flags need-update and returns without a same or diff
     * bit.
     */
    private fun compareFilter(data: JSONObject): Int {
        val pair = readPair(data, KEY_FILTER)
        var result = 0
        if (pair == null) {
            L.info(TAG, "beauty diff cloud KEY_FILTER is null,need update")
            result = result.or(RESULT_NEED_UPDATE)
            return result
        }
        var filterId = pair.first
        val filterValue = pair.second
        if (filterId.isEmpty()) {
            L.info(TAG, "beauty diff cloud Filter KEY_EXPAND_ID is null,need update")
            result = result.or(RESULT_NEED_UPDATE)
            return result
        }

        // When hasFilterById returns 0, the cloud filter is reported as same without consulting
        // the last local filter.
        if (BeautyFilterManager.getInstance().hasFilterById(filterId) == 0) {
            result = result.or(RESULT_IS_SAME)
            return result
        }

        val lastFilter = BeautyConfigStore.getLastFilter()
        if (null == lastFilter) {
            L.info(TAG, "beauty diff cloud filter: $filterId:$filterValue local null")
            result = result.or(RESULT_IS_DIFF)
        } else {
            var localFilterId: String? = lastFilter.id
            // The percent is read with the stored id before that id is renamed below.
            val localFilterValue = BeautyConfigStore.getFilterPercent(localFilterId)
            // The local none id is renamed to the cloud's "none" so both sides compare with one
            // spelling.
            if (localFilterId == ID_MAKEUP_NONE) {
                localFilterId = "none"
            }
            // For "none" only the id matters: cloud none/30 against local id_makeup_none at 80 is
            // same; for any other id the values must match too.
            if (filterId != localFilterId || ("none" != filterId && filterValue != localFilterValue)) {
                L.info(TAG, "beauty diff cloud filter: $filterId:$filterValue local:$localFilterId:$localFilterValue")
                result = result.or(RESULT_IS_DIFF)
            } else {
                result = result.or(RESULT_IS_SAME)
            }
        }
        return result
    }

    /**
     * Follows the same rules as compareFilter, but the local side comes from getNoneMakeupId and
     * getPercentOrDefault, and there is no hasFilterById-style check on the cloud id.
     */
    private fun compareMakeup(data: JSONObject): Int {
        val pair = readPair(data, KEY_MAKEUP)
        var result = 0
        if (pair == null) {
            L.info(TAG, "beauty diff cloud KEY_MAKEUP is null,need update")
            result = result.or(RESULT_NEED_UPDATE)
            return result
        }
        val makeupId = pair.first
        val makeupValue = pair.second
        if (makeupId.isEmpty()) {
            L.info(TAG, "beauty diff cloud Makeup KEY_EXPAND_ID is null,need update")
            result = result.or(RESULT_NEED_UPDATE)
            return result
        }
        var localMakeupId = BeautyConfigStore.getNoneMakeupId()
        val localMakeupValue = BeautyConfigStore.getPercentOrDefault(localMakeupId)
        if (localMakeupId == ID_MAKEUP_NONE) {
            localMakeupId = "none"
        }
        if (makeupId != localMakeupId || ("none" != makeupId && makeupValue != localMakeupValue)) {
            L.info(TAG, "beauty diff cloud makeup:$makeupId : $makeupValue local:$localMakeupId :$localMakeupValue")
            result = result.or(RESULT_IS_DIFF)
        } else {
            result = result.or(RESULT_IS_SAME)
        }
        return result
    }

    private const val TAG = "CloudJsonHelper"

    private const val KEY_THIN_FACE = "thin_face"
    private const val KEY_SKIN_WHITE = "skin"
    private const val KEY_SKIN_GRIND = "skin_grind"
    private const val KEY_FILTER = "filter"
    private const val KEY_MAKEUP = "makeup"
    private const val KEY_THIN_FACE_TYPE = "tfType"
    private const val KEY_EXPAND_ID = "id"
    private const val KEY_EXPAND_VALUE = "value"
    private const val ID_MAKEUP_NONE = "id_makeup_none"

    /**
     * These are bit flags combined with or, so one result can carry several outcomes.
     */
    const val RESULT_IS_SAME = 1
    const val RESULT_NEED_UPDATE = 2
    const val RESULT_IS_DIFF = 4

    /**
     * These are the ids that readBeautyKeyPair and compareExpandItem assign when a legacy skin or
     * skin grind field is used.
     */
    const val ID_SKIN_WHITE = "skin_white"
    const val ID_SKIN_GRIND = "skin_grind_normal"
}
