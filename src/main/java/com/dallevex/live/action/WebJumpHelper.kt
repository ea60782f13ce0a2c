/*
 * Opens web content through the IWebViewService obtained from ServiceManager. openWebDialog shows
 * a dialog, but only for a FragmentActivity. openRealNameWeb and openWebPage open a full web view
 * activity with a dynamic title, binding login according to WebConfigProperties.enableLgnJump.
 * Before opening, openWebPage passes its url through resolveLoginUrl, which wraps it in a login
 * jump url when login is needed and no cookie is set. isParamEqual is a separate check on a query
 * parameter.
 */
package com.dallevex.live.action

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.presenter2.WebUrls
import com.duowan.live.R
import com.duowan.live.webview.api.IWebViewService
import com.duowan.live.webview.api.WebViewInfo
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.utils.UriUtils
import com.dallevex.live.webview.api.SubWebviewApi
import common.util.LoginUrlBuilder
import webconfig.WebConfigProperties

object WebJumpHelper {

    /**
     * For example, needLogin true with no cookie set returns LoginUrlBuilder.buildJumpUrl(url),
     * while needLogin false or an existing cookie returns url unchanged.
     */
    fun resolveLoginUrl(needLogin: Boolean, url: String): String {
        return if (needLogin && !SubWebviewApi.isCookieSet()) {
            LoginUrlBuilder.buildJumpUrl(url)
        }else url
    }


    fun isParamEqual(
        uri: Uri,
        parameter: String,
        defaultValue: String,
        defaultMatch: Boolean
    ): Boolean {
        // For uri ?mode=full with parameter mode and defaultValue full the result is true, any
        // other value gives false, and a null result for an absent parameter returns defaultMatch.
        val s = UriUtils.getQueryParameter(uri, parameter, null)
        if (s != null) {
            return s == defaultValue
        }
        return defaultMatch
    }

    fun openWebDialog(url: String, activity: Activity?){
        // A null activity, or one that is not a FragmentActivity, does nothing and reports
        // nothing.
        if (activity is FragmentActivity) {
            val service: IWebViewService =
                ServiceManager.instance().getService(IWebViewService::class.java)
            service.openWebViewDialog(activity, url);
        }
    }

    fun openRealNameWeb(context: Context){
        val service = ServiceManager.instance().getService(IWebViewService::class.java)
        // If no web view service is registered, the real-name page is silently skipped.
        if (service == null) {
            return
        }
        val infoBuilder: WebViewInfo.Builder = WebViewInfo.Builder()
            .setUrl(WebUrls.verifyUrl.get())
            .setTitle(context.getString(R.string.hyzs_real_name_title))
            .setDynamicTitle(true)
        service.openWebViewActivity(context,
            infoBuilder.setBindLogin(
                WebConfigProperties.enableLgnJump.get()
            )
                .build())
    }



    fun openWebPage(activity: Activity, url: String, title:String?, rightTitle:String?, rightUrl:String?, needLogin:Boolean){
        val service: IWebViewService =
            ServiceManager.instance().getService(IWebViewService::class.java)
        val infoBuilder: WebViewInfo.Builder = WebViewInfo.Builder()
            .setUrl(resolveLoginUrl(needLogin, url))
            .setTitle(title)
            .setRightUrl(rightUrl)
            .setRightTitle(rightTitle)
            .setDynamicTitle(true)
        service.openWebViewActivity(activity,
            infoBuilder.setBindLogin(
                WebConfigProperties.enableLgnJump.get()
            )
                .build())
    }

}
