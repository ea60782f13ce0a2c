/*
 * Sends the presenter's selected virtual figure to the server. It derives a figure id from the
 * current assist config and skips the call when that id matches the last one sent. Otherwise it
 * records the id, reports the attempt, and sends the request on a background scheduler, observing
 * the result on the main thread. The observer then reports success or failure for that id. The
 * cached id is shared across calls, and clearCache must run for an unchanged id to be sent again.
 */
package app.assist2

import com.duowan.HUYA.SetPresenterVirtualFigureReq
import com.duowan.HUYA.SetPresenterVirtualFigureRsp
import com.duowan.auk.util.L
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.assist.SmartAssistNsApi
import com.dallevex.live.assist.api.SmartAssistApiConfig
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.StringUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import report.ReportConst
import schedulers.RxSchedulers
import rxutil.EmptyObserver
import util.SafeMaps
import java.util.HashMap

object SmartFigureHelper {
    private const val TAG = "SmartAssistNsApiHelper"

    /**
     * Set before the request completes, so a failed request still blocks resending the same id
     * until clearCache runs.
     */
    private var currentFigureId: String? = null

    fun clearCache() {
        currentFigureId = null
    }

    fun getTag(): String {
        return TAG
    }

    fun setPresenterVirtualFigure() {
        val smartAssistConfig = SmartAssistApiConfig.smartAssistConfig
        // Any other type, or no config at all, yields an empty id that is still sent. For example,
        // selectId "random_image12" becomes "12", and "cartoon_figure3" becomes "cartoon_image_3".
        // The replace calls are case-sensitive.
        val figureId = when (smartAssistConfig?.type) {
            "random_image" -> {
                smartAssistConfig.selectId.replace("random_image", "", false)
            }
            "cartoon_figure" -> {
                smartAssistConfig.selectId.replace("cartoon_figure", "cartoon_image_", false)
            }
            else -> ""
        }

        if (StringUtils2.isEqual(currentFigureId, figureId)) {
            L.warn(TAG, "setPresenterVirtualFigure figureId:$figureId is same")
            return
        }
        // Recorded before the request is built, so a second call made while the first is still in
        // flight with the same id returns early.
        currentFigureId = figureId

        val req = SetPresenterVirtualFigureReq().apply {
            tId = UserApi.getUserId()
            lPid = LoginApi.getLastLoginUid()
            sFigureId = figureId
        }
        L.info(TAG, "req:$req")
        Func.report(
            ReportConst.SmartAssist.SET_FIGURE,
            HashMap<String, String>().also {
                SafeMaps.put(it, "id", figureId)
            }
        )
        // If the service or any chained call returns null, the safe calls skip the subscription,
        // yet the id has already been cached and the attempt reported.
        NS.get(SmartAssistNsApi::class.java)
            .setPresenterVirtualFigure(req)
            ?.subscribeOn(RxSchedulers.background())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(SetFigureObserver(figureId))
    }

    /**
     * Holds its own figureId, so the reports name the id of this request even if a later call
     * changes the cached id.
     */
    class SetFigureObserver(private val figureId: String) : EmptyObserver<SetPresenterVirtualFigureRsp>() {
        override fun onNext(rsp: SetPresenterVirtualFigureRsp) {
            L.info(SmartFigureHelper.getTag(), "setPresenterVirtualFigure onNext: $rsp")

            Func.report(
                ReportConst.SmartAssist.SET_FIGURE_SUCCESS,
                HashMap<String, String>().also {
                    SafeMaps.put(it, "id", figureId)
                }
            )
        }

        override fun onError(error: Throwable) {
            L.error(SmartFigureHelper.getTag(), "setPresenterVirtualFigure error: $error")

            Func.report(
                ReportConst.SmartAssist.SET_FIGURE_FAIL,
                HashMap<String, String>().also {
                    SafeMaps.put(it, "id", figureId)
                    // error.message is nullable and is passed to the map unchanged.
                    SafeMaps.put(it, "err", error.message)
                }
            )
        }
    }
}
