/*
 * Turns an action request into a page, a dialog or an external app launch, and separately builds a
 * fragment for an extension slot. jumpOnMainThread moves the request onto the main thread and
 * hands it to jump. jump parses the JSON extContent into the request, gives extension jumps
 * priority, stops unverified presenters, and then dispatches on RouterHelper's route type to one
 * handler. Each handler calls the JumpListener and returns a Boolean that decides the router
 * report. The same JumpParams object is shared through the chain: parseExtraParams writes extras,
 * rightUrl and rightTitle before the handlers read them. createComponentFragment does not go
 * through jump.
 */
package com.dallevex.live.action

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.filter.ExcludeInfo
import app.presenter2.PresenterConfig
import app.report4.ReportUtils2
import app.router.RouterCode
import app.router.RouterHelper
import app.core.LiveConfigManager
import com.duowan.HUYA.HyActionReportReq
import com.duowan.HUYA.HyActionReportRsp
import com.duowan.MidExtQuery.ExtMain
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.widget.LiveAlert
import com.duowan.live.utils.SystemInfoUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.action.wup.IHyActionWup
import com.dallevex.live.common.base.feature.AppFeature
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor
import com.dallevex.live.exclude.ExcludeType
import com.dallevex.live.exclude.IExcludeService
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.talnoto.utils.ReactAppletHelper
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.interact.view.InteractPageFragment
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.utils.UriUtils
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.StringUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import rxutil.EmptyObserver
import util.SafeMaps

/**
 * @Description 动作跳转路由和路由实现类
 */
internal object HyActionHelper {
    private const val TAG = "HyActionHelper"

    /**
     * 打开web页面.
     * @param jumpParams 动作参数
     * @return true表示执行过程无异常
     */
    private fun openWebPage(jumpParams: JumpParams): Boolean {
        // Fails with JUMP_WEB_ACTIVITY_FAIL when the activity is missing or finishing, or when the
        // URL is null or empty.
        val url = jumpParams.url
        val activity = jumpParams.activity
        if (activity == null || activity.isFinishing || url.isNullOrEmpty()) {
            L.info("HyActionHelper", "openWebPage false:" + url)
            jumpParams.listener?.fail(JumpListener.JumpFailType.JUMP_WEB_ACTIVITY_FAIL)
            return false
        }
        val uri = Uri.parse(url)
        // Each flag comes from WebJumpHelper.isParamEqual on the parsed query, with a raw
        // substring test passed as the fourth argument. For example, "...?needLogin=1" gives true
        // for both the query test and the substring test.
        val needLogin = WebJumpHelper.isParamEqual(uri, "needLogin", "1", url.contains("needLogin=1"))
        // 是否悬浮
        val webDialog = WebJumpHelper.isParamEqual(uri, "floatweb", "1", url.contains("floatweb=1"))
        // 半屏
        val halfscreen = WebJumpHelper.isParamEqual(uri, "halfscreen", "1", url.contains("halfscreen=1"))
        // panelweb is handled exactly like floatweb and halfscreen below: any one of the three
        // asks for the dialog form.
        val panelScreen = WebJumpHelper.isParamEqual(uri, "panelweb", "1", url.contains("panelweb=1"))
        // 是否在奇乐打开
        val openInKiwi = WebJumpHelper.isParamEqual(uri, "openInKiwi", "1", url.contains("openInKiwi=1"))
        L.info("HyActionHelper", "openWebPage url:$url,openInKiwi:$openInKiwi,kiwi ${AppFeature.isKiwi}")
        // This check runs before the dialog flags, so openInKiwi overrides them. The whole
        // original URL is encoded into the url parameter of a fixed router URI and opened with
        // route type "Web".
        if (openInKiwi) { //如果是奇乐需要走路由规则来打开页面
            val kiwiAction = "https://www.live.example?hyaction=http&url=" + Uri.encode(url)
            L.info("HyActionHelper", "openNativeFeature kiwiAction:$kiwiAction")
            RouterHelper.openUriFrom(activity, kiwiAction, jumpParams.from, "Web", false)
            jumpParams.listener?.success()
            return true
        }
        // The dialog form needs a FragmentActivity. Any other activity falls through to the full
        // page, even when a dialog flag is set. Only the dialog path rewrites the URL through
        // resolveLoginUrl, while the full page receives needLogin as a flag.
        if (webDialog || halfscreen || panelScreen) {
            if (activity is FragmentActivity) {
                WebJumpHelper.openWebDialog(WebJumpHelper.resolveLoginUrl(needLogin, url), activity)
                jumpParams.listener?.success()
                return true
            }
        }
        // rightTitle and rightUrl may have been filled in by parseExtraParams from detailTitle and
        // detailUrl.
        WebJumpHelper.openWebPage(activity, url, jumpParams.title, jumpParams.rightTitle, jumpParams.rightUrl, needLogin)
        jumpParams.listener?.success()
        return true
    }

