/*
 * Fetches a score record for this device from a remote service and applies its cpuScore, gpuScore
 * and level values to three VideoSettings properties. It also keeps the raw record in Config so
 * the values can be reapplied before the network answers. The disk path (loadDiskCache) and the
 * network path (requestModelLevel) both end in setScoreData. The cache entry is keyed by device
 * model plus the debuggable flag, so staging and production results are stored apart.
 */
package com.duowan.live.anchor.uploadvideo.helper

import android.os.Build
import com.duowan.auk.ArkValue
import com.duowan.auk.util.Config
import com.duowan.auk.util.L
import com.duowan.live.utils.SystemInfoUtils
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.live.utils.CpuInfoUtils2
import http.HttpClientHolder
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import app.video2.VideoSettings
import java.net.URLEncoder

class ModelScoreHelper {

    companion object {

        private val cacheKey = "model_score";

        /**
         * Returns the stored record, not a key: the string saved under
         * model_score_<model>_<debuggable>, or the empty default when nothing was saved.
         */
        fun buildCacheKey(model: String, debuggable: Boolean): String {
            val cfg = Config.getInstance(ArkValue.gContext)
            return cfg.getString("${cacheKey}_${model}_${debuggable}", "")
        }

        /**
         * Uses the same key layout as buildCacheKey, so loadDiskCache on the same model and build
         * type reads this value back.
         */
        fun saveCache(model: String, debuggable: Boolean, data: String?) {
            val cfg = Config.getInstance(ArkValue.gContext)
            cfg.setStringAsync("${cacheKey}_${model}_${debuggable}", data)
        }

        fun setScoreData(scoreData: JSONObject?) {
            if (scoreData == null) return

            // Keys are read in the order cpuScore, gpuScore, level; if a later key is missing, the
            // JSONException is logged and the properties already set keep their new values.
            try {
                VideoSettings.videoTagFlagProperty.set(scoreData.getInt("cpuScore"))
                VideoSettings.videoTagStatusProperty.set(scoreData.getInt("gpuScore"))
                VideoSettings.videoMaxCountProperty.set(scoreData.getInt("level"))
            } catch (e: JSONException) {
                L.error("ModelScoreHelper", "setScoreData exception=" + e)
            }
        }

        fun loadDiskCache() {
            val cacheKey = buildCacheKey(SystemInfoUtils.getModel(), ArkValue.debuggable())
            L.info("ModelScoreHelper", "loadDiskCache, data=" + cacheKey)
            try {
                // A missing or non-JSON entry makes the JSONObject constructor throw, which is
                // logged and leaves the properties untouched.
                setScoreData(JSONObject(cacheKey))
            } catch (e: JSONException) {
                L.error("ModelScoreHelper", "loadDiskCache exception=" + e)
            }
        }

        fun requestModelLevel() {
            try {
                val okHttpClient = HttpClientHolder.getInstance().getClient()
                val ua = URLEncoder.encode(WupHelper.getUa(), "utf-8")
                val cpu = URLEncoder.encode(CpuInfoUtils2.getCpuInfo(), "utf-8")
                val manufacturer = URLEncoder.encode(Build.MANUFACTURER, "utf-8")
                val model = SystemInfoUtils.getModel()
                // Debuggable builds go to the staging host over http; other builds use the
                // production host over https.
                val host = if (ArkValue.debuggable()) "staging.service.example" else "service.example"
                val scheme = if (ArkValue.debuggable()) "http" else "https"
                val url = ("${scheme}://${host}/api/mobile/getScore?" +
                        "ua=" + ua +
                        "&manufacturer=" + manufacturer +
                        "&model=" + model +
                        "&cpu=" + cpu)
                val post = Request.Builder().url(url).get().build()
                // execute() is synchronous, so the calling thread blocks until a response arrives
                // or an exception is caught below.
                val response = okHttpClient.newCall(post).execute()
                if (response.isSuccessful) {
                    val responseBody = response.body
                    val data = String(responseBody!!.bytes(), Charsets.UTF_8)
                    val resp = JSONObject(JSONTokener(data))
                    // getString on the data field yields its JSON text, which is what gets cached;
                    // the same field is then read as an object and applied.
                    val s = resp.getString("data")
                    L.info("ModelScoreHelper", "requestModelLevel, url=" + url + ", data=" + s)
                    saveCache(model, ArkValue.debuggable(), s)
                    setScoreData(resp.getJSONObject("data"))
                } else {
                    L.error("ModelScoreHelper", "requestModelLevel, code=" + response.code)
                    response.close()
                }
            } catch (e: Exception) {
                L.error("ModelScoreHelper", "requestModelLevel exception=" + e)
            }
        }

        /**
         * The cached values are applied first, then the blocking request refreshes both the cache
         * and the properties.
         */
        fun loadAndRequest() {
            loadDiskCache()
            requestModelLevel()
        }

    }

}
