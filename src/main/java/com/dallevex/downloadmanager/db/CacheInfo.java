/*
 * Holds one cache record: the cache directory, the raw JSON text and the JsonInfo parsed from it.
 * Gson maps JsonInfo by field name to an MD5 list, a file path list and an unzip flag, and
 * JsonInfo converts itself to and from that JSON.
 */
package com.dallevex.downloadmanager.db;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

import util.Logger;

/**
 * 缓存信息
 */
@Keep
public class CacheInfo {
    private static final String TAG = "CacheInfo";
    //文件夹路径
    public String cacheDir;
    public String cacheJson;

    public JsonInfo info;

    @Keep
    public static class JsonInfo {
        //Json字段：MD5列表
        public List<String> md5List;
        //Json字段：文件存储全路径
        public List<String> filePathList;
        //Json字段：是否解压过
        public boolean unZipCache;

        /**
         * Any parse error is logged and turned into null, so DownloadDao.queryCacheInfo can return
         * a CacheInfo whose info is null.
         */
        public static JsonInfo fromJson(String json) {
            try {
                Gson gson = new Gson();
                JsonInfo cb = gson.fromJson(json, JsonInfo.class);
                return cb;
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
                return null;
            }
        }

        /**
         * Returns an empty string instead of throwing when serialization fails.
         */
        public String getJson() {
            try {
                return new Gson().toJson(this);
            } catch (Exception e) {
                Logger.error(TAG, Log.getStackTraceString(e));
                return "";
            }
        }
    }
}
