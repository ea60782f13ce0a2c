/*
 * Stores a hash string per file path in the app's Config store, read back to decide whether a
 * downloaded Lua folder can be reused.
 */
package com.dallevex.live.lua

import com.duowan.auk.ArkValue
import com.duowan.auk.util.Config
import util.Md5Util

object LuaFileMd5Cache {

    private fun getConfig(): Config? {
        return Config.getInstance(ArkValue.gContext)
    }

    @JvmStatic
    fun getFileMd5(path: String): String {
        // The key joins a build flag (1 when not debuggable, 0 when debuggable) with the path, so
        // the two build types keep separate entries.
        return getConfig()?.getString(String.format("key_lua_file_md5_%d_%s", if (!ArkValue.debuggable()) 1 else 0,
                path), "") ?: ""
    }

    @JvmStatic
    fun saveFileMd5(fileMd5: String, url: String?, path: String) {
        // The stored value is the hash of the URL bytes; the fileMd5 argument is not used.
        val urlMd5 = Md5Util.md5(url?.toByteArray())
        getConfig()?.setStringAsync(String.format("key_lua_file_md5_%d_%s", if (!ArkValue.debuggable()) 1 else 0,
                path), urlMd5)
    }

}
