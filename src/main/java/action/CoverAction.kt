/*
 * Route handler for the cover setting. It reports a click tagged with the last channel label name,
 * then checks the presenter's verification flag. Unverified users get a non-cancelable dialog, and
 * only its positive button leads to the interceptor's auth step and then the real-name web page.
 * Verified users go straight to the cover activity with the last label id.
 */
package action

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.presenter2.PresenterConfig
import app.presenter2.WebUrls
import app.report4.ReportUtils2
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.common.widget.LiveAlert
import com.duowan.live.webview.api.IWebViewService
import com.dallevex.live.cover.api.ICoverService
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor
import com.dallevex.live.service.ServiceManager

class CoverAction : ActionHandler {

    override fun handle(context: Context?, request: RouteRequest?) {
        context ?: return
        // After this bare cast, the smart cast treats the context as a FragmentActivity for the
        // rest of the method, and any other type throws here.
        context as FragmentActivity
        val channelLabelData = ChannelInfoConfig.getLastChannelLabelData()
        ReportUtils2.reportEventWithValues("Click/Setting/Cover", "点击/配置页/封面", channelLabelData?.labelName ?: "")
        if (!PresenterConfig.presenterVerifyInfo.get()) {
            showVerifyDialog(R.string.hyzs_tips_not_yet_verify_4_cover, context)
            return
        }
        ServiceManager.instance().getService(ICoverService::class.java)?.run {
            // A missing label or label id falls back to id 0.
            coverActivity(context as Activity, false,channelLabelData?.labelId?.toLong() ?: 0L)
        }
    }

    fun showVerifyDialog(msg: Int, ctx: FragmentActivity) {
        LiveAlert.Builder(ctx).setMessage(msg)
            .setNegativeButton(R.string.hyzs_i_known)
            .setPositiveButton(R.string.hyzs_now_to_verify)
            .setCancelable(false)
            .setButtonListener { dialog, which -> onVerifyDialogClick(ctx, dialog, which) }
            .show()
    }

    private fun onVerifyDialogClick(ctx: FragmentActivity, dialog: DialogInterface, which: Int) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            ServiceManager.instance().getService(IDynamicResInterceptor::class.java)?.run {
                // When no interceptor service is registered, the Elvis branch opens the real-name
                // page directly without the auth step.
                goToAuth({ onAuthResult(ctx, it) }, ctx)
            } ?: openRealNameWebView(ctx)
        }
    }

    private fun onAuthResult(ctx: FragmentActivity, authPass: Boolean) {
        if (authPass) {
            openRealNameWebView(ctx)
        }
    }

    fun openRealNameWebView(ctx: FragmentActivity) {
        ServiceManager.instance().getService(IWebViewService::class.java)?.run {
            openWebViewActivity(ctx, WebUrls.verifyUrl.get(), R.string.hyzs_real_name_title)
        }
    }
}
