/*
 * Serves WebView resource requests through a lazily created singleton that wraps an OkHttp client
 * with a disk cache. setUpCache must run first; until then, interceptRequest returns null. A
 * request is passed on only if its URL starts with "http" and has an extension, it has no Range
 * header, and its method is GET. The request is rebuilt with its headers and cookie and executed
 * synchronously, and the OkHttp response is turned into a WebResourceResponse with its MIME type,
 * charset, status and headers. Every rejection or failure yields null instead of an exception.
 */
package com.dallevex.hybrid.webview

import android.content.Context
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.dallevex.hybrid.webview.utils.WebLog
import java.io.File
import java.io.IOException
import java.util.Locale
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import app.safe.SafeLists
import app.safe.SafeMaps

/**
 * 网页缓存管理
 */
class HYWebCacheManager private constructor() {
    /**
     * Stays null until setUpCache is called; clearCache and interceptRequest do nothing useful
     * without it.
     */
    private var client: OkHttpClient? = null

    companion object {
        private const val TAG = "HYWebCacheManager"
        private var instance: HYWebCacheManager? = null
        /**
         * Builds the instance on the first call and checks again under the class lock, so
         * concurrent first calls create only one.
         */
        fun getInstance(): HYWebCacheManager? {
            if (instance == null) {
                synchronized(HYWebCacheManager::class.java) {
                    if (instance == null) {
                        instance = HYWebCacheManager()
                    }
                }
            }
            return instance
        }

        /**
         * Lowercases the URL, cuts off the fragment and the query (only when '#' or '?' is not the
         * first character), drops everything up to the first '/', and returns what follows the
         * first remaining '.'. Returns "" for null or empty input or when no dot remains.
         */
        fun getFileExtensionFromUrl(url: String?): String {
            var url = url
            url = url?.lowercase(Locale.getDefault()) ?: ""
            if (!TextUtils.isEmpty(url)) {
                var fragIndex = url.indexOf('#')
                if (fragIndex > 0) url = url.substring(0, fragIndex)

                fragIndex = url.indexOf('?')
                if (fragIndex > 0) url = url.substring(0, fragIndex)

                fragIndex = url.indexOf('/')
                if (fragIndex >= 0) url = url.substring(fragIndex + 1)

                if (url.isNotEmpty()) {
                    fragIndex = url.indexOf('.')
                    if (fragIndex >= 0) {
                        url = url.substring(fragIndex + 1)
                        return url
                    }
                }
            }
            return ""
        }
    }

    /**
     * The "http" prefix test accepts both http and https.
     */
    private fun checkUrl(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) return false