    /**
     * 保证在主线程操作.
     * @param jumpParams 动作参数
     */
    fun jumpOnMainThread(jumpParams: JumpParams?) {
        // On the main thread the jump runs synchronously. Otherwise it is posted to
        // ArkValue.gMainHandler. If that handler is null, the request is only logged and the
        // listener is never called.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            jump(jumpParams)
        } else {
            val mainHandler = ArkValue.gMainHandler
            if (mainHandler != null) {
                mainHandler.post { jump(jumpParams) }
            } else {
                L.error("HyActionHelper", "actionJump,but ArkValue.gMainHandler is null!")
            }
        }
    }

    //region jump action
    /**
     * 路由操作.
     * @param jumpParams 动作信息类
     */
    private fun jump(jumpParams: JumpParams?) {
        // A null request is dropped without a listener callback.
        if (jumpParams == null) {
            return
        }
        // Must run before handleExtensionJump, which passes jumpParams.extras on to openTalnoTo.
        parseExtraParams(jumpParams)
        // Once extUuid is non-empty this returns true, so the URL check, verification, routing and
        // reporting below are all skipped.
        if (handleExtensionJump(jumpParams)) {
            // 如果动作参数中有扩展id需要处理其扩展跳转，拦截其他跳转操作
            return
        }
        val url = jumpParams.url
        // An empty URL is only logged; the listener is not notified.
        if (url.isNullOrEmpty()) {
            L.error(TAG, "url can't be empty!")
            return
        }
        // Verification runs before dispatch, so an intercepted action opens nothing and is not
        // reported.
        if (handleVerification(jumpParams)) {
            return
        }
        // reportArgs starts with uri, from and type, and then receives every query parameter of
        // the URL. The same map is passed as page parameters to openMiniApp and openInteractive,
        // so those pages see these keys too.
        val routeType = RouterHelper.getRouteType(jumpParams.url)
        val reportArgs = HashMap<String, Any>()
        SafeMaps.put(reportArgs, "uri", jumpParams.url)
        SafeMaps.put(reportArgs, "from", jumpParams.from)
        SafeMaps.put(reportArgs, "type", routeType)
        val paramMap = ReactAppletHelper.getUrlParamMap(jumpParams.url)
        SafeMaps.putAll(reportArgs, paramMap)
        var result: Boolean? = null
        when (routeType) {
            "MiniApp" -> {
                result = openMiniApp(jumpParams, reportArgs)
            }
            "Native" -> {
                result = openNativeFeature(jumpParams, routeType)
            }
            "ThirdApp" -> {
                result = openThirdPartyApp(jumpParams)
            }
            "Web" -> {
                result = openWebPage(jumpParams)
            }
            "deeplink" -> {
                result = openDeepLink(jumpParams)
            }
            "interactive" -> {
                result = openInteractive(jumpParams, reportArgs)
            }
            "RN" -> {
                result = openRnApp(jumpParams)
            }
        }
        // Only an explicit false is reported as FAIL. A null result means no branch matched the
        // route type, and it goes through handleUnknownType, which fails the listener.
        if (result == false) {
            L.debug(TAG, "ROUTER_FAIL:$reportArgs")
            Func.report(RouterCode.Status2.FAIL, reportArgs)
        } else {
            if (result == null) {
                handleUnknownType(jumpParams)
            }
            L.debug(TAG, "ROUTER_SUCCESS:$reportArgs")
            Func.report(RouterCode.Status2.SUCCESS, reportArgs)
        }
        // Any non-empty reportrtserver query value triggers a server report. This happens after
        // routing, whatever the routing result was.
        val reportRealTimeServer = jumpParams.url?.let { UriUtils.getQueryParameter(Uri.parse(it), "reportrtserver", null) }
        if (!reportRealTimeServer.isNullOrEmpty()) {
            reportAction(jumpParams)
        }
    }

    /**
     * 上报动作到服务端.
     * @param jumpParams 跳转参数
     */
    @SuppressLint("CheckResult")
    private fun reportAction(jumpParams: JumpParams) {
        // The request carries the current user id, the action URL as sAction and the request
        // source as sCref. The call runs on the io scheduler, and the result is delivered on the
        // main thread to an observer that only logs.
        val hyActionReportReq = HyActionReportReq()
        hyActionReportReq.tId = UserApi.getUserId()
        hyActionReportReq.sAction = jumpParams.url
        hyActionReportReq.sCref = jumpParams.from
        println(NS.get(IHyActionWup::class.java)
                .reportAction(hyActionReportReq)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportResponseObserver()))
    }

    /**
     * 打开RN页面
     * @param jumpParams 跳转信息
     * @return true表示路由成功
     */
    private fun openRnApp(jumpParams: JumpParams): Boolean {
        // Falls back to the application context when no activity is given. Whether the activity is
        // finishing is not checked here.
        val reactService = ServiceManager.getInstance().getService(IReactService::class.java)
        if (reactService != null) {
            val context = jumpParams.activity ?: ArkValue.gContext
            reactService.openReactActivity(context, jumpParams.url)
            jumpParams.listener?.success()
            L.info(TAG, "openRNApp " + jumpParams.url)
            return true
        }
        L.info(TAG, "openRNApp:reactService is null")
        jumpParams.listener?.fail(JumpListener.JumpFailType.JUMP_RN_FAIL)
        return false
    }
    //endregion

    /**
     * 处理扩展跳转.
     * @param jumpParams 动作对象
     * @return true表示当前是扩展跳转，其余的需跳转操作不执行
     */
    private fun handleExtensionJump(jumpParams: JumpParams): Boolean {
        // Once extUuid is set this always returns true. The extension opens only for a live
        // FragmentActivity that isExcludedByExtension does not block, and only when the react
        // service exists. The listener is never called on this path.
        if (jumpParams.extUuid.isNullOrEmpty()) {
            return false
        }
        L.info(TAG, "handleJumpToExtension ${jumpParams.extUuid},${jumpParams.extras}")
        val activity = jumpParams.activity
        if (activity is FragmentActivity && !activity.isFinishing && !isExcludedByExtension(jumpParams)) {
            val reactService = ServiceManager.getInstance().getService(IReactService::class.java)
            reactService?.openTalnoTo(jumpParams.extUuid, activity.supportFragmentManager, null, jumpParams.extras)
        }
        return true
    }

    /**
     * 解析拓展字段.获取标签，扩展位上报，跳转的地址，扩展位显示等相关信息.
     * @param jumpParams 跳转信息
     */
    private fun parseExtraParams(jumpParams: JumpParams) {
        // extContent must be a JSON object of string values. For example,
        // {"label":"a","event":"b","detailUrl":"u","detailTitle":"t"} reports event b with value
        // a, sets rightUrl=u and rightTitle=t, and stores the whole map as extras.
        if (!jumpParams.extContent.isNullOrEmpty()) {
            try {
                val extendMap = Gson().fromJson<Map<String, String>>(jumpParams.extContent, StringMapTypeToken().type)
                if (extendMap != null) {
                    // The event is reported only when both label and event are present.
                    if (SafeMaps.containsKey(extendMap, "label", false) &&
                            SafeMaps.containsKey(extendMap, "event", false)) {
                        val label = SafeMaps.get(extendMap, "label", "")
                        ReportUtils2.reportEventWithValue(SafeMaps.get(extendMap, "event", ""), label)
                    }
                    val detailUrl = SafeMaps.get(extendMap, "detailUrl", "")
                    val detailTitle = SafeMaps.get(extendMap, "detailTitle", "")
                    // detailTitle is applied only together with a non-empty detailUrl, and it may
                    // be an empty string.
                    if (!detailUrl.isNullOrEmpty()) {
                        jumpParams.rightUrl = detailUrl
                        jumpParams.rightTitle = detailTitle
                    }
                }
                // A JSON literal null stores null here. A parse exception only prints its stack
                // trace and leaves extras unchanged.
                jumpParams.extras = extendMap
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 未知类型的动作处理，当前只打印和回调.
     * @param jumpParams 跳转信息
     * @return 执行情况
     */
    private fun handleUnknownType(jumpParams: JumpParams): Boolean {
        // The return value is ignored by jump; only the JUMP_PARSE_FAIL callback and the log reach
        // anyone.
        jumpParams.listener?.fail(JumpListener.JumpFailType.JUMP_PARSE_FAIL)
        L.error(TAG, "handleUnknownType:" + jumpParams.url + "," + jumpParams)
        return false
    }

    /**
     * 打开三方程序，需要应用保持安装状态.
     * @param jumpParams 动作参数
     * @return true表示路由成功
     */
    private fun openThirdPartyApp(jumpParams: JumpParams): Boolean {
        // Needs a live activity and a non-empty URL. The URL itself becomes the ACTION_VIEW data,
        // and FLAG_ACTIVITY_NEW_TASK puts the target in its own task.
        val activity = jumpParams.activity
        val url = jumpParams.url
        if (activity != null && !activity.isFinishing &&
                !url.isNullOrEmpty()) {
            val action = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            action.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val canResolveIntent = canResolveIntent(action, activity)
            if (canResolveIntent) {
                L.info(TAG, "openThirdPartyApp url:$url")
                activity.startActivity(action)
                jumpParams.listener?.success()
                return true
            } else {
                // Two URL prefixes get their own not-installed message; any other URL gets the
                // generic one. All three cases fail the listener with
                // JUMP_THIRD_APP_NOT_INSTALL_FAIL.
                if (url.startsWith("pubgmhd1106467070")) {
                    ArkToast.show(R.string.hyzs_not_installed_peace)
                } else if (url.startsWith("hypitaya")) {
                    ArkToast.show(R.string.hyzs_not_installed_hypitaya)
                } else {
                    ArkToast.show(R.string.hyzs_not_installed_app)
                }
                L.info(TAG, "openThirdPartyApp:应用没有安装，无法跳转：$url")
                jumpParams.listener?.fail(JumpListener.JumpFailType.JUMP_THIRD_APP_NOT_INSTALL_FAIL)
                return false
            }
        }
        jumpParams.listener?.fail(JumpListener.JumpFailType.JUMP_THIRD_APP_ACTIVITY_FAIL)
        L.info(TAG, "openThirdPartyApp fail")
        return false
    }

    /**
     * 检查应用是否安装在用户设备上.
     * @param action 意图，执行路由操作
     * @param activity 用于获取packageManager
     * @return true表示应用安装在用户设备上
     */
    private fun canResolveIntent(action: Intent, activity: Activity): Boolean {
        // The target counts as installed when the query with flags 0 returns at least one matching
        // activity.
        val packageManager = activity.packageManager
        val list = SystemInfoUtils.queryIntentActivities(packageManager, action, 0)
        return !list.isEmpty()
    }

    /**
     * 打开原生界面.
     * @param jumpParams 动作信息
     * @param routeType  动作类型
     * @return true表示正确打开页面
     */
    private fun openNativeFeature(jumpParams: JumpParams, routeType: String): Boolean {
        // The result of openUriFrom is not checked, so this path always reports success and
        // returns true. It uses the application context when the activity is null.
        L.info(TAG, "openNativeFeature url:" + jumpParams.url)
        val context = jumpParams.activity ?: ArkValue.gContext
        RouterHelper.openUriFrom(context, jumpParams.url, jumpParams.from, routeType)
        jumpParams.listener?.success()
        return true
    }

    /**
     * 打开活动列表界面.
     * @param jumpParams 动作参数信息
     * @param paramMap 活动活动参数
     * @return true表示无异常处理完毕
     */
    private fun openInteractive(jumpParams: JumpParams, paramMap: Map<String, Any>): Boolean {
        // Only the operation differs from openMiniApp: the URL and the report map go to
        // openHYInteractive.
        return openWithFragmentManager(jumpParams, paramMap, JumpListener.JumpFailType.JUMP_INTERACTIVE_ACTIVITY_FAIL,
                JumpListener.JumpFailType.JUMP_INTERACTIVE_NOT_FRAGMENT_ACTIVITY_FAIL) { service: IReactService, fragmentManager: FragmentManager, url: String, param: Map<String, Any> -> service.openHYInteractive(url, fragmentManager, param) }
    }

    /**
     * 打开小程序界面.
     * @param jumpParams 动作参数
     * @param paramMap 页面额外参数
     * @return true表示无异常执行完毕
     */
    private fun openMiniApp(jumpParams: JumpParams, paramMap: Map<String, Any>): Boolean {
        // The exclusion check sits inside the operation. An excluded mini app therefore opens
        // nothing, yet openWithFragmentManager still calls success and returns true;
        // checkExclusion's toast is the only feedback.
        return openWithFragmentManager(jumpParams, paramMap,
                JumpListener.JumpFailType.JUMP_MINI_APP_ACTIVITY_FAIL,
                JumpListener.JumpFailType.JUMP_MINI_APP_NOT_FRAGMENT_ACTIVITY_FAIL) { service: IReactService, fragmentManager: FragmentManager, url: String, param: Map<String, Any> ->
            if (!isExcludedByExtension(jumpParams)) {
                // This writes extras into the same map that jump later sends with Func.report, so
                // the router report also carries the extension fields.
                jumpParams.extras?.let { SafeMaps.putAll(param, it) }
                service.openTalnoTo(url, fragmentManager, param)
            }
        }
    }

    /**
     * 根据 fragmentManager 做操作的跳转，比如小程序、活动列表弹框等都需要用到fragmentManager
     * @param jumpParams 动作参数
     * @param paramMap 界面参数
     * @param activityNullType activity不存在则返回跳转回调类型
     * @param notFragmentActivityType activity 不是frgamentActivity则返回跳转回调类型
     * @param operate 操作类型
     * @return true表示正确打开界面
     */
    private fun openWithFragmentManager(jumpParams: JumpParams, paramMap: Map<String, Any>,
                                        activityNullType: JumpListener.JumpFailType, notFragmentActivityType: JumpListener.JumpFailType,
                                        operate: (IReactService, FragmentManager, String, Map<String, Any>) -> Unit):
            Boolean {
        // A null activity and a finishing activity both map to activityNullType.
        val activity = jumpParams.activity
        if (activity == null) {
            jumpParams.listener?.fail(activityNullType)
            return false
        } else if (activity.isFinishing) {
            jumpParams.listener?.fail(activityNullType)
            return false
        }
        // A non-FragmentActivity and a missing react service both end in notFragmentActivityType.
        // A null URL reaches the operation as "".
        if (activity is FragmentActivity) {
            val reactService = ServiceManager.getInstance().getService(IReactService::class.java)
            if (reactService != null) {
                val fragmentManager = activity.supportFragmentManager
                operate(reactService, fragmentManager, jumpParams.url ?: "", paramMap)
                jumpParams.listener?.success()
                L.info(TAG, "openMiniAppOrInteractive url:" + jumpParams.url)
                return true
            }
        }
        jumpParams.listener?.fail(notFragmentActivityType)
        return false
    }

    /**
     * 打开deeplink.
     * @param jumpParams 动作参数
     * @return true表示路由正常处理完毕，false表示有异常
     */
    private fun openDeepLink(jumpParams: JumpParams): Boolean {
        // The real target is the URL nested in the deeplink query parameter. A missing or empty
        // value fails with JUMP_DEEPLINK_EMPTY_FAIL.
        val uri = Uri.parse(jumpParams.url)
        val deepLinkUrl = UriUtils.getQueryParameter(uri, "deeplink", null)
        if (StringUtils2.isEmpty(deepLinkUrl)) {
            L.info(TAG, "openDeepLink fail deeplink:$deepLinkUrl")
            jumpParams.listener?.fail(JumpListener.JumpFailType.JUMP_DEEPLINK_EMPTY_FAIL)
            return false
        } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The activity may be null here and is passed straight to RouterHelper. If it is null
            // after this check, startActivity is skipped by the safe call, but success is still
            // reported.
            if (!RouterHelper.isIntentResolvable(intent, jumpParams.activity)) {
                ArkToast.show("未安装该应用，无法跳转")
                L.info(TAG, "openDeepLink fail:$uri")
                jumpParams.listener?.fail(JumpListener.JumpFailType.JUMP_DEEPLINK_APP_NOT_INSTALL_FAIL)
                return false
            }
            L.info(TAG, "openDeepLink:$uri")
            val activity = jumpParams.activity
            activity?.startActivity(intent)
            jumpParams.listener?.success()
            return true
        }
    }

    /**
     * 判断PK、粉丝连线扩展是否被动态化拦截.
     * @param jumpParams 动作参数
     * @return true表示被拦截了,false 不拦截
     */
    private fun isExcludedByExtension(jumpParams: JumpParams): Boolean {
        // PK is checked first, and the fans-link extension is checked only when PK did not
        // exclude. At most one exclusion toast is shown per call.
        var isExclude = checkExclusion(jumpParams, LiveProperties.newPkExtid.get(), ExcludeType.PK.ordinal)
        if (!isExclude) {
            isExclude = checkExclusion(jumpParams, LiveProperties.fansLinkExtid.get(), ExcludeType.FANS_LINK.ordinal)
        }
        return isExclude
    }

    /**
     * 动态化拦截判断方法，检查路由跳转是否被拦截.
     * @param jumpParams 动作参数
     * @param extid 扩展位id
     * @param excludeType 拦截类型
     * @return true表示被拦截
     */
    private fun checkExclusion(jumpParams: JumpParams, extid: String, excludeType: Int): Boolean {
        // An action matches when its extUuid equals extid or its URL contains extid, ignoring
        // case. A non-matching action is never excluded.
        if (jumpParams.extUuid != extid && jumpParams.url?.contains(extid, ignoreCase = true) != true
        ) {
            return false
        }

        // Exclusion needs the service, a non-null ExcludeInfo and isSupport false. If any of these
        // is missing, the action goes ahead.
        var isExclude = false
        val excludeService = ServiceManager.getInstance().getService(IExcludeService::class.java)
        if (excludeService != null) {
            var excludeInfo: ExcludeInfo?
            excludeInfo = excludeService.isExclude(excludeType)
            if (excludeInfo != null && !excludeInfo.isSupport) {
                isExclude = true
                ArkToast.show(excludeInfo.reason, false, Toast.LENGTH_LONG)
            }
        }
        return isExclude
    }

    /**
     * 跳转前的认证判断.
     * @param jumpParams 动作参数
     * @return true表示被拦截
     */
    private fun handleVerification(jumpParams: JumpParams): Boolean {
        // The request is intercepted only when needVerified is exactly "1" and the presenter is
        // not verified. For example, "?needVerified=1" from an unverified presenter gives true,
        // while "?needVerified=0" gives false.
        val uri = Uri.parse(jumpParams.url)
        val needVerified = UriUtils.getQueryParameter(uri, "needVerified", null)
        val isNeedVerifiedAlert = !needVerified.isNullOrEmpty() &&
                "1" == needVerified && !PresenterConfig.presenterVerifyInfo.get()
        if (!isNeedVerifiedAlert) {
            return false
        }
        L.info(TAG, "handleVerification $uri")
        val activity = jumpParams.activity
        // The alert appears only for a live FragmentActivity. true is returned even when no alert
        // is shown, so jump stops either way.
        if (activity is FragmentActivity) {
            if (!activity.isFinishing) {
                showVerifyAlert(activity, R.string.hyzs_tips_not_yet_verify)
            }
        }
        return true
    }

    /**
     * 显示认证弹框，点击认证后优先走动态化认证.
     * @param context 上下文
     * @param messageRes 认证内容
     */
    private fun showVerifyAlert(context: Context, messageRes: Int) {
        // The dialog cannot be cancelled, so the user must press a button. The listener acts only
        // on the positive button; the negative one just closes it.
        LiveAlert.Builder(context)
                .setMessage(messageRes)
                .setNegativeButton(R.string.hyzs_i_known)
                .setPositiveButton(R.string.hyzs_now_to_verify)
                .setCancelable(false)
                .setButtonListener { dialogInterface: DialogInterface, which: Int ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // 调转到动态化认证界面
                        val dynamicResInterceptorInfo = ServiceManager.getInstance().getService(IDynamicResInterceptor::class.java)
                        // With the dynamic interceptor present, the real-name web page opens only
                        // when its goToAuth callback reports isVerified as true. Without the
                        // interceptor, the page opens directly.
                        if (dynamicResInterceptorInfo != null) {
                            dynamicResInterceptorInfo.goToAuth({ isVerified ->
                                if (isVerified) {
                                    WebJumpHelper.openRealNameWeb(context)
                                }
                            }, context)
                        } else {
                            WebJumpHelper.openRealNameWeb(context)
                        }
                    }
                }
                .show()
    }

    /**
     * Keeps the generic Map<String, String> type for Gson, which a plain class literal would lose
     * to erasure.
     */
    private class StringMapTypeToken : TypeToken<Map<String, String>>()
    /**
     * Every response, error and completion is only logged; no caller sees the result of the server
     * report.
     */
    private class ReportResponseObserver : EmptyObserver<HyActionReportRsp>() {

        override fun onComplete() {
            L.info("HyActionReport", "onComplete")
        }

        override fun onError(e: Throwable) {
            L.error("HyActionReport", "error: $e")
        }

        override fun onNext(rsp: HyActionReportRsp) {
            L.info("EmotionModule", "HyActionReport->onResponse:%s", rsp)
        }
    }

    /**
     * 根据扩展信息, 创建展示扩展位的fragment.
     * @param data 扩展信息
     * @param activity 生命周期的activity
     */
    fun createComponentFragment(data: ComponentInfo, activity: Activity?):
            Fragment? { //扩展内容封装了跳转内容，则优先展开扩展内容
        // sExtUuid takes priority over sUrl. The fragment needs a live activity and the react
        // service, or null is returned.
        if (!data.sExtUuid.isNullOrEmpty()) {
            if (activity == null) {
                return null
            }
            if (activity.isFinishing) {
                return null
            }
            val service = ServiceManager.getInstance().getService(IReactService::class.java) ?: return null
            val extMain: ExtMain?
            extMain = if (LiveConfigManager.getInstance().isScreenCapture) {
                var ext = service.getExtInfo(data.sExtUuid)
                if (ext == null) {
                    ext = service.getGlobalExtManager().getExtMain(data.sExtUuid)
                }
                ext
            } else {
                service.getGlobalExtManager().getExtMain(data.sExtUuid)
            } ?: return null
            return InteractPageFragment(extMain)
        } else if (!data.sUrl.isNullOrEmpty()) {
            L.info(TAG, "url= " + data.sUrl + ", sExtContent= " + data.sExtContent)
            // For MiniApp the extension id comes from the extuuid query parameter, with "" as
            // default, and the same lookup as above is used. Web wraps the URL directly. A missing
            // service and any other route type both end at the final return null.
            val urlRouteType = RouterHelper.getRouteType(data.sUrl)
            when (urlRouteType) {
                "MiniApp" -> {
                    if (activity == null) {
                        return null
                    }
                    if (activity.isFinishing) {
                        return null
                    }
                    val service = ServiceManager.getInstance().getService(IReactService::class.java)
                    if (service != null) {
                        val extId = UriUtils.getQueryParameter(Uri.parse(data.sUrl), "extuuid", "")
                        val extMain: ExtMain?
                        extMain = if (LiveConfigManager.getInstance().isScreenCapture) {
                            var ext = service.getExtInfo(extId)
                            if (ext == null) {
                                ext = service.getGlobalExtManager().getExtMain(extId)
                            }
                            ext
                        } else {
                            service.getGlobalExtManager().getExtMain(extId)
                        } ?: return null
                        L.info(TAG, "getComponentInfoView:openTalnoTo")
                        return InteractPageFragment(extMain)
                    }
                }
                "Web" -> {
                    if (activity != null && !activity.isFinishing) {
                        return InteractPageFragment(data.sUrl)
                    }
                }
            }
        } else {
            // Neither an extension id nor a URL is given, so nothing can be built.
            L.error(TAG, "surl can't be emtpy")
        }
        return null
    }

}
