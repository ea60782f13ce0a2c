/*
 * Keeps a list of TaskConfig as one JSON string in a Config store. The store name joins a fixed
 * prefix, the last login uid and the debuggable flag, so each user and build type keeps a separate
 * list. saveImageList writes the whole list. loadImageList returns null when nothing is stored or
 * when parsing fails.
 */
package app.raldadex

import com.duowan.auk.ArkValue
import com.duowan.auk.util.Config
import com.duowan.auk.util.L
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dallevex.component.login.api.LoginApi

class RaldaDexStore {

    companion object {
        private const val CONFIG_NAME = "RaldaDexConfig"
        private const val TAG = "RaldaDexConfig"
        private const val IMAGE_LIST = "theme_raldadex_image_list"

        /**
         * A fresh lookup on every access, so a change of login uid selects a different store.
         */
        val config: Config
            get() = Config.getInstance(
                ArkValue.gContext,
                CONFIG_NAME + LoginApi.getLastLoginUid() + ArkValue.debuggable()
            )

        fun loadImageList(): List<TaskConfig>? {
            var imageListT: List<TaskConfig>? = null

            val imageList = config.getString(IMAGE_LIST, "")
            if (imageList.isNullOrEmpty()) {
                return imageListT
            }

            try {
                // The TypeToken of ArrayList<TaskConfig> tells Gson the element type; any parse
                // error is logged and leaves the result null.
                imageListT = Gson().fromJson(imageList, object : TypeToken<java.util.ArrayList<TaskConfig>>() {}.type)
            } catch (e: Exception) {
                L.error(TAG, e)
            }

            return imageListT
        }

        fun saveImageList(list: ArrayList<TaskConfig>) {
            config.setString(
                IMAGE_LIST,
                Gson().toJson(list)
            )
        }
    }

}
