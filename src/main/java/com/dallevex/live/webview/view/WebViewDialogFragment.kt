/*
 * Hosts a KiwiWeb page in an input-style dialog. setUrl stores the address and may switch the
 * height mode from the "panelweb" query parameter, initViews loads it, and show either adds the
 * fragment or reloads the address in the existing view. An IWebCallback gets integer codes: 0 on
 * every show, 1 on detach, 2 when the page quits and 3 when another callback replaces it. The
 * field is cleared before codes 1, 2 and 3 are sent, so a callback receives at most one of them.
 * isLand follows orientation so the window is re-measured only on a real flip.
 */
package com.dallevex.live.webview.view

import android.content.DialogInterface
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.KeyboardUtil
import com.duowan.live.common.share.utils.ShareUtils
import com.duowan.live.common.webview.KiwiWeb
import com.duowan.live.common.webview.jssdk.SimpleWebJump
import com.duowan.live.common.webview.jssdk.WebEvents
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.NavigationUtil
import com.duowan.live.webview.api.IWebCallback
import com.duowan.live.webview.api.WebViewCallback
import com.duowan.live.webview.event.WebViewEvent
import com.dallevex.live.talnoto.utils.DialogViewUtil
import com.dallevex.live.ui.CommInputDialogFragment
import com.dallevex.live.utils.DensityUtil
import com.dallevex.live.utils.UriUtils
import lifecycle.WebViewDestroyEvent as DestroyEvent

class WebViewDialogFragment : CommInputDialogFragment() {

    /**
     * Destroyed and set to null in onDestroy, so a later show() skips the reload branch.
     */
    private var mWebView: KiwiWeb? = null
    /**
     * An empty value means initViews and show load nothing.
     */
    private var mUrl = ""
    private var showMode: Int = FloatMode

    private var mRlMain: RelativeLayout? = null
    private var mWebCallback: IWebCallback? = null

    /**
     * A nav mode of 3 selects the black style, matching the colour chosen in getNavColor.
     */
    override fun getStyleId(): Int {
        return if (NavigationUtil.getNavMode() == 3)
            R.style.HyzsInputHideBlackDialog
        else
            R.style.HyzsInputHideDialog
    }

