/*
 * Keeps five lists of assistant phrases, one per scene, and refills them when the sceneWording
 * property is set with a JSON object. The setter parses the string, then clears and reloads each
 * list from its array in a fixed order. It finally stores the raw string through the parent
 * setter, and other code reads the lists directly.
 */
package assist

import com.duowan.auk.asignal.StringProperty
import org.json.JSONException
import org.json.JSONObject
import util.SafeLists

object AssistWording {
    @JvmStatic
    val thxGiftList = mutableListOf<String>()
    @JvmStatic
    val wecEnterList = mutableListOf<String>()
    @JvmStatic
    val timerActiveList = mutableListOf<String>()
    @JvmStatic
    val thxShareList = mutableListOf<String>()
    @JvmStatic
    val thxSubList = mutableListOf<String>()

    @JvmField
    val sceneWording = object : StringProperty("", "assistSceneControllerWording") {
        // Null or empty input is stored as is, and all five lists keep their current contents.
        override fun set(value: String?): Boolean {
            val jsonStr = value

            if (jsonStr.isNullOrEmpty()) {
                return super.set(value)
            }

            // Each key is read with getJSONArray, so a missing key or non-array value throws
            // JSONException and stops the run there. Lists handled before that key hold the new
            // values, while later ones keep their old contents. Example: JSON with only thxGift
            // refills thxGiftList, then fails on wecEnter and leaves the other four lists
            // unchanged.
            try {
                val recordRes = JSONObject(jsonStr)

                val giftArr = recordRes.getJSONArray("thxGift")
                SafeLists.clear(thxGiftList)
                for (i in 0 until giftArr.length()) {
                    SafeLists.add(
                        thxGiftList,
                        giftArr.getString(i)
                    )
                }

                val enterArr = recordRes.getJSONArray("wecEnter")
                SafeLists.clear(wecEnterList)
                for (i in 0 until enterArr.length()) {
                    SafeLists.add(
                        wecEnterList,
                        enterArr.getString(i)
                    )
                }

                val activeArr = recordRes.getJSONArray("timerActive")
                SafeLists.clear(timerActiveList)
                for (i in 0 until activeArr.length()) {
                    SafeLists.add(
                        timerActiveList,
                        activeArr.getString(i)
                    )
                }

                val thxShareArr = recordRes.getJSONArray("thxShare")
                SafeLists.clear(thxShareList)
                for (i in 0 until thxShareArr.length()) {
                    SafeLists.add(
                        thxShareList,
                        thxShareArr.getString(i)
                    )
                }

                val thxSubArr = recordRes.getJSONArray("thxSub")
                SafeLists.clear(thxSubList)
                for (i in 0 until thxSubArr.length()) {
                    SafeLists.add(
                        thxSubList,
                        thxSubArr.getString(i)
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Reached after success or after a caught JSONException, so the stored string matches
            // the input even when it did not parse.
            return super.set(value)
        }
    }

}
