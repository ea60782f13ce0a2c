/*
 * Keeps an in-memory table from Lua module names to local folders, filled by downloading zip
 * packages listed in presenter resource configs. requestLuaRes fetches the configs, records each
 * host module's description JSON, and starts downloads for host modules, their dependencies, and
 * any other module that already has waiting listeners. downloadLuaFile reuses an existing folder
 * when the stored URL hash matches; otherwise it puts the URL in downloadingUrls and downloads the
 * zip. When that queue empties, the batch callback runs. Listeners registered through
 * getSingleLuaFilePath are notified once their module resolves or fails, and are then removed.
 */
package com.dallevex.live.lua

import android.text.TextUtils
import android.util.Log
import com.duowan.HUYA.GetPresenterResourceRsp
import com.duowan.HUYA.PresenterResourceConf
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.one.util.ToastHelper
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.download.DownloadCallback
import presenter.resource.PresenterResourceApi
import rxutil.EmptyObserver
import util.SafeLists
import util.SafeMaps
import util.SafeQueues
import util.Md5Util
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue

object LuaRepositoryCenter {

    /**
     * Maps a config name to the absolute path of its unpacked folder. It is filled on reuse or on
     * successful download, and this same instance is handed to batch callbacks.
     */
    private val luaRepositoryMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Maps a host name parsed from a config's sDesc to that raw sDesc JSON; checkModuleValid reads
     * its dependency list.
     */
    private val hostDescMap: MutableMap<String, String> = mutableMapOf()

    /**
     * URLs whose download has started and not yet finished; used to drop duplicate downloads and
     * to decide when the batch callback fires.
     */
    private val downloadingUrls = ConcurrentLinkedQueue<String>()

    /**
     * Listeners waiting per config name; an entry is removed after its listeners get a success or
     * failure.
     */
    private val listenerMap: HashMap<String, MutableList<Listener>> = hashMapOf()

    /**
     * Configs from the latest non-empty response; null until one arrives.
     */
    private var presenterResourceConfs: List<PresenterResourceConf>? = null

    /**
     * Id from the last requestLuaRes call, reused when getSingleLuaFilePath has to fetch configs
     * again.
     */
    private var presenterId: Int = 0

