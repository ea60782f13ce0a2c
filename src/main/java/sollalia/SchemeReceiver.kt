/*
 * Routes incoming scheme URIs. A host containing "certification" sends a face-verification result
 * unless FaceVerifyHelper.notifyAliPayVerified() returns true. A "gameid" query sets the channel
 * section id. A host containing "hyaction" jumps to the action given in the query. Actions
 * received before login are stored on ChannelInfoApi instead, and when no activity is active, the
 * jump waits for the next resumed activity through a self-removing lifecycle callback.
 */
package sollalia

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.faceverify.FaceVerifyHelper
import certification.FaceVerifyResultSender
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.action.IHyActionService
import com.dallevex.live.channelinfo.api.ChannelInfoApi
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.live.common.verify.api.TokenParams
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.utils.UriUtils
import com.solletix.LoginProxy
import parse.NumberParser
import wb.params.FaceVerifyResult

/**
 * 处理 scheme
 */
object SchemeReceiver {

    @JvmStatic
    fun handleIntent(intent: Intent) {
        // Intents without a data URI are ignored.
        intent.data?.let {
            L.info("SchemeReceiveHelper", "processIntent:${intent.action}, $it")
            handleUri(it)
        }
    }

    @JvmStatic
    fun handleUri(uri: Uri) {
        // The host is null for opaque URIs, in which case both host checks fail and only the
        // gameid query can take effect.
        val authority = uri.host
        L.info("SchemeReceiveHelper", "scheme:$uri, host:${authority}")

        // 收到schemehelper 调用certification
        if (authority?.contains("certification") == true) {
            if (!FaceVerifyHelper.notifyAliPayVerified()) {
                val tokenInfo = LoginApi.getDefaultToken()
                // The login token and its type, as text, go with the result, which is built from
                // six query parameters that each default to empty.
                val tokenParams = TokenParams(
                    tokenInfo.token,
                    tokenInfo.tokenType.toString()
                )

                FaceVerifyResultSender.send(
                    LoginApi.getUid(),
                    LoginProxy.getInstance().getH5Info(),
                    WupHelper.getUserAgent(),
                    FaceVerifyResult(
                        UriUtils.getQueryParameter(uri, "zmxyAppId", ""),
                        UriUtils.getQueryParameter(uri, "appId", ""),
                        UriUtils.getQueryParameter(uri, "appOrderId", ""),
                        UriUtils.getQueryParameter(uri, "sourceType", ""),
                        UriUtils.getQueryParameter(uri, "params", ""),
                        UriUtils.getQueryParameter(uri, "sign", "")
                    ),
                    tokenParams
                )
            }
        }

        // This runs for every URI regardless of host. If parsing throws NumberFormatException, the
        // section id keeps its previous value.
        UriUtils.getQueryParameter(uri, "gameid", null)?.let {
            try {
                ChannelInfoApi.mHuyaSectionid = NumberParser.parseInt(it, 0)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }

        // The certification and gameid steps do not stop this one, so a single URI can trigger all
        // three.
        handleHyAction(uri, authority)
    }


    private fun handleHyAction(uri: Uri, authority: String?) {
        if (authority?.contains("hyaction") != true) {
            return
        }

        val action = UriUtils.getQueryParameter(uri, "action", "")
        // Both a null and an empty action end handling here, before anything is logged.
        if (action == null) {
            return
        }

        if (action.isEmpty()) {
            return
        }

        L.info("SchemeReceiveHelper", "hyaction:$action")
        if (!LoginApi.isLogined()) {
            // Kept until the user has logged in
            ChannelInfoApi.mHyAction = action
            return
        }

        // If either the lifecycle API or the action service is unavailable, the action is dropped
        // rather than stored.
        val activityLifecycleApi = BaseApi.getApi(IActivityLifecycleApi::class.java) ?: return
        val activity = activityLifecycleApi.currentActiveActivity
        val iHyActionService = ServiceManager.getInstance().getService(
            IHyActionService::class.java
        ) ?: return
        if (activity != null) {
            L.info("SchemeReceiveHelper", "hyaction->jumpUrl by " + activity.packageName)
            iHyActionService.jumpUrl(action, "scheme", activity)
        } else {
            // No active activity yet: jump once the next one is resumed
            ArkValue.gContext.registerActivityLifecycleCallbacks(ActionLifecycleCallback(iHyActionService,
                action
            ))
        }
    }

    /**
     * Jumps to the given action on the first activity resumed after registration, then stays out
     * of later lifecycle events.
     */
    class ActionLifecycleCallback(private val service: IHyActionService, private val action: String) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // Unregistering before the jump keeps an activity resumed because of the jump from
            // firing the same action again.
            ArkValue.gContext.unregisterActivityLifecycleCallbacks(this)
            service.jumpUrl(action, "scheme", activity)
        }

        /**
         * The remaining lifecycle events do nothing.
         */
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
