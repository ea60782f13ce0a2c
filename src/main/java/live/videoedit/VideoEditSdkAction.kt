/*
 * Routes a request into the video-edit SDK. It reads subject_id and material_id only to log them,
 * and it needs the context to be an Activity. It then asks the IDynamicResInterceptor service to
 * run goToVideoEditSdk, and on a true callback it starts IVideoSdk with the request's URI on the
 * UI thread. If any piece is missing (null request, a context that is not an Activity, no service,
 * a false or null callback, or a null URI), the flow stops with at most a log line.
 */
package live.videoedit

import android.app.Activity
import android.content.Context
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import com.duowan.auk.util.L
import com.duowan.live.videosdk.api.IVideoSdk
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor
import com.dallevex.live.dynamicres.api.InterceptorCallback
import com.dallevex.live.service.ServiceManager

class VideoEditSdkAction : ActionHandler {

    override fun handle(context: Context?, info: RouteRequest?) {
        L.info(TAG, "live_videotool doAction.....")

        // A null request skips everything after the entry log, without any further message.
        info?.let { request ->
            val subjectId = request.getIntOrDefault("subject_id", 0)
            val materialId = request.getIntOrDefault("material_id", 0)
            L.info(TAG, "live_videotool materialId=$materialId")
            L.info(TAG, "live_videotool subjectId=$subjectId")

            // An application or service context yields null here, so nothing is launched and only
            // the info log in getValidActivity appears.
            val activity: Activity? = getValidActivity(context)

            activity?.let { act ->
                val dynamicResInterceptor =
                    ServiceManager.getInstance().getService(IDynamicResInterceptor::class.java)
                // The elvis on the closing line logs when this safe call yields null, for example
                // when ServiceManager returns no interceptor.
                dynamicResInterceptor?.goToVideoEditSdk(object : InterceptorCallback<Boolean> {
                    override fun onCallback(windPwlSuccess: Boolean?) {
                        // A null result is dropped without a log; only an explicit false reaches
                        // the failure log.
                        windPwlSuccess?.let {
                            if (it) {
                                // runOnUiThread puts the SDK start on the main thread, whatever
                                // thread the interceptor calls back on.
                                act.runOnUiThread {
                                    request.getUri()?.let { uri ->
                                        val iVideoSdk = ServiceManager.getInstance().getService(IVideoSdk::class.java)
                                        L.error("startVideoSdkByHyAction info.uri.toString()=$uri")
                                        // The whole URI string is handed over, so the SDK gets
                                        // every query parameter, not just the two logged ids.
                                        iVideoSdk?.startVideoSdkByHyAction(act, uri.toString())
                                    }
                                }
                            } else {
                                L.error("goToVideoEditSdk failed")
                            }
                        }
                    }

                }, act) ?: L.error("goToVideoEditSdk failed dynamicResInterceptor ==null")
            }

        }

    }

    /**
     * Returns the context only when it is itself an Activity; no wrapper unwrapping is attempted.
     */
    fun getValidActivity(context: Context?): Activity? {
        if (context is Activity) {
            return context
        }
        L.info(TAG, "no valid activity, just return null !!!")
        return null
    }

    companion object {
        private const val TAG = "VideoEditSdkAction"
    }
}
