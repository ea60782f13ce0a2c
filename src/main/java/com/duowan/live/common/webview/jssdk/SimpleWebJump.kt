/*
 * Turns numeric jump offsets from a page into navigation on a weakly held HYWebView: 0 quits, 1
 * goes forward, 2 returns to the first history entry, -1 steps back, and other offsets are
 * ignored. Nothing happens once the WebView is collected.
 */
package com.duowan.live.common.webview.jssdk

import android.util.Log
import com.duowan.auk.util.L
import com.dallevex.hybrid.webview.HYWebView
import java.lang.ref.WeakReference

abstract class SimpleWebJump(webView: HYWebView) : IWebJump {

    private val mWebWeak = WeakReference<HYWebView>(webView)

    override fun jumpPage(offset: Int) {
        val webView = mWebWeak.get() ?: return
        when (offset) {
            0 -> {
                onQuit()
            }
            1 -> if (webView.canGoForward()) {
                webView.goForward()
            }
            2 -> if (webView.canGoBack()) {
                try {
                    val backForwardList = webView.copyBackForwardList()
                    backForwardList?.let {
                        // Steps back by the current index, which lands on entry 0; from index 3
                        // this is goBackOrForward(-3).
                        webView.goBackOrForward(-backForwardList.currentIndex)
                    }
                }catch (e : Exception) {
                    L.error(TAG, "goBackOrForward error" + Log.getStackTraceString(e))
                }
            }
            -1 -> {
                onGoBack()
            }
        }
    }

    override fun onGoBack():Boolean {
        val webView = mWebWeak.get() ?: return false
        if (webView.canGoBack()) {
            webView.goBack()
        }
        // Returns true whenever the WebView is alive, even when there was no history to go back
        // to.
        return true
    }

    companion object {
        private const val TAG = "SimpleWebJump"
    }

}
