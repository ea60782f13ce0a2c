/*
 * Obtains a face identifier from a server over HTTP. requestFaceId only hands the work to
 * ThreadUtils.runAsync, and fetchFaceId then copies the WbParams fields into a JSON body, posts it
 * with a blocking OkHttp call and parses the reply. The callback is therefore invoked on whichever
 * thread runs that block, not on the caller's thread. Each failure path logs a message and calls
 * onError with code 0, and only a reply whose code is "0" and whose result.faceId is non-empty
 * reaches onSuccess.
 */
package com.dallevex.live.verify.face

import android.text.TextUtils
import com.duowan.auk.util.L
import com.dallevex.mtp.utils.ThreadUtils
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import wb.params.WbParams
import java.io.IOException

/**
 * 用于获取faceId的工具
 */
object FaceIdHelper {


    private val TAG = "FaceIdHelper"

    @JvmStatic
    fun requestFaceId(params: WbParams, getFaceIdUrl: String, callback: FaceIdCallback) {
        ThreadUtils.runAsync {
            fetchFaceId(params, getFaceIdUrl, callback)
        }
    }

    private fun fetchFaceId(
        params: WbParams,
        getFaceIdUrl: String,
        callback: FaceIdCallback
    ) {
        //request get face id
        var url = getFaceIdUrl
        val requestParams = JSONObject()
        // A JSONException while filling the body is only printed; the request is still sent with
        // whichever fields were added before it.
        try {
            requestParams.put("webankAppId", params.wbAppId)
            requestParams.put("orderNo", params.orderNo)
            requestParams.put("name", params.name)
            requestParams.put("idNo", params.idNum)
            requestParams.put("userId", params.userId)
            requestParams.put("sourcePhotoType", 1)
            requestParams.put("version", "1.0.0")
            requestParams.put("sign", params.sSign)
            requestParams.put("nonce", params.nonce)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mediaType: MediaType? = "application/json".toMediaTypeOrNull()
        val requestBody: RequestBody = RequestBody.create(mediaType, requestParams.toString())
        val request: Request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()
        // A new client is built on every call, so no connection pool or client settings carry over
        // between requests.
        val okHttpClient = OkHttpClient.Builder().build()
        var response: Response? = null
        var errorInfo: String? = null
        try {
            // execute() blocks this thread and either returns a response or throws, so response
            // stays null only after the IOException branch has set errorInfo.
            response = okHttpClient.newCall(request).execute()
        } catch (e: IOException) {
            errorInfo = "getFaceId error " + e.message
            L.error(TAG, errorInfo)
        }
        if (response == null) {
            callback.onError(errorInfo ?: "", 0)
            return
        }
        // A non-2xx status closes the response here, because its body will not be read on this
        // path.
        if (!response.isSuccessful) {
            errorInfo = "getFaceId http error code=" + response.code + ", msg=" + response.message
            response.close()
            L.error(TAG, errorInfo)
            callback.onError(errorInfo, 0)
            return
        }

        var strResult: String? = null
        try {
            strResult = response.body?.bytes()?.let { String(it, charset = Charsets.UTF_8) }
        } catch (e: IOException) {
            errorInfo = "getFaceId read response error " + e.message
            L.error(TAG, errorInfo)
        }
        // Reached when there is no body or when reading it threw; in both cases onError receives
        // this message.
        if (strResult == null) {
            errorInfo = "getFaceId error response body null"
            L.error(TAG, errorInfo)
            callback.onError(errorInfo, 0)
            return
        }
        try {
            val `object` = JSONObject(strResult)
            var errorCode = `object`.optString("code")
            var errorMsg = `object`.optString("msg")
            // The code is compared as a string: a JSON number 0 becomes "0" through optString and
            // succeeds, while "1001" or a missing code goes to the else branch.
            if (!TextUtils.isEmpty(errorCode) && errorCode == "0") {
                // getJSONObject throws if result is absent, and that exception is handled by the
                // JSONException catch below.
                val resultObj = `object`.getJSONObject("result")
                val faceId = resultObj.optString("faceId")
                L.debug(TAG, "getFaceid=$faceId")
                if (TextUtils.isEmpty(faceId)) {
                    errorInfo = "getFaceId error, faceId is empty"
                    L.error(TAG, errorInfo)
                    callback.onError(errorInfo, 0)
                    return
                } else {
                    callback.onSuccess(faceId)
                }
            } else {
                errorInfo = "getFaceId error, code=$errorCode,msg=$errorMsg"
                L.error(TAG, errorInfo)
                callback.onError(errorInfo, 0)
            }
        } catch (e: JSONException) {
            // The raw body is included so the log shows the text that failed to parse.
            errorInfo = "getFaceId parse response error  " + e.message + ", body=" + strResult
            L.error(TAG, errorInfo)
            callback.onError(errorInfo, 0)
        }
    }


    /**
     * Receives the outcome of requestFaceId; this helper always passes 0 as the error code.
     */
    interface FaceIdCallback {
        fun onSuccess(faceId: String)
        fun onError(msg: String, code: Int)
    }
}
