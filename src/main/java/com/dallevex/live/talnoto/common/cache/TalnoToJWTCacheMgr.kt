/*
 * Caches JWTs in memory, keyed by ext uuid and type, each stamped with its store time and a
 * lifetime in seconds. addJwtCache packs storeMillis|expireSeconds|jwt under the key uuid|type.
 * getJwt unpacks that value and returns the token only while the current time is before
 * storeMillis plus expire*1000.
 */
package com.dallevex.live.talnoto.common.cache

import com.duowan.MidExtQuery.ExtMain
import com.duowan.auk.util.L
import parse.NumberParser
import util.SafeLists
import util.SafeMaps
import java.util.HashMap

class TalnoToJWTCacheMgr {

    var jwtCacheMap: MutableMap<String, String> = HashMap()


    fun cleanJwtCache(){
        L.info(TAG, "cleanJwtCache")
        SafeMaps.clear(jwtCacheMap)
    }

    fun getJwt(extMain: ExtMain, extType: String): String? {

        val key = String.format("%s|%s", extMain.extUuid, extType)
        val value: String? = SafeMaps.get(jwtCacheMap, key, null)

         L.info(TAG, "getJwt key=$key hasValue=${value != null}")

        if (value != null) {
            val strings = value.split("|")
            // A jwt that contains '|' splits into more than three parts and is treated as a miss.
            if (strings.size == 3) {
                val cacheTime = NumberParser.parseLong(SafeLists.get(strings, 0, "0"), 0)
                val expireTime =
                    NumberParser.parseLong(SafeLists.get(strings, 1, "0"), 0) * 1000L
                val jwt = SafeLists.get(strings, 2, null)
                val currentTimeMillis = System.currentTimeMillis()
                val expireTimeNew = cacheTime + expireTime

                L.info(TAG, "getJwt now=$currentTimeMillis expir=$expireTimeNew")
                // Example: stored at 1000 ms with expire 60 gives 61000. A read at 60999 returns
                // the jwt, and a read at 61000 returns null. Expired entries stay in the map until
                // cleanJwtCache runs.
                if (currentTimeMillis < expireTimeNew) {
                    return jwt
                }
            }
        }

        return null
    }


    fun addJwtCache(uuid: String, extType: String, expire: Long, jwt: String) {

        val key = String.format("%s|%s", uuid, extType)
        val value = String.format("%s|%s|%s", System.currentTimeMillis(), expire, jwt)
        L.info(TAG, "addJwtCache")
        SafeMaps.put(jwtCacheMap, key, value)

    }


    companion object {
        private var TAG = "TalnoToJWTCacheMgr"


        private var instance: TalnoToJWTCacheMgr? = null

        @JvmStatic
        fun get(): TalnoToJWTCacheMgr {

            return getInstance()

        }

        /**
         * Creates the shared instance on first use and reuses it afterwards.
         */
        private fun getInstance(): TalnoToJWTCacheMgr {
            if (instance == null) {

                instance = TalnoToJWTCacheMgr()
            }
            return instance!!
        }
    }

}