    @JvmStatic
    fun checkModuleValid(moduleName: String): Boolean {
        try {
            val hostDesc = SafeMaps.get(hostDescMap, moduleName, "")
            // Same root as downloadLuaFile uses; the two must agree or existing folders would not
            // be found.
            val path = if (ArkValue.debuggable()) {
                ArkValue.gContext.getExternalFilesDir("")
            } else {
                ArkValue.gContext.filesDir
            }
            val luaRoot = File(path, "lua")
            val confs = presenterResourceConfs ?: return false
            for (conf in confs) {
                // Only configs whose parsed host equals moduleName are checked here; a name with
                // no such config passes this loop.
                if (parseHost(conf.sDesc) == moduleName) {
                    if (!File(luaRoot.absolutePath + File.separator + moduleName).exists()) {
                        L.info("LuaRepositoryCenter", "checkModuleValid:$moduleName invalid")
                        return false
                    }
                }
            }

            // The substring test avoids parsing descriptions that cannot hold dependencies; the
            // has() check below still covers the word appearing elsewhere in the text.
            if (!TextUtils.isEmpty(hostDesc) && hostDesc.contains("dependency")) {
                val json = JSONObject(hostDesc)
                if (!json.has("dependency")) {
                    return true
                }
                val dependencyJson = json["dependency"]
                // A dependency value that is not an array is ignored, so the module counts as
                // valid.
                if (dependencyJson is JSONArray) {
                    for (index in 0 until dependencyJson.length()) {
                        val dependency = dependencyJson.getJSONObject(index)
                        val confs = presenterResourceConfs ?: return false
                        for (conf in confs) {
                            // For a desc like {"dependency":[{"moduleName":"base"}]}, the folder
                            // checked is lua/base, named by the config's sName; an entry without
                            // moduleName throws and ends with true.
                            if (conf.sName == dependency["moduleName"]) {
                                if (!File(luaRoot.absolutePath + File.separator + conf.sName).exists()) {
                                    L.info("LuaRepositoryCenter", "checkModuleValid:${conf.sName} invalid")
                                    return false
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            L.error("LuaRepositoryCenter", Log.getStackTraceString(e))
        }
        // Also reached after a caught exception, so malformed JSON counts as valid.
        return true
    }

    private fun parseHost(desc: String): String {
        // Returns the "host" value, or "" for an empty desc, a desc lacking "host", or JSON that
        // fails to parse. For example, {"host":"game"} gives "game".
        return try {
            if (desc.isEmpty() || !desc.contains("host")) {
                return ""
            }
            val json = JSONObject(desc)
            if (!json.has("host")) {
                return ""
            }
            json.getString("host")
        } catch (e: Exception) {
            L.error("LuaRepositoryCenter", Log.getStackTraceString(e))
            ""
        }
    }

    @JvmStatic
    fun requestLuaRes(id: Int, callback: (MutableMap<String, String>) -> Unit) {
        // The id is saved before the request so later retries from getSingleLuaFilePath reuse it.
        presenterId = id
        PresenterResourceApi.getPresenterResource(id, 0, "15")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(RxSchedulers.io())
                .subscribe(object : EmptyObserver<GetPresenterResourceRsp>() {
                    // Runs on the main thread because of observeOn; the request itself is
                    // subscribed on the io scheduler.
                    override fun onNext(rsp: GetPresenterResourceRsp) {
                        // A null or empty list keeps the previous configs, and the callback is not
                        // invoked.
                        val confs = rsp.vConf ?: return
                        if (confs.size == 0) {
                            return
                        }
                        // Set before the loop because downloadDependencies looks up dependency
                        // configs in this list.
                        presenterResourceConfs = confs
                        for (conf in confs) {
                            val moduleName = parseHost(conf.sDesc)
                            L.info("LuaRepositoryCenter", "---requestLuaRes item:${conf.sName},hostName:$moduleName" +
                                    "---")
                            // Host modules are stored under their host name as folder and their
                            // sName as key, and their dependencies are downloaded too.
                            if (moduleName.isNotEmpty()) {
                                SafeMaps.put(hostDescMap, moduleName, conf.sDesc)
                                downloadLuaFile(conf.sFileUrl, conf.sFileMD5, moduleName, conf.sName, "", true, callback)
                                downloadDependencies(conf.sDesc, callback)
                            } else {
                                // Non-host modules are fetched only when a listener is waiting for
                                // that name; folder and key are both sName.
                                if (listenerMap[conf.sName].isNullOrEmpty()) {
                                    continue
                                }
                                downloadLuaFile(conf.sFileUrl, conf.sFileMD5, conf.sName, conf.sName, "", false,
                                    callback)
                            }
                        }
                        // If nothing was queued (every module reused or skipped), the callback
                        // runs here; otherwise the download that empties the queue runs it.
                        if (downloadingUrls.isEmpty()) {
                            callback.invoke(luaRepositoryMap)
                        }
                    }

                    // Errors are only logged; the callback is not invoked.
                    override fun onError(e: Throwable) {
                        L.error("LuaRepositoryCenter", Log.getStackTraceString(e))
                    }

                })
    }

    private fun downloadDependencies(desc: String, callback: (MutableMap<String, String>) -> Unit) {
        // For each dependency entry, finds the config with the same sName and downloads it into
        // lua/<dirName> under key sName. An entry missing dirName throws, which skips the
        // remaining entries.
        try {
            val json = JSONObject(desc)
            if (!json.has("dependency")) {
                return
            }
            val dependencyJson = json["dependency"]
            if (dependencyJson is JSONArray) {
                for (index in 0 until dependencyJson.length()) {
                    val dependency = dependencyJson.getJSONObject(index)
                    val confs = presenterResourceConfs ?: return
                    for (conf in confs) {
                        if (conf.sName == dependency["moduleName"]) {
                            downloadLuaFile(conf.sFileUrl, conf.sFileMD5, dependency.getString("dirName"),
                                conf.sName, "", false, callback)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            L.error("LuaRepositoryCenter", Log.getStackTraceString(e))
        }
    }

    @JvmStatic
    fun getLuaFilePath(name: String): String {
        val valid = checkModuleValid(name)
        if (!valid) {
            return ""
        }
        return SafeMaps.get(luaRepositoryMap, name, "")
    }

    @JvmStatic
    fun getCachedLuaPath(name: String): String {
        return SafeMaps.get(luaRepositoryMap, name, "")
    }

    @JvmStatic
    fun getSingleLuaFilePath(name: String, module: String, listener: Listener) {
        L.info("LuaRepositoryCenter", "getSingleLuaFilePath: name=$name")
        val storedPath = getCachedLuaPath(name)
        if (!TextUtils.isEmpty(storedPath)) {
            listener.onSuccess(name, storedPath)
            L.info("LuaRepositoryCenter", "getSingleLuaFilePath: exist")
            return
        }
        var listeners = listenerMap[name]
        if (listeners == null) {
            listeners = mutableListOf()
            listenerMap[name] = listeners
        }
        // The listener is registered before any download starts, so the reuse branch in
        // downloadLuaFile can notify it straight away.
        SafeLists.add(listeners, listener)
        presenterResourceConfs?.forEach { conf ->
            if (conf.sName == name) {
                if (SafeQueues.contains(downloadingUrls, conf.sFileUrl)) {
                    L.info("LuaRepositoryCenter", "getSingleLuaFilePath: wait download")
                    // This only skips to the next config. The loop then ends and requestLuaRes
                    // below still runs; only the download branch returns from the method.
                    return@forEach
                }
                // The module argument becomes the zip's child directory; the empty callback
                // ignores the batch result.
                downloadLuaFile(conf.sFileUrl, conf.sFileMD5, conf.sName, conf.sName, module, false) {}
                L.info("LuaRepositoryCenter", "getSingleLuaFilePath: start download")
                return
            }
        }
        L.info("LuaRepositoryCenter", "getSingleLuaFilePath: requestLuaRes")
        // Used when no config carries this name or none were fetched. presenterId is 0 if
        // requestLuaRes was never called. The listener is served later by requestLuaRes' non-host
        // branch.
        requestLuaRes(presenterId) {}
    }

    @JvmStatic
    private fun downloadLuaFile(url: String, md5: String, hostName: String, key: String, childDir: String?, isHost:
    Boolean, callback: (MutableMap<String, String>) -> Unit) {
        if (url.isEmpty()) {
            return
        }
        try {
            val luaRoot = if (ArkValue.debuggable()) {
                ArkValue.gContext.getExternalFilesDir("")
            } else {
                ArkValue.gContext.filesDir
            }
            val luaFolder = File(luaRoot, "lua")
            if (!luaFolder.exists()) {
                luaFolder.mkdir()
            }
            val hostFile = File(luaFolder.absolutePath + File.separator + hostName)
            // Reuse depends only on the stored URL hash for this folder path; the md5 argument is
            // not compared.
            if (hostFile.exists() && !isFileChanged(hostFile.absolutePath, md5, url)) {
                // Records the path and notifies the waiting listeners. The batch callback is left
                // to the caller's queue check.
                SafeMaps.put(luaRepositoryMap, key, hostFile.absolutePath)
                listenerMap[key]?.forEach {
                    it.onSuccess(key, hostFile.absolutePath)
                }
                SafeMaps.remove(listenerMap, key)
                L.debug("LuaRepositoryCenter", "downloadLuaRes is exists $key")
                return
            }
            // An in-flight URL is not started twice; listeners under this key are served only if
            // the running download uses the same key.
            if (SafeQueues.contains(downloadingUrls, url)) {
                L.error("LuaRepositoryCenter", "duplicate url:$url")
                return
            }
            L.info("LuaRepositoryCenter", "start download ${if (isHost) "host" else "dependency"}:$hostName")
            // Queued before the download starts so that later calls see it as in flight.
            SafeQueues.offer(downloadingUrls, url)
            val hasChildDir = !TextUtils.isEmpty(childDir)
            BaseApi.getDownloadApi().downloadZip(url, luaFolder.absolutePath, hostName, 400,
                if (hasChildDir) childDir else "lua", object : DownloadCallback {
                    override fun onSuccess(url: String, dir: String, fileName: String) {
                        L.info("LuaRepositoryCenter", "download ${if (isHost) "host" else "dependency"}:$hostName " +
                                "success")
                        if (ArkValue.debuggable()) {
                            ToastHelper.showToastShort("更新完成:$hostName")
                        }
                        // Joined without a separator, so the path depends on how dir ends.
                        val abs = dir + fileName
                        SafeMaps.put(luaRepositoryMap, key, abs)
                        // Saves the hash for this path so a later run with the same URL can reuse
                        // the folder.
                        LuaFileMd5Cache.saveFileMd5(md5, url, abs)
                        // Removed before the emptiness check so that the last download to finish
                        // invokes the callback.
                        SafeQueues.remove(downloadingUrls, url)
                        if (downloadingUrls.isEmpty()) {
                            callback.invoke(luaRepositoryMap)
                        }
                        try {
                            // Listener exceptions are caught so the entry below is still removed.
                            listenerMap[key]?.forEach {
                                it.onSuccess(key, abs)
                            }
                        } catch (e: Exception) {
                            L.error("LuaRepositoryCenter", Log.getStackTraceString(e))
                        }
                        SafeMaps.remove(listenerMap, key)
                    }

                    // On failure no path is recorded, yet the callback still runs when the queue
                    // empties, so callers get a map without this key.
                    override fun onFailed(url: String, dir: String, fileName: String, e: Throwable) {
                        L.error("LuaRepositoryCenter", "download ${if (isHost) "host" else "dependency"}:$hostName " +
                                "failed, url:$url")
                        L.error("LuaRepositoryCenter", Log.getStackTraceString(e))
                        SafeQueues.remove(downloadingUrls, url)
                        if (downloadingUrls.isEmpty()) {
                            callback.invoke(luaRepositoryMap)
                        }
                        try {
                            listenerMap[key]?.forEach {
                                it.onFail(key)
                            }
                        } catch (e: Exception) {
                            L.error("LuaRepositoryCenter", Log.getStackTraceString(e))
                        }
                        SafeMaps.remove(listenerMap, key)
                    }

                    override fun onProgress(url: String, dir: String, fileName: String, progress: Int, totalProgress:
                    Long, max: Long) {
                        try {
                            // Listeners stay registered; they receive totalProgress and max, not
                            // the progress argument.
                            listenerMap[key]?.forEach {
                                it.onProgress(key, dir + fileName, totalProgress, max)
                            }
                        } catch (e: Exception) {
                            L.error("LuaRepositoryCenter", Log.getStackTraceString(e))
                        }
                    }
                })
        } catch (e: Exception) {
            L.error("LuaRepositoryCenter", Log.getStackTraceString(e))
        }
    }

    // Compares the md5 of the download url with the one stored when the file was saved
    private fun isFileChanged(absFileName: String, fileMd5: String, url: String): Boolean {
        val currentMd5 = Md5Util.md5(url.toByteArray())
        val savedMd5 = LuaFileMd5Cache.getFileMd5(absFileName)
        return currentMd5 != savedMd5
    }

    /**
     * Callbacks keyed by config name. A registered listener is dropped after its first onSuccess
     * or onFail, and onSuccess may run inside the call that registered it.
     */
    interface Listener {

        fun onSuccess(key: String, path: String)

        fun onFail(key: String)

        fun onProgress(id: String, path: String, progress: Long, max: Long)
    }

}
