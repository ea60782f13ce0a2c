/*
 * Route handler for the video editing entry. With the video tool feature on, it routes to the
 * video tool URL with material id 1 and video type 3. Otherwise the interceptor's video SDK step
 * runs first. A passing result starts the SDK's my-video screen on the UI thread, and a failure is
 * only logged.
 */
package action

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.live.support.Router
import com.duowan.auk.util.L
import com.duowan.live.videosdk.api.IVideoSdk
import com.dallevex.hybrid.react.utils.ThreadCenter
import com.dallevex.live.common.base.feature.AppFeature
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor
import com.dallevex.live.service.ServiceManager

class VideoEditAction : ActionHandler {

    private val originUriKey = "krouter_origin_uri_key"

    private fun onVideoAuthResult(context: Context, authPass: Boolean) {
        if (authPass) {
            // Posting to the UI thread keeps the activity start on the main thread, whatever
            // thread the callback uses.
            ThreadCenter.runOnUiThread { openMyVideo(context) }
        } else {
            L.error("PostedVideoAction failed")
        }
    }

    private fun openMyVideo(context: Context) {
        ServiceManager.instance().getService(IVideoSdk::class.java)?.run {
            startMyVideo(context as Activity)
        }
    }

    override fun handle(context: Context?, request: RouteRequest?) {
        L.info("PostedVideoAction doAction:${request?.uri}")
        // A null or non-FragmentActivity context returns here, after the log line.
        if (context !is FragmentActivity) return
        if (AppFeature.enableVideoTool) {
            Router.newBuilderFromUrl("https://m.app.example?hyaction=live_videotool&&video_type=3&&mode_id=6130001")
                .putInt("material_id",1)
                .putInt("video_type",3)
                .start(context)
        } else {
            ServiceManager.instance().getService(IDynamicResInterceptor::class.java)?.run {
                goToVideoEditSdk({
                    onVideoAuthResult(context, it)
                }, context)
            }
        }
    }
}
