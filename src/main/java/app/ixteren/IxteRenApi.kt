/*
 * Declares one remote call, bound by its annotations to the getPresenterTaskInfos function of the
 * wupui servant, that returns a WupCall wrapping the task-info response.
 */
package app.ixteren

import call.WupCall
import com.duowan.HUYA.GetPresenterTaskInfoReq
import com.duowan.HUYA.GetPresenterTaskInfoRsp
import com.dallevex.mtp.hyns.NSApi
import com.dallevex.mtp.hyns.wup.WupFunc
import com.dallevex.mtp.hyns.wup.WupProtocol

@NSApi(WupProtocol::class)
interface IxteRenApi {

    /**
     * 获取主播任务信息
     */
    @WupFunc(servant = "wupui", value = "getPresenterTaskInfos")
    fun getPresenterTaskInfos(req: GetPresenterTaskInfoReq): WupCall<GetPresenterTaskInfoRsp>
}
