/*
 * Starts real-name certification. The dynamic-resource interceptor first runs its auth step, and
 * only when that reports a pass is a pending task flagged and the verification web page opened. If
 * the interceptor service is absent, nothing happens. openRealNameAuth can also be called on its
 * own, which skips the auth step.
 */
package action

import android.content.Context
import app.ixteren.TaskState
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.presenter2.WebUrls
import app.report4.ReportUtils2
import com.duowan.live.R
import com.duowan.live.webview.api.IWebViewService
import com.duowan.live.webview.api.WebViewInfo
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor
import com.dallevex.live.service.ServiceManager
import webconfig.WebConfigProperties

class CertificationAction : ActionHandler {

    override fun handle(context: Context?, request: RouteRequest?) {
        context ?: return
        ServiceManager.instance().getService(IDynamicResInterceptor::class.java)?.run {
            goToAuth({
                onCertifyAuthResult(context,it)
            },context)
        }
    }

    private fun onCertifyAuthResult(context: Context, authPass: Boolean) {
        if (authPass) {
            // The pending-task flag is set before the page opens, and a failed auth leaves it
            // untouched.
            TaskState.requireInstance().setPendingTask(true)
            openRealNameAuth(context)
        }
    }

    fun openRealNameAuth(context: Context) {
        ReportUtils2.reportEventWithValue("Click/Personal/Certification", "点击/我的/实名认证")
        ServiceManager.instance().getService(IWebViewService::class.java).run {
            // The page loads the configured verify URL with a localized title that it may replace
            // through the dynamic title. It binds login by the same login-jump flag that the
            // activity center uses.
            val info = WebViewInfo.Builder()
                .setUrl(WebUrls.verifyUrl.get())
                .setTitle(context.getString(R.string.hyzs_real_name_title))
                .setDynamicTitle(true)
                .setBindLogin(WebConfigProperties.enableLgnJump.get())
                .build()
            this.openWebViewActivity(context,info)
        }
    }
}
