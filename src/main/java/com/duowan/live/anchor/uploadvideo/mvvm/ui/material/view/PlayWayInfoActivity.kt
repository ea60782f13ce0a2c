/*
 * Shows a web page whose address comes from the launching intent and offers a button onward to
 * material selection. onCreate first checks that the base API is ready, then inflates the layout
 * and reads the intent extras: crop info, web info, id and max count. It then inflates the WebView
 * from a ViewStub, adds a client that hides the progress bar when a page finishes, applies
 * settings and loads the URL. The next button picks the album materials screen when id is 0, or
 * the custom materials screen otherwise, and then closes the activity. onDestroy tears down the
 * WebView held in mBindWeb.
 */
package com.duowan.live.anchor.uploadvideo.mvvm.ui.material.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.PlaywayInfoBinding
import app.feature.flags.FeatureFlags
import app.feature.flags.VideoNavigator
import app.util5.StatusBarUtil
import app.video.util.ThrottledClickListener
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo
import com.duowan.live.anchor.uploadvideo.webview.VideoEditorSysWebView
import com.duowan.live.anchor.uploadvideo.webview.api.WebViewInfo
import com.duowan.live.common.framework.BaseActivity

class PlayWayInfoActivity : BaseActivity() {
    companion object {
        const val TAG = "VideoWebViewActivity"
        const val WEBVIEW_INFO = "webview_info"
        const val ID = "id"
        const val MAX_COUNT = "max_count"
    }

    /**
     * Assigned in onCreate only after the readiness check passes; the WebViewClient's
     * onPageFinished also reads it.
     */
    private lateinit var binding: PlaywayInfoBinding
    private var mWebViewInfo: WebViewInfo? = null
    /**
     * Stays empty when the intent carries no WebViewInfo or its url is null, and is passed to
     * loadUrl as it is.
     */
    private var mBaseUrl: String = ""
    private var cropFromInfo: CropFromInfo? = null
    /**
     * Defaults to 0L when the extra is absent, and 0 sends the next button down the album path.
     */
    private var id: Long = 0L
    /**
     * Defaults to 1 and is used only by goCustomMaterials.
     */
    private var maxCount: Int = 1
    /**
     * Non-null only from a successful stub inflation until onDestroy.
     */
    private var mBindWeb: VideoEditorSysWebView? = null

    val isMixedContentAllowed: Boolean
        get() {
            return true
        }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView() {
        // Does nothing while mBindWeb is null, so this must run after mBindWeb is assigned, as it
        // is in onCreate.
        val webView = mBindWeb ?: return
        val settings = webView.settings
        // If enabling JavaScript throws, the error is logged and the remaining settings are still
        // applied.
        try {
            settings.javaScriptEnabled = true
        } catch (e: Exception) {
            L.error(TAG, e.toString())
        }
        settings.useWideViewPort = true
        settings.domStorageEnabled = true
        if (isMixedContentAllowed) {
            settings.mixedContentMode = 0
        }
        settings.savePassword = false
        settings.setAllowFileAccess(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing here, before setContentView, leaves binding unset; onDestroy touches only
        // mBindWeb, which is still null.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init")
            finish()
            return
        }
        StatusBarUtil.setStatusBarStyle(this, true, true)
        binding = PlaywayInfoBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        binding.ivBack.setOnClickListener{
            finish()
        }
        try {
            cropFromInfo = intent.getParcelableExtra("crop_from_info")
            mWebViewInfo = intent.getParcelableExtra(WEBVIEW_INFO)
            id = intent.getLongExtra(ID, 0L)
            maxCount = intent.getIntExtra(MAX_COUNT,1)
            // A missing extra is replaced by a default WebViewInfo, so the url read below still
            // has an object to read from.
            if (mWebViewInfo == null) {
                mWebViewInfo = WebViewInfo()
            }
            mBaseUrl = if (mWebViewInfo?.url == null) "" else mWebViewInfo?.url!!
        } catch (e: Exception) {
            L.info(TAG, "getParcelableExtra 出错")
            L.error(e.message)
            ArkToast.show(R.string.ve_draft_init_track_view_error)
            finish()
        }

        // This lookup works only after setContentView, because the stub lives in the inflated
        // layout; a ViewStub can be inflated only once.
        val stub = findViewById<ViewStub>(R.id.tbs_view_stub)
        var webView: VideoEditorSysWebView?
        try {
            // A missing stub or a view of another type lands in the catch block, leaving webView
            // null so the activity finishes.
            webView = stub!!.inflate() as VideoEditorSysWebView
        } catch (ignore: Exception) {
            L.error(TAG, ignore)
            mBindWeb = null
            webView = null
        }

        if (webView == null) {
            finish()
            return
        }
        mBindWeb = webView
        L.info(TAG, "mLoadUrl:%s", mBaseUrl)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                L.info(TAG, "onPageStarted:%s", url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                L.info(TAG, "onPageFinished:%s", url)
                // The bar is hidden when the first page finishes, and nothing here shows it again.
                binding.webProgress.visibility = View.GONE
            }
        }
        configureWebView()
        webView.loadUrl(mBaseUrl)

        binding.nextText.setOnClickListener(object : ThrottledClickListener(1000L){
            override fun onThrottledClick(v: View?) {
                v?.let { view->
                    if (id == 0L)  {
                        VideoNavigator.goMaterialsWithAlbum(view.context, 8, false, true)
                        finish()
                    } else {
                        VideoNavigator.goCustomMaterials(view.context, id, maxCount, cropFromInfo?.comeFrom ?: 8)
                        finish()
                    }
                }
            }

        })
    }

    override fun onDestroy() {
        // Loading is stopped and child views are removed before destroy; clearing mBindWeb
        // afterwards keeps any reference to the destroyed view from lingering.
        mBindWeb?.let {webView->
            webView.stopLoading()
            webView.removeAllViewsInLayout()
            webView.removeAllViews()
            webView.destroy()
        }
        mBindWeb = null
        super.onDestroy()
    }
}