    override fun getNavColor(): Int {
        val color = if (NavigationUtil.getNavMode() == 3)
            -0x1000000
        else
            super.getNavColor()
        return color
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    //区分竖屏、横屏
    private var isLand = false

    override fun portLayout(): Int {
        isLand = false
        return R.layout.hyzs_component_dialog_fragment
    }

    override fun landLayout(): Int {
        isLand = true
        return R.layout.hyzs_land_component_dialog_fragment
    }

    override fun initViews() {
        mRlMain = findViewById(R.id.rl_main)
        mRlMain?.setOnClickListener(this)
        mWebView = findViewById(R.id.webView)
        // The page's quit request is routed to onGetWebQuit, which notifies the callback and hides
        // the dialog.
        mWebView!!.setWebJump(object : SimpleWebJump(mWebView!!) {
            override fun onQuit() {
                onGetWebQuit()
            }
        })
        L.info(TAG, "mUrl:%s", mUrl)
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView!!.loadUrl(mUrl)
        }
        // setShowMode may run before the view exists, when mWebView is still null, so the height
        // is applied again here.
        updateWebViewHeight()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.rl_main) {
            hide()
        }
    }

    override fun landInput(): Boolean {
        return true
    }

    override fun getWindowWidth(): Int {
        // 导航栏遮挡 + 宽度固定为 377
        return NavigationUtil.getNavX() + DensityUtil.px(ArkValue.gContext, 377f)
    }

    /**
     * mShown is set before super.show so that a second call, made before the fragment is attached,
     * cannot add it twice.
     */
    override fun show(manager: FragmentManager) {
        //防止显示已经存在的dialog
        if (!isAdded && !mShown) {
            mShown = true
            super.show(manager, TAG)
        } else {
            if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
                L.info(TAG, "show isAdd:%s", mUrl)
                mWebView!!.loadUrl(mUrl)
            }
        }
        // Code 0 is sent on both branches, whether the dialog was newly added or only reloaded.
        mWebCallback?.onWebCallback(0)
    }

    /**
     * A change is acted on only when it differs from isLand. For example, portrait to landscape
     * with isLand false re-measures the window and sets isLand to true, so a repeated landscape
     * event does nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isLand) {
                measure(requireDialog().window)
                L.info(TAG, "onConfigurationChanged land,height=" + mRlMain?.layoutParams?.height)
                mRlMain?.requestLayout()
                isLand = true
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isLand) {
                measure(requireDialog().window)
                L.info(TAG, "onConfigurationChanged port,heigt=" + mRlMain?.layoutParams?.height)
                mRlMain?.requestLayout()
                isLand = false
            }
        }
    }

    /**
     * DestroyEvent is sent before the base teardown, and then the web view is destroyed.
     */
    override fun onDestroy() {
        ArkUtils.send(DestroyEvent())
        super.onDestroy()
        if (mWebView != null) {
            mWebView!!.destroy()
        }
        mWebView = null
        L.info(this, "onDestroy")
    }

    /**
     * Code 1 is sent only if no quit or replacement has already consumed the callback.
     */
    override fun onDetach() {
        mWebCallback?.let {
            mWebCallback = null
            it.onWebCallback(1)
        }
        super.onDetach()
        L.info(this, "onDetach")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ArkUtils.send(WebViewEvent.Dismiss())
    }

    /**
     * The keyboard offset is reset before the base onStop runs.
     */
    override fun onStop() {
        val view = getKeyboardView()
        if (view != null && mKeyBoard != null) {
            mKeyBoard!!.resetOffset(view)
        }
        super.onStop()
    }

    /**
     * Uses the KeyboardUtil passed in as a parameter, not the field of the same name.
     */
    override fun setKeyboardListener(window: Window?, mKeyBoard: KeyboardUtil?) {
        mKeyBoard?.attachInsetsListener(
            window,
            getKeyboardView(),
            keyboardDimAmount,
            KeyboardUtil.OffsetMode.SIMPLE_A,
            true
        )
    }

    /**
     * Only portrait is adjusted. Panel mode uses DialogViewUtil's dialog height, float mode uses
     * 450dp, and the landscape layout keeps its own height.
     */
    private fun updateWebViewHeight() {
        if (!isLandscape()) {
            val height = if (showMode == PanelMode) {
                DialogViewUtil.getPortDialogHeight()
            } else {
                DisplayUtil.dpToPx(450f)
            }
            mWebView?.layoutParams?.height = height
            mWebView?.requestLayout()
        }
    }

    fun setShowMode(mode: Int) {
        showMode = mode
        updateWebViewHeight()
    }

    /**
     * A null url is ignored and the previous one is kept. Only panelweb=1 switches to PanelMode;
     * any other value or a missing one leaves the current mode, so an earlier PanelMode persists.
     */
    fun setUrl(url: String?) {
        if (url == null) {
            return
        }
        mUrl = url
        val showMode = UriUtils.getQueryParameter(Uri.parse(url), "panelweb", "0")
        if (showMode != null && showMode == "1") {
            setShowMode(PanelMode)
        }
    }

    /**
     * The previous callback gets code 3 before it is replaced.
     */
    fun setWebCallback(webCallback: IWebCallback?) {
        val callback = mWebCallback
        if (callback != null) {
            mWebCallback = null
            callback.onWebCallback(3)
        }
        mWebCallback = webCallback
    }

    /**
     * Code 2 is sent before hiding, and the field is cleared so onDetach sends nothing further.
     */
    internal fun onGetWebQuit() {
        val webCallback = mWebCallback
        if (webCallback != null) {
            mWebCallback = null
            webCallback.onWebCallback(2)
        }
        hide()
    }

    /**
     * The platform "all" opens the H5 share sheet through the fragment manager; any other platform
     * name is passed straight to ShareUtils.share. Both share results are ignored.
     */
    @IASlot(executorID = 1)
    fun onShareTo(shareTo: WebEvents.ShareEvent) {
        L.info(
            TAG,
            "onShareTo platform %s, title %s, content %s, shareUrl %s, imageUrl %s, needRequestShareUrl %b",
            shareTo.platform,
            shareTo.title,
            shareTo.content,
            shareTo.shareUrl,
            shareTo.imageUrl,
            shareTo.needRequestShareUrl
        )
        if (shareTo.platform == "all") {
            WebViewCallback.getCallback().shareH5(
                this.supportFragmentManager,
                shareTo.shareUrl,
                shareTo.imageUrl,
                shareTo.title,
                shareTo.content,
                object : ShareUtils.OnShareListener {
                    override fun onShareResult(success: Boolean) {
                    }

                })
        } else {
            ShareUtils.share(
                this.activity,
                shareTo.shareUrl,
                shareTo.imageUrl,
                shareTo.title,
                shareTo.content,
                shareTo.platform,
                object : ShareUtils.OnShareListener {
                    override fun onShareResult(success: Boolean) {
                    }
                }
            )
        }

    }

    companion object {
        private const val TAG = "WebViewDialogFragment"
        const val FloatMode = 0
        const val PanelMode = 1

        /**
         * Reuses a fragment already registered under the same tag as TAG, otherwise creates a new
         * one. setHideWhenPause(false) is applied to either instance.
         */
        @JvmStatic
        fun getInstance(manager: FragmentManager): WebViewDialogFragment {
            var dialog = manager.findFragmentByTag("WebViewDialogFragment")
                    as WebViewDialogFragment?
            if (dialog == null) {
                dialog = WebViewDialogFragment()
            }
            dialog.setHideWhenPause(false)
            return dialog
        }
    }
}