        if (!url!!.startsWith("http")) {
            return false
        }
        return !TextUtils.isEmpty(getFileExtensionFromUrl(url))
    }

    /**
     * Evicts every entry from the OkHttp disk cache; nothing happens when no client exists yet.
     */
    fun clearCache() {
        WebLog.info(TAG, "clearCache")
        try {
            val cache = client?.run {
                cache
            }
            if (cache != null) {
                cache.evictAll()
            }
        } catch (e: IOException) {
            WebLog.error(TAG, "clearCache_error, error:%s", e.message)
        }
    }

    /**
     * Unpacks the WebView request into plain values; a null request gives null.
     */
    fun interceptRequest(request: WebResourceRequest?, cookie: String?): WebResourceResponse? {
        return request?.run {
            interceptRequest(
                url?.toString(),
                requestHeaders,
                method,
                cookie
            )
        }
    }

    /**
     * 设置缓存
     */
    fun setUpCache(context: Context, maxCacheSizeMb: Long) {
        // Replaces any earlier client; the size is given in megabytes, so 50 becomes 52,428,800
        // bytes in the "CacheWebViewCache" folder under the app cache directory.
        client = OkHttpClient.Builder().cache(
            Cache(
                File(
                    context.cacheDir.toString(),
                    "CacheWebViewCache"
                ), maxCacheSizeMb * 1024 * 1024
            )
        ).build()
    }

    /**
     *  拦截请求
     */
    private fun interceptRequest(
        url: String?,
        headers: Map<String, String>?,
        method: String?,
        cookie: String?
    ): WebResourceResponse? {
        WebLog.debug(
            TAG,
            "interceptRequest url:%s, headers:%s, method:%s",
            url,
            headers,
            method
        )
        if (client == null) return null

        // 检验url
        if (!checkUrl(url)) return null

        // 带 Range 头的请求不拦截
        if (headers?.run {
                SafeMaps.safeContainsKey(this, "Range", false)
            } == true) {
            return null
        }

        // 仅支持 GET 请求
        if (TextUtils.isEmpty(method) || !method.equals("GET")) {
            return null
        }

        return try {
            val requestBuilder = Request.Builder()
            // A GET request carries no body, hence the null passed to method.
            requestBuilder
                .url(url!!).method(method!!, null)

            headers?.run {
                if (isEmpty()) return@run
                // 请求头
                SafeMaps.safeEntrySet(headers).forEach {
                    requestBuilder
                        .addHeader(it.key, it.value)
                }
            }

            // 设置cookie
            if (!TextUtils.isEmpty(cookie)) {
                // addHeader appends, so a Cookie already in the WebView headers is sent alongside
                // this one.
                requestBuilder.addHeader("Cookie", cookie!!)
            }

            val call = client?.run {
                newCall(requestBuilder.build())
            }
            if (call == null) return null

            // Runs on the calling thread and blocks until OkHttp answers from cache or network.
            val response = call.execute()
            if (response?.run {
                    body
                } == null) {
                WebLog.error(TAG, "interceptRequest_return null, url:%s", url)
                return null
            }

            val body = response.body
            // A LinkedHashMap keeps the response headers in the order OkHttp reports them.
            val headerMap: MutableMap<String, String> = LinkedHashMap()
            if ((response.headers?.run {
                    size
                } ?: 0) > 0) {
                for (i in 0 until response.headers.size) {
                    SafeMaps.safePut(
                        headerMap,
                        response.headers.name(i),
                        response.headers.value(i)
                    )
                }
            }

            // Starts with the type guessed from the URL extension; a Content-Type header replaces
            // it below.
            var mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))

            // For "text/html; charset=UTF-8", mimeType becomes "text/html" and encoding "UTF-8".
            // The first part has no '=', so it is skipped, and the key is compared
            // case-insensitively.
            var encoding: String? = ""
            val contentTypeStr: CharSequence? = response.headers.get("Content-Type")
            if (!TextUtils.isEmpty(contentTypeStr)) {
                val contentTypes = contentTypeStr?.split(";")
                mimeType = SafeLists.safeGet(contentTypes, 0, "").trim()
                for (type in contentTypes ?: emptyList()) {
                    val typeStr = type.trim()
                    val splits = typeStr.split("=")
                    if (splits.size == 2) {
                        val key = SafeLists.safeGet(splits, 0, "").trim()
                        val value = SafeLists.safeGet(splits, 1, "").trim()
                        if (key.lowercase(Locale.getDefault()) == "charset") {
                            encoding = value
                            break
                        }
                    }
                }
            }
            if (mimeType == null || body?.byteStream() == null) {
                WebLog.error(
                    TAG,
                    "interceptRequest_return null， mimeType or byteStream is null, url:%s",
                    url
                )
                response.close()
                return null
            }
            // Gateway-timeout responses are closed and not handed to the WebView.
            if (response.code == 504) {
                WebLog.error(TAG, "interceptRequest_return null， resonse code is 504, url:%s", url)
                response.close()
                return null
            }
            val webResponse = WebResourceResponse(
                mimeType, encoding, body.byteStream()
            )
            val message = response.message
            // setStatusCodeAndReasonPhrase rejects an empty reason phrase, so "OK" is substituted.
            // It also rejects 3xx codes and codes outside 100–599, which go to the catch and
            // return null.
            val reason = if (TextUtils.isEmpty(message)) "OK" else message
            try {
                webResponse.setStatusCodeAndReasonPhrase(
                    response.code,
                    reason
                )
            } catch (reasonE: Exception) {
                reasonE.printStackTrace()
                WebLog.error(
                    TAG,
                    "interceptRequest_error_0, url:%s, code:%s, message:%s, error:%s",
                    url, response.code, reason, reasonE.message
                )
                response.close()
                return null
            }
            webResponse.setResponseHeaders(headerMap)
            webResponse
        } catch (e: Exception) {
            e.printStackTrace()
            WebLog.error(TAG, "interceptRequest_error_1, url:%s,error:%s", url, e.message)
            null
        }
    }
}
