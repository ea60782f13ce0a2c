/*
 * Binds a game account through a WeiXin mini program. The handler checks that a share API exists
 * and that WeiXin is installed. It then asks the backend on the IO scheduler for page parameters
 * keyed by the web user id. The callback receives the response on the main thread, builds the
 * mini-program path and launches it, and only logs errors.
 */
package action

import android.app.Activity
import android.content.Context
import android.util.Log
import app.live.support.ActionHandler
import app.live.support.RouteRequest
import app.report4.ReportUtils2
import com.duowan.OpenLiveLink.GetMiniPlatformPageParamReq
import com.duowan.OpenLiveLink.GetMiniPlatformPageParamResp
import com.duowan.auk.util.L
import com.duowan.live.anchor.wup.ILiveLinkWupApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.share.ShareApi
import com.dallevex.mtp.hyns.NS
import com.brisaria.social.share.ShareParams
import rxutil.EmptyObserver
import util.SafeMaps
import util.SafeSets

class GameBindAction : ActionHandler {

    override fun handle(context: Context?, request: RouteRequest?) {
        context?.let {
            val activity = context as Activity
            val shareApi = BaseApi.getShareApi()
            // A null share API logs an error and returns from handle, so no request or report is
            // sent.
            shareApi ?: let {
                L.error(TAG, "ShareApi==null")
                return
            }
            val platfrom = ShareParams.Type.WeiXin
            if (!shareApi.isAppInstalled(activity, platfrom)) {
                shareApi.tipAppNotInstall(activity, platfrom)
                return
            }
            val req = GetMiniPlatformPageParamReq()
            req.userId = UserApi.getWebUserId()

            NS.get(ILiveLinkWupApi::class.java).getMiniPlatformPageParam(req)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(GameBindCallback(shareApi))

            // The click is reported as soon as the request is subscribed, before any response
            // arrives, and is skipped only by the early returns above.
            ReportUtils2.reportEventWithValue("click/personal/gamebinging", "点击/我的/游戏绑定")
        }
    }

    class GameBindCallback(private val shareApi: ShareApi) : EmptyObserver<GetMiniPlatformPageParamResp>() {

        override fun onNext(resp: GetMiniPlatformPageParamResp) {
            // Null or empty params stop here, so nothing is launched.
            if (resp.params.isNullOrEmpty()) {
                L.info(TAG, "gameBind: params isEmpty")
                return
            }
            // Mini program page path with the params appended as a query string
            val path = StringBuilder("/pages/gameAccountBind/index?")
            // Pairs are joined as key=value with "&" between them and none after the last. For
            // params {a=1, b=2} the path ends "?a=1&b=2". Values are appended unencoded, in the
            // set's iteration order.
            val iterator = SafeSets.iterator(SafeMaps.entrySet(resp.params))
            while (iterator.hasNext()) {
                val item = iterator.next()
                path.append(item.key).append("=").append(item.value)
                if (iterator.hasNext()) {
                    path.append("&")
                }
            }
            val launch = shareApi.launchWeiXinMiniProgram("MINI_PROGRAM_ORIGINAL_ID", path.toString())
            L.info(TAG, "launchWeiXinMiniProgram: $launch")
        }

        override fun onError(e: Throwable) {
            L.error(TAG, Log.getStackTraceString(e))
        }

    }

    companion object {
        val TAG : String = "BindGameCenterAction"
    }
}
