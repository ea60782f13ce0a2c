/*
 * Saves and loads, as Gson JSON strings, a list of CartoonItem entries and one selected
 * CartoonItem. Both are stored in a Config store scoped to the last login uid and to the build's
 * debuggable flag. Each call resolves the store again through getConfig, so a change of login uid
 * switches to another store. Read failures, missing stores and empty strings all come back as
 * null.
 */
package app.randomimage

import app.cartoon2.CartoonItem
import com.duowan.auk.ArkValue
import com.duowan.auk.util.Config
import com.duowan.auk.util.L
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dallevex.component.login.api.LoginApi

/**
 * 随机贴图存储管理器
 * 负责列表和选中项的持久化读写
 */
class RandomImageStore {
    companion object {
        // SP Keys
        private const val KEY_IMAGE_LIST_JSON = "smart_random_image_list"
        private const val KEY_SELECTED_ITEM_JSON = "select_random_image_data"

        private const val TAG = "RandomImageConfig"

        /**
         * The store name is TAG, then the uid, then the debuggable value; uid 42, for example,
         * gives a name starting RandomImageConfig42, so different accounts never share stored
         * data.
         */
        private fun getConfig(): Config? {
            val uid: Long = LoginApi.getLastLoginUid()
            val sb = StringBuilder()
            sb.append(TAG)
            sb.append(uid)
            sb.append(ArkValue.debuggable())
            return Config.getInstance(ArkValue.gContext, sb.toString())
        }

        /**
         * 获取图片列表
         */
        fun getImageList(): List<CartoonItem>? {
            val config = getConfig()
            // A missing config returns null at once, and the empty default for an unset key also
            // ends in null after the isNotEmpty check.
            val value = config?.getString(KEY_IMAGE_LIST_JSON, "") ?: return null
            if (value.isNotEmpty()) {
                try {
                    // The TypeToken names ArrayList<CartoonItem?>, so Gson builds an ArrayList
                    // whose elements may be null; malformed JSON is logged and yields null.
                    return Gson().fromJson<List<CartoonItem>>(value, object : TypeToken<ArrayList<CartoonItem?>?>() {
                    }.getType())
                } catch (e: Exception) {
                    L.error(TAG, e)
                }
            }
            return null
        }


        /**
         * 获取当前选中的图片
         */
        fun getSelectedImage(): CartoonItem? {
            val config = getConfig()
            val json = config?.getString(KEY_SELECTED_ITEM_JSON, "") ?: return null
            if (json.isNotEmpty()) {
                try {
                    return Gson().fromJson<CartoonItem>(json, object : TypeToken<CartoonItem?>() {
                    }.getType())
                } catch (e: Exception) {
                    L.error(TAG, e)
                }
            }
            return null
        }

        /**
         * 保存整个图片列表
         */
        fun saveImageList(list: ArrayList<CartoonItem>) {
            val config = getConfig() ?: return
            // Each save overwrites the whole stored list, with no merge against the previous one.
            config.setString(KEY_IMAGE_LIST_JSON, Gson().toJson(list))
        }

        /**
         * 保存当前选中项
         */
        fun saveSelectedImage(item: CartoonItem?) {
            val config = getConfig() ?: return
            // Passing null stores Gson's JSON null, which getSelectedImage then reads back as
            // null.
            config.setString(KEY_SELECTED_ITEM_JSON, Gson().toJson(item))
        }
    }
}
